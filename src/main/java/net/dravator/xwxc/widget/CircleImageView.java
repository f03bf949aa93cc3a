/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the smaller side.
 * setImageDrawable hands the URL to the application's circle loader instead of setting a drawable
 * itself.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.dravator.xwxc.application.UIApplication;

/**
 * An image view drawn as a circle. setImageDrawable(url, res) loads a web picture through the
 * application's circle image loader, showing res until it arrives.
 */
public class CircleImageView extends ImageView {

	private Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageDrawable(String url, int defaultRes) {
		UIApplication.getInstance().displayCircleImage(this, url, defaultRes);
	}

	public void setImgResource(int resId) {
		setImageResource(resId);
	}

	public void setImgBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 100x60 view gives radius 30, centred at (50, 30).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// The one path is reused on every draw, so it is reset before the new circle is added.
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// save and restore limit the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
