/*
 * Shows a chat group list and the screen's links to other pages. initWidget wires the views and
 * attaches asyncTaskLister to the refreshable list, then calls headRefreshing. The listener's
 * doInBackground builds sample entries, and onPostExecute passes them to the adapter. Clicks open
 * the reply screen, open the member list, or close the screen.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.adapter.ChatGroupAdapter;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.entity.ChatGroupEntity;

/**
 * 聊天群
 * 
 * 
 */
public class ChatGroupActivity extends XwxcBaseActivity implements View.OnClickListener
{

	UIRefreshListControlView uiRefreshListControlView = null;
	ChatGroupAdapter chatGroupAdapter = null;
	ImageButton ibnsendcomm = null, ibtnBack;
	Button btnRight = null;
	TextView tvTitle;
	TextView tvsayTo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chatgroup_activity);
		initWidget();
	}

	public void initWidget()
	{
		tvsayTo = (TextView) this.findViewById(R.id.tvsayTo);
		tvsayTo.setOnClickListener(this);
		btnRight = (Button) this.findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		ibnsendcomm = (ImageButton) this.findViewById(R.id.ibnsendcomm);		
		chatGroupAdapter = new ChatGroupAdapter(this);
		uiRefreshListControlView = (UIRefreshListControlView) this.findViewById(R.id.UINewsListView);
		uiRefreshListControlView.getListView().setAdapter(chatGroupAdapter);
		// The listener field was set in its initializer when the object was built, so it is
		// non-null when it is attached here.
		uiRefreshListControlView.getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_line));

		// 添加IAsyncTaskLister
		uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
		ibtnBack = (ImageButton) this.findViewById(R.id.ibtnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.chatgroup_value));
		// Called last, once the adapter and listener are attached.
		uiRefreshListControlView.headRefreshing();
	}

	/**
	 * 异步任务回调
	 */

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister()
	{

		@Override
		public void onProgressUpdate(Object progressObj)
		{
		}

		@Override
		public void onPreExecute()
		{
		}

		@Override
		public List<Object> doInBackground(int nPage)
		{
			List<Object> list = new ArrayList<Object>();
			// nPage is ignored: every page yields the same ten entries, with titles 测试0 to 测试9 and
			// addresses 宣武门0 to 宣武门9.
			for (int i = 0; i < 10; i++)
			{
				ChatGroupEntity commentEntity = new ChatGroupEntity();
				commentEntity.setTitle("测试" + i);
				commentEntity.setAddress("宣武门" + i);
				commentEntity.setMsg("宣武门位于西城区南部。明、清时京师内城九门之一，后演化为地片名，泛指宣武门东、西大街，宣武门内");
				commentEntity.setSendtime("30分钟前");
				list.add(commentEntity);
			}
			return list;
		}

		@Override
		public void onPostExecute(List<Object> list, int nPage, boolean bDownRefresh)
		{
			// The list is passed with true as setList's second argument; nPage and bDownRefresh
			// are not used.
			chatGroupAdapter.setList(list, true);
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvsayTo:
			// Empty strings are passed as both launcher arguments.
			ResportActivity.launcher(this, "", "");
			break;
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.btnRight:
			ChatGroupAllUserActivity.launcher(this);
			break;
		}
	}

	public static void launcher(Context context)
	{
		Intent intent = new Intent(context, ChatGroupActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The super call still runs after finishactivity, so the key is not consumed here.
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
