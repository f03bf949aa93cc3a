/*
 * Builds the app's external-storage directory paths once, as static strings, when the class loads.
 * Each path ends with a slash, so callers append a bare file name to get a full path.
 */
package net.dravator.xwxc.activity.main.my.model;

import android.os.Environment;

import java.io.File;

public class AppStoragePaths {

    /**
     * Relative folder name with a trailing slash; every path below appends it to the storage root.
     */
    public static final String rootDir = "XWXC/";

    /***
     * SD卡主目录
     */
    public final static String storageDir = Environment
            .getExternalStorageDirectory()
            + File.separator
            + rootDir;
    /***
     * 视频目录
     */
    public final static String videoDir = storageDir + "VIDEO/";

    /***
     * APK目录
     */
    public final static String apkDir = storageDir + "APK/";

    /***
     * 图片目录
     */
    public final static String imageDir = storageDir + "IMAGE/";

    /***
     * 压缩文件目录
     */
    public final static String compressDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/"
            + rootDir
            + "COMPRESS/";

    /***
     * OSS上传文件目录
     */
    public final static String ossDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/"
            + rootDir
            + "OSS/";

}
