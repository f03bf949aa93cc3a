/*
 * Slides a view in or out by animating its RelativeLayout topMargin between minus its measured
 * height and zero. The constructor sets the starting margin and makes the view visible.
 * applyTransformation moves the margin each frame and settles it at the end, hiding the view after
 * a collapse.
 */
package net.dravator.xwxc.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class TitleExpandAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;
	private View mAnimatedView;
	private RelativeLayout.LayoutParams mLayoutParams;
	private int mEndHeight;
	private int mType;

	public int getmType() {
		return mType;
	}

	/**
	 * Changing the type after construction reverses the direction but does not reset the starting
	 * margin set in the constructor.
	 */
	public void setmType(int mType) {
		this.mType = mType;
	}

	public TitleExpandAnimation(View view, int type) {
		mAnimatedView = view;
		// Read once; if the view has not been measured yet this is 0 and the margin never moves.
		mEndHeight = mAnimatedView.getMeasuredHeight();
		// The view's parent must supply RelativeLayout.LayoutParams, or the cast throws.
		mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		mType = type;
		if (mType == EXPAND)
			mLayoutParams.topMargin = -mEndHeight;
		else
			mLayoutParams.topMargin = 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// With height 100 at time 0.25, expanding gives -100 + 25 = -75 and collapsing gives -25.
		if (interpolatedTime < 1.0f) {
			if (mType == EXPAND)
				mLayoutParams.topMargin = -mEndHeight
						+ (int) (mEndHeight * interpolatedTime);
			else
				mLayoutParams.topMargin = -(int) (mEndHeight * interpolatedTime);
			mAnimatedView.requestLayout();
		} else {
			if (mType == EXPAND) {
				mLayoutParams.topMargin = 0;
				mAnimatedView.requestLayout();
			} else {
				mLayoutParams.topMargin = -mEndHeight;
				mAnimatedView.setVisibility(View.GONE);
				mAnimatedView.requestLayout();
			}
		}
	}

}
