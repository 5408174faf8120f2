/*
 * Runs an animated live wallpaper. A handler message calls drawFrame, which adds sprites on a
 * frame counter, moves them and paints the scene onto the surface. The scene is drawn in layers:
 * background, bubbles, two fish lists, falling leaves, then a swaying foreground leaf. Each posted
 * frame queues the next message with the speed preference as its delay, so the loop runs only
 * while frames post. onCreate loads bitmaps and preferences, and onSurfaceCreated measures the
 * canvas, loads the background and starts the loop. Touches mark nearby sprites as dodging and
 * start the sway, and preference changes update counts, types and background while running.
 */
package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;
import java.util.Random;

/**
 * Also serves as its own preference listener and gesture listener; onCreate registers it for both.
 */
class AquariumEngine extends WallpaperService.Engine
  implements SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener
{
  private Bitmap background;
  /**
   * Holds Leaf objects built from bubbleBitmap; drawFrame grows it to at most 101 entries, but
   * only the first 10 are drawn or hit-tested.
   */
  private ArrayList bubbles;
  private Bitmap bubbleBitmap;
  private Bitmap leaf1;
  private Bitmap leaf1Scaled;
  private Bitmap leaf2;
  private Bitmap leaf2Scaled;
  private Bitmap leaf3;
  private Bitmap leaf3Scaled;
  private Bitmap leaf4;
  private Bitmap leaf4Scaled;
  private Bitmap leaf5;
  private Bitmap leaf5Scaled;
  private Bitmap leaf7;
  private Bitmap leaf7Scaled;
  private Bitmap leaf1Shadow;
  private Bitmap leaf1ShadowScaled;
  private Bitmap leaf2Shadow;
  private Bitmap leaf2ShadowScaled;
  private Bitmap leaf3Shadow;
  private Bitmap leaf3ShadowScaled;
  private Bitmap leaf4Shadow;
  private Bitmap leaf4ShadowScaled;
  private Bitmap leaf5Shadow;
  private Bitmap leaf5ShadowScaled;
  private Bitmap leaf7Shadow;
  private Bitmap leaf7ShadowScaled;
  /**
   * Number drawn from each fish list, parsed from fallingdrop_number; the lists themselves can
   * hold up to 101 fish.
   */
  private int fishCount;
  private ArrayList downFishes;
  private String downFishType;
  private int fallingLeafCount;
  /**
   * Holds Fish objects built from the scaled leaf bitmaps; only the first fallingLeafCount are
   * drawn or hit-tested.
   */
  private ArrayList fallingLeaves;
  private Handler frameHandler;
  private GestureDetector gestureDetector;
  /**
   * Delay in milliseconds between frames, parsed from leaf_falling_speed, so a larger value slows
   * the whole animation.
   */
  private int fallingSpeed;
  private Paint paint;
  /**
   * Set to -1 in onCreate so the first frame sees 0, which passes every spawn test for multiples
   * of 5 and 10; it wraps to 0 at 10000.
   */
  private int frameCounter;
  /**
   * Canvas size read in onSurfaceCreated and passed to every sprite, while displayWidth and
   * displayHeight come from the resources' display metrics.
   */
  private int screenHeight;
  private int screenWidth;
  private String paperBackground;
  private Random random;
  private String leafColorFlag;
  /**
   * The foreground leaf's vertical offset; it is not reset when a sway ends, so the next sway
   * starts from the last value.
   */
  public float swayOffset = 20.0f;
  /**
   * Last touch point, -1 before any touch; dodging sprites are given it on every frame.
   */
  private float touchX, touchY;
  private float swaySpeed = 1.0f;
  boolean swaying = false;
  /**
   * Frames drawn in the current sway; drawFrame ends the sway once this passes 100.
   */
  private int swayTicks = 0;
  private ArrayList upFishes;
  private String upFishType;
  private float backgroundOffset = 0;
  boolean showForegroundLeaf;
  boolean showFishes;
  boolean showLeavesAndBubbles;
  final Rainservice service;
  /**
   * Page offset from onOffsetsChanged; drawBackground shifts the background left by displayWidth
   * times this value.
   */
  float scrollOffset;
  private int displayHeight;

	private int displayWidth;

	/**
	 * The qualified super call is needed because WallpaperService.Engine is an inner class of the
	 * service; display metrics are read here, before any surface exists.
	 */
	AquariumEngine(Rainservice wallpaperService) {
		wallpaperService.super();
		service = wallpaperService;
		frameHandler = new EngineHandler(this);
		final DisplayMetrics metrics = service.getResources()
				.getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;

	}

	/**
	 * Called by EngineHandler for each frame: spawns sprites on the frame counter, moves and draws
	 * them onto the locked canvas, and queues the next frame.
	 */
	final void drawFrame() {
    
		this.frameCounter += 1;
		
		if (this.frameCounter >= 10000) {
			this.frameCounter = 0;
		}
		
    if (showFishes) {
	      // Every 5th frame adds one up fish and one down fish while a list holds fewer than 101,
	      // so each list stops at 101; at the default 20 ms delay that takes at least 101 × 5 × 20
	      // ms, about 10 s.
	      if ((this.frameCounter % 5 == 0) && (this.upFishes.size() < 101))
	      {
	    	  this.upFishes.add(new FishSprite(this.service.getResources(), this.screenWidth, this.screenHeight, this.upFishType));
	      }
	      if ((this.frameCounter % 5 == 0) && (this.downFishes.size() < 101))
	      {
	    	  this.downFishes.add(new TopFishSprite(this.service.getResources(), this.screenWidth, this.screenHeight, this.downFishType));
	      }
    }

    if (showLeavesAndBubbles) {
	      // Leaves spawn every 10th frame, half the fish rate, with the same cap of 101.
	      if ((this.frameCounter % 10 == 0) && (this.fallingLeaves.size() < 101))
	      {
	        // leaf1 stays the choice when the flag is none of "0" to "6".
	        Bitmap leafRoot = this.leaf1Scaled;
	        Bitmap leafShadowRoot = this.leaf1ShadowScaled;
	        // Flag "0" draws one of the six leaf pairs at random for each new leaf; "1" to "6" fix
	        // the pair, with "6" mapping to leaf7.
	        if (this.leafColorFlag.equals("0"))
	          switch (1 + this.random.nextInt(6))
	          {
	          case 1:
	            leafRoot = this.leaf1Scaled;
	            leafShadowRoot = this.leaf1ShadowScaled;
	            break;
	          case 2:
	            leafRoot = this.leaf2Scaled;
	            leafShadowRoot = this.leaf2ShadowScaled;
	            break;
	          case 3:
	            leafRoot = this.leaf3Scaled;
	            leafShadowRoot = this.leaf3ShadowScaled;
	            break;
	          case 4:
	            leafRoot = this.leaf4Scaled;
	            leafShadowRoot = this.leaf4ShadowScaled;
	            break;
	          case 5:
	            leafRoot = this.leaf5Scaled;
	            leafShadowRoot = this.leaf5ShadowScaled;
	            break;
	          case 6:
	            leafRoot = this.leaf7Scaled;
	            leafShadowRoot = this.leaf7ShadowScaled;
	            break;
	          default:
	            leafRoot = this.leaf1Scaled;
	            leafShadowRoot = this.leaf1ShadowScaled;
	            break;
	        }
	        else if (this.leafColorFlag.equals("1"))
	        {
	          leafRoot = this.leaf1Scaled;
	          leafShadowRoot = this.leaf1ShadowScaled;
	        }
	        else if (this.leafColorFlag.equals("2"))
	        {
	          leafRoot = this.leaf2Scaled;
	          leafShadowRoot = this.leaf2ShadowScaled;
	        }
	        else if (this.leafColorFlag.equals("3"))
	        {
	          leafRoot = this.leaf3Scaled;
	          leafShadowRoot = this.leaf3ShadowScaled;
	        }
	        else if (this.leafColorFlag.equals("4"))
	        {
	          leafRoot = this.leaf4Scaled;
	          leafShadowRoot = this.leaf4ShadowScaled;
	        }
	        else if (this.leafColorFlag.equals("5"))
	        {
	          leafRoot = this.leaf5Scaled;
	          leafShadowRoot = this.leaf5ShadowScaled;
	        }
	        else if (this.leafColorFlag.equals("6"))
	        {
	          leafRoot = this.leaf7Scaled;
	          leafShadowRoot = this.leaf7ShadowScaled;
	        }
	        // Fish takes the screen height before the width, the reverse of the other sprite
	        // constructors here.
	        Fish fallingLeaf = new Fish(leafRoot, leafShadowRoot, this.screenHeight, this.screenWidth);
	        this.fallingLeaves.add(fallingLeaf);
	      }
	      if ((this.frameCounter % 5 == 0) && (this.bubbles.size() < 101))
	      {
	        Leaf bubble = new Leaf(this.bubbleBitmap, this.screenWidth, this.screenHeight);
	        this.bubbles.add(bubble);
	      }
    }
	    SurfaceHolder surfaceHolder = getSurfaceHolder();
	    Canvas canvas = null;
	    try
			{
				surfaceHolder = getSurfaceHolder();
				// If lockCanvas returns null, drawBackground throws inside the try; the finally
				// block then sees no canvas, posts nothing and queues no next frame.
				canvas = surfaceHolder.lockCanvas();
				drawBackground(canvas);

				// Stays 0 while not swaying, so the foreground leaf sits at y 0 between sways.
				int offset=0;
				
				// after a touch the foreground leaf swings between -18 and 18 for about 100 frames
				if (swaying) {
					
					
					// Starting from 20 at speed 1.0, the first swaying frame flips the speed to
					// -1.8 and draws at (int) 18.2 = 18; the offset then drops 1.8 per frame until
					// it reaches -18 or below and turns back up.
					if (swayOffset >= 18)
						swaySpeed = -1.8f;
					else if (swayOffset <= -18)
						swaySpeed = 1.8f;

					offset = (int)(swayOffset += swaySpeed);
					
					swayTicks++;
				}


			// Tested every frame, so the sway ends on the frame that brings swayTicks to 101.
			if (swayTicks > 100)
				swaying = false;

	      // The count drawn is the preference value, or the list size while a list holds fewer.
	      // Both fish lists use fishCount, and bubbles use a fixed 10.
	      int upFishCount = Math.min(this.fishCount, this.upFishes.size());
	      int downFishCount = Math.min(this.fishCount, this.downFishes.size());
	      
	      int fallingLeafCnt = Math.min(this.fallingLeafCount, this.fallingLeaves.size());
	      
	      int bubbleCount = Math.min(10, this.bubbles.size());


	      int bubbleIndex = 0;

	      // The order of these loops sets the layering: bubbles, then up fish, down fish, falling
	      // leaves, with the foreground leaf drawn last on top.
	      while (bubbleIndex < bubbleCount)
	      {
	        Leaf bubble = (Leaf)this.bubbles.get(bubbleIndex);
	        // A bubble marked dodging in onDown gets the last touch point each frame instead of
	        // its normal move.
	        if (bubble.isDodging())
	          bubble.dodge(this.touchX, this.touchY);
	        else
	          bubble.move(true);
	        bubble.draw(canvas, this.paint);
	        bubbleIndex++;
	      }

	     

	      for (int i = 0; i < upFishCount; i++)
	      {
	        FishSprite upFish = (FishSprite)this.upFishes.get(i);
	        // Fish use getFinished as their switch: when set, steer gets the last touch point;
	        // otherwise the fish advances.
	        if (upFish.getFinished())
	          upFish.steer(this.touchX, this.touchY);
	        else
	          upFish.advance(true);
	        upFish.draw(canvas, this.paint);
	      }

	      for (int i = 0; i < downFishCount; i++)
	      {
	        TopFishSprite downFish = (TopFishSprite)this.downFishes.get(i);
	        if (downFish.getFinished())
	          downFish.steer(this.touchX, this.touchY);
	        else
	          downFish.advance(true);
	        downFish.draw(canvas, this.paint);
	      }

	      int leafIndex = 0;

			  while (leafIndex < fallingLeafCnt) {
				  Fish fallingLeaf = (Fish) this.fallingLeaves.get(leafIndex);
				  if (fallingLeaf.isDodging())
					  fallingLeaf.dodge(this.touchX, this.touchY);
				  else
					  fallingLeaf.move(true);
				  fallingLeaf.draw(canvas, this.paint);
				  leafIndex++;
			  }

			// The unscaled leaf1 is drawn at x 0 with the sway offset as its y.
			if (showForegroundLeaf) {
				canvas.save();
				canvas.drawBitmap(leaf1, 0, offset, paint);
				canvas.restore();
			}

		} catch (Exception exception) {
			// the canvas is still posted in the finally block
			exception.printStackTrace();
		} finally {
			// The next frame is queued fallingSpeed ms later, but only after a successful post; an
			// IllegalArgumentException while posting stops the loop until onSurfaceCreated sends a
			// new message.
			if (canvas != null)
				try {
					surfaceHolder.unlockCanvasAndPost(canvas);
					frameHandler.sendEmptyMessageDelayed(0, fallingSpeed);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

	    }
	}

	AlphaAnimation fadeAnimation;

	boolean	showLeaf;
	/**
	 * With displayWidth 1080 and a 2160-wide background, scrollOffset 0 shows x 0 to 1080, and
	 * scrollOffset 1 translates by -1080 to show the right half.
	 */
	private void drawBackground(Canvas canvas) {
		canvas.save();
		canvas.translate(-displayWidth * scrollOffset, 0);
		canvas.drawBitmap(background, backgroundOffset, 0, paint);
		canvas.restore();
	}

	/**
	 * Maps the index "0" to "5" to six drawables, recycling the old background first so only one
	 * is held. The result keeps the width chosen by decodeScaledBitmap but is stretched to
	 * screenHeight, so it must run after onSurfaceCreated has set that height, since
	 * createScaledBitmap rejects a height of 0.
	 */
	private void loadBackground(String index) {
		Bitmap bitmap = null;

		if ((this.background != null) && (!this.background.isRecycled())) {
			this.background.recycle();
			this.background = null;
		}

		if (index.equals("0")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_1);
		} else if (index.equals("1")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_2);
		} else if (index.equals("2")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_3);
		} else if (index.equals("3")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_4);
		} else if (index.equals("4")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_5);
		} else if (index.equals("5")) {
			bitmap = decodeScaledBitmap(service.getResources(),
					R.drawable.bg_6);
		}
		background = Bitmap.createScaledBitmap(bitmap,
				bitmap.getWidth(), this.screenHeight, true);
	}

	/**
	 * Scales the image to the display height unless that leaves it narrower than two display
	 * widths; in that case it scales to exactly two widths. For a 1080x1920 display and a
	 * 1000x1200 image, 1920/1200 = 1.6 gives a width of 1600 < 2160, so it returns 2160/1000 =
	 * 2.16.
	 */
	float computeScale(int width, int height) {
		float scale = (float) this.displayHeight / height;
		return width * scale < this.displayWidth * 2 ? (float) (2 * this.displayWidth) / width : scale;
	}

	/**
	 * The first pass with inJustDecodeBounds reads only the image size, which computeScale turns
	 * into the target size; the second pass decodes the full bitmap, which is then resized without
	 * filtering.
	 */
	public Bitmap decodeScaledBitmap(Resources resources, int resid) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resid, options);
		int height = options.outHeight;
		int width = options.outWidth;
		float scale = computeScale(width, height);
		int scaledWidth = (int) (scale * width);
		int scaledHeight = (int) (scale * height);
		options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resid, options);

		// On OutOfMemoryError it waits 500 ms and tries the resize again, repeating until one
		// succeeds; an interrupt during the wait only prints the error.
		for (;;) {
			try {
				return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
			} catch (OutOfMemoryError error) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException interruptedexception) {
					error.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the sprite lists, decodes all leaf and bubble bitmaps and reads the preferences; the
	 * engine lifecycle runs this before any surface callback, so the frame loop can rely on these
	 * fields.
	 */
	public void onCreate(SurfaceHolder holder) {
		super.onCreate(holder);
		// Without this the engine receives no onTouchEvent calls, so neither the sway nor any
		// dodging would start.
		setTouchEventsEnabled(true);
		upFishes = new ArrayList();
		downFishes = new ArrayList();
		fallingLeaves = new ArrayList();
		bubbles = new ArrayList();

		bubbleBitmap = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.bubble);

		leaf1 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf1);

		leaf1Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf1shdw);

		leaf2 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf2);

		leaf2Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf2shdw);

		leaf3 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf3);

		leaf3Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf3shdw);

		leaf4 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf4);

		leaf4Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf4shdw);

		leaf5 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf5);

		leaf5Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf5shdw);

		leaf7 = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf7);

		leaf7Shadow = BitmapFactory.decodeResource(service.getResources(),
				R.drawable.leaf7shdw);

		// scaled bitmap

		this.leaf1Scaled = Bitmap.createScaledBitmap(this.leaf1,
				this.leaf1.getWidth() - 20, this.leaf1.getHeight() - 20,
				true);

		// Each scaled copy is 20 px smaller in both dimensions, so every leaf image must exceed 20
		// px each way or createScaledBitmap throws; drawFrame hands these copies to new leaves.
		this.leaf1ShadowScaled = Bitmap.createScaledBitmap(this.leaf1Shadow,
				this.leaf1Shadow.getWidth() - 20,
				this.leaf1Shadow.getHeight() - 20, true);

		this.leaf2Scaled = Bitmap.createScaledBitmap(this.leaf2,
				this.leaf2.getWidth() - 20, this.leaf2.getHeight() - 20, true);

		this.leaf2ShadowScaled = Bitmap.createScaledBitmap(this.leaf2Shadow,
				this.leaf2Shadow.getWidth() - 20,
				this.leaf2Shadow.getHeight() - 20, true);

		this.leaf3Scaled = Bitmap.createScaledBitmap(this.leaf3,
				this.leaf3.getWidth() - 20, this.leaf3.getHeight() - 20, true);

		this.leaf3ShadowScaled = Bitmap.createScaledBitmap(this.leaf3Shadow,
				this.leaf3Shadow.getWidth() - 20,
				this.leaf3Shadow.getHeight() - 20, true);

		this.leaf4Scaled = Bitmap.createScaledBitmap(this.leaf4,
				this.leaf4.getWidth() - 20, this.leaf4.getHeight() - 20, true);

		this.leaf4ShadowScaled = Bitmap.createScaledBitmap(this.leaf4Shadow,
				this.leaf4Shadow.getWidth() - 20,
				this.leaf4Shadow.getHeight() - 20, true);

		this.leaf5Scaled = Bitmap.createScaledBitmap(this.leaf5,
				this.leaf5.getWidth() - 20, this.leaf5.getHeight() - 20, true);

		this.leaf5ShadowScaled = Bitmap.createScaledBitmap(this.leaf5Shadow,
				this.leaf5Shadow.getWidth() - 20,
				this.leaf5Shadow.getHeight() - 20, true);

		this.leaf7Scaled = Bitmap.createScaledBitmap(this.leaf7,
				this.leaf7.getWidth() - 20, this.leaf7.getHeight() - 20, true);

		this.leaf7ShadowScaled = Bitmap.createScaledBitmap(this.leaf7Shadow,
				this.leaf7Shadow.getWidth() - 20,
				this.leaf7Shadow.getHeight() - 20, true);

		fadeAnimation = new AlphaAnimation(1, 1);
		fadeAnimation.setDuration(System.currentTimeMillis());
		fadeAnimation.setAnimationListener(new FadeListener(this));

		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.random = new Random();
		this.frameCounter = -1;
		this.gestureDetector = new GestureDetector(this);

		this.touchX = (-1.0F);
		this.touchY = (-1.0F);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this.service);
		// Matched by the unregister call in onDestroy; from here on, changes reach
		// onSharedPreferenceChanged.
		preferences
				.registerOnSharedPreferenceChangeListener(this);
		String speedValue = preferences.getString("leaf_falling_speed",
				"20");
		String fishCountValue = preferences
				.getString("fallingdrop_number", "1");
		String leafCountValue = preferences.getString("numof_falling_leafs",
				"10");
		// Integer.parseInt throws NumberFormatException if a stored value is not a whole number.
		this.fishCount = Integer.parseInt(fishCountValue);
		this.fallingLeafCount = Integer.parseInt(leafCountValue);
		this.fallingSpeed = Integer.parseInt(speedValue);
		this.paperBackground = preferences.getString("paper_background", "0");
		this.leafColorFlag = preferences.getString("colorleaf_flag", "0");
		preferences.getString("drop_selection", "0");
		this.upFishType = preferences.getString("moving_up_fishes", "0");
		this.downFishType = preferences.getString("moving_down_fishes", "0");

		this.showForegroundLeaf = preferences.getBoolean("showrain", true);
		this.showFishes = preferences.getBoolean("showfallingdrops", true);
		this.showLeavesAndBubbles = preferences.getBoolean("showstaticdrops", true);
	}

	/**
	 * Pending frame messages are removed first, so a queued drawFrame cannot run against recycled
	 * bitmaps.
	 */
	public void onDestroy() {
		frameHandler.removeMessages(0);
		// The sprite bitmaps are loaded only in onCreate, so they are released here and not with
		// the surface.
		if (this.bubbleBitmap != null) {
			this.bubbleBitmap.recycle();
			this.bubbleBitmap = null;
		}
		if (this.leaf1Scaled != null) {
			this.leaf1Scaled.recycle();
			this.leaf1Scaled = null;
		}
		if (this.leaf1ShadowScaled != null) {
			this.leaf1ShadowScaled.recycle();
			this.leaf1ShadowScaled = null;
		}
		if (this.leaf2Scaled != null) {
			this.leaf2Scaled.recycle();
			this.leaf2Scaled = null;
		}
		if (this.leaf2ShadowScaled != null) {
			this.leaf2ShadowScaled.recycle();
			this.leaf2ShadowScaled = null;
		}
		if (this.leaf3Scaled != null) {
			this.leaf3Scaled.recycle();
			this.leaf3Scaled = null;
		}
		if (this.leaf3ShadowScaled != null) {
			this.leaf3ShadowScaled.recycle();
			this.leaf3ShadowScaled = null;
		}
		if (this.leaf4Scaled != null) {
			this.leaf4Scaled.recycle();
			this.leaf4Scaled = null;
		}
		if (this.leaf4ShadowScaled != null) {
			this.leaf4ShadowScaled.recycle();
			this.leaf4ShadowScaled = null;
		}
		if (this.leaf5Scaled != null) {
			this.leaf5Scaled.recycle();
			this.leaf5Scaled = null;
		}
		if (this.leaf5ShadowScaled != null) {
			this.leaf5ShadowScaled.recycle();
			this.leaf5ShadowScaled = null;
		}
		if (this.leaf7Scaled != null) {
			this.leaf7Scaled.recycle();
			this.leaf7Scaled = null;
		}
		if (this.leaf7ShadowScaled != null) {
			this.leaf7ShadowScaled.recycle();
			this.leaf7ShadowScaled = null;
		}
		PreferenceManager.getDefaultSharedPreferences(service)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Marks sprites near the touch as dodging. A sprite qualifies when it is not already dodging
	 * and its centre lies within 100 px of the touch on both axes, unless its centre x equals the
	 * touch x exactly. For example, a leaf at posX 50 with an 80-wide bitmap has centre x 90, so a
	 * touch at x 150, 60 px away, qualifies if y is also within range.
	 */
	public boolean onDown(MotionEvent motionEvent) {
		this.touchX = motionEvent.getX();
		this.touchY = motionEvent.getY();
		int leafCount = Math.min(this.fallingLeafCount, this.fallingLeaves.size());
		int leafIndex = 0;
		
			  while (leafIndex < leafCount) {
				  Fish fallingLeaf = (Fish)this.fallingLeaves.get(leafIndex);
				  float centerX = fallingLeaf.getPosX() + fallingLeaf.getBodyBitmap().getWidth() / 2.0F;
				  float centerY = fallingLeaf.getPosY() + fallingLeaf.getBodyBitmap().getHeight() / 2.0F;
				  if ((!fallingLeaf.isDodging()) && (Math.abs(centerX - this.touchX) <= 100.0F) && (Math.abs(centerY - this.touchY) <= 100.0F) && (centerX != this.touchX))
					  fallingLeaf.setDodging(true);
				  leafIndex++;
			  }

		// Only the first 10 bubbles are tested, the same 10 that drawFrame draws.
		int bubbleCount = Math.min(10, this.bubbles.size());
		for (int i = 0; i < bubbleCount; i++) {

			Leaf bubble = (Leaf) this.bubbles.get(i);
			// A bubble's posY is its horizontal coordinate and posX its vertical one.
			float centerX = bubble.getPosY()
					+ bubble.getBitmap().getWidth()
					/ 2.0F;
			float centerY = bubble.getPosX()
					+ bubble.getBitmap().getHeight()
					/ 2.0F;
			if ((!bubble.isDodging()) && (Math.abs(centerX - this.touchX) <= 100.0F)
					&& (Math.abs(centerY - this.touchY) <= 100.0F)
					&& (centerX != this.touchX)) {
				bubble.setDodging(true);
			}
		}
		// onTouchEvent ignores the gesture detector's result, so these gesture return values have
		// no effect in this class.
		return false;
	}

	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent motionEvent) {
	}

	/**
	 * The launcher reports xOffset from 0 on the leftmost page to 1 on the rightmost;
	 * drawBackground applies it on the next frame.
	 */
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		this.scrollOffset = xOffset;
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
				yOffsetStep, xPixelOffset, yPixelOffset);
	}

	public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float distanceX, float distanceY) {
		return true;
	}

	/**
	 * Five keys are handled here; keys outside them, such as the speed, the leaf count and the
	 * three show flags, keep the values onCreate read.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (key.equals("fallingdrop_number")) {
			this.fishCount = Integer.parseInt(sharedPreferences.getString(key, "1"));

			
      } else if (key.equals("moving_down_fishes")) {
    	  this.downFishType = sharedPreferences.getString(key, "0");
		  // Emptying the list makes drawFrame respawn fish of the new type, one every five frames.
		  this.downFishes.removeAll(this.downFishes);
      } else if (key.equals("moving_up_fishes")) {
    	  this.upFishType = sharedPreferences.getString(key, "0");
		this.upFishes.removeAll(this.upFishes);
			
	      } else if (key.equals("paper_background")) {
	  		this.paperBackground = sharedPreferences.getString(key, "0");
	  		loadBackground(this.paperBackground);
	  	} else if (key.equals("colorleaf_flag")) {
	  		this.leafColorFlag = sharedPreferences.getString(key, "0");
	  		// Existing leaves keep the bitmaps they were built with, so the list is emptied and
	  		// refilled using the new flag.
	  		this.fallingLeaves.removeAll(this.fallingLeaves);
	  	}
	}

	public void onShowPress(MotionEvent motionEvent) {
	}

	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	public void onSurfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
	}

	/**
	 * Locks a canvas only to read the surface size and load the background at that height, posts
	 * it unchanged, then starts the frame loop with an immediate message.
	 */
	public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
		super.onSurfaceCreated(surfaceHolder);
		Canvas canvas = null;
		try {
			canvas = surfaceHolder.lockCanvas();
			screenHeight = canvas.getHeight();
			this.screenWidth = canvas.getWidth();
			loadBackground(this.paperBackground);
		} catch (Exception exception) {
			// the canvas is still posted in the finally block
		} finally {
			if (canvas != null)
				try {
					surfaceHolder.unlockCanvasAndPost(canvas);
					// What 0 is the message EngineHandler turns into a frame.
					frameHandler.sendEmptyMessage(0);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

		}
	}

	/**
	 * Frames are stopped before the background is recycled, because drawBackground draws it;
	 * onSurfaceCreated loads a fresh one.
	 */
	public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
		this.frameHandler.removeMessages(0);
		if (this.background != null) {
			this.background.recycle();
			this.background = null;
		}
		super.onSurfaceDestroyed(surfaceHolder);
	}

	/**
	 * A down touch starts a sway only when none is running, so taps during a sway neither restart
	 * nor lengthen it.
	 */
	public void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!swaying) {
				swaying = true;
				swayTicks = 0;
			}
			break;
		}

		gestureDetector.onTouchEvent(event);

	}


	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
	}

}
