/*
 * Shows a supplied view as a popup whose bottom edge sits at a touch point, centred on it
 * horizontally. The constructor creates the PopupWindow, installs a touch interceptor that closes
 * it on outside touches, and attaches an entry animation to the content view. show() needs the
 * triggering MotionEvent and any view in the target window, and it reuses the same content view on
 * every call. dismissQuickActionBar closes the popup, either directly or from the interceptor.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹出式菜单，加上一层动画效果
 */
public class PopupWindowTools {
	private PopupWindow popupWindow = null;
	private View qaBarRoot = null;

	public PopupWindowTools(Context context,View view) {
		popupWindow = new PopupWindow(context);
		// Outside touches are consumed and close the popup; returning false for every other event
		// leaves it to the popup's normal handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismissQuickActionBar();
					return true;
				}
				return false;
			}
		});
		qaBarRoot = view;
		// The animation is attached once here; show() does not attach it again.
		Animation actionsLayoutAnim = AnimationUtil.inAnimation();
		qaBarRoot.setAnimation(actionsLayoutAnim);
	}

	
	public void show(MotionEvent event,View view) {
		try {
			// Measuring first gives the content size, which the placement below needs before the
			// popup exists on screen.
			qaBarRoot.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			int rootWidth = qaBarRoot.getMeasuredWidth();
			int rootHeight = qaBarRoot.getMeasuredHeight();
			// A non-null background lets the popup react to outside touches and the back key.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(qaBarRoot);

			int pos_x = (int) event.getRawX();
			int pos_y = (int) event.getRawY();

			// For example, a touch at raw (300, 800) with content measuring 200x100 places the
			// popup's top-left corner at (200, 700).
			pos_y -= rootHeight;
			pos_x -= rootWidth / 2;
			// NO_GRAVITY makes x and y absolute screen coordinates, which match the raw event
			// coordinates used above.
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, pos_x, pos_y);
		} catch (Exception e) {

		}

	}

	public void dismissQuickActionBar() {
		popupWindow.dismiss();
	}


}
