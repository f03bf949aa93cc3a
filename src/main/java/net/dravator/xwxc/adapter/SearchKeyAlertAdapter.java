/*
 * Fills the rows of a search-suggestion list built on PowerAdapter: the binder set in the
 * constructor is called for each child view of a row and acts by that view's id. The title view
 * shows the entity's title, with the first case-insensitive match of filterKey highlighted in red.
 * The search icon is visible only while filterKey is non-empty. The selection marker is shown only
 * on row pos while isSelect is true. The setFilterKey methods store the key before replacing the
 * data, so every row bound from the new list sees the new key.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;
import net.dravator.xwxc.entity.SearchListEntity;

/**
 * @ClassName: SearchKeyAlertAdapter
 * @Description: TODO(搜索框提示列表)
 */
public class SearchKeyAlertAdapter extends PowerAdapter {

    /**
     * Text the titles are matched against, case-insensitively; set only through setFilterKey.
     */
    private String filterKey;
    /**
     * Together with pos, marks at most one row as selected; both are set at once by setSelectXc.
     */
    private boolean isSelect = false;
    private int pos = 0;

    public SearchKeyAlertAdapter(Context context, int resource, int[] to,
                                 Class<?> claaBean, String[] dataFild) {
        super(context, resource, to, claaBean, dataFild);
        setViewBinder(viewBinder);
    }

    /**
     * While true, row 0 shows its title as plain text with no highlight.
     */
    private boolean searchReport = true;

    PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View[] holder, View itemView, int position) {
            if (itemView.getId() == R.id.tvHistoryKey) {
                TextView tvHistoryKey = (TextView) itemView;
                SearchListEntity searchListEntity = (SearchListEntity) getItem(position);
                String key = searchListEntity.getNsTitle();
                // Row 0 is left plain only when searchReport is set; all other rows go through the
                // match below.
                if (position == 0 && searchReport) {
                    tvHistoryKey.setText(key);
                } else {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(filterKey)) {
                        if (key.toLowerCase().contains(filterKey.toLowerCase())) {
                            // The title before the match comes first, then the matched part in red,
                            // then the rest of the title. For filterKey "bc" and title "abcd", this
                            // gives "a", red "bc", a space, then "d". The whole string is parsed as
                            // HTML.
                            int start = key.toLowerCase().indexOf(filterKey.toLowerCase());
                            tvHistoryKey.setText(Html.fromHtml(key.substring(0, start) + "<font color= 'red' type='bold'>" + key.substring(start, start + filterKey.length()) + "</font> " + key.substring(start + filterKey.length(), key.length())));
                        } else {
                            tvHistoryKey.setText(key);
                        }
                    }
                }
            } else if (itemView.getId() == R.id.ivSearchIcon) {
                //键盘搜索的时候使用
                if (!TextUtils.isEmpty(filterKey)) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                }
            } else if (itemView.getId() == R.id.ivSelectXc) {
                //选中记者
                ImageView ivSelect = (ImageView) itemView;
                if (isSelect && position == pos) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The key is assigned first so that the rows bound after addAll already use it; isClear is
     * passed through to PowerAdapter.addAll unchanged.
     */
    public void setFilterKey(String key, List<Object> list, boolean isClear) {
        filterKey = key;
        super.clear();
        addAll(list, isClear);
    }

    /**
     * Same as the other overload, but also sets whether row 0 is left unhighlighted.
     */
    public void setFilterKey(boolean isreport, String key, List<Object> list, boolean isClear) {
        searchReport = isreport;
        filterKey = key;
        super.clear();
        addAll(list, isClear);
    }

    /**
     * Inserts straight into the backing list without a notify call, so the new row is drawn only
     * after the next data-set refresh.
     */
    public void addInputData(int pos, Object obj) {
        getAllList().add(pos, obj);
    }

    public void setSelectXc(boolean isSlect, int pos) {
        this.isSelect = isSlect;
        this.pos = pos;
        // Rebinds every visible row so the marker moves from the old position to the new one.
        this.notifyDataSetChanged();
    }
}
