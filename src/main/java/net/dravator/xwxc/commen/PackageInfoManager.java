/*
 * Returns this app's own package information, using the application object in
 * UIApplication.application, with flags 0 for the basic fields only; returns null if the package
 * name is not found.
 */
package net.dravator.xwxc.commen;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.xwxc.application.UIApplication;

public class PackageInfoManager {

    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = UIApplication.application.getPackageManager();
            pi = pm.getPackageInfo(UIApplication.application.getPackageName(),
                    0);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }
}
