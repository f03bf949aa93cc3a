/*
 * Adapter for province and city names built in code. Each row is a grey letter band above a 16 sp
 * name. The letter comes from the pinyin initials that PinYinUnits gives for the name, reduced by
 * getAlpha. It is shown only on a row whose letter differs from the previous row's. A letter
 * appears once only if the list is grouped by initial, so setList must be given places in that
 * order.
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
import net.dravator.xwxc.commen.PinYinUnits;
import net.dravator.xwxc.entity.PlaceEntity;

/**
 * Province and city names sorted by pinyin. The first place of each initial shows the letter
 * above its name.
 */
public class SelectionLocationAdapter extends CommBaseAdapter {

	public SelectionLocationAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the places and refreshes the list.
	 */
	public void setList(List<Object> list) {
		alObjects.clear();
		if (list != null) {
			alObjects.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List<Object> getList() {
		// Returns the adapter's own list, so changes to it appear in the list after the next
		// notifyDataSetChanged.
		return alObjects;
	}

	/**
	 * The first letter of the initials, upper-cased, or "#" when it is not a letter.
	 */
	public String getAlpha(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		// Leading spaces are trimmed first. For example, " beijing" gives "B", while "1st" gives
		// "#".
		char c = Character.toUpperCase(str.trim().charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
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
		TextView tvAlpha;
		TextView tvName;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.VERTICAL);
			tvAlpha = new TextView(mContext);
			tvAlpha.setBackgroundColor(Color.parseColor("#e0e0e0"));
			tvAlpha.setTextColor(Color.parseColor("#666666"));
			tvAlpha.setPadding(dp(12), dp(2), dp(12), dp(2));
			tvName = new TextView(mContext);
			tvName.setTextColor(Color.parseColor("#333333"));
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvName.setPadding(dp(12), dp(12), dp(12), dp(12));
			row.addView(tvAlpha);
			row.addView(tvName);
			// The tag keeps the band at index 0 and the name at index 1 for reuse.
			row.setTag(new TextView[] { tvAlpha, tvName });
			convertView = row;
		}
		TextView[] views = (TextView[]) convertView.getTag();
		tvAlpha = views[0];
		tvName = views[1];
		String name = ((PlaceEntity) alObjects.get(position)).getPcName();
		String alpha = headAlpha(name);
		tvName.setText(name);
		// The first row always shows its letter. Later rows compare their letter with the row
		// above, which is computed again on each bind.
		if (position == 0 || !alpha.equals(headAlpha(((PlaceEntity) alObjects.get(position - 1)).getPcName()))) {
			tvAlpha.setText(alpha);
			tvAlpha.setVisibility(View.VISIBLE);
		} else {
			// Rows are recycled, so the band must be hidden here as well, or it would keep the
			// visibility from its last use.
			tvAlpha.setVisibility(View.GONE);
		}
		return convertView;
	}

	private String headAlpha(String name) {
		return getAlpha(PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString(name)));
	}

	/**
	 * Converts dp to whole pixels, rounding down. For example, 12 dp at density 1.5 gives 18.
	 */
	private int dp(int value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density);
	}
}
