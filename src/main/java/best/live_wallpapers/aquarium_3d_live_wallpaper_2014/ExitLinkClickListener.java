/*
 * Tap handler for the exit image that opens the current exit item's link with an ACTION_VIEW
 * intent started from the task's page; a null link does nothing.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ExitLinkClickListener implements View.OnClickListener {
	final ExitPageLoadTask task;

	ExitLinkClickListener(ExitPageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (task.page.exitItem.link != null) {
			Uri uri = Uri.parse(task.page.exitItem.link);
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			task.page.startActivity(intent);
		}
	}
}
