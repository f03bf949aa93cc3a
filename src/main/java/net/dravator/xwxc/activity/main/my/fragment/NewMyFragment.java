package net.dravator.xwxc.activity.main.my.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.LoadingFragment;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.activity.CallusActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.activity.MyCollectActivity;
import net.dravator.xwxc.activity.main.my.activity.RankActivity;
import net.dravator.xwxc.activity.main.my.activity.SettingActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.rongim.chat.ChatRecordActivity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

/**
 * The "my" tab shows the user's name, level and avatar, plus unread markers for messages and chat.
 * Most rows require login.
 */
public class NewMyFragment extends LoadingFragment {

	private MainActivity mainActivity;

	private Unbinder unbinder;
	private View rootView;
	private Dialog loginDialog;

	@BindView(R.id.ivMyBackground)
	ImageView ivMyBackground;
	@BindView(R.id.ivUserIcon)
	CircleImageView ivUserIcon;
	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.rlIdentifyLayout)
	RelativeLayout rlIdentifyLayout;
	@BindView(R.id.tvUserIdentify)
	TextView tvUserIdentify;
	@BindView(R.id.rlMyCollect)
	RelativeLayout rlMyCollect;
	@BindView(R.id.rlChatRecord)
	RelativeLayout rlChatRecord;
	@BindView(R.id.ivChatRed)
	ImageView ivChatRed;
	@BindView(R.id.rlMessageNotify)
	RelativeLayout rlMessageNotify;
	@BindView(R.id.ivMessageRed)
	ImageView ivMessageRed;
	@BindView(R.id.rlFeedback)
	RelativeLayout rlFeedback;
	@BindView(R.id.rlSetting)
	RelativeLayout rlSetting;


	/*
	 *
	 * 显示未登录时的图标
	 */
	public void showLoggedOut(){
		if (Util.isOnMainThread()) {
			Glide.with(mainActivity)
					.load(R.drawable.icon_head)
					.into(ivUserIcon);
		}
		rlIdentifyLayout.setVisibility(View.GONE);
		tvUserName.setVisibility(View.VISIBLE);
		tvUserName.setText("请登录");
	}

	/*
	 *
	 * 显示登录时的图标
	 */
	public void showLoggedIn() {
		tvUserName.setVisibility(View.VISIBLE);
		rlIdentifyLayout.setVisibility(View.VISIBLE);
		LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
		if (loginModel != null) {
			loadUserInfo(loginModel);
		}
	}

	public void setUserName(String name){
		tvUserName.setText(name);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MainActivity; any other host throws ClassCastException.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// refreshState runs only when the root is first inflated. Returning to a cached view does
		// not refresh the name or the markers.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_new_my, null);
			unbinder = ButterKnife.bind(this, rootView);
			refreshState();
		} else {
			// A view can have only one parent, so the cached root is detached before being
			// returned again.
			ViewGroup vp = (ViewGroup) rootView.getParent();
			if (vp != null) {
				vp.removeView(rootView);
			}
		}
		return rootView;
	}


	private void refreshState() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
			loadUserInfo(loginModel);
		} else {
			tvUserName.setText("请登录");
			rlIdentifyLayout.setVisibility(View.GONE);
		}

		// The message dot follows the stored flag, which skipMessageNotifyActivity clears.
		boolean isFirst = AppPrefs.isNewMessageNotify(WZXCApplication.instance);
		if (isFirst) {
			ivMessageRed.setVisibility(View.VISIBLE);
		} else {
			ivMessageRed.setVisibility(View.GONE);
		}

		// When RongIM.getInstance() returns null, the chat dot keeps whatever visibility the
		// layout gave it.
		if (RongIM.getInstance() != null) {
			int groupUnreadNum = RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP);
			// An unread count above zero in either group or private conversations shows the dot.
			if (groupUnreadNum > 0 || RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) > 0) {
				ivChatRed.setVisibility(View.VISIBLE);
			} else {
				ivChatRed.setVisibility(View.GONE);
			}
		}

	}


	public void loadUserInfo(final LoginModel loginModel) {
		if (loginModel != null) {

			String userId = String.valueOf(loginModel.getId());
			// When isNetworkConnected() is false no request is made and the cached model is shown as is.
			if (WZXCApplication.instance.isNetworkConnected()) {

				WebServiceApi.getUserInfo(new ResponseListener<LoginRes>() {
					@Override
					public void onSuccess(LoginRes loginRes) {
						if (loginRes != null) {
							if (loginRes.getCode().equals("1")) {
								LoginModel freshModel = loginRes.getData();
								// The response model replaces the stored one at saveLoginModel.
								// The stored connection session is copied onto it first so saving
								// does not drop it.
								LoginModel lastModel = AppPrefs.getLoginModel(WZXCApplication.instance);
								if (lastModel != null) {
									freshModel.setConnectionSession(lastModel.getConnectionSession());
								}
								tvUserName.setText(freshModel.getUiNick());

								// Fallback status text, used when the server sends a null or empty
								// status name.
								String curStatus = "现场用户";
								if (freshModel.getUiUserStatusName() != null && !TextUtils.isEmpty(freshModel.getUiUserStatusName())) {
									curStatus = freshModel.getUiUserStatusName();
								}
								showUserInfo(curStatus, freshModel.getUiScore(), freshModel.getUiHeadImage());

								AppPrefs.saveLoginModel(WZXCApplication.instance, freshModel);

							} else if (loginRes.getCode().equals("-1")) {
								// Code "-1" signs the user out and asks them to log in again.
								// Other codes, a null response and errors fall back to the cached
								// model.
								mainActivity.logoutUser();
								showLoginDialog(loginRes.getMessage());

							} else {
								tvUserName.setText(loginModel.getUiNick());
								showUserInfo(loginModel.getUiUserStatus(), loginModel.getUiScore(), loginModel.getUiHeadImage());
							}

						} else {
							tvUserName.setText(loginModel.getUiNick());
							showUserInfo(loginModel.getUiUserStatus(), loginModel.getUiScore(), loginModel.getUiHeadImage());
						}
					}

					@Override
					public void onError(String errorString) {
						showUserInfo(loginModel.getUiUserStatus(), loginModel.getUiScore(), loginModel.getUiHeadImage());
					}
				}, userId);

			} else {
				showUserInfo(loginModel.getUiUserStatus(), loginModel.getUiScore(), loginModel.getUiHeadImage());
			}
		}
	}


	/**
	 * The level is the score divided by 400, rounded up, with score 0 mapped to level 1. For
	 * example, 0 gives LV 1, 400 gives LV 1, 401 gives LV 2 and 800 gives LV 2.
	 */
	private void showUserInfo(String curStatus, int score, String headImg) {
		if (score == 0) {
			tvUserIdentify.setText(curStatus + "  LV 1");
		} else {
			int s1 = score % 400;
			int s2 = score / 400;
			if (s1 == 0) {
				tvUserIdentify.setText(curStatus + "  LV " + String.valueOf(s2));
			} else {
				tvUserIdentify.setText(curStatus + "  LV " + String.valueOf(s2 + 1));
			}
		}

		// A null or empty head image URL loads the default icon instead.
		if (!TextUtils.isEmpty(headImg)) {
			if (Util.isOnMainThread()) {
				Glide.with(mainActivity)
						.load(headImg)
						.placeholder(R.drawable.icon_head)
						.into(ivUserIcon);
			}
		} else {
			if (Util.isOnMainThread()) {
				Glide.with(mainActivity)
						.load(R.drawable.icon_head)
						.into(ivUserIcon);
			}
		}
	}

	public void showLoginDialog(String str) {
		// The dialog is built once and reused while it exists. The tip text is set only when it is
		// built, so a later call with another message shows the earlier text until a button clears
		// the dialog.
		if (loginDialog == null) {
			loginDialog = new Dialog(mainActivity, R.style.dialog2);
			loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loginDialog.setContentView(R.layout.dialog_session);
			// The dialog cannot be cancelled, so the user must press Cancel or OK. Both dismiss it
			// and drop the instance so the next call builds a fresh one.
			loginDialog.setCancelable(false);
			TextView tvTip = (TextView) loginDialog.findViewById(R.id.tvTip);
			TextView tvCancel = (TextView) loginDialog.findViewById(R.id.tvCancel);
			TextView tvOk = (TextView) loginDialog.findViewById(R.id.tvOk);

			tvTip.setText(str);

			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
					loginDialog = null;

				}
			});

			tvOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
					loginDialog = null;

					Intent intent = new Intent(mainActivity, LoginActivity.class);
					startActivity(intent);
					mainActivity.transitionForward();

				}
			});
		}

		// Guards against calling show on a dialog that is already on screen.
		if (!loginDialog.isShowing()) {
			loginDialog.show();
		}
	}


	@OnClick(R.id.ivUserIcon)
	void skipPerseonActivity() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
			Intent intent = new Intent(mainActivity, Personal2Activity.class);
			intent.putExtra("userId", String.valueOf(loginModel.getId()));
			startActivity(intent);
			mainActivity.transitionForward();
		} else {
			gotoLogin();
		}

	}

	@OnClick(R.id.rlIdentifyLayout)
	void skipRankActivity() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			Intent intent = new Intent(mainActivity, RankActivity.class);
			startActivity(intent);
			mainActivity.transitionForward();
		} else {
			gotoLogin();
		}
	}

	@OnClick(R.id.rlMyCollect)
	void skipMyCollect() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			Intent intent = new Intent(mainActivity, MyCollectActivity.class);
			startActivity(intent);
			mainActivity.transitionForward();
		} else {
			gotoLogin();
		}
	}

	@OnClick(R.id.rlChatRecord)
	void skipChatRecord() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			// The chat dot is hidden on opening, but no stored flag is changed.
			ivChatRed.setVisibility(View.GONE);
			Intent intent = new Intent(mainActivity, ChatRecordActivity.class);
			startActivity(intent);
			mainActivity.transitionForward();
		} else {
			gotoLogin();
		}
	}

	@OnClick(R.id.rlMessageNotify)
	void skipMessageNotifyActivity() {
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			// The stored flag is cleared before opening, so the dot stays off the next time
			// refreshState runs.
			AppPrefs.setNewMessageNotify(WZXCApplication.instance, false);
			ivMessageRed.setVisibility(View.GONE);
			Intent intent = new Intent(mainActivity, MessageNotifyActivity.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			mainActivity.transitionForward();
		} else {
			gotoLogin();
		}
	}

	/**
	 * Feedback and settings open without a login check, unlike the other rows.
	 */
	@OnClick(R.id.rlFeedback)
	void skipFeedBack() {
		Intent intent = new Intent(mainActivity, CallusActivity.class);
		startActivity(intent);
		mainActivity.transitionForward();
	}

	@OnClick(R.id.rlSetting)
	void skipSetting() {
		Intent intent = new Intent(mainActivity, SettingActivity.class);
		startActivity(intent);
		mainActivity.transitionForward();
	}


	private void gotoLogin() {
		Intent intent = new Intent(mainActivity, LoginActivity.class);
		startActivity(intent);
		mainActivity.transitionForward();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyFragment");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}


}
