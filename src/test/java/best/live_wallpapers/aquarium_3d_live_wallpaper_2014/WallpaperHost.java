package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the system's part for the wallpaper: a display surface that draws into a bitmap, put on
 * the engine that Rainservice's own onCreateEngine() made. Its canvas notes the centre colour of
 * each bitmap drawn in the last frame.
 */
class WallpaperHost {
	static class BitmapSurface extends Surface {
		final Bitmap bitmap;

		final List<Integer> drawn = new ArrayList<Integer>();

		BitmapSurface(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			drawn.clear();
			return new Canvas(bitmap) {
				@Override
				public void drawBitmap(Bitmap b, float left, float top, Paint paint) {
					drawn.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
					super.drawBitmap(b, left, top, paint);
				}

				@Override
				public void drawBitmap(Bitmap b, Matrix matrix, Paint paint) {
					drawn.add(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
					super.drawBitmap(b, matrix, paint);
				}
			};
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public boolean isValid() {
			return true;
		}
	}

	static BitmapSurface surface;

	/** Creates the engine on a surface of the bitmap's size and runs onCreate and onSurfaceCreated. */
	static AquariumEngine start(Bitmap bitmap) {
		Rainservice service = Robolectric.setupService(Rainservice.class);
		AquariumEngine engine = (AquariumEngine) service.onCreateEngine();
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		holder.mSurface.release();
		surface = new BitmapSurface(bitmap);
		ReflectionHelpers.setField(holder, "mSurface", surface);
		holder.setSurfaceFrameSize(bitmap.getWidth(), bitmap.getHeight());
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		return engine;
	}
}
