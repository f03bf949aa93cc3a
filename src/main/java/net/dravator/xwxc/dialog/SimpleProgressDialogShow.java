/*
 * Shows spinner progress dialogs and hides or queries the latest one. Each showDialog call builds
 * a new dialog and replaces the reference without dismissing the previous one, so hidenDialog and
 * isShowing act only on the newest.
 */
package net.dravator.xwxc.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleProgressDialogShow {

	private SimpleProgressDialog simpleProgressDialog;
	/**
	 * Title used by the showDialog(String, Context) overload.
	 */
	private final static String title = "\u7cfb\u7edf\u63d0\u793a";

	public void showDialog(String Message, Context context) {
		simpleProgressDialog = new SimpleProgressDialog(context);
		simpleProgressDialog.setTitle(title);
		simpleProgressDialog.setMessage(Message);
		simpleProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		simpleProgressDialog.show();
	}

	public void showDialog(Context context, String title, String message) {
		simpleProgressDialog = new SimpleProgressDialog(context);
		simpleProgressDialog.setTitle(title);
		simpleProgressDialog.setMessage(message);
		simpleProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		simpleProgressDialog.show();
	}

	/**
	 * A null or hidden dialog is a no-op, and exceptions from dismiss are swallowed.
	 */
	public void hidenDialog() {
		try {
			if (simpleProgressDialog != null && simpleProgressDialog.isShowing()) {
				simpleProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public boolean isShowing() {
		try {
			if (simpleProgressDialog != null) {
				return simpleProgressDialog.isShowing();
			}
		} catch (Exception e) {
		}
		return false;
	}

}
