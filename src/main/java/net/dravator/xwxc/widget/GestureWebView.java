/*
 * WebView that feeds every touch through a GestureDetector and reports vertical flings and single
 * taps to an optional callback as integer orientation codes. Touches go from onTouch to the
 * detector and then to the OnGestureListener methods here. onTouch returns the detector's result,
 * which is false except for a fling with a null event. So in most cases the WebView's own touch
 * handling still runs, and scrolling and links keep working.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class GestureWebView extends WebView implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	public GestureWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		setOnTouchListener(this);
	}

	public void loadHtml(String content) {

		try {
			loadDataWithBaseURL(null, content, "text/html", ENCODING, null);
		} catch (Exception e) {
		}
	}

	private static final String ENCODING = "utf-8";
	public static final int ORIENTATION_TOP_TO_DOWN = 1;
	public static final int ORIENTATION_DOWN_TO_TOP = 2;
	public static final int ORIENTATION_TOUCH = 3;

	/**
	 * Initialized before the constructor body calls setOnTouchListener. The detector calls back
	 * into this object.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(this);

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling can arrive without its start event. It is then consumed and no callback is made.
		if (e1 == null || e2 == null) {
			return true;
		} else {
			// Positive Y velocity means the finger moved down the screen and is reported as
			// TOP_TO_DOWN. A velocity of exactly zero reports nothing.
			if (velocityY > 0) {
				if (iSliderOrientationCallBack != null) {
					iSliderOrientationCallBack
							.orientation(ORIENTATION_TOP_TO_DOWN);
				}
			} else if (velocityY < 0) {
				if (iSliderOrientationCallBack != null) {
					iSliderOrientationCallBack
							.orientation(ORIENTATION_DOWN_TO_TOP);
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Every completed single tap is reported as ORIENTATION_TOUCH, even one on a link, because
		// returning false lets the WebView handle the tap as well.
		if (iSliderOrientationCallBack != null) {
			iSliderOrientationCallBack.orientation(ORIENTATION_TOUCH);
		}
		return false;
	}

	private ISliderOrientationCallBack iSliderOrientationCallBack;

	public ISliderOrientationCallBack getiSliderOrientationCallBack() {
		return iSliderOrientationCallBack;
	}

	public void setiSliderOrientationCallBack(
			ISliderOrientationCallBack iSliderOrientationCallBack) {
		this.iSliderOrientationCallBack = iSliderOrientationCallBack;
	}

	public interface ISliderOrientationCallBack {
		public abstract void orientation(int orientation);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		boolean consume=false;
		if(mGestureDetector != null){
			consume=mGestureDetector.onTouchEvent(ev);
		}
		return consume;
	}

}
