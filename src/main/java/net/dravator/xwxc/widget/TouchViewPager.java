/*
 * ViewPager with a flag, true by default, that can turn off interception. When the flag is false,
 * the pager never takes a gesture away from a child view that is handling it, so that drag does
 * not become a page swipe.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {
	
	private boolean isflaging=true;

	public TouchViewPager(Context context) {
		super(context);
	}
	
	public TouchViewPager(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isflaging ? super.onInterceptTouchEvent(ev) : false;
	}

	public boolean isIsflaging() {
		return isflaging;
	}

	public void setIsflaging(boolean isflaging) {
		this.isflaging = isflaging;
	}

}
