/*
 * Feeds a list of identity rows, each with an icon, a name and a radio button, to an AdapterView,
 * and after any click leaves at most one row checked. getView binds each row from the model list
 * and from checkedStates, a map keyed by the row position as a string. A click clears every key
 * from 0 to getCount, writes the clicked row's state and calls notifyDataSetChanged, so the
 * visible rows rebind from the map. A model's own isCheck value counts only for positions that
 * have no map entry yet.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.model.IdentifySelectModel;

public class IdentifySelectAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; null makes getCount return 0 and getModel return null.
     */
    private List<IdentifySelectModel> models;
    /**
     * Checked flag per row, keyed by String.valueOf(position), so key "3" stands for row 3;
     * package-private, so other classes in this package can read or change it.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Cached in the row's tag, so a recycled convertView skips the findViewById calls for layout,
     * icon and name.
     */
    class IdentifyViewHolder {
        private ImageView icon;
        private TextView nameView;
        private RadioButton checkBox;
        private RelativeLayout layout;
    }

    public IdentifySelectAdapter(List<IdentifySelectModel> models) {
        this.models = models;
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    public IdentifySelectModel getModel(int position) {
        // A non-null list still throws IndexOutOfBoundsException for a position outside 0..size-1.
        return models != null ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdentifyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_sign, null);
            holder = new IdentifyViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.rlSelectIdentifyLayout);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivMyIdentify);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvIdentify);
            convertView.setTag(holder);
        } else {
            holder = (IdentifyViewHolder) convertView.getTag();
        }
        // Looked up on every bind, recycled or not; the click listener reads this final local, so
        // it always reports the button of the row being bound.
        final RadioButton checkBox = (RadioButton) convertView.findViewById(R.id.rbCheckIdentify);
        holder.checkBox = checkBox;
        IdentifySelectModel identifyModel = models.get(position);
        holder.icon.setImageResource(identifyModel.getIdentifyDrawableId());
        holder.nameView.setText(identifyModel.getIdentifyNmae());
        // The button's checked state is reset from the map, or from the model when the map has no
        // entry yet, each time the row is bound.
        Boolean savedState = checkedStates.get(String.valueOf(position));
        // Example: row 2 with no entry and isCheck() true shows checked; after a click on row 0
        // the map holds "2"=false, and row 2 then shows unchecked even though the model still says
        // true.
        boolean checked = savedState != null ? savedState : identifyModel.isCheck();
        holder.checkBox.setChecked(checked);
        // Until the first click, only positions that have been bound at least once have a key in the map.
        checkedStates.put(String.valueOf(position), checked);
        // A new listener replaces the old one on each bind, so a recycled view reports the
        // position it shows now.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the clicked entry keeps its checked state
                for (int i = 0; i < getCount(); i++) {
                    // Clears every position before the clicked one is written.
                    checkedStates.put(String.valueOf(i), false);
                }
                // Reads the button after the click has changed it; a RadioButton tapped while
                // checked stays checked, so that tap keeps its row on.
                checkedStates.put(String.valueOf(position), checkBox.isChecked());
                // Makes the visible rows run getView again, which rereads the map and shows every
                // other row unchecked.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


}
