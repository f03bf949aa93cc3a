/*
 * Scroll listener that hides a divider view while its list is scrolling and shows it again once
 * scrolling stops; position updates are ignored.
 */
package net.dravator.xwxc.commen;

import android.view.View;

import net.dravator.xwxc.widget.ListViewScrollListener;

public class IScrollEventListener implements ListViewScrollListener.IScrollListener {
	View viewLine  = null;
	public IScrollEventListener(View viewLine){
		this.viewLine = viewLine;
	}
	@Override
	public void scroll(boolean isScroll) {
		if(isScroll){
			viewLine.setVisibility(View.GONE);
		}else{
			viewLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void scrollVisible(int scrollpo) {
		
	}
}
