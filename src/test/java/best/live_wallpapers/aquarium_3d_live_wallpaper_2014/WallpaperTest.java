/*
 * Runs the AquariumEngine that Rainservice creates on a WallpaperHost surface and checks the
 * frames in two ways. The first is the centre colour of each bitmap drawn in the last frame, in
 * draw order, and the second is the pixels left in the bitmap. Sprites are recognised by the
 * centre colours in the constant lists, so changing a drawable changes what these tests expect.
 * Preferences are written to the default shared preferences, which the running engine follows, and
 * private engine fields are read by name.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper engine as Rainservice makes it, drawing into a 320x470 bitmap (the display's size). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * These are the expected centre colours of the two backgrounds and of the bubble drawable; BG2
	 * belongs to paper_background "1".
	 */
	static final int BG1 = 0xFF1B4F72, BG2 = 0xFF145A32, BUBBLE = 0xFFD6EAF8;
	/**
	 * The leaf sets are in colorleaf_flag order: flag n picks LEAVES.get(n - 1), and flag 0 may
	 * draw any of them.
	 */
	static final List<Integer> LEAVES = Arrays.asList(0xFFE74C3C, 0xFFF39C12, 0xFFF1C40F, 0xFF58D68D,
			0xFFCA6F1E, 0xFFFF69B4);
	static final List<Integer> FISH = Arrays.asList(0xFFFF8C00, 0xFFFFD700, 0xFF00E5EE, 0xFFEE82EE);
	static final List<Integer> TOP = Arrays.asList(0xFF7FFF00, 0xFFFA8072, 0xFFF8F8FF, 0xFFB39DDB);

	Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Counts the pixels of exactly this colour in columns x0 through x1 - 1, over every row.
	 */
	static int count(Bitmap bitmap, int x0, int x1, int color) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	static void store(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, value).commit();
	}

	static void touch(AquariumEngine engine, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static Fish firstLeaf(AquariumEngine engine) {
		// The falling leaves are Fish objects, so the first element of fallingLeaves is cast to
		// Fish.
		return (Fish) ((List) ReflectionHelpers.getField(engine, "fallingLeaves")).get(0);
	}

	@Test
	public void framesDrawBackgroundThenSpritesThenForegroundLeaf() {
		WallpaperHost.start(screen);
		idle(2500);
		List<Integer> frame = WallpaperHost.surface.drawn;
		// background, 10 bubbles, 4 rising and 4 sinking fish, 10 leaves (shadow, body), the leaf
		assertEquals(1 + 10 + 4 + 4 + 20 + 1, frame.size());
		assertEquals(BG1, (int) frame.get(0));
		assertEquals(Arrays.asList(BUBBLE, BUBBLE, BUBBLE, BUBBLE, BUBBLE, BUBBLE, BUBBLE, BUBBLE,
				BUBBLE, BUBBLE), frame.subList(1, 11));
		assertEquals(FISH, frame.subList(11, 15));
		assertEquals(TOP, frame.subList(15, 19));
		// Each leaf draws its shadow at an odd index and its body at the following even index, so
		// indices 20 to 38 are the bodies.
		for (int i = 20; i < 39; i += 2)
			assertTrue(LEAVES.contains(frame.get(i)));
		assertEquals(LEAVES.get(0), frame.get(39));
		// The background must cover more than half of the 150400 pixels.
		assertTrue(count(screen, 0, 320, BG1) > 320 * 470 / 2);
		assertEquals(LEAVES.get(0).intValue(), screen.getPixel(32, 4));
	}

	@Test
	public void firstFrameDrawsEverySpriteWhileTheListsAreShorterThanTheCounts() {
		// With "3", only one bubble and one leaf exist when the first frame is drawn.
		store("fallingdrop_number", "3");
		WallpaperHost.start(screen);
		idle(0);
		List<Integer> frame = WallpaperHost.surface.drawn;
		// background, 1 bubble, 4 rising and 4 sinking fish, 1 leaf (shadow, body), the leaf
		assertEquals(1 + 1 + 4 + 4 + 2 + 1, frame.size());
		assertEquals(FISH, frame.subList(2, 6));
		// Index 12 is the last draw, the foreground leaf.
		assertEquals(LEAVES.get(0), frame.get(12));
	}

	@Test
	public void aRecreatedSurfaceGoesOnSpawningBubblesAndLeaves() {
		AquariumEngine engine = WallpaperHost.start(screen);
		idle(100);
		// Destroying and recreating the surface must restart the drawing, after which both lists
		// keep growing.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		idle(500);
		assertTrue(((List) ReflectionHelpers.getField(engine, "bubbles")).size() > 1);
		assertTrue(((List) ReflectionHelpers.getField(engine, "fallingLeaves")).size() > 1);
	}

	@Test
	public void touchSetsNearLeafDodgingAndSwaysForegroundLeaf() {
		store("colorleaf_flag", "4");
		AquariumEngine engine = WallpaperHost.start(screen);
		int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
		// The window is not flagged as untouchable, so touch events reach the engine.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		idle(2500);
		Fish leaf = firstLeaf(engine);
		// The touch point is 10 px to the right of and below the leaf's centre; the body's width
		// is used for both axes.
		float x = leaf.getPosX() + leaf.getBodyBitmap().getWidth() / 2f + 10;
		float y = leaf.getPosY() + leaf.getBodyBitmap().getWidth() / 2f + 10;
		touch(engine, x, y);
		assertTrue(leaf.isDodging());
		// Right after the touch, no new frame has been drawn yet, so the foreground leaf still
		// covers (32, 4).
		assertEquals(LEAVES.get(0).intValue(), screen.getPixel(32, 4));
		idle(20);
		// After 20 ms, a frame has swayed the foreground leaf away from (32, 4), and it now covers
		// (32, 75).
		assertFalse(LEAVES.get(0) == screen.getPixel(32, 4));
		assertEquals(LEAVES.get(0).intValue(), screen.getPixel(32, 75));
	}

	@Test
	public void scrollingPansTheBackgroundByTheOffsetTimesDisplayWidth() {
		// A surface twice the display's width: the background (scaled to 640) ends 160 px early.
		Bitmap wide = Bitmap.createBitmap(640, 470, Bitmap.Config.ARGB_8888);
		AquariumEngine engine = WallpaperHost.start(wide);
		// An xOffset of 0.5 times the 320 px display width shifts the 640 px background left by
		// 160, so it ends at x 480. The columns from 470 to 480 hold up to 4700 background pixels,
		// and none lie past 480.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -160, 0);
		idle(100);
		assertTrue(count(wide, 470, 480, BG1) > 4000);
		assertEquals(0, count(wide, 480, 640, BG1));
	}

	@Test
	public void settingsChangesReachTheRunningWallpaper() {
		AquariumEngine engine = WallpaperHost.start(screen);
		idle(500);
		List up = ReflectionHelpers.getField(engine, "upFishes");
		List leaves = ReflectionHelpers.getField(engine, "fallingLeaves");
		assertFalse(up.isEmpty() || leaves.isEmpty());
		store("moving_up_fishes", "2");
		store("colorleaf_flag", "3");
		// Storing these keys clears the rising fish and the leaves at once, before any frame runs.
		assertTrue(up.isEmpty() && leaves.isEmpty());
		store("paper_background", "1");
		// One 20 ms frame is enough to redraw with the new background.
		idle(20);
		assertEquals(BG2, (int) WallpaperHost.surface.drawn.get(0));
		assertTrue(count(screen, 0, 320, BG2) > 320 * 470 / 2);
	}

	@Test
	public void leafColourPicksItsLeafSet() {
		AquariumEngine engine = WallpaperHost.start(screen);
		for (int flag = 0; flag <= 6; flag++) {
			store("colorleaf_flag", "" + flag);
			// 220 ms lets the leaf list be rebuilt from the newly chosen set before its first leaf
			// is read.
			idle(220);
			Bitmap body = firstLeaf(engine).getBodyBitmap();
			int color = body.getPixel(body.getWidth() / 2, body.getHeight() / 2);
			if (flag == 0)
				assertTrue(LEAVES.contains(color));
			else
				assertEquals(LEAVES.get(flag - 1).intValue(), color);
		}
	}

	@Test
	public void swayTurnsAt18AndEndsAfter100Ticks() {
		AquariumEngine engine = WallpaperHost.start(screen);
		idle(100);
		touch(engine, 5, 5);
		float min = 20, max = -20;
		int ticks = 0;
		// The loop calls drawFrame directly until the sway ends, tracking its lowest and highest
		// offset.
		while (engine.swaying) {
			engine.drawFrame();
			min = Math.min(min, engine.swayOffset);
			max = Math.max(max, engine.swayOffset);
			ticks++;
		}
		// The sway lasts 101 frames. It turns just past 18 in each direction, with a high between
		// 18 and 18.3 and a low between -18 and -19.8.
		assertEquals(101, ticks);
		assertTrue(min < -18 && min > -19.8f);
		assertTrue(max > 18 && max < 18.3f);
	}

	@Test
	public void touchDodgesOnlyLeavesWithin100PxNotAtTheTouch() {
		AquariumEngine engine = WallpaperHost.start(screen);
		idle(500);
		Fish leaf = firstLeaf(engine);
		float half = leaf.getBodyBitmap().getWidth() / 2f;
		float x = leaf.getPosX() + half, y = leaf.getPosY() + half;
		// A touch exactly at the leaf's centre does not make it dodge.
		engine.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		assertFalse(leaf.isDodging());
		// A touch 100.5 px away on one axis is outside the 100 px reach.
		engine.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 100.5f, y, 0));
		assertFalse(leaf.isDodging());
		// This point is about 140.7 px away in a straight line, yet the leaf dodges, so the reach
		// is tested on each axis separately.
		engine.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 99.5f, y + 99.5f, 0));
		assertTrue(leaf.isDodging());

		// a bubble's posY runs across the screen and posX down it
		Leaf bubble = (Leaf) ((List) ReflectionHelpers.getField(engine, "bubbles")).get(0);
		ReflectionHelpers.setField(bubble, "posY", 250f);
		ReflectionHelpers.setField(bubble, "posX", 30f);
		bubble.setDodging(false);
		float size = bubble.getBitmap().getWidth() / 2f;
		// The touch lands 50 px from the bubble's centre on each axis, with x compared against
		// posY and y against posX.
		engine.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250 + size - 50, 30 + size + 50, 0));
		assertTrue(bubble.isDodging());
	}
}
