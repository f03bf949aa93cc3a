/*
 * Lists the comments the signed-in user has posted, fetched page by page from the web service
 * through a refreshable list view. The list view calls back into asyncTaskLister: doInBackground
 * requests one page for the current user, and onPostExecute merges the rows into the adapter and
 * picks between the list and the empty-state layout. Tapping a comment opens the news item it
 * belongs to, and the back button or key closes the screen with a slide-out transition.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.adapter.UserCommentListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;

public class UserCommentListAcitivity extends XwxcBaseActivity implements OnItemClickListener, OnClickListener {

	private TextView tvTitle, tvNotDataTxt;
	private ImageButton ibtnBack;
	private UIRefreshListControlView UINewsListView;
	private UserCommentListAdapter userCommentListAdapter;
	private RelativeLayout rlNotDataLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_note_activity);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_my_comment);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		UINewsListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		// asyncTaskLister is a field initializer, so it is already assigned when onCreate hands it
		// over here.
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		userCommentListAdapter = new UserCommentListAdapter(this, R.layout.user_comment_list_item, new int[] { R.id.ivUserHead, R.id.tvNewsTitle, R.id.tvCommentTime, R.id.tvComment, R.id.btnHead }, CommentEntity.class, new String[] { "uiHeadImage", "nsTitle", "shortDate", "scComment" });
		UINewsListView.getListView().setAdapter(userCommentListAdapter);
		UINewsListView.getListView().setOnItemClickListener(this);
		UINewsListView.getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		UINewsListView.getListView().setDividerHeight(2);
		// Starts the first load at once; its rows arrive later through
		// asyncTaskLister.onPostExecute.
		UINewsListView.headRefreshing();

		rlNotDataLayout = (RelativeLayout) findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView) findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_no_comment_list);
	}

	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserCommentListAcitivity.class);
		// As in the other launchers, context must be an Activity for the transition call below to
		// cast it.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position is shifted by one, so list position 1 reads adapter item 0. An index
			// outside the list throws, and the empty catch drops it, so the tap does nothing.
			if (userCommentListAdapter != null && userCommentListAdapter.getAllList() != null && userCommentListAdapter.getAllList().size() > 0) {
				CommentEntity commentEntity = (CommentEntity) userCommentListAdapter.getAllList().get(position - 1);
				if (commentEntity != null) {
					MainSceneDetailActivity.launcher(this, "0", commentEntity.getNsId(), commentEntity.getNsTitle(), false);
				}
			}
		} catch (Exception e) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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

	/**
	 * Callbacks driven by the refreshable list view; only doInBackground and onPostExecute do any
	 * work.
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
			// With no signed-in user the request goes out with an empty uid; the page number is
			// sent as a decimal string, e.g. page 2 as "2".
			String uid = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			return WebResponse.getUserComment(uid, currentPage + "");
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage, boolean isRefresh) {
			// Worked cases: a non-empty page is appended, or replaces the rows when isRefresh is
			// set. An empty refresh while the adapter still holds, say, 5 rows keeps the list
			// visible. An empty page 1 otherwise clears the adapter and shows the empty-state
			// text. An empty later page that is not a refresh changes nothing.
			if (alObjects != null && alObjects.size() > 0) {
				if (isRefresh) {
					userCommentListAdapter.clear();
				}
				userCommentListAdapter.addAll(alObjects, true);
				rlNotDataLayout.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
			} else {
				if (isRefresh && userCommentListAdapter != null && userCommentListAdapter.getCount() > 0) {
					rlNotDataLayout.setVisibility(View.GONE);
					UINewsListView.setVisibility(View.VISIBLE);
				} else if (currentPage == 1) {
					userCommentListAdapter.clear();
					rlNotDataLayout.setVisibility(View.VISIBLE);
					UINewsListView.setVisibility(View.GONE);
				}
			}
		}
	};
}
