/*
 * Shows the logged-in user's profile and lets the user edit single fields, replace the head
 * picture, reset the password or log out. onCreate calls initWdiget, which wires the click
 * handlers, builds the helpers, fills the views through initUserinfo and decodes the stored FTP
 * settings. Field edits start an editor activity for a result, and any result other than a
 * photo-picker code reloads the profile. A new head picture goes from the crop callback to
 * uploadHeadImage (background thread), then uploadFile (FTP), then UploadListener and finally the
 * update-web-task listener. These steps share headBitmap, localImagePath, headRemotePath and
 * ftpEntity.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.media.CropImageUtil;
import net.dravator.xwxc.media.MediaEntity;
import net.dravator.xwxc.media.MediaFileManager;
import net.dravator.xwxc.upload.FtpConfig;
import net.dravator.xwxc.upload.FtpDecode;
import net.dravator.xwxc.upload.FtpEntity;
import net.dravator.xwxc.upload.FtpUploadStatus;
import net.dravator.xwxc.upload.UploadFileEntity;
import net.dravator.xwxc.upload.UploadManager;
import net.dravator.xwxc.util.FilePathUtil;
import net.dravator.xwxc.util.LoginBroadCast;
import net.dravator.xwxc.util.SkipToScoreDetail;
import net.dravator.xwxc.util.UserLevelUtil;
import net.dravator.xwxc.web.WebResponse;

/**
 * 类描述:用户信息
 */

public class UserInformationActivity extends XwxcBaseActivity implements
		View.OnClickListener {

	private ImageButton ibtnBack;
	private RelativeLayout rlUpdateHeadPic;
	private RelativeLayout rlUserNameLayout;
	private RelativeLayout rlUserSexLayout;
	private RelativeLayout rlLevelLayout;
	private RelativeLayout rlSignLayout;
	private RelativeLayout rlEmailLayout;
	private RelativeLayout rlCityLayout;
	private RelativeLayout rlResetPwdLayout;
	private TextView tvTitle;
	private Button btnExitLogin;
	private TextView tvUserName, tvSexTxt, tvSign, tvEmail, tvAddress,
			tvCurrentLevel;
	private TextView tvIdentity;
	/**
	 * Request codes 1001 to 1004 go to the editor both as the "requestCode" extra and as the
	 * activity request code. They differ from the picker's codes 1, 2 and 3, so onActivityResult
	 * can tell the two apart.
	 */
	public static final int UPDATE_NAME_CODE = 0x3E9;
	public static final int UPDATE_SEX_CODE = 0x3EA;
	public static final int UPDATE_SIGN_CODE = 0x3EB;
	public static final int UPDATE_EMAIL_CODE = 0x3EC;
	private ImageView ivUserPhoto;
	private ImageView ivHeadNexPage;
	/**
	 * Cropped picture held from the crop callback until the upload ends; it is written to disk,
	 * then shown and stored on the user entity on success.
	 */
	private Bitmap headBitmap;
	/**
	 * Set by the crop callback to HEAD_IMAGE_PATH plus the picked file's extension; the bitmap is
	 * written here and the file is deleted after a successful FTP upload.
	 */
	private String localImagePath;
	/**
	 * Stays empty until the FTP upload reports success; the profile-update request sends it to the
	 * server, and recycleHead clears it again.
	 */
	private String headRemotePath = "";

	private RequstWebTask requstWebTask;
	/**
	 * Decoded FTP settings; while this is null, uploadHeadImage first requests system parameters
	 * through GetSystemTask.
	 */
	private FtpEntity ftpEntity;
	private LinearLayout llUploadPhoto;
	private LoginBroadCast loginBroadCast;
	private CropImageUtil cropImageUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information_activity);
		initWdiget();
	}

	/**
	 * The cast requires an Activity context; any other Context would throw ClassCastException
	 * after the activity has already been started.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserInformationActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * 方法描述：初始化控件
	 */
	public void initWdiget() {
		// All views are looked up before initUserinfo runs at the end, because that method writes
		// into them.
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_user_ziliao);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setVisibility(View.VISIBLE);
		rlUpdateHeadPic = (RelativeLayout) findViewById(R.id.rlUpdateHeadPic);
		rlUpdateHeadPic.setOnClickListener(this);
		rlUserNameLayout = (RelativeLayout) findViewById(R.id.rlUserNameLayout);
		rlUserNameLayout.setOnClickListener(this);
		rlUserSexLayout = (RelativeLayout) findViewById(R.id.rlUserSexLayout);
		rlUserSexLayout.setOnClickListener(this);
		rlLevelLayout = (RelativeLayout) findViewById(R.id.rlLevelLayout);
		rlLevelLayout.setOnClickListener(this);
		rlSignLayout = (RelativeLayout) findViewById(R.id.rlSignLayout);
		rlSignLayout.setOnClickListener(this);
		rlEmailLayout = (RelativeLayout) findViewById(R.id.rlEmailLayout);
		rlEmailLayout.setOnClickListener(this);
		rlCityLayout = (RelativeLayout) findViewById(R.id.rlCityLayout);
		// The city row only displays the province; it gets no click listener.
		rlCityLayout.setClickable(false);
		rlResetPwdLayout = (RelativeLayout) findViewById(R.id.rlResetPwdLayout);
		rlResetPwdLayout.setOnClickListener(this);
		btnExitLogin = (Button) findViewById(R.id.btnExitLogin);
		btnExitLogin.setOnClickListener(this);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvSexTxt = (TextView) findViewById(R.id.tvSexTxt);
		tvSign = (TextView) findViewById(R.id.tvSign);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvIdentity = (TextView) findViewById(R.id.tvIdentity);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvCurrentLevel = (TextView) findViewById(R.id.tvCurrentLevel);
		llUploadPhoto = (LinearLayout) findViewById(R.id.llUploadPhoto);
		ivUserPhoto = (ImageView) findViewById(R.id.ivUserPhoto);
		ivHeadNexPage = (ImageView) findViewById(R.id.ivHeadNexPage);
		ImageButton ibtndetail = (ImageButton) findViewById(R.id.ibtndetail);
		ibtndetail.setOnClickListener(this);
		loginBroadCast = new LoginBroadCast(this);
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		// The crop helper reports back through cropImageCallBack, and its final bitmap is 120 by
		// 120.
		cropImageUtil = new CropImageUtil(cropImageCallBack);
		cropImageUtil.setLastBitmapWidth(120);
		cropImageUtil.setLastBitmapHeight(120);
		initUserinfo();
		parseFtp();
	}

	/**
	 * Runs again from GetSystemTask after a successful system-parameter request, so the stored
	 * string is decoded anew.
	 */
	public void parseFtp() {
		String ftpinfo = SharedPreferencesDao.getUploadFtp(this);
		ftpEntity = FtpDecode.decode(ftpinfo);
	}

	/**
	 * 描述：显示资料
	 */
	public void initUserinfo() {
		// Can be called again after each editor returns, so every view is rewritten from the
		// global user entity.
		UserEntity userEntity = UIApplication.application.getUserEntity();
		if (userEntity != null) {
			String phone = userEntity.getUiPhone();
			int left = getResources()
					.getDimensionPixelSize(R.dimen.list_padding);
			// Half the margin dimension; for example, 20px gives 10px top and bottom padding.
			int top = getResources().getDimensionPixelSize(
					R.dimen.report_img_margin_top) / 2;
			// The reset-password row is hidden only when the phone is empty and the login model is
			// not "800000"; the city row then becomes the last row and takes the bottom
			// background. Padding is set after the background in both branches, since a new
			// background can replace the view's padding.
			if (TextUtils.isEmpty(phone)
					&& !SharedPreferencesDao
							.getLoginModel(UserInformationActivity.this)
							.equals("800000")) {
				rlResetPwdLayout.setVisibility(View.GONE);
				rlCityLayout.setBackgroundResource(R.xml.bottom_bar_click);
				rlCityLayout.setPadding(left, top, left, top);
			} else {
				rlResetPwdLayout.setVisibility(View.VISIBLE);
				rlCityLayout.setBackgroundResource(R.xml.center_bar_click);
				rlCityLayout.setPadding(left, top, left, top);
			}
			tvUserName.setText(userEntity.getUiName());
			tvSign.setText(userEntity.getUiSignature());
			tvEmail.setText(userEntity.getUiEmail());
			String sex = userEntity.getUiSex();
			// An empty sex value counts as "0"; 0 shows str_femail and any other number shows
			// str_man.
			if (TextUtils.isEmpty(sex)) {
				sex = "0";
			}
			int indexSex = Integer.parseInt(sex);
			if (indexSex == 0)
				sex = getResources().getString(R.string.str_femail);
			else
				sex = getResources().getString(R.string.str_man);
			tvSexTxt.setText(sex);
			// A bitmap cached on the entity, which is set after a successful upload, takes
			// priority over the remote URL. If both are missing, the view keeps its current image.
			Bitmap bitmap = userEntity.getBitmap();
			if (bitmap != null) {
				ivUserPhoto.setImageBitmap(bitmap);
			} else {
				String headImg = userEntity.getUiHeadImage();
				if (!TextUtils.isEmpty(headImg)) {
					UIApplication.application.displayImage(ivUserPhoto, headImg,
							R.drawable.report_head_img_default);
				}
			}
			tvIdentity.setText(userEntity.getUiUserStatusName());
			tvAddress.setText(userEntity.getUiProvince());
			// An empty score counts as 0, so "" gives getNewLevelByScore(0); a score that cannot
			// be parsed leaves the level text unchanged.
			try {
				String levelScore = userEntity.getUiScore();
				if (TextUtils.isEmpty(levelScore)) {
					levelScore = "0";
				}
				long score = Long.parseLong(levelScore);
				int currentLevel = UserLevelUtil.getNewLevelByScore(score);
				tvCurrentLevel.setText("LV " + currentLevel);
			} catch (NumberFormatException e) {
			}
		} else {
			// With no user, the reset row is hidden and the email row takes the bottom background.
			rlResetPwdLayout.setVisibility(View.GONE);
			rlEmailLayout.setBackgroundResource(R.xml.bottom_bar_click);
		}

	}

	@Override
	public void onClick(View v) {
		// The detail button and the level row both open the score page; logout is attempted only
		// when a network is available.
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		case R.id.rlUserSexLayout:
			skipToUpdate(UPDATE_SEX_CODE);
			break;
		case R.id.ibtndetail:
		case R.id.rlLevelLayout:
			SkipToScoreDetail.skipToScorePage(this);
			break;
		case R.id.rlUpdateHeadPic:
			cropImageUtil.choicePhotoDialog(this);
			break;
		case R.id.rlUserNameLayout:
			skipToUpdate(UPDATE_NAME_CODE);
			break;
		case R.id.rlSignLayout:
			skipToUpdate(UPDATE_SIGN_CODE);
			break;
		case R.id.rlEmailLayout:
			skipToUpdate(UPDATE_EMAIL_CODE);
			break;
		case R.id.rlResetPwdLayout:
			// Opens RegisterActivity with type 1, reset type 3 and the flag false.
			getCode(1, 3);
			break;
		case R.id.btnExitLogin:
			if (UIApplication.application.isHasNetWork()) {
				new UserLoginExit().execute();
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		}
	}

	/**
	 * @param type
	 * @param resetType
	 */
	public void getCode(int type, int resetType) {
		RegisterActivity.launcher(this, type, resetType, false);
	}

	/**
	 * @param requestCode
	 */
	public void skipToUpdate(int requestCode) {
		// The editor reads the code from the extra to know which field to edit, and the same code
		// comes back to onActivityResult.
		Intent intent = new Intent(this, UserUpdateInforamtionLActivity.class);
		intent.putExtra("requestCode", requestCode);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1、2、3 are the photo picker's request codes
		if (1 == requestCode || 3 == requestCode || 2 == requestCode) {
			cropImageUtil.onActivityResult(this, requestCode, resultCode, data);
		} else {
			// Every non-picker result reloads the profile and flags the login UI for update,
			// whatever the resultCode.
			initUserinfo();
			UIApplication.getInstance().setLoginUpdateUI(true);
		}
	}

	/**
	 * 描述：上传图片
	 */
	public void uploadHeadImage() {
		// Shows the progress view, hides the arrow and makes the head row unclickable so a second
		// upload cannot start; uploadHeaderror undoes all three.
		if (UIApplication.application.isHasNetWork()) {
			llUploadPhoto.setVisibility(View.VISIBLE);
			ivHeadNexPage.setVisibility(View.GONE);
			rlUpdateHeadPic.setClickable(false);
			// The disk write runs off the main thread; the rest of the chain starts from this
			// thread.
			new Thread() {
				@Override
				public void run() {
					try {
						MediaFileManager.writeBitmapToDisk(headBitmap,
								localImagePath);
						// Checks that the write produced a file before any upload is attempted.
						if (new File(localImagePath).exists()) {

							if (ftpEntity != null) {
								uploadFile();
							} else {
								new GetSystemTask().execute();
							}
						} else {
							ToastView
									.showToast(R.string.str_upload_head_failed);
							uploadHeaderror();
						}
					} catch (Exception e) {

					}
				}
			}.start();

		} else {
			ToastView.showToast(R.string.str_upload_head_failed_becauseof_net);
		}
	}

	/**
	 * Restores the head row after failures, and also after the profile update finishes, whether it
	 * succeeded or not.
	 */
	public void uploadHeaderror() {
		llUploadPhoto.setVisibility(View.GONE);
		ivHeadNexPage.setVisibility(View.VISIBLE);
		rlUpdateHeadPic.setClickable(true);
	}

	/**
	 * 方法描述：上传头像
	 */

	public void uploadFile() {
		// The remote directory is FTP_HEAD_DIR plus UploadManager.getDirDate(), and the remote
		// path is built from the local path and that directory. Upload type 3 is sent, and
		// UploadListener receives the status.
		if (ftpEntity != null) {
			UploadManager uploadManager = new UploadManager();
			ftpEntity.setFtpCreateNewDir(FtpConfig.FTP_HEAD_DIR
					+ UploadManager.getDirDate());
			String remotePath = UploadManager.getFtpRemotePath(localImagePath,
					ftpEntity.getFtpCreateNewDir());
			UploadFileEntity uploadFileEntity = new UploadFileEntity();
			uploadFileEntity.setRemoteFilePath(remotePath);
			uploadFileEntity.setLocalFilePath(localImagePath);
			uploadFileEntity.setUploadFileType(3);
			uploadManager.uploadFile(uploadFileEntity, new UploadListener(),
					ftpEntity);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Key code 4 is KeyEvent.KEYCODE_BACK; it is consumed (true) and closes the screen through
		// back, while other keys use the default handling.
		switch (keyCode) {
		// back 后退
		case 4:
			back();
			break;

		default:
			// 默认
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void back() {
		// Finishes with no enter animation and a slide-out exit animation.
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view's reference to the displayed bitmap.
		ivUserPhoto.setImageBitmap(null);

	}

	public void recycleHead() {
		// Recycles the head bitmap through the image loader and clears the head state.
		UIApplication.application.getImageLoader().recycle(headBitmap);
		headBitmap = null;
		headRemotePath = "";
	}

	/**
	 * 退出接口
	 */
	public class UserLoginExit extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			// With no user entity, an empty uid is sent to the logout request.
			String uid = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			return WebResponse.userLoginExit(uid);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success it broadcasts the logout, clears the global user, and resets the stored
			// name, id ("0"), login model and app id. It removes create_scene_tag only when that
			// tag is 1, removes the follow-note records and then closes the screen.
			if (result) {
				UIApplication.getInstance().setHasFollowNote(false);
				loginBroadCast.sendLoginBroadCast(result);
				UIApplication.application.setUserEntity(null);
				SharedPreferencesDao.saveUserName(UIApplication.application,
						"");
				SharedPreferencesDao.saveUserId(UIApplication.application, "0");
				SharedPreferencesDao.savaLoginModel(
						UIApplication.application, "");
				SharedPreferencesDao.savaLoginModelAppId(
						UIApplication.application, "");
				if (SharedPreferencesDao.getHelpTag(
						UserInformationActivity.this,
						"create_scene_tag") == 1) {
					SharedPreferencesDao.remove(
							"create_scene_tag",
							UserInformationActivity.this);
				}
				// 去掉关注提示记录
				SharedPreferencesDao.remove("note_follow",
						UserInformationActivity.this);
				SharedPreferencesDao.remove("note_last_date",
						UserInformationActivity.this);
				back();

			} else {
				ToastView.showToast(R.string.exit_error);
			}

		}

	}

	/**
	 * Receives the cropped result. For a path such as "/x/a.jpg", localImagePath becomes
	 * HEAD_IMAGE_PATH + ".jpg"; an empty path leaves localImagePath as it was. The upload starts
	 * only when a bitmap is present.
	 */
	CropImageUtil.ICropImageCallBack cropImageCallBack = new CropImageUtil.ICropImageCallBack() {

		@Override
		public void result(MediaEntity mediaEntity) {
			if (mediaEntity != null) {
				try {
					String filePath = mediaEntity.getMediaPath();
					if (!TextUtils.isEmpty(filePath)) {
						localImagePath = FilePathUtil.HEAD_IMAGE_PATH
								+ filePath.substring(filePath.lastIndexOf("."));
					}
					headBitmap = mediaEntity.getBitmap();
					if (headBitmap != null) {
						uploadHeadImage();
					}
				} catch (Exception e) {
				}

			}
		}
	};

	/**
	 * Handles FTP status reports; the percent argument and any other statuses are ignored.
	 */
	public class UploadListener implements UploadManager.UploadCallBack {

		@Override
		public void callBack(UploadFileEntity uploadEntity,
				FtpUploadStatus uploadStatus, int percent) {
			try {
				if (FtpUploadStatus.CONNECT_FTP_ERROR == uploadStatus) {
					ToastView.showToast(getString(R.string.upload_connect_error));
					// This can run on the upload thread, so the head row is restored on the main thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							uploadHeaderror();
						}
					});
				} else if (FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS == uploadStatus
						|| FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS == uploadStatus
						|| FtpUploadStatus.FILE_EXITS == uploadStatus) {
					// The remote path is recorded before the update task runs, because that task
					// sends headRemotePath to the server.
					headRemotePath = uploadEntity.getRemoteFilePath();
					// 更新用户资料
					requstWebTask.execute();
					// The local copy is deleted once the upload has succeeded.
					File file = new File(localImagePath);
					if (file.exists()) {
						file.delete();
					}

				}
			} catch (Exception e) {

			}
		}
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		// Carries the update result from doInBackground to onPostExecute, since doInBackground
		// always returns null.
		boolean sendResult = false;

		@Override
		public void onProgressUpdate(Object currentResult) {
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			if (UIApplication.application != null) {
				String uid = "0";
				String sexTxt = "";
				UserEntity userEntity = UIApplication.application
						.getUserEntity();
				if (userEntity != null) {
					uid = userEntity.getId();
					sexTxt = userEntity.getUiSex();
				}
				if (TextUtils.isEmpty(sexTxt)) {
					sexTxt = "0";
				}
				// Sends uid ("0" with no user), three empty strings, the sex as a number (empty
				// counts as 0) and the new head path.
				sendResult = WebResponse.updateUserinfo(uid, "", "", "",
						Integer.parseInt(sexTxt), headRemotePath);
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> result, int currentPage,
				boolean hasMore) {
			// On success the new bitmap is shown and stored on the entity, and the entity's head
			// URL is cleared, so initUserinfo later uses the bitmap instead of the URL.
			if (sendResult) {
				ivUserPhoto.setImageBitmap(headBitmap);
				ToastView.showToast(R.string.str_upload_head_success);
				UIApplication.getInstance().getUserEntity()
						.setBitmap(headBitmap);
				UIApplication.getInstance().getUserEntity().setUiHeadImage("");
				UIApplication.getInstance().setLoginUpdateUI(true);
			} else {
				ToastView.showToast(R.string.str_upload_head_failed);
			}
			uploadHeaderror();

		}

	};

	/**
	 * Requests system parameters when no FTP settings are available; the result flag is passed
	 * from doInBackground to onPostExecute.
	 */
	public class GetSystemTask extends AsyncTask<Void, Void, Void> {
		boolean isResult = false;

		@Override
		protected Void doInBackground(Void... params) {
			isResult = WebResponse.getSysParam();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the FTP settings are decoded again and the upload continues; on failure a
			// toast is shown and the head row is restored.
			if (isResult) {
				parseFtp();
				uploadFile();
			} else {
				ToastView.showToast(R.string.str_upload_head_failed);
				uploadHeaderror();
			}
		}
	}

}
