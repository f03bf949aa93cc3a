/*
 * Supplies the hot-keyword cells. setData swaps in a list of HotKeyword and notifies the attached
 * view. getView inflates the cell layout, binds a ViewHolder to it, stores that holder as the
 * view's tag and sets the cell text to the item's keyword.
 */
package net.dravator.xwxc.activity.main.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

public class HotSearchAdapter extends BaseAdapter {

    private List<HotKeyword> keywords = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    public void setData(List<HotKeyword> models) {
        // The list is kept by reference; a null list is allowed, and getCount then reports it as
        // empty.
        keywords = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    public HotKeyword getKeyword(int position) {
        // Null comes back only for a null list; a position outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return keywords == null ? null : keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot rather than a specific keyword.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotKeyword item;
        ViewHolder holder = null;
        // A new cell is inflated every time; convertView is not reused.
        if (true) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_search_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = keywords.get(position);
        // Only the keyword text is shown; the cell displays none of the other HotKeyword fields.
        holder.tvHotKeywords.setText(item.getKeyword());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvHotKeywords)
        TextView tvHotKeywords;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
