/*
 * Shows a paged, pull-to-refresh list of recommended apps loaded from a web service, and starts a
 * download when a row or its download button is clicked. initWidget wires the adapter to
 * UIRefreshListControlView, whose task listener fetches each page through WebResponse in
 * doInBackground and fills the adapter in onPostExecute. headRefreshing() starts the first load.
 * The back button and the back key both call finishactivity.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.adapter.RecommentAppAdapter;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.DownLoadAppUnit;
import net.dravator.xwxc.entity.RecommentAppEntity;
import net.dravator.xwxc.web.WebResponse;

public class RecommentAppActivity extends XwxcBaseActivity implements
		View.OnClickListener,RecommentAppAdapter.IDownLoadClickListener,
		AdapterView.OnItemClickListener {
	private UIRefreshListControlView refreshListControlView = null;
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private RecommentAppAdapter recommentAppAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommentapp_activity);
		initWidget();
	}

	/**
	 * The context is cast to Activity, so it must be one.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, RecommentAppActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);

	}

	public void initWidget() {
		recommentAppAdapter = new RecommentAppAdapter(this);
		recommentAppAdapter.setDownLoadClickListener(this);
		refreshListControlView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		refreshListControlView.setAsyncTaskLister(asyncTaskLister);
		refreshListControlView.getListView().setOnItemClickListener(this);
		refreshListControlView.getListView().setDivider(
				getResources().getDrawable(R.drawable.list_divider_line));
		refreshListControlView.getListView().setDividerHeight(2);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.recommentapp));
		refreshListControlView.getListView().setAdapter(recommentAppAdapter);
		refreshListControlView.headRefreshing();
	}

	/**
	 * Called by the refresh view for each page; currentPage is sent to the request as a decimal
	 * string.
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object progress) {

		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			return WebResponse.getArrayListCommMethod("20016",
					"", "", currentPage + "", RecommentAppEntity.class);

		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {

			// On a refresh the old rows are cleared first, so the new page replaces them rather
			// than following them.
			if (isRefresh)
				recommentAppAdapter.clear();
			recommentAppAdapter.setList(alObjects, true);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibtnBack:
			finishactivity();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();

	}

	@Override
	public void downloadApp(String downloadUrls) {
		DownLoadAppUnit.downApp(downloadUrls, RecommentAppActivity.this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position minus one indexes the adapter list, so position 1 maps to element
		// 0; nothing happens when the list is null or empty.
		if (recommentAppAdapter != null
				&& recommentAppAdapter.getAlObjects() != null
				&& recommentAppAdapter.getAlObjects().size() > 0) {
			RecommentAppEntity recommentAppEntity = (RecommentAppEntity) recommentAppAdapter
					.getAlObjects().get(arg2 - 1);
			if (recommentAppEntity != null)
				DownLoadAppUnit.downApp(recommentAppEntity.getRaAppUrl(),
						RecommentAppActivity.this);
		}
	}


}
