/*
 * Shows the splash screen, starts a load of the saved list into SingletonClass, and after five
 * seconds replaces itself with MainActivity.
 */
package com.belnolio.girl.voice.changer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.inter.firesdklib.AdSdk;

public class SplashActivity extends Activity {

	private long back_pressed;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdSdk.initSdk(this);
		setContentView(R.layout.activity_splash);
		
		Intent intnt = new Intent(getBaseContext(), StorePhoneData.class);
		Bundle bndl = new Bundle();
		bndl.putString("Id", "savedvoicelist");
		intnt.putExtras(bndl);
		startActivity(intnt);

		// Waits five seconds and then opens MainActivity in the splash's place, unless back has
		// closed the splash meanwhile. An interrupted sleep is ignored, and MainActivity still opens.
		new Thread() {
			public void run() {

				try {

					sleep(5000);

				}

				catch (Exception e) {

				}

				new Thread() {
					public void run() {

						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);

						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						if (!isFinishing()) {
							startActivity(i);
							finish();
						}
					}
				}.start();

			};

		}.start();

	}

	@Override
	public void onBackPressed() {
		// Back exits only when pressed again within 2000 ms of the previous press. For example,
		// presses at 10000 and 11500 ms exit, since 10000 + 2000 > 11500. back_pressed starts at
		// 0, so the first press shows the toast.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), "Press one time again to exit!",
					Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdSdk.dismissFloat(SplashActivity.this);
	}

}
