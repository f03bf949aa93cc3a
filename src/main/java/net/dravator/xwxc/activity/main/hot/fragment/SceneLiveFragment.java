/*
 * Shows a paged list of reports for one live scene inside SceneDetailActivity, with
 * pull-to-refresh, scroll-to-end paging and toggles for point filter and sort order. Every fetch
 * goes through loadScenes, which sends the current pageIndex with the scene id, user identity,
 * sortOrder and pointFilter. On success it replaces the list on page one or appends later pages,
 * then advances pageIndex. The first load, pull-down and both toggles reset pageIndex to 1 and
 * hasMore to true before fetching. The scroll listener asks for the next page only when the list
 * ends on a full page.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.device.DeviceInfo;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.VideoRecordActivity;
import net.dravator.xwxc.activity.main.hot.adapter.SceneLiveFragmentAdapter;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneLiveRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

/**
 * Registers itself as the list's scroll listener. onScroll tracks the last visible row, and
 * onScrollStateChanged uses it to decide when to fetch the next page.
 */
public class SceneLiveFragment extends LoadingFragment implements AbsListView.OnScrollListener {

    @BindView(R.id.cusPtrClassicFrameLayout)
    CusPtrClassicFrameLayout cusPtrClassicFrameLayout;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    @BindView(R.id.llReportLayout)
    LinearLayout llReportLayout;
    @BindView(R.id.ivReport)
    ImageView ivReport;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.ivPoint)
    ImageView ivPoint;
    @BindView(R.id.ivSort)
    ImageView ivSort;
    private CustomerNoOutViewUIHeader header;
    /**
     * Holds every loaded page. The adapter is handed this same list object after each successful
     * load.
     */
    private List<SceneLiveModel> sceneList;
    private SceneLiveFragmentAdapter adapter;

    /**
     * Both ids are overwritten from the host activity in initData before the first request.
     */
    private String currentUserId = "0";
    private String sceneId = "0";//当前现场Id
    /**
     * sortOrder and pointFilter each flip between "1" and "2" in showSort and showPoint, and both
     * are sent with every request. pointFilter also selects the empty-view text.
     */
    private String sortOrder = "1";
    private String pointFilter = "1";//默认加载全部报道
    /**
     * userType "1" pairs userId with the login id and "2" with the device id; both are set once in
     * initData.
     */
    private String userType;
    private String userId;

    /**
     * Despite its name, this holds the index of the last visible row as computed in onScroll.
     */
    private int firstVisibleItem = 0;
    /**
     * The next page to request, counted from 1. It advances only after a reply that contained
     * data.
     */
    private int pageIndex = 1;
    /**
     * Becomes false after an empty later page, so the end-of-data toast shows once and scrolling
     * stops requesting more.
     */
    private boolean hasMore = true;
    /**
     * Used only to judge from the loaded count whether another page can exist.
     */
    private int pageSize = 10;
    /**
     * The loading footer, added before a next-page request and removed when any reply reaches the
     * views.
     */
    private View footerView;
    private SceneDetailActivity activity;
    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is SceneDetailActivity, whose scene
        // id, title, logout and transition methods this fragment calls.
        this.activity = (SceneDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused across view recreation, so binding happens only on the first
        // inflation. Later calls detach the same bound views from their old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_scene_live, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，
            //要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call rebuilds the list and adapter and starts a fresh first-page load.
        initViews();
    }

    /**
     * The order matters: the first request reads sceneId, userType and userId, which initData
     * sets.
     */
    private void initViews() {
        initData();
        initRefresh();
        reloadFirstPage();
    }

    private void initData() {
        sceneList = new ArrayList<>();
        adapter = new SceneLiveFragmentAdapter();
        // The adapter starts empty and receives sceneList through setModels once a page arrives.
        loadMoreListView.setAdapter(adapter);

        sceneId =activity.getSceneId();
        currentUserId = activity.getCurrentUserId();

        // Logged-in users are identified by account id and guests by device id; userType tells the
        // service which kind is sent.
        if(AppPrefs.isLoggedIn(WZXCApplication.instance)){
            userType = "1";
            userId = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
        }else{
            userType = "2";
            userId = DeviceInfo.getInstance().getDeviceId();
        }
        // The footer is inflated once and reused for every next-page load.
        footerView = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, null);
        loadMoreListView.setOnScrollListener(this);
    }

    private void initRefresh() {
        header = new CustomerNoOutViewUIHeader(activity);
        cusPtrClassicFrameLayout.setHeaderView(header);
        cusPtrClassicFrameLayout.addPtrUIHandler(header);
        cusPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        cusPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        // Pull-down resets paging and loads with isRefresh false, so no loading dialog appears.
        // checkCanDoRefresh allows the pull only when the content cannot scroll further up.
        cusPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hasMore = true;
                pageIndex = 1;
                loadScenes(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    //重置分页数据，重新加载第一页
    private void reloadFirstPage(){
        // Does the same reset as pull-down but passes true, so the loading dialog covers the first
        // load.
        hasMore = true;
        pageIndex = 1;
        loadScenes(true);
    }
    //增加评论数
    public void incrementCommentCount(int position){
        // Bumps the comment count of the row in place and redraws the list. position must be
        // inside sceneList or get throws.
        SceneLiveModel model = sceneList.get(position);
        if(model != null){
            model.setNsrCommNum(model.getNsrCommNum() + 1);
        }
        sceneList.set(position,model);
        adapter.notifyDataSetChanged();
    }
    /**
     * 请求现场直播数据
     *
     * @param isRefresh 为true时显示加载框
     */
    public void loadScenes(final boolean isRefresh) {
        // When offline, no request is made and the network error view replaces the list; paging
        // state is left unchanged.
        if (WZXCApplication.instance.isNetworkConnected()) {
            if(isRefresh){
                showLoading();
            }
            // The request carries sceneId, pageIndex as text, userType, userId, sortOrder and
            // pointFilter, all read when the call is built.
            WebServiceApi.getSceneLive(new ResponseListener<SceneLiveRes>() {
                @Override
                public void onSuccess(SceneLiveRes model) {
                    //避免退出页面还会走到回调里面的异常
                    if (cusPtrClassicFrameLayout != null) {
                        // Every reply that reaches the views ends the pull refresh and removes the
                        // paging footer, whatever its code.
                        dismissLoading();
                        cusPtrClassicFrameLayout.refreshComplete();
                        loadMoreListView.removeFooterView(footerView);
                        if(model != null){
                            // Code "1" is success, "-1" forces logout through the host activity,
                            // and any other code shows the server message.
                            if (model.getCode().equals("1")) {
                                if(model.getData() != null && model.getData().size() > 0){
                                    cusPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                                    loadMoreListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    List<SceneLiveModel> list =   model.getData();
                                    // Page one replaces the list and later pages append. For
                                    // example, after two pages of ten items, sceneList holds 20
                                    // and pageIndex is 3.
                                    if (pageIndex != 1) {
                                        sceneList.addAll(list);
                                        adapter.setModels(sceneList);
                                    } else {
                                        sceneList.clear();
                                        sceneList.addAll(list);
                                        adapter.setModels(sceneList);
                                    }
                                    pageIndex++;
                                }else{
                                    // An empty first page shows the empty view, while an empty
                                    // later page ends paging.
                                    if(pageIndex == 1){
                                        showEmptyView();
                                    } else {
                                        //保证重新下拉刷新时第一次也能toast信息
                                        if(hasMore){
                                            hasMore = false;
                                            Toast.makeText(activity, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }  else if (model.getCode().equals("-1")) {
                                activity.forceLogout(model.getMessage());
                            } else {
                                ToastUtil.showToast(model.getMessage());
                            }
                        }else{
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    // pageIndex is left unchanged on error, so the next attempt asks for the same
                    // page.
                    dismissLoading();
                    if (cusPtrClassicFrameLayout != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        loadMoreListView.removeFooterView(footerView);
                        ToastUtil.showToast(errorMessage);
                    }

                }
            }, sceneId, String.valueOf(pageIndex), userType, userId, sortOrder, pointFilter);
        } else {
            showNetworkError();
        }
    }

    /**
     * Hides both the refresh layout and the list, so pull-to-refresh is unavailable until a later
     * load succeeds.
     */
    private void showEmptyView(){
        cusPtrClassicFrameLayout.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        // The message depends on pointFilter, with "1" being the default full list.
        if(pointFilter.equals("1")){
            noDataView.setNoDataText("还没有人发表报道\n点击左下角的\"我要报道\",\n做第一个报道者");
        } else {
            noDataView.setNoDataText("当前没有节点新闻");
        }
    }

    private void showNetworkError(){
        cusPtrClassicFrameLayout.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
    }

    @Override
    public void onScrollStateChanged(AbsListView v, int state) {
        // Compared with the adapter's own count, which does not include the footer view.
        int itemsLastIndex = adapter.getCount() - 1;
        if (state == SCROLL_STATE_IDLE
                && firstVisibleItem == itemsLastIndex && hasMore && sceneList != null) {
            int sceneCount = sceneList.size();//如果记录总数除以页面大小的余数不等于0，则说明已经不存在更多的数据了
            int modVocount = sceneCount % pageSize;

            // An empty list or a partial last page stops here. With pageSize 10, 20 rows give
            // remainder 0 and fetch the next page, while 25 rows give remainder 5 and return.
            if (sceneCount == 0 || (sceneCount != 0 && modVocount != 0)) {
                return;
            } else {
                // The footer shows while the request runs, and the reply handlers remove it.
                loadMoreListView.addFooterView(footerView);
                loadScenes(false);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Stores the last visible position; for example, first 5 with 6 visible gives 10.
        this.firstVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Kept as a field so the option click handlers can dismiss it.
     */
    Dialog reportDialog;

    @OnClick({R.id.llReportLayout, R.id.ivReport, R.id.tvReport})
    void showReportDialog() {
        // Guests are sent to the login screen instead of seeing the dialog.
        if (!AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            startActivity(new Intent(activity, LoginActivity.class));
            activity.transitionForward();
            return;
        }
        // A new dialog is built on each tap, replacing the earlier reference.
        reportDialog = new Dialog(activity, R.style.dialog2);
        reportDialog.setContentView(R.layout.dialog_create_report_dialog);
        LinearLayout llVideoLayout = (LinearLayout) reportDialog.findViewById(R.id.llVideoLayout);
        LinearLayout llImageTextLayout = (LinearLayout) reportDialog.findViewById(R.id.llImageTextLayout);

        Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        WindowManager.LayoutParams params = reportDialog.getWindow().getAttributes();
        // The full display width plus bottom gravity makes the dialog span the screen's bottom
        // edge.
        params.width = defaultDisplay.getWidth();
        Window window = reportDialog.getWindow();
        window.setAttributes(params); // 设置生效
        window.setGravity(Gravity.BOTTOM); // 设置靠底部对齐
        window.setWindowAnimations(R.style.dialog_animation);

        reportDialog.setCancelable(true);
        reportDialog.setCanceledOnTouchOutside(true);
        // Each option dismisses the dialog before opening its screen.
        llVideoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                openVideoRecord();
            }
        });
        llImageTextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
                openCreateReport();
            }
        });
        reportDialog.show();
    }

    /**
     * Opens video recording for this scene, passing its id and title.
     */
    private void openVideoRecord(){
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("sceneId",sceneId);
        intent.putExtra("sceneTitle", activity.getSceneTitle());
        startActivity(intent);
        activity.transitionForward();
    }

    private void openCreateReport(){
        Intent intent = new Intent(activity, CreateSceneOrReportActivity.class);
        intent.putExtra("sceneId",sceneId);
        intent.putExtra("sceneTitle",activity.getSceneTitle());
        // Along with scene id and title, the image-text screen receives isFromDraft as the string
        // "false".
        intent.putExtra("isFromDraft","false");
        startActivity(intent);
        activity.transitionForward();
    }

    @OnClick(R.id.ivPoint)
    void showPoint(){
        showLoading();
        // Toggles pointFilter and its icon, then clears the list and reloads page one. showLoading
        // is called here because loadScenes is passed false.
        if(pointFilter.equals("1")){
            ivPoint.setImageResource(R.drawable.iv_point_select);
            pointFilter = "2";
        } else {
            ivPoint.setImageResource(R.drawable.iv_point_default);
            pointFilter = "1";
        }
        // Reset before the request so the reply is treated as page one and replaces the list.
        this.sceneList.clear();
        this.pageIndex = 1;
        this.hasMore = true;
        loadScenes(false);
    }

    @OnClick(R.id.ivSort)
    void showSort(){
        showLoading();
        // Follows the same pattern as showPoint, applied to sortOrder.
        if(sortOrder.equals("1")){
            ivSort.setImageResource(R.drawable.iv_sort_select);
            sortOrder = "2";
        } else {
            ivSort.setImageResource(R.drawable.iv_sort_default);
            sortOrder = "1";
        }
        this.sceneList.clear();
        this.pageIndex = 1;
        this.hasMore = true;
        loadScenes(false);
    }

    @OnItemClick(R.id.loadMoreListView)
    void onItemClick(AdapterView<?> parent,int position){
        // A null item returns without navigating.
        SceneLiveModel sceneLiveModel = (SceneLiveModel) parent.getAdapter().getItem(position);
        if (sceneLiveModel == null) {
            return;
        }
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra("sceneLiveModel",sceneLiveModel);
        intent.putExtra("hideHeadView", "false");
        // Position and hideHeadView are passed as strings.
        intent.putExtra("position", String.valueOf(position));
        startActivity(intent);
        activity.transitionForward();
    }

    @OnItemLongClick(R.id.loadMoreListView)
    boolean onLongClick(AdapterView<?> parent,int position){
        SceneLiveModel sceneLiveModel = (SceneLiveModel) parent.getAdapter().getItem(position);
        if (sceneLiveModel == null) {
            return false;
        }
        // A long press copies the report content to the clipboard and consumes the press by
        // returning true.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(sceneLiveModel.getNsrContent());
        //复制后的消息提醒
        ToastUtil.showToast("已复制到粘贴板～!");
        return true;
    }
    /**
     * Lets other code read or set the next page to request.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    /**
     * Jumps straight to the first row of the list.
     */
    public void scrollToTop() {
        loadMoreListView.setSelection(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported to the analytics agent under this fragment's name.
        MobclickAgent.onPageStart("SceneLiveFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SceneLiveFragment");
        // Leaving the page stops all video players.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so later replies in loadScenes hit its null
        // check.
        unbinder.unbind();
    }
}
