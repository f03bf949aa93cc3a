/*
 * Each call resolves a Context, using UIApplication.getInstance() when none is given, and shows a
 * short toast through its application context. The toast is shown at once on the main thread, or
 * posted to it from any other thread.
 */
package net.dravator.xwxc.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.dravator.xwxc.application.UIApplication;

/**
 * Short toasts from anywhere. Calls from a background thread are posted to the main thread.
 */
public class ToastView {

	/**
	 * Bound to the main looper when the class loads, so anything posted through it runs on the UI
	 * thread whatever thread posts it.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void showToast(int resId) {
		Context context = UIApplication.getInstance();
		// No toast is shown before an application instance exists.
		if (context != null) {
			showToast(context.getString(resId), context);
		}
	}

	public static void showToast(String text) {
		showToast(text, UIApplication.getInstance());
	}

	public static void showToast(final String text, final Context context) {
		// A null context or null text drops the toast without notice.
		if (context == null || text == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
