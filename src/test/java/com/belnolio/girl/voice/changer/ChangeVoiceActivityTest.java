/*
 * Checks the voice-changer screen under Robolectric, starting each test from a fixed recording in
 * AudioRecorder/myvoice.wav and the screen opened by MainActivity's button. Rows 0 to 6 play the
 * file's bytes through an AudioTrack at a fixed sample rate, caught by the data listener from
 * UserSteps, while rows 7 and 8 play it through the activity's SoundPool at a pitch. Saving goes
 * from a name dialog through StorePhoneData into SharedPreferences slots, and back to MainActivity
 * leaves the saved list loaded in SingletonClass.
 */
package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.AudioTrack;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangeVoiceActivityTest extends UserSteps {
	private ChangeVoiceActivity voices;
	private ListView list;

	/**
	 * JUnit runs the superclass's Reset first, so the list and listeners are fresh before the file
	 * is written and the screen opens.
	 */
	@Before
	public void Open() throws Exception {
		Write("AudioRecorder/myvoice.wav", RECORDING);
		voices = (ChangeVoiceActivity) OpenFromMain(R.id.btnChangeVoice);
		list = (ListView) voices.findViewById(R.id.listView1);
	}

	/**
	 * Plays a row, then taps its save icon.
	 */
	private AlertDialog SaveDialog(int row) {
		// The save icon belongs to the row view that Tap returns, so the row is played before its
		// dialog appears.
		Click(Tap(list, row).findViewById(R.id.imageView1));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static int Icon(View row) {
		// Gives the drawable resource the row's play/stop icon was made from, so it can be
		// compared with R.drawable ids.
		return shadowOf(row.findViewById(R.id.ImageView01).getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachRowPlaysTheRecordingInItsVoiceAndStopsTheOneBefore() throws Exception {
		assertEquals(9, list.getCount());
		assertEquals("High Pitch Tone Girl", list.getItemAtPosition(8));
		// Each tap adds exactly one track and one write, so tracks.get(row) is the track for the
		// row just tapped, e.g. row 2 at 12896.
		int[] rates = { 16500, 15000, 12896, 11999, 10555, 11022, 7000 };
		for (int row = 0; row < rates.length; row++) {
			Tap(list, row);
			assertEquals(rates[row], tracks.get(row).getSampleRate());
			assertArrayEquals(RECORDING, written.get(row));
			if (row > 0)
				assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(row - 1).getPlayState());
		}
		// Row 7 makes no AudioTrack; it still stops track 6, and its SoundPool plays nothing until
		// the file reports loaded.
		Tap(list, 7);
		assertEquals(0.5f, PitchPlayed(voices, "AudioRecorder/myvoice.wav"), 0);
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, tracks.get(6).getPlayState());
		View row = Tap(list, 8);
		assertEquals(1.2f, PitchPlayed(voices, "AudioRecorder/myvoice.wav"), 0);
		// A playing pitch row shows the stop icon, and clicking the icon turns it back to play.
		assertEquals(R.drawable.stop_button, Icon(row));
		Click(row.findViewById(R.id.ImageView01));
		assertEquals(R.drawable.play_button, Icon(row));
	}

	@Test
	public void playIconStopsAPitchRowWhenNoTrackWasMade() throws Exception {
		// Only a pitch row has played, so the stop click has no track to stop and must still reset
		// the icon.
		View row = Tap(list, 7);
		Click(row.findViewById(R.id.ImageView01));
		assertEquals(R.drawable.play_button, Icon(row));
		assertTrue(tracks.isEmpty());
	}

	@Test
	public void noRecordingYetToastsFileNotFound() {
		// Deleted after the screen opened, so the tap finds no file; only the start of the toast
		// text is fixed.
		Storage("AudioRecorder/myvoice.wav").delete();
		Tap(list, 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fILE NOT FOUND:"));
	}

	@Test
	public void saveCopiesTheRecordingWithTheLastRateAndBackReloadsTheList() throws Exception {
		// Row 2 plays at 12896, the rate the save then stores as value0.
		AlertDialog dialog = SaveDialog(2);
		assertEquals("Save File as:", shadowOf(dialog).getMessage());
		((EditText) shadowOf(dialog).getView()).setText("party");
		Click(dialog, AlertDialog.BUTTON_POSITIVE);

		assertArrayEquals(RECORDING, Files.readAllBytes(Storage("AudioRecorder2/party.wav").toPath()));
		// Launches the StorePhoneData that the save started; it finishes at once, and its toast
		// and slot 0 are checked next.
		StartApp.LaunchStarted();
		assertEquals("File saved successfuly:party", ShadowToast.getTextOfLatestToast());
		assertEquals("party", Slots().getString("name0", null));
		assertEquals(12896, Slots().getInt("value0", 0));

		// Launching what back started leaves MainActivity in front with the list reloaded, holding
		// the one saved name.
		voices.onBackPressed();
		assertTrue(StartApp.LaunchStarted() instanceof MainActivity);
		assertArrayEquals(new String[] { "party" }, SingletonClass.getInstance().getVoiceFileNames());
	}

	@Test
	public void anEmptyNameAsksAgainAndCancelDiscards() throws Exception {
		AlertDialog first = SaveDialog(0);
		// An empty name does not save; it toasts and shows a new dialog rather than keeping the
		// first.
		Click(first, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please write proper name:", ShadowToast.getTextOfLatestToast());
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, again);
		assertTrue(again.isShowing());

		// Cancel writes nothing, so AudioRecorder2 is never made and no activity is started.
		Click(again, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("File Discarded.", ShadowToast.getTextOfLatestToast());
		assertFalse(Storage("AudioRecorder2").exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
