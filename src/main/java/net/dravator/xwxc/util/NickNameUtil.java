/*
 * Shows a user's nickname in one of two text views: names of three or more characters go to the
 * long view, shorter ones to the short view, and the other view is hidden. An empty or null name
 * falls back to a fixed default. The four-argument form hides both views for the long-draft type.
 */
package net.dravator.xwxc.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.dravator.xwxc.web.WebParams;

public class NickNameUtil {

	public static void nickName(String userName, TextView tvUserName,
			TextView tvLongUserName) {
		String strUserName = "现场用户";
		if (!TextUtils.isEmpty(userName)) {
			strUserName = userName;
		}
		// A name of exactly three characters goes to the long view unchanged.
		if (strUserName.length() == 3) {
			tvLongUserName.setText(strUserName);
			tvLongUserName.setVisibility(View.VISIBLE);
			tvUserName.setVisibility(View.GONE);
		} else if (strUserName.length() > 3) {
			// Names over three characters are cut to their first three plus "...", so "ABCDE"
			// shows "ABC..."; the four-character default name is shortened the same way.
			strUserName = strUserName.substring(0, 3).concat("...");
			tvLongUserName.setText(strUserName);
			tvLongUserName.setVisibility(View.VISIBLE);
			tvUserName.setVisibility(View.GONE);
		} else {
			tvUserName.setText(strUserName);
			tvLongUserName.setVisibility(View.GONE);
			tvUserName.setVisibility(View.VISIBLE);
		}

	}

	public static void nickName(String userName, TextView tvUserName,
			TextView tvLongUserName, String nsType) {
		
		// Only the long-draft type hides the name; any other type, null included, follows the same
		// rules as the three-argument form.
		if (WebParams.NSTYPE_LONG_DRAFT
				.equals(nsType)) {// 进入隐藏名字
			tvUserName.setVisibility(View.GONE);
			tvLongUserName.setVisibility(View.GONE);

		} else {
			String strUserName = "现场用户";
			if (!TextUtils.isEmpty(userName)) {
				strUserName = userName;
			}
			if (strUserName.length() == 3) {
				tvLongUserName.setText(strUserName);
				tvLongUserName.setVisibility(View.VISIBLE);
				tvUserName.setVisibility(View.GONE);
			} else if (strUserName.length() > 3) {
				strUserName = strUserName.substring(0, 3).concat("...");
				tvLongUserName.setText(strUserName);
				tvLongUserName.setVisibility(View.VISIBLE);
				tvUserName.setVisibility(View.GONE);
			} else {
				tvUserName.setText(strUserName);
				tvLongUserName.setVisibility(View.GONE);
				tvUserName.setVisibility(View.VISIBLE);
			}
		}
	}
}
