package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests do as a user would, on files and names they make themselves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserSteps {
	/**
	 * Stands for a recording: ChangeVoiceActivity and SavedVoiceList send the file's bytes as
	 * they are.
	 */
	static final byte[] RECORDING = { 'R', 'I', 'F', 'F', 1, 2, 3, 4, -5, -6, 7, 8 };
	/**
	 * Each AudioTrack written to, and what was written, in order.
	 */
	final List<AudioTrack> tracks = new ArrayList<AudioTrack>();
	final List<byte[]> written = new ArrayList<byte[]>();

	@Before
	public void Reset() {
		// SingletonClass outlives a test; the app starts with no list loaded.
		SingletonClass.getInstance().StoreVoiceList(null, null);
		// Playback's AsyncTask writes to the track at once, before the test looks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			tracks.add(track);
			written.add(data);
		});
	}

	/**
	 * The rate that the activity's SoundPool plays the file at once it has loaded. Nothing may
	 * play before.
	 */
	static float PitchPlayed(Activity activity, String path) {
		SoundPool sp = ReflectionHelpers.getField(activity, "sp");
		assertFalse(shadowOf(sp).wasPathPlayed(Storage(path).getPath()));
		shadowOf(sp).notifyPathLoaded(Storage(path).getPath(), true);
		return shadowOf(sp).getPathPlaybacks(Storage(path).getPath()).get(0).rate;
	}

	static File Storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static void Write(String path, byte[] bytes) throws IOException {
		Storage(path).getParentFile().mkdirs();
		Files.write(Storage(path).toPath(), bytes);
	}

	static void RunStorePhoneData(String id) {
		Intent intnt = new Intent(RuntimeEnvironment.getApplication(), StorePhoneData.class);
		intnt.putExtra("Id", id);
		Robolectric.buildActivity(StorePhoneData.class, intnt).setup();
	}

	/**
	 * Stores a name and value the way ChangeVoiceActivity hands them to StorePhoneData.
	 */
	static void Store(String name, int value) {
		SingletonClass.getInstance().StoreData(name, value);
		RunStorePhoneData("storedata");
	}

	static SharedPreferences Slots() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("StorePhoneData", Context.MODE_PRIVATE);
	}

	/**
	 * Opens MainActivity, taps one of its buttons and returns the screen that opens.
	 */
	static Activity OpenFromMain(int button) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Click(main.findViewById(button));
		return StartApp.LaunchStarted();
	}

	static void Click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void Click(AlertDialog dialog, int button) {
		Click(dialog.getButton(button));
	}

	/**
	 * Taps a row of the list and returns the row's view.
	 */
	static View Tap(ListView list, int row) {
		// Lets a frame pass, so the list has laid out its rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(list).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(row);
	}
}
