/*
 * getInsApp hands out one shared instance that offers three package actions: a PackageManager
 * lookup reported through a listener, a launch by explicit component, and a hand-off to
 * DownLoadAppUnit.downApp. The check runs synchronously, so the listener has been called before
 * doCheckInsallApp returns.
 */
package net.dravator.xwxc.commen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Checks whether an app is installed, starts it, or downloads it.
 */
public class InstallApp {

	public interface IOnCheckInstallAppListener {
		public void checkInsApp(Boolean hasInstall);
	}

	private static InstallApp installApp = new InstallApp();

	public static InstallApp getInsApp() {
		return installApp;
	}

	public void doCheckInsallApp(Context context, String packageName, IOnCheckInstallAppListener listener) {
		boolean installed;
		try {
			// getPackageInfo throws NameNotFoundException when no package of that name is
			// installed; only whether it throws matters, not the info it returns.
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		if (listener != null) {
			// The listener runs on the caller's thread, and with a null listener the check has no
			// visible effect.
			listener.checkInsApp(installed);
		}
	}

	public void startApp(Context context, String packageName, String activityName) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, activityName));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// activity; without it such a context throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void downloadApp(Context context, String url) {
		DownLoadAppUnit.downApp(url, context);
	}
}
