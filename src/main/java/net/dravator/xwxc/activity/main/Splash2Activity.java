/*
 * Splash screen that decides whether to show a cached advert, makes sure the province table has
 * rows, and then routes the user onward. init() reads the push extras and the stored advert, and
 * shows the advert only when the current time lies between its parsed start and end times. It then
 * queries the province table on a worker thread and waits for the result, seeding an empty table
 * from a hard-coded list before routing. Routing opens the guide on first start; otherwise
 * skipRunnable is posted after a delay and either handles a push key or opens the main screen. One
 * handler carries every delayed jump, and onDestroy clears it.
 */
package net.dravator.xwxc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.db.ProvinceDao;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.AdvertModel;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.activity.WebViewActivity;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.push.PushModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;

/**
 * 描述：启动页面。
 * 要求：
 * 1.启动时加载初始化操作;
 * 2.如果是第一次启动，跳转到引导页，否则跳转到首页;
 * 3.如果有广告页,则在欢迎页下面显示广告页 在此需加入的控制逻辑：
 * (1)进入页面时，A.如果本地保存了广告的图片Url及其时间，则判断当前时间是否在广告时间段内,
 * 在则显示图片,否则跳过(不显示图片)，继续跳转。
 * (2)对图片的点击，则跳转到对应的内容。
 */

public class Splash2Activity extends FragmentActivity {
    /**
     * Loaded from preferences in init() and read again when the advert image is tapped; null when
     * nothing is stored.
     */
    private AdvertModel advert;
    @BindView(R.id.ivAdvert)ImageView ivAdvert;
    @BindView(R.id.ivSkip)ImageView ivSkip;
    private Handler handler;
    /**
     * Posted by delayedJump() and removed by skip() and the advert click; holds the push-or-main
     * routing decision.
     */
    private Runnable skipRunnable;
    /**
     * Filled by initCityList() on the main thread, then read by the insert thread, which starts
     * only after filling ends.
     */
    private List<CityModel> cities;
    /**
     * Created in init() before the query thread starts, so the query and insert threads use the
     * same instance.
     */
    private ProvinceDao cityDao;
    /**
     * Set only from the launch intent's serializable extra; stays null for a normal launch.
     */
    private PushModel pushModel=null;
    private boolean isPushLaunch=false;
    /**
     * Result of the province query; null and empty both mean the table must be seeded.
     */
    private List<CityModel> cachedCities;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding has to come before init(), which sets the visibility of ivAdvert and ivSkip
        // right away.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending runnable on this handler, both
        // skipRunnable and the guide runnable, so no jump or finish() runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 初始化
     */
    private void init() {
        // 启动页广告,延迟3秒跳转
        // 先从本地读取广告数据,如果本地保存了广告的时间,先判断时间是否在范围内,如果不是,就不显示,执行路由规则即跳转,否则,显示并加载图片
        Bundle bundle = getIntent().getExtras();
        // Extras are absent on a normal launch, which leaves pushModel null and isPushLaunch
        // false.
        if(bundle!= null) {
            pushModel = (PushModel) bundle.getSerializable("pushModel");
            isPushLaunch = bundle.getBoolean("isPush", false);
        }
        // Every branch below ends with both views either visible or gone together, so the skip
        // button appears only alongside a live advert.
        advert = AppPrefs.getAdvertModel(this);
        if (advert != null) {
            // A stored advert with no image URL is handled the same as having no advert.
            if (TextUtils.isEmpty(advert.getImageUrl())) {
                ivAdvert.setVisibility(View.GONE);
                ivSkip.setVisibility(View.GONE);
            } else {
                // Any failure while reading or parsing the two times lands in the catch below and
                // hides the advert instead of stopping startup.
                try {
                    // 获取时间
                    String createDate = advert.getCreateDate();
                    String endTime = advert.getEndTime();
                    // 转为时间戳
                    String pattern="yyyy-MM-dd HH:mm:ss";
                    long currentTime=System.currentTimeMillis();
                    // 当前时间小于广告起始时间
                    if(currentTime< TimeFormatter.getInstance().parseToMillis(createDate,pattern)){
                        ivAdvert.setVisibility(View.GONE);
                        ivSkip.setVisibility(View.GONE);
                    }else if(currentTime>TimeFormatter.getInstance().parseToMillis(endTime,pattern)){
                        // 当前时间大于广告终止时间
                        ivAdvert.setVisibility(View.GONE);
                        ivSkip.setVisibility(View.GONE);
                    }else{
                        // 当前时间大于起始时间,小于终止时间,显示并加载图片
                        ivAdvert.setVisibility(View.VISIBLE);
                        ivSkip.setVisibility(View.VISIBLE);
                        // Glide loads the image asynchronously; the timed jump is posted
                        // independently and does not wait for the load.
                        Glide.with(this).load(advert.getImageUrl()).into(ivAdvert);
                    }
                } catch (Exception e) {
                    ivAdvert.setVisibility(View.GONE);
                    ivSkip.setVisibility(View.GONE);
                }
            }
        } else {//如果没有广告,就不显示,并执行路由策略
            ivAdvert.setVisibility(View.GONE);
            ivSkip.setVisibility(View.GONE);
        }
        // Created on both branches below, even when the table already has rows, so initCityList()
        // can add to it.
        cities = new ArrayList<>();
        cityDao = new ProvinceDao(WZXCApplication.instance);
        handler=new Handler();
        // Runs on the main thread when the handler fires. A push launch needs both the flag and a
        // deserialized model; if either is absent the main screen opens.
        skipRunnable=new Runnable() {
            @Override
            public void run() {
                if(isPushLaunch&&pushModel!=null){
                    // finish() below runs as soon as handlePushJump() returns. For keys 3, 7,
                    // unknown keys or a scene push without an id, MainActivity is opened. The
                    // scene openers that call the network only start their target later, from the
                    // response callback.
                    handlePushJump();
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    openMain();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        };
        // 先查询数据库，如果有，则直接操作，否则插入
        Thread initCities=new Thread(new Runnable() {
            @Override
            public void run() {
                cachedCities=cityDao.listProvinces();
            }
        });
        // The query runs on its own thread, and cachedCities is read on the main thread once
        // that thread has finished. Both branches below end in routeAfterSplash(): the else branch
        // reaches it at the end of initCityList().
        initCities.start();
        try {
            initCities.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored; cachedCities may still be null at this point, which
            // sends startup into the seeding branch.
            Thread.currentThread().interrupt();
        }
        // A null result and an empty list are treated alike.
        if (cachedCities != null && cachedCities.size() > 0) {
            routeAfterSplash();//路由跳转规则
        } else {//初始化
            initCityList();
        }

    }

    /**
     * Handles taps on the advert image. Only an advert of type 1 with a non-empty Android link
     * opens WebViewActivity; any other advert, or none at all, leaves the tap without effect and
     * the timed jump carries on. The push flag and model are put into the intent as extras.
     */
    @OnClick(R.id.ivAdvert)
    void skipWebViewActivity() {
        if(advert==null){
            return ;
        }else{
            if(advert.getType()==1&&!TextUtils.isEmpty(advert.getAndroidLinkUrl())){
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("url", advert.getAndroidLinkUrl());
                i.putExtra("isFromSplash", true);
                i.putExtra("id", advert.getId());
                i.putExtra("isPush",isPushLaunch);
                i.putExtra("pushModel",pushModel);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // The queued skipRunnable is removed so the timed jump cannot start a second
                // screen after this one.
                if(skipRunnable!=null){
                    handler.removeCallbacks(skipRunnable);
                }
            }
        }
    }


    /**
     * 单击跳过按钮
     */
    @OnClick(R.id.ivSkip)
    void skip() {
        // 用户主动点击跳过广告,不同于系统默认的时间跳转,需要立即跳转
        // 先取消已排队的跳转,避免重复跳转
        handler.removeCallbacks(skipRunnable);
        // Reposting with 500 ms shortens the remaining wait, and the removeCallbacks call above
        // keeps only one copy of skipRunnable queued.
        delayedJump(500);
    }

    /**
     * 展示的操作
     */
    private void routeAfterSplash() {
        // 根据是否第一次启动进行跳转操作
        boolean isFirstStart = AppPrefs.isFirstStart(WZXCApplication.instance);
        if (isFirstStart) {
            // The flag is cleared before the guide opens, so the guide appears on the first launch
            // only and every later launch takes the 3000 ms path. On first start skipRunnable is
            // not posted from here, so push handling and openMain() are not reached along this
            // path.
            AppPrefs.setFirstStart(WZXCApplication.instance,false); // 已经启动过一次 so
            openGuide();
        } else {
            // 3000 ms is the normal display time for the splash and any advert, counted from the
            // end of init().
            delayedJump(3000);
        }
    }

    /**
     * 延迟多少时间跳转
     * @param delayTime 延迟的毫秒数
     */
    private void delayedJump(long delayTime){
        // postDelayed counts from now; posting again without removing the earlier callback would
        // queue skipRunnable twice.
        handler.postDelayed(skipRunnable,delayTime);
    }
    /**
     * 打开引导页
     */
    private void openGuide() {
        // The guide opens after a fixed 1000 ms. This runnable is anonymous, so within this class
        // only onDestroy's removeCallbacksAndMessages can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash2Activity.this, GuideActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }, 1000);
    }

    /**
     * 根据推送的key跳转到相应页面
     */
    private void handlePushJump() {
        // Keys are compared as the strings "1" to "7". Any other value opens MainActivity.
        String status=pushModel.getKey();
        // 退出登录,跳转至登录界面
        if(status.equals("1")){
            // 将本地数据清空,并关闭登录,
            AppPrefs.setLoggedIn(WZXCApplication.instance,false);
            // The logged-in flag is cleared and a null login model is saved before the login
            // screen opens.
            AppPrefs.saveLoginModel(WZXCApplication.instance,null);
            openLogin();
            return;
        }
        // 判断登录与否,如果已登录就跳转,未登录就跳转到登录界面
        if (status.equals("2")) {
            // Keys 2, 4 and 6 follow one pattern: a logged-in user gets MessageNotifyActivity with
            // position 3, 1 or 0 respectively, and anyone else gets the login screen.
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                openMessageNotify(3);
            } else {
                openLogin();
            }

            return;
        }
        // 跳转至首页
        if (status.equals("3")) {
            openMain();
            return;
        }
        // 判断登录与否,如果已登录就跳转,未登录就跳转到登录界面
        if (status.equals("4")) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                openMessageNotify(1);
            } else {
                openLogin();
            }
            return;
        }

        // 现场
        if (status.equals("5")) {
            String sceneId = pushModel.getSceneId();
            String nsType = pushModel.getNsType();
            // A scene push needs both an id and a type; when either is null or empty it falls back
            // to the main screen.
            if (TextUtils.isEmpty(sceneId) || nsType == null || TextUtils.isEmpty(nsType)) {
                openMain();
                return;
            }else{
                // Types are matched as exact strings; any type other than the two listed opens
                // SceneDetailActivity directly, without a network call.
                if(nsType.equals("1200003")){ // 分享
                    openShareScene(sceneId);
                }else if(nsType.equals("1200002")){ // 长文
                    openLongDraftScene(sceneId);
                }else {
                    openSceneDetail(sceneId);
                }
                return;
            }
        }
        // 如果未登录,就跳转到登录界面
        if (status.equals("6")) {
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                openMessageNotify(0);
            } else {
                openLogin();
            }
            return;
        }
        // 跳转至首页
        if (status.equals("7")) {
            openMain();
            return;
        }
        openMain();
    }

    /**
     * 初始化城市表
     */
    private void initCityList() {
        // 添加城市信息
        CityModel anhuisheng = new CityModel();
        // Builds the seed list in memory on the main thread: 34 entries whose ids run from 1 to
        // 34, each id used once, with id and code always equal and latitude and longitude kept as
        // strings.
        anhuisheng.setPcId("4");
        anhuisheng.setPcCode("4");
        anhuisheng.setPcName("安徽省");
        anhuisheng.setPinyin("anhuisheng");
        anhuisheng.setLatitude("31.86119");
        anhuisheng.setLongitude("117.283042");
        cities.add(anhuisheng);

        CityModel aomentebiexingzhengqiu = new CityModel();
        aomentebiexingzhengqiu.setPcId("11");
        aomentebiexingzhengqiu.setPcCode("11");
        aomentebiexingzhengqiu.setPcName("澳门特别行政区");
        aomentebiexingzhengqiu.setPinyin("aomentebiexingzhengqiu");
        aomentebiexingzhengqiu.setLatitude("22.198951");
        aomentebiexingzhengqiu.setLongitude("113.54909");
        cities.add(aomentebiexingzhengqiu);

        CityModel beijingshi=new CityModel();
        beijingshi.setPcId("1");
        beijingshi.setPcCode("1");
        beijingshi.setPcName("北京市");
        beijingshi.setPinyin("beijingshi");
        beijingshi.setLatitude("39.911949");
        beijingshi.setLongitude("116.411539");
        cities.add(beijingshi);

        CityModel chongqingshi=new CityModel();
        chongqingshi.setPcId("7");
        chongqingshi.setPcCode("7");
        chongqingshi.setPcName("重庆市");
        chongqingshi.setPinyin("chongqingshi");
        chongqingshi.setLatitude("29.533155");
        chongqingshi.setLongitude("106.504962");
        cities.add(chongqingshi);

        CityModel fujiansheng= new CityModel();
        fujiansheng.setPcId("6");
        fujiansheng.setPcCode("6");
        fujiansheng.setPcName("福建省");
        fujiansheng.setPinyin("fujiansheng");
        fujiansheng.setLatitude("26.075302");
        fujiansheng.setLongitude("119.306239");
        cities.add(fujiansheng);

        CityModel gansusheng = new CityModel();
        gansusheng.setPcId("30");
        gansusheng.setPcCode("30");
        gansusheng.setPcName("甘肃省");
        gansusheng.setPinyin("gansusheng");
        gansusheng.setLatitude("36.057621");
        gansusheng.setLongitude("103.861673");
        cities.add(gansusheng);

        CityModel guangdongsheng = new CityModel();
        guangdongsheng.setPcId("18");
        guangdongsheng.setPcCode("18");
        guangdongsheng.setPcName("广东省");
        guangdongsheng.setPinyin("guangdongsheng");
        guangdongsheng.setLatitude("23.125178");
        guangdongsheng.setLongitude("113.280637");
        cities.add(guangdongsheng);

        CityModel guangxizhuangzuzizhiqiu= new CityModel();
        guangxizhuangzuzizhiqiu.setPcId("21");
        guangxizhuangzuzizhiqiu.setPcCode("21");
        guangxizhuangzuzizhiqiu.setPcName("广西壮族自治区");
        guangxizhuangzuzizhiqiu.setPinyin("guangxizhuangzuzizhiqiu");
        guangxizhuangzuzizhiqiu.setLatitude("22.82402");
        guangxizhuangzuzizhiqiu.setLongitude("108.320004");
        cities.add(guangxizhuangzuzizhiqiu);

        CityModel guizhousheng = new CityModel();
        guizhousheng.setPcId("24");
        guizhousheng.setPcCode("24");
        guizhousheng.setPcName("贵州省");
        guizhousheng.setPinyin("guizhousheng");
        guizhousheng.setLatitude("26.578343");
        guizhousheng.setLongitude("106.713478");
        cities.add(guizhousheng);

        CityModel hainansheng = new CityModel();
        hainansheng.setPcId("20");
        hainansheng.setPcCode("20");
        hainansheng.setPcName("海南省");
        hainansheng.setPinyin("hainansheng");
        hainansheng.setLatitude("20.031971");
        hainansheng.setLongitude("110.33119");
        cities.add(hainansheng);

        CityModel hebeisheng = new CityModel();
        hebeisheng.setPcId("23");
        hebeisheng.setPcCode("23");
        hebeisheng.setPcName("河北省");
        hebeisheng.setPinyin("hebeisheng");
        hebeisheng.setLatitude("38.045474");
        hebeisheng.setLongitude("114.502461");
        cities.add(hebeisheng);

        CityModel henansheng = new CityModel();
        henansheng.setPcId("12");
        henansheng.setPcCode("12");
        henansheng.setPcName("河南省");
        henansheng.setPinyin("henansheng");
        henansheng.setLatitude("34.771988");
        henansheng.setLongitude("113.694107");
        cities.add(henansheng);

        CityModel heilongjiangsheng = new CityModel();
        heilongjiangsheng.setPcId("31");
        heilongjiangsheng.setPcCode("31");
        heilongjiangsheng.setPcName("黑龙江省");
        heilongjiangsheng.setPinyin("heilongjiangsheng");
        heilongjiangsheng.setLatitude("45.756967");
        heilongjiangsheng.setLongitude("126.642464");
        cities.add(heilongjiangsheng);

        CityModel hubeisheng = new CityModel();
        hubeisheng.setPcId("14");
        hubeisheng.setPcCode("14");
        hubeisheng.setPcName("湖北省");
        hubeisheng.setPinyin("hubeisheng");
        hubeisheng.setLatitude("30.584355");
        hubeisheng.setLongitude("114.298572");
        cities.add(hubeisheng);

        CityModel hunansheng = new CityModel();
        hunansheng.setPcId("16");
        hunansheng.setPcCode("16");
        hunansheng.setPcName("湖南省");
        hunansheng.setPinyin("hunansheng");
        hunansheng.setLatitude("28.19409");
        hunansheng.setLongitude("112.982279");
        cities.add(hunansheng);

        CityModel jilinsheng = new CityModel();
        jilinsheng.setPcId("29");
        jilinsheng.setPcCode("29");
        jilinsheng.setPcName("吉林省");
        jilinsheng.setPinyin("jilinsheng");
        jilinsheng.setLatitude("43.886841");
        jilinsheng.setLongitude("125.3245");
        cities.add(jilinsheng);

        CityModel jiangsusheng = new CityModel();
        jiangsusheng.setPcId("33");
        jiangsusheng.setPcCode("33");
        jiangsusheng.setPcName("江苏省");
        jiangsusheng.setPinyin("jiangsusheng");
        jiangsusheng.setLatitude("32.041544");
        jiangsusheng.setLongitude("118.767413");
        cities.add(jiangsusheng);

        CityModel jiangxisheng = new CityModel();
        jiangxisheng.setPcId("8");
        jiangxisheng.setPcCode("8");
        jiangxisheng.setPcName("江西省");
        jiangxisheng.setPinyin("jiangxisheng");
        jiangxisheng.setLatitude("28.676493");
        jiangxisheng.setLongitude("115.892151");
        cities.add(jiangxisheng);

        CityModel liaoningsheng = new CityModel();
        liaoningsheng.setPcId("27");
        liaoningsheng.setPcCode("27");
        liaoningsheng.setPcName("辽宁省");
        liaoningsheng.setPinyin("liaoningsheng");
        liaoningsheng.setLatitude("41.776078");
        liaoningsheng.setLongitude("123.453402");
        cities.add(liaoningsheng);

        CityModel neimengguzizhiqiu = new CityModel();
        neimengguzizhiqiu.setPcId("13");
        neimengguzizhiqiu.setPcCode("13");
        neimengguzizhiqiu.setPcName("内蒙古自治区");
        neimengguzizhiqiu.setPinyin("neimengguzizhiqiu");
        neimengguzizhiqiu.setLatitude("40.818311");
        neimengguzizhiqiu.setLongitude("111.670801");
        cities.add(neimengguzizhiqiu);

        CityModel ningxiahuizuzizhiqiu = new CityModel();
        ningxiahuizuzizhiqiu.setPcId("17");
        ningxiahuizuzizhiqiu.setPcCode("17");
        ningxiahuizuzizhiqiu.setPcName("宁夏回族自治区");
        ningxiahuizuzizhiqiu.setPinyin("ningxiahuizuzizhiqiu");
        ningxiahuizuzizhiqiu.setLatitude("38.487193");
        ningxiahuizuzizhiqiu.setLongitude("106.230909");
        cities.add(ningxiahuizuzizhiqiu);

        CityModel qinghaisheng = new CityModel();
        qinghaisheng.setPcId("32");
        qinghaisheng.setPcCode("32");
        qinghaisheng.setPcName("青海省");
        qinghaisheng.setPinyin("qinghaisheng");
        qinghaisheng.setLatitude("36.623178");
        qinghaisheng.setLongitude("101.778916");
        cities.add(qinghaisheng);

        CityModel shandongsheng = new CityModel();
        shandongsheng.setPcId("10");
        shandongsheng.setPcCode("10");
        shandongsheng.setPcName("山东省");
        shandongsheng.setPinyin("shandongsheng");
        shandongsheng.setLatitude("36.675807");
        shandongsheng.setLongitude("117.000923");
        cities.add(shandongsheng);

        CityModel shanxisheng = new CityModel();
        shanxisheng.setPcId("25");
        shanxisheng.setPcCode("25");
        shanxisheng.setPcName("山西省");
        shanxisheng.setPinyin("shanxisheng");
        shanxisheng.setLatitude("37.857014");
        shanxisheng.setLongitude("112.549248");
        cities.add(shanxisheng);

        CityModel shanxisheng1 = new CityModel();
        shanxisheng1.setPcId("28");
        shanxisheng1.setPcCode("28");
        shanxisheng1.setPcName("陕西省");
        // This entry and the one with id 25 share the pinyin "shanxisheng"; they differ in id and
        // name.
        shanxisheng1.setPinyin("shanxisheng");
        shanxisheng1.setLatitude("34.263161");
        shanxisheng1.setLongitude("108.948024");
        cities.add(shanxisheng1);

        CityModel shanghaishi= new CityModel();
        shanghaishi.setPcId("5");
        shanghaishi.setPcCode("5");
        shanghaishi.setPcName("上海市");
        shanghaishi.setPinyin("shanghaishi");
        shanghaishi.setLatitude("31.231706");
        shanghaishi.setLongitude("121.472644");
        cities.add(shanghaishi);

        CityModel sichuansheng= new CityModel();
        sichuansheng.setPcId("22");
        sichuansheng.setPcCode("22");
        sichuansheng.setPcName("四川省");
        sichuansheng.setPinyin("sichuansheng");
        sichuansheng.setLatitude("30.659462");
        sichuansheng.setLongitude("104.065735");
        cities.add(sichuansheng);

        CityModel taiwansheng= new CityModel();
        taiwansheng.setPcId("34");
        taiwansheng.setPcCode("34");
        taiwansheng.setPcName("台湾省");
        taiwansheng.setPinyin("taiwansheng");
        taiwansheng.setLatitude("23.266025");
        taiwansheng.setLongitude("120.883939");
        cities.add(taiwansheng);

        CityModel tianjinshi= new CityModel();
        tianjinshi.setPcId("3");
        tianjinshi.setPcCode("3");
        tianjinshi.setPcName("天津市");
        tianjinshi.setPinyin("tianjinshi");
        tianjinshi.setLatitude("39.125596");
        tianjinshi.setLongitude("117.190182");
        cities.add(tianjinshi);

        CityModel xicangzizhiqiu= new CityModel();
        xicangzizhiqiu.setPcId("19");
        xicangzizhiqiu.setPcCode("19");
        xicangzizhiqiu.setPcName("西藏自治区");
        xicangzizhiqiu.setPinyin("xicangzizhiqiu");
        xicangzizhiqiu.setLatitude("29.660361");
        xicangzizhiqiu.setLongitude("91.132212");
        cities.add(xicangzizhiqiu);

        CityModel xianggangtebiexingzhengqiu= new CityModel();
        xianggangtebiexingzhengqiu.setPcId("9");
        xianggangtebiexingzhengqiu.setPcCode("9");
        xianggangtebiexingzhengqiu.setPcName("香港特别行政区");
        xianggangtebiexingzhengqiu.setPinyin("xianggangtebiexingzhengqiu");
        xianggangtebiexingzhengqiu.setLatitude("22.276284");
        xianggangtebiexingzhengqiu.setLongitude("114.163825");
        cities.add(xianggangtebiexingzhengqiu);

        CityModel xinjiangweiwoerzizhiqiu= new CityModel();
        xinjiangweiwoerzizhiqiu.setPcId("15");
        xinjiangweiwoerzizhiqiu.setPcCode("15");
        xinjiangweiwoerzizhiqiu.setPcName("新疆维吾尔自治区");
        xinjiangweiwoerzizhiqiu.setPinyin("xinjiangweiwoerzizhiqiu");
        xinjiangweiwoerzizhiqiu.setLatitude("43.792818");
        xinjiangweiwoerzizhiqiu.setLongitude("87.617733");
        cities.add(xinjiangweiwoerzizhiqiu);

        CityModel yunnansheng= new CityModel();
        yunnansheng.setPcId("26");
        yunnansheng.setPcCode("26");
        yunnansheng.setPcName("云南省");
        yunnansheng.setPinyin("yunnansheng");
        yunnansheng.setLatitude("25.040609");
        yunnansheng.setLongitude("102.712251");
        cities.add(yunnansheng);

        CityModel zhejiangsheng= new CityModel();
        zhejiangsheng.setPcId("2");
        zhejiangsheng.setPcCode("2");
        zhejiangsheng.setPcName("浙江省");
        zhejiangsheng.setPinyin("zhejiangsheng");
        zhejiangsheng.setLatitude("30.287459");
        zhejiangsheng.setLongitude("120.153576");
        cities.add(zhejiangsheng);

        //开启线程,写入数据库,防止影响开屏
        Thread dataInit=new Thread(new Runnable() {
            @Override
            public void run() {
                // size is read once; nothing changes cities after this thread starts.
                int size=cities.size();
                // Reuses the DAO made in init() and creates one only if that field is null.
                if(cityDao==null){
                    cityDao=new ProvinceDao(WZXCApplication.instance);
                }
                for(int i=0;i<size;i++){
                    // One insertProvince call per entry, 34 in all; nothing here checks for
                    // existing rows, because this path runs only when the query found none.
                    cityDao.insertProvince(cities.get(i));
                }
            }
        });
        // Unlike the query thread, this one is not joined, so routeAfterSplash() runs at once and
        // rows may still be written while the next screen opens.
        dataInit.start();
        // 初始化完成后立即进入路由跳转
        routeAfterSplash();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The "from" extra marks this start as coming from push routing, and finish() removes the
        // splash from the back stack.
        intent.putExtra("from","push");
        startActivity(intent);
        finish();
    }

    private void openLongDraftScene(String sceneId) {
        // Without a connection a toast shows and the main screen opens at once; with one, the
        // long-draft screen opens only from the response callback.
        if(WZXCApplication.instance.isNetworkConnected()){
            String uid;
            // Logged-in users send their id as uid; everyone else sends "0".
            if(AppPrefs.isLoggedIn(WZXCApplication.instance)){
                uid = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
            }else{
                uid = "0";
            }
            //  跳转至活动现场详情页面,获取活动现场详情相关数据
            ResponseListener<SceneDetailRes> listener = new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes sceneDetailRes) {
                    if(sceneDetailRes!=null){
                        // Only code "1" counts as success; any other code shows the server's
                        // message and falls through to openMain().
                        if(sceneDetailRes.getCode().equals("1")){
                            SceneDetailModel model=sceneDetailRes.getData();
                            if(model!=null){
                                // 封装数据
                                String videUrl="";
                                String videUrlImg="";
                                String imgUrl="";
                                // A video item sends the video URL and its cover, with a bundled
                                // grey placeholder when the cover is empty, and an empty image
                                // URL. Otherwise the video fields stay empty, and imgUrl is set
                                // only when nsHasImg is not "0".
                                if(model.getNsHasVod().equals("1")){
                                    videUrl=model.getNsVodUrl();
                                    videUrlImg=model.getNsVodUrlImg();
                                    if(TextUtils.isEmpty(videUrlImg)){
                                        videUrlImg="file:///android_asset/lazyload/grey.gif";
                                    }
                                }else{
                                    if(model.getNsHasImg().equals("0")){
                                        imgUrl="";
                                    }else{
                                        imgUrl=model.getNsImgUrl();
                                    }
                                }
                                Intent intent = new Intent(Splash2Activity.this, LongDraftWebViewActivity.class);
                                intent.putExtra("isPush", true);
                                intent.putExtra("videoUrl", videUrl);
                                intent.putExtra("videoImgUrl", videUrlImg);
                                intent.putExtra("imgUrl", imgUrl);
                                intent.putExtra("content", model.getNsNewsContent());
                                intent.putExtra("title", model.getNsTitle());
                                intent.putExtra("releaseDate", model.getReleaseDate());
                                // A null or empty source is replaced with the fixed default label.
                                intent.putExtra("from", (model.getNsNewsSource() == null || TextUtils.isEmpty(model.getNsNewsSource())) ? "我在现场" : model.getNsNewsSource());
                                intent.putExtra("collectState",model.getCollectionStates());
                                intent.putExtra("sceneId",model.getId());
                                startActivity(intent);
                                finish();
                                // Returning here skips the openMain() fallback below, which every
                                // other success-callback path reaches.
                                return;
                            }
                        }else{
                            ToastUtil.showToast(sceneDetailRes.getMessage());
                        }
                    }else{
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                    // Reached when the response is null, the code is not "1", or data is null; a
                    // null model opens the main screen without a toast.
                    openMain();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                    // A request error shows its message and falls back to the main screen.
                    openMain();
                }
            };
            WebServiceApi.getSceneDetail(listener,sceneId,uid);
        }else{
            ToastUtil.showToast("请检查网络是否连接上～!");
            openMain();
        }
    }

    /**
     * Same request, uid rule and fallbacks as openLongDraftScene(), but on success it packs a
     * SceneModel for ShareWebviewActivity instead of separate extras.
     */
    private void openShareScene(String sceneId){
        if(WZXCApplication.instance.isNetworkConnected()){
            String uid;
            if(AppPrefs.isLoggedIn(WZXCApplication.instance)){
                uid = String.valueOf(AppPrefs.getLoginModel(WZXCApplication.instance).getId());
            }else{
                uid = "0";
            }
            //  跳转至活动现场详情页面,获取活动现场详情相关数据
            ResponseListener<SceneDetailRes> listener = new ResponseListener<SceneDetailRes>() {
                @Override
                public void onSuccess(SceneDetailRes sceneDetailRes) {
                    if(sceneDetailRes!=null){
                        if(sceneDetailRes.getCode().equals("1")){
                            SceneDetailModel model=sceneDetailRes.getData();
                            if(model!=null){
                                SceneModel sceneModel = new SceneModel();
                                sceneModel.setId(model.getId());
                                sceneModel.setNsTitle(model.getNsTitle());
                                // The page URL is built from the pushed sceneId, not from the id
                                // in the response.
                                sceneModel.setHtmlUrl("https://scene.example/wap/activityIndex.do?sceneId="+sceneId);
                                sceneModel.setNsHasVod(model.getNsHasVod());
                                // nsHasImg arrives as a string and is stored as an int; null or
                                // empty becomes 0, and "1", for example, becomes 1.
                                if(model.getNsHasImg()!=null&&!TextUtils.isEmpty(model.getNsHasImg())){
                                    sceneModel.setNsHasImg(Integer.parseInt(model.getNsHasImg()));
                                }else{
                                    sceneModel.setNsHasImg(0);
                                }
                                sceneModel.setNsVodUrlImg(model.getNsVodUrlImg());
                                sceneModel.setNsImgUrl(model.getNsImgUrl());
                                Intent intent = new Intent(Splash2Activity.this, ShareWebviewActivity.class);
                                intent.putExtra("sceneModel", sceneModel);
                                intent.putExtra("isPush", true);
                                startActivity(intent);
                                finish();
                                return;
                            }else{
                                // Unlike openLongDraftScene(), a success code with a null model
                                // shows a toast here before falling back.
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }else{
                            ToastUtil.showToast(sceneDetailRes.getMessage());
                        }
                    }else{
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                    openMain();
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                    openMain();
                }
            };
            WebServiceApi.getSceneDetail(listener, sceneId, uid);
        }else{
            ToastUtil.showToast("请检查网络是否连接上～!");
            openMain();
        }
    }

    private void openSceneDetail(String sceneId) {
        // Opens SceneDetailActivity directly with the scene id and a user id, without a network
        // call. uid stays "0" when logged out or when no login model is stored. Any exception is
        // printed and swallowed, and the finish() after handlePushJump() in skipRunnable still
        // closes the splash.
        try {
            String uid = "0";
            if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                if(null!=loginModel){
                    uid = String.valueOf(loginModel.getId());
                }
            }
            Intent intent = new Intent(this, SceneDetailActivity.class);
            intent.putExtra("userId",uid);
            intent.putExtra("sceneId", sceneId);
            intent.putExtra("isPush", true);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMessageNotify(int position) {
        Intent intent = new Intent(this, MessageNotifyActivity.class);
        intent.putExtra("isPush",true);
        // handlePushJump() passes 3, 1 or 0 here for keys 2, 4 and 6.
        intent.putExtra("position", position);
        startActivity(intent);
        finish();
    }

    private void openMain() {
        // Called from skipRunnable and from each push fallback, including those inside the network
        // callbacks; only the skipRunnable paths follow it with the slide transition.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
