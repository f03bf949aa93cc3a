/*
 * Shows scenes for a selected province either as a paged pull-to-refresh list or as markers on a
 * map, with buttons that switch between the two. After the activity is created, initData runs
 * once: it sets up the list and the map, picks the starting province from the stored location, and
 * requests the first page. loadScenes feeds each response into the shared scenes list, which
 * drives both the list adapter and the markers. page, hasMore, isRefreshing and cityCode are
 * shared by pull-to-refresh, loading at the end of the list, the city picker result, the location
 * dialog and the session dialog. The map uses this fragment as its location source; the first good
 * fix is stored on the application object and the location client is then stopped.
 */
package net.dravator.xwxc.activity.main.arround.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.ProvinceDao;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.adapter.HotFragmentAdapter;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.CityActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneRes2;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.dialog.CreateSceneDialog;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

/**
 * Besides being the fragment, it serves as the list's scroll listener for paging, the location
 * client's listener, and the map's info window adapter, click listener and location source.
 */
public class ArroundFragment extends LoadingFragment implements AbsListView.OnScrollListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource {

    /**
     * These fields are filled by the view binder in onCreateView and set to null again when
     * onDestroy unbinds.
     */
    @BindView(R.id.llCitySelectLayout)
    LinearLayout llCitySelectLayout;

    @BindView(R.id.tvCityName)
    TextView tvCityName;

    @BindView(R.id.ivShowList)
    ImageView ivShowList;

    @BindView(R.id.ivShowMap)
    ImageView ivShowMap;

    @BindView(R.id.ivCreateScene)
    ImageView ivCreateScene;

    @BindView(R.id.ptrFrameLayoutArround)
    PtrClassicFrameLayout ptrFrameLayoutArround;

    @BindView(R.id.lvArround)
    ListView lvArround;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.ivMapLocation)
    ImageView ivMapLocation;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    /**
     * Kept across view recreation, so the inflated layout and its map view are reused instead of
     * rebuilt.
     */
    private View rootView;
    private Unbinder unbinder;

    private MainActivity activity;
    private View loadMoreFooter;

    private HotFragmentAdapter adapter;

    /**
     * Holds every page loaded so far; being non-null also tells initData that setup has already
     * run.
     */
    private List<SceneModel> scenes;

    private AMap map;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Point the camera moves to after markers are added; while it is null the camera is not moved.
     */
    private LatLng cityCenter;

    private List<Marker> markers;

    /**
     * Coordinates of the stored location, used when the user returns to their own province.
     */
    private LatLng userLatLng;

    /**
     * Province of the stored location, or the fixed default; the location dialog's OK switches
     * back to it.
     */
    private String locationCityName;
    private String locationCityCode;

    private UiSettings uiSettings;

    private MarkerOptions markerOptions;

    private View infoWindowView;

    /**
     * The marker whose info window was built most recently; a tap on the map hides its window.
     */
    private Marker selectedMarker = null;

    /**
     * Province currently queried; initCity overwrites both values before the first load.
     */
    private String cityCode = "2";
    private String cityName = "浙江省";

    /**
     * Index of the last visible row, written by onScroll and compared in onScrollStateChanged.
     */
    private int lastVisibleItem = 0;

    /**
     * Next page to request, starting at 1; a fresh load sets it back to 1 first.
     */
    private int page = 1;
    /**
     * Only makes the end-of-data toast appear once; refresh and the session dialog's cancel reset
     * it.
     */
    private boolean hasMore = true;
    /**
     * True while a pull-to-refresh or footer load is running, which suppresses the full-screen
     * loading indicator.
     */
    private boolean isRefreshing = false;
    /**
     * Mirrors the visibility hint and gates the loading indicator and some toasts.
     */
    private boolean isUserVisible;

    /**
     * Sent with each request; it stays "0" when no one is logged in.
     */
    private String userId = "0";

    private Dialog locationDialog;
    private Dialog sessionDialog;

    private CustomerNoOutViewUIHeader ptrHeader;
    private ProvinceDao cityDao;

    private List<CityModel> cities;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
        } else {
            isUserVisible = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity; any other host makes this cast throw.
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and creates the map view. Later calls detach the kept
        // view from its old parent, because a view can have only one parent and adding it again
        // would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_arround, null);
            unbinder = ButterKnife.bind(this, rootView);
            // The map view needs the fragment's lifecycle forwarded, starting here with the saved
            // state and continuing in onResume, onPause, onSaveInstanceState and onDestroy.
            mapView.onCreate(savedInstanceState);
        } else {
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null) {
                group.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onAttach has set activity, because initList inflates with it.
        initData();
    }

    private void initData() {
        if (scenes != null) {
            return;
        }
        // Order matters: the response handler uses scenes and the adapter from initList and the
        // map from initMap, and initCity sets cityCode before the request goes out.
        initList();
        initMap();
        initCity();
        loadScenes(cityCode);
        // initPullToRefresh also schedules an automatic refresh, so a second page-1 request
        // follows this one.
        initPullToRefresh();
    }

    private void initList() {
        markers = new ArrayList<>();
        cities = new ArrayList<>();
        scenes = new ArrayList<>();

        adapter = new HotFragmentAdapter();
        lvArround.setAdapter(adapter);
        // Inflated once and added only while a further page is loading; each response removes it
        // again.
        loadMoreFooter = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, null);
        lvArround.setOnScrollListener(this);
        // One info window view is inflated here and refilled for every marker.
        infoWindowView = LayoutInflater.from(activity).inflate(R.layout.layout_map_window, null);

        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        }
    }

    private void initMap() {
        // The map and its settings are set up only once, even if initData reaches this point
        // again.
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings = map.getUiSettings();

            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
            myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_user_location));//设置小蓝点的图标
            map.setMyLocationStyle(myLocationStyle);
            // With this fragment as location source and the location layer enabled, the map calls
            // activate and deactivate below to start and stop location updates.
            map.setLocationSource(this);// 设置定位监听
            map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

            // Marker taps open info windows, taps on empty map close them, and this fragment
            // builds the window content.
            map.setOnMarkerClickListener(this);
            map.setOnMapClickListener(this);
            map.setInfoWindowAdapter(this);
        }
    }

    /**
     * Uses the province of the last stored location. The code for that province is looked up in
     * the local database on a separate thread, which is joined before the code is read. Without a
     * location, a province or its code, the fixed default is used.
     */
    private void initCity() {
        cityDao = new ProvinceDao(WZXCApplication.instance);
        LocationModel locationModel = WZXCApplication.instance.getLocationModel();
        if (locationModel != null) {
            if (!TextUtils.isEmpty(locationModel.getProvince())) {
                cityName = locationModel.getProvince();
                // looks up the code of the located province in the local database
                Thread codeLookup = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cityCode = cityDao.getCodeByName(cityName);
                    }
                });
                codeLookup.start();
                try {
                    codeLookup.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (TextUtils.isEmpty(cityCode)) {
                    setDefaultCity();
                } else {
                    // The stored coordinates become both the camera target and userLatLng, and
                    // this province is remembered as the location province for later returns.
                    cityCenter = new LatLng(locationModel.getLatitude(), locationModel.getLongitude());
                    locationCityCode = cityCode;
                    locationCityName = cityName;
                    userLatLng = cityCenter;
                }
            } else {
                setDefaultCity();
            }
        } else {
            setDefaultCity();
        }
        // The label shows whichever province was chosen, default or located.
        tvCityName.setText(cityName);
    }

    /**
     * Fills in fixed default coordinates, code and name, and makes the default the location
     * province too. userLatLng is left as it is, so if it was never set the location dialog's OK
     * makes cityCenter null and the camera then stays put.
     */
    private void setDefaultCity() {
        cityCenter = new LatLng(Double.parseDouble("39.911949"), Double.parseDouble("116.411539"));
        cityCode = "1";
        cityName = "北京市";
        locationCityCode = "1";
        locationCityName = "北京市";
    }

    /**
     * Requests one page of scenes for the given code using the current page. page advances only
     * after a non-empty success, so a caller that wants a fresh result sets page to 1 first. When
     * isNetworkConnected() is false, nothing is requested and only a toast is shown.
     */
    private void loadScenes(String cityCode) {
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The full-screen indicator is shown only for loads that have no indicator of their
            // own and only while the fragment is visible.
            if (!isRefreshing && isUserVisible) {
                showLoading();
            }
            // userId is read again for each request, so a login or logout since the last load is
            // picked up.
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
            } else {
                userId = "0";
            }

            // The answer is placed by the page it was asked for, since the first load and the
            // automatic refresh may both be on their way.
            final int requestedPage = page;
            WebServiceApi.getSceneV2(new ResponseListener<SceneRes2>() {
                @Override
                public void onSuccess(SceneRes2 sceneRes21) {
                    isRefreshing = false;
                    // A null container means the views have been unbound, so everything except
                    // dismissLoading is skipped.
                    if (ptrFrameLayoutArround != null) {
                        ptrFrameLayoutArround.refreshComplete();
                        lvArround.removeFooterView(loadMoreFooter);
                        if (sceneRes21 != null) {
                            // Code "1" carries data, "-1" logs the user out and shows the session
                            // dialog, and any other code counts as a failure with a message.
                            if (sceneRes21.getCode().equals("1")) {
                                if (sceneRes21.getData() != null && sceneRes21.getData().size() > 0) {
                                    List<SceneModel> tempScenes = sceneRes21.getData();
                                    // Later pages are appended and page 1 replaces the list. For
                                    // example, page 1 returning 10 scenes leaves 10 and sets page
                                    // to 2; page 2 returning 5 leaves 15 and sets page to 3.
                                    if (requestedPage != 1) {
                                        scenes.addAll(tempScenes);
                                        adapter.setSceneModels(scenes);
                                        // Markers are rebuilt from the whole accumulated list, not
                                        // only the new page.
                                        addMarkers(scenes);
                                    } else {
                                        scenes.clear();
                                        scenes.addAll(tempScenes);
                                        adapter.setSceneModels(scenes);
                                        addMarkers(scenes);
                                    }
                                    // The list is revealed only in list mode; in map mode only the
                                    // markers change.
                                    if (mapView.getVisibility() != View.VISIBLE) {
                                        lvArround.setVisibility(View.VISIBLE);
                                        ptrFrameLayoutArround.setVisibility(View.VISIBLE);
                                        noDataView.setVisibility(View.GONE);
                                    }
                                    page = requestedPage + 1;
                                } else {
                                    // An empty page 1 clears the list and shows the no-data view
                                    // in list mode, or a toast in map mode. An empty later page
                                    // shows the end-of-data toast once.
                                    if (mapView.getVisibility() != View.VISIBLE) {
                                        if (requestedPage == 1) {
                                            if (scenes != null)
                                                scenes.clear();
                                            showNoData();
                                        } else {
                                            if (hasMore) {
                                                hasMore = false;
                                                Toast.makeText(activity, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        if (requestedPage == 1) {
                                            scenes.clear();
                                            ToastUtil.showToast("没有现场～!");
                                        }
                                    }
                                }
                            } else if (sceneRes21.getCode().equals("-1")) {
                                activity.logoutUser();
                                showSessionDialog(sceneRes21.getMessage());
                            } else {
                                // A failure code on the first page shows the no-data view in list
                                // mode; in every other case the server's message is shown as a
                                // toast.
                                if (page == 1) {
                                    if (mapView.getVisibility() != View.VISIBLE) {
                                        showNoData();
                                    } else {
                                        ToastUtil.showToast(sceneRes21.getMessage());
                                    }
                                } else {
                                    ToastUtil.showToast(sceneRes21.getMessage());
                                }
                            }
                        } else {
                            // A null response is only reported while the fragment is visible.
                            if (isUserVisible) {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }
                    }
                    // Called after every success, whether or not the views were still bound.
                    dismissLoading();
                }

                @Override
                public void onError(String error) {
                    // Errors end the refresh and remove the footer. The no-data view appears only
                    // for the first page in list mode while the fragment is visible.
                    isRefreshing = false;
                    if (ptrFrameLayoutArround != null) {
                        ptrFrameLayoutArround.refreshComplete();
                        lvArround.removeFooterView(loadMoreFooter);
                        if (isUserVisible) {
                            dismissLoading();
                            if (page == 1) {
                                if (mapView.getVisibility() != View.VISIBLE) {
                                    showNoData();
                                }
                            }
                        }
                    }
                }
            }, userId, String.valueOf(page), cityCode);
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * The dialog is built once and reused while it exists; each button nulls it, so the next call
     * builds a new one. The message text is set only when the dialog is built.
     */
    public void showSessionDialog(String content) {
        if (sessionDialog == null) {
            sessionDialog = new Dialog(activity, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // It cannot be dismissed by back or outside taps, so one of the two buttons must be
            // chosen.
            sessionDialog.setCancelable(false);

            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);

            tvTip.setText(content);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reloads from the first page; loadScenes reads the login state again
                    // for userId.
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    hasMore = true;
                    page = 1;
                    loadScenes(cityCode);
                }
            });

            // OK opens the login screen; nothing is reloaded here.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    activity.transitionForward();
                }
            });
        }

        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    private void showNoData() {
        // Null after unbind, in which case nothing changes.
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_report);
            noDataView.setNoDataText("没有现场～!");
            ptrFrameLayoutArround.setVisibility(View.GONE);
            lvArround.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the markers already on the map, then adds one per scene with the scene attached, so
     * the info window can read it back. A latitude or longitude that is not a number makes
     * parseDouble throw.
     */
    private void addMarkers(List<SceneModel> scenes) {
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
        }
        for (int i = 0, count = scenes.size(); i < count; i++) {
            SceneModel sceneModel = scenes.get(i);
            markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(Double.parseDouble(sceneModel.getNsLat()), Double.parseDouble(sceneModel.getNsLng())));
            markerOptions.title(sceneModel.getNsTitle());
            markerOptions.snippet(sceneModel.getNsNewsContent());
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_map_mark));
            Marker marker = map.addMarker(markerOptions);
            marker.setObject(sceneModel);
            markers.add(marker);
        }
        // The camera returns to the province centre after every load that added markers.
        moveCameraToCity();
    }

    private void moveCameraToCity() {
        if (cityCenter != null && map != null) {
            // Two separate moves: first centre on the point, then set zoom level 8.
            map.moveCamera(CameraUpdateFactory.changeLatLng(cityCenter));
            map.moveCamera(CameraUpdateFactory.zoomTo(8.0F));
        }
    }

    private void initPullToRefresh() {
        ptrHeader = new CustomerNoOutViewUIHeader(activity);
        ptrFrameLayoutArround.setHeaderView(ptrHeader);
        ptrFrameLayoutArround.addPtrUIHandler(ptrHeader);
        // Horizontal drags do not start a pull, so sideways gestures inside the content are left
        // alone.
        ptrFrameLayoutArround.disableWhenHorizontalMove(true);
        ptrFrameLayoutArround.setKeepHeaderWhenRefresh(true);
        ptrFrameLayoutArround.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull starts over from page 1 and allows the end-of-data toast again.
                isRefreshing = true;
                hasMore = true;
                page = 1;
                loadScenes(cityCode);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content cannot scroll up any further.
                boolean isCan = PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                return isCan;
            }
        });

        // After 100 ms a refresh starts on its own, which runs onRefreshBegin and so a page-1
        // load.
        ptrFrameLayoutArround.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayoutArround.autoRefresh(false);
            }
        }, 100);
    }

    public void refreshUserId() {
        // Without a stored login, userId keeps its current value.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            userId = String.valueOf(loginModel.getId());
        }
    }

    @OnClick(R.id.llCitySelectLayout)
    void skipCityActivity() {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("from", "map");
        // Request code 660 is matched in onActivityResult; the "from" extra tells the picker it
        // was opened from here.
        startActivityForResult(intent, 660);
        activity.transitionForward();
    }

    @OnClick(R.id.ivShowList)
    void showList() {
        // List mode hides the map and its location button, then shows either the list or the
        // no-data view depending on whether any scenes are loaded.
        mapView.setVisibility(View.GONE);
        ivMapLocation.setVisibility(View.GONE);
        ivShowList.setImageResource(R.drawable.iv_switch_list_select);
        ivShowMap.setImageResource(R.drawable.iv_switch_map);
        if (scenes != null && scenes.size() > 0) {
            ptrFrameLayoutArround.setVisibility(View.VISIBLE);
            lvArround.setVisibility(View.VISIBLE);
            adapter.setSceneModels(scenes);
        } else {
            showNoData();
        }
    }

    @OnClick(R.id.ivShowMap)
    void showMap() {
        // Map mode hides the list, the pull container and the no-data view whatever the data.
        mapView.setVisibility(View.VISIBLE);
        ivMapLocation.setVisibility(View.VISIBLE);
        ivShowList.setImageResource(R.drawable.iv_switch_list);
        ivShowMap.setImageResource(R.drawable.iv_switch_map_select);
        ptrFrameLayoutArround.setVisibility(View.GONE);
        lvArround.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivCreateScene)
    void createTag() {
        // A logged-in user gets a draft count from SceneCountTask before the create dialog opens;
        // anyone else is sent to login.
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            new SceneCountTask().execute();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
            activity.transitionForward();
        }
    }

    @OnClick(R.id.ivMapLocation)
    void locationAndRefresh() {
        showLocationDialog();
    }

    private void showLocationDialog() {
        // The dialog object is reused, but its content view and listeners are set again on every
        // call.
        if (locationDialog == null) {
            locationDialog = new Dialog(activity, R.style.dialog2);
        }

        locationDialog.setContentView(R.layout.dialog_location);

        TextView tvCancel = (TextView) locationDialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) locationDialog.findViewById(R.id.tvOk);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                locationDialog = null;
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                locationDialog = null;
                // OK switches back to the location province and its coordinates, then reloads from
                // page 1.
                cityCode = locationCityCode;
                cityName = locationCityName;
                page = 1;
                tvCityName.setText(cityName);
                cityCenter = userLatLng;
                loadScenes(cityCode);
            }
        });

        Window dialogWindow = locationDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_animation2);
        locationDialog.setCancelable(true);
        locationDialog.setCanceledOnTouchOutside(true);
        locationDialog.show();
    }

    @OnItemClick(R.id.lvArround)
    void onItemClick(AdapterView<?> parent, int position) {
        // ListView.getAdapter wraps the adapter once a footer has been added; footer rows added
        // without data return null here, hence the check.
        SceneModel sceneModel = (SceneModel) parent.getAdapter().getItem(position);
        if (sceneModel != null) {
            openScene(sceneModel);
        }
    }

    private void openScene(SceneModel sceneModel) {
        // The scene type string picks one of three screens: a share page with an address built
        // from the scene id, a long-draft view with media extras, or the detail screen for any
        // other type.
        String sceneType = sceneModel.getNsType();
        if (sceneType.equals("1200003")) {
            Intent intent = new Intent(activity, ShareWebviewActivity.class);
            sceneModel.setHtmlUrl("https://app.example/wap/activityIndex.do?sceneId=" + sceneModel.getId());
            intent.putExtra("sceneModel", sceneModel);
            startActivity(intent);
        } else if (sceneType.equals("1200002")) {
            String videoUrl, videoImgUrl, imgUrl;
            // With video, the video and thumbnail addresses are passed, and a missing thumbnail
            // falls back to a bundled placeholder. Without video, only an image address is passed,
            // and only when the image flag is non-zero. Unused extras are empty strings.
            if (sceneModel.getNsHasVod().equals("1")) {
                videoUrl = sceneModel.getNsVodUrl();
                videoImgUrl = sceneModel.getNsVodUrlImg();
                if (TextUtils.isEmpty(videoImgUrl)) {
                    videoImgUrl = "file:///android_asset/lazyload/grey.gif";
                }
                imgUrl = "";
            } else {
                videoUrl = "";
                videoImgUrl = "";
                if (sceneModel.getNsHasImg() == 0) {
                    imgUrl = "";
                } else {
                    imgUrl = sceneModel.getNsImgUrl();
                }
            }

            Intent intent = new Intent(activity, LongDraftWebViewActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoImgUrl", videoImgUrl);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("content", sceneModel.getNsNewsContent());
            intent.putExtra("title", sceneModel.getNsTitle());
            intent.putExtra("releaseDate", sceneModel.getReleaseDate());
            intent.putExtra("from", sceneModel.getNsNewsSource());
            intent.putExtra("collectState", sceneModel.getCollectionStates());
            intent.putExtra("sceneId", sceneModel.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, SceneDetailActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("sceneId", sceneModel.getId());
            startActivity(intent);
        }
        // The transition runs after any of the three screens is started.
        activity.transitionForward();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's request is handled; the result code is not checked, and a result
        // without data leaves everything as it is.
        if (requestCode == 660) {
            if (data != null) {
                String latitude = data.getStringExtra("latitude");
                String longitude = data.getStringExtra("longitude");
                cityCode = data.getStringExtra("pcCode");
                cityName = data.getStringExtra("pcName");
                // The camera target changes when either coordinate is present. Picking the
                // location province uses userLatLng instead of the returned coordinates, so the
                // camera goes back to the stored point.
                if (!TextUtils.isEmpty(latitude) || !TextUtils.isEmpty(longitude)) {
                    if (!cityName.equals(locationCityName)) {
                        cityCenter = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    } else {
                        cityCenter = userLatLng;
                    }
                }
                tvCityName.setText(cityName);
                page = 1;
                loadScenes(cityCode);
            }
        }
    }

    /**
     * Returning true marks the tap as handled here after the info window is opened.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (marker != null) {
            marker.showInfoWindow();
            result = true;
        }
        return result;
    }

    /**
     * Both callbacks fill the same shared view and record the marker; because getInfoWindow
     * returns a view, the whole window is custom.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        fillInfoWindow(marker, infoWindowView);
        selectedMarker = marker;
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        fillInfoWindow(marker, infoWindowView);
        selectedMarker = marker;
        return infoWindowView;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the open window on a map tap; selectedMarker stays set.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // A client is created only when none exists; the map's listener is stored on every
        // activation.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is stopped and destroyed, and both references are cleared so the next
        // activation builds a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationListener = null;
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && locationListener != null) {
            // Fixes with an error code are ignored and the client keeps running until a good fix
            // arrives.
            if (aMapLocation.getErrorCode() != 0) {
                return;
            }
            // The fix goes to the map first, for the location marker, and is then stored on the
            // application with fixed fallbacks for zero coordinates and an empty address.
            locationListener.onLocationChanged(aMapLocation);
            LocationModel locationModel = new LocationModel();
            if (aMapLocation.getLatitude() != 0) {
                locationModel.setLatitude(aMapLocation.getLatitude());
            } else {
                locationModel.setLatitude(Double.parseDouble("39.911949"));
            }
            if (aMapLocation.getLongitude() != 0) {
                locationModel.setLongitude(aMapLocation.getLongitude());
            } else {
                locationModel.setLongitude(Double.parseDouble("116.411539"));
            }
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                locationModel.setAddress(aMapLocation.getAddress());
            } else {
                locationModel.setAddress("北京王府井");
            }
            locationModel.setCountry(aMapLocation.getCountry());
            locationModel.setProvince(aMapLocation.getProvince());
            locationModel.setCity(aMapLocation.getCity());
            locationModel.setDistrict(aMapLocation.getDistrict());
            locationModel.setStreet(aMapLocation.getStreet());
            locationModel.setStreetNum(aMapLocation.getStreetNum());
            locationModel.setAdCode(aMapLocation.getAdCode());
            locationModel.setCityCode(aMapLocation.getCityCode());
            WZXCApplication.instance.setLocationModel(locationModel);
            // The raw coordinates are stored here, without the fallbacks applied above.
            WZXCApplication.instance.setLatitude(String.valueOf(aMapLocation.getLatitude()));
            WZXCApplication.instance.setLongitude(String.valueOf(aMapLocation.getLongitude()));
            // Stops after the first good fix, so location runs only once per activation.
            deactivate();
        }
    }

    private void fillInfoWindow(Marker marker, View view) {
        RelativeLayout rlRootLayout = (RelativeLayout) view.findViewById(R.id.rlRootLayout);
        CircleImageView ivUserIcon = (CircleImageView) view.findViewById(R.id.ivUserIcon);
        TextView tvSceneTitle = (TextView) view.findViewById(R.id.tvSceneTitle);
        TextView tvSceneContent = (TextView) view.findViewById(R.id.tvSceneContent);

        // The scene attached in addMarkers; a marker without one would fail on the next line.
        final SceneModel sceneModel = (SceneModel) marker.getObject();

        String userIcon = sceneModel.getUserAvatar();
        if (!TextUtils.isEmpty(userIcon)) {
            // Images are loaded only on the main thread; off it, the icon keeps whatever it showed
            // before.
            if (Util.isOnMainThread()) {
                Glide.with(activity).load(userIcon).placeholder(R.drawable.icon_head).into(ivUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(activity).load(R.drawable.icon_head).into(ivUserIcon);
            }
        }
        tvSceneTitle.setText(sceneModel.getNsTitle());
        tvSceneContent.setText(sceneModel.getNsIntro());

        // The shared view gets a new listener each time it is filled, so a tap opens the scene of
        // the marker shown last.
        rlRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScene(sceneModel);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 rows and no footer the last index is 19; a stop with rows 12 to 19
        // visible gives lastVisibleItem 12 + 8 - 1 = 19 and loads the next page. With no rows,
        // both values are -1.
        int itemsLastIndex = adapter.getCount() - 1;
        // loads the next page once the list stops on its last item
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
            lvArround.addFooterView(loadMoreFooter);
            isRefreshing = true;
            loadScenes(cityCode);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts every visible row, so once the footer is added it can move this value past the
        // last data row.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * The DAO is created on the main thread, drafts are counted in the background, and the dialog
     * is shown back on the main thread.
     */
    public class SceneCountTask extends AsyncTask<Void, Void, Integer> {

        private DraftDao sceneDao;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sceneDao = new DraftDao(WZXCApplication.instance);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return queryCount(params);
        }

        protected Integer queryCount(Void... params) {
            // Counts the drafts of the current userId.
            return sceneDao.countDrafts(userId);
        }

        @Override
        protected void onPostExecute(Integer count) {
            showCountDialog(count);
        }

        protected void showCountDialog(Integer count) {
            // Shows the create dialog with the draft count once the background count has finished.
            super.onPostExecute(count);
            CreateSceneDialog createSceneDialog = new CreateSceneDialog(activity, count);
            createSceneDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking starts here and ends in onPause, alongside the map view's own
        // resume and pause.
        MobclickAgent.onPageStart("ArroundFragment");
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ArroundFragment");
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbinding, the view fields are null, which the response handlers check for through
        // ptrFrameLayoutArround.
        mapView.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state into the fragment's bundle.
        mapView.onSaveInstanceState(outState);
    }
}
