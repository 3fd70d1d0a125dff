package com.belnolio.girl.voice.changer;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the voice into AudioRecorder/myvoice.wav, the file ChangeVoiceActivity replays and
 * copies, and opens the voice changer and the saved list.
 */
public class MainActivity extends Activity {
	/**
	 * 16-bit mono PCM at the rate ChangeVoiceActivity starts its FileValue from.
	 */
	private static final int RECORDER_SAMPLERATE = 11025;
	private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
	private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int HEADER_SIZE = 44;
	private AudioRecord recorder;
	private Thread recordingThread;
	private volatile boolean isRecording = false;
	private int bufferSize;
	Button record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING);

		// The same button starts and stops the recording
		record = (Button) findViewById(R.id.btnRecord);
		record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRecording) {
					StopRecording();
					record.setText("Record");
				} else {
					StartRecording();
					record.setText("Stop");
				}
			}
		});

		findViewById(R.id.btnChangeVoice).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), ChangeVoiceActivity.class));
			}
		});

		findViewById(R.id.btnSavedList).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), SavedVoiceList.class));
			}
		});
	}

	private void StartRecording() {
		File folder = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
		folder.mkdirs();
		final File file = new File(folder, "myvoice.wav");

		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RECORDER_SAMPLERATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, bufferSize);
		recorder.startRecording();
		isRecording = true;

		// Reading blocks until the microphone fills the buffer, so it runs off the main thread.
		recordingThread = new Thread(new Runnable() {

			@Override
			public void run() {
				WriteAudioDataToFile(file);
			}
		}, "AudioRecorder Thread");
		recordingThread.start();
		AppLog.logString("Recording to " + file.getPath());
	}

	/**
	 * The header goes first with both lengths 0, and is written again with the real lengths once
	 * the reading stops.
	 */
	private void WriteAudioDataToFile(File file) {
		byte data[] = new byte[bufferSize];
		try {
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.setLength(0);
			WriteWaveHeader(out, 0);
			while (isRecording) {
				int read = recorder.read(data, 0, bufferSize);
				if (read > 0)
					out.write(data, 0, read);
			}
			WriteWaveHeader(out, (int) out.length() - HEADER_SIZE);
			out.close();
		} catch (IOException e) {
			AppLog.logString("Recording failed:" + e.getMessage());
		}
	}

	private void WriteWaveHeader(RandomAccessFile out, int dataLength) throws IOException {
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
		// PCM, one channel, two bytes a sample
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		header.putInt(RECORDER_SAMPLERATE).putInt(RECORDER_SAMPLERATE * 2);
		header.putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes()).putInt(dataLength);
		out.seek(0);
		out.write(header.array());
	}

	/**
	 * Waits for the recording thread, so the file is whole once this returns.
	 */
	private void StopRecording() {
		isRecording = false;
		try {
			recordingThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		recorder.stop();
		recorder.release();
		recorder = null;
		recordingThread = null;
		AppLog.logString("Recording stopped");
	}

}
