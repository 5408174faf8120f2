/*
 * Captures the app's screens as PNG files under Robolectric, the way a device would show them. It
 * saves the main menu after setup, then the settings screen started from the menu's settings
 * button, then the wallpaper engine drawing into a 360x640 bitmap through WallpaperHost. Before
 * each capture it idles the main looper, so that posted work such as the engine's frames has
 * already run.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part under Robolectric. It launches the main menu, opens the
 * settings from it, runs the wallpaper on a phone-sized surface, and writes what each shows to
 * target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {
	@Test
	public void start() throws Exception {
		Mainmenu_Page menu = Robolectric.buildActivity(Mainmenu_Page.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		save(draw(menu.getWindow().getDecorView()), "main_menu");

		menu.findViewById(R.id.settings).performClick();
		// The click only records the started intent in the shadow, so the intent is replayed here
		// to build RainSettings the way the system would.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		RainSettings settings = Robolectric.buildActivity(RainSettings.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		save(draw(settings.getWindow().getDecorView()), "settings");

		Bitmap screen = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		WallpaperHost.start(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		save(screen, "wallpaper");
	}

	private static Bitmap draw(View view) {
		// The size comes from the layout pass that setup() ran; a view of 0 by 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		// The path is relative, so it resolves against the test's working directory.
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
