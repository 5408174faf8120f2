package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the system's part for the wallpaper: a display surface that draws into a bitmap, put on
 * the engine that Rainservice's own onCreateEngine() made.
 */
class WallpaperHost {
	static class BitmapSurface extends Surface {
		final Bitmap bitmap;

		int posts;

		BitmapSurface(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posts++;
		}

		@Override
		public boolean isValid() {
			return true;
		}
	}

	/** Creates the engine on a surface of the bitmap's size and runs onCreate and onSurfaceCreated. */
	static AquariumEngine start(Bitmap bitmap) {
		Rainservice service = Robolectric.setupService(Rainservice.class);
		AquariumEngine engine = (AquariumEngine) service.onCreateEngine();
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		holder.mSurface.release();
		ReflectionHelpers.setField(holder, "mSurface", new BitmapSurface(bitmap));
		holder.setSurfaceFrameSize(bitmap.getWidth(), bitmap.getHeight());
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		return engine;
	}
}
