/*
 * Shows a list of places fetched from the web, sorted by the pinyin initials of their names, and
 * returns the tapped place's name to the calling screen as an activity result. initWidget wires
 * the pull-to-refresh list to asyncTaskLister, whose doInBackground fills a static list and whose
 * onPostExecute sorts it with CollatorComparator2 and hands it to the adapter. Tapping a letter on
 * the QuickContactBar calls naviToLetter, which scrolls to the first place with that initial and
 * shows the letter in a panel. A ShowLetterTask on the timer then posts to handler to hide the
 * panel one second later, and onDestroy cancels the timer.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.dravator.xwxc.adapter.SelectionLocationAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PinYinUnits;
import net.dravator.xwxc.commen.QuickContactBar;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.PlaceEntity;
import net.dravator.xwxc.fragment.MapUIFragment;
import net.dravator.xwxc.web.WebResponse;

public class SelectlocationActivity extends XwxcBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,QuickContactBar.QuickContactBarNaviListener{
	UIRefreshListControlView uiRefreshListControlView = null;
	ImageButton ibtnBack, ibnsendcomm = null;
	TextView tvTitle = null;
	/**
	 * Static, so every instance shares it; the web request runs only while it is null or empty,
	 * and later openings reuse the first non-empty result.
	 */
	private static List<Object> list = null;
	List<String> listold;
	SelectionLocationAdapter selectionLocationAdapter = null;
	private QuickContactBar quickContactBar = null;

	private TextView showQuickLetterTextView = null;// 显示当前焦点首字母的textView
	private ShowLetterTask showLetterTask = null;
	/**
	 * One timer holds the hide tasks; onDestroy cancels it so no hide task fires after the
	 * activity is gone.
	 */
	private Timer timer = new Timer();
	/**
	 * The only message code the handler acts on.
	 */
	private static final int MESSAGE_HIDE_PANEL = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlocation_activity);
		initWidget();

	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	public void initWidget() {
		quickContactBar = (QuickContactBar) findViewById(R.id.main_quickcontactbar);
		quickContactBar.setQuickNaviListener(this);
		showQuickLetterTextView = (TextView) findViewById(R.id.main_showletter);
		ibnsendcomm = (ImageButton) findViewById(R.id.ibnsendcomm);
		selectionLocationAdapter = new SelectionLocationAdapter(this);
		uiRefreshListControlView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		uiRefreshListControlView.getListView().setAdapter(
				selectionLocationAdapter);
		uiRefreshListControlView.getListView().setOnItemClickListener(this);
		// If the divider drawable cannot be found, the exception is swallowed and the list keeps
		// its default divider.
		try {
			uiRefreshListControlView
					.getListView()
					.setDivider(
							getResources().getDrawable(
									R.drawable.choose_location_line));
		} catch (Resources.NotFoundException e) {

		}
		// Load-more is turned off because the whole place list arrives from a single request.
		uiRefreshListControlView.getListView().hideLoadMore();
		uiRefreshListControlView.setHasLoadMore(false);
		uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.chooselocation));

		// The header refresh is what starts asyncTaskLister; without a network only a toast
		// appears and nothing is loaded.
		if (UIApplication.application.isHasNetWork()) {
			uiRefreshListControlView.headRefreshing();
		} else {
			ToastView.showToast(R.string.network_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		}
	}

	/**
	 * The context is cast to Activity, so it must be one; the request code lets the caller match
	 * the result set in onItemClick.
	 */
	public static void launcher(Context context, int recodecode) {
		Intent intent = new Intent(context, SelectlocationActivity.class);
		((Activity) context).startActivityForResult(intent, recodecode);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 选择地址列表数据加载;
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {
			// The letter bar stays hidden while loading and is shown again in onPostExecute only
			// if places arrived.
			quickContactBar.setVisibility(View.GONE);
		}

		@Override
		public List<Object> doInBackground(int page) {
			// The page number is ignored, because the full list is cached in the static field.
			if (list == null || (list != null && list.size() == 0)) {
				list = WebResponse.getArrayListCommMethod("20006", "", "", "",
						PlaceEntity.class);
			}
			return list;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int isRefresh,
				boolean hasNodata) {
			if (alObjects != null && alObjects.size() > 0) {
				quickContactBar.setVisibility(View.VISIBLE);
				// Orders by the joined pinyin initials of each name, so a name with initials "BJ"
				// comes before one with "SH".
				Collections.sort(alObjects, new CollatorComparator2());
				selectionLocationAdapter.setList(alObjects);
			}
			// Runs even when nothing arrived, so the refresh header always stops.
			uiRefreshListControlView.getListView().stopRefresh();
		}

	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
			long arg3) {
		try {
			Intent intent = new Intent();
			// List positions sit one above adapter indices, so a tap at position 3 reads adapter
			// item 2; if getting or casting the item throws, the exception is swallowed and the
			// activity stays open.
			intent.putExtra("checkcity", ((PlaceEntity)selectionLocationAdapter.getItem(postion-1)).getPcName());
			setResult(MapUIFragment.RESOUTCODE, intent);
			finishactivity();
		} catch (Exception ex) {

		}
	}

	/**
	 * Created on the main thread, so a message sent from the timer thread hides the panel on the
	 * UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_HIDE_PANEL:
				showQuickLetterTextView.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void naviToLetter(String letter) {
		// Linear scan from the top; because the list is sorted by initials, the first match is the
		// start of that letter's group.
		int position = -1;
		for (int i = 0; i < selectionLocationAdapter.getList().size(); i++) {
			PlaceEntity placeEntity = (PlaceEntity) selectionLocationAdapter
					.getItem(i);
			if (placeEntity != null) {
				// The adapter's getAlpha of the place's pinyin initials is compared with the
				// tapped letter.
				String headtxt = selectionLocationAdapter
						.getAlpha(PinYinUnits.stringArrayToString(PinYinUnits
								.getHeadByString(placeEntity.getPcName())));
				if (headtxt.equals(letter)) {
					position = i;
					break;
				}
			}
		}

		// A position of -1 means no match; in that case the list is not moved.
		if (position != -1)
			uiRefreshListControlView.getPullToRefreshListView().getListView()
					.setSelection(position);

		showQuickLetterTextView.setText(letter);
		showQuickLetterTextView.setVisibility(View.VISIBLE);
		// Cancelling the pending hide means rapid taps keep the letter visible until one second
		// after the last tap.
		if (showLetterTask != null) {
			showLetterTask.cancel();
		}

		showLetterTask = new ShowLetterTask();
		timer.schedule(showLetterTask, 1000);
	}

	/**
	 * 隐藏汉字提示布局
	 * 
	 */
	private class ShowLetterTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, so it only posts the hide request to handler.
			handler.obtainMessage(MESSAGE_HIDE_PANEL).sendToTarget();
		}
	}

	/**
	 * Compares the joined pinyin initials with String.compareTo, which orders by character code;
	 * places with equal initials keep their fetched order because Collections.sort is stable.
	 */
	class CollatorComparator2 implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			PlaceEntity addressHC1 = (PlaceEntity) lhs;
			PlaceEntity addressHC2 = (PlaceEntity) rhs;
			String firstLetters1 = PinYinUnits
					.stringArrayToString(PinYinUnits
							.getHeadByString(addressHC1.getPcName()));
			String firstLetters2 = PinYinUnits
					.stringArrayToString(PinYinUnits
							.getHeadByString(addressHC2.getPcName()));
			return firstLetters1.compareTo(firstLetters2);
		}

	}

}
