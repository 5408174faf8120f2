/*
 * Opens the system live wallpaper picker when tapped, preselecting this app's wallpaper service
 * where the platform allows it.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

class WallpaperChooserListener implements View.OnClickListener {
	final Mainmenu_Page mainPage;

	WallpaperChooserListener(Mainmenu_Page page) {
		this.mainPage = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Above API level 15 the change-live-wallpaper action takes the service's component
		// directly, built from its package and canonical class name. Older systems get the general
		// chooser plus a centered custom toast inflated from my_toast.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String pkg = Rainservice.class.getPackage().getName();
			String cls = Rainservice.class.getCanonicalName();

			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(pkg, cls));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			View layout = mainPage.getLayoutInflater().inflate(R.layout.my_toast,
					(ViewGroup) mainPage.findViewById(R.id.custom_toast_layout));
			Toast toast = new Toast(mainPage.getApplicationContext());
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setView(layout);
			toast.show();
		}
		// Both branches end here, launching the chosen intent with request code 0.
		mainPage.startActivityForResult(intent, 0);
	}
}
