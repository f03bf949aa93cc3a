/*
 * Shows the signed-in user's reports in a pull-refresh list and switches between that list and an
 * empty-state layout. onCreate inflates the layout, and initWdiget wires the views and gives the
 * list control asyncTaskLister. That lister's doInBackground asks WebResponse for one page of
 * reports for the cached user, and its onPostExecute fills the adapter. Scrolling hides the
 * divider line under the title bar, tapping a report with status 1 opens its detail screen, and
 * the back button or key closes with a slide-out animation.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.adapter.UserReportListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.entity.UserReportListEntity;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;

public class UserReportListActivity extends XwxcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private Button btnRight;
	private View viewLine;
	private UIRefreshListControlView UINewsListView;
	private UserReportListAdapter userReportListAdapter;
	private RelativeLayout rlNotDataLayout;
	private TextView tvNotDataTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_report_list_activity);
		initWdiget();
	}
	
	/**
	 * Casts context to Activity to apply the transition animation, so callers must pass an
	 * Activity.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserReportListActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	public void initWdiget(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_my_report);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.GONE);
		UINewsListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		viewLine = findViewById(R.id.viewLine);
		rlNotDataLayout = (RelativeLayout) findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView) findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_no_report);

		ListView listView = UINewsListView.getListView();
		userReportListAdapter = new UserReportListAdapter(this);
		UINewsListView.getListView().setAdapter(userReportListAdapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setDividerHeight(2);

		// The listener reports scroll state: the line is hidden while scrolling and shown again
		// when scrolling stops; per-position visibility callbacks are ignored.
		new ListViewScrollListener(listView, new ListViewScrollListener.IScrollListener() {
			@Override
			public void scrollVisible(int position) {

			}

			@Override
			public void scroll(boolean isScroll) {
				if (isScroll) {
					goneLine();
				} else {
					visiableLine();
				}
			}
		});
		// The first load starts only when the application reports a network connection; otherwise
		// a toast is shown and the list starts empty.
		if (UIApplication.application.isHasNetWork()) {
			UINewsListView.headRefreshing();
		} else {
			ToastView.showToast(R.string.network_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		default:
			break;
		}
	}

	public void goneLine() {
		viewLine.setVisibility(View.GONE);
	}

	public void visiableLine() {
		viewLine.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Runs only when the adapter holds entries; the tapped position is offset by one from the
		// adapter index, so position 1 maps to the first report.
		if(userReportListAdapter.getAlObjects() != null && userReportListAdapter.getAlObjects().size() > 0){
			try{
				UserReportListEntity sceneReposrtListEntity = (UserReportListEntity) userReportListAdapter.getAlObjects().get(position - 1);
				if(sceneReposrtListEntity != null){
					String status = sceneReposrtListEntity.getStates();
					// A missing status is treated as 0, so only entries whose status parses to 1
					// open ReportDetailActivity; a non-numeric status throws
					// NumberFormatException, which is caught, so the tap has no effect.
					if(TextUtils.isEmpty(status)){
						status = "0";
					}
					if(Integer.parseInt(status) == 1){
						ReportDetailActivity.launcher(this, false, sceneReposrtListEntity.getNsId(), sceneReposrtListEntity.getId(), sceneReposrtListEntity.getNsTitle(), "", "", true);
					}
				}
			}catch(NumberFormatException e){
				
			}
		}
	}

	/**
	 * 回掉刷新
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// An empty uid is sent when no user is cached; the page number is passed as a string
			// together with fixed 0 and "0" arguments.
			String uid = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			return WebResponse.getUserReport(uid, currentPage + "", 0, "0");
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage, boolean isRefresh) {
			// A non-empty page replaces the adapter contents on refresh or is appended otherwise,
			// and the list is shown. An empty result keeps the list visible when a refresh
			// returned nothing but earlier rows are still in the adapter. Otherwise the
			// empty-state layout replaces the list only for page 1, so an empty page 3 leaves the
			// loaded pages on screen.
			if (alObjects != null && alObjects.size() > 0) {
				if (isRefresh) {
					userReportListAdapter.clear();
				}
				userReportListAdapter.setList(alObjects, true);
				rlNotDataLayout.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
			} else {
				if (isRefresh && userReportListAdapter != null && userReportListAdapter.getCount() > 0) {
					rlNotDataLayout.setVisibility(View.GONE);
					UINewsListView.setVisibility(View.VISIBLE);
				} else {
					if (currentPage == 1) {
						rlNotDataLayout.setVisibility(View.VISIBLE);
						UINewsListView.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCanScroll = false;
		// Consumes the back key by closing through back(), so the default handling never runs for
		// it; other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isCanScroll = true;
			back();
		}
		return isCanScroll ? true : super.onKeyDown(keyCode, event);
	}
	public void back() {
		finish();
		// No enter animation is used; the leaving screen slides out to the right.
		overridePendingTransition(0, R.anim.push_right_out);
	}
}
