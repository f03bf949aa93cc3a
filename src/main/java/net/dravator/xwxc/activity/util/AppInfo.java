/*
 * Reports the installed package's version code and version name. On every call it reads
 * PackageInfo through the application context held by WZXCApplication.instance, with no caching.
 * The singleton holds no state and only gives callers a shared entry point. If the lookup throws,
 * each method returns a fixed fallback string.
 */
package net.dravator.xwxc.activity.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.xwxc.activity.base.WZXCApplication;

/**
 * 类名称: AppInfo
 */
public class AppInfo {
    private static volatile AppInfo instance = null;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }
    public String getVersionCode() {
        String version = "";
        try {
            PackageManager manager = WZXCApplication.instance.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(WZXCApplication.instance.getApplicationContext().getPackageName(), 0);
            // versionCode is an int, returned here as its decimal string.
            version = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback returned when the package lookup fails.
            version = "202";
        }
        return version;
    }

    public String getVersionName() {
        String version = "";
        try {
            PackageManager manager = WZXCApplication.instance.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(WZXCApplication.instance.getApplicationContext().getPackageName(), 0);
            // String.valueOf turns a missing versionName into the text "null" instead of returning
            // null.
            version = String.valueOf(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            version = "2.0.0";
        }
        return version;
    }
}
