package net.dravator.xwxc.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imageload.core.ImageLoader;

import java.util.List;

import net.dravator.xwxc.activity.LoginActivity;
import net.dravator.xwxc.activity.MainActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.SceneCreateActivity;
import net.dravator.xwxc.activity.SearchActivity;
import net.dravator.xwxc.activity.SettingActivity;
import net.dravator.xwxc.activity.UserCommentListAcitivity;
import net.dravator.xwxc.activity.UserCreateReportListActivity;
import net.dravator.xwxc.activity.UserDraftActivity;
import net.dravator.xwxc.activity.UserInformationActivity;
import net.dravator.xwxc.activity.UserMessageActivity;
import net.dravator.xwxc.activity.UserRankActivity;
import net.dravator.xwxc.activity.UserReportListActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.BtnFollowAsyncTask;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.PackageInfoManager;
import net.dravator.xwxc.entity.NoteEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.media.DrawableUtils;
import net.dravator.xwxc.util.UserIdentityUtil;
import net.dravator.xwxc.web.WebResponse;

/***
 * 个人中心
 * 
 */
public class MenuFragment extends Fragment implements View.OnClickListener {

	private Button btnGoReport;
	private RelativeLayout rlSearchLayout;
	private RelativeLayout rlSettingLayout;
	private RelativeLayout rlMessageLayout;
	private RelativeLayout rlDraftLayout;
	private RelativeLayout rlRankLayout;
	private RelativeLayout rlUserReportLayout;
	private LinearLayout llUserDetail;
	private RelativeLayout rlUserinfoLayout;
	private RelativeLayout rlUserCreateLayout;
	private RelativeLayout rlCommentLayout;

	private ImageView ivUserHead;
	private ImageView ivIntroMenu;
	private ImageView ivNewsNoteIcon;
	private ImageView ivSceneNote;
	private ImageView ivUserV;

	private RelativeLayout viewbg;
	private TextView tvVerCode;
	private TextView tvUserName;
	private TextView tvUserSign;
	private TextView tvUserLogin;

	private MainActivity mainActivity;

	private UserEntity userEntity = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_layout, null);

		btnGoReport = (Button) view.findViewById(R.id.btnGoReport);
		btnGoReport.setOnClickListener(this);

		rlSearchLayout = (RelativeLayout) view.findViewById(R.id.rlSearchLayout);
		rlSearchLayout.setOnClickListener(this);

		rlSettingLayout = (RelativeLayout) view.findViewById(R.id.rlSettingLayout);
		rlSettingLayout.setOnClickListener(this);

		ivUserHead = (ImageView) view.findViewById(R.id.ivUserCenterHead);
		tvVerCode = (TextView) view.findViewById(R.id.tvVerCode);

		rlMessageLayout = (RelativeLayout) view.findViewById(R.id.rlMessageLayout);
		rlMessageLayout.setOnClickListener(this);

		rlDraftLayout = (RelativeLayout) view.findViewById(R.id.rlDraftLayout);
		rlDraftLayout.setOnClickListener(this);

		rlRankLayout = (RelativeLayout) view.findViewById(R.id.rlRankLayout);
		rlRankLayout.setOnClickListener(this);

		rlUserReportLayout = (RelativeLayout) view.findViewById(R.id.rlUserReportLayout);
		rlUserReportLayout.setOnClickListener(this);

		rlCommentLayout = (RelativeLayout) view.findViewById(R.id.rlCommentLayout);
		rlCommentLayout.setOnClickListener(this);

		rlUserCreateLayout = (RelativeLayout) view.findViewById(R.id.rlUserCreateLayout);
		rlUserCreateLayout.setOnClickListener(this);

		llUserDetail = (LinearLayout) view.findViewById(R.id.llUserDetail);
		rlUserinfoLayout = (RelativeLayout) view.findViewById(R.id.rlUserinfoLayout);
		rlUserinfoLayout.setOnClickListener(this);

		tvVerCode = (TextView) view.findViewById(R.id.tvVerCode);
		tvVerCode.setText(String.format(getActivity().getString(R.string.ver_code_str), PackageInfoManager.getPackageInfo().versionName));

		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		tvUserSign = (TextView) view.findViewById(R.id.tvUserSign);
		tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);
		tvUserLogin.setOnClickListener(this);

		ivNewsNoteIcon = (ImageView) view.findViewById(R.id.ivNewsNoteIcon);
		ivNewsNoteIcon.setVisibility(View.GONE);

		ivSceneNote = (ImageView) view.findViewById(R.id.ivSceneNote);
		ivSceneNote.setVisibility(View.GONE);

		ivIntroMenu = (ImageView) view.findViewById(R.id.ivIntroMenu);
		ivUserV = (ImageView) view.findViewById(R.id.ivUserV);

		viewbg = (RelativeLayout) view.findViewById(R.id.viewbg);
		viewbg.setOnClickListener(this);

		// With no network, no re-login is tried and the logged-out state is broadcast directly.
		if (UIApplication.application.isHasNetWork()) {
			RequstWebTask requstWebTask = new RequstWebTask();
			requstWebTask.setAsyncTaskLister(LoginTaskListener);
			requstWebTask.execute();
		} else {
			hasLogin(false);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is consumed once: refresh the header, then clear it so later resumes do not
		// repeat the refresh.
		if (UIApplication.getInstance().isLoginUpdateUI()) {
			initLoginInfo();
			UIApplication.getInstance().setLoginUpdateUI(false);
		}
		// Clears the unread badge once the user has logged out.
		if (ivNewsNoteIcon.getVisibility() == View.VISIBLE && UIApplication.getInstance().getUserEntity() == null) {
			ivNewsNoteIcon.setVisibility(View.GONE);
		}

		// The new-scene marker shows while logged in and create_scene_tag is 1. Opening
		// rlUserCreateLayout removes the tag and hides the marker.
		if (UIApplication.application.getUserEntity() != null && SharedPreferencesDao.getHelpTag(mainActivity, "create_scene_tag") == 1) {
			ivSceneNote.setVisibility(View.VISIBLE);
			showMenuIntro();
		} else {
			if (ivSceneNote.getVisibility() == View.VISIBLE) {
				ivSceneNote.setVisibility(View.GONE);
			}
		}
	}

	/*****
	 * 通知登录状态
	 */
	private void updateFollowData() {
		hasLogin(UIApplication.application.getUserEntity() != null);
	}

	/**
	 * Runs on each view creation. It re-logs in from stored credentials in the background, then
	 * fetches system parameters. Afterwards it refreshes the header and broadcasts the resulting
	 * login state; the result list is always null and is ignored.
	 */
	RequstWebTask.IAsyncTaskLister LoginTaskListener = new RequstWebTask.IAsyncTaskLister() {
		@Override
		public void onPreExecute() {

		}

		@Override
		public void onProgressUpdate(Object values) {

		}

		@Override
		public List<Object> doInBackground(int page) {
			String loginName = SharedPreferencesDao.getUserName(getActivity());
			String loginPwd = SharedPreferencesDao.getUserPwd(getActivity());
			String modelCode = SharedPreferencesDao.getLoginModel(getActivity());
			String modelCodeAppId = SharedPreferencesDao.getLoginModeAppId(getActivity());
			// The stored login mode picks the login call. Any other mode skips login, but system
			// parameters are still fetched.
			if (modelCode.equals("800000")) {
				// Password login is tried only when both the stored name and password are
				// non-empty.
				if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPwd)) {
					WebResponse.userLogin(loginName, loginPwd);
				}
			} else if (modelCode.equals("800002") || modelCode.equals("800001")) {
				WebResponse.getUserLoginSinaOrTencent("30013", modelCodeAppId, modelCode, "", "", "", "");
			}

			// 获取系统参数
			WebResponse.getSysParam();
			return null;
		}

		@Override
		public void onPostExecute(List<Object> result, int page, boolean isNoData) {
			initLoginInfo();
			updateFollowData();
		}

	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
	}

	/*****
	 * 初始化用户登陆情况
	 */
	public void initLoginInfo() {
		userEntity = UIApplication.application.getUserEntity();
		if (userEntity != null) {
			String userContent = userEntity.getUiSignature();
			tvUserLogin.setVisibility(View.GONE);
			llUserDetail.setVisibility(View.VISIBLE);
			tvUserName.setText(userEntity.getUiName());
			tvUserSign.setText(userContent);

			// A cached bitmap is rounded directly; otherwise the head image is loaded from its
			// path. With neither, the image view is left unchanged.
			Bitmap bitmap = userEntity.getBitmap();
			if (bitmap != null) {
				roundHeadImage(bitmap);
			} else {
				String imagePath = userEntity.getUiHeadImage();
				if (!TextUtils.isEmpty(imagePath)) {

					// The default head shows while loading. The callback rounds the loaded bitmap;
					// a null bitmap is ignored by roundHeadImage.
					UIApplication.application.getImageLoader().display(imagePath, ivUserHead, R.drawable.user_center_default_head, new ImageLoader.ImageLoadCallback() {

						@Override
						public void imageLoadFinish(ImageView view, Bitmap bitmap, String url) {
							roundHeadImage(bitmap);
						}
					});
				}
			}
		} else {
			loginOut();
		}
	}

	private void loginOut() {
		ivUserV.setVisibility(View.INVISIBLE);
		tvUserLogin.setVisibility(View.VISIBLE);
		llUserDetail.setVisibility(View.GONE);
		// Logging out in the UI also drops the stored user_id.
		SharedPreferencesDao.remove("user_id", mainActivity);
		ivUserHead.setImageResource(R.drawable.user_center_default_head);
	}

	/**
	 * mainActivity is assigned in onActivityCreated, which the fragment lifecycle calls after
	 * onCreateView. Until then the broadcast is skipped.
	 */
	private void hasLogin(boolean isLogin) {
		if (mainActivity != null) {
			mainActivity.sendLoginBroadcast(isLogin);
		}
	}

	public void roundHeadImage(Bitmap defaultBitmap) {
		if (defaultBitmap != null) {
			new RoundHeadImgTask().execute(defaultBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlUserinfoLayout:
			UserEntity userEntity = UIApplication.application.getUserEntity();
			// A user whose id is "0" is sent to login here, just like a missing user.
			if (userEntity == null || "0".equals(userEntity.getId())) {
				LoginActivity.launcher(getActivity());
			} else {
				UserInformationActivity.launcher(getActivity());
			}
			break;
		case R.id.rlMessageLayout:
			if (UIApplication.application.getUserEntity() != null) {
				ivNewsNoteIcon.setVisibility(View.GONE);
				// Storing the read time before opening messages means the next showMessageNote
				// counts only newer notes.
				SharedPreferencesDao.saveLastTime(mainActivity, "note_last_date");
				UserMessageActivity.launcher(getActivity());
			} else {
				LoginActivity.launcher(getActivity());
			}
			break;
		case R.id.rlDraftLayout:
			UserDraftActivity.launcher(getActivity());
			btnFollowCount("1300002");
			break;
		case R.id.rlRankLayout:
			if (UIApplication.application.getUserEntity() != null) {
				UserRankActivity.launcher(mainActivity);
			} else {
				LoginActivity.launcher(getActivity());
			}
			break;
		case R.id.btnGoReport:
			SceneCreateActivity.launcher(getActivity(), "", "");
			break;
		case R.id.rlSearchLayout:
			SearchActivity.launcher(getActivity());
			break;
		case R.id.rlUserCreateLayout:
			if (UIApplication.application.getUserEntity() != null) {
				UserCreateReportListActivity.launcher(getActivity());
				SharedPreferencesDao.remove("create_scene_tag", mainActivity);
				ivSceneNote.setVisibility(View.GONE);
			} else {
				LoginActivity.launcher(getActivity());
			}
			// Counted whether or not the user is logged in.
			btnFollowCount("1300012");
			break;
		case R.id.rlUserReportLayout:
			if (UIApplication.application.getUserEntity() != null) {
				UserReportListActivity.launcher(getActivity());
			} else {
				LoginActivity.launcher(getActivity());
			}
			break;
		case R.id.rlCommentLayout:
			if (UIApplication.application.getUserEntity() != null) {
				UserCommentListAcitivity.launcher(getActivity());
			} else {
				LoginActivity.launcher(getActivity());
			}
			break;
		case R.id.rlSettingLayout:
			SettingActivity.launcher(getActivity());
			break;
		case R.id.viewbg:
			closeMenuInfo();
			break;
		default:
			break;
		}
	}

	/*****
	 * 显示使用说明
	 */
	public void showMenuIntro() {
		// The intro appears only while menu_tag is 0. Saving 1 at the end means it shows once.
		if (SharedPreferencesDao.getHelpTag(mainActivity, "menu_tag") == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenHeight = dm.heightPixels;
			int width = dm.widthPixels;

			ivIntroMenu.setVisibility(View.VISIBLE);

			// Bottom padding is adjusted only for exactly 1080x1920 and 480x854 pixel screens. All
			// other sizes keep the layout's padding.
			if (screenHeight == 1920 && width == 1080) {
				ivIntroMenu.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.news_image_height));
			} else if (screenHeight == 854 && width == 480) {
				ivIntroMenu.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.report_user_head_width));
			}
			
			ivIntroMenu.setImageResource(R.drawable.menu_intro_img);
			viewbg.setVisibility(View.VISIBLE);
			if (mainActivity != null) {
				mainActivity.showHelpLayout(View.VISIBLE);
			}

			SharedPreferencesDao.saveHelp("menu_tag", getActivity(), 1);
		}
	}

	/**
	 * Rounding runs off the UI thread. If it yields null, the unrounded bitmap is shown instead.
	 */
	public class RoundHeadImgTask extends AsyncTask<Bitmap, Void, Void> {
		Bitmap defaultBitmap;
		Bitmap bitmap;

		@Override
		protected Void doInBackground(Bitmap... params) {
			defaultBitmap = params[0];
			bitmap = DrawableUtils.getRoundedCornerBitmap(defaultBitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (bitmap == null) {
				bitmap = defaultBitmap;
			}
			ivUserHead.setImageBitmap(bitmap);
			// Reads the fragment's userEntity when the task finishes. initLoginInfo or
			// showMessageNote may have replaced it since the task started.
			if (userEntity != null && UserIdentityUtil.isAuthor(userEntity.getUiUserStatus())) {
				ivUserV.setVisibility(View.VISIBLE);
			} else {
				ivUserV.setVisibility(View.INVISIBLE);
			}
		}

	}

	private void btnFollowCount(String actionId) {
		BtnFollowAsyncTask btnFollowAsyncTask = new BtnFollowAsyncTask(new OnCallbackResultListener() {

			@Override
			public void onPostResult(boolean isSucceed, Object reponse) {

			}
		});
		// The callback does nothing, so the outcome of the count request is not observed.
		btnFollowAsyncTask.execute("0", actionId);
	}

	public void closeMenuInfo() {
		ivIntroMenu.setVisibility(View.GONE);
		viewbg.setVisibility(View.GONE);

		if (mainActivity != null) {
			mainActivity.showHelpLayout(View.GONE);
		}

	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the fragment. That lets
	 * handleMessage update views posted from the worker in showMessageNote.
	 */
	Handler msgHandle = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				NoteEntity response = (NoteEntity) msg.obj;
				if (response != null) {
					// Null or empty data counts as zero. Only a positive count shows the badge,
					// and a null response hides it.
					String note = !TextUtils.isEmpty(response.getData()) ? response.getData() : "0";
					int count = Integer.parseInt(note);
					if (count > 0) {

						ivNewsNoteIcon.setVisibility(View.VISIBLE);
					} else {
						ivNewsNoteIcon.setVisibility(View.GONE);
					}
				} else {
					ivNewsNoteIcon.setVisibility(View.GONE);
				}

				break;

			default:
				break;
			}
		};
	};

	public void showMessageNote() {
		userEntity = UIApplication.application.getUserEntity();
		if (userEntity != null) {
			final UserEntity noteUser = userEntity;
			// The network query runs on a plain thread. Its result, possibly null, is handed back
			// to msgHandle with what = 1.
			new Thread(new Runnable() {

				@Override
				public void run() {

					String lastTime = SharedPreferencesDao.getLastTime(mainActivity, "note_last_date");
					String id = noteUser.getId();
					NoteEntity response = WebResponse.showMessageNote(lastTime, id);
					Message msg = msgHandle.obtainMessage();
					msg.obj = response;
					msg.what = 1;
					msgHandle.sendMessage(msg);

				}
			}).start();
		} else {
			ivNewsNoteIcon.setVisibility(View.GONE);
		}
	}
}
