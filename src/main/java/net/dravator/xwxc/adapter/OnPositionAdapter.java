/*
 * List adapter for places around the current position. It inflates R.layout.onposition_list_item
 * for each new row and fills the title and snippet of the AMap PoiItem at that position. Items are
 * kept in the inherited alObjects list, and every item must be a PoiItem.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;

/**
 * Places found around the current position (AMap PoiItem objects): name and address per row.
 */
public class OnPositionAdapter extends CommBaseAdapter {
	private LayoutInflater inflater;

	public OnPositionAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the list's layout
			// params. The list adds the row itself.
			convertView = inflater.inflate(R.layout.onposition_list_item, parent, false);
		}
		// The text views are looked up again on every bind because the row keeps no holder.
		PoiItem item = (PoiItem) alObjects.get(position);
		((TextView) convertView.findViewById(R.id.tvaddress)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tvaddressdetail)).setText(item.getSnippet());
		return convertView;
	}
}
