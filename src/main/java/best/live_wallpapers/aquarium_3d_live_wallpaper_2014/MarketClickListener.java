/*
 * Opens a market search for the publisher's apps when the bound view is tapped. It does this by
 * firing an ACTION_VIEW intent for a market: URI from the main page and logging any launch
 * failure.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
	final Mainmenu_Page mainPage;

	MarketClickListener(Mainmenu_Page page) {
		this.mainPage = page;
	}

	@Override
	public void onClick(View v) {
		// With no installed app for the market scheme the tap does nothing.
		Uri uri = Uri.parse("market://search?q=pub:Example%20Studio&hl=en");
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		try {
			mainPage.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
