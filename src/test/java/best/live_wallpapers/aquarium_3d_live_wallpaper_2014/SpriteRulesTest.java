/*
 * Exercises the movement rules of the sprite classes directly. Leaf and Fish objects are built on
 * a blank 64x64 bitmap for a 470 by 320 area, and FishSprite and TopFishSprite are built from the
 * app's resources. Private fields and the private steer method are reached through
 * ReflectionHelpers by name, so renaming them breaks these tests without a compile error.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The rules of the sprites that the engine moves: dodging, wrapping and steering. */
@RunWith(RobolectricTestRunner.class)
public class SpriteRulesTest {
	static final Bitmap LEAF = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

	static float field(Object sprite, String name) {
		return ReflectionHelpers.<Float>getField(sprite, name);
	}

	static void steer(Object fish, float x, float y) {
		ReflectionHelpers.callInstanceMethod(fish, "steer", ClassParameter.from(float.class, x),
				ClassParameter.from(float.class, y));
	}

	@Test
	public void dodgeStepShrinksByATenthAndResetsOnThe20thCall() {
		Leaf bubble = new Leaf(LEAF, 470, 320);
		Fish leaf = new Fish(LEAF, LEAF, 470, 320);
		bubble.setDodging(true);
		leaf.setDodging(true);
		for (int call = 1; call <= 21; call++) {
			// For a Leaf, dodge moves along posY, so posY is read there and posX is read for the
			// Fish.
			float bubbleX = bubble.getPosY(), leafX = leaf.getPosX();
			// touches far right and below: both move left and up
			bubble.dodge(10000, 10000);
			leaf.dodge(10000, 10000);
			// The step starts at 8 and shrinks by a factor of 0.9 on each call: call 1 moves 8,
			// call 2 moves 7.2, and call 20 about 1.08. Dodging is off after call 20, and call 21
			// moves the full 8 again.
			float step = call == 21 ? 8 : (float) (8 * Math.pow(0.9, call - 1));
			assertEquals(-step, bubble.getPosY() - bubbleX, 0.01);
			assertEquals(-step, leaf.getPosX() - leafX, 0.01);
			assertEquals(call < 20, bubble.isDodging());
			assertEquals(call < 20, leaf.isDodging());
		}
	}

	@Test
	public void moveWrapsAtTheLimits() {
		Leaf bubble = new Leaf(LEAF, 470, 320);
		int size = bubble.getBitmap().getHeight();
		float startX = field(bubble, "startX");
		// move(true) keeps lowering posY until it drops below minus the bitmap's size, and at that
		// point posX is back at startX.
		while (bubble.getPosY() > -size)
			bubble.move(true);
		assertEquals(startX, bubble.getPosX(), 0);
		// move(false) raises posX to 470; the wrap then puts it at 470 plus the size, with posY
		// reset to startX.
		while (bubble.getPosX() < 470)
			bubble.move(false);
		assertEquals(470 + size, bubble.getPosX(), 0);
		assertEquals(startX, bubble.getPosY(), 0);

		Fish leaf = new Fish(LEAF, LEAF, 470, 320);
		float y = leaf.getPosY();
		do {
			y = leaf.getPosY();
			leaf.move(true);
		} while (leaf.getPosY() > y);
		// y holds the last position before the jump, so the fish climbed to within 2 of 470 + 64
		// before wrapping to minus its body height.
		assertTrue(y >= 470 + 64 - 2);
		assertEquals(-leaf.getBodyBitmap().getHeight(), leaf.getPosY(), 0);
		leaf.move(false);
		assertEquals(470 + 64, leaf.getPosY(), 0);
	}

	@Test
	public void risingFishWrapBelowAndSinkingFishBackToTheirColumn() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// The area is 1080 by 1920, so the wrap point below includes 1920.
		FishSprite up = new FishSprite(res, 1080, 1920, "0");
		int height = ReflectionHelpers.<Bitmap>getField(up, "bitmapA").getHeight();
		float y;
		do {
			y = field(up, "posY1");
			up.advance(true);
		} while (field(up, "posY1") < y);
		// The rising fish climbs until posY1 is at most 3, then restarts below the area.
		assertTrue(y <= 3);
		assertEquals(height + 50 + 1920, field(up, "posY1"), 0); // just below its start, height + 1920

		TopFishSprite down = new TopFishSprite(res, 320, 470, "1");
		down.steer(10000, 10000); // moves fish one off its column
		do {
			y = field(down, "posY1");
			down.advance(true);
		} while (field(down, "posY1") > y);
		// After the wrap, the sinking fish restarts at height - 50, and the earlier steer is
		// undone because posX1 is back at startX1.
		assertEquals(-50 + height, field(down, "posY1"), 0);
		assertEquals(field(down, "startX1"), field(down, "posX1"), 0);
	}

	@Test
	public void steerMovesOnlyTheFirstFishAndOnlyWhenLeftOfTheTouch() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Object fish : new Object[] { new FishSprite(res, 320, 470, "2"), new TopFishSprite(res, 320, 470, "3") }) {
			float x1 = field(fish, "posX1"), y1 = field(fish, "posY1"), x2 = field(fish, "posX2");
			// A touch to the left of the first fish leaves it where it is.
			steer(fish, -1000, 0);
			assertEquals(x1, field(fish, "posX1"), 0);
			// A touch to the right of and below the first fish moves it 8 on each axis, while the
			// second fish stays put.
			steer(fish, 10000, 10000);
			assertEquals(x1 + 8, field(fish, "posX1"), 0);
			assertEquals(y1 + 8, field(fish, "posY1"), 0);
			assertEquals(x2, field(fish, "posX2"), 0);
		}
	}
}
