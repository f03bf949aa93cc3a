/*
 * Shows a paged, pull-to-refresh list of scenes with a banner header, a title bar that fades in on
 * scroll, and entry points to search, scene creation and the app update check. onCreateView
 * inflates the view once and runs initViews, which fills the list from the local database through
 * LoadLocalDataTask and calls loadScenes only when that cache is empty. loadScenes is the only
 * scene request: a page-1 reply replaces the list, the banners and the cached rows, and later
 * pages are appended. pageNum always holds the next page to request. Pull-to-refresh, the scroll
 * listener, the no-data retry, reloadForUser and the session dialog all share pageNum and hasMore,
 * and each sets pageNum to 1 before a fresh load.
 */
package net.dravator.xwxc.activity.main.hot.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.SceneDao;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.adapter.HotFragmentAdapter;
import net.dravator.xwxc.activity.main.hot.model.AdvertModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.model.CheckUpdateModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.update.ServiceLauncher;
import net.dravator.xwxc.activity.main.search.SearchActivity;
import net.dravator.xwxc.activity.util.ScreenUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.device.DeviceInfo;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckUpdateRes;
import net.dravator.xwxc.activity.webservice.response.SceneRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.banner.AutoPlayingViewPager;
import net.dravator.xwxc.activity.widget.dialog.CreateSceneDialog;
import net.dravator.xwxc.activity.widget.refresh.CustomerUIHeader;

/**
 * Every intent, dialog and inflater here uses mainActivity, so this code relies on onAttach having
 * already run.
 */
public class HotFragment extends LoadingFragment {
    @BindView(R.id.ptrFrameLayoutHot)
    PtrFrameLayout ptrFrameLayoutHot;//刷新
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;//场景列表
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    @BindView(R.id.flTitileLayout)
    FrameLayout flTitileLayout;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCreateScene)
    ImageView ivCreateScene;

    private View rootView;
    private Unbinder unbinder;

    private HotFragmentAdapter adapter;

    private CustomerUIHeader headerView;

    private View loadMoreFooter;//加载更多
    private View headerBannerView;//切换器
    private AutoPlayingViewPager bannerViewPager;

    /**
     * "0" means nobody is logged in. The value is sent with scene and update requests and used for
     * draft counting, and it is refreshed from the stored login by initData, reloadForUser and
     * every loadScenes call.
     */
    private String userId = "0";
    /**
     * This same list object is handed to the adapter, so in-place changes show after a notify.
     * LoadLocalDataTask swaps in a new list read from the database.
     */
    private List<SceneModel> sceneModels;
    /**
     * Filled from the response's secData or from cached rows saved with flag "true". Autoplay is
     * started and stopped only when this is non-null.
     */
    private List<SceneModel> bannerModels;

    private SceneDao sceneDao;

    /**
     * Stays 0 until the first layout pass, measured by observeTitleHeight.
     */
    private int titleLayoutHeight;

    private MainActivity mainActivity;

    /**
     * Counted in list positions, where the banner header sits at position 0, so the first scene is
     * position 1.
     */
    private int lastVisiblePosition = 0;//最后可见item

    /**
     * Set to 2 after a non-empty cache load, and incremented after each accepted non-empty reply.
     */
    private int pageNum = 1;//下一次加载的页码
    /**
     * Not sent to the server. It is used only to tell whether the last page was full.
     */
    private int pageSize = 10;//每页获取条目数
    /**
     * Cleared when a later page comes back empty, which stops further load-more requests until a
     * page-1 reset.
     */
    private boolean hasMore = true;//是否有更多

    private boolean userVisible = false;//用户是否可见

    /**
     * Built once and reused until one of its buttons dismisses it and clears this field.
     */
    private Dialog sessionDialog;//session过期对话框
    private Dialog updateDialog = null;
    private Dialog notWifiDialog = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view survives view recreation, so binding, adapter setup and listener setup
        // happen only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hot, null);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // A view can have only one parent, so the cached root is removed from the container it
            // had before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerModels != null) {
            if (bannerViewPager != null) {
                bannerViewPager.stopAutoPlay();
            }
        }
        // unbind nulls the bound view fields. The network callbacks test ptrFrameLayoutHot for
        // null to skip UI work once this has happened.
        unbinder.unbind();
    }

    @OnItemClick(R.id.loadMoreListView)
    void onItemClick(AdapterView<?> parent, int position) {
        // parent.getAdapter() is the list's wrapping adapter, which counts the banner header, so
        // the position matches it directly. A tap on the header gives a null item and does
        // nothing.
        SceneModel sceneModel = (SceneModel) parent.getAdapter().getItem(position);
        if (sceneModel != null) {
            String nsType = sceneModel.getNsType();
            //1200002长内容 1200003含url内容
            if (nsType.equals("1200003")) {
                Intent intent = new Intent(mainActivity, ShareWebviewActivity.class);
                // The built URL is stored on the model itself, so the web screen receives it
                // together with the other fields of the parcel.
                String url = "https://scene.example/wap/activityIndex.do?sceneId=" + sceneModel.getId();
                sceneModel.setHtmlUrl(url);
                intent.putExtra("sceneModel", sceneModel);//url拼接分享
                startActivity(intent);
            } else {
                if (nsType.equals("1200002")) {
                    String imgUrl = "";
                    String videoUrl = "";
                    String videoImgUrl = "";
                    // A video wins over an image: when NsHasVod is "1", imgUrl stays empty even if
                    // the scene has an image. A missing video thumbnail falls back to the bundled
                    // grey gif.
                    if (sceneModel.getNsHasVod().equals("1")) {
                        videoUrl = sceneModel.getNsVodUrl();
                        videoImgUrl = sceneModel.getNsVodUrlImg();
                        if (TextUtils.isEmpty(videoImgUrl)) {
                            videoImgUrl = "file:///android_asset/lazyload/grey.gif";
                        }
                    } else {
                        if (sceneModel.getNsHasImg() != 0) {
                            imgUrl = sceneModel.getNsImgUrl();
                        }
                    }
                    Intent intent = new Intent(mainActivity, LongDraftWebViewActivity.class);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("videoImgUrl", videoImgUrl);
                    intent.putExtra("imgUrl", imgUrl);
                    intent.putExtra("content", sceneModel.getNsNewsContent());
                    intent.putExtra("title", sceneModel.getNsTitle());
                    intent.putExtra("releaseDate", sceneModel.getReleaseDate());
                    intent.putExtra("from", sceneModel.getNsNewsSource());
                    intent.putExtra("collectState", sceneModel.getCollectionStates());//收藏状态
                    intent.putExtra("sceneId", sceneModel.getId());
                    startActivity(intent);
                } else {
                    // Any other type opens the detail screen, which gets only the user id and the
                    // scene id.
                    Intent intent = new Intent(mainActivity, SceneDetailActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("sceneId", sceneModel.getId());
                    startActivity(intent);
                }
            }
            // The forward transition runs after whichever of the three screens was started.
            mainActivity.transitionForward();
        }
    }

    private void initViews() {
        // Must run first: it creates the adapter, the DAO, the footer and the banner header that
        // the later steps use.
        initData();

        observeTitleHeight();

        initRefresh();

        // Decides whether a network load happens at startup. With cached rows present, no scene
        // request is made until a pull or a load-more.
        loadLocalData();

        checkUpdate();

        initScrollListener();

        initNoDataClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page duration covers only the time
        // the fragment is resumed.
        MobclickAgent.onPageEnd("HotFragment");
        if (ptrFrameLayoutHot != null) {
            // Stops the header animation if a refresh is still running when the fragment pauses.
            ptrFrameLayoutHot.refreshComplete();
        }
        if (bannerModels != null) {
            if (bannerViewPager != null) {
                bannerViewPager.stopAutoPlay();
            }
        }
        // Stops any video that a list row may be playing.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotFragment");
        // Autoplay is restarted only when banners exist, matching refreshBanner, which builds the
        // pager only in that case.
        if (bannerModels != null && bannerModels.size() > 0) {
            if (bannerViewPager != null) {
                bannerViewPager.startAutoPlay();
            }
        }
    }

    private void initData() {
        sceneDao = new SceneDao(WZXCApplication.instance);
        sceneModels = new ArrayList<>();
        bannerModels = new ArrayList<>();
        adapter = new HotFragmentAdapter();
        loadMoreListView.setAdapter(adapter);

        // Inflated once and reused. The scroll listener adds it, and every load outcome removes
        // it.
        loadMoreFooter = LayoutInflater.from(mainActivity).inflate(R.layout.load_more_footer, null);

        headerBannerView = LayoutInflater.from(mainActivity).inflate(R.layout.layout_headview_banner_fragment_hot, null);
        bannerViewPager = (AutoPlayingViewPager) headerBannerView.findViewById(R.id.autoPlayingViewPager);
        // The header starts empty; refreshBanner replaces it once banner data exist.
        loadMoreListView.addHeaderView(headerBannerView);

        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        }
    }

    /**
     * 标题栏高度监控
     */
    private void observeTitleHeight() {
        // The height is only known after layout, so it is read in the first global layout
        // callback. The listener then removes itself so that it runs once.
        flTitileLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleLayoutHeight = flTitileLayout.getHeight();
                flTitileLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initRefresh() {
        // The custom header is given the title layout along with the context.
        headerView = new CustomerUIHeader(mainActivity, flTitileLayout);
        ptrFrameLayoutHot.setFocusable(true);
        ptrFrameLayoutHot.setHeaderView(headerView);
        ptrFrameLayoutHot.addPtrUIHandler(headerView);
        // Horizontal drags, such as swiping the banner, do not start a pull.
        ptrFrameLayoutHot.disableWhenHorizontalMove(true);
        ptrFrameLayoutHot.setKeepHeaderWhenRefresh(true);
        ptrFrameLayoutHot.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets paging and reloads from page 1.
                hasMore = true;
                pageNum = 1;
                loadScenes(pageNum);
            }
        });
    }

    /**
     * The task sets pageNum itself once it knows whether the cache had rows; the reset here covers
     * the time before it finishes.
     */
    private void loadLocalData() {
        hasMore = true;
        pageNum = 1;
        LoadLocalDataTask loadLocalDataTask = new LoadLocalDataTask();
        loadLocalDataTask.execute();
    }

    /**
     * The header is rebuilt rather than updated in place: the old one is removed, a fresh pager is
     * filled through setScenes(...).initView() and added back. A null or empty banner list leaves
     * the current header untouched.
     */
    private void refreshBanner() {
        if (bannerModels != null && bannerModels.size() > 0) {
            loadMoreListView.removeHeaderView(headerBannerView);
            headerBannerView = LayoutInflater.from(mainActivity).inflate(R.layout.layout_headview_banner_fragment_hot, null);
            bannerViewPager = (AutoPlayingViewPager) headerBannerView.findViewById(R.id.autoPlayingViewPager);
            bannerViewPager.setScenes(bannerModels).initView();
            loadMoreListView.addHeaderView(headerBannerView);
            if (!bannerViewPager.isAutoPlaying()) {
                bannerViewPager.startAutoPlay();
            }
        }
    }

    /**
     * list手动控制toolbar显示状态
     */
    private void initScrollListener() {
        loadMoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Maps a list position to the last measured height and top of the row that was first
            // visible at that position. Positions never seen add 0 to computeScrollY.
            private SparseArray heightCache = new SparseArray(0);
            private int firstVisible = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With one header, the last scene row sits at list position adapter.getCount().
                // For example, with 10 scenes it is position 10, so reaching it with the list at
                // rest triggers a load.
                int itemLastIndex = adapter.getCount() - 1;
                int lastIndex = itemLastIndex + 1;
                if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == lastIndex && hasMore) {
                    if (sceneModels != null) {
                        int size = sceneModels.size();
                        int remainder = size % pageSize;
                        if (size == 0) {
                            return;
                        }
                        // A full last page suggests more may follow. For example, 20 scenes gives
                        // remainder 0 and loads, while 23 gives remainder 3 and stops. An attached
                        // footer means a request is still pending, so a second one is not sent.
                        if (remainder == 0 && loadMoreListView.getFooterViewsCount() == 0) {
                            // The footer is removed again in both the success and error callbacks
                            // of loadScenes. While it is shown, a load-more request is in flight.
                            loadMoreListView.addFooterView(loadMoreFooter);
                            loadScenes(pageNum);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstVisible = firstVisibleItem;
                // For example, firstVisibleItem 3 with 5 visible rows gives a last visible
                // position of 7.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
                View itemView = view.getChildAt(0);
                if (itemView != null) {
                    // An existing entry is reused and overwritten, so each position keeps only its
                    // latest measurement.
                    ItemInfo info = (ItemInfo) heightCache.get(firstVisibleItem);
                    if (info == null) {
                        info = new ItemInfo();
                    }
                    info.height = itemView.getHeight();
                    info.top = itemView.getTop();
                    heightCache.append(firstVisibleItem, info);
                    int scrollY = computeScrollY();
                    // For example, with a title height of 120, a scrollY of 60 gives a red
                    // background at alpha 0.5. A scrollY of 120 or more gives it fully opaque with
                    // the title shown. A scrollY of 0 or less restores the gradient.
                    if (scrollY >= titleLayoutHeight) {
                        flTitileLayout.setBackgroundColor(getResources().getColor(R.color.color_c20000));
                        flTitileLayout.setAlpha(1);
                        tvTitle.setVisibility(View.VISIBLE);
                    } else {
                        if (scrollY <= 0) {
                            flTitileLayout.setBackgroundResource(R.drawable.gradient_black_ground_reverse);
                            flTitileLayout.setAlpha(1);
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            float f = (float) scrollY / titleLayoutHeight;
                            flTitileLayout.setBackgroundColor(getResources().getColor(R.color.color_c20000));
                            flTitileLayout.setAlpha(f);
                            tvTitle.setVisibility(View.GONE);
                        }
                    }
                }
            }

            class ItemInfo {
                int height = 0;
                int top = 0;
            }

            // Adds the cached heights of the rows above the first visible one, then subtracts that
            // row's top, which is 0 or negative. For example, heights 300 and 200 with
            // firstVisible 2 and top -50 give 550.
            private int computeScrollY() {
                int height = 0;
                int i = 0;
                while (i < firstVisible) {
                    ItemInfo info = (ItemInfo) heightCache.get(i);
                    if (null != info) {
                        height += info.height;
                    }
                    i++;
                }
                ItemInfo itemInfo = (ItemInfo) heightCache.get(firstVisible);
                if (itemInfo == null) {
                    itemInfo = new ItemInfo();
                }
                return height - itemInfo.top;
            }
        });
    }

    private void initNoDataClick() {
        noDataView.getRootLayoutId().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pageNum is reset here; hasMore keeps its current value.
                pageNum = 1;
                loadScenes(pageNum);
            }
        });
    }

    /**
     * 显示session过期dialog
     *
     * @param message
     */
    public void showSessionDialog(String message) {
        // The message text is set only when the dialog is built. A later call made while it is
        // still undismissed shows the first message.
        if (sessionDialog == null) {
            sessionDialog = new Dialog(mainActivity, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // Cannot be dismissed with back, so one of the two buttons must be chosen.
            sessionDialog.setCancelable(false);
            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tvTip.setText(message);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;

                    // Cancelling goes on as a guest: paging is reset and page 1 is reloaded as
                    // user "0".
                    hasMore = true;
                    pageNum = 1;
                    userId = "0";
                    loadScenes(pageNum);
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;

                    // OK dismisses the dialog and opens the login screen instead of reloading.
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    startActivity(intent);
                    mainActivity.transitionForward();
                }
            });
        }
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    /**
     * 版本更新
     */
    private void checkUpdate() {
        String ipAddress = DeviceInfo.getInstance().getIpAddress2();
        String imei = DeviceInfo.getInstance().getDeviceId();
        String phoneModel = DeviceInfo.getInstance().getModel();
        String phoneVersion = DeviceInfo.getInstance().getOsVersion();
        String width = String.valueOf(ScreenUtil.getInstance().getWidth2());
        String height = String.valueOf(ScreenUtil.getInstance().getHeight2());
        String zdType = "1";
        String zdFirst = "0";
        // The first-launch flag is read and then cleared, so zdFirst is "1" only on the very first
        // check.
        if (AppPrefs.isFirstLaunch(WZXCApplication.instance)) {
            zdFirst = "1";
        }
        AppPrefs.setFirstLaunch(WZXCApplication.instance, false);

        WebServiceApi.checkUpdate(new ResponseListener<CheckUpdateRes>() {
            @Override
            public void onSuccess(CheckUpdateRes checkUpdateRes) {
                // The dialog appears only for code "1" with a non-null model; its state decides
                // whether the update is forced.
                if (checkUpdateRes != null && checkUpdateRes.getCode().equals("1")) {
                    CheckUpdateModel checkUpdateModel = checkUpdateRes.getData();
                    if (checkUpdateModel != null) {
                        String viUpdateState = checkUpdateModel.getViUpdateState();
                        showUpdateDialog(checkUpdateModel, viUpdateState);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        }, userId, ipAddress, imei, phoneModel, phoneVersion, width, height, zdType, zdFirst);
    }

    /**
     * 显示更新dialog
     */
    private void showUpdateDialog(final CheckUpdateModel viUpdateModel, final String updateState) {
        updateDialog = new Dialog(mainActivity, R.style.update_dialog_style);
        // With state "1" the dialog cannot be closed with back, and its cancel button finishes the
        // activity.
        if (updateState.equals("1")) {
            updateDialog.setCancelable(false);
        } else {
            updateDialog.setCancelable(true);
        }

        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContent = inflater.inflate(R.layout.dialog_check_update, null);

        TextView descript = (TextView) dialogContent.findViewById(R.id.descript);
        descript.setText(viUpdateModel.getViContent());

        TextView mTvCancel = (TextView) dialogContent.findViewById(R.id.tvCancel);
        TextView mTvOk = (TextView) dialogContent.findViewById(R.id.tvOk);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                updateDialog = null;
                if (updateState.equals("1")) {//强制更新，退出
                    mainActivity.finish();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean guideShown = WZXCApplication.instance.isNetworkConnected();
                // When isNetworkConnected is false this button does nothing and the dialog stays open.
                if (guideShown) {
                    int networkType = WZXCApplication.instance.getNetworkType();
                    // On Wi-Fi the update service starts straight away. On any other network the
                    // dialog is replaced by a confirmation dialog.
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        String url = viUpdateModel.getViAppUrl();
                        // An empty URL still dismisses the dialog, but no download starts.
                        if (!TextUtils.isEmpty(url)) {
                            ServiceLauncher.startUpdateService(mainActivity, url);
                        }
                        updateDialog.dismiss();
                        updateDialog = null;
                    } else {
                        updateDialog.dismiss();
                        updateDialog = null;
                        showNotWifiDialog(viUpdateModel, updateState);
                    }
                }
            }
        });
        updateDialog.setContentView(dialogContent);
        updateDialog.show();

        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        // The dialog takes 87% of the display width, for example 939 pixels on a 1080-pixel-wide
        // display.
        params.width = (int) (display.getWidth() * 0.87);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        updateDialog.getWindow().setAttributes(params);
    }

    private void showNotWifiDialog(final CheckUpdateModel viUpdateModel, final String updateState) {
        notWifiDialog = new Dialog(mainActivity, R.style.update_dialog_style);
        // Reads the state from the model. showUpdateDialog passes the same value as updateState,
        // which the cancel button checks.
        if (viUpdateModel.getViUpdateState().equals("1")) {
            notWifiDialog.setCancelable(false);
        } else {
            notWifiDialog.setCancelable(true);
        }

        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContent = inflater.inflate(R.layout.dialog_not_wifi, null);

        TextView mTvCancel = (TextView) dialogContent.findViewById(R.id.tvCancel);
        TextView mTvOk = (TextView) dialogContent.findViewById(R.id.tvOk);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notWifiDialog.dismiss();
                notWifiDialog = null;
                if (updateState.equals("1")) {//强制更新，退出
                    mainActivity.finish();
                }
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notWifiDialog.dismiss();
                notWifiDialog = null;
                //更新
                String url = viUpdateModel.getViAppUrl();
                // As in the Wi-Fi path, an empty URL closes the dialog without starting the
                // service.
                if (!TextUtils.isEmpty(url)) {
                    ServiceLauncher.startUpdateService(mainActivity, url);
                }
            }
        });
        notWifiDialog.setContentView(dialogContent);
        notWifiDialog.show();

        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = notWifiDialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.87);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        notWifiDialog.getWindow().setAttributes(params);
    }

    private void showNoData() {
        // The whole refresh layout is hidden, so pull-to-refresh is unavailable. Only a tap on
        // noDataView retries.
        ptrFrameLayoutHot.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("没有数据～!");
    }

    private void showNoNetwork() {
        ptrFrameLayoutHot.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
    }

    /**
     * 已登录时刷新数据
     */
    public void reloadForUser() {
        // Does nothing when no login is stored; otherwise it reloads page 1 as that user.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
            hasMore = true;
            pageNum = 1;
            loadScenes(pageNum);
        }
    }

    /**
     * 更新场景收藏状态
     *
     * @param state
     * @param sceneId
     */
    public void updateCollectionState(String state, String sceneId) {
        // Scans the whole list. Each entry whose id ends with sceneId gets the new state, and the
        // adapter is notified once per match.
        if (sceneModels != null) {
            int size = sceneModels.size();
            for (int i = 0; i < size; i++) {
                SceneModel sceneModel = sceneModels.get(i);
                if (sceneModel.getId().endsWith(sceneId)) {//更新收藏状态
                    sceneModel.setCollectionStates(state);
                    sceneModels.set(i, sceneModel);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(R.id.ivSearch)
    void skipSearchActivity() {
        Intent intent = new Intent(mainActivity, SearchActivity.class);
        startActivity(intent);
        mainActivity.transitionForward();
    }

    /**
     * 显示新建场景对话框
     */
    @OnClick(R.id.ivCreateScene)
    void showCreateDialog() {
        //判断登录
        boolean isLoggedIn = AppPrefs.isLoggedIn(WZXCApplication.instance);
        // Logged-in users get the create dialog once the draft count is read off the main thread;
        // everyone else is sent to login.
        if (isLoggedIn) {
            QueryCollectionCountTask queryCollectionCountTask = new QueryCollectionCountTask();
            queryCollectionCountTask.execute();
        } else {
            Intent intent = new Intent(mainActivity, LoginActivity.class);
            startActivity(intent);
            mainActivity.transitionForward();
        }
    }

    /**
     * The parameter shadows the field. The callbacks compare the two to spot replies to an
     * outdated request.
     */
    private void loadScenes(final int pageNum) {
        boolean guideShown = WZXCApplication.instance.isNetworkConnected();
        // Without isNetworkConnected no request is made. Page 1 then shows the no-network view, and a
        // toast appears every time.
        if (guideShown) {
            // The blocking loading indicator is shown only for page 1; later pages rely on the
            // footer.
            if (pageNum == 1) {
                showLoading();
            }

            // The user id is re-read on every call, so a login or logout made elsewhere takes
            // effect on the next request.
            boolean isLoggedIn = AppPrefs.isLoggedIn(WZXCApplication.instance);
            if (isLoggedIn) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
            } else {
                userId = "0";//0表示未登录
            }

            WebServiceApi.getScene(new ResponseListener<SceneRes>() {
                @Override
                public void onSuccess(SceneRes sceneRes) {
                    if (ptrFrameLayoutHot != null) {
                        if (sceneRes != null) {
                            // For example, a load-more for page 3 is still pending when a pull
                            // resets pageNum to 1, so the page-3 reply is ignored.
                            if (pageNum != HotFragment.this.pageNum) {
                                // A reply for a page other than the one now expected is dropped.
                            } else if (sceneRes.getCode().equals("1")) {
                                // Null or empty data shows the no-data view for page 1; for a
                                // later page it marks the end of the list.
                                if ((sceneRes.getData() != null) && (sceneRes.getData().size() > 0)) {
                                    ptrFrameLayoutHot.setVisibility(View.VISIBLE);
                                    loadMoreListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    List<SceneModel> sceneList = sceneRes.getData();
                                    // Because of the check above, the field and the parameter are
                                    // equal here.
                                    if (HotFragment.this.pageNum != 1) {
                                        if (HotFragment.this.sceneModels == null) {
                                            HotFragment.this.sceneModels = new ArrayList<>();
                                        }
                                        HotFragment.this.sceneModels.addAll(sceneList);
                                        adapter.setSceneModels(HotFragment.this.sceneModels);
                                    } else {
                                        //启动页图片
                                        AdvertModel startImg = sceneRes.getStartImg();
                                        if (startImg != null) {//存储启动页图片信息
                                            // Rewritten on every page-1 reply, so a reply without
                                            // a start image clears the stored one.
                                            AppPrefs.saveAdvertModel(getContext(), startImg);
                                        } else {
                                            AppPrefs.saveAdvertModel(getContext(), (AdvertModel) null);
                                        }
                                        if (HotFragment.this.sceneModels != null) {
                                            HotFragment.this.sceneModels.clear();
                                            HotFragment.this.sceneModels.addAll(sceneList);
                                        } else {
                                            HotFragment.this.sceneModels = new ArrayList<>();
                                            HotFragment.this.sceneModels.addAll(sceneList);
                                        }
                                        adapter.setSceneModels(HotFragment.this.sceneModels);
                                        //存储到数据库
                                        final List<SceneModel> savedScenes = new ArrayList<>(HotFragment.this.sceneModels);
                                        final Thread saveList = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (sceneDao == null) {
                                                    sceneDao = new SceneDao(WZXCApplication.instance);
                                                }
                                                sceneDao.clearScenes();
                                                for (int i = 0; i < savedScenes.size(); i++) {
                                                    SceneModel sceneModel = savedScenes.get(i);
                                                    sceneDao.saveScene(sceneModel, "false");
                                                }
                                            }
                                        });
                                        saveList.start();

                                        // Banners are replaced only when secData is non-empty;
                                        // otherwise the earlier banners stay. Banner rows are
                                        // saved with flag "true", after the list thread's
                                        // clearScenes, which empties the whole table.
                                        List<SceneModel> secSceneList = sceneRes.getSecData();
                                        if (secSceneList != null && secSceneList.size() > 0) {
                                            bannerModels = secSceneList;
                                            //存储到数据库
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // Waits for the list rows to be written first. If
                                                        // interrupted, the thread returns without saving
                                                        // banners.
                                                        saveList.join();
                                                    } catch (InterruptedException e) {
                                                        return;
                                                    }
                                                    // Reads the bannerModels field when it runs, so it
                                                    // saves whichever banner list is current at that
                                                    // moment.
                                                    for (int i = 0; i < bannerModels.size(); i++) {
                                                        if (sceneDao == null) {
                                                            sceneDao = new SceneDao(WZXCApplication.instance);
                                                        }
                                                        sceneDao.saveScene(bannerModels.get(i), "true");
                                                    }
                                                }
                                            }).start();
                                            refreshBanner();
                                        }
                                    }
                                    // For example, an accepted page 1 makes the next request page
                                    // 2.
                                    HotFragment.this.pageNum++;
                                } else if (HotFragment.this.pageNum == 1) {
                                    showNoData();
                                } else {
                                    hasMore = false;
                                }
                            } else if (sceneRes.getCode().equals("-1")) {//session过期，退出登录
                                // The session has expired: the activity logs the user out, then
                                // the dialog offers login or guest browsing.
                                mainActivity.logoutUser();
                                showSessionDialog(sceneRes.getMessage());
                            } else {
                                ToastUtil.showToast(sceneRes.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        // Runs for every reply received while the views are bound, including
                        // dropped outdated replies, so the spinner and footer never stay visible.
                        ptrFrameLayoutHot.refreshComplete();
                        loadMoreListView.removeFooterView(loadMoreFooter);
                    }
                    // Runs even after unbinding, so a page-1 loading indicator is always closed.
                    dismissLoading();
                }

                @Override
                public void onError(String error) {
                    if (ptrFrameLayoutHot != null) {
                        ptrFrameLayoutHot.refreshComplete();
                        loadMoreListView.removeFooterView(loadMoreFooter);
                        // An error on a later page keeps the list and pageNum as they are, so the
                        // next scroll to the end can retry the same page.
                        if (HotFragment.this.pageNum == 1) {
                            showNoData();
                        }
                    }
                    dismissLoading();
                }
            }, userId, String.valueOf(pageNum), "");
        } else {
            // May run after unbinding, when the list field is null.
            if (loadMoreListView != null) {
                loadMoreListView.removeFooterView(loadMoreFooter);
            }
            if (HotFragment.this.pageNum == 1) {
                showNoNetwork();
            }
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * 数据库加载
     */
    public class LoadLocalDataTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            if (sceneDao == null) {
                sceneDao = new SceneDao(WZXCApplication.instance);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            //从数据库读取缓存数据
            sceneModels = sceneDao.loadScenes("false");
            bannerModels = sceneDao.loadScenes("true");
            return null;
        }

        protected void onPostExecute(Void result) {
            showLoaded(result);
        }

        protected void showLoaded(Void v) {
            super.onPostExecute(v);
            // Skipped if the views were unbound while the task ran.
            if (loadMoreListView != null) {
                loadMoreListView.removeFooterView(loadMoreFooter);//移除底部加载更多
                if ((sceneModels != null) && (sceneModels.size() > 0)) {
                    loadMoreListView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    adapter.setSceneModels(sceneModels);
                    if (bannerModels != null && bannerModels.size() > 0) {
                        loadMoreListView.removeHeaderView(headerBannerView);
                        refreshBanner();
                    }
                    // The cached rows count as page 1, so the next load-more asks for page 2.
                    HotFragment.this.pageNum = 2;
                } else {
                    // Non-null empty lists keep the later size checks working while page 1 is
                    // fetched from the network.
                    if (sceneModels == null) {
                        sceneModels = new ArrayList<>();
                    }
                    if (bannerModels == null) {
                        bannerModels = new ArrayList<>();
                    }
                    HotFragment.this.pageNum = 1;
                    loadScenes(pageNum);
                }
            }
        }
    }

    /**
     * Counts the stored drafts for the current userId on a background thread, then opens the
     * create-scene dialog with that count on the main thread.
     */
    public class QueryCollectionCountTask extends AsyncTask<Void, Void, Integer> {

        DraftDao draftDao;

        protected void onPreExecute() {
            super.onPreExecute();
            draftDao = new DraftDao(WZXCApplication.instance);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Uses userId as it is at the moment the task runs.
            return draftDao.countDrafts(userId);
        }

        protected void onPostExecute(Integer result) {
            showCount(result);
        }

        protected void showCount(Integer count) {
            super.onPostExecute(count);
            CreateSceneDialog createSceneDialog = new CreateSceneDialog(mainActivity, count);
            createSceneDialog.show();
        }
    }
}
