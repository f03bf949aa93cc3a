/*
 * Shows the scenes the signed-in user has created, loaded page by page from the web service into a
 * refreshable list. initWdiget wires the list view to asyncTaskLister, whose doInBackground
 * fetches one page and whose onPostExecute fills the adapter or switches to the empty-state layout
 * when nothing comes back. A scroll listener hides the divider line under the header while it
 * reports scrolling and shows it again otherwise. Tapping a row opens its detail only for states 0
 * or 1, and sends the user to the login screen when no account is signed in.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.adapter.UserCreateScenetAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;
import net.dravator.xwxc.widget.ListViewScrollListener.IScrollListener;

public class UserCreateReportListActivity extends XwxcBaseActivity implements OnClickListener, OnItemClickListener {

	private TextView tvTitle, tvNotDataTxt;
	private ImageButton ibtnBack;
	private Button btnRight;
	private UIRefreshListControlView UINewsListView;
	private UserCreateScenetAdapter createScenetAdapter;
	private RelativeLayout rlNotDataLayout;
	private View viewLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_createreport_list_activity);
		initWdiget();
	}

	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserCreateReportListActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	/**
	 * initialization widget
	 */
	public void initWdiget() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_my_xianchang);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		btnRight = (Button) findViewById(R.id.btnRight);
		// The create button is hidden here, though its click is still routed to
		// SceneCreateActivity if it is made visible.
		btnRight.setVisibility(View.GONE);
		btnRight.setOnClickListener(this);

		UINewsListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		viewLine = findViewById(R.id.viewLine);
		rlNotDataLayout = (RelativeLayout) findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView) findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_please_create_your_xianchang);
		ListView listView = UINewsListView.getListView();
		createScenetAdapter = new UserCreateScenetAdapter(this);
		UINewsListView.getListView().setAdapter(createScenetAdapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setDividerHeight(2);
		// scroll(true) hides viewLine and scroll(false) shows it again; scrollVisible does
		// nothing.
		new ListViewScrollListener(listView, new IScrollListener() {

			@Override
			public void scroll(boolean isScroll) {
				if (isScroll) {
					goneLine();
				} else {
					visiableLine();
				}
			}

			@Override
			public void scrollVisible(int position) {

			}

		});
		// The first load starts only with a network connection; offline, no request is made and
		// only the network-error toast appears.
		if (UIApplication.application.isHasNetWork()) {
			UINewsListView.headRefreshing();
		} else {
			ToastView.showToast(R.string.network_error);
		}
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// With no signed-in user the request is sent with an empty uid; the page number goes
			// out as a decimal string.
			String uid = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			return WebResponse.getUserCreateScene(uid, currentPage + "");
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage, boolean isRefresh) {
			// The branching matches the comment list: a non-empty page goes through setList, after
			// the clear when isRefresh is set. An empty refresh over existing rows keeps the list
			// visible. An empty page 1 otherwise clears the adapter and shows the empty-state
			// text. An empty later page changes nothing.
			if (alObjects != null && alObjects.size() > 0) {
				if (isRefresh) {
					createScenetAdapter.clear();
				}
				createScenetAdapter.setList(alObjects, true);
				rlNotDataLayout.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
			} else {
				if (isRefresh && createScenetAdapter != null && createScenetAdapter.getCount() > 0) {
					rlNotDataLayout.setVisibility(View.GONE);
					UINewsListView.setVisibility(View.VISIBLE);
				} else if (currentPage == 1) {
					createScenetAdapter.clear();
					rlNotDataLayout.setVisibility(View.VISIBLE);
					UINewsListView.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		case R.id.btnRight:
			// Both arguments are empty strings.
			SceneCreateActivity.launcher(this, "", "");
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
		// Position is shifted by one, so list position 1 reads adapter item 0.
		if (createScenetAdapter.getAlObjects() != null && createScenetAdapter.getAlObjects().size() > 0) {
			SceneReposrtListEntity sceneReposrtListEntity = (SceneReposrtListEntity) createScenetAdapter.getAlObjects().get(position - 1);
			if (sceneReposrtListEntity != null) {
				String states = sceneReposrtListEntity.getStates();
				// A missing state counts as 0, so null or "" opens the detail like state 0; any
				// state other than 0 or 1 leaves the tap without effect.
				if (TextUtils.isEmpty(states)) {
					states = "0";
				}
				int stateValue = Integer.parseInt(states);
				if (stateValue == 0 || stateValue == 1) {
					// Opening the detail needs a signed-in user, whose id is passed first; with
					// none, the login screen opens instead.
					UserEntity userEntity = UIApplication.getInstance().getUserEntity();
					if (userEntity != null) {
						MainSceneDetailActivity.launcher(this, userEntity.getId(), sceneReposrtListEntity.getId(), sceneReposrtListEntity.getNsTitle(), sceneReposrtListEntity.getNsrImgUrl(), false);
					} else {
						LoginActivity.launcher(this);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the screen always closes through back() and its slide-out
		// transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * back
	 */
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}
}
