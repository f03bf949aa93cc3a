package net.dravator.xwxc.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ThumbnailUtils;

/**
 * Round head pictures and thumbnails.
 */
public class DrawableUtils {

	/**
	 * The largest centred circle of the bitmap, transparent outside. Null gives null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Decodes the file and crops and scales it to width x height. With recycle the full-size
	 * decode is freed. Returns null if the file cannot be decoded.
	 */
	public static Bitmap extractThumbnail(String path, int width, int height, boolean recycle) {
		Bitmap source = BitmapScaleUtil.scaleBitmap(path, width, height);
		if (source == null) {
			return null;
		}
		if (width <= 0 || height <= 0) {
			return source;
		}
		return ThumbnailUtils.extractThumbnail(source, width, height,
				recycle ? ThumbnailUtils.OPTIONS_RECYCLE_INPUT : 0);
	}
}
