/*
 * Stand-in for the ad service's full-screen ad (not the real library). a(AdRequest) loads it at
 * once and tells the listener; a() says whether it is loaded; b() shows a loaded ad, which this
 * stand-in closes at once: it is no longer loaded and the listener's b() runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener();

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void a(AdRequest request) {
		loaded = true;
		listener.a();
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (loaded) {
			loaded = false;
			listener.b();
		}
	}
}
