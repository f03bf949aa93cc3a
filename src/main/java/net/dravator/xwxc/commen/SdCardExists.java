/*
 * Checks whether external storage is mounted: SdCardState also shows a toast when it is not, while
 * SdCardStatesNoWarn stays silent.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.os.Environment;

import net.dravator.xwxc.dialog.ToastView;

public class SdCardExists {

	public static boolean SdCardState(Context cx) {
		boolean boo = true;
		// Any state other than MEDIA_MOUNTED counts as unavailable, read-only mounts included.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			ToastView.showToast("请检查存储卡是否安装", cx);
			boo = false;
		}
		return boo;
	}

	public static boolean SdCardStatesNoWarn(Context cx) {
		boolean boo = true;
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			boo = false;
		}
		return boo;
	}

}
