/*
 * Shows the user's type "4" messages in a swipe list where each row has a delete action. Call
 * order matters: onAttach keeps the host MessageNotifyActivity, onCreateView inflates and binds
 * once and reuses the root view afterwards, and onActivityCreated then builds the adapter, the
 * swipe menu and the first request. The list and a no-data view take turns being visible: a
 * non-empty load fills the adapter, while an empty result, the last deletion or no network brings
 * up the no-data view. A deletion asks the server first and drops the row only on code "1".
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.model.MessageModel4;
import net.dravator.xwxc.activity.swipemenu.SwipeMenu;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuCreator;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuItem;
import net.dravator.xwxc.activity.swipemenu.SwipeMenuListView;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.MessageDelRes;
import net.dravator.xwxc.activity.webservice.response.MessageList4Res;
import net.dravator.xwxc.activity.widget.NoDataView;

public class GroupMessageFragment extends LoadingFragment {
	
	@BindView(R.id.noDataView)
	NoDataView noDataView;
	@BindView(R.id.swipeMenuListView)
	SwipeMenuListView swipeMenuListView;

	private String userId, messageType = "4";
	private List<MessageModel4> messages;
	private GrouopFragmentAdapter adapter;
	private View rootView;
	private Unbinder unbinder;
	private MessageNotifyActivity messageActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be attached to a MessageNotifyActivity. That
		// activity also supplies the toast for code "-1" and the context for the menu items.
		messageActivity = (MessageNotifyActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and bound only once per fragment instance. On later calls it is
		// detached from its old parent, because a view may have only one parent and adding it
		// while still attached throws.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_group_message, null);
			unbinder = ButterKnife.bind(this, rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * initData must run first: it sets the adapter and userId, which both the swipe menu handler
	 * and loadMessages read.
	 */
	private void init() {
		initData();
		initSwipeMenu();
		loadMessages();
	}

	private void initData() {
		// userId comes from the stored login model as a string and is sent with every request this
		// fragment makes.
		userId = String.valueOf(AppPrefs
				.getLoginModel(WZXCApplication.instance).getId());
		messages = new ArrayList<MessageModel4>();
		adapter = new GrouopFragmentAdapter();
		swipeMenuListView.setAdapter(adapter);
	}

	private void initSwipeMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						messageActivity);
				deleteItem.setBackground(new ColorDrawable(getResources()
						.getColor(R.color.color_c20000)));
				// For example, 60 dp on a screen with density 2.0 gives 120 px.
				deleteItem.setWidth(dpToPx(60));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		swipeMenuListView.setMenuCreator(creator);

		swipeMenuListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
						// A message whose apply state is "0" cannot be deleted: only a toast is
						// shown and no request is sent.
						final MessageModel4 model = adapter.getMessageAt(position);
						if (model.getApplyState().equals("0")) {
							ToastUtil.showToast("该信息未处理～!");
						} else {
							WebServiceApi.deleteMessage(
									new ResponseListener<MessageDelRes>() {

										@Override
										public void onSuccess(MessageDelRes res) {
											// A reply of "1" deletes the row, "-1" goes to the
											// activity's toast and any other code shows the server
											// message. A null reply shows a generic toast.
											if (res != null) {
												if (res.getCode().equals("1")) {
													// The swiped message is removed only
													// when the server answers "1". When the last one
													// goes, the empty view replaces the list.
													messages.remove(model);
													adapter.notifyDataSetChanged();
													if (messages.size() == 0) {
														showNoData();
													}
												} else if (res.getCode().equals(
														"-1")) {
													messageActivity.showToast(res.getMessage());
												} else {
													ToastUtil.showToast(res
															.getMessage());
												}
											} else {
												ToastUtil.showToast("程序开一个小差～!");
											}
										}

										@Override
										public void onError(String message) {
											ToastUtil.showToast(message);
										}
									}, userId, model.getApplyId(), messageType);
						}
					}
				});
	}

	private int dpToPx(int dp) {
		// applyDimension scales by the display density, and the int cast drops any fraction: 60 dp
		// at density 1.5 gives 90 px, while 60 dp at 1.33 gives 79 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	private void loadMessages() {
		// When isNetworkConnected() is false, no request is made and the no-network state is shown
		// instead.
		if (WZXCApplication.instance.isNetworkConnected()) {
			WebServiceApi.getMessageList(
					new ResponseListener<MessageList4Res>() {

						@Override
						public void onSuccess(MessageList4Res res) {
							// The reply may arrive after unbind has nulled the views. Checking
							// noDataView first skips every UI update in that case.
							if (noDataView != null) {
								if (res != null) {
									if (res.getCode().equals("1")) {
										if (res.getData() != null && res.getData().size() > 0) {
											noDataView.setVisibility(View.GONE);
											swipeMenuListView.setVisibility(View.VISIBLE);
											// messages now points to the server's list, so a later
											// deletion removes items from it.
											messages = res.getData();
											adapter.setMessages(messages);
										} else {
											showNoData();
										}
									} else if (res.getCode().equals("-1")) {
										messageActivity.showToast(res.getMessage());
									} else {
										ToastUtil.showToast(res.getMessage());
									}
								} else {
									ToastUtil.showToast("程序开一个小差～!");
								}
							}
						}

						@Override
						public void onError(String message) {
							ToastUtil.showToast(message);
						}
					}, userId, messageType);
		} else {
			showNoNetwork();
		}
	}
	
	/**
	 * Shares the NoDataView with showNoNetwork; each sets its own image and text and hides the
	 * list. The null check covers calls made after unbinding.
	 */
	private void showNoData() {
		if (noDataView != null) {
			noDataView.setVisibility(View.VISIBLE);
			noDataView.setNoDataImage(R.drawable.iv_no_collect);
			noDataView.setNoDataText("没有消息需要批阅～!");
			swipeMenuListView.setVisibility(View.GONE);
		}
	}
	
	private void showNoNetwork() {
		if (noDataView != null) {
			noDataView.setVisibility(View.VISIBLE);
			noDataView.setNoDataImage(R.drawable.iv_no_network);
			noDataView.setNoDataText("网络不可用～!");
			swipeMenuListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end are reported under the same name so that analytics can pair them.
		MobclickAgent.onPageStart("GroupMessageFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GroupMessageFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbinder is assigned only in onCreateView, so this call depends on that method having
		// run.
		unbinder.unbind();
	}
}
