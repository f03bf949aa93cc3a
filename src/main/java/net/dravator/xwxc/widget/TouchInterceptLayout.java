/*
 * RelativeLayout whose single flag decides where touches go. When the flag is set, every touch is
 * intercepted and consumed by the layout itself, so the children get none. When it is clear,
 * touches pass to the children, and any that none of them handle are not consumed here.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchInterceptLayout extends RelativeLayout {
	
	private boolean isIntercept;

	public TouchInterceptLayout(Context context) {
		super(context);
	}
	
	public TouchInterceptLayout(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isIntercept;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isIntercept;
	}
	
	public void setIntercept(boolean isIntercept) {
		this.isIntercept = isIntercept;
	}
}
