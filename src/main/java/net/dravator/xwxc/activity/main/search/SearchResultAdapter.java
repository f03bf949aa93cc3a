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
import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;

public class SearchResultAdapter extends BaseAdapter {

    private List<SceneSearchModel> results = new ArrayList<>();

    /**
     * Supplies the rows of the search-result list from SceneSearchModel items. setData replaces
     * the list and notifies the view. getView inflates a row, binds a ViewHolder to it, stores the
     * holder as the view's tag and shows the model's title in the row.
     */
    @Override
    public Object getItem(int position) {
        return getResult(position);
    }

    public void setData(List<SceneSearchModel> models) {
        // The list is taken by reference, and a null list is accepted; getCount then returns 0 and
        // no rows are drawn.
        results = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    public SceneSearchModel getResult(int position) {
        // Null comes back only when the list is null; for a list of 3 items, position 3 throws
        // IndexOutOfBoundsException.
        return results == null ? null : results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it stays valid only until the next setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SceneSearchModel item;
        ViewHolder holder = null;
        // A new row is inflated every time; convertView is not reused.
        if (true) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_search_result_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = results.get(position);
        // Only the nsTitle value reaches the row; the row shows no other model field.
        holder.tvSearcheResult.setText(item.getNsTitle());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvSearcheResult)
        TextView tvSearcheResult;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
