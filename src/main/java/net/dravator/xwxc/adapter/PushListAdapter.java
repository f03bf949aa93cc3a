/*
 * Shows push messages as rows of text and time, reading from the list the application's push cache
 * returns at construction. Rows are recycled through a ViewHolder tag, and the divider under each
 * row is hidden on the last one.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.push.PushEntity;

public class PushListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PushEntity> alPushEntity;
	static class ViewHolder {
		TextView tvPushContent;
		TextView tvPushTime;
		View tvItemLine;
	}
	public PushListAdapter(Context context) {
		this.context = context;
		// The list is fetched once here; getCount, getItem and getView all read this same
		// reference.
		alPushEntity = UIApplication.application.getPushCache().getAlPushEntity();
	}
	public ArrayList<PushEntity> getAlObjects() {
		return alPushEntity;
	}

	@Override
	public int getCount() {
		return alPushEntity.size();
	}

	@Override
	public PushEntity getItem(int position) {
		return alPushEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PushEntity pushEntity = alPushEntity.get(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.push_list_item, null);
			viewHolder.tvPushContent = (TextView)convertView.findViewById(R.id.tvcontent);
			viewHolder.tvPushTime = (TextView)convertView.findViewById(R.id.tvPushTime);
			viewHolder.tvItemLine = convertView.findViewById(R.id.tvItemLine);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.tvPushContent.setText(pushEntity.getInfo());
		viewHolder.tvPushTime.setText(pushEntity.getTime());
		// Hides the divider only under the last row: with 5 items, position 4 hides it and
		// positions 0 to 3 show it. Both branches set it because a recycled row keeps its last
		// visibility.
		if (getCount() - 1 == position) {
			viewHolder.tvItemLine.setVisibility(View.GONE);
		}else {
			viewHolder.tvItemLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
