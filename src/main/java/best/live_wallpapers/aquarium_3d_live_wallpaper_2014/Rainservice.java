/*
 * Live wallpaper service that builds a new AquariumEngine bound to itself for each engine request,
 * holding only the most recent one until the service is destroyed.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.service.wallpaper.WallpaperService;

public class Rainservice extends WallpaperService {
	static int engineCount = 0;
	private AquariumEngine engine;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		engine = new AquariumEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		engine = null;
		super.onDestroy();
	}
}
