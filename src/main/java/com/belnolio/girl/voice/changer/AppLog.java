package com.belnolio.girl.voice.changer;

import android.util.Log;

/**
 * Writes info messages to the log under the app's tag.
 */
public class AppLog {
	/**
	 * Every message goes to the info level under this one fixed tag.
	 */
	private static final String APP_TAG = "AudioRecorder";

	public static int logString(String message) {
		return Log.i(APP_TAG, message);
	}

}
