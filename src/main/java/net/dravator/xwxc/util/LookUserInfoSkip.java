/*
 * Opens the user centre for a user id, and does nothing when the id is empty or equals "0".
 */
package net.dravator.xwxc.util;

import android.content.Context;
import android.text.TextUtils;

import net.dravator.xwxc.activity.UserCenterActivity;

/**
 * 
 * 查看用户信息
 */
public class LookUserInfoSkip {
	/**
	 * 查看用户信息
	 * @param context
	 * @param userid 用户id
	 */
	public static void userinfoSkip(Context context,String userid) {
		if(!TextUtils.isEmpty(userid) && !"0".equals(userid)){
			UserCenterActivity.launcher(context, userid);
		}
	}
}
