/*
 * Animates four fish that rise up the screen. The constructor picks four ten-frame drawable id
 * sets by type, gives each fish a random speed and x start, and places it below the visible
 * height. Each moving call to advance lifts every fish, steps the shared frame index and wraps any
 * fish that reaches the top. draw then decodes that frame from each set and paints it at the
 * positions the last advance left. steer nudges only the first fish toward a point.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.Random;

public class FishSprite {
	
	static Paint paint = new Paint();
	/**
	 * One parallel group per fish, suffixes 1 to 4 matching bitmaps A to D. posX/posY are the draw
	 * origin before the 100 pixel upward shift in draw, speed is the rise per moving advance, and
	 * startX is the x chosen at construction.
	 */
	private float startX1, startX2, startX3, startX4, posY1, posY2, posY3, posY4, speed1, speed2, speed3, speed4,  posX1, posX2, posX3, posX4;
	private Bitmap bitmapA, bitmapB, bitmapC, bitmapD;
	/**
	 * Holds halved height plus rangeY at construction, which is also the start y. After a wrap it
	 * holds halved height plus 50, to which rangeY is then added to give the new y.
	 */
	private int wrapHeight1, wrapHeight2, wrapHeight3, wrapHeight4;
	/**
	 * Paired with the +100 in advance, so a wrapped fish's base is its halved height plus 50.
	 */
	private int resetOffset = -50;
	/**
	 * Kept so advance can add the same vertical range on every wrap.
	 */
	private int rangeY;
	private boolean finished;
	/**
	 * Subtracting this -8 moves a fish 8 pixels in the positive direction; adding it moves 8
	 * pixels back.
	 */
	private float stepX;
	private float drift;
	public int tickCount = 0;
	public int cycleCount = 0;
	/**
	 * Ten drawable ids per fish, indexed by frame 0 to 9. They stay null unless the constructor's
	 * type matches one of its branches.
	 */
	int[] frameIdsA, frameIdsB, frameIdsC, frameIdsD;	
	Resources resources;
	
	
	/**
	 * Index of the frame decoded in the constructor only to measure sizes; nothing here changes it
	 * from 0.
	 */
	int variantIndex = 0;
	
	/**
	 * Single frame index shared by all four fish, cycled by advance and read by draw.
	 */
	public int frame = 0;
	
	public int getVariantIndex(){ return variantIndex;}
	
	
	/**
	 * fishType must be "0" to "4". Any other string leaves the id arrays null, so the first decode
	 * below throws a NullPointerException. Type "0" gives each fish its own set; types "1" to "4"
	 * give all four fish the same set.
	 */
	public FishSprite(Resources res, int rangeX, int rangeY, String fishType){
		
		this.resources = res;
		this.rangeY = rangeY;
	
	
			Bitmap imageA, imageB,imageC,	imageD ;
			
					if(fishType.equals("0")){
						
						frameIdsA = new int[]{
								R.drawable.fish1, 	R.drawable.fish2,	R.drawable.fish3, R.drawable.fish4, 	R.drawable.fish5,	
								R.drawable.fish6, 	R.drawable.fish7,	R.drawable.fish8, R.drawable.fish9, 	R.drawable.fish10														
						};
						frameIdsB = new int[]{
								R.drawable.fish11, 	R.drawable.fish22,	R.drawable.fish33, 	R.drawable.fish44, 	R.drawable.fish55,	
								R.drawable.fish66, 	R.drawable.fish77,	R.drawable.fish88, 	R.drawable.fish99, 	R.drawable.fish110
						};
						frameIdsC = new int[]{
								R.drawable.fish111, 	R.drawable.fish222,	R.drawable.fish333, 	R.drawable.fish444, 	R.drawable.fish555,	
								R.drawable.fish666, 	R.drawable.fish777,	R.drawable.fish888, 	R.drawable.fish999, 	R.drawable.fish1110
						};
						frameIdsD = new int[]{
								R.drawable.fish1111, 	R.drawable.fish2222,	R.drawable.fish3333, 	R.drawable.fish4444, 	R.drawable.fish5555,	
								R.drawable.fish6666, 	R.drawable.fish7777,	R.drawable.fish8888, 	R.drawable.fish9999, 	R.drawable.fish11110
						};
					}
					else if(fishType.equals("1")){
						
						frameIdsA = new int[]{
								R.drawable.fish1, 	R.drawable.fish2,	R.drawable.fish3, R.drawable.fish4, 	R.drawable.fish5,	
								R.drawable.fish6, 	R.drawable.fish7,	R.drawable.fish8, R.drawable.fish9, 	R.drawable.fish10														
						};
						frameIdsB = new int[]{
								R.drawable.fish1, 	R.drawable.fish2,	R.drawable.fish3, R.drawable.fish4, 	R.drawable.fish5,	
								R.drawable.fish6, 	R.drawable.fish7,	R.drawable.fish8, R.drawable.fish9, 	R.drawable.fish10
						};
						frameIdsC = new int[]{
								R.drawable.fish1, 	R.drawable.fish2,	R.drawable.fish3, R.drawable.fish4, 	R.drawable.fish5,	
								R.drawable.fish6, 	R.drawable.fish7,	R.drawable.fish8, R.drawable.fish9, 	R.drawable.fish10
						};
						frameIdsD = new int[]{
								R.drawable.fish1, 	R.drawable.fish2,	R.drawable.fish3, R.drawable.fish4, 	R.drawable.fish5,	
								R.drawable.fish6, 	R.drawable.fish7,	R.drawable.fish8, R.drawable.fish9, 	R.drawable.fish10
						};
					}
					else if(fishType.equals("2")){
						
						frameIdsA = new int[]{
								R.drawable.fish11, 	R.drawable.fish22,	R.drawable.fish33, R.drawable.fish44, R.drawable.fish55,	
								R.drawable.fish66, 	R.drawable.fish77,	R.drawable.fish88, R.drawable.fish99, R.drawable.fish110														
						};
						frameIdsB = new int[]{
								R.drawable.fish11, 	R.drawable.fish22,	R.drawable.fish33, R.drawable.fish44, R.drawable.fish55,	
								R.drawable.fish66, 	R.drawable.fish77,	R.drawable.fish88, R.drawable.fish99, R.drawable.fish110
						};
						frameIdsC = new int[]{
								R.drawable.fish11, 	R.drawable.fish22,	R.drawable.fish33, R.drawable.fish44, R.drawable.fish55,	
								R.drawable.fish66, 	R.drawable.fish77,	R.drawable.fish88, R.drawable.fish99, R.drawable.fish110
						};
						frameIdsD = new int[]{
								R.drawable.fish11, 	R.drawable.fish22,	R.drawable.fish33, R.drawable.fish44, R.drawable.fish55,	
								R.drawable.fish66, 	R.drawable.fish77,	R.drawable.fish88, R.drawable.fish99, R.drawable.fish110
						};
					}
					else if(fishType.equals("3")){
						
						frameIdsA = new int[]{
								R.drawable.fish111, 	R.drawable.fish222,	R.drawable.fish333, R.drawable.fish444, 	R.drawable.fish555,	
								R.drawable.fish666, 	R.drawable.fish777,	R.drawable.fish888, R.drawable.fish999, 	R.drawable.fish1110														
						};
						frameIdsB = new int[]{
								R.drawable.fish111, 	R.drawable.fish222,	R.drawable.fish333, R.drawable.fish444, 	R.drawable.fish555,	
								R.drawable.fish666, 	R.drawable.fish777,	R.drawable.fish888, R.drawable.fish999, 	R.drawable.fish1110
						};
						frameIdsC = new int[]{
								R.drawable.fish111, 	R.drawable.fish222,	R.drawable.fish333, R.drawable.fish444, 	R.drawable.fish555,	
								R.drawable.fish666, 	R.drawable.fish777,	R.drawable.fish888, R.drawable.fish999, 	R.drawable.fish1110
						};
						frameIdsD = new int[]{
								R.drawable.fish111, 	R.drawable.fish222,	R.drawable.fish333, R.drawable.fish444, 	R.drawable.fish555,	
								R.drawable.fish666, 	R.drawable.fish777,	R.drawable.fish888, R.drawable.fish999, 	R.drawable.fish1110
						};
					}
					else if(fishType.equals("4")){
						
						frameIdsA = new int[]{
								R.drawable.fish1111, 	R.drawable.fish2222,	R.drawable.fish3333, R.drawable.fish4444, 	R.drawable.fish5555,	
								R.drawable.fish6666, 	R.drawable.fish7777,	R.drawable.fish8888, R.drawable.fish9999, 	R.drawable.fish11110														
						};
						frameIdsB = new int[]{
								R.drawable.fish1111, 	R.drawable.fish2222,	R.drawable.fish3333, R.drawable.fish4444, 	R.drawable.fish5555,	
								R.drawable.fish6666, 	R.drawable.fish7777,	R.drawable.fish8888, R.drawable.fish9999, 	R.drawable.fish11110
						};
						frameIdsC = new int[]{
								R.drawable.fish1111, 	R.drawable.fish2222,	R.drawable.fish3333, R.drawable.fish4444, 	R.drawable.fish5555,	
								R.drawable.fish6666, 	R.drawable.fish7777,	R.drawable.fish8888, R.drawable.fish9999, 	R.drawable.fish11110
						};
						frameIdsD = new int[]{
								R.drawable.fish1111, 	R.drawable.fish2222,	R.drawable.fish3333, R.drawable.fish4444, 	R.drawable.fish5555,	
								R.drawable.fish6666, 	R.drawable.fish7777,	R.drawable.fish8888, R.drawable.fish9999, 	R.drawable.fish11110
						};

					}
					
		       // These decodes are used only for sizing: the halved copies made from them supply
		       // the widths and heights used for start, wrap and steer.
		       imageA = BitmapFactory.decodeResource(resources, frameIdsA[getVariantIndex()]);	
		       imageB = BitmapFactory.decodeResource(resources, frameIdsB[getVariantIndex()]);
		       imageC = BitmapFactory.decodeResource(resources, frameIdsC[getVariantIndex()]);	
		       imageD = BitmapFactory.decodeResource(resources, frameIdsD[getVariantIndex()]);
		       
		       // Logs the engine count under the tag "bit" once per sprite built.
		       Log.d("bit", Rainservice.engineCount+"");
		
	Random random = new Random();
	
	// nextFloat is in [0, 1), so each speed falls in [1, 3). For example, 0.5 gives 2 pixels per
	// moving advance.
	speed1 = 1 + random.nextFloat() * 2 ;
	speed2 = 1 + random.nextFloat() * 2 ;
	speed3 = 1 + random.nextFloat() * 2 ;
	speed4 = 1 + random.nextFloat() * 2 ;
	
	// Halves each frame with filtering; integer division drops an odd pixel, so 121x81 becomes
	// 60x40.
	bitmapA = Bitmap.createScaledBitmap(imageA, (imageA.getWidth()/2), (imageA.getHeight()/2), true);
	bitmapB = Bitmap.createScaledBitmap(imageB, (imageB.getWidth()/2), (imageB.getHeight()/2), true);
	bitmapC = Bitmap.createScaledBitmap(imageC, (imageC.getWidth()/2), (imageC.getHeight()/2), true);
	bitmapD = Bitmap.createScaledBitmap(imageD, (imageD.getWidth()/2), (imageD.getHeight()/2), true);

	// Each start x falls in [1, rangeX + 1). Fish keep their x through wraps.
	startX1 = 1 + random.nextFloat() * rangeX;
	this.posX1 = startX1;
	startX2 = 1 + random.nextFloat() * rangeX;
	this.posX2 = startX2;
	startX3 = 1 + random.nextFloat() * rangeX;
	this.posX3 = startX3;
	startX4 = 1 + random.nextFloat() * rangeX;
	this.posX4 = startX4;
				
	// Places each fish below the range. For example, halved height 40 and rangeY 800 give y 840,
	// drawn at 740.
	wrapHeight1 = bitmapA.getHeight() + rangeY ;
	wrapHeight2 = bitmapB.getHeight() + rangeY ;
	wrapHeight3 = bitmapC.getHeight() + rangeY ;
	wrapHeight4 = bitmapD.getHeight() + rangeY ;
	
	this.posY1 = wrapHeight1;
	this.posY2 = wrapHeight2;
	this.posY3 = wrapHeight3;
	this.posY4 = wrapHeight4;
	
	stepX = -8;

	
	finished = false;
	
	// Maps [0, 3) onto [-1.5, 1.5): for example, 2.1 becomes -0.9, while 0.7 stays 0.7.
	drift = random.nextFloat() * 3;
	if (drift >= 1.5) { drift -= 3;}
	}
	
	
	/**
	 * Moves only the first fish, and only when its reference point is at or left of x. A fish
	 * right of the target stays put, so steering can only carry it rightward, 8 pixels per call.
	 */
	public void steer(float x, float y){
		
		// The reference point is a third of the way into the halved bitmap. For example, posX1 100
		// and width 60 give 120; with x 200, posX1 becomes 108.
		float fishScaledCenterX = posX1 + (bitmapA.getWidth()/3.0F);
		float fishScaledCenterY = posY1 + (bitmapA.getHeight()/3.0F);
		
		if (fishScaledCenterX <= x ){
		posX1 = posX1 - stepX;
		// Screen y grows downward: the fish drops 8 if its point is at or above y, otherwise it
		// rises 8.
		if (fishScaledCenterY <= y) {
			posY1 = posY1 - stepX;
		} else {
			posY1 = posY1 + stepX;
		}
		}
		
	}
	
	
	/**
	 * Decodes the current frame from all four sets on every call, at full decoded size rather than
	 * the halved copies. It draws with a null paint, so the paint argument has no effect.
	 */
	public void draw(Canvas canvas, Paint paint) {
		Bitmap imageA, imageB,imageC,	imageD ;
	       imageA = BitmapFactory.decodeResource(resources, frameIdsA[frame]);
			imageB = BitmapFactory.decodeResource(resources, frameIdsB[frame]);
			imageC = BitmapFactory.decodeResource(resources, frameIdsC[frame]);
			imageD = BitmapFactory.decodeResource(resources, frameIdsD[frame]);
		  
		// Each fish is drawn 100 pixels above its stored y.
		canvas.drawBitmap(imageA , posX1, (posY1 -100), null );
		canvas.drawBitmap(imageB , posX2, (posY2 -100), null );
		canvas.drawBitmap(imageC , posX3, (posY3 -100), null );
		canvas.drawBitmap(imageD , posX4, (posY4 -100), null );
	}

	/**
	 * With moving false nothing changes, not even the frame, so repeated draws show a still scene.
	 */
	public void advance(boolean  moving) {
		if (moving) {
			// Subtracting speed moves each fish up the screen.
			posY1 -= speed1;
			posY2 -= speed2;
			posY3 -= speed3;
			posY4 -= speed4;
			tickCount++;
		// True after every increment until tickCount overflows, so the frame steps on every moving
		// call.
		if (tickCount > 0) {
		frame++;
				// Wraps frame 9 back to 0, keeping the index inside the ten-entry arrays.
				if (frame >= 10)
			frame = 0;
		// When a fish reaches the top it restarts at halved height + 50 + rangeY (resetOffset -50 +
		// 100), e.g. 910 for a halved height of 60 and rangeY 800, just below its start. x is kept.
		if (posY1 <=0) {
		wrapHeight1 = resetOffset + bitmapA.getHeight()+100 ;
		posY1=wrapHeight1 + rangeY ;
		}
		// The other three fish wrap independently by the same rule, each using its own bitmap
		// height.
		if (posY2 <=0) {
			wrapHeight2 = resetOffset + bitmapB.getHeight()+100 ;
			posY2=wrapHeight2 + rangeY;
			}
		if (posY3 <=0) {
			wrapHeight3 = resetOffset + bitmapC.getHeight()+100 ;
			posY3=wrapHeight3 + rangeY;
			}
		if (posY4 <=0) {
			wrapHeight4 = resetOffset + bitmapD.getHeight()+100 ;
			posY4=wrapHeight4 + rangeY;
			}
		}
		    }
		}
		

		/**
		 * Returns the flag set false in the constructor; no method of this class changes it.
		 */
		public boolean getFinished() {
			return finished;
		}


}
