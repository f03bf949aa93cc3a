package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

/**
 * Decoding pictures at a reduced size, rounding corners and lowering JPEG quality.
 */
public class BitmapScaleUtil {

	/**
	 * Decodes the file so that it is not much larger than width x height (the sample size is a
	 * power of two). A width or height of 0 decodes at full size. Returns null if the file cannot
	 * be decoded.
	 */
	public static Bitmap scaleBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * A copy of the bitmap with corners rounded by radius pixels.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Re-encodes the bitmap as JPEG at quality 80 (PNG files keep their format) and decodes it again,
	 * so the picture kept in memory matches what is uploaded. The file itself is not changed.
	 */
	public static Bitmap resetBitmapQuality(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		boolean png = path != null && path.toLowerCase().endsWith(".png");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
		byte[] data = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
		return result == null ? bitmap : result;
	}
}
