/*
 * Shows a scene on a map with one avatar marker per user who has signed in there, plus a marker
 * for the scene itself, and lets the user sign in, open profiles or share the scene. onCreate
 * reads the scene from the launching intent, centres the map on it and calls loadSignInfo, whose
 * response feeds addMarkers. refreshData clears the map and repeats that load after a successful
 * sign-in or any LoginEvent. The sign button opens either the group chat, when already signed, or
 * an identity dialog whose choice goes to signIn. The share button opens a bottom dialog whose
 * icons route through shareTo and doShare to the share SDK.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.event.LoginEvent;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.hot.model.SignIdentifyModel;
import net.dravator.xwxc.activity.main.hot.model.SignUserModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.rongim.chat.JoinGroupChatActivity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneSignRes;
import net.dravator.xwxc.activity.webservice.response.UserSignRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneMapActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.flSceneMapGuideLayout)
    FrameLayout flSceneMapGuideLayout;

    private AMap aMap;
    private UiSettings uiSettings;
    private MarkerOptions markerOptions;
    /**
     * Rebuilt with each sign dialog; its rows are read when the confirm button is tapped.
     */
    ListView lvSignIdentify;
    private Dialog signDialog;
    private SignIdentifyAdapter signAdapter;
    private Dialog shareDialog;
    /**
     * Stays "0" while nobody is logged in; it is refreshed from the stored login before each load
     * and each sign.
     */
    private String userId = "0";
    private String sceneId = "0";
    private String createUser = "";
    private String sceneTitle = "";
    /**
     * Scene coordinates from the intent, default 0 when the extra is missing; used for both the
     * camera and the scene marker.
     */
    private double nsLat = 0;
    private double nsLng = 0;
    /**
     * Source of the share title, cover and link; while it is null, sharing does nothing and
     * copying the link copies nothing.
     */
    private SceneDetailModel sceneDetail;
    private List<SignUserModel> sceneMembers;
    private int signType = 0;//签到状态，1表示已签到
    /**
     * False until the first sign-info response or error arrives; sign() ignores taps until then,
     * so the button does nothing before the server has answered once.
     */
    private boolean signLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, and mapView.onCreate must follow bind,
        // because mapView is only assigned by the binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_map);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mapView.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Any LoginEvent reloads all markers and the sign state. It is delivered on the main thread
     * because the map is touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginEvent loginEvent) {
        refreshData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing string extra yields null, which replaces the default set on the field.
            sceneId = intent.getStringExtra("sceneId");
            createUser = intent.getStringExtra("createUser");
            sceneTitle = intent.getStringExtra("sceneTitle");
            nsLat = intent.getDoubleExtra("nsLat", 0);
            nsLng = intent.getDoubleExtra("nsLng", 0);
            sceneDetail = (SceneDetailModel) intent.getSerializableExtra("sceneDetailModel");
        }
        tvTitle.setText(sceneTitle);

        //获取用户登录信息
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            // Stays "0" when the user is logged in but no login model is stored.
            userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
        }

        // The map object, its zoom settings and its listeners are set up only once per activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            setMapListeners();
        }
        //获取签到与签到用户信息
        loadSignInfo(userId, sceneId);

        // The camera moves without waiting for the sign data, so the scene is centred even when
        // that request fails; the zoom to level 9 is a separate second move.
        LatLng latLng = new LatLng(nsLat, nsLng);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
    }

    /**
     * 设置地图事件处理监听
     */
    private void setMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    private void loadSignInfo(String userId, String sceneId) {
        // Markers are added and signType updated only for code "1" with a non-null list. After any
        // other reply signType keeps its previous value, which is 0 on the first load.
        WebServiceApi.signScene(new ResponseListener<SceneSignRes>() {
            @Override
            public void onSuccess(SceneSignRes sceneSignRes) {
                // This also closes the loading dialog that refreshData opens before it calls this
                // method.
                dismissLoading();
                signLoaded = true;
                if (null != sceneSignRes) {
                    if (sceneSignRes.getCode().equals("1")) {
                        if (sceneSignRes.getData() != null) {
                            sceneMembers = sceneSignRes.getData();
                            signType = sceneSignRes.getSignType();
                            addMarkers(sceneMembers);
                        }
                    } else {
                        ToastUtil.showToast(sceneSignRes.getMessage());
                    }
                } else {
                    ToastUtil.showToast("程序开一个小差～!");
                }
            }

            @Override
            public void onError(String message) {
                dismissLoading();
                signLoaded = true;
                ToastUtil.showToast(message);
            }
        }, userId, sceneId);
    }

    /**
     * 根据定位点添加站点信息
     */
    private void addMarkers(List<SignUserModel> sceneMembers) {
        // Each member gets its own inflated marker view. The view is captured to a bitmap at once,
        // so the marker shows whatever the avatar view holds at that moment, and the Picasso
        // callback redraws it later.
        int size = sceneMembers.size();
        for (int i = 0; i < size; i++) {
            SignUserModel signUserModel = sceneMembers.get(i);
            String userVip = signUserModel.getUserStatus();
            String imagePath = signUserModel.getUserAvatar();
            markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(signUserModel.getSignLat(), signUserModel.getSignLng()));
            final View mapMarkerView = LayoutInflater.from(this).inflate(R.layout.layout_map_view, null);
            RelativeLayout rlBgLayout = (RelativeLayout) mapMarkerView.findViewById(R.id.rlBgLayout);
            CircleImageView civMapIcon = (CircleImageView) mapMarkerView.findViewById(R.id.circleImageViewUserIcon);
            ImageView ivMapIcon = (ImageView) mapMarkerView.findViewById(R.id.ivIsInLine);
            // A null avatar path becomes empty and falls to the default head image; every "https"
            // in the path is replaced by "http".
            String imagePathLoad = imagePath == null ? "" : imagePath.replace("https", "http");
            if (!TextUtils.isEmpty(imagePathLoad)) {
                // Picasso is used only on the main thread; off it, the image view keeps the
                // drawable from the layout.
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    Picasso.with(this).load(imagePathLoad).placeholder(R.drawable.icon_head).error(R
                            .drawable.icon_head).into(civMapIcon, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // A picture that arrives after the marker was drawn with the
                            // placeholder draws the marker again.
                            Marker shown = (Marker) mapMarkerView.getTag();
                            // The tag is set only after the marker is added below, so a load that
                            // completes before then finds null; in that case the first capture
                            // already takes the image view as it is.
                            if (shown != null) {
                                // The old cache must be dropped, or captureViewBitmap would return
                                // the bitmap from the first capture.
                                mapMarkerView.destroyDrawingCache();
                                shown.setIcon(BitmapDescriptorFactory.fromBitmap(captureViewBitmap(mapMarkerView)));
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            } else {
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    Picasso.with(this).load(R.drawable.icon_head).into(civMapIcon);
                }
            }

            // Status "1" and "2" each get their own style. Any other value, including the "3"
            // offered by the sign dialog, gets the third style.
            if (userVip.equals("1")) {
                rlBgLayout.setBackgroundResource(R.drawable.iv_reporter_bg);
                ivMapIcon.setBackgroundResource(R.drawable.iv_reporter_inline);
            } else if (userVip.equals("2")) {
                rlBgLayout.setBackgroundResource(R.drawable.iv_witness_bg);
                ivMapIcon.setBackgroundResource(R.drawable.iv_witness_inline);
            } else {
                rlBgLayout.setBackgroundResource(R.drawable.iv_commoner_bg);
                ivMapIcon.setBackgroundResource(R.drawable.iv_commoner_inline);
            }
            //将View转换为Bitmap
            Bitmap bitmap = captureViewBitmap(mapMarkerView);
            BitmapDescriptor mapMarkerDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            markerOptions.icon(mapMarkerDescriptor);
            // The member is stored on the marker for onMarkerClick, and the marker is stored on
            // the view for the Picasso callback.
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(signUserModel);
            mapMarkerView.setTag(marker);

        }

        // The scene marker carries no object, so tapping it opens no profile; it is added after
        // the members on every addMarkers call.
        markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(nsLat, nsLng));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_scene));
        aMap.addMarker(markerOptions);
    }

    /**
     * 将View绘制为Bitmap
     */
    public Bitmap captureViewBitmap(View view) {
        //测量使得view指定大小
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The view has no parent, so UNSPECIFIED specs let it take its own wanted size; without
        // measure and layout it would be 0 by 0 and have nothing to draw.
        view.measure(w, h);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //获得Bitmap,getDrawingCache
        view.buildDrawingCache();
        // The bitmap belongs to the view's drawing cache, which is why the redraw in addMarkers
        // destroys the cache first.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 对地图进行监听，地图加载完成后回调
     */
    @Override
    public void onMapLoaded() {
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only member markers carry a SignUserModel; the scene marker yields null, and the tap
        // opens nothing.
        SignUserModel signUserModel = (SignUserModel) marker.getObject();
        if (signUserModel != null) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                if (loginModel != null) {
                    String localUserId = String.valueOf(loginModel.getId());
                    String markerUserId = signUserModel.getUserId();
                    // The current user's own marker opens the personal page. Every other marker,
                    // and every tap while logged out or without a stored model, opens the
                    // other-user page.
                    if (localUserId.equals(markerUserId)) {
                        openPersonalPage(markerUserId);
                    } else {
                        openOtherPersonalPage(markerUserId);
                    }
                } else {
                    openOtherPersonalPage(signUserModel.getUserId());
                }
            } else {
                openOtherPersonalPage(signUserModel.getUserId());
            }
        }
        // Returning false leaves the tap unconsumed, so the map still applies its default marker
        // handling.
        return false;
    }

    @OnClick(R.id.tvSign)
    void sign() {
        if (signLoaded) {
            showSignDialog();
        }
    }

    private void showSignDialog() {
        // Without a login and a stored login model, the user is sent to LoginActivity instead.
        if (AppPrefs.isLoggedIn(WZXCApplication.instance) && AppPrefs.getLoginModel(WZXCApplication.instance) != null) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
            // Once signed, the sign button becomes the entry to the scene's group chat.
            if (signType == 1) {
                Intent intent = new Intent(this, JoinGroupChatActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("sceneId", String.valueOf(sceneId));
                intent.putExtra("createUser", createUser);
                startActivity(intent);
                transitionForward();
            } else {
                // A fresh dialog and adapter are built on every tap, so no earlier choice carries
                // over.
                signDialog = new Dialog(this, R.style.dialog);
                signDialog.setContentView(R.layout.dialog_sign);
                lvSignIdentify = (ListView) signDialog.findViewById(R.id.lvSignIdentify);

                // The three identities carry statuses "1", "2" and "3", the same values addMarkers
                // uses to pick a marker style.
                SignIdentifyModel sceneChiefModel = new SignIdentifyModel();
                sceneChiefModel.setSingDrawableId(R.drawable.iv_my_reporter);
                sceneChiefModel.setUserStatus("1");
                sceneChiefModel.setSingText("我是记者");

                SignIdentifyModel sceneChiefDeputyModel = new SignIdentifyModel();
                sceneChiefDeputyModel.setSingDrawableId(R.drawable.iv_my_witness);
                sceneChiefDeputyModel.setUserStatus("2");
                sceneChiefDeputyModel.setSingText("我是目击者");

                SignIdentifyModel commonerModel = new SignIdentifyModel();
                commonerModel.setSingDrawableId(R.drawable.iv_my_commoner);
                commonerModel.setUserStatus("3");
                commonerModel.setSingText("我是吃瓜群众");

                List<SignIdentifyModel> list = new ArrayList<>();
                list.add(sceneChiefModel);
                list.add(sceneChiefDeputyModel);
                list.add(commonerModel);
                signAdapter = new SignIdentifyAdapter(this, list);

                lvSignIdentify.setAdapter(signAdapter);
                //为确定按钮添加事件,执行签到操作
                TextView tvSure = (TextView) signDialog.findViewById(R.id.tvSure);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // getChildAt indexes the rows the list has laid out, which matches item
                        // positions while all three rows are on screen. Only a checked row calls
                        // signIn; with nothing chosen the tap does nothing and the dialog stays
                        // open.
                        int itemCount = lvSignIdentify.getCount();
                        for (int i = 0; i < itemCount; i++) {
                            RadioButton rb = (RadioButton) lvSignIdentify.getChildAt(i).findViewById(R.id
                                    .rbMyIdentifyIsCheck);
                            if (rb.isChecked()) {
                                if (signAdapter != null) {
                                    SignIdentifyModel selectedIdentify = (SignIdentifyModel) signAdapter.getItem(i);
                                    if (selectedIdentify != null) {
                                        String userStatus = selectedIdentify.getUserStatus();
                                        signIn(loginModel, userStatus);
                                    } else {
                                        signIn(loginModel, "3");
                                    }
                                } else {
                                    signIn(loginModel, "3");
                                }
                            }
                        }
                    }
                });

                signDialog.show();
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            transitionForward();
        }
    }
    private void signIn(LoginModel loginModel,String userStatus){
        // The sign request is sent only when isNetworkConnected() is true. Otherwise the user only sees
        // the toast.
        if(WZXCApplication.instance.isNetworkConnected()){
            // The loading dialog is dismissed in both callbacks, including when the response
            // object is null.
            showLoadingDialogWithMessage(false,"签到中...");
            String sceneHead = userStatus.equals("700000")?"1":"0";
            WebServiceApi.userSign(new ResponseListener<UserSignRes>() {
                @Override
                public void onSuccess(UserSignRes userSignRes) {
                    if (null != userSignRes) {
                        if (userSignRes.getCode().equals("1")) {
                            // Closing the dialog and setting signType to 1 means the next tap on
                            // the sign button opens the group chat.
                            if (signDialog != null) {
                                signDialog.dismiss();
                                signDialog = null;
                            }
                            signType = 1;
                            // While the stored first-open flag is true, the guide overlay appears
                            // one second after the sign succeeds, and the flag is cleared so it
                            // shows only once.
                            if(AppPrefs.isFirstOpenSceneMap(WZXCApplication.instance)){
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppPrefs.setFirstOpenSceneMap(WZXCApplication.instance,false);
                                        flSceneMapGuideLayout.setVisibility(View.VISIBLE);
                                    }
                                },1000);
                            }
                            // The reload adds the user's own new marker together with the others.
                            refreshData();
                        } else {
                            // Any failure code sets signType to 2, which showSignDialog treats
                            // like 0, so the identity dialog is offered again.
                            signType = 2;
                            // Code "-1" is handled as an expired session: the event tells other
                            // subscribers, and a dialog shows the server's message.
                            if (userSignRes.getCode().equals("-1")) {
                                EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(SceneMapActivity.this, userSignRes.getMessage());
                            } else {
                                ToastUtil.showToast(userSignRes.getMessage());
                            }
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(message);
                    dismissLoading();
                }
            },userId,sceneId, loginModel.getUiName(), loginModel.getUiHeadImage(), sceneHead, userStatus, WZXCApplication.instance.getLatitude(), WZXCApplication.instance.getLongitude());
        }else{
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    private void openPersonalPage(String userId){
        Intent intent = new Intent(this, Personal2Activity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
        transitionForward();
    }

    private void openOtherPersonalPage(String userId){
        // Empty ids and "0" open nothing.
        if(!TextUtils.isEmpty(userId) && !userId.equals("0")){
            Intent intent = new Intent(this, OtherPersonalActivity.class);
            intent.putExtra("userId", userId);
            startActivity(intent);
            transitionForward();
        }
    }

    /**
     * Shows the identity rows and keeps the single-choice state in checkedStates, keyed by the row
     * position as a string, so rebinding a recycled row restores the right check.
     */
    class SignIdentifyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private Context context;
        private List<SignIdentifyModel> items;
        //定义Map保存每个CheckBox的选中状态
        HashMap<String, Boolean> checkedStates = new HashMap();

        public SignIdentifyAdapter(Context context, List<SignIdentifyModel> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            SignViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_item_sign, null);
                viewHolder = new SignViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.ivMyIdentify);
                viewHolder.text = (TextView) convertView.findViewById(R.id.tvMyIdentify);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SignViewHolder) convertView.getTag();
            }

            SignIdentifyModel itemModel = items.get(position);
            viewHolder.icon.setImageResource(itemModel.getSingDrawableId());
            viewHolder.text.setText(itemModel.getSingText());
            final RadioButton checkBox = (RadioButton) convertView.findViewById(R.id.rbMyIdentifyIsCheck);
            viewHolder.checkBox = checkBox;
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重置，确保最多只有一项被选中
                    for(String key:checkedStates.keySet()){
                        checkedStates.put(key, false);
                    }
                    // The button has already toggled itself when onClick runs, so isChecked gives
                    // the new state.
                    checkedStates.put(String.valueOf(position), checkBox.isChecked());
                    SignIdentifyAdapter.this.notifyDataSetChanged();
                }
            });
            boolean res=false;
            // A position not yet seen is recorded as false, so the reset loop above visits it too.
            if(checkedStates.get(String.valueOf(position))== null||checkedStates.get(String.valueOf(position))==false){
                res=false;
                checkedStates.put(String.valueOf(position), false);
            }else{
                res=true;
            }
            viewHolder.checkBox.setChecked(res);
            return convertView;
        }

        class SignViewHolder {
            ImageView icon;
            TextView text;
            RadioButton checkBox;
        }
    }

    /**
     * aMap.clear removes every marker, the scene marker included; addMarkers puts both back when
     * the response arrives.
     */
    public void refreshData() {
        if (aMap != null) {
            aMap.clear();
        }
        showLoading();
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        // userId comes from the stored login model alone, or "0" when none is stored.
        userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";
        loadSignInfo(userId, sceneId);
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }
    @OnClick(R.id.flSceneMapGuideLayout)
    void closeGuideLayout() {
        flSceneMapGuideLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.ivShare)
    void openSharePlatForm() {
        // This has the same isNetworkConnected() gate as signIn. The dialog is created lazily, on first
        // use or after it has been dropped.
        if(WZXCApplication.instance.isNetworkConnected()){
            if (shareDialog == null) {
                initDialog();
            }
            // All six icons are made clickable again on each show, undoing the lock that onClick
            // sets after a tap.
            if (!shareDialog.isShowing()) {
                ivQqFriend.setClickable(true);
                ivWxFriend.setClickable(true);
                ivSina.setClickable(true);
                ivQzone.setClickable(true);
                ivWxCircle.setClickable(true);
                ivCopyLink.setClickable(true);
                shareDialog.show();
            }
        }else{
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }
    private ImageView ivQqFriend;
    private ImageView ivWxFriend;
    private ImageView ivSina;
    private ImageView ivQzone;
    private ImageView ivWxCircle;
    private ImageView ivCopyLink;
    private void initDialog() {
        // Fills the six icon fields that openSharePlatForm and onClick use, and routes their
        // clicks to this activity's onClick.
        shareDialog = new Dialog(this, R.style.loading_dialog);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.dialog_share);
        //初始化视图
        ivQqFriend = (ImageView)shareDialog.findViewById(R.id.ivQqFriend);
        ivWxFriend = (ImageView)shareDialog.findViewById(R.id.ivWxFriend);
        ivSina = (ImageView)shareDialog.findViewById(R.id.ivSina);
        ivQzone = (ImageView)shareDialog.findViewById(R.id.ivQzone);
        ivWxCircle = (ImageView)shareDialog.findViewById(R.id.ivWxCircle);
        ivCopyLink = (ImageView)shareDialog.findViewById(R.id.ivCopyLink);
        shareDialog.setCancelable(true);
        //设置事件
        ivQqFriend.setOnClickListener(this);
        ivWxFriend.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        ivQzone.setOnClickListener(this);
        ivWxCircle.setOnClickListener(this);
        ivCopyLink.setOnClickListener(this);
        //设置位置
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display  = windowManager.getDefaultDisplay();
        //设置dialog的位置和大小
        WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();

        // Full display width, anchored to the bottom of the screen with its own window animation.
        lp.width = display.getWidth();
        Window window=shareDialog.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
    }
    @Override
    public void onClick(View v) {
        // Each tapped icon is made unclickable to block repeat shares. It becomes clickable
        // again when the dialog is shown again. SINA skips
        // the install and support checks and shares directly.
        switch (v.getId()){
            case R.id.ivQqFriend:
                shareTo(SHARE_MEDIA.QQ);
                ivQqFriend.setClickable(false);
                break;
            case R.id.ivWxFriend:
                shareTo(SHARE_MEDIA.WEIXIN);
                ivWxFriend.setClickable(false);
                break;
            case R.id.ivSina:
                doShare(SHARE_MEDIA.SINA);
                ivSina.setClickable(false);
                break;
            case R.id.ivQzone:
                shareTo(SHARE_MEDIA.QZONE);
                ivQzone.setClickable(false);
                break;
            case R.id.ivWxCircle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                ivWxCircle.setClickable(false);
                break;
            case R.id.ivCopyLink:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Without scene details the clipboard is left as it was, but the dialog still
                // closes.
                if (sceneDetail != null) {
                    cmb.setText("https://scene-share.example/wap/newShare/dist/#/index/SceneId="+sceneDetail.getId());
                }
                dismissShareDialog();
                ivCopyLink.setClickable(false);
                break;
        }
    }

    /**
     * 判断应用是否安装
     */
    private boolean isAppInstalled(SHARE_MEDIA media) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        boolean isInstall = mShareAPI.isInstall(this, media);
        return isInstall;
    }
    /**
     * 判断应用版本是否支持
     */
    private boolean isPlatformSupported(SHARE_MEDIA media) {
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        boolean isSupport = mShareAPI.isSupport(this, media);
        return isSupport;
    }

    //站点分享第一步
    private void shareTo(SHARE_MEDIA share_media){
        // QZONE is checked for install and support as QQ; every other platform is checked as
        // itself.
        if (share_media.equals(SHARE_MEDIA.QZONE)?isAppInstalled(SHARE_MEDIA.QQ):isAppInstalled(share_media)) {
            if (share_media.equals(SHARE_MEDIA.QZONE)?isPlatformSupported(SHARE_MEDIA.QQ):isPlatformSupported(share_media)) {
                doShare(share_media);// 分享操作
            } else {
                // Only QQ, WeChat, WeChat Moments and QZONE reach this method, so every case that
                // is not WeChat gets the QQ message.
                if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
                    dismissShareDialog();
                }else{
                    ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");// 弹出提示
                    dismissShareDialog();
                }

            }
        } else {
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtil.showToast("您还没有安装微信～!");
                dismissShareDialog();
            }else {
                ToastUtil.showToast("您还没有安装QQ～!");
                dismissShareDialog();// 弹出提示
            }

        }
    }
    //站点分享第二步
    private void doShare(final SHARE_MEDIA shareMedia) {
        // Any exception while building or starting the share is printed and dropped, and the
        // dialog stays open. Cover order: a video's cover image first; otherwise the launcher icon
        // when the image flag is "0", the image URL when present, and the launcher icon when the
        // URL is empty. Example: NsHasVod "0", NsHasImg "1" and an empty NsImgUrl give the
        // launcher icon.
        try {
            if (sceneDetail != null) {
                String hasContentVedio = sceneDetail.getNsHasVod();
                String hasContentImg = sceneDetail.getNsHasImg();
                com.umeng.socialize.media.UMImage imgCover = null;
                if (hasContentVedio.equals("1")) {
                    imgCover = new com.umeng.socialize.media.UMImage(this, sceneDetail.getNsVodUrlImg());
                } else {
                    if (hasContentImg.equals("0")) {
                        imgCover = new com.umeng.socialize.media.UMImage(this, R.drawable.app_launcher);
                    } else if (!TextUtils.isEmpty(sceneDetail.getNsImgUrl())) {
                        imgCover = new com.umeng.socialize.media.UMImage(this, sceneDetail.getNsImgUrl());
                    } else {
                        imgCover = new com.umeng.socialize.media.UMImage(this, R.drawable.app_launcher);
                    }
                }
                String shareUrl = "https://scene-share.example/wap/newShare/dist/#/index/SceneId=" + sceneDetail.getId();
                new ShareAction(this)
                        .setPlatform(shareMedia)
                        .withTitle(sceneDetail.getNsTitle())
                        .withMedia(imgCover)
                        .withText(sceneDetail.getNsTitle())
                        .withTargetUrl(shareUrl)
                        .setCallback(shareListener)
                        .share();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Dropping the reference makes the next openSharePlatForm build a new dialog and look up the
     * icons again.
     */
    private void dismissShareDialog(){
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    // 站点分享通用回调
    private UMShareListener shareListener = new UMShareListener() {
        // Every outcome closes the share dialog; success and failure also show a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissShareDialog();
            Toast.makeText(SceneMapActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissShareDialog();
            Toast.makeText(SceneMapActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissShareDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of the platform screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // MapView must receive the activity's lifecycle calls; onCreate, onResume, onPause,
        // onDestroy and onSaveInstanceState each pass theirs on.
        super.onResume();
        /**
         * 方法必须重写
         */
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops LoginEvents from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the same bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
