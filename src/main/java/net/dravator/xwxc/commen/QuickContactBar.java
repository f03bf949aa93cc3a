/*
 * Draws a vertical A-Z index bar and reports the letter under the finger. onDraw spaces the
 * letters evenly down the padded height, with the first baseline 60 px from the top. onTouchEvent
 * maps the touch Y back to a letter using the same spacing and passes it to the registered
 * listener. Every touch event reports a letter, moves included, so dragging along the bar keeps
 * navigating. The bar is gray while pressed and transparent again on release.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class QuickContactBar extends View {
	private Paint paint = new Paint();

	/**
	 * The order of this array sets both the drawing order and the index that a touch maps to.
	 */
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private QuickContactBarNaviListener quickContactBarNaviListener = null;

	public QuickContactBar(Context context) {
		super(context);
		init();
	}

	public QuickContactBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundColor(getResources().getColor(
					android.R.color.darker_gray));

		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
		}

		float Y = event.getY();
		// The bands follow the rows drawn in onDraw, each ending at its letter's baseline. For
		// example, with a height of 570, Y=175 gives 6.75, which becomes index 6 ("G"). A Y past
		// the last row clamps to "Z".
		int seperateHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - 50)
				/ letters.length;
		// There is no lower clamp: a Y more than one band above the first baseline gives a
		// negative index, and that lookup throws inside the try below, so no letter is reported.
		int index = (int) ((Y - 60 + seperateHeight) / seperateHeight);
		if (index >= letters.length) {
			index = letters.length - 1;
		}

		if (null != quickContactBarNaviListener) {
			try {
				// Exceptions from the lookup or from the listener are swallowed here.
				quickContactBarNaviListener.naviToLetter(letters[index]);
			} catch (Exception e) {

			}
		}

		// Returning true consumes the gesture, so the MOVE and UP events that follow still arrive
		// here.
		return true;
	}

	public void setQuickNaviListener(
			QuickContactBarNaviListener barNaviListener) {
		this.quickContactBarNaviListener = barNaviListener;
	}

	private void init() {
		paint.setColor(Color.GRAY);
		paint.setStyle(Style.FILL);
		paint.setStrokeCap(Cap.BUTT);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		super.onDraw(canvas);

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The 50 px taken off here and the 60 px start below are repeated in onTouchEvent, so
		// drawing and hit-testing stay aligned only if both places change together.
		int heigh = getHeight() - getPaddingTop() - getPaddingBottom() - 50;
		int startYposition = 60;

		int seperateHeight = heigh / letters.length;

		int textsieze = 0;
		// The text size is whichever is smaller, row height minus 3 or width minus 2. For example,
		// a height of 570 with no padding gives rows of 20, so a width of 40 gives a size of 17.
		if (seperateHeight < width) {
			textsieze = seperateHeight - 3;
		} else {
			textsieze = width - 2;
		}

		paint.setTextSize(textsieze);

		for (int i = 0; i < letters.length; i++) {
			float startY = seperateHeight * i + startYposition;
			// Each letter is centred across the full view width, padding included.
			float startX = (getWidth() - paint.measureText(letters[i])) / 2;

			canvas.drawText(letters[i], startX, startY, paint);
		}

	}

	public interface QuickContactBarNaviListener {
		public void naviToLetter(String letter);
	}
}
