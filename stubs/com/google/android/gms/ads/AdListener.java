/*
 * Stand-in for the ad service's listener (not the real library): the app's AdEventListener
 * overrides these callbacks. onAdLoaded runs when an ad has loaded, onAdClosed when it was
 * closed.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
