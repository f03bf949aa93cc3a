/*
 * Gives every subclass a swipe-right-to-close gesture on top of normal touch handling.
 * dispatchTouchEvent always passes each event on to super first. While isTouch is true it records
 * the ACTION_DOWN point and, on each ACTION_MOVE, compares against it to decide whether to call
 * finishactivity. setTouch(false) turns the gesture off and returns super's handled result
 * instead.
 */
package net.dravator.xwxc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

public abstract class XwxcBaseActivity extends FragmentActivity {
    
	private float touchLastX = 0;
	private float touchLastY = 0;
	protected boolean isTouch = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Finishes with no enter animation and push_right_out as the exit animation, so the screen
     * slides away in the swipe direction.
     */
    public void finishactivity() {
    	super.finish();
		overridePendingTransition(0, R.anim.push_right_out);
    }
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		boolean ret = false;
		// With the gesture on, this method returns false whatever super reported.
		if(isTouch){
			int action = event.getAction();
			float currentX = event.getX();
			float currentY = event.getY();    
			switch (action) {    
			case MotionEvent.ACTION_DOWN:   
				ret =false;
				touchLastX = currentX;    
				touchLastY = currentY;    			
				break;    
			case MotionEvent.ACTION_UP: 
				ret =false;
				break;    
			case MotionEvent.ACTION_MOVE:    
				ret = false;    
				// The offset is measured from the last ACTION_DOWN, not the previous move; e.g. a
				// down at (100,200) and a move to (160,205) give offsetX 60 and absOffsetY 5,
				// which closes the activity.
				float offsetX = currentX - touchLastX;    
				float absOffsetY = Math.abs(currentY - touchLastY);
				// a mostly horizontal swipe to the right closes the activity
				if (offsetX > 50 && absOffsetY < 10) {    
					finishactivity();    
				}
				break;    
			default:    
				break;    
			}    
		}else{
			ret = handled;
		}
		return ret;
	}

	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
}
