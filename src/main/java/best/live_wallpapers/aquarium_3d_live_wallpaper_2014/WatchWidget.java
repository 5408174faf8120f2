/*
 * Home-screen widget whose image opens the main menu page when tapped. onUpdate builds one
 * RemoteViews from the widget layout and attaches an activity PendingIntent with request code 0
 * and no flags. It then pushes the same views to every widget id in a single call.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WatchWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,	int[] appWidgetIds) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		Intent clickMessage = new Intent(context, Mainmenu_Page.class);
		PendingIntent pending = PendingIntent.getActivity(context, 0, clickMessage, 0);
		updateViews.setOnClickPendingIntent(R.id.image, pending);
		appWidgetManager.updateAppWidget(appWidgetIds, updateViews);		

	}

}
