/*
 * Lists chat group members, sorted by the pinyin heads of their names, and returns a city choice
 * when a row is tapped. initWidget attaches the adapter and listener, hides load-more and calls
 * headRefreshing. The listener's doInBackground fills the shared field listold from the strings
 * array, and onPostExecute sorts listold and gives it to the adapter. The list passed to
 * onPostExecute is not used; listold carries the data from the background step to the UI step.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dravator.xwxc.adapter.ChatGroupAllUserAdapter;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PinYinUnits;
import net.dravator.xwxc.entity.ChatUserEntity;
import net.dravator.xwxc.fragment.MapUIFragment;

/**
 * 聊天群所有用户
 * 
 */
public class ChatGroupAllUserActivity extends XwxcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{

	UIRefreshListControlView uiRefreshListControlView = null;
	ImageButton ibnsendcomm = null, ibtnBack;
	TextView tvTitle;
	ChatGroupAllUserAdapter groupAllUserAdapter = null;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background writes
	 * visible on the UI thread.
	 */
	List<Object> listold;

	/**
	 * Source data for the thirteen sample members; each string becomes a member name.
	 */
	String[] strings = new String[]
	{
	"广西", "北京", "河南", "浙江", "天津", "山西", "陕西", "广州", "广东", "厦门", "上海", "江苏", "河北"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chatgroupalluser_activity);
		initWidget();
	}

	public void initWidget()
	{
		ibnsendcomm = (ImageButton) this.findViewById(R.id.ibnsendcomm);
		groupAllUserAdapter = new ChatGroupAllUserAdapter(this);
		uiRefreshListControlView = (UIRefreshListControlView) this.findViewById(R.id.UINewsListView);
		uiRefreshListControlView.getListView().setAdapter(groupAllUserAdapter);
		uiRefreshListControlView.getListView().setOnItemClickListener(this);
		uiRefreshListControlView.getListView().setDivider(getResources().getDrawable(R.drawable.choose_location_line));
		// Load-more is hidden, so the list shows only what the first refresh loads.
		uiRefreshListControlView.getListView().hideLoadMore();
		// 添加IAsyncTaskLister
		uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
		ibtnBack = (ImageButton) this.findViewById(R.id.ibtnBack);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.chatgroup_alluservalue));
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
			// Replaced with a new list on each load rather than appended to.
			listold = new ArrayList<Object>();
			for (int i = 0; i < strings.length; i++)
			{
				ChatUserEntity entity = new ChatUserEntity();
				entity.setName(strings[i]);
				// Info is the name plus a fixed suffix, e.g. 北京 becomes 北京分社-记者.
				entity.setInfo(strings[i] + "分社-记者");
				listold.add(entity);
			}
			// The result is null; onPostExecute reads listold instead.
			return null;
		}

		@Override
		public void onPostExecute(List<Object> list, int nPage, boolean bDownRefresh)
		{
			// The sort runs on the UI thread, once per load.
			Collections.sort(listold, new CollatorComparator2());
			groupAllUserAdapter.setList(listold);
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.ibtnBack:
			finishactivity();
			break;
		}
	}

	public static void launcher(Context context)
	{
		Intent intent = new Intent(context, ChatGroupAllUserActivity.class);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every element must be a ChatUserEntity, or the casts throw ClassCastException.
	 */
	class CollatorComparator2 implements Comparator<Object>
	{

		@Override
		public int compare(Object arg0, Object arg1)
		{
			ChatUserEntity entity1 = (ChatUserEntity) arg0;
			ChatUserEntity entity2 = (ChatUserEntity) arg1;
			String s1 = PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString(entity1.getName()));
			String s2 = PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString(entity2.getName()));
			// Each name's getHeadByString array is joined by stringArrayToString, and the two
			// results are compared with String.compareTo, which orders by UTF-16 code units.
			return s1.compareTo(s2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		Intent intent = new Intent();
		// The same fixed city is returned whatever row is tapped, under MapUIFragment.RESOUTCODE.
		intent.putExtra("checkcity", "齐齐哈尔");
		setResult(MapUIFragment.RESOUTCODE, intent);
		finishactivity();
	}
}
