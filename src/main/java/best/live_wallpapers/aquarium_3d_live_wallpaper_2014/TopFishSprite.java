/*
 * Animates four fish that sink down the screen from above the top edge. The constructor chooses
 * four ten-frame drawable id sets by type, gives each fish a random speed and x start, and parks
 * it one halved bitmap height above y 0. Each moving call to advance steps the shared frame index
 * and lowers every fish by twice its speed. A fish that passes its wrap height returns near the
 * top at its original x. draw paints the current frame 100 pixels above each stored y, and steer
 * pushes only the first fish toward a point, calling the empty onTurn hook.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.Random;

public class TopFishSprite {
	
	static Paint paint = new Paint();
	/**
	 * One parallel group per fish, suffixes 1 to 4 matching bitmaps A to D. posX/posY are the draw
	 * origin before the 100 pixel shift, speed is the fall per step, and startX is the x a fish
	 * returns to on each wrap.
	 */
	private float startX1, posY1, posY2, posY3, posY4, speed1, speed2, speed3, speed4,  posX1, posX2, posX3, posX4, startX2, startX3, startX4;
	private Bitmap bitmapA, bitmapB, bitmapC, bitmapD;
	/**
	 * Fixed at halved height plus rangeY. When a fish's y reaches it, the fish resets. For
	 * example, 40 + 800 = 840.
	 */
	private int wrapHeight1, wrapHeight2, wrapHeight3, wrapHeight4;
	/**
	 * A wrapped fish restarts at this plus its halved height. For example, height 40 gives y -10,
	 * drawn at -110.
	 */
	private int resetOffset = -50;
	private boolean finished;
	/**
	 * Subtracting this -8 moves the first fish 8 pixels in the positive direction; adding it moves
	 * 8 pixels back.
	 */
	private float stepX;
	/**
	 * Counts moving calls to advance. It is checked only after being incremented, so the frame
	 * steps on every such call.
	 */
	public int tickCount = 0;
	/**
	 * Last flag passed to advance.
	 */
	private boolean moving;
	public int cycleCount = 0;
	/**
	 * Ten drawable ids per fish, indexed by frame 0 to 9. They stay null unless the constructor's
	 * type matches a branch.
	 */
	int[] frameIdsA, frameIdsB, frameIdsC, frameIdsD;	
	Resources resources;
	
	
	/**
	 * Index of the frame decoded in the constructor for sizing; nothing here changes it from 0.
	 */
	int variantIndex = 0;
	
	/**
	 * Frame index shared by all four fish, cycled by advance and read by draw.
	 */
	public int frame = 0;
	
	public int getVariantIndex(){ return variantIndex;}
	
	
	/**
	 * fishType must be "0" to "4", otherwise the arrays stay null and the first decode throws a
	 * NullPointerException. rangeY is not stored; it only fixes the wrap heights.
	 */
	public TopFishSprite(Resources res, int rangeX, int rangeY, String fishType){
		
		this.resources = res;
	
	
			Bitmap imageA, imageB,imageC,	imageD;
			
					if(fishType.equals("0")){
						
						frameIdsA = new int[]{
								R.drawable.top1, 	R.drawable.top2,	R.drawable.top3, R.drawable.top4, 	R.drawable.top5,	
								R.drawable.top6, 	R.drawable.top7,	R.drawable.top8, R.drawable.top9, 	R.drawable.top10														
						};
						frameIdsB = new int[]{
								R.drawable.top11, 	R.drawable.top22,	R.drawable.top33, 	R.drawable.top44, 	R.drawable.top55,	
								R.drawable.top66, 	R.drawable.top77,	R.drawable.top88, 	R.drawable.top99, 	R.drawable.top110
						};
						frameIdsC = new int[]{
								R.drawable.top111, 	R.drawable.top222,	R.drawable.top333, 	R.drawable.top444, 	R.drawable.top555,	
								R.drawable.top666, 	R.drawable.top777,	R.drawable.top888, 	R.drawable.top999, 	R.drawable.top1110
						};
						frameIdsD = new int[]{
								R.drawable.top1111, 	R.drawable.top2222,	R.drawable.top3333, 	R.drawable.top4444, 	R.drawable.top5555,	
								R.drawable.top6666, 	R.drawable.top7777,	R.drawable.top8888, 	R.drawable.top9999, 	R.drawable.top11110
						};
					}
					else if(fishType.equals("1")){
						
						frameIdsA = new int[]{
								R.drawable.top1, 	R.drawable.top2,	R.drawable.top3, R.drawable.top4, 	R.drawable.top5,	
								R.drawable.top6, 	R.drawable.top7,	R.drawable.top8, R.drawable.top9, 	R.drawable.top10														
						};
						frameIdsB = new int[]{
								R.drawable.top1, 	R.drawable.top2,	R.drawable.top3, R.drawable.top4, 	R.drawable.top5,	
								R.drawable.top6, 	R.drawable.top7,	R.drawable.top8, R.drawable.top9, 	R.drawable.top10
						};
						frameIdsC = new int[]{
								R.drawable.top1, 	R.drawable.top2,	R.drawable.top3, R.drawable.top4, 	R.drawable.top5,	
								R.drawable.top6, 	R.drawable.top7,	R.drawable.top8, R.drawable.top9, 	R.drawable.top10
						};
						frameIdsD = new int[]{
								R.drawable.top1, 	R.drawable.top2,	R.drawable.top3, R.drawable.top4, 	R.drawable.top5,	
								R.drawable.top6, 	R.drawable.top7,	R.drawable.top8, R.drawable.top9, 	R.drawable.top10
						};
					}
					else if(fishType.equals("2")){
						
						frameIdsA = new int[]{
								R.drawable.top11, 	R.drawable.top22,	R.drawable.top33, R.drawable.top44, R.drawable.top55,	
								R.drawable.top66, 	R.drawable.top77,	R.drawable.top88, R.drawable.top99, R.drawable.top110														
						};
						frameIdsB = new int[]{
								R.drawable.top11, 	R.drawable.top22,	R.drawable.top33, R.drawable.top44, R.drawable.top55,	
								R.drawable.top66, 	R.drawable.top77,	R.drawable.top88, R.drawable.top99, R.drawable.top110
						};
						frameIdsC = new int[]{
								R.drawable.top11, 	R.drawable.top22,	R.drawable.top33, R.drawable.top44, R.drawable.top55,	
								R.drawable.top66, 	R.drawable.top77,	R.drawable.top88, R.drawable.top99, R.drawable.top110
						};
						frameIdsD = new int[]{
								R.drawable.top11, 	R.drawable.top22,	R.drawable.top33, R.drawable.top44, R.drawable.top55,	
								R.drawable.top66, 	R.drawable.top77,	R.drawable.top88, R.drawable.top99, R.drawable.top110
						};
					}
					else if(fishType.equals("3")){
						
						frameIdsA = new int[]{
								R.drawable.top111, 	R.drawable.top222,	R.drawable.top333, R.drawable.top444, 	R.drawable.top555,	
								R.drawable.top666, 	R.drawable.top777,	R.drawable.top888, R.drawable.top999, 	R.drawable.top1110														
						};
						frameIdsB = new int[]{
								R.drawable.top111, 	R.drawable.top222,	R.drawable.top333, R.drawable.top444, 	R.drawable.top555,	
								R.drawable.top666, 	R.drawable.top777,	R.drawable.top888, R.drawable.top999, 	R.drawable.top1110
						};
						frameIdsC = new int[]{
								R.drawable.top111, 	R.drawable.top222,	R.drawable.top333, R.drawable.top444, 	R.drawable.top555,	
								R.drawable.top666, 	R.drawable.top777,	R.drawable.top888, R.drawable.top999, 	R.drawable.top1110
						};
						frameIdsD = new int[]{
								R.drawable.top111, 	R.drawable.top222,	R.drawable.top333, R.drawable.top444, 	R.drawable.top555,	
								R.drawable.top666, 	R.drawable.top777,	R.drawable.top888, R.drawable.top999, 	R.drawable.top1110
						};
					}
					else if(fishType.equals("4")){
						
						frameIdsA = new int[]{
								R.drawable.top1111, 	R.drawable.top2222,	R.drawable.top3333, R.drawable.top4444, 	R.drawable.top5555,	
								R.drawable.top6666, 	R.drawable.top7777,	R.drawable.top8888, R.drawable.top9999, 	R.drawable.top11110														
						};
						frameIdsB = new int[]{
								R.drawable.top1111, 	R.drawable.top2222,	R.drawable.top3333, R.drawable.top4444, 	R.drawable.top5555,	
								R.drawable.top6666, 	R.drawable.top7777,	R.drawable.top8888, R.drawable.top9999, 	R.drawable.top11110
						};
						frameIdsC = new int[]{
								R.drawable.top1111, 	R.drawable.top2222,	R.drawable.top3333, R.drawable.top4444, 	R.drawable.top5555,	
								R.drawable.top6666, 	R.drawable.top7777,	R.drawable.top8888, R.drawable.top9999, 	R.drawable.top11110
						};
						frameIdsD = new int[]{
								R.drawable.top1111, 	R.drawable.top2222,	R.drawable.top3333, R.drawable.top4444, 	R.drawable.top5555,	
								R.drawable.top6666, 	R.drawable.top7777,	R.drawable.top8888, R.drawable.top9999, 	R.drawable.top11110
						};

					}
					
		       // These decodes serve only to build the halved copies whose sizes drive start, wrap
		       // and steer.
		       imageA = BitmapFactory.decodeResource(resources, frameIdsA[getVariantIndex()]);	
		       imageB = BitmapFactory.decodeResource(resources, frameIdsB[getVariantIndex()]);
		       imageC = BitmapFactory.decodeResource(resources, frameIdsC[getVariantIndex()]);	
		       imageD = BitmapFactory.decodeResource(resources, frameIdsD[getVariantIndex()]);
		
		       // Logs the engine count under the tag "bit" once per sprite built.
		       Log.d("bit", Rainservice.engineCount+"");
		
	Random random = new Random();
	
	// Each speed falls in [1, 3), since nextFloat is in [0, 1).
	speed1 = 1 + random.nextFloat() * 2 ;
	speed2 = 1 + random.nextFloat() * 2 ;
	speed3 = 1 + random.nextFloat() * 2 ;
	speed4 = 1 + random.nextFloat() * 2 ;
	
	// Halves each frame with filtering; odd sizes lose a pixel to integer division.
	bitmapA = Bitmap.createScaledBitmap(imageA, (imageA.getWidth()/2), (imageA.getHeight()/2), true);
	bitmapB = Bitmap.createScaledBitmap(imageB, (imageB.getWidth()/2), (imageB.getHeight()/2), true);
	bitmapC = Bitmap.createScaledBitmap(imageC, (imageC.getWidth()/2), (imageC.getHeight()/2), true);
	bitmapD = Bitmap.createScaledBitmap(imageD, (imageD.getWidth()/2), (imageD.getHeight()/2), true);

	// Each start x falls in [1, rangeX + 1). advance restores it on every wrap.
	startX1 = 1 + random.nextFloat() * rangeX;
	this.posX1 = startX1;
	startX2 = 1 + random.nextFloat() * rangeX;
	this.posX2 = startX2;
	startX3 = 1 + random.nextFloat() * rangeX;
	this.posX3 = startX3;
	startX4 = 1 + random.nextFloat() * rangeX;
	this.posX4 = startX4;
				
	// Starts each fish one halved height above 0. For example, height 40 gives y -40, drawn at
	// -140, so a full-size frame of about 80 pixels ends at -60, off the canvas.
	this.posY1 = -bitmapA.getHeight();
	wrapHeight1 = bitmapA.getHeight() + rangeY ;
	this.posY2 = -bitmapB.getHeight();
	wrapHeight2 = bitmapB.getHeight() + rangeY ;
	this.posY3 = -bitmapC.getHeight();
	wrapHeight3 = bitmapC.getHeight() + rangeY ;
	this.posY4 = -bitmapD.getHeight();
	wrapHeight4 = bitmapD.getHeight() + rangeY ;
	
	stepX = -8;

	
	finished = false;
	
	}
	
	
	/**
	 * Same rule as the rising sprite. It moves only the first fish, only rightward by 8, and then
	 * down or up by 8 depending on whether its one-third reference point is at or above y.
	 */
	public void steer(float x, float y){
		
		float fishScaledCenterX = posX1 + (bitmapA.getWidth()/3.0F);
		float fishScaledCenterY = posY1 + (bitmapA.getHeight()/3.0F);
		
		if (fishScaledCenterX <= x ){
		posX1 = posX1 - stepX;
		if (fishScaledCenterY <= y) {
			posY1 = posY1 - stepX;
			// Runs only when the fish has just been nudged vertically, in either branch.
			onTurn();
		} else {
			posY1 = posY1 + stepX;
			onTurn();
		}
		}
		
	}
	
   /**
    * Empty hook called after each steer nudge; a subclass overriding it runs code on every such
    * move.
    */
   public void onTurn(){
	   
   }
	
	/**
	 * Decodes the current frame from all four sets at full size on each call and draws with a null
	 * paint, so the paint argument has no effect.
	 */
	public void draw(Canvas canvas, Paint paint) {
		Bitmap imageA, imageB,imageC,	imageD ;
	       imageA = BitmapFactory.decodeResource(resources, frameIdsA[frame]);
			imageB = BitmapFactory.decodeResource(resources, frameIdsB[frame]);
			imageC = BitmapFactory.decodeResource(resources, frameIdsC[frame]);
			imageD = BitmapFactory.decodeResource(resources, frameIdsD[frame]);
		  
		canvas.drawBitmap(imageA , posX1, (posY1 -100), null );
		canvas.drawBitmap(imageB , posX2, (posY2 -100), null );
		canvas.drawBitmap(imageC , posX3, (posY3 -100), null );
		canvas.drawBitmap(imageD , posX4, (posY4 -100), null );
	}

	/**
	 * With moving false the positions and frame stay as they are.
	 */
	public void advance(boolean  moving) {
		this.moving = moving;
		if (moving) {
			
			posY1 += speed1;
			posY2 += speed2;
			posY3 += speed3;
			posY4 += speed4;
			tickCount++;
			
		// True after each increment until overflow, so frame advances every moving call and the
		// wrap checks always run.
		if (tickCount > 0) {
		frame++;
				if (frame >= 10)
			frame = 0;
				// Writes tickCount to standard output on every moving call.
				System.out.println("SSSSSSSSSSS  " +tickCount);
		
		
		
	    // This second step, after the one above, lowers each fish by twice its speed per call. For
	    // example, speed 1.5 gives 3 pixels.
	    posY1 += speed1;
		if (posY1 >= wrapHeight1) {
		// The y check follows the second step. With height 40 and rangeY 800, a fish at or past
		// 840 jumps to -10, and its x returns to startX1, undoing any steer offset.
		posY1 = resetOffset + bitmapA.getHeight();
		posX1 = startX1;
		}
		// The other three fish wrap by the same rule, each printing a message when it resets.
		posY2 += speed2;
			if (posY2 >= wrapHeight2) {
				posY2 = resetOffset + bitmapB.getHeight();
				posX2 = startX2;
				System.out.println("We are in the Second Object");
			}
			posY3 += speed3;
			if (posY3 >= wrapHeight3) {
				posY3 = resetOffset + bitmapC.getHeight();
				posX3 = startX3;
				System.out.println("We are in the Thrid Object");
			}
			posY4 += speed4;
			if (posY4 >= wrapHeight4) {
				posY4 = resetOffset + bitmapD.getHeight();
				posX4 = startX4;
				System.out.println("We are in the Fourth Object");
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
