/*
 * Shows point-of-interest search results, one row per PoiItem with its title and snippet. setItems
 * swaps the backing list and triggers a redraw. getView reuses recycled rows through the holder
 * kept in each row's tag.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

/**
 * poi搜索适配器
 */
public class PoiSearchActivityAdapter extends BaseAdapter {

    private List<PoiItem> items = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    public void setItems(List<PoiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public PoiItem getPoiItem(int position) {
        // A null list gives null, and an out-of-range position throws from List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated once and keep their holder in the tag. Recycled rows reuse it, and
        // both texts are overwritten, so no old text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_poi_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PoiItem poiItem = items.get(position);
        holder.tvSnipet.setText(poiItem.getSnippet());
        holder.tvPoiTitle.setText(poiItem.getTitle());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvPoiTitle)
        TextView tvPoiTitle;
        @BindView(R.id.tvSnipet)
        TextView tvSnipet;

        /**
         * Binds both text fields, so item_activity_poi_search must contain tvPoiTitle and
         * tvSnipet.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
