/*
 * Detects the developer option that destroys activities as soon as they leave the screen, and
 * offers a dialog that opens the developer settings. The Context is held statically:
 * getInsance(Context) must be called before checkOs or alert, and that context must be an Activity
 * for the settings button to work.
 */
package net.dravator.xwxc.commen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import net.dravator.xwxc.activity.R;

public class MobilUnits {

	public static MobilUnits mobilUnits = new MobilUnits();

	public static MobilUnits getInsance(Context _Context) {
		context = _Context;
		return mobilUnits;
	}

	public static MobilUnits getInsance() {
		return mobilUnits;
	}

	public static Context context = null;

	public static int currentposition = 0;
	

	/**
	 * 检查是否开启了"不保留活动"开发者选项,开启时弹出可以设置的AlertDialog
	 * 
	 * @return 始终返回false
	 */

	public boolean checkOs() {

		// The option is read from Settings.System only on API 16 and above, and the value "1"
		// means it is on.
		if (Build.VERSION.SDK_INT >= 16) {

			String NEW_KEY = "always_finish_activities";
			String strTimeFormat = Settings.System.getString(
					context.getContentResolver(), NEW_KEY);

			if ("1".equals(strTimeFormat)) {
				alert();
			}
		}

		return false;
	}

	public void alert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		SharedPreferences definePrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		definePrefs.getBoolean("initialized", false);
		builder.setTitle(R.string.str_setting);
		builder.setMessage(context.getString(R.string.str_dlg_open_notice));

		builder.setPositiveButton(R.string.str_setting,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The explicit component targets the system Settings development screen;
						// the launch casts the static context to Activity to call
						// startActivityForResult with request code 0.
						Intent inte1nt = new Intent("/");
						ComponentName cm = new ComponentName(
								"com.android.settings",
								"com.android.settings.DevelopmentSettings");
						inte1nt.setComponent(cm);
						inte1nt.setAction("android.intent.action.VIEW");
						((Activity) MobilUnits.context).startActivityForResult(
								inte1nt, 0);
					}
				});
		// The negative button has no listener, so it only closes the dialog.
		builder.setNegativeButton(R.string.about_dialog_buttontwo, null);

		builder.create().show();

	}

}
