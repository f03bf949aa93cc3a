/*
 * Shows the logged-in user's system messages in a pull-to-refresh list, under a header with the
 * user's name and avatar. onCreate inflates the layout and calls initWdiget. initWdiget sends the
 * user to login when nobody is logged in; otherwise it binds the views, wires the list to
 * asyncTaskLister and starts a head refresh. doInBackground calls WebResponse.getSysMessage for
 * the current user id. onPostExecute fills the adapter or switches to the empty-state layout. The
 * back button and the back key both go through back().
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.UserMessageListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.entity.MessageEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.CircleImageView;

public class UserMessageActivity extends XwxcBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private UserEntity userEntity;
	private ImageButton ibtnBack;
	private TextView tvUserName;
	private CircleImageView civHeader;
	private UIRefreshListControlView UINewsListView;
	private UserMessageListAdapter userNoteListAdapter;
	private RelativeLayout rlNotDataLayout;
	private TextView tvNotDataTxt;
	private ImageView ivVerticalLine;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_message_activity);
		initWdiget();
	}
	
	/**
	 * The context is cast to Activity for the transition after the start, so callers must pass an
	 * Activity or the cast throws.
	 */
	public static void launcher(Context ctx) {
		Intent intent = new Intent(ctx, UserMessageActivity.class);
		ctx.startActivity(intent);
		((Activity) ctx).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}
	
	public void initWdiget(){
		userEntity=UIApplication.getInstance().getUserEntity();
		// With no user, the login screen opens and this one finishes; the return skips all view
		// setup, so every view field below stays null.
		if (userEntity == null) {
			LoginActivity.launcher(this);
			finish();
			return;
		}
		ivVerticalLine=(ImageView)this.findViewById(R.id.ivVerticalLine);
		ibtnBack=(ImageButton)this.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		
		tvUserName=(TextView)this.findViewById(R.id.tvUserName);
		tvUserName.setText(userEntity.getUiName());
		
		civHeader=(CircleImageView)this.findViewById(R.id.civHeader);
		// Avatar order: an in-memory bitmap first, then the head image string with the default
		// drawable as fallback, then the default drawable alone.
		Bitmap head=userEntity.getBitmap();
		if(head!=null){
			civHeader.setImgBitmap(head);
		}else{
			String headStr=userEntity.getUiHeadImage();
			if(!TextUtils.isEmpty(headStr))
				civHeader.setImageDrawable(headStr, R.drawable.ic_msg_head_default);
			else
				civHeader.setImgResource(R.drawable.ic_msg_head_default);
		}
		UINewsListView=(UIRefreshListControlView)this.findViewById(R.id.UINewsListView);
		UINewsListView.setHasLoadMore(false);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		ListView listView = UINewsListView.getPullToRefreshListView().getListView();
		UINewsListView.getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setDividerHeight(2);
		// The row layout, four view ids, the MessageEntity class and three property names go to
		// the adapter; how they pair is decided inside UserMessageListAdapter.
		userNoteListAdapter=new UserMessageListAdapter(this, R.layout.new_note_list_item, 
				new int[]{R.id.tvMsgState,R.id.tvMsgDate,R.id.tvMsgInfo,R.id.ivMsgNote}, 
				MessageEntity.class, 
				new String[]{"noteState","shortDate","smContent"});
		listView.setOnItemClickListener(this);
		listView.setAdapter(userNoteListAdapter);
		rlNotDataLayout=(RelativeLayout)this.findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt=(TextView)this.findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_no_message);
		// Called last, once the listener, adapter and empty-state views it relies on are assigned.
		UINewsListView.headRefreshing();
	}
	
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		
		@Override
		public void onProgressUpdate(Object obj) {}
		@Override
		public void onPreExecute() {}
		@Override
		public List<Object> doInBackground(int requesCount) {
			// The user is read again at request time; if none is logged in by then, an empty uid
			// is sent.
			String uid="";
			UserEntity userEntity=UIApplication.application.getUserEntity();
			if(userEntity!=null){
				uid=userEntity.getId();
			}
			return WebResponse.getSysMessage(uid,"1","");
		}
		@Override
		public void onPostExecute(List<Object> resultList, int requesCount, boolean success) {
			// Non-empty results are appended, after clearing when success is true. An empty result
			// with success true still shows the list if the adapter already has rows. Otherwise
			// the empty layout appears only for requesCount 1, so a later empty or failed request
			// leaves the current rows on screen.
			if (resultList != null && resultList.size() > 0) {
				if (success) {
					userNoteListAdapter.clear();
				}
				userNoteListAdapter.addAll(resultList, true);
				rlNotDataLayout.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
				ivVerticalLine.setVisibility(View.VISIBLE);
			}else if(success&& userNoteListAdapter!=null&&userNoteListAdapter.getCount()>0){
				rlNotDataLayout.setVisibility(View.GONE);
				UINewsListView.setVisibility(View.VISIBLE);
				ivVerticalLine.setVisibility(View.VISIBLE);
			}else{
				if (requesCount == 1) {
					rlNotDataLayout.setVisibility(View.VISIBLE);
					UINewsListView.setVisibility(View.GONE);
					ivVerticalLine.setVisibility(View.GONE);
				}
			}
		}
	};

	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.ibtnBack:
				back();
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Shared by the back button and the back key; the slide-right exit animation must follow
	 * finish().
	 */
	public void back() {
		UserMessageActivity.this.finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	/**
	 * Registered on the list in initWdiget, but taps on a message do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
}
