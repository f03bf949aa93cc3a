/*
 * Helpers for saving and deleting media files on external storage. checkSdcard reports whether
 * external storage is mounted and shows a toast when it is not. The two writeBitmapToDisk
 * overloads save a bitmap as a JPEG at quality 80, replacing any file already at the target.
 * delCameraFile removes a photo only when its path carries the camera-photo marker from
 * FilePathUtil.
 */
package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.util.FilePathUtil;

public class MediaFileManager {
	
	/**
	 * @Title: checkSdcard
	 * @return boolean 返回类型
	 */
	public static boolean checkSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			// A false result always comes with this toast, so callers need not show their own
			// message.
			ToastView.showToast(R.string.sdcard_error);
			return false;
		}
	}
	
	
	/**
	 * @param bitmap
	 * @param filePath
	 * @param fileName
	 * @Title: writeBitmapToDisk
	 * @return String 返回类型
	 */
	public static String writeBitmapToDisk(Bitmap bitmap, String filePath,String fileName) {
		// Returns null for a null bitmap, the absolute image path once compression succeeds, and
		// otherwise the given directory path, including when an IOException is caught and printed.
		String outImgPath = filePath;
		if (bitmap == null) {
			return null;
		}
		try {
			File file = new File(filePath);
			// mkdir creates only the last directory level, so the parent of filePath must already
			// exist for the write to succeed.
			if (!file.exists())
				file.mkdir();
			File imgFile = new File(file.getAbsolutePath() + File.separator
					+ fileName);
			// Deleting and recreating the file means the new JPEG replaces any earlier content
			// instead of being appended to it.
			if (imgFile.exists())
				imgFile.delete();
			imgFile.createNewFile();

			FileOutputStream fos = new FileOutputStream(imgFile);
			try {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
					fos.flush();
					fos.close();
					outImgPath = imgFile.getAbsolutePath();
				}
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outImgPath;
	}
	
	/**
	 * @param bitmap
	 * @param filePath
	 * @Title: writeBitmapToDisk
	 * @return String 返回类型
	 */
	public static String writeBitmapToDisk(Bitmap bitmap, String filePath) {
		// Here filePath names the image file itself rather than a directory; the return rules
		// match the three-argument overload.
		String outImgPath = filePath;
		if (bitmap == null) {
			return null;
		}
		try {
			File file = new File(filePath);
			if (!file.exists())
				file.mkdirs();
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);
			try {
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
					fos.flush();
					fos.close();
					outImgPath = file.getAbsolutePath();
				}
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outImgPath;
	}
	
	public static void delCameraFile(String imgPath){
		// Paths without the FilePathUtil.CAMERAPHOTO marker are left untouched, as are empty or
		// null paths.
		if(!TextUtils.isEmpty(imgPath)&&imgPath.contains(FilePathUtil.CAMERAPHOTO)){
			File file =new File(imgPath);
			if(file!=null&&file.exists())
				file.delete();
		}
	}
	
}
