/*
 * Models one leaf sprite with a randomly scaled bitmap, speed and sideways drift. posY is the
 * drawn horizontal position and posX the vertical one, as draw and dodge both use them. Callers
 * drive it through move, draw, dodge and setDodging.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Leaf {

	private Bitmap bitmap;

	private float posX;

	private float startX;

	private float posY;

	private int width;

	private int height;

	float rotation;

	private int bottomLimit;

	private float dodgeStep;

	private boolean dodging;

	private float drift;

	private float speed;

	public Leaf(Bitmap bitmap, int screenHeight, int screenWidth) {
		Random r = new Random();
		// Speed is 1 to under 4. Scale is drawn from [0, 0.3) and raised to 0.1 when at or below
		// it, so a 400 px wide bitmap ends 40 to under 120 px wide.
		this.speed = 1 + r.nextFloat() * 3;
		float scale = r.nextFloat() * 0.3f;
		if (scale <= 0.1)
			scale = 0.1f;
		width = (int) (bitmap.getWidth() * scale);
		height = (int) (bitmap.getHeight() * scale);
		this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// The random start across the screen width goes into posY, the drawn x, while posX starts
		// one leaf height above the top.
		startX = r.nextFloat() * screenWidth;
		this.posY = startX;
		this.posX = -this.bitmap.getHeight();
		bottomLimit = screenHeight + this.bitmap.getHeight();
		this.dodgeStep = 8;
		this.dodging = false;

		// Values of 1.5 or more lose 3, giving a drift in [-1.5, 1.5).
		this.drift = r.nextFloat() * 3;
		if (this.drift >= 1.5)
			this.drift -= 3;
	}

	public float getPosY() {
		return this.posY;
	}

	/**
	 * Uses the same decaying 8-pixel step as the fish dodge, with posY in the x role and posX in
	 * the y role.
	 */
	public void dodge(float x, float y) {
		float centerX = this.posY + this.bitmap.getWidth() / 2f;
		float centerY = this.posX + this.bitmap.getHeight() / 2f;

		if (centerX <= x) {
			this.posY = this.posY - this.dodgeStep;
			if (centerY <= y)
				this.posX = this.posX - this.dodgeStep;
			else
				this.posX = this.posX + this.dodgeStep;
		} else {
			this.posY = this.posY + this.dodgeStep;
			if (centerY <= y)
				this.posX = this.posX - this.dodgeStep;
			else
				this.posX = this.posX + this.dodgeStep;
		}

		this.dodgeStep *= 0.9;

		if (this.dodgeStep < 1) {
			this.dodgeStep = 8;
			this.dodging = false;
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		Matrix matrix = new Matrix();
		Camera myCamera = new Camera();
			myCamera.save();
			matrix.reset();
			matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
			matrix.postRotate(rotation);
			myCamera.rotateX(0f);
			myCamera.rotateY(rotation);
			// getMatrix replaces the translation and rotation set above
			myCamera.getMatrix(matrix);
		matrix.postTranslate(this.posY + this.bitmap.getWidth() / 2, this.posX + this.bitmap.getHeight() / 2);
		canvas.drawBitmap(this.bitmap, matrix, paint);
	}

	public void setDodging(boolean flag) {
		this.dodging = flag;
	}

	public float getPosX() {
		return this.posX;
	}

	/**
	 * Landscape adds speed to posY and drift to posX and spins 2 degrees; it wraps posY to -height
	 * and resets posX to startX. Portrait subtracts speed from posX and adds drift to posY without
	 * spinning; it wraps posX to bottomLimit and resets posY to startX.
	 */
	public void move(boolean landscape) {
		if (landscape) {
			this.posY = this.posY + speed;
			this.posX = this.posX + this.drift;

			this.rotation=rotation + 2.0f;
			if (this.posY >= this.bottomLimit) {
				this.posY = -this.bitmap.getHeight();
				this.posX = this.startX;
			}
		} else {
			this.posX = this.posX - speed;
			this.posY = this.posY + this.drift;

			if (this.posX <= -this.bitmap.getHeight()) {
				this.posX = this.bottomLimit;
				this.posY = this.startX;
			}
		}
	}

	public boolean isDodging() {
		return this.dodging;
	}

	public Bitmap getBitmap() {
		return this.bitmap;
	}
}
