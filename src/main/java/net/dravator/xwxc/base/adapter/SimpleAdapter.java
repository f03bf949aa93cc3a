/*
 * Builds a PowerAdapter from a layout, view ids, item class and value names, and registers a view
 * binder and an image-load callback that both do nothing.
 */
package net.dravator.xwxc.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class SimpleAdapter extends PowerAdapter{
	public SimpleAdapter(Context context, int listViewItemId,
			int[] viewResources, Class<?> clazz, String[] valueStr) {
		super(context, listViewItemId, viewResources, clazz, valueStr);
		// Field initializers run after super returns and before this line, so both listeners are
		// already assigned when they are passed on.
		setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		setViewBinder(viewBinder);
	}
	ViewBinder viewBinder = new ViewBinder() {
		@Override
		public void binderViewValue(View layoutView, View[] itemViews, View itemView, int position) {
		}
	};
	IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {

		@Override
		public void loadImgCallBack(String imgUrl,ImageView imgView,int position) {
			
		}
	};
	
}
