/*
 * Feeds the search-history list: each row shows a HistoryItem's content next to a clear icon that
 * removes that entry. setData supplies the items together with the ListView and its header and
 * footer views, and the click handler later uses all three, so setData must run before any clear
 * icon is tapped. A tap deletes the entry from the database on a background thread and drops it
 * from the in-memory list straight away. The handler then shows or hides the header and footer
 * depending on whether entries remain, refreshes the adapter and resizes the ListView to fit its
 * rows.
 */
package net.dravator.xwxc.activity.main.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.HistoryDao;
import net.dravator.xwxc.activity.db.HistoryItem;

public class HistorySearchAdapter extends BaseAdapter {

    private ListView listView;

    private TextView headerView;

    private TextView footerView;

    private List<HistoryItem> historyItems = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    /**
     * The list is kept by reference, not copied, so removals made in the click handler also change
     * the caller's list.
     */
    public void setData(List<HistoryItem> models, ListView listView, TextView headerView, TextView footerView) {
        this.historyItems = models;
        this.listView = listView;
        this.headerView = headerView;
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return historyItems == null ? 0 : historyItems.size();
    }

    public HistoryItem getHistory(int position) {
        // Null comes back only when the list itself is null; a position outside the list makes
        // List.get throw IndexOutOfBoundsException.
        return historyItems == null ? null : historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the ids of later rows shift down by one when an
        // earlier entry is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final HistoryItem item;

        ViewHolder holder = null;

        // A new row is inflated every time; convertView is not reused.
        if (true) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_search_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = historyItems.get(position);
        holder.tvHistorySearcheKeywords.setText(item.getContent());
        // The listener captures this row's item and position; the item's id string is parsed to an
        // int for the DAO, and a non-numeric id makes parseInt throw NumberFormatException on the
        // background thread.
        holder.ivClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs off the UI thread, while the list update below happens
                // immediately without waiting for it to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new HistoryDao(parent.getContext()).deleteById(Integer.parseInt(item.getId()));
                    }
                }).start();

                historyItems.remove(position);
                // The header and footer stay visible only while at least one entry remains; for
                // example, clearing the only entry leaves size 0 and hides both.
                if (historyItems.size() > 0) {
                    headerView.setVisibility(View.VISIBLE);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
                // This runs after notifyDataSetChanged so the height is measured from the
                // shortened list.
                setListViewHeight(listView);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvHistorySearcheKeywords)
        TextView tvHistorySearcheKeywords;
        @BindView(R.id.ivClearHistory)
        ImageView ivClearHistory;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sizes the ListView to show every row at once. Each row is built through the view's own
     * adapter, measured with a spec of 0 (unspecified), and the heights are summed; one divider is
     * then added for each gap between rows. For example, 3 rows of 40 px with 2 px dividers give
     * 120 + 2 × 2 = 124 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter attached, the current height is left unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            int count = listAdapter.getCount();
            int i = 0;
            while (i < count) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                i++;
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Math.max keeps the divider count at zero when there are no rows, so the height
            // becomes 0 rather than negative.
            layoutParams.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
            listView.setLayoutParams(layoutParams);
        }
    }
}
