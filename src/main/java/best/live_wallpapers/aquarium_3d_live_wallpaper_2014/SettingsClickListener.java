/*
 * Click handler that opens the RainSettings preference screen, building the intent with the
 * application context and starting it from the main page.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final Mainmenu_Page mainPage;

	SettingsClickListener(Mainmenu_Page page) {
		this.mainPage = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mainPage.getApplicationContext(),
				RainSettings.class);
		mainPage.startActivity(intent);
	}
}
