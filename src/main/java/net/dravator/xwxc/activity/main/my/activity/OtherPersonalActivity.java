/*
 * Shows another user's profile and a paged list of that user's reports, and opens a private chat
 * with them. onCreate binds the views, registers with EventBus, and then, if the network is up,
 * requests the profile and the first page. Each later page is requested from the scroll listener,
 * once the list is idle at its last row and the last page was full. pageIndex, hasMore and
 * userReports carry the paging state between requests. The fetched profile also serves as the user
 * info this activity provides to RongIM.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.adapter.ReportFragmentAdapter;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.util.ScreenUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;
import net.dravator.xwxc.activity.webservice.response.UserReportListRes;
import net.dravator.xwxc.activity.widget.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnScrollListener for paging and RongIM.UserInfoProvider so that chat screens can
 * resolve the viewed user and the logged-in user.
 */
public class OtherPersonalActivity extends BaseActivity implements AbsListView.OnScrollListener, RongIM.UserInfoProvider {
	@BindView(R.id.ivBack)
	ImageView ivBack;

	@BindView(R.id.ivPrivateChat)
	ImageView ivPrivateChat;

	@BindView(R.id.ivBackground)
	ImageView ivBackground;

	@BindView(R.id.circleImageViewUserIcon)
	CircleImageView circleImageViewUserIcon;

	@BindView(R.id.tvNickName)
	TextView tvNickName;

	@BindView(R.id.tvSign)
	TextView tvSign;

	@BindView(R.id.tvUserIdentify)
	TextView tvUserIdentify;

	@BindView(R.id.loadMoreListView)
	ListView loadMoreListView;

	@BindView(R.id.noDataView)
	NoDataView noDataView;

	private String userId = "";
	private String myUserId = "";
	private LoginModel loginModel;
	private List<UserReportModel> userReports;
	private ReportFragmentAdapter adapter;
	private View footerView;
	/**
	 * Written by onScroll and read by onScrollStateChanged to tell whether the final row is on
	 * screen.
	 */
	private int lastVisibleItem = 0;
	/**
	 * 1-based page number sent with the next request; it advances only after a page that has rows,
	 * so an empty reply leaves it unchanged.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Cleared once a later page comes back empty, which stops further loads and repeat toasts; no
	 * shown code sets it back to true.
	 */
	private boolean hasMore = true;
	private Unbinder unbinder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_personal);
		// Must run before initView(), which uses loadMoreListView and the other bound fields.
		unbinder = ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
		RongIM.setUserInfoProvider(this, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears the bound views, so a response that arrives later sees a null list view.
		unbinder.unbind();
	}

	private void initView() {
		initData();
		// Inflated once and reused: it is added when a next page is requested and removed when
		// that request succeeds.
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
		loadMoreListView.setOnScrollListener(this);
		// Nothing is requested unless isNetworkConnected() is true. Otherwise only the no-network view
		// shows.
		if (WZXCApplication.instance.isNetworkConnected()) {
			loadUserInfo();
			loadUserReports();
		} else {
			showNoNetwork();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			// getStringExtra returns null when the extra is absent, so userId can be null from
			// here on; startPrivate's TextUtils.isEmpty check covers that.
			userId = intent.getStringExtra("userId");
		}
		userReports = new ArrayList<>();
		adapter = new ReportFragmentAdapter();
		loadMoreListView.setAdapter(adapter);
		LoginModel lm = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (lm != null) {
			myUserId = String.valueOf(lm.getId());
		} else {
			// With no stored login, "0" is sent with the report request and handed to the adapter
			// as the viewer's id.
			myUserId = "0";
		}
	}

	private void loadUserInfo() {
		WebServiceApi.getUserInfo(new ResponseListener<LoginRes>() {
			@Override
			public void onSuccess(LoginRes loginRes) {
				// Skips all UI work when the reply arrives after onDestroy has cleared the bound
				// views.
				if (null == loadMoreListView) {
					return;
				}
				if (null != loginRes) {
					// Code "1" is success; "-1" posts LoginExpiredEvent and shows the
					// session-expired dialog; any other code just toasts the server message.
					if (loginRes.getCode().equals("1")) {
						loginModel = loginRes.getData();
						bindUserInfo();
					} else if (loginRes.getCode().equals("-1")) {
						EventBus.getDefault().post(new LoginExpiredEvent());
						showSessionExpiredDialog(OtherPersonalActivity.this, loginRes.getMessage());
					} else {
						ToastUtil.showToast(loginRes.getMessage());
					}
				} else {
					ToastUtil.showToast("程序开一个小差～!");
				}
			}

			@Override
			public void onError(final String msg) {
				ToastUtil.showToast(msg);
			}
		}, userId);
	}

	private void loadUserReports() {
		// Paired with dismissLoading(), which both callbacks call even when the views are gone.
		showLoading();
		WebServiceApi.getUserReportList(new ResponseListener<UserReportListRes>() {
			@Override
			public void onSuccess(UserReportListRes userReportListRes) {
				if (null != loadMoreListView) {
					// The footer goes away on every successful reply, whether or not the page had
					// rows.
					loadMoreListView.removeFooterView(footerView);
					if (null != userReportListRes) {
						if (userReportListRes.getCode().equals("1")) {
							if (userReportListRes.getData() != null && userReportListRes.getData().size() > 0) {
								noDataView.setVisibility(View.GONE);
								loadMoreListView.setVisibility(View.VISIBLE);
								List<UserReportModel> list = userReportListRes.getData();
								// Pages after the first are appended; page 1 replaces the whole
								// list, so a repeated first load does not duplicate rows.
								if (pageIndex != 1) {
									userReports.addAll(list);
									adapter.setData(userReports, myUserId);
								} else {
									userReports.clear();
									userReports.addAll(list);
									adapter.setData(userReports, myUserId);
								}
								// Fixes the list's height to the measured total of all its rows
								// before the page counter advances.
								adjustListViewHeight(loadMoreListView);
								pageIndex++;
							} else {
								// An empty first page shows the no-data view; an empty later page
								// only toasts, and only once, because hasMore is cleared.
								if (pageIndex == 1) {
									showNoData();
								} else {
									if (hasMore) {
										hasMore = false;
										Toast.makeText(OtherPersonalActivity.this, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
									}
								}
							}
						} else if (userReportListRes.getCode().equals("-1")) {
							EventBus.getDefault().post(new LoginExpiredEvent());
							showSessionExpiredDialog(OtherPersonalActivity.this, userReportListRes.getMessage());
						} else {
							showNoData();
						}
					} else {
						showNoData();
					}
				}
				dismissLoading();
			}

			@Override
			public void onError(String msg) {
				if (null != loadMoreListView) {
					showNoData();
				}
				dismissLoading();
			}
		}, userId, myUserId, String.valueOf(pageIndex), "1");
	}

	private void bindUserInfo() {
		if (loginModel != null) {
			String headImage = loginModel.getUiHeadImage();
			String backImage = loginModel.getUiBackImage();
			if (!TextUtils.isEmpty(headImage)) {
				// Glide is called only on the main thread; off it, that picture is left as it was.
				if (com.bumptech.glide.util.Util.isOnMainThread()) {
					Glide.with(this).load(headImage).placeholder(R.drawable.icon_head).into(circleImageViewUserIcon);
				}
			} else {
				if (com.bumptech.glide.util.Util.isOnMainThread()) {
					Glide.with(this).load(R.drawable.icon_head).into(circleImageViewUserIcon);
				}
			}

			if (!TextUtils.isEmpty(backImage)) {
				if (com.bumptech.glide.util.Util.isOnMainThread()) {
					Glide.with(this).load(backImage).placeholder(R.drawable.iv_person_background).into(ivBackground);
				}
			} else {
				if (com.bumptech.glide.util.Util.isOnMainThread()) {
					Glide.with(this).load(R.drawable.iv_person_background).into(ivBackground);
				}
			}
			if (!TextUtils.isEmpty(loginModel.getUiNick())) {
				tvNickName.setText(loginModel.getUiNick());
			} else {
				// An empty nickname or signature hides its view instead of showing blank text.
				tvNickName.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(loginModel.getUiSignature())) {
				tvSign.setText(loginModel.getUiSignature());
			} else {
				tvSign.setVisibility(View.GONE);
			}
			String userName = loginModel.getUiUserStatusName();
			if (userName == null || TextUtils.isEmpty(userName)) {
				userName = "现场用户";
			}
			// one level per 400 points, rounded up
			int score = loginModel.getUiScore();
			// Worked values for the level: score 0 gives LV 1, 800 gives 800/400 = LV 2, and 801
			// has remainder 1 and gives 2 + 1 = LV 3.
			if (score == 0) {
				tvUserIdentify.setText(userName + "  LV 1");
			} else {
				int remainder = score % 400;
				if (remainder == 0) {
					tvUserIdentify.setText(userName + "  LV " + String.valueOf(score / 400));
				} else {
					tvUserIdentify.setText(userName + "  LV " + String.valueOf(score / 400 + 1));
				}

			}
			// Refreshes RongIM's cache for both the viewed user and the logged-in user, so chat
			// screens show current names and head pictures.
			RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(loginModel.getId()), loginModel.getUiName(), headUri(loginModel)));
			LoginModel lm = AppPrefs.getLoginModel(WZXCApplication.instance);
			if (lm != null) {
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(lm.getId()), lm.getUiName(), headUri(lm)));
			}
		}
	}

	private void showNoNetwork() {
		noDataView.setVisibility(View.VISIBLE);
		noDataView.setNoDataImage(R.drawable.iv_no_network);
		noDataView.setNoDataText("没有网络哦～!");
		loadMoreListView.setVisibility(View.GONE);
	}

	private void showNoData() {
		noDataView.setVisibility(View.VISIBLE);
		noDataView.setNoDataImage(R.drawable.iv_no_network);
		noDataView.setNoDataText("这里什么都没有～!");
		loadMoreListView.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when scrolling has stopped, the last visible position is the adapter's last
		// row, hasMore is set, and the list size is a non-zero multiple of pageSize. For
		// example, 20 rows load more and 17 do not.
		int itemsLastIndex = adapter.getCount() - 1;
		// itemsLastIndex comes from the adapter's count, while lastVisibleItem comes from
		// onScroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
			if (hasMore && userReports != null) {
				int listToalCount = userReports.size();
				int remainder = listToalCount % pageSize;
				// only a full last page means there may be more to load
				if (listToalCount != 0 && remainder == 0) {
					// The footer shows while the request runs; loadUserReports() sends the current
					// pageIndex.
					loadMoreListView.addFooterView(footerView);
					loadUserReports();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with first visible 5 and 6 rows visible, the last visible position is 10.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@OnClick(R.id.ivBack)
	void close() {
		finish();
	}

	@OnClick(R.id.ivPrivateChat)
	void startPrivate() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			// Leaves quietly when RongIM has no instance.
			if (null == RongIM.getInstance()) {
				return;
			}
			if (loginModel != null) {
				// No chat starts when userId is empty, null or "0".
				if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
					RongIM.getInstance().startPrivateChat(
							OtherPersonalActivity.this, userId, loginModel.getUiNick());
				}
			} else {
				// A null loginModel means the profile request has not succeeded, so there is no
				// nickname for the chat title.
				ToastUtil.showToast("请检查网络是否连接上～!");
			}
		} else {
			// Users who are not logged in are sent to the login screen instead.
			startActivity(new Intent(this, LoginActivity.class));
			transitionForward();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to UMShareAPI so that its sharing and login flows receive their
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	public void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is measured at the exact width from ScreenUtil.getWidth2(). For example, 3 rows
		// of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			int width = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getInstance().getWidth2(), View.MeasureSpec.EXACTLY);
			int height = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
			listItem.measure(width, height);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void enptyEventBus(CommentRefreshEvent event) {
	}

	/** The user's head picture for RongIM, or none when the profile has no head picture. */
	private static Uri headUri(LoginModel model) {
		return model.getUiHeadImage() == null ? null : Uri.parse(model.getUiHeadImage());
	}

	@Override
	public UserInfo getUserInfo(String s) {
		// Matches the viewed profile first, then the stored login; for any other id it returns
		// null.
		UserInfo userInfo = null;
		if (loginModel != null && String.valueOf(loginModel.getId()).equals(s)) {
			userInfo = new UserInfo(String.valueOf(loginModel.getId()), loginModel.getUiName(), headUri(loginModel));
		} else {
			LoginModel lm = AppPrefs.getLoginModel(WZXCApplication.instance);
			if (lm != null && String.valueOf(lm.getId()).equals(s)) {
				userInfo = new UserInfo(String.valueOf(lm.getId()), lm.getUiName(), headUri(lm));
			}
		}
		return userInfo;
	}
}
