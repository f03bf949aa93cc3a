/*
 * List adapter for chat group members that builds each row in code as two stacked TextViews, a
 * name in 16 sp and a grey description. Items live in the inherited alObjects list. setList
 * replaces them and refreshes the list, and getView expects every item to be a ChatUserEntity.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.entity.ChatUserEntity;

/**
 * Members of a chat group: name and description per row.
 */
public class ChatGroupAllUserAdapter extends CommBaseAdapter {

	public ChatGroupAllUserAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the members and refreshes the list.
	 */
	public void setList(List<Object> list) {
		alObjects.clear();
		// A null list just empties the adapter.
		if (list != null) {
			alObjects.addAll(list);
		}
		notifyDataSetChanged();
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
		// Ids are row positions, so they are not stable across setList calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 12 dp of padding in pixels. For example, it is 24 px at density 2.0.
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			TextView tvName = new TextView(mContext);
			tvName.setTextColor(Color.parseColor("#333333"));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			TextView tvInfo = new TextView(mContext);
			tvInfo.setTextColor(Color.parseColor("#888888"));
			row.addView(tvName);
			row.addView(tvInfo);
			// The row keeps its two TextViews in the tag, at index 0 for the name and 1 for the
			// description, so recycled rows skip any lookup.
			row.setTag(new TextView[] { tvName, tvInfo });
			convertView = row;
		}
		TextView[] views = (TextView[]) convertView.getTag();
		ChatUserEntity entity = (ChatUserEntity) alObjects.get(position);
		views[0].setText(entity.getName());
		views[1].setText(entity.getInfo());
		return convertView;
	}
}
