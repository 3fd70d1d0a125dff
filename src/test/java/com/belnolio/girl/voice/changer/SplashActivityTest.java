/*
 * Checks the splash: it loads the saved list and opens MainActivity no sooner than five seconds,
 * and two backs close it so nothing opens once that time has passed.
 */
package com.belnolio.girl.voice.changer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends UserSteps {

	@Test
	public void startLoadsTheSavedListAndOpensMainActivityAfterFiveSeconds() throws Exception {
		// Stored before the splash starts, so its load finds this slot.
		Store("hello", 15000);
		long started = System.currentTimeMillis();
		Robolectric.buildActivity(SplashActivity.class).setup();
		StartApp.WaitFor(MainActivity.class);
		// The time includes WaitFor's polling, so it can only be at or above the five seconds.
		assertTrue(System.currentTimeMillis() - started >= 5000);
		assertArrayEquals(new String[] { "hello" }, SingletonClass.getInstance().getVoiceFileNames());
		assertArrayEquals(new int[] { 15000 }, SingletonClass.getInstance().getVoiceFileValues());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The first back only warns and keeps the splash open.
		splash.onBackPressed();
		assertEquals("Press one time again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(splash.isFinishing());
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// The splash's five seconds pass with the app closed: nothing opens.
		Thread.sleep(5500);
		// Null means no activity at all was started.
		assertNull(StartApp.LaunchStarted());
	}
}
