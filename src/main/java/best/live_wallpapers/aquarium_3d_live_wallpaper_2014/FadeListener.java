package best.live_wallpapers.aquarium_3d_live_wallpaper_2014;

import android.view.animation.Animation;

/**
 * Listens to the engine's fade animation. It holds the engine for the animation's lifetime.
 */
class FadeListener implements Animation.AnimationListener {
	final AquariumEngine engine;

	FadeListener(AquariumEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
