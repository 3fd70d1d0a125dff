package com.belnolio.girl.voice.changer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from SplashActivity under Robolectric and does the system's part: it launches
 * each activity that the app starts, in turn, then prints the screen in front and its buttons.
 * It is no test: the README's start command runs it by name, and the normal test run skips it.
 * The tests launch the started activities through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Activity front = WaitFor(MainActivity.class);
		System.out.println("Screen in front: " + front.getClass().getSimpleName());
		PrintButtons(front.getWindow().getDecorView());
	}

	/**
	 * Launches every activity started since the last call, in the order they were started, and
	 * returns the last one that stays open (StorePhoneData finishes at once), or null.
	 */
	static Activity LaunchStarted() throws ClassNotFoundException {
		Activity last = null;
		LinkedList<Intent> queue = new LinkedList<Intent>();
		while (true) {
			// Robolectric hands back the latest start first, so each new batch is put in order.
			int end = queue.size();
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				queue.add(end, intent);
			if ((intent = queue.poll()) == null)
				return last;
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity launched = Robolectric.buildActivity(cls, intent).setup().get();
			if (!launched.isFinishing())
				last = launched;
		}
	}

	/**
	 * Launches what is started until an activity of the given class comes to the front, for up
	 * to ten seconds: the splash opens MainActivity from a thread of its own after 5 s.
	 */
	static <T extends Activity> T WaitFor(Class<T> cls) throws Exception {
		for (int i = 0; i < 100; i++) {
			Activity launched = LaunchStarted();
			if (cls.isInstance(launched))
				return cls.cast(launched);
			Thread.sleep(100);
		}
		throw new AssertionError(cls.getSimpleName() + " was not started");
	}

	private static void PrintButtons(View view) {
		if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				PrintButtons(((ViewGroup) view).getChildAt(i));
	}
}
