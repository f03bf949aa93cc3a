/*
 * Shows places within 5000 metres of the stored location in the current city and returns the one
 * the user picks. onCreate binds the views, initData sets up the list with a header row, and
 * searchPoi loads page 0 asynchronously, 30 items per page; stopping a scroll on the last row
 * loads the next page. Picking the header returns an empty title, and picking a place returns its
 * title and coordinates. The search bar opens PoiKeySearchActivity, whose returned data is passed
 * on to this screen's caller. pageIndex, query and poiItems are shared by the scroll callbacks and
 * the search listener.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import net.dravator.xwxc.activity.main.my.adapter.PoiSearchActivityAdapter;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * 描述：poi搜索
 */
public class PoiSearchActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rlSearchLayout)
    RelativeLayout rlSearchLayout;

    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private List<PoiItem> poiItems;
    private PoiSearchActivityAdapter adapter;
    private LatLonPoint currentLocation;
    private LocationModel locationModel;
    /**
     * Header row placed above the results; it moves every list position one higher than the
     * matching adapter position.
     */
    private View headerView;

    private int lastVisibleIndex = 0;
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        initData();
        // The first page is requested as soon as the views exist, since this screen needs no
        // keyword.
        searchPoi(pageIndex);
    }

    private void initData() {
        tvTitle.setText("所在位置");
        locationModel = WZXCApplication.instance.getLocationModel();
        currentLocation = new LatLonPoint(locationModel.getLatitude(), locationModel.getLongitude());
        poiItems = new ArrayList<>();
        adapter = new PoiSearchActivityAdapter();
        headerView = LayoutInflater.from(this).inflate(R.layout.headview_activity_poi_search, null);
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.addHeaderView(headerView);
        loadMoreListView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The header takes list position 0, so the last row's position equals the adapter count;
        // with 30 places the rows span 0 to 30, and stopping with row 30 visible loads page 1.
        int itemsLastIndex = adapter.getCount();
        int lastIndex = itemsLastIndex;
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex) {
            pageIndex++;
            searchPoi(pageIndex);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    private void searchPoi(int pagerIndex) {
        showLoading();
        // The query has an empty keyword and the stored location's city code, so results are
        // limited by the city and by the search bound set below.
        query = new PoiSearch.Query("", "", locationModel.getCityCode());
        query.setPageSize(30);
        query.setPageNum(pagerIndex);
        // The request is sent only when a current location is set.
        if (currentLocation != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    dismissLoading();
                    // A response with any other code dismisses the loading indicator, steps a later
                    // page back so it is requested again, and leaves the list as it was.
                    if (rCode == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                            // Responses to an older query object are ignored, because query is
                            // replaced on each call.
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                List<PoiItem> pois = new ArrayList<>();
                                pois = poiResult.getPois();// 取得本页的poiitem数据
                                // pageIndex 0 means the first load, so the list is rebuilt; any
                                // later page is added after the items already shown.
                                if (pageIndex == 0) {
                                    poiItems.clear();
                                    poiItems.addAll(pois);
                                    adapter.setItems(poiItems);
                                    if (poiItems.size() > 0) {
                                        noDataView.setVisibility(View.GONE);
                                        loadMoreListView.setVisibility(View.VISIBLE);
                                    } else {
                                        showNoResult();
                                    }
                                } else {
                                    poiItems.addAll(pois);
                                    adapter.setItems(poiItems);
                                    if (poiItems.size() > 0) {
                                        noDataView.setVisibility(View.GONE);
                                        loadMoreListView.setVisibility(View.VISIBLE);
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
            // 设置搜索区域为以当前位置为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(currentLocation, 5000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    private void showNoResult() {
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_search_result);
        noDataView.setNoDataText("没有搜索到结果哦～!");
    }

    @OnClick({ R.id.ivBack })
    void close() {
        finish();
    }

    @OnItemClick({ R.id.loadMoreListView })
    void onItemClick(AdapterView<?> parent, int position) {
        // Position 0 is the header row; picking it returns an empty title and no coordinates.
        if (position == 0) {
            Intent intent = new Intent();
            intent.putExtra("poiTitle", "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The adapter returned by parent accounts for the header row, so position 1 yields the
            // first place in the results.
            PoiItem poiItem = (PoiItem) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("poiTitle", poiItem.getTitle());
            intent.putExtra("lat", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
            intent.putExtra("lng", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({ R.id.rlSearchLayout })
    void skipPoiKeySearchActivity() {
        Intent intent = new Intent(this, PoiKeySearchActivity.class);
        // The keyword screen's result comes back through onActivityResult below.
        startActivityForResult(intent, 101);
        transitionForward();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PoiKeySearchActivity sets result data only when a place is picked; its cancel path
        // finishes without a result, so data is null and this screen stays open.
        if (data != null) {
            Intent intent = new Intent();
            // The title and coordinate strings are copied into a new intent, so this screen's
            // caller gets the same keys whether the place was picked here or in the keyword
            // search.
            intent.putExtra("poiTitle", data.getExtras().getString("poiTitle"));
            intent.putExtra("lat", data.getExtras().getString("lat"));
            intent.putExtra("lng", data.getExtras().getString("lng"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
