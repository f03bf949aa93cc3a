/*
 * Shows a small popup just above an anchor view and works as a toggle: calling show while the
 * popup is visible closes it instead of opening another.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import net.dravator.xwxc.activity.R;

public class AllowPopWindow {

	private Context context;
	private PopupWindow mPopup;

	public AllowPopWindow(Context _context) {
		context = _context;
	}

	/**
	 * Returns false when the call closed an open popup, and true when it opened a new one.
	 */
	public boolean show(View view) {
		
		if (dismiss()) {
			return false;
		}

		View layout = LayoutInflater.from(context).inflate(
                R.layout.show_dianzan_num_layout,null);
		mPopup = new PopupWindow(layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopup.setFocusable(true);
		mPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// When the window dismisses itself, isShowing is already false, so the reference
				// is kept, yet the next show still builds a fresh popup.
				dismiss();
			}
		});
		
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopup.setBackgroundDrawable(dw);
		mPopup.setAnimationStyle(R.style.dianzan_popup_out);

		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		// Gravity 0 uses raw screen coordinates: for an anchor at (100, 400) that is 48 px tall,
		// the popup's corner lands at (105, 352).
		mPopup.showAtLocation(view, 0, location[0]+5, location[1] - view.getHeight());

		return true;
	}

	public boolean dismiss() {
		if (mPopup != null && mPopup.isShowing()) {
			mPopup.dismiss();
			mPopup = null;
			return true;
		}

		return false;
	}


}
