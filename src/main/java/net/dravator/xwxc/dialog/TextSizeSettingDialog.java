/*
 * Shows a single-choice list of three size labels with the stored index pre-checked; tapping one
 * saves that index through SharedPreferencesDao and closes the dialog.
 */
package net.dravator.xwxc.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.file.SharedPreferencesDao;

public class TextSizeSettingDialog {

	public static void settingDialog(final Context context) {

		// Array order fixes the saved value: the first label saves 0 and the last saves 2.
		String[] textSizeToSet = new String[] { "\u5927", "\u4e2d", "\u5c0f" };

		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.str_setting_font)
				.setSingleChoiceItems(textSizeToSet, SharedPreferencesDao.getTextSize(context), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferencesDao.saveTextSize(context, which);
						dialog.dismiss();
					}
				}).show();
		dialog.setCanceledOnTouchOutside(true);
	}
}
