/*
 * Lists the saved recordings and plays or deletes the one tapped. onCreate asks StorePhoneData to
 * load the slot list into the shared SingletonClass and then copies its parallel FileName and
 * FileValues arrays. A value of 10 or 20 goes to ChangePitch through a SoundPool, and any other
 * value goes to PlayFile as an AudioTrack sample rate. Deleting removes the file, asks
 * StorePhoneData to free the slot with that value, and blanks the row in place, so positions stay
 * aligned with both arrays. program_status and stream_id record whether an AudioTrack or a
 * SoundPool stream exists, and each stop path checks them first.
 */
package com.belnolio.girl.voice.changer;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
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

public class SavedVoiceList extends Activity {

	/**
	 * FileName and FileValues are the same array objects the singleton returns, so blanking an
	 * entry here also changes the singleton's list.
	 */
	String FileName[];
	int FileValues[];
	ListView listvw;
	private AudioTrack at;
	private int minBufferSize;
	SingletonClass obj = SingletonClass.getInstance();
	private ArrayAdapter<String> listAdapter;
	protected ImageView play, delete;
	private boolean saved_file;
	byte[] music;
	private SoundPool sp;
	/**
	 * 0 means no SoundPool stream has started; ChangePitch sets it once a sound plays.
	 */
	private int stream_id = 0;
	/**
	 * Counts PlayFile calls; above zero means at holds a track that the stop paths can reach.
	 */
	private int program_status = 0;
	private InterstitialAd interstitial;
	private boolean pop = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_voice_list);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request.
		AdRequest adRequest2 = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest2);
		// Set the ad listener.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			public void onAdLoaded() {

				if (pop && interstitial != null && interstitial.isLoaded()) {

					pop = false;
				}

			}
		});
		// loading ends of interstitial ad
		listvw = (ListView) findViewById(R.id.listView1);
		listvw.setDivider(null);
		listvw.setDividerHeight(0);
		// startActivity returns before the launched activity runs, so these launches refresh the
		// singleton only after this onCreate ends. The read below sees what an earlier launch,
		// such as SplashActivity's, stored.
		for (int i = 0; i < 10; i++) {
			Intent intnt = new Intent(getBaseContext(), StorePhoneData.class);
			Bundle bndl = new Bundle();
			bndl.putString("Id", "savedvoicelist");
			intnt.putExtras(bndl);
			startActivity(intnt);
		}
		try {
			// Indexing element 0 throws NullPointerException when no list is stored. Control
			// then reaches the toast and the list gets no adapter.
			String x = obj.getVoiceFileNames()[0];

			FileName = obj.getVoiceFileNames();

			FileValues = obj.getVoiceFileValues();

		} catch (NullPointerException e) {
			ShowToast("There is no voice saved");
			return;
		}

		listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow2,
				R.id.rowTextView, FileName);

		listvw.setAdapter(listAdapter);

		listvw.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int pos, long id) {

				// Play loaded ad from here
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();

				} else {

					AdRequest adRequest2 = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest2); // loading next ad

				}

				play = (ImageView) view.findViewById(R.id.ImageView01);
				delete = (ImageView) view.findViewById(R.id.imageView1);

				// The row's name maps to a file under AudioRecorder2 on external storage; for
				// example, name test maps to AudioRecorder2/test.wav.
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/AudioRecorder2/" + FileName[pos] + ".wav");
				if (file.exists()) {
					play.setBackgroundResource(R.drawable.stop_button);

					// Whatever is playing is stopped first, so the new sound does not play over
					// the old one.
					if (program_status > 0) {
						at.stop();
						if (stream_id != 0)
							sp.stop(stream_id);
					}

					// Value 10 plays lower and 20 higher through ChangePitch; any other value,
					// such as 8000, becomes PlayFile's sample rate in Hz.
					if (FileValues[pos] == 10 || FileValues[pos] == 20) {

						if (stream_id != 0)
							sp.stop(stream_id);

						ChangePitch(FileValues[pos], FileName[pos]);
					} else
						PlayFile(FileValues[pos], FileName[pos]);

				} else {

					// When the file is gone from storage, its slot is freed and its text blanked.
					// The entry stays in the array, so later positions still match FileValues.
					obj.SetDeleting_value(FileValues[pos]);
					Intent intnt = new Intent(getBaseContext(),
							StorePhoneData.class);
					Bundle bndl = new Bundle();
					bndl.putString("Id", "deleting_file");
					intnt.putExtras(bndl);
					startActivity(intnt);

					ShowToast("File has been deleted,it will remove from list automatically.");
					FileName[pos] = "";
					FileValues[pos] = 0;
					listAdapter.notifyDataSetChanged();
				}

				// These listeners are attached to the tapped row's views on each tap; play here
				// only stops playback and resets the icon.
				play.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (program_status > 0) {
							at.stop();
						}
						if (stream_id != 0)
							sp.stop(stream_id);

						play.setBackgroundResource(R.drawable.play_button);
					}
				});

				delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (program_status > 0) {
							at.stop();
						}
						if (stream_id != 0)
							sp.stop(stream_id);

						play.setBackgroundResource(R.drawable.play_button);
						// Playback stops before the dialog opens; the row is cleared only if Yes
						// is chosen.
						DeletePermission(pos);
					}
				});
			}
		});
	}

	/**
	 * Only the Yes button removes the file at pos and frees its preference slot; No just closes
	 * the dialog.
	 */
	public void DeletePermission(final int pos) {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(SavedVoiceList.this).create();

		// Setting Dialog Title
		alertDialog.setTitle("Delete the file");

		// Setting Dialog Message
		alertDialog.setMessage("Are you sure to delete it?");

		// Setting YES Button
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						File file = new File(
								Environment.getExternalStorageDirectory()
										+ "/AudioRecorder2/" + FileName[pos]
										+ ".wav");
						file.delete();

						obj.SetDeleting_value(FileValues[pos]);
						Intent intnt = new Intent(getBaseContext(),
								StorePhoneData.class);
						Bundle bndl = new Bundle();
						bndl.putString("Id", "deleting_file");
						intnt.putExtras(bndl);
						startActivity(intnt);

						ShowToast("File deleted successfyly.");

						if (program_status > 0) {
							at.stop();
							if (stream_id != 0)
								sp.stop(stream_id);
						}
						FileName[pos] = "";
						FileValues[pos] = 0;

						// A new adapter over the same array redraws the list. The array length is
						// unchanged, so the deleted row stays as an empty line.
						listAdapter = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.simplerow2, R.id.rowTextView, FileName);

						listvw.setAdapter(listAdapter);

						dialog.dismiss();
					}
				});
		// Setting Negative "NO" Button
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Stops playback and returns to MainActivity. super is not called, so back does not finish
	 * this activity itself; FLAG_ACTIVITY_CLEAR_TOP removes it only when a MainActivity instance
	 * sits beneath it in the task.
	 */
	@Override
	public void onBackPressed() {
		if (program_status > 0) {
			at.stop();
			if (stream_id != 0)
				sp.stop(stream_id);

		}

		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);

	}

	/**
	 * Shows only the row names; imgid is kept, but getView does not read it.
	 */
	public class CustomListAdapter extends ArrayAdapter<String> {

		private final Activity context;
		private final String[] itemname;
		private final Integer[] imgid;

		public CustomListAdapter(Activity context, String[] itemname,
				Integer[] imgid) {
			super(context, R.layout.simplerow2, itemname);

			this.context = context;
			this.itemname = itemname;
			this.imgid = imgid;

		}

		/**
		 * Inflates a new row on every call instead of reusing view, which is what the ViewHolder
		 * lint suppression covers.
		 */
		@SuppressLint("ViewHolder")
		public View getView(int position, View view, ViewGroup parent) {
			LayoutInflater inflater = context.getLayoutInflater();
			View rowView = inflater.inflate(R.layout.simplerow2, null, true);

			TextView txtTitle = (TextView) rowView
					.findViewById(R.id.rowTextView);

			txtTitle.setText(itemname[position]);

			return rowView;

		}

	}

	/**
	 * The SoundPool holds one stream, and the one before is released. Rate 0.5 plays at half speed,
	 * an octave lower, and 1.2 plays 20% faster and higher. Both play once the file has loaded and
	 * store stream_id, so later stop calls reach that stream.
	 */
	public void ChangePitch(int pitch, String filename) {

		if (sp != null)
			sp.release();
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		// A sound ID of 0 is treated as a failed load: a retry toast shows and no load callback is
		// set.
		int sound_id = sp
				.load(Environment.getExternalStorageDirectory().getPath()
						+ "/AudioRecorder2/" + filename + ".wav", 0);
		if (pitch == 10) { // case for lower pitch
			if (sound_id != 0)
				sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						stream_id = soundPool.play(sampleId, 1, 1, 0, 0, 0.5f);
					}
				});
			else
				ShowToast("Please Try Again.");
		} else { // case for higher pitch
			if (sound_id != 0) {
				sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						stream_id = soundPool.play(sampleId, 1, 1, 0, 0, 1.2f);
					}
				});
			} else
				ShowToast("Please Try Again.");
		}

	}

	/**
	 * Reads every byte of the file into music, then streams the bytes to a new mono 16-bit
	 * AudioTrack at freq Hz from a background task.
	 */
	public void PlayFile(int freq, String filename) {
		program_status++;
		// The buffer is sized for 8000 Hz mono 16-bit PCM and is passed as the track buffer below,
		// whatever freq is.
		minBufferSize = AudioTrack.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/AudioRecorder2/" + filename + ".wav");

		DataInputStream dis = null;
		try {
			InputStream is = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is, 8000);
			dis = new DataInputStream(bis);
		} catch (FileNotFoundException e1) {
			ShowToast("fILE NOT FOUND:" + e1.getMessage());
		}
		int i = 0;

		// The array is sized from file.length(), which is 0 for a missing file. In that case dis
		// is also null, nothing is read, and an empty buffer is played.
		music = new byte[(int) file.length()];
		try {
			// Reads one byte at a time while the stream reports bytes available; i counts the
			// bytes stored.
			while (dis != null && dis.available() > 0) {
				music[i] = dis.readByte();
				i++;

			}
		} catch (IOException e) {
			ShowToast("I/O Exception:" + e.getMessage());
		}
		// you have a byte array containing the sound!!
		try {
			if (dis != null)
				dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// In MODE_STREAM, play() starts the track and the later write feeds it. The track before
		// is released.
		if (at != null)
			at.release();
		at = new AudioTrack(AudioManager.STREAM_MUSIC, freq,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
				AudioTrack.MODE_STREAM);
		at.play();

		play_in_background(music);

	}

	/**
	 * write() on a MODE_STREAM track blocks until all bytes are queued, so running it in
	 * doInBackground keeps the UI thread free. onPostExecute sets the play icon back once the
	 * write returns.
	 */
	public void play_in_background(final byte[] music) {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... param) {
				play.setBackgroundResource(R.drawable.stop_button);
				at.write(music, 0, music.length); // write the byte array to the
													// track
				return null;
			}

			@Override
			protected void onPostExecute(String result) {

				play.setBackgroundResource(R.drawable.play_button);
			}
		};
		task.execute();
	}

	public void ShowToast(String message) {

		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		toast.show();

	}
}
