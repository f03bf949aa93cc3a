/*
 * Holds the app's storage paths, all built once at class load under one folder on external
 * storage. Every path built on SDCARD_ROOT_PATH except HEAD_IMAGE_PATH ends with "/", so a file
 * name can be appended directly.
 */
package net.dravator.xwxc.util;

import android.os.Environment;

import java.io.File;

public class FilePathUtil {
	public static final String FILEDIR = "XWXC/";
	public static final String SHARE_IMG_FILENAME = "share_img.jpg";
	public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory() + File.separator + FILEDIR;
	public static final String CAMERAPHOTO = SDCARD_ROOT_PATH + "CAMERAPHOTO/";
	public static final String DOWNLOAD_APP = SDCARD_ROOT_PATH + "Apk/";
	public static final String DOWNLOAD_PIC_CACHE = SDCARD_ROOT_PATH + "Download/";
	public static final String RECODER_MEDIA_DIR = SDCARD_ROOT_PATH + "VIDEO/";
	public static final String CRASHHANDLER_DIR = SDCARD_ROOT_PATH + "crash/";
	public static final String CACHE_IMG_DIR_NAME = "CacheDir";
	public static final String CACHE_IMG_DIR = SDCARD_ROOT_PATH +  CACHE_IMG_DIR_NAME + "/";
	public static final String CRASHHANDLER_TEXTDIR = SDCARD_ROOT_PATH + "textfileDir/";
	/**
	 * Unlike the directory paths, this ends in "head" with no slash, so anything appended extends
	 * that name instead of starting a new path part.
	 */
	public static final String HEAD_IMAGE_PATH = CAMERAPHOTO +  "head";
}
