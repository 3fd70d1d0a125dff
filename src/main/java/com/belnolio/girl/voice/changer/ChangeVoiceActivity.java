/*
 * Lets the user play back one recorded voice file in several altered voices and save a copy under
 * a chosen name. Clicking one of nine list rows either streams the whole file through an
 * AudioTrack at a row-specific sample rate (PlayFile, then play_in_background) or replays it
 * through a SoundPool at a lowered or raised rate (ChangePitch). Shared fields tie these steps
 * together: at, sp and stream_id let later clicks and the back button stop playback, and
 * program_status marks whether the track and the cached bytes exist yet. Saving copies the file,
 * then passes its name and FileValue to SingletonClass and opens StorePhoneData.
 */
package com.belnolio.girl.voice.changer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

public class ChangeVoiceActivity extends Activity {
	protected ImageView save;
	protected ImageView play;
	private AudioTrack at;
	/**
	 * Stays 0 until the first PlayFile call and is 1 afterwards; every at.stop() is guarded by it
	 * because at is null before then.
	 */
	int program_status = 0;
	private int minBufferSize;
	private ArrayAdapter<String> listAdapter;
	/**
	 * Holds every byte of myvoice.wav. It is filled once and reused for every later rate.
	 */
	byte[] music;
	/**
	 * Becomes true after the first row click, so later clicks first stop the sound from the
	 * previous row.
	 */
	boolean clicked_list_item = false;
	private SoundPool sp;
	private InterstitialAd interstitial;
	private AlertDialog alertDialog;
	/**
	 * ChangePitch sets this once the sound plays. 0 means there is no SoundPool stream to stop.
	 */
	private int stream_id = 0;
	/**
	 * Cleared after the first onAdLoaded, so later reloads of the interstitial are not shown
	 * automatically.
	 */
	private boolean pop = true;
	protected String FileName;
	/**
	 * Chooses which file ChangePitch loads: the named copy in AudioRecorder2 when true, otherwise
	 * the raw recording.
	 */
	private boolean saved_file;
	ListView mainListView;
	/**
	 * Holds the last sample rate given to PlayFile, or 10 or 20 after a low or high ChangePitch.
	 * It is stored with the file name when saving.
	 */
	int FileValue = 11025;
	SingletonClass obj = SingletonClass.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_voice);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request.

		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Reloading the interstitial after it closes keeps one ready for the next time it is
		// shown.
		interstitial.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				// Code to be executed when the interstitial ad is closed.
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			public void onAdLoaded() {
				// Show the interstitial only once, the first time it loads.
				if (pop) {
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();

					}
					pop = false;
				}

			}
		});

		mainListView = (ListView) findViewById(R.id.listView1);
		mainListView.setDivider(null);
		mainListView.setDividerHeight(0);
		String voiceNames[] = { "Baby", "10 Years girl", "16 Years girl", "25 Years gilr", "35 Years girl", "Original Voice", "Prank Voice", "Low Pitch Tone Girl", "High Pitch Tone Girl" };

		ArrayList<String> voiceList = new ArrayList<String>();
		voiceList.addAll(Arrays.asList(voiceNames));
		listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, R.id.rowTextView, voiceList);
		mainListView.setAdapter(listAdapter);

		// Play and save listeners are rebound to the clicked row's own views on every click, so
		// they act on whichever row was chosen last.
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

				play = (ImageView) view.findViewById(R.id.ImageView01);
				save = (ImageView) view.findViewById(R.id.imageView1);
				play.setBackgroundResource(R.drawable.stop_button);

				// Stop whatever is still playing from a previous selection
				if (clicked_list_item) {
					// The nested check stops the SoundPool stream only once an AudioTrack has also
					// been created.
					if (program_status > 0) {
						at.stop();
						if (stream_id != 0) {
							sp.stop(stream_id);
						}
					}
				}

				play.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row's play icon acts as a stop button: it halts both players and
						// restores the play image.
						if (program_status > 0) {
							at.stop();
						}
						if (stream_id != 0) {
							sp.stop(stream_id);
						}
						play.setBackgroundResource(R.drawable.play_button);
					}
				});
				save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (program_status > 0) {
							at.stop();
						}
						RenameFileToSave();
					}
				});
				clicked_list_item = true;
				// Each list position plays the recording at its own sample rate or pitch
				if (pos == 0) {

					PlayFile(16500);
				} else if (pos == 1) {

					PlayFile(15000);
				} else if (pos == 2) {

					PlayFile(12896);
				} else if (pos == 3) {

					PlayFile(11999);
				} else if (pos == 4) {

					PlayFile(10555);
				} else if (pos == 5) {

					PlayFile(11022);
				} else if (pos == 6) {

					PlayFile(7000);
				} else if (pos == 7) {
					ChangePitch("low");

				} else if (pos == 8) {
					ChangePitch("high");
				}

			}
		});
	}

	public void ChangePitch(String type) {

		// A new single-stream SoundPool is created on every call, and the one before is released.
		if (this.sp != null) {
			this.sp.release();
		}
		// With at most one stream, a new play replaces any sound still running in this pool.
		this.sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		int sound_id = 0;
		if (saved_file) {
			sound_id = this.sp.load(Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder2/" + FileName + ".wav", 0);

		} else {
			sound_id = this.sp.load(Environment.getExternalStorageDirectory() + "/AudioRecorder/myvoice.wav", 0);

		}

		// Only "low" (in any letter case) takes the slow path; any other string plays at the
		// raised rate.
		if (type.equalsIgnoreCase("low")) {

			// The rate is a multiplier such that 2.0 plays it in half the
			// time, and 0.5 takes twice as long.
			if (sound_id != 0) {
				FileValue = 10;
				// load returns before the file is loaded, so it plays once loading completes.
				this.sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// A rate of 0.5 plays at half speed, so the voice sounds lower and lasts
						// twice as long.
						stream_id = soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 0.5f);
					}
				});
			} else {
				ShowToast("Please Try Again.");
			}

		} else {
			if (sound_id != 0) {
				FileValue = 20;
				// The rate is a multiplier such that 2.0 plays it in half the
				// time, and 0.5 takes twice as long.
				this.sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// A rate of 1.2 plays 20% faster and higher. It is set once loading
						// completes, whatever the load status.
						stream_id = soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.2f);
					}
				});
			} else {
				ShowToast("Please Try Again.");
			}

		}

	}

	public void PlayFile(int freq_value) {

		FileValue = freq_value;
		// The recording is read into memory only on the first play
		if (program_status == 0) {
			program_status++;
			// The buffer size is computed for 8000 Hz and reused for tracks at every other rate.
			minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			File file = new File(Environment.getExternalStorageDirectory() + "/AudioRecorder/myvoice.wav");
			DataInputStream dis = null;
			try {

				InputStream is = new FileInputStream(file);

				BufferedInputStream bis = new BufferedInputStream(is, 8000);
				dis = new DataInputStream(bis);

			} catch (FileNotFoundException e1) {
				ShowToast("fILE NOT FOUND:" + e1.getMessage());
			}
			int i = 0;
			// The array is sized from the file length. If the file is missing, length() is 0 and
			// dis stays null, so music is empty and nothing is heard.
			music = new byte[(int) file.length()];
			if (dis != null) {
				try {
					// Bytes are read one at a time until available() reports 0, and i indexes the
					// next slot.
					while (dis.available() > 0) {
						music[i] = dis.readByte();
						i++;
					}
				} catch (IOException e) {
					ShowToast("I/O Exception:" + e.getMessage());
				}
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// A new track is created for each selection, and the one before is released. In MODE_STREAM,
		// write() blocks until the data is queued, which is why it runs in play_in_background.
		if (at != null) {
			at.release();
		}
		// The track plays the raw bytes, header included, as 16-bit mono PCM at freq_value samples
		// per second.
		at = new AudioTrack(AudioManager.STREAM_MUSIC, freq_value, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
		at.play();
		play_in_background(music);

	}

	public void ShowToast(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	}

	public void play_in_background(final byte[] music) {
		// The blocking write runs off the UI thread. onPostExecute runs on the UI thread once
		// write returns and restores the play image.
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				play.setBackgroundResource(R.drawable.stop_button);

				at.write(music, 0, music.length);

				return null;
			}

			@Override
			protected void onPostExecute(String token) {

				play.setBackgroundResource(R.drawable.play_button);
			}
		};
		task.execute();
	}

	/**
	 * An empty name shows a toast and opens the dialog again, so saving proceeds only with a
	 * non-empty name.
	 */
	private void RenameFileToSave() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage("Save File as:");

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					FileName = input.getText().toString();
					if (FileName.length() > 0) {
						SaveFile();
					} else {
						ShowToast("Please write proper name:");
						RenameFileToSave();
					}

					dialog.dismiss();
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
				}

			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				ShowToast("File Discarded.");

				dialog.dismiss();

			}
		});
		alert.show();
	}

	/**
	 * saved_file is set before copying. A failed copy shows its error, clears saved_file again and
	 * stores no name.
	 */
	public void SaveFile() {
		saved_file = true;
		String path1 = Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder/myvoice.wav";

		// Now, construct File objects for both the source and destination
		File from = new File(path1);

		// The typed name is used as is, with ".wav" appended, inside AudioRecorder2.
		String path2 = Environment.getExternalStorageDirectory().getPath() + "/AudioRecorder2/" + FileName + ".wav";
		File to = new File(path2);
		try {

			FileUtils.copyFile(from, to);
		} catch (IOException e) {
			e.printStackTrace();
			saved_file = false;
			ShowToast("I/O Exception:" + e.getMessage());
			return;
		}
		// Reached only after a successful copy, so the name is recorded only for files that exist.
		CallStoreDataClass();
	}

	public void CallStoreDataClass() {
		// The name is stored with the current FileValue, then StorePhoneData is opened with Id
		// "storedata".
		obj.StoreData(FileName,FileValue);
		Intent intnt = new Intent(getBaseContext(), StorePhoneData.class);
		Bundle bndl = new Bundle();
		bndl.putString("Id", "storedata");
		intnt.putExtras(bndl);
		startActivity(intnt);
	}

	public void show_dialog() {
		// Shows a dialog whose Stop button halts the AudioTrack and restores the play image.
		alertDialog = new AlertDialog.Builder(ChangeVoiceActivity.this).create();
		alertDialog.setMessage("Your's record voice is playing");

		// setting button for alert box
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Stop", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				at.stop();
				play.setBackgroundResource(R.drawable.play_button);
				dialog.dismiss();
			}
		});

		alertDialog.show();

	}

	/*
	 * Back Button Listener Method
	 */
	@Override
	public void onBackPressed() {
		// Playback is stopped before leaving, because the track and pool would otherwise keep
		// sounding.
		if (program_status > 0) {
			at.stop();
			if (stream_id != 0) {
				sp.stop(stream_id);
			}
		}
		// StorePhoneData is started with Id "savedvoicelist", then MainActivity is started with
		// FLAG_ACTIVITY_CLEAR_TOP.
		Intent intnt = new Intent(getBaseContext(), StorePhoneData.class);
		Bundle bndl = new Bundle();
		bndl.putString("Id", "savedvoicelist");
		intnt.putExtras(bndl);
		startActivity(intnt);
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	/*
	 * Custom ArrayAdapter Class
	 */
	public class CustomListAdapter extends ArrayAdapter<String> {
		private final Activity context;
		private final String[] itemname;
		private final Integer[] imgid;

		public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid) {
			super(context, R.layout.simplerow, itemname);

			this.context = context;
			this.itemname = itemname;
			this.imgid = imgid;
		}

		/**
		 * Inflates a fresh simplerow for every position rather than reusing the view passed in,
		 * and fills only its text.
		 */
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.simplerow, null, true);

			TextView txtTitle = (TextView) rowView.findViewById(R.id.rowTextView);

			txtTitle.setText(itemname[position]);

			return rowView;

		}
	}

}
