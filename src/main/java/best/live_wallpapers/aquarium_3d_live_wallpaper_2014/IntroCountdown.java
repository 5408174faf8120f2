/*
 * Countdown timer that keeps the static Mainmenu_Page.timerFinished false on every tick and sets
 * it true only when the countdown ends.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.os.CountDownTimer;

class IntroCountdown extends CountDownTimer {
		final Mainmenu_Page mainPage;

		IntroCountdown(Mainmenu_Page page, long duration,long interval) {
			
			super(duration, interval);
			this.mainPage = page;
		}

		@Override
		public void onFinish() {
			Mainmenu_Page.timerFinished = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Mainmenu_Page.timerFinished = false;
		}
	}
