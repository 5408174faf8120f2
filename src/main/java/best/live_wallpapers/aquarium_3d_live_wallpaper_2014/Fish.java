/*
 * Models one fish sprite made of a body bitmap and a tail bitmap, both scaled by the same random
 * factor. move advances it vertically with wraparound and spins it, and draw paints the tail and
 * then the body. dodge pushes it away from a point and clears the dodging flag itself once its
 * step has decayed; setDodging turns the flag on.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Fish {

private Bitmap bodyBitmap;
	
	private Bitmap tailBitmap;

	private float posY;

	private float initialX;

	private float posX;

	private int bodyWidth;

	private int bodyHeight;
	
	private int tailWidth;
	
	private int tailHeight;

	private int bottomLimit;

	private float dodgeStep;

	private boolean dodging;

	private float drift;

	private float speed;
	
	static Paint paint = new Paint();


	public Fish(Bitmap bitmap,Bitmap tail, int screenHeight, int screenWidth) {
		Random r = new Random();
		// Speed is 1 plus a value in [0,1), so just under 1 to 2 pixels per move.
		this.speed = 1 + r.nextFloat();
		// Scale ends in [0.5, 0.9): raw values at or below 0.5 are raised to 0.5, so a 200 px wide
		// body at 0.7 becomes 140 px.
		float scale = r.nextFloat() * 0.9f;
		if (scale <= 0.5)
			scale = 0.5f;
		bodyWidth = (int) (bitmap.getWidth() * scale);
		bodyHeight = (int) (bitmap.getHeight() * scale);
		tailWidth=(int) (tail.getWidth() * scale);
		tailHeight=(int) (tail.getHeight() * scale);
		
		// If truncation made either size zero, both sizes fall back to half the original.
		if(bodyWidth==0|| bodyHeight==0){
			bodyWidth=bitmap.getWidth()/2;
			bodyHeight=bitmap.getHeight()/2;
		}
		
		if(tailWidth==0|| tailHeight==0){
			tailWidth=tail.getWidth()/2;
			tailHeight=tail.getHeight()/2;
		}
	
		bodyBitmap = Bitmap.createScaledBitmap(bitmap, bodyWidth, bodyHeight,
				true);
		tailBitmap = Bitmap.createScaledBitmap(tail, tailWidth, tailHeight,
				true);	
		initialX = r.nextFloat() * screenWidth;
		this.posX = initialX;
		this.posY = -this.bodyBitmap.getHeight();
		// Uses the unscaled body height, so the lower wrap point sits that far below the screen.
		bottomLimit = screenHeight + bitmap.getHeight();
		this.dodgeStep = 8;
		this.dodging = false;

		// Drift lands in [-1.5, 1.5): values of 1.5 or more lose 3, so 2.1 becomes -0.9.
		this.drift = r.nextFloat() * 3;
		if (this.drift >= 1.5)
			this.drift -= 3;
		paint.setAlpha(0);
		
	}

	public float getPosX() {
		return this.posX;
	}

	/**
	 * Steps away from (x, y) on both axes by comparing the body's center to the point. The step
	 * then shrinks by 0.9 per call, so starting from 8 the 20th call drops it to about 0.97, which
	 * resets it to 8 and clears dodging.
	 */
	public void dodge(float x, float y) {
		float centerX = this.posX + this.bodyBitmap.getWidth() / 2f;
		float centerY = this.posY + this.bodyBitmap.getHeight() / 2f;
		if (centerX <= x) {
			this.posX = this.posX - this.dodgeStep;
			if (centerY <= y)
				this.posY = this.posY - this.dodgeStep;
			else
				this.posY = this.posY + this.dodgeStep;
		} else {
			this.posX = this.posX + this.dodgeStep;
			if (centerY <= y)
				this.posY = this.posY - this.dodgeStep;
			else
				this.posY = this.posY + this.dodgeStep;
		}
		this.dodgeStep *= 0.9;
		if (dodgeStep < 1) {
			dodgeStep = 8;
			dodging = false;
		}
	}
	
	float angle;

	public void draw(Canvas canvas, Paint paint1) {
		Matrix m1 = new Matrix();
		Matrix m2 = new Matrix();
		
		m1.reset();
		m2.reset();
		
		// Each bitmap is centered on the origin and rotated by angle degrees about its own center,
		// then moved into place. The tail's place is shifted 20 px up and left, and the tail is
		// drawn first so the body covers it.
		m1.postTranslate(-bodyBitmap.getWidth() / 2, -bodyBitmap.getHeight() / 2);
		m2.postTranslate(-tailBitmap.getWidth() / 2, -tailBitmap.getHeight() / 2);
		
		
		m1.postRotate(angle);
		m2.postRotate(angle);
		
		float bodyTranslateX = this.posX + this.bodyBitmap.getWidth() / 2;
		float bodyTranslateY = this.posY + this.bodyBitmap.getHeight() / 2;

		float tailTranslateX = this.posX + this.tailBitmap.getWidth()/2;
		float tailTranslateY = this.posY + this.tailBitmap.getHeight()/2;

		m1.postTranslate(bodyTranslateX, bodyTranslateY);
		m2.postTranslate(tailTranslateX - 20,tailTranslateY - 20);

		canvas.drawBitmap(this.tailBitmap, m2, paint1);
		canvas.drawBitmap(this.bodyBitmap, m1, paint1);
	}

	public Bitmap getBodyBitmap() {
		return this.bodyBitmap;
	}

	public void setDodging(boolean flag) {
		this.dodging = flag;
	}

	public float getPosY() {
		return this.posY;
	}

	/**
	 * Both orientations add 1.2 degrees of spin per call. Landscape moves down by speed and wraps
	 * to just above the top at bottomLimit; portrait moves up and wraps to bottomLimit once fully
	 * above the top.
	 */
	public void move(boolean landscape) {
		if (landscape) {
			
			angle+=1.2f;
			this.posY = this.posY + speed;
			
			if (this.posY >= this.bottomLimit) {
				this.posY = -this.bodyBitmap.getHeight();
			}
		} else {
			angle+=1.2f;
			this.posY =  this.posY - speed;

			if (this.posY <= -this.bodyBitmap.getHeight()) {
				this.posY = this.bottomLimit;
			}
		}
	}
	
	public boolean isDodging() {
		return this.dodging;
	}
}
