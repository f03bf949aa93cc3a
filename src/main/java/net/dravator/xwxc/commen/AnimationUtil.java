package net.dravator.xwxc.commen;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small animations built in code.
 */
public class AnimationUtil {

	/**
	 * Moves a view horizontally from fromX to toX (pixels) in duration ms.
	 */
	public static Animation slideHorizontalAnimation(int fromX, int toX, int duration) {
		Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setDuration(duration);
		return animation;
	}

	/**
	 * Starts the animation on the view after startOffset ms.
	 */
	public static void startAnimation(View view, Animation animation, int startOffset) {
		animation.setStartOffset(startOffset);
		view.startAnimation(animation);
	}

	/**
	 * Fades and grows a popup in from its centre.
	 */
	public static Animation inAnimation() {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.setDuration(200);
		return set;
	}
}
