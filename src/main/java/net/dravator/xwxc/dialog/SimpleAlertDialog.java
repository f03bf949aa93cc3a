/*
 * An AlertDialog whose back key closes it even when setCancelable(false) was applied, because the
 * back callback dismisses without checking that flag.
 */
package net.dravator.xwxc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

public class SimpleAlertDialog extends AlertDialog {

	public SimpleAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public SimpleAlertDialog(Context context) {
		super(context);
	}

	@Override
	public void onBackPressed() {
		if (isShowing()) {
			this.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back skips the base handler; other keys keep its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
