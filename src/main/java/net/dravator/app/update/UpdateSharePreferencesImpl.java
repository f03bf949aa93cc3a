/*
 * Thin wrappers over SharedReferencesUtil for two preferences. One is the version code the user
 * chose to skip, which the update dialogs read. The other is an integer auto-update flag that is
 * set to 1, cleared to 0, and read with 0 as its default.
 */
package net.dravator.app.update;

import android.content.Context;

public class UpdateSharePreferencesImpl {
	public static final String FORGET_CURRENT_VER_KEY = "forget_verCode";
	public static final String AUTO_UPDATE_VER_KEY = "auto_update";
	/**
	 * 记录，不提示此版本更新，下次不再提醒
	 */
	public static void saveForgetVerCode(Context context,String auto_forget_vercode) {
		// The update dialog stores an empty string here when its skip checkbox is unchecked.
		SharedReferencesUtil.getInstance(context).saveParams(FORGET_CURRENT_VER_KEY, auto_forget_vercode);
	}
	
	/**
	 * 获取记录的版本
	 */
	public static String getForgetVerCode(Context context) {
		return SharedReferencesUtil.getInstance(context).getStrParams(FORGET_CURRENT_VER_KEY);
	}

	/**
	 * 自动检查更新
	 */
	public static void saveAutoUpdateParam(Context context) {
		SharedReferencesUtil.getInstance(context).saveParams(AUTO_UPDATE_VER_KEY, 1);
	}
	
	/**
	 * 自动检查更新参数 
	 */
	public static int getAutoUpdateParam(Context context) {
		return SharedReferencesUtil.getInstance(context).getIntParams(AUTO_UPDATE_VER_KEY,0);
	}
	
	/**
	 * 清除记录
	 */
	public static void clearAutoUpdateParam(Context context) {
		SharedReferencesUtil.getInstance(context).saveParams(AUTO_UPDATE_VER_KEY,0);
	}
	

}
