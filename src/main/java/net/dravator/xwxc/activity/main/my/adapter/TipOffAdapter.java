/*
 * Shows report reasons as rows with a radio button and keeps at most one of them marked. Marks
 * live in checkedStates keyed by the row position as a string. A click clears every stored mark,
 * records the clicked row, reveals checkLayout and redraws, and getView then sets each button from
 * the map. getCheckedStates hands out that same map so the caller can read which position was
 * chosen.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.KeyValueItem;

public class TipOffAdapter extends BaseAdapter {
    private Context context;
    private List<KeyValueItem> reasons;
    /**
     * Position strings such as "2" map to whether that row is marked; a row gains a false entry
     * the first time it is drawn.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();
    private LayoutInflater inflater;
    /**
     * Section owned by the caller, made visible on the first click of any reason.
     */
    private RelativeLayout checkLayout;

    public TipOffAdapter(Context context, List<KeyValueItem> reasons, RelativeLayout checkLayout) {
        this.context = context;
        this.reasons = reasons;
        this.checkLayout = checkLayout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reasons != null ? reasons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getReason(position);
    }

    public KeyValueItem getReason(int position) {
        return reasons != null ? reasons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class TipOffViewHolder {
        TextView reasonView;
        RadioButton checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TipOffViewHolder tipOffViewHolder = null;
        if (convertView == null) {
            tipOffViewHolder = new TipOffViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_tip_off, null);
            tipOffViewHolder.reasonView = (TextView) convertView.findViewById(R.id.tvReason);
            convertView.setTag(tipOffViewHolder);
        } else {
            tipOffViewHolder = (TipOffViewHolder) convertView.getTag();
        }
        KeyValueItem item = reasons.get(position);
        tipOffViewHolder.reasonView.setText(item.getValue());
        // The button is looked up on every bind, and its listener is replaced each time, so the
        // captured position always matches the row currently shown.
        tipOffViewHolder.checkBox = (RadioButton) convertView.findViewById(R.id.rbCheck);
        final TipOffViewHolder finalTipOffViewHolder = tipOffViewHolder;
        tipOffViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLayout.getVisibility() == View.GONE) {
                    checkLayout.setVisibility(View.VISIBLE);
                }
                // only one reason can be checked at a time
                for (String key : checkedStates.keySet()) {
                    checkedStates.put(key, false);
                }
                // A RadioButton stays checked when clicked again, so the clicked row ends up
                // marked and every other entry false.
                checkedStates.put(String.valueOf(position), finalTipOffViewHolder.checkBox.isChecked());
                // Redrawing lets getView uncheck the buttons of rows that were marked before.
                notifyDataSetChanged();
            }
        });
        boolean mCurrentState = false;
        if (checkedStates.get(String.valueOf(position)) != null && checkedStates.get(String.valueOf(position))) {
            mCurrentState = true;
        } else {
            // Missing or false entries are stored as false, so the map gets a key for every row
            // drawn so far.
            checkedStates.put(String.valueOf(position), false);
        }
        tipOffViewHolder.checkBox.setChecked(mCurrentState);
        return convertView;
    }

    public HashMap<String, Boolean> getCheckedStates() {
        Log.i("", "" + checkedStates);
        return checkedStates;
    }

    public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
    }
}
