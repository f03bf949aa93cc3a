package net.dravator.xwxc.push;

import android.app.Activity;
import android.content.Intent;

import net.dravator.xwxc.activity.PushContentActivity;
import net.dravator.xwxc.activity.StartPagerActivity;
import net.dravator.xwxc.application.UIApplication;

/**
 * Where an app start from a push notification goes: cached push messages are shown when the app
 * is already open, otherwise the app starts normally. The starting activity is finished.
 */
public class PushSkipToActivityUtil {

	public static void skipToActivity(Activity activity) {
		UIApplication application = UIApplication.getInstance();
		if (application.isHasOpenApp()) {
			if (application.getPushCache().getAlPushEntity().size() > 0) {
				activity.startActivity(new Intent(activity, PushContentActivity.class));
			}
		} else {
			activity.startActivity(new Intent(activity, StartPagerActivity.class));
		}
		activity.finish();
	}
}
