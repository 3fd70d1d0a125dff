/*
 * Stand-in for the firesdklib ad SDK, not the real one: it shows no ads and reaches no server.
 */
package com.inter.firesdklib;

import android.app.Activity;

public class AdSdk {

	public static void initSdk(Activity activity) {
	}

	public static void dismissFloat(Activity activity) {
	}
}
