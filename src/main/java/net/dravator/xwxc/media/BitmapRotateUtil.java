package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Turns a decoded photo upright using the orientation its file's EXIF data records.
 */
public class BitmapRotateUtil {

	/**
	 * Returns the bitmap rotated by the recorded angle, or the same bitmap when no rotation is
	 * needed or the file has no EXIF data.
	 */
	public static Bitmap checkBitmapAngleToAdjust(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (Exception e) {
			return bitmap;
		}
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (rotated != bitmap) {
				bitmap.recycle();
			}
			return rotated;
		} catch (OutOfMemoryError e) {
			return bitmap;
		}
	}
}
