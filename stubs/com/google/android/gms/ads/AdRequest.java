/*
 * Stand-in for Google's AdRequest, not the real ad service: an empty request that the stand-in
 * ads take and ignore.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
