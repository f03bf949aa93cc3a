package net.dravator.xwxc.activity.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import net.dravator.xwxc.activity.base.WZXCApplication;

/**
 * 类名称: ToastUtil
 */
public class ToastUtil {
    public static void showToast(final String text) {
        // Uses the application context, so no Activity is held. A call from another thread, such
        // as an SDK callback, is posted to the main thread, which a Toast needs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            return;
        }
        Toast.makeText(WZXCApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

    // duration 参数不被使用，始终以长时长显示
    public static void showToastWithDuration(String text, int duration) {
        Toast.makeText(WZXCApplication.instance, text, Toast.LENGTH_LONG).show();
    }
}
