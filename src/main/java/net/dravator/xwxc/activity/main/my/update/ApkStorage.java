/*
 * Prepares a per-app folder under AppStoragePaths.apkDir on mounted external storage and publishes
 * the outcome in static fields. UpdateService calls prepareStorage(appName) and then reads
 * storageReady and apkFile.
 */
package net.dravator.xwxc.activity.main.my.update;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;

/**
 * 用于: 准备存储apk的SD卡.
 * 使用: 传递参数"appName"给prepareStorage()
 */
public class ApkStorage {

    public static File apkFile = null;// 文件;
    public static File appDir = null;// 下载文件所属目录;
    public static boolean storageReady = false;// 保存准备了? Ok!

    /**
     * appName is appended directly to apkDir, so "我在现场" gives the file apkDir + "我在现场/.apk".
     * storageReady is set true before the folder is made and turns false again only if creating
     * the empty file throws.
     */
    public static void prepareStorage(String appName) {
        String extStore = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStore)) {// 检查是否装载SD卡;
            storageReady = true;

            appDir = new File(AppStoragePaths.apkDir + appName);
            apkFile = new File(appDir + "/.apk");

            if (!appDir.exists()) {
                appDir.mkdirs();
            }

            if(!apkFile.exists()){
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    storageReady = false;
                    e.printStackTrace();
                }
            }

        } else {
            storageReady = false;
        }
    }

}
