/*
 * Stand-in for the ad service's listener (not the real library): the app's AdEventListener
 * overrides these callbacks. a() runs when an ad has loaded, b() when it was closed.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
