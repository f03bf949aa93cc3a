/*
 * Lets the user search for an item, pick one row from a refreshable list, and return that row's
 * title and id to the calling screen. Each edit of the search box stores the key and clears any
 * selection. An empty key restores the first loaded list; a non-empty key starts a refresh. The
 * refresh listener fetches matches for the current key in the background, refills the adapter, and
 * inserts the typed key as an extra row with id "0". Tapping a row records its title and newsId
 * and enables the send button. Leaving by back or send goes through sendReport, which sets result
 * code 11113 only when a row was selected.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.listviewrefresh.XListView;

import java.util.List;

import net.dravator.xwxc.adapter.SearchKeyAlertAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SearchListEntity;
import net.dravator.xwxc.web.WebResponse;

/*关联属性界面*/
public class RelatedFieldActivity extends XwxcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ImageButton ibtnBack;
	private Button btnRight;
	private TextView tvTitle;
	private SoftKeyboardManager softKeyboardManager;
	private XListView listView;
	private SearchKeyAlertAdapter searchKeyAlertAdapter=null;
	private EditText etSearchKey=null;
	/**
	 * Current query text: onTextChanged writes it before afterTextChanged reads it, and
	 * doInBackground sends it to the server.
	 */
	private String searchKey="";
	/**
	 * Set true by the first non-empty key and never reset here, so only results loaded before any
	 * typing are kept as defaultArrays.
	 */
	private boolean isSearch=false;
	/**
	 * Results of the initial unfiltered load; searchClear hands them back to the adapter when the
	 * key is emptied, and they stay null if that load returned nothing.
	 */
	private List<Object> defaultArrays;
	private Button btnSearch=null;
	private ImageView ivDelKey=null;
	private UIRefreshListControlView uiRefreshListControlView;
	private String title="";
	private String newsId="";//专题id
	/**
	 * Adapter index of the highlighted row, which is the list position minus one.
	 */
	private int selectPos=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.related_field_activity);
		initWidget();
	}
	
	/**
	 * Send stays both unclickable and disabled until a row is chosen, so btnRight cannot report an
	 * empty newsId as sent.
	 */
	private void enableRightBtn(boolean enable){
		btnRight.setClickable(enable);
		btnRight.setEnabled(enable);
	}
	
	public void initWidget(){
		etSearchKey=(EditText) findViewById(R.id.etSearchKey);
		etSearchKey.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//输入关键字的同时会显示出采访的XC过滤
				searchKey=s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit drops the current selection: un-highlight the row, disable send and
				// forget newsId/title so sendReport cannot return a stale item.
				searchKeyAlertAdapter.setSelectXc(false,selectPos);
				enableRightBtn(false);
				newsId="";
				title="";
				if(TextUtils.isEmpty(searchKey)){
					searchClear();
					ivDelKey.setVisibility(View.GONE);
				}else{
					ivDelKey.setVisibility(View.VISIBLE);
					// Marks later results as search results so onPostExecute stops overwriting
					// defaultArrays.
					isSearch=true;
					request();
				}
			}
		});
		
		searchKeyAlertAdapter=new SearchKeyAlertAdapter(this,R.layout.search_result_item,
				new int[]{R.id.tvHistoryKey,R.id.ivSearchIcon,R.id.ivSelectXc}, SearchListEntity.class,
				new String[]{"nsTitle"});
		// 封装请求过后的结果
		uiRefreshListControlView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		uiRefreshListControlView.setHasLoadMore(false);
		// A head refresh runs asyncTaskLister: doInBackground fetches and onPostExecute fills the
		// adapter.
		uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
		listView=uiRefreshListControlView.getListView();
		listView.setOnItemClickListener(this);
		// ColorDrawable(0) is fully transparent, so rows show no pressed highlight; the chosen row
		// is marked through setSelectXc instead.
		listView.setSelector(new ColorDrawable(0));
		listView.setAdapter(searchKeyAlertAdapter);
		listView.setDividerHeight(2);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setDividerHeight(2);

		ibtnBack=(ImageButton) findViewById(R.id.ibtnBack);
		btnRight=(Button) findViewById(R.id.btnRight);
		tvTitle=(TextView) findViewById(R.id.tvTitle);

		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(R.string.str_send);
		enableRightBtn(false);
		btnRight.setOnClickListener(this);
		tvTitle.setText(getString(R.string.xctitle));
		btnSearch=(Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		ivDelKey=(ImageView) findViewById(R.id.ivDelKey);
		ivDelKey.setOnClickListener(this);
		softKeyboardManager=SoftKeyboardManager.getStance();
		// First load runs with an empty searchKey and fills the default list.
		request();
	}

	/**
	 * Starts a head refresh only when the network is available; otherwise it shows a toast and the
	 * list keeps its current rows.
	 */
	public void request(){
		if(UIApplication.application.isHasNetWork() ){
			uiRefreshListControlView.headRefreshing();
		}else{
			ToastView.showToast(R.string.network_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDelKey://删除关键字
			// Clearing the text also fires afterTextChanged, which already empties the list and
			// hides this icon.
			etSearchKey.setText("");
			searchClear();
			searchKeyAlertAdapter.setSelectXc(false,selectPos);
			break;
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.btnSearch://搜索
			softKeyboardManager.hidenSoftKeyboard(this,etSearchKey.getWindowToken());
			Intent intent=new Intent();
			// Returns the typed key as "title" with no newsId, then finishes through
			// setResult(Intent).
			intent.putExtra("title", etSearchKey.getText().toString().trim());
			setResult(intent);
			break;
		case R.id.btnRight:
			sendReport(true);
			break;
		}
	}
	
	public void searchClear(){
		searchKeyAlertAdapter.clear();
		searchKey="";
		searchKeyAlertAdapter.setFilterKey(searchKey, defaultArrays,true);
	}
	
	/**
	 * Requests code 11113, the same code every result here is set with; context must be an
	 * Activity for both casts.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context,RelatedFieldActivity.class);
		((Activity)context).startActivityForResult(intent, 11113);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Finishes through sendReport(false) and still passes the key on to super.
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister=new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {
			
		}

		@Override
		public void onPreExecute() {
			
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			List<Object> lists=WebResponse.findSearch(searchKey);
			return lists;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			// Clearing first makes each load replace the rows rather than append to them.
			searchKeyAlertAdapter.clear();
			if(alObjects!=null && alObjects.size()>0){
				if(!isSearch){
					defaultArrays=alObjects;
				}
				searchKeyAlertAdapter.setFilterKey(searchKey,alObjects,true);
			}else{
				// A null or empty result just redraws the now empty list.
				searchKeyAlertAdapter.notifyDataSetChanged();
			}
			// Puts the typed key itself at the top with id "0" so it can be chosen; e.g. key "abc"
			// with two matches gives three rows, "abc" first.
			if(!TextUtils.isEmpty(searchKey)){
				SearchListEntity entity=new SearchListEntity();
				entity.setNsTitle(searchKey);
				entity.setId("0");
				searchKeyAlertAdapter.addInputData(0,entity);
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if(searchKeyAlertAdapter.getCount()>0){
				enableRightBtn(true);
				// List positions are one ahead of adapter indexes, so position 1 selects adapter
				// item 0.
				selectPos=position-1;
				searchKeyAlertAdapter.setSelectXc(true,selectPos);
				SearchListEntity entity=(SearchListEntity) searchKeyAlertAdapter.getItem(position-1);
				title=entity.getNsTitle();
				newsId=entity.getId();
			}
		} catch (Exception e) {
			enableRightBtn(false);
		}
	}

	@Override
	public void finishactivity() {
		sendReport(false);
	}
	
	/**
	 * isSend is true from the send button and false from back; the title/newsId result is set only
	 * when a row was selected, otherwise any earlier result is left as it was.
	 */
	private void sendReport(boolean isSend){
		softKeyboardManager.hidenSoftKeyboard(this,etSearchKey.getWindowToken());
		if(!TextUtils.isEmpty(newsId)){
			Intent intent=new Intent();
			intent.putExtra("title", title);
			intent.putExtra("newsId", newsId);
			intent.putExtra("isSend", isSend);
			setResult(11113,intent);
		}
		super.finishactivity();
	}
	
	/**
	 * Sets code 11113 and then finishes through sendReport, which replaces this intent if a row is
	 * still selected.
	 */
	public void setResult(Intent intent){
			setResult(11113,intent);
			finishactivity();
	}
}
