/*
 * Checks recording and the two navigation buttons. The shadow microphone hands over ten bytes once
 * and then 0 until the recording stops, so the file must hold exactly those bytes after a 44-byte
 * header whose fields are read back little-endian.
 */
package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

public class MainActivityTest extends UserSteps {

	@Test
	public void recordWritesTheMicrophoneAsA16BitMonoWavAt11025Hz() throws Exception {
		// Ten bytes, that is five 16-bit samples.
		final byte[] samples = { 1, 0, -1, -1, 0, 64, 0, -64, 127, 3 };
		final CountDownLatch served = new CountDownLatch(1);
		// The microphone gives these samples once, then silence until the recording stops.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// After the one serving, reads return 0, which the recording loop skips, so
				// nothing more reaches the file.
				if (served.getCount() == 0)
					return 0;
				System.arraycopy(samples, 0, data, offset, samples.length);
				served.countDown();
				return samples.length;
			}
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Button record = (Button) main.findViewById(R.id.btnRecord);
		Click(record);
		assertEquals("Stop", record.getText());
		// Stopping before the thread has read the samples would leave a file with only the header.
		assertTrue(served.await(5, TimeUnit.SECONDS));
		// The second click joins the recording thread, so the file is complete when the assertions
		// read it.
		Click(record);
		assertEquals("Record", record.getText());

		byte[] wav = Files.readAllBytes(Storage("AudioRecorder/myvoice.wav").toPath());
		ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(wav, 0, 4));
		// RIFF size is 36 plus the data length: 36 + 10 = 46.
		assertEquals(36 + samples.length, header.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8));
		assertEquals(1, header.getShort(20)); // PCM
		assertEquals(1, header.getShort(22)); // mono
		assertEquals(11025, header.getInt(24));
		// Byte rate is the sample rate times two bytes per mono 16-bit sample: 22050.
		assertEquals(11025 * 2, header.getInt(28));
		assertEquals(16, header.getShort(34));
		assertEquals("data", new String(wav, 36, 4));
		assertEquals(samples.length, header.getInt(40));
		assertArrayEquals(samples, Arrays.copyOfRange(wav, 44, wav.length));
	}

	@Test
	public void buttonsOpenTheVoiceChangerAndTheSavedList() throws Exception {
		assertTrue(OpenFromMain(R.id.btnChangeVoice) instanceof ChangeVoiceActivity);
		assertTrue(OpenFromMain(R.id.btnSavedList) instanceof SavedVoiceList);
	}
}
