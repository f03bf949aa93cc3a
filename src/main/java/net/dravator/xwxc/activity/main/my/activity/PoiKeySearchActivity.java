/*
 * Lets the user type a keyword, searches the AMap service for matching places 30 per page, and
 * returns the chosen place to the calling activity. Pressing the keyboard's send or enter key
 * resets paging and calls searchPoi, and stopping a scroll on the last row requests the next page.
 * The asynchronous listener in searchPoi merges each page into poiItems and the adapter. pageIndex
 * and keyword are shared by the editor listener, the scroll callbacks and that listener. Tapping a
 * row finishes the activity with the place's title and coordinates as string extras.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.my.adapter.PoiSearchActivityAdapter;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * 描述：关键字搜索poi
 */
public class PoiKeySearchActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.etKeyword)
    EditText etKeyword;

    @BindView(R.id.ivClear)
    ImageView ivClear;

    @BindView(R.id.lvSearch)
    ListView lvSearch;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private List<PoiItem> poiItems;
    private PoiSearchActivityAdapter adapter;
    private LatLonPoint currentLocation;
    private LocationModel locationModel;

    /**
     * lastVisibleIndex is the list position of the bottom visible row, refreshed by onScroll;
     * pageIndex is the page most recently requested, starting at 0; keyword is the text that the
     * current run of pages searches for.
     */
    private int lastVisibleIndex = 0;
    private int pageIndex = 0;
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_poi_search);
        ButterKnife.bind(this);

        init();

    }

    private void init() {
        initData();
        bindListeners();
    }

    private void initData() {
        locationModel = WZXCApplication.instance.getLocationModel();
        currentLocation = new LatLonPoint(locationModel.getLatitude(), locationModel.getLongitude());
        poiItems = new ArrayList<>();
        adapter = new PoiSearchActivityAdapter();
        lvSearch.setAdapter(adapter);
        lvSearch.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // With no header row, list positions match adapter positions, so the last row sits at
        // count minus one; with 30 loaded items that is 29, and stopping with row 29 visible
        // requests page 1.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex;
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex) {
            // pageIndex goes up before the request, so the response handler treats the new page as
            // an append, not a replacement.
            pageIndex++;
            searchPoi(pageIndex);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible row 20 with 10 rows on screen gives 29 as the bottom row.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    private void searchPoi(int pagerIndex) {
        showLoading();
        // A new Query object is built on every call and kept in query, so the listener can tell
        // the latest request apart from older ones still pending.
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(30);
        query.setPageNum(pagerIndex);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                dismissLoading();
                // A response with any other code dismisses the loading indicator, steps a later
                // page back so it is requested again, and leaves the list as it was.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        // Responses to an earlier query are dropped, because query now points to
                        // the newer request object.
                        if (poiResult.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> pois = new ArrayList<>();
                            pois = poiResult.getPois();// 取得本页的poiitem数据
                            // Page 0 means a new search, so old results are cleared; the check
                            // reads the field pageIndex when the response arrives, not the
                            // pagerIndex argument.
                            if (pageIndex == 0) {
                                poiItems.clear();
                                poiItems.addAll(pois);
                                adapter.setItems(poiItems);
                                if (poiItems.size() > 0) {
                                    lvSearch.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    showNoResult();
                                }
                            } else {
                                // Later pages are appended, so after page 1 the list holds up to
                                // 60 items.
                                poiItems.addAll(pois);
                                adapter.setItems(poiItems);
                                if (poiItems.size() > 0) {
                                    lvSearch.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    showNoResult();
                                }
                            }
                        }
                    }

                } else if (pageIndex > 0) {
                    pageIndex--;
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void bindListeners() {

        /**
         * 键盘搜索事件
         */
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Either the IME send action or an enter key event starts a search; event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard(PoiKeySearchActivity.this, etKeyword);
                    // Resetting to page 0 before searching makes the response replace the current
                    // list instead of adding to it.
                    pageIndex = 0;
                    keyword = etKeyword.getText().toString();
                    if (keyword.length() > 0) {
                        searchPoi(pageIndex);
                    } else {
                        ToastUtil.showToast("请先输入城市名称或拼音～!");
                    }
                    // Returning true marks the action as handled; any other action returns false
                    // and keeps its default handling.
                    flag = true;
                }
                return flag;
            }
        });

        /**
         * 输入内容变化监听
         */
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showNoResult() {
        lvSearch.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_search_result);
        noDataView.setNoDataText("没有搜索到结果哦～!");
    }

    @OnClick(R.id.tvCancel)
    void close() {
        hideKeyboard(this, etKeyword);
        finish();
    }

    @OnClick(R.id.ivClear)
    void clear() {
        // Setting empty text fires afterTextChanged, which hides ivClear; keyword is reset too, so
        // a later page request does not reuse the old text.
        etKeyword.setText("");
        keyword = "";
    }

    @OnItemClick(R.id.lvSearch)
    void onItemClick(AdapterView<?> parent, int position) {
        // Latitude and longitude are sent as strings, so a receiver has to read them with
        // getString.
        PoiItem poiItem = (PoiItem) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("poiTitle", poiItem.getTitle());
        intent.putExtra("lat", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
        intent.putExtra("lng", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
        // The caller receives RESULT_OK and the extras, and this screen closes in the same step.
        setResult(RESULT_OK, intent);
        finish();
    }
}
