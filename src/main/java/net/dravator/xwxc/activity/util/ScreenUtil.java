/*
 * Reports the default display's width and height in pixels, looked up on each call through the
 * window service of the application context held by WZXCApplication.instance. It therefore works
 * without an Activity, but needs that application instance to be set. The singleton holds no
 * state.
 */
package net.dravator.xwxc.activity.util;

import android.content.Context;
import android.view.WindowManager;

import net.dravator.xwxc.activity.base.WZXCApplication;

public class ScreenUtil {
    private static volatile ScreenUtil instance = null;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        if (instance == null) {
            synchronized (ScreenUtil.class) {
                if (instance == null) {
                    instance = new ScreenUtil();
                }
            }
        }
        return instance;
    }

    public int getWidth2() {
        WindowManager windowManager = (WindowManager) WZXCApplication.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Reads the current size on each call instead of caching it, so the result follows
        // rotation.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        return screenWidth;
    }

    public int getHeight2() {
        WindowManager windowManager = (WindowManager) WZXCApplication.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        return screenHeight;
    }
}
