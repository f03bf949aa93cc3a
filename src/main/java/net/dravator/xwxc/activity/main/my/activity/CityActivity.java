/*
 * Shows a picker of cities and provinces in a fast-scroll indexed list with a prefix search box,
 * and returns the chosen entry to the caller. onCreate binds views and registers with EventBus,
 * then initViews, loadCities and bindSearch run in that order: initViews creates the two adapters
 * and reads the "from" extra and the located city, loadCities fills cityList from the database or
 * from a built-in list, and bindSearch filters cityList into searchResults on every edit. A click
 * finishes the activity; with "from" equal to "map" either list returns code, name and coordinates
 * as the result, otherwise the index list returns only the name and the search list posts
 * CitySelectedEvent.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.ProvinceDao;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.CitySelectedEvent;
import net.dravator.xwxc.activity.main.my.adapter.CityActivityAdapter;
import net.dravator.xwxc.activity.main.my.adapter.CitySearchAdapter;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.widget.IndexableListView;
import net.dravator.xwxc.activity.widget.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etKeyword)
    EditText etKeyword;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.indexableListView)
    IndexableListView indexableListView;
    @BindView(R.id.lvSearch)
    ListView lvSearch;
    @BindView(R.id.noDataView)
    NoDataView noDataView;

    /**
     * Adapter of the full index list; setCities also hands it the located city.
     */
    private CityActivityAdapter cityAdapter;
    /**
     * Backing list for the index adapter and for the search; filled once by loadCities or
     * fillDefaultCities and only read after that.
     */
    private List<CityModel> cityList;
    /**
     * Reused for every keystroke and cleared at the start of each search; onItemClick reads it by
     * position.
     */
    private List<CityModel> searchResults;
    private CitySearchAdapter searchAdapter;
    /**
     * Created in initViews and recreated by the insert thread only if it is still null.
     */
    private ProvinceDao cityDao;
    /**
     * Written by the database thread started in loadCities and read on the main thread.
     */
    private List<CityModel> cachedCities;
    private String currentCity = "";          // 设备定位到的城市名称
    /**
     * Value of the "from" extra, null when the extra is absent; only the exact string "map"
     * switches clicks to returning full coordinates.
     */
    private String fromPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // bind must run before initAll, which touches every bound view.
        ButterKnife.bind(this);
        // Registration needs the @Subscribe method empty below, and is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initAll();
    }

    /**
     * Order matters: initViews creates cityList, cityDao and the adapters that loadCities and
     * bindSearch use.
     */
    private void initAll() {
        initViews();
        loadCities();
        bindSearch();
    }

    /**
     * Creates cityList, cityDao and both adapters, reads the caller's "from" extra and the located
     * city, and installs the index list's click handler.
     */
    private void initViews() {
        tvTitle.setText("城市选择");


        Intent intent = getIntent();
        if (intent != null) {
            fromPage = intent.getStringExtra("from");
        }

        cityDao = new ProvinceDao(WZXCApplication.instance);
        cityList = new ArrayList<>();
        cityAdapter = new CityActivityAdapter();
        indexableListView.setAdapter(cityAdapter);
        indexableListView.setFastScrollEnabled(true);

        searchResults = new ArrayList<>();
        searchAdapter = new CitySearchAdapter();
        // Two adapters over two lists: the index list shows cityList, while the search list shows
        // searchResults.
        lvSearch.setAdapter(searchAdapter);

        //获取设备定位城市
        LocationModel locationModel = WZXCApplication.instance.getLocationModel();
        // With no location model, currentCity stays the empty string handed to the adapter.
        if (locationModel != null) {
            currentCity = locationModel.getCity();
        }

        // Handles clicks on the full list only; clicks on the search list arrive through
        // onItemClick by way of the view binder.
        indexableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the adapter's getCities list rather than in
                // cityList.
                List<CityModel> list = cityAdapter.getCities();
                if (list != null) {
                    CityModel city = list.get(position);
                    if (city.getType() != 1) {//如果是正常的城市列表的item才返回
                        // In the index list, "map" callers get code, name, latitude and longitude,
                        // while any other caller gets only pcName as the result.
                        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("map")) {
                            Intent intent = new Intent();
                            intent.putExtra("pcCode", city.getPcCode());
                            intent.putExtra("pcName", city.getPcName());
                            intent.putExtra("latitude", city.getLatitude());
                            intent.putExtra("longitude", city.getLongitude());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {

                            Intent intent = new Intent();
                            intent.putExtra("pcName", city.getPcName());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });

    }

    /**
     * Chooses the source of cityList: database rows when cachedCities already holds at least one
     * entry, the built-in list otherwise.
     */
    private void loadCities() {
        // The read runs off the main thread, and its result lands in the cachedCities field rather
        // than being handed back; the check below runs right after start() without waiting, so it
        // sees whatever cachedCities holds at that moment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //从数据库中读取城市列表数据
                cachedCities = cityDao.listProvinces();
            }
        }).start();
        // cachedCities is copied into cityList with addAll, so the search and the clicks work on
        // cityList.
        if (cachedCities != null && cachedCities.size() > 0) {
            //直接显示城市列表
            cityList.addAll(cachedCities);
            cityAdapter.setCities(cityList, currentCity);
            indexableListView.setAdapter(cityAdapter);
        } else {
            //加载城市列表数据
            fillDefaultCities();
        }
    }

    /**
     * Builds the built-in list in place, one CityModel per entry with equal pcId and pcCode, a
     * lowercase pinyin for the search prefix match, and coordinates kept as strings; the single
     * variable cityModel5 is reassigned for each entry, so each add must follow its own setters.
     */
    private void fillDefaultCities() {
        CityModel cityModel5 = new CityModel();
        cityModel5.setPcId("4");
        cityModel5.setPcCode("4");
        cityModel5.setPcName("安徽省");
        // Search example: typing "A" becomes "a", a prefix of this pinyin and of the next entry's,
        // so both rows appear in the search list.
        cityModel5.setPinyin("anhuisheng");
        // Coordinates stay strings and go into the map result intent unchanged.
        cityModel5.setLatitude("31.86119");
        cityModel5.setLongitude("117.283042");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("11");
        cityModel5.setPcCode("11");
        cityModel5.setPcName("澳门特别行政区");
        cityModel5.setPinyin("aomentebiexingzhengqiu");
        cityModel5.setLatitude("22.198951");
        cityModel5.setLongitude("113.54909");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("1");
        cityModel5.setPcCode("1");
        cityModel5.setPcName("北京市");
        cityModel5.setPinyin("beijingshi");
        cityModel5.setLatitude("39.911949");
        cityModel5.setLongitude("116.411539");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("7");
        cityModel5.setPcCode("7");
        cityModel5.setPcName("重庆市");
        cityModel5.setPinyin("chongqingshi");
        cityModel5.setLatitude("29.533155");
        cityModel5.setLongitude("106.504962");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("6");
        cityModel5.setPcCode("6");
        cityModel5.setPcName("福建省");
        cityModel5.setPinyin("fujiansheng");
        cityModel5.setLatitude("26.075302");
        cityModel5.setLongitude("119.306239");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("30");
        cityModel5.setPcCode("30");
        cityModel5.setPcName("甘肃省");
        cityModel5.setPinyin("gansusheng");
        cityModel5.setLatitude("36.057621");
        cityModel5.setLongitude("103.861673");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("18");
        cityModel5.setPcCode("18");
        cityModel5.setPcName("广东省");
        cityModel5.setPinyin("guangdongsheng");
        cityModel5.setLatitude("23.125178");
        cityModel5.setLongitude("113.280637");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("21");
        cityModel5.setPcCode("21");
        cityModel5.setPcName("广西壮族自治区");
        cityModel5.setPinyin("guangxizhuangzuzizhiqiu");
        cityModel5.setLatitude("22.82402");
        cityModel5.setLongitude("108.320004");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("24");
        cityModel5.setPcCode("24");
        cityModel5.setPcName("贵州省");
        cityModel5.setPinyin("guizhousheng");
        cityModel5.setLatitude("26.578343");
        cityModel5.setLongitude("106.713478");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("20");
        cityModel5.setPcCode("20");
        cityModel5.setPcName("海南省");
        cityModel5.setPinyin("hainansheng");
        cityModel5.setLatitude("20.031971");
        cityModel5.setLongitude("110.33119");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("23");
        cityModel5.setPcCode("23");
        cityModel5.setPcName("河北省");
        cityModel5.setPinyin("hebeisheng");
        cityModel5.setLatitude("38.045474");
        cityModel5.setLongitude("114.502461");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("12");
        cityModel5.setPcCode("12");
        cityModel5.setPcName("河南省");
        cityModel5.setPinyin("henansheng");
        cityModel5.setLatitude("34.771988");
        cityModel5.setLongitude("113.694107");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("31");
        cityModel5.setPcCode("31");
        cityModel5.setPcName("黑龙江省");
        cityModel5.setPinyin("heilongjiangsheng");
        cityModel5.setLatitude("45.756967");
        cityModel5.setLongitude("126.642464");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("14");
        cityModel5.setPcCode("14");
        cityModel5.setPcName("湖北省");
        cityModel5.setPinyin("hubeisheng");
        cityModel5.setLatitude("30.584355");
        cityModel5.setLongitude("114.298572");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("16");
        cityModel5.setPcCode("16");
        cityModel5.setPcName("湖南省");
        cityModel5.setPinyin("hunansheng");
        cityModel5.setLatitude("28.19409");
        cityModel5.setLongitude("112.982279");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("29");
        cityModel5.setPcCode("29");
        cityModel5.setPcName("吉林省");
        cityModel5.setPinyin("jilinsheng");
        cityModel5.setLatitude("43.886841");
        cityModel5.setLongitude("125.3245");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("33");
        cityModel5.setPcCode("33");
        cityModel5.setPcName("江苏省");
        cityModel5.setPinyin("jiangsusheng");
        cityModel5.setLatitude("32.041544");
        cityModel5.setLongitude("118.767413");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("8");
        cityModel5.setPcCode("8");
        cityModel5.setPcName("江西省");
        cityModel5.setPinyin("jiangxisheng");
        cityModel5.setLatitude("28.676493");
        cityModel5.setLongitude("115.892151");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("27");
        cityModel5.setPcCode("27");
        cityModel5.setPcName("辽宁省");
        cityModel5.setPinyin("liaoningsheng");
        cityModel5.setLatitude("41.776078");
        cityModel5.setLongitude("123.453402");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("13");
        cityModel5.setPcCode("13");
        cityModel5.setPcName("内蒙古自治区");
        cityModel5.setPinyin("neimengguzizhiqiu");
        cityModel5.setLatitude("40.818311");
        cityModel5.setLongitude("111.670801");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("17");
        cityModel5.setPcCode("17");
        cityModel5.setPcName("宁夏回族自治区");
        cityModel5.setPinyin("ningxiahuizuzizhiqiu");
        cityModel5.setLatitude("38.487193");
        cityModel5.setLongitude("106.230909");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("32");
        cityModel5.setPcCode("32");
        cityModel5.setPcName("青海省");
        cityModel5.setPinyin("qinghaisheng");
        cityModel5.setLatitude("36.623178");
        cityModel5.setLongitude("101.778916");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("10");
        cityModel5.setPcCode("10");
        cityModel5.setPcName("山东省");
        cityModel5.setPinyin("shandongsheng");
        cityModel5.setLatitude("36.675807");
        cityModel5.setLongitude("117.000923");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("25");
        cityModel5.setPcCode("25");
        cityModel5.setPcName("山西省");
        cityModel5.setPinyin("shanxisheng");
        cityModel5.setLatitude("37.857014");
        cityModel5.setLongitude("112.549248");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("28");
        cityModel5.setPcCode("28");
        cityModel5.setPcName("陕西省");
        // This pinyin equals the one on the entry above, so any pinyin prefix that finds one finds
        // both; only the Chinese name tells them apart.
        cityModel5.setPinyin("shanxisheng");
        cityModel5.setLatitude("34.263161");
        cityModel5.setLongitude("108.948024");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("5");
        cityModel5.setPcCode("5");
        cityModel5.setPcName("上海市");
        cityModel5.setPinyin("shanghaishi");
        cityModel5.setLatitude("31.231706");
        cityModel5.setLongitude("121.472644");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("22");
        cityModel5.setPcCode("22");
        cityModel5.setPcName("四川省");
        cityModel5.setPinyin("sichuansheng");
        cityModel5.setLatitude("30.659462");
        cityModel5.setLongitude("104.065735");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("34");
        cityModel5.setPcCode("34");
        cityModel5.setPcName("台湾省");
        cityModel5.setPinyin("taiwansheng");
        cityModel5.setLatitude("23.266025");
        cityModel5.setLongitude("120.883939");
        cityList.add(cityModel5);
        cityModel5 = new CityModel();

        cityModel5.setPcId("3");
        cityModel5.setPcCode("3");
        cityModel5.setPcName("天津市");
        cityModel5.setPinyin("tianjinshi");
        cityModel5.setLatitude("39.125596");
        cityModel5.setLongitude("117.190182");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("19");
        cityModel5.setPcCode("19");
        cityModel5.setPcName("西藏自治区");
        cityModel5.setPinyin("xicangzizhiqiu");
        cityModel5.setLatitude("29.660361");
        cityModel5.setLongitude("91.132212");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("9");
        cityModel5.setPcCode("9");
        cityModel5.setPcName("香港特别行政区");
        cityModel5.setPinyin("xianggangtebiexingzhengqiu");
        cityModel5.setLatitude("22.276284");
        cityModel5.setLongitude("114.163825");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("15");
        cityModel5.setPcCode("15");
        cityModel5.setPcName("新疆维吾尔自治区");
        cityModel5.setPinyin("xinjiangweiwoerzizhiqiu");
        cityModel5.setLatitude("43.792818");
        cityModel5.setLongitude("87.617733");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();
        cityModel5.setPcId("26");
        cityModel5.setPcCode("26");
        cityModel5.setPcName("云南省");
        cityModel5.setPinyin("yunnansheng");
        cityModel5.setLatitude("25.040609");
        cityModel5.setLongitude("102.712251");
        cityList.add(cityModel5);

        cityModel5 = new CityModel();

        cityModel5.setPcId("2");
        cityModel5.setPcCode("2");
        cityModel5.setPcName("浙江省");
        cityModel5.setPinyin("zhejiangsheng");
        cityModel5.setLatitude("30.287459");
        cityModel5.setLongitude("120.153576");
        cityList.add(cityModel5);

        //设置数据到adapter
        cityAdapter.setCities(cityList, currentCity);
        indexableListView.setAdapter(cityAdapter);

        //将数据写入到数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes every built-in entry to the database off the main thread, one
                // insertProvince per CityModel in cityList order, so a later loadCities can read
                // rows back.
                int size = cityList.size();
                if (cityDao == null) {
                    cityDao = new ProvinceDao(WZXCApplication.instance);
                }
                for (int i = 0; i < size; i++) {

                    // If an insert throws, the remaining entries are not written.
                    cityDao.insertProvince(cityList.get(i));
                }

            }
        }).start();
    }

    /**
     * Filtering happens only in afterTextChanged; the other two TextWatcher callbacks are empty.
     */
    private void bindSearch() {
        // The listener stays attached for the activity's life and runs on the main thread at every
        // edit, including clearing the field.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starting each search from an empty list keeps matches from earlier keystrokes
                // out.
                searchResults.clear();
                for (int i = 0; i < cityList.size(); i++) {
                    CityModel city = cityList.get(i);
                    try {
                        // A city matches when its pinyin starts with the lowercased input or its
                        // pcName starts with the input as typed; for example "BEI" becomes "bei"
                        // and matches "beijingshi", while "北" matches "北京市" through the name.
                        if (city.getPinyin().startsWith(s.toString().toLowerCase())) {
                            searchResults.add(city);
                        } else {
                            if (city.getPcName().startsWith(s.toString())) {
                                searchResults.add(city);
                            }
                        }
                        // Visibility is updated inside the loop after each city, so once the last
                        // city is checked the views reflect the complete searchResults; empty
                        // input matches every pinyin yet still brings back the full index list.
                        if (!TextUtils.isEmpty(s.toString())) {
                            indexableListView.setVisibility(View.GONE);
                            if (searchResults != null && searchResults.size() > 0) {
                                lvSearch.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                // The search adapter receives searchResults itself, the same list
                                // onItemClick indexes.
                                searchAdapter.setCities(searchResults);
                            } else {
                                // No match hides the search list and shows noDataView with its
                                // image and text.
                                lvSearch.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                                noDataView.setNoDataImage(R.drawable.iv_no_search_result);
                                noDataView.setNoDataText("没有搜素到匹配的城市哦～!");
                            }
                        } else {
                            // Cleared input returns to the index list and hides both the search
                            // list and the empty view.
                            indexableListView.setVisibility(View.VISIBLE);
                            lvSearch.setVisibility(View.GONE);
                            noDataView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnItemClick(R.id.lvSearch)
    void onItemClick(AdapterView<?> adapterView, int position) {
        // position indexes searchResults, which holds the rows lvSearch shows after the last edit.
        CityModel city = searchResults.get(position);
        // TextUtils.isEmpty covers a null fromPage before equals; "map" callers get code, name,
        // latitude and longitude back as the activity result.
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("map")) {
            Intent intent = new Intent();
            intent.putExtra("pcCode", city.getPcCode());
            intent.putExtra("pcName", city.getPcName());
            intent.putExtra("latitude", city.getLatitude());
            intent.putExtra("longitude", city.getLongitude());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Non-map callers get no setResult here, unlike the index list; the choice travels as
            // a CitySelectedEvent carrying the city's id and pcName.
            EventBus.getDefault().post(new CitySelectedEvent(city.getId(), city.getPcName()));
            finish();
            transitionBack();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(CommentRefreshEvent event) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
