/*
 * Shows one SimpleDialog per instance, created on the first showDialog call and reused afterwards.
 * The custom view and width are applied only at creation, so views passed to later calls are
 * ignored.
 */
package net.dravator.xwxc.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import net.dravator.xwxc.activity.R;

public class SimpleDialogShow {
	private SimpleDialog simpleDialog;

	public void showDialog(Context context, View customView) {
		// Throws ClassCastException unless context is an Activity; shows nothing while that
		// activity is finishing.
		if(!((Activity)context).isFinishing()){
			if (simpleDialog == null) {
				simpleDialog = new SimpleDialog(context, R.style.dialog_style);
				simpleDialog.setCancelable(false);
				if (customView != null) {
					simpleDialog.setContentView(customView);
				}
				WindowManager windowManager = ((Activity) context).getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = simpleDialog.getWindow().getAttributes();
				// Display width minus 130 pixels, e.g. 1080 gives 950.
				lp.width = display.getWidth() - 130;

				simpleDialog.getWindow().setAttributes(lp);
			}
			try {
				simpleDialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void dimissDialog() {
		if (simpleDialog != null && simpleDialog.isShowing()) {
			simpleDialog.dismiss();
		}
	}

}
