/*
 * Holds process-wide state for the app as a singleton reached through getInstance: image loaders,
 * network flags, the signed-in user and config, and the last device location. onCreate builds the
 * loaders, registers for network changes, records the starting network status, installs the crash
 * handler, seeds the text-size preference, starts push and starts a location request. Location
 * runs one way: enableMyLocation posts a message, the handler builds an AMapLocationClient, and
 * onLocationChanged stores province, lat, lon and address, may start a reverse geocode, calls the
 * listener and stops the client. Network change callbacks recompute IsShowImg, which displayImage
 * and displayCircleImage check before loading from a URL.
 */
package net.dravator.xwxc.application;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.imageload.core.CircleImageLoader;
import com.imageload.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;

import net.dravator.app.update.UpdateApkVerUtil;
import net.dravator.xwxc.activity.MainActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.crash.CrashHandler;
import net.dravator.xwxc.db.BaseDAO;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.AppConfigEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.httpupload.interfaces.ICallPercentListener;
import net.dravator.xwxc.network.NetWork;
import net.dravator.xwxc.network.NetWorkBroadCast;
import net.dravator.xwxc.push.GexinSdkInit;
import net.dravator.xwxc.push.PushCache;
import net.dravator.xwxc.util.FilePathUtil;
import net.dravator.xwxc.widget.CircleImageView;

public class UIApplication extends Application implements AMapLocationListener, NetWorkBroadCast.INetWorkStateListener {

    /**
     * Created in onCreate; getParams_2 returns this same map, so every caller reads and changes
     * one shared instance.
     */
    private HashMap<String, Object> params;
    private PushCache pushCache;

    /**
     * Assigned in onCreate, so getInstance returns null to any caller running before that point.
     */
    public static UIApplication application;

    /**
     * Replaced on each enableMyLocation call, including the null passed from onCreate, so only the
     * most recent caller hears of the next fix.
     */
    private IHasLocationListener hasLocationListener = null;
    /**
     * Non-null only while updates run; the handler creates it and deactivate destroys it and sets
     * it back to null.
     */
    private  AMapLocationClient mAMapLocationManager;

    /**
     * Set either at once when the fix carries a desc, or later by the reverse geocode callback;
     * onTerminate clears it.
     */
    private AMapLocation LocationmapObject = null;
    private boolean is2GNetWork = false;

    private boolean hasOpenApp = false;

    private boolean loginUpdateUI = true;
    private boolean actionAnimFlag = true;
    private boolean hasFollowNote = true;

    private UserEntity userEntity;
    private AppConfigEntity appConfigEntity;
    private String imageFormat[] = null;

    public boolean isSendWeixin() {
        return sendWeixin;
    }

    public void setSendWeixin(boolean sendWeixin) {
        this.sendWeixin = sendWeixin;
    }

    private boolean sendWeixin = false;

    private String appstate = "";
    private String RankUrl = "http://rank.newsportal.example/wap/rank.aspx";

    public boolean isLoginUpdateUI() {
        return loginUpdateUI;
    }

    public void setLoginUpdateUI(boolean loginUpdateUI) {
        this.loginUpdateUI = loginUpdateUI;
    }

    public boolean isHasFollowNote() {
        return hasFollowNote;
    }

    public void setHasFollowNote(boolean hasFollowNote) {
        this.hasFollowNote = hasFollowNote;
    }

    private boolean hasNewVer = false;

    public boolean isHasNewVer() {
        return hasNewVer;
    }

    public void setHasNewVer(boolean hasNewVer) {
        this.hasNewVer = hasNewVer;
    }

    private boolean runningService = false;

    public boolean isRunningService() {
        return runningService;
    }

    public void setRunningService(boolean runningService) {
        this.runningService = runningService;
    }

    /**
     * Static, so the value belongs to the class rather than this instance, and the setter writes
     * it through the class name.
     */
    private static String newsId = "0";

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        UIApplication.newsId = newsId;
    }

    private static boolean isUploading = false;

    public void setUploadStatus(boolean status) {
        isUploading = status;
    }

    public boolean getUploadStatus() {
        return isUploading;
    }

    private boolean hasLoginForFollow = false;

    public boolean isHasLoginForFollow() {
        return hasLoginForFollow;
    }

    public void setHasLoginForFollow(boolean hasLoginForFollow) {
        this.hasLoginForFollow = hasLoginForFollow;
    }

    public ICallPercentListener getCallPercentListener() {
        return callPercentListener;
    }

    public void setCallPercentListener(ICallPercentListener callPercentListener) {
        this.callPercentListener = callPercentListener;
    }

    private ICallPercentListener callPercentListener = null;

    public String[] getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(String[] imageFormat) {
        this.imageFormat = imageFormat;
    }

    public String getAppstate() {
        return appstate;
    }

    public void setAppstate(String appstate) {
        this.appstate = appstate;
    }

    public String getRankUrl() {
        return RankUrl;
    }

    public void setRankUrl(String rankUrl) {
        RankUrl = rankUrl;
    }

    private ImageLoader imageLoader;

    private CircleImageLoader circleImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both loaders are given the same cache directory.
        imageLoader = new ImageLoader(this, FilePathUtil.CACHE_IMG_DIR);
        circleImageLoader = new CircleImageLoader(this, FilePathUtil.CACHE_IMG_DIR);

        application = this;
        // Network changes come back through hasNetWork(boolean) below, which this class implements
        // from NetWorkBroadCast.INetWorkStateListener.
        netWorkBroadCast = new NetWorkBroadCast(this);
        netWorkBroadCast.registerNetworkBroadCast(this);

        // Starting snapshot only; afterwards the field changes only through setHasNetWork.
        hasNetWork = NetWork.getNetworkStatus();

        // Replaces the field default of 3 with the current type code.
        netWorkTypeCode = NetWork.isWifiOr2GNetWork();

        params = new HashMap<String, Object>();

        pushCache = new PushCache();

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // With a null listener the first fix is only stored in the fields and not passed to
        // anyone.
        enableMyLocation(null);

        // -1 is read as no saved size, so a first run stores 1 and later runs keep whatever was
        // saved.
        if (SharedPreferencesDao.getTextSize(this) == -1) {
            SharedPreferencesDao.saveTextSize(this, 1);
        }

        GexinSdkInit gexinSdkInit = new GexinSdkInit();
        gexinSdkInit.geXinSdkinit(this);

        // getUpdateApkVerUtil returns null until this line has run.
        updateApkVerUtil = new UpdateApkVerUtil();

    }

    /**
     * The listener is stored even when a client already exists; it then receives the next fix from
     * that client. Only when there is no client is message 1 posted, and the client is built when
     * the handler handles it, after this call has returned.
     */
    public void enableMyLocation(IHasLocationListener hasLocationListener) {
        this.hasLocationListener = hasLocationListener;
        if (mAMapLocationManager == null) {
            handler.sendEmptyMessage(1);
        }
    }

    private boolean hasNetWork;
    private NetWorkBroadCast netWorkBroadCast;

    /**
     * Updates the flag and sends a network broadcast; netWorkTypeCode and IsShowImg are left
     * unchanged here.
     */
    public void setHasNetWork(boolean hasNetWork) {

        this.hasNetWork = hasNetWork;
        netWorkBroadCast.sendNetorkBroadCast(hasNetWork);
    }

    public boolean isHasNetWork() {
        return hasNetWork;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Closes the database handle held by the BaseDAO instance whenever the system reports low
        // memory.
        BaseDAO.getStance(this).closeDB();
    }

    /**
     * Every message, whatever its "what", creates the client if none exists and requests updates every 5000 ms.
     * Returning false lets Handler.handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // A second message arriving while a client exists does nothing, so repeated
            // enableMyLocation calls never create two clients.
            if (mAMapLocationManager != null) {
                return false;
            }
            mAMapLocationManager = new AMapLocationClient(UIApplication.this);
            mAMapLocationManager.setLocationOption(new AMapLocationClientOption().setInterval(5000));
            mAMapLocationManager.setLocationListener(UIApplication.this);
            mAMapLocationManager.startLocation();

            return false;
        }
    });

    /**
     * 当定位到我的位置时，回调该接口
     */
    public interface IHasLocationListener {

        /**
         * Called with the raw fix before any reverse geocode has finished, so its extras may not
         * yet hold province, city or a filled desc.
         */
        public void hasLocation(AMapLocation MapObject);

    }

    /**
     * Setting the client to null lets the next enableMyLocation build a new one; when no client
     * exists this only assigns null again.
     */
    public void deactivate() {

        if (mAMapLocationManager != null) {
            mAMapLocationManager.stopLocation();
            mAMapLocationManager.onDestroy();
        }
        mAMapLocationManager = null;

    }

    public void onLocationChanged(Location location) {

    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    /**
     * lat and lon stay 0 and address stays empty until the first successful fix; onTerminate does
     * not reset them.
     */
    private double lat=0;
    private double lon=0;
    private String address="";
    /**
     * 定位成功后的回调
     * @param aMapLocation
     */
    public void onLocationChanged(AMapLocation aMapLocation) {
        // One-shot fix. The first successful location fills province, lat and lon, calls the
        // listener and then deactivate() stops updates. A later fix needs enableMyLocation again.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            try {
                // When the SDK gives no province, the city is stored in province instead.
                province=aMapLocation.getProvince();
                if (TextUtils.isEmpty(province)){
                    province=aMapLocation.getCity();
                }
                lat=aMapLocation.getLatitude();
                lon=aMapLocation.getLongitude();

                final AMapLocation amapLocation=aMapLocation;
                // With no extras, address and LocationmapObject are left as they were, but the
                // listener is still called and updates still stop.
                final Bundle locBundle = amapLocation.getExtras();
                if (locBundle!=null){
                    // Bundle.getString returns null when the key is absent, so address can become
                    // null here.
                    String desc = locBundle.getString("desc");
                    setAddress(desc);
                    if(TextUtils.isEmpty(desc)){
                        // Reverse geocode within 200 metres of the fix. LocationmapObject is
                        // replaced only when this succeeds with rCode 1000. getAddress() keeps the
                        // empty desc stored above.
                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 200, GeocodeSearch.AMAP);
                        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                                if(rCode==1000){
                                    if (result != null && result.getRegeocodeAddress() != null){

                                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                                        if(regeocodeAddress!=null){
                                            // Writes into the same Bundle read above, then sets it
                                            // back on the location before storing that location.
                                            locBundle.putString("province",regeocodeAddress.getProvince());
                                            locBundle.putString("city", regeocodeAddress.getCity());
                                            locBundle.putString("desc", regeocodeAddress.getFormatAddress());
                                            amapLocation.setExtras(locBundle);
                                            LocationmapObject = amapLocation;
                                        }
                                    }
                                }
                            }
                            @Override
                            public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                            }
                        });
                        // Runs asynchronously; deactivate below usually executes first, but the
                        // geocode callback still fills LocationmapObject afterwards.
                        geocoderSearch.getFromLocationAsyn(query);
                    }
                    else {
                        LocationmapObject = amapLocation;
                    }

                }
                if (hasLocationListener != null)
                    hasLocationListener.hasLocation(aMapLocation);
                // Inside the try: if the listener throws, deactivate is skipped, province is reset
                // and the client keeps delivering fixes every 5000 ms, so the next fix tries
                // again.
                deactivate();
            } catch (Exception e) {
                // Only province is reset; lat, lon and address keep the values assigned before the
                // exception.
                province="";
                e.printStackTrace();
            }
        } else {
            // A null or failed location shows a toast but leaves updates running.
            ToastView.showToast(R.string.str_not_zhichi_location);
        }
    }

    /**
     * Uses the in-memory user when one is set, otherwise falls back to the id saved in
     * SharedPreferences.
     */
    public String getUserId_2() {

        if (userEntity == null)
            return SharedPreferencesDao.getUserId(application);
        else
            return userEntity.getId();
    }

    /**
     * Whole seconds since the epoch as a string: 1700000000123 ms divided by 1000 gives
     * "1700000000".
     */
    public String getTimeStamp() {
        Date date = new Date();
        return date.getTime() / 1000 + "";
    }

    // 将用户第一次启动标志重置为0.表示不再是第一次启动该程序
    public String getFirstLauncher() {
        // Returns the value read before the reset: a stored "1" is returned once and replaced by
        // "0", so the next call returns "0".
        String strstatus = SharedPreferencesDao.getFirstLauncher(UIApplication
                .getInstance());
        if ("1".equals(strstatus)) {
            SharedPreferencesDao.saveFirstLauncher(UIApplication.getInstance(),
                    "0");
        }
        return strstatus;

    }

    /**
     * Calls onTerminate directly, which resets in-memory flags; the process itself keeps running.
     */
    public void exitApp() {
        this.onTerminate();
    }

    /**
     * Returns the listed flags to their field defaults and clears the stored location; userEntity,
     * params, province and the loaders stay as they are.
     */
    public void onTerminate() {
        super.onTerminate();
        LocationmapObject = null;
        setLoginUpdateUI(true);
        setActionAnimFlag(true);
        setHasFollowNote(true);
        setHasLoginForFollow(false);
        setSendWeixin(false);
        hasOpenApp=false;
        hasAutoCheckUpdate=false;

    }

    public boolean isIs2GNetWork() {
        return is2GNetWork;
    }

    public void setIs2GNetWork(boolean is2gNetWork) {
        is2GNetWork = is2gNetWork;
    }

    public AppConfigEntity getAppConfigEntity() {
        return appConfigEntity;
    }

    public void setAppConfigEntity(AppConfigEntity appConfigEntity) {
        this.appConfigEntity = appConfigEntity;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    /**
     * Any change, including setting null, marks loginUpdateUI as true.
     */
    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
        setLoginUpdateUI(true);
    }

    public boolean isActionAnimFlag() {
        return actionAnimFlag;
    }

    public void setActionAnimFlag(boolean actionAnimFlag) {
        this.actionAnimFlag = actionAnimFlag;
    }

    public static UIApplication getInstance() {
        return application;
    }

    public AMapLocation getLocationmapObject() {
        return LocationmapObject;
    }

    public void setLocationmapObject(AMapLocation locationmapObject) {
        LocationmapObject = locationmapObject;
    }

    public HashMap<String, Object> getParams_2() {
        return params;
    }

    public PushCache getPushCache() {
        return pushCache;
    }

    public boolean isHasOpenApp() {
        return hasOpenApp;
    }

    public void setHasOpenApp(boolean hasOpenApp) {
        this.hasOpenApp = hasOpenApp;
    }


    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    private MainActivity mainActivity = null;

    /**
     * Stays true until initIsShowImg runs; onCreate does not call it, so the first recompute comes
     * from a network change or an outside call.
     */
    private boolean IsShowImg = true;

    /**
     * The condition reduces to type code 1 or saved tag 0, because the middle clause adds no case
     * the other two do not already cover. For example, code 2 with tag 1 turns images off, and
     * code 2 with tag 0 turns them on.
     */
    public void initIsShowImg() {
        if (NetWork.isWifiOr2GNetWork() == 1
                || (NetWork.getNetworkStatus() == false && SharedPreferencesDao
                .getIsWifiOrThreeGTag(application) == 0)
                || (NetWork.isWifiOr2GNetWork() != 1 && SharedPreferencesDao
                .getIsWifiOrThreeGTag(application) == 0)) {
            IsShowImg = true;
        } else {
            IsShowImg = false;
        }
    }

    /**
     * r is passed to the loader along with the URL, and is set straight on the view when images
     * are turned off.
     */
    public void displayImage(ImageView displayImg, String imageUrl, int r) {

        if (IsShowImg) {
            imageLoader.display(imageUrl, displayImg, r);
        } else {
            displayImg.setImageResource(r);
        }

    }

    /**
     * Same choice as displayImage, using the circle loader and the view's setImgResource.
     */
    public void displayCircleImage(CircleImageView displayImg, String imageUrl, int r) {

        if (IsShowImg) {
            circleImageLoader.display(imageUrl, displayImg, r);
        } else {
            displayImg.setImgResource(r);
        }

    }


    public boolean isIsShowImg() {
        return IsShowImg;
    }

    public void setIsShowImg(boolean isShowImg) {
        IsShowImg = isShowImg;
    }

    /**
     * The argument is not used: the type code and tag are read again from NetWork and preferences,
     * and the hasNetWork field is left as it is.
     */
    @Override
    public void hasNetWork(boolean hasNetwork) {

        initIsShowImg();

    }

    private boolean hasAutoCheckUpdate = false;

    public boolean isHasAutoCheckUpdate() {
        return hasAutoCheckUpdate;
    }

    public void setHasAutoCheckUpdate(boolean hasAutoCheckUpdate) {
        this.hasAutoCheckUpdate = hasAutoCheckUpdate;
    }

    private UpdateApkVerUtil updateApkVerUtil;

    public UpdateApkVerUtil getUpdateApkVerUtil() {
        return updateApkVerUtil;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public CircleImageLoader getCircleImageLoader() {
        return circleImageLoader;
    }

    /**
     * Holds 3 only until onCreate overwrites it.
     */
    private int netWorkTypeCode = 3;

    public int getNetWorkTypeCode() {
        return netWorkTypeCode;
    }
    public void setNetWorkTypeCode(int netWorkTypeCode) {
        this.netWorkTypeCode = netWorkTypeCode;
    }

    /**
     * Empty until a successful fix, and set back to empty if handling a fix throws.
     */
    public String getProvince() {
        return province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    private String province="";

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * May return null when the fix's extras had no "desc" key, or an empty desc even after a
     * reverse geocode succeeds.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
