package net.dravator.xwxc.commen;

import android.graphics.Rect;
import android.view.View;

/**
 * Whether a point lies on a view.
 */
public class ViewConstansPointUtil {

	/**
	 * x and y are relative to the view's parent, as MotionEvent.getX/getY of the parent's touch
	 * listener.
	 */
	public static boolean checkViewConstansPoint(View view, int x, int y) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect rect = new Rect();
		view.getHitRect(rect);
		return rect.contains(x, y);
	}
}
