package net.dravator.xwxc.activity.util;

import android.widget.Toast;

import net.dravator.xwxc.activity.base.WZXCApplication;

/**
 * 类名称: ToastUtil
 */
public class ToastUtil {
    public static void showToast(String text) {
        // Uses the application context, so no Activity is held. It must run on a thread with a
        // Looper.
        Toast.makeText(WZXCApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

    // duration 参数不被使用，始终以长时长显示
    public static void showToastWithDuration(String text, int duration) {
        Toast.makeText(WZXCApplication.instance, text, Toast.LENGTH_LONG).show();
    }
}
