/*
 * Reports the direction of a vertical drag on a view. ACTION_DOWN records the raw Y. Each later
 * move more than 50 px away from that point calls flagDown for a downward drag or flagUp for an
 * upward one, and it does so again on every such move. Returning false leaves every event to the
 * view, so it keeps scrolling normally.
 */
package net.dravator.xwxc.commen;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public class SceneListViewTouch implements OnTouchListener {
	private int mTouchDownY = 0;

	private IFlagUpOrDownListener flagUpOrDownListener = null;

	public interface IFlagUpOrDownListener {
		public void flagUp();

		public void flagDown();
	}

	public SceneListViewTouch(IFlagUpOrDownListener flagUpOrDownListener) {
		this.flagUpOrDownListener = flagUpOrDownListener;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent motionEvent) {

		int y = (int) motionEvent.getRawY();
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchDownY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a press at 400 followed by a move to 460 gives +60 and calls flagDown,
			// a move to 330 gives -70 and calls flagUp, and a move to 430 gives 30 and calls
			// nothing.
			int calcChangeY = y - mTouchDownY;
			if (Math.abs(calcChangeY) > 50) {
				if (calcChangeY > 0) {
					flagUpOrDownListener.flagDown();
				}
				else {
					flagUpOrDownListener.flagUp();
				}
			}

		default:

			break;
		}
		return false;
	}
}
