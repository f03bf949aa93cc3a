/*
 * Lets the user pick a place to return to the caller: the current position shown as a header row,
 * a nearby point of interest from a keyword search, or free text typed into the input field. The
 * current position comes from the launching intent's extras or, failing that, from the app's
 * location service, with reverse geocoding when the fix carries no description. Setting lat, lon
 * and address and then calling refresh starts the list's head refresh, which runs asyncTaskLister
 * to search POIs around lat/lon and fill the adapter. Every choice ends in setResultActivity,
 * which returns the name and coordinates as strings and closes the screen.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import net.dravator.xwxc.commen.SoftKeyboardManager;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.adapter.OnPositionAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.EditTextWatcherEventListener;
import net.dravator.xwxc.dialog.ToastView;

/**
 * 所在位置选择界面
 */
public class OnPositionSelectionActivity extends XwxcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UIApplication.IHasLocationListener, PoiSearch.OnPoiSearchListener,  GeocodeSearch.OnGeocodeSearchListener{
    /**
     * titlte返回键
     */
	ImageButton ibtnBack;

    /**
     * titlte标题头
     */
    TextView tvTitle;
    
    UIRefreshListControlView uiRefreshListControlView = null;

    OnPositionAdapter onPositionAdapter = null;

    View headview = null;

    RelativeLayout rlpositionlayout = null;

    ImageView ivlocationicon = null;

    TextView tvaddress;

    TextView tvaddressdetail;

    private EditText etInputLocation = null;

    /**
     * Latitude of the current position, set by enableMyLocation or hasLocation; it is the centre
     * of every POI search and is returned when the header row is picked.
     */
    double lat;

    double lon;

    /**
     * Name shown in the header row and returned for it; taken from the desc extra, the location
     * fix's desc extra, or the reverse-geocoded formatted address.
     */
    String address;

    String addressdetail;
    
    private ImageView ivDelKey = null;
    
    private Button btnChoiceLocaiton;
    
    private GeocodeSearch  geocoderSearch;
    
    private SoftKeyboardManager softKeyboardManager;
    
	/**
	 * Raw position strings from the launching intent; only when latitude, longitude and desc are
	 * all non-empty do they replace a location request.
	 */
	private String latitude;
	
	private String longitude;
	
	private String desc;
	
	//POI搜索
	private PoiResult poiResult = null;
	
	private PoiSearch poiSearch;
	
	/**
	 * Shared query whose page number doInBackground changes before each search, so every page
	 * reuses the same keywords and a page size of 15.
	 */
	private PoiSearch.Query query;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onpositionselect_activity);
        initWidget();
    }

    /**
     * 控件初始化
     */
    public void initWidget() {
    	// The extras are read first because enableMyLocation, called at the end of this method,
    	// decides from them whether to request a location fix.
    	latitude = getIntent().getStringExtra("latitude");
    	longitude = getIntent().getStringExtra("longitude");
    	desc = getIntent().getStringExtra("desc");
    	
    	geocoderSearch = new GeocodeSearch(this);
    	geocoderSearch.setOnGeocodeSearchListener(this);
    	
    	// In AMap POI search, '|' separates several keywords in one query.
    	String key = "景点|小区|学校|餐厅|加油站|服务|超市|公园";
    	query = new PoiSearch.Query(key, "");
    	query.setPageSize(15);
    	poiSearch = new PoiSearch(this, query);
    	poiSearch.setOnPoiSearchListener(this);
    	
    	ivDelKey = (ImageView) findViewById(R.id.ivDelKey);
    	ivDelKey.setOnClickListener(this);
    	etInputLocation = (EditText) findViewById(R.id.etInputLocation);
    	etInputLocation.addTextChangedListener(new EditTextWatcherEventListener(ivDelKey));

        // The header row is inflated with no parent and stays hidden until
        // asyncTaskLister.onProgressUpdate shows it with the current address.
        headview = getLayoutInflater().inflate(R.layout.onposition_list_item, null);
        rlpositionlayout = (RelativeLayout) headview.findViewById(R.id.rlpositionlayout);
        rlpositionlayout.setOnClickListener(this);
        headview.setVisibility(View.GONE);
        ivlocationicon = (ImageView) headview.findViewById(R.id.ivlocationicon);
        ivlocationicon.setImageResource(R.drawable.mylocation_current_icon);
        tvaddress = (TextView) headview.findViewById(R.id.tvaddress);
        tvaddressdetail = (TextView) headview.findViewById(R.id.tvaddressdetail);

        onPositionAdapter = new OnPositionAdapter(this);
        uiRefreshListControlView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
        uiRefreshListControlView.getListView().setOnItemClickListener(this);
        uiRefreshListControlView.getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        uiRefreshListControlView.getListView().setDividerHeight(2);
        uiRefreshListControlView.getListView().hideLoadMore();
        uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
        // The header takes list position 0, which is why onItemClick subtracts one from the
        // clicked position.
        uiRefreshListControlView.getListView().addXHeadView(headview, true);
        uiRefreshListControlView.getListView().setAdapter(onPositionAdapter);

        ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ibtnBack.setBackgroundResource(R.xml.head_back_click);
        ibtnBack.setOnClickListener(this);
        tvTitle.setText(getString(R.string.insertback_values));
        
        btnChoiceLocaiton = (Button) findViewById(R.id.btnChoiceLocaiton);
        btnChoiceLocaiton.setOnClickListener(this);
        
        softKeyboardManager = SoftKeyboardManager.getStance();
        // This call comes last because it may call refresh, which needs the list view and its
        // listener wired above.
        enableMyLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack :
                finishactivity();
                break;
            case R.id.btnChoiceLocaiton:
	        	// Typed text is trimmed, so input made only of spaces counts as empty and shows a
	        	// toast; a typed place is returned with empty latitude and longitude.
	        	String inputLocation = etInputLocation.getText().toString().trim();
	        	if(!TextUtils.isEmpty(inputLocation)){
	        		setResultActivity(inputLocation, "", "");
	        	}else{
	        		ToastView.showToast(R.string.str_select_insert_place);
	        	}
            	break;
            case R.id.ivDelKey:
            	etInputLocation.setText("");
            	break;	
            case R.id.rlpositionlayout:
            	// The coordinates become strings by concatenation, e.g. lat 39.9 gives "39.9"; if
            	// no position was ever set, the fields still hold 0.0.
            	setResultActivity(address, lat+"", lon+"");
                break;
            default :
                break;
        }

    }

    /**
     * 启动地图选中当前位置界面
     * 
     * @param context
     */
    public static void launcher(Context context,int requestcode, String latitude,String longitude,String desc) {
        // The caller passes a known position as three strings; if any is empty the screen requests
        // a location fix instead. The context is cast to Activity below, so it must be one.
        Intent intent = new Intent(context, OnPositionSelectionActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("desc", desc);
        ((Activity) context).startActivityForResult(intent, 11111);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
    }

    // 回调键的处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes the screen through finishactivity and then still passes to the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishactivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	try {
		    // The header occupies position 0 and has its own click listener, so arg2-1 maps a POI
		    // row to its adapter index; any exception, such as a bad cast or index, is swallowed
		    // and the tap does nothing.
		    PoiItem item = (PoiItem)onPositionAdapter.getItem(arg2-1);
		    LatLonPoint llp = item.getLatLonPoint();
		    String latitude = "";
		    String longitude = "";
		    // A POI without a point is still returned, with empty latitude and longitude strings.
		    if(llp != null){
		    	latitude = llp.getLatitude() + "";
	    		longitude = llp.getLongitude() + "";
		    }
		    setResultActivity(item.getTitle(), latitude, longitude);
		} catch (Exception e) {
		}
    }
    
    /**
     * Callers read the extras checkinputaddress, latitude and longitude and check result code
     * 11112. The keyboard is hidden before the screen closes, using the input field's window
     * token.
     */
    public void setResultActivity(String checkInputAddress, String laititude, String Longitude){
    	softKeyboardManager.hidenSoftKeyboard(OnPositionSelectionActivity.this, etInputLocation.getWindowToken());
    	Intent result = new Intent();
    	result.putExtra("checkinputaddress", checkInputAddress);
    	result.putExtra("latitude", laititude);
    	result.putExtra("longitude", Longitude);
    	setResult(11112, result);
        finishactivity();
    }
    
	@Override
	public void onPoiItemSearched(PoiItem arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
		
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 1000 (success) updates the address. On any other code, or a null address, the
		// list is not refreshed.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				address = result.getRegeocodeAddress().getFormatAddress();
				// The list is refreshed only after the geocoded address is stored, so the header
				// shows that name.
				refresh();
			}
		}
	}
    
    /**
     * 有传入位置时直接刷新列表，否则请求定位
     */
    public void enableMyLocation() {
        // Without a network connection neither a POI search nor a location request starts; only a
        // toast appears.
        if(UIApplication.application.isHasNetWork()){
        	if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(desc)){
        		// The extras must be decimal strings such as "39.9"; Double.valueOf throws
        		// NumberFormatException otherwise.
        		lat = Double.valueOf(latitude);
        		lon = Double.valueOf(longitude);
        		addressdetail = "当前所在位置";
        		address = desc;
        		refresh();
        	}else{
        		 // Registers this screen as the location listener; the fix arrives in hasLocation.
        		 UIApplication.getInstance().enableMyLocation(this);
        	}
        }else{   
            ToastView.showToast(R.string.network_error);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

    @Override
    public void hasLocation(AMapLocation aMapLocation) {
		addressdetail = "当前所在位置";
		// A null fix leaves lat, lon and address unchanged and starts no search.
		if (null != aMapLocation) {
	    	lat = aMapLocation.getLatitude();
			lon = aMapLocation.getLongitude();
			String desc = "";
			Bundle locBundle = aMapLocation.getExtras();
			if (locBundle != null) {
				desc = locBundle.getString("desc");
				if (!TextUtils.isEmpty(desc)) {
					// Spaces are removed from the description, e.g. "Chaoyang Park" becomes
					// "ChaoyangPark".
					desc = desc.replace(" ", "").trim();
				}
			}
			if (TextUtils.isEmpty(desc)) {
				// Reverse geocodes the fix within 200 metres using AMap coordinates; the answer
				// arrives in onRegeocodeSearched, which sets address and refreshes.
				RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
						aMapLocation.getLatitude(), aMapLocation.getLongitude()),
						200, GeocodeSearch.AMAP);
				geocoderSearch.getFromLocationAsyn(query);
			} else {
				address = desc;
				refresh();
			}
		}
    }
    
    /**
     * Callbacks driven by the refresh list control: doInBackground searches one page,
     * onPostExecute loads it into the adapter, and onProgressUpdate shows the header with the
     * current address.
     */
    RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

        @Override
        public void onProgressUpdate(Object result){
        	headview.setVisibility(View.VISIBLE);
			tvaddress.setText(address);
			tvaddressdetail.setText(R.string.str_current_location);
        }

		@Override
		public void onPreExecute() {
		}

        @Override
        public List<Object> doInBackground(int pageIndex) {
        	query.setPageNum(pageIndex);
        	// The bound is rebuilt on every call from the current lat and lon, with a radius of
        	// 50000 metres.
        	poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 50000));
            try {
            	// poiResult is a field, so after an AMapException it still holds the last
            	// successful result and those POIs are returned for this page.
            	poiResult = poiSearch.searchPOI();
            } catch (AMapException e) {
            	e.printStackTrace();
            }
            List<Object> poilist = new ArrayList<Object>();
            // Page 1 is treated as the first page of a new search and resets the list view through
            // updateUI(null).
            if(pageIndex == 1){
            	uiRefreshListControlView.updateUI(null);
            }
            if (poiResult != null) {
            	poilist.addAll(poiResult.getPois());
            }
            return poilist;
        }

        @Override
        public void onPostExecute(List<Object> list, int pageIndex, boolean isLoop) {
            // When isLoop is true the adapter is cleared before the new items are set.
            if (isLoop) {
                onPositionAdapter.clear();
            }
            onPositionAdapter.setList(list, true);
        }
    };
	
	/**
	 * Starts the list's head refresh, which runs asyncTaskLister with the current lat, lon and
	 * address.
	 */
	public void refresh(){
		 if(UIApplication.application.isHasNetWork()){
			 uiRefreshListControlView.headRefreshing();
         }else{ 
        	 ToastView.showToast(R.string.network_error);
         }
	}

}
