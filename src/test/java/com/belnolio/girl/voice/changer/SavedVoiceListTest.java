/*
 * Checks the saved-voices screen. Open stores name and value pairs through StorePhoneData, writes
 * each file under AudioRecorder2, loads the slots into SingletonClass and opens the list from
 * MainActivity. A value such as 15000 plays through an AudioTrack at that rate, while 10 and 20
 * play through the SoundPool at pitch 0.5 and 1.2. Deleting a voice blanks its row and zeroes its
 * slot without moving the others.
 */
package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioTrack;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SavedVoiceListTest extends UserSteps {

	/**
	 * Saves the voices with their files, loads the list as SplashActivity does, and opens the
	 * saved list from MainActivity.
	 */
	private SavedVoiceList Open(String... names) throws Exception {
		// Arguments come as name, value pairs, so the count must be even.
		for (int i = 0; i < names.length; i += 2) {
			Store(names[i], Integer.parseInt(names[i + 1]));
			Write("AudioRecorder2/" + names[i] + ".wav", RECORDING);
		}
		// The list shows what SingletonClass holds, so the slots are loaded before it opens.
		RunStorePhoneData("savedvoicelist");
		return (SavedVoiceList) OpenFromMain(R.id.btnSavedList);
	}

	@Test
	public void aTapPlaysTheSavedVoiceAtItsRateOrPitch() throws Exception {
		SavedVoiceList saved = Open("girl", "15000", "low", "10", "high", "20");
		ListView list = (ListView) saved.findViewById(R.id.listView1);

		Tap(list, 0);
		assertEquals(15000, tracks.get(0).getSampleRate());
		assertArrayEquals(RECORDING, written.get(0));
		// Tapping the next row stops the track from row 0 before the pitch playback starts.
		Tap(list, 1);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(0).getPlayState());
		assertEquals(0.5f, PitchPlayed(saved, "AudioRecorder2/low.wav"), 0);
		Tap(list, 2);
		assertEquals(1.2f, PitchPlayed(saved, "AudioRecorder2/high.wav"), 0);
		// Only the rate row made a track; both pitch rows went through the SoundPool.
		assertEquals(1, tracks.size());
	}

	@Test
	public void nothingSavedSaysSo() throws Exception {
		RunStorePhoneData("savedvoicelist");
		SavedVoiceList saved = (SavedVoiceList) OpenFromMain(R.id.btnSavedList);
		assertEquals("There is no voice saved", ShadowToast.getTextOfLatestToast());
		// With no saved names the list gets no adapter at all.
		assertNull(((ListView) saved.findViewById(R.id.listView1)).getAdapter());
	}

	@Test
	public void aRowWhoseFileIsGoneIsClearedAndBlanked() throws Exception {
		SavedVoiceList saved = Open("gone", "7000");
		// Removed after the list opened, so the row still shows "gone" until tapped.
		Storage("AudioRecorder2/gone.wav").delete();
		ListView list = (ListView) saved.findViewById(R.id.listView1);

		Tap(list, 0);
		assertEquals("File has been deleted,it will remove from list automatically.", ShadowToast.getTextOfLatestToast());
		assertEquals("", list.getItemAtPosition(0));
		// Runs the StorePhoneData the tap started, which zeroes slot 0's value.
		StartApp.LaunchStarted();
		assertEquals(0, Slots().getInt("value0", -1));
	}

	@Test
	public void deleteAsksThenRemovesTheFileAndItsSlot() throws Exception {
		SavedVoiceList saved = Open("keep", "15000", "drop", "7000");
		ListView list = (ListView) saved.findViewById(R.id.listView1);
		Click(Tap(list, 1).findViewById(R.id.imageView1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete the file", shadowOf(dialog).getTitle());
		// Cancelling leaves the file in place.
		Click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Storage("AudioRecorder2/drop.wav").exists());

		// The row view is looked up again, since the first dialog has closed.
		Click(list.getChildAt(1).findViewById(R.id.imageView1));
		Click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(Storage("AudioRecorder2/drop.wav").exists());
		assertEquals("File deleted successfyly.", ShadowToast.getTextOfLatestToast());
		// The row is blanked, not removed, so positions stay as they were.
		assertEquals("", list.getAdapter().getItem(1));
		StartApp.LaunchStarted();
		assertEquals(0, Slots().getInt("value1", -1));
		// Slot 0 keeps its value: only the matching slot is cleared.
		assertEquals(15000, Slots().getInt("value0", 0));

		saved.onBackPressed();
		assertTrue(StartApp.LaunchStarted() instanceof MainActivity);
	}

	@Test
	public void afterTheLastVoiceIsDeletedTheListSaysNoneIsSaved() throws Exception {
		SavedVoiceList saved = Open("only", "7000");
		Click(Tap((ListView) saved.findViewById(R.id.listView1), 0).findViewById(R.id.imageView1));
		Click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// Each opening of the list loads the slots that the next one shows.
		OpenFromMain(R.id.btnSavedList);
		OpenFromMain(R.id.btnSavedList);
		// The toast comes from the second opening, which reads the slots the first one loaded.
		assertEquals("There is no voice saved", ShadowToast.getTextOfLatestToast());
	}
}
