/*
 * Stand-in for Google's AdListener, not the real ad service. The stand-in ads never load, so
 * nothing calls these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdLoaded() {
	}
}
