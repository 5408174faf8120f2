/*
 * Ad listener for the main page's shared interstitial. A failed load or a closed ad each builds a
 * fresh request and loads the ad again at once. A close also raises the static show count and
 * restarts the page's ad timer.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdEventListener extends AdListener {
	final Mainmenu_Page mainPage;

	AdEventListener(Mainmenu_Page page) {
		super();
		this.mainPage = page;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		mainPage.adRequest = new AdRequest.Builder().addTestDevice("6B788A62E73D87AB42900596D5225777").build();
		Mainmenu_Page.interstitialAd.loadAd(mainPage.adRequest);
	}

	@Override
	public void onAdClosed() {
		Mainmenu_Page.adShowCount += 1;
		Mainmenu_Page.adTimer.start();
		mainPage.adRequest = new AdRequest.Builder().addTestDevice("6B788A62E73D87AB42900596D5225777").build();
		Mainmenu_Page.interstitialAd.loadAd(mainPage.adRequest);
	}
}
