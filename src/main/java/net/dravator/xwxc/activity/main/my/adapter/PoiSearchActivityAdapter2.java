/*
 * Adapts a list of map search results (PoiItem) into ListView rows showing each item's title and
 * snippet. setItems swaps the list and redraws. getView inflates a row only when no recycled view
 * is given, binds its views once through ViewHolder, and reuses that holder from the view tag
 * afterwards.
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

public class PoiSearchActivityAdapter2 extends BaseAdapter {
    private List<PoiItem> items = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getPoiItem(position);
    }

    /**
     * The list is kept by reference and may be null, which counts as empty.
     */
    public void setItems(List<PoiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public PoiItem getPoiItem(int position) {
        return items == null ? null : items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_poi_search, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // items is read directly here; the list view asks only for positions below getCount, so
        // the list is non-null at this point.
        PoiItem item = items.get(position);
        viewHolder.tvSnipet.setText(item.getSnippet());
        viewHolder.tvPoiTitle.setText(item.getTitle());
        return convertView;
    }

    class ViewHolder{

        @BindView(R.id.tvPoiTitle)
        TextView tvPoiTitle;

        @BindView(R.id.tvSnipet)
        TextView tvSnipet;

        public ViewHolder(View view){
            // The view binding fills tvPoiTitle and tvSnipet once per inflated row.
            ButterKnife.bind(this,view);
        }
    }
}
