/*
 * Checks a server for a newer app version and reacts in one of three modes: an automatic check
 * that runs only while the application's auto-check flag is unset, a user-clicked check with a
 * spinner, or a silent check that reports only through ICheckNewVerCallBack. Each entry method
 * stores the Activity and mode in fields. requestWebVerinfo then starts an UpdateAsyncTask, whose
 * result comes back through requestWebUpdateResultCallBack to checkUpdateVer. That method parses
 * the state and type strings, sets hasNewVer and the application-wide flag, and either downloads
 * silently or shows the optional, forced or up-to-date dialog. Because context, curr_update_type
 * and progressDialog are shared fields, a second check started before the first returns changes
 * how the first result is handled.
 */
package net.dravator.app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.FileRwUtil;
import net.dravator.xwxc.util.FilePathUtil;

public class UpdateApkVerUtil implements IUpdateVerDAO {
	/**
	 * Starts true, and with that value requestWebVerinfo shows the offline toast only for
	 * click-triggered checks.
	 */
	private boolean isForgetVerCheck = true;
	/**
	 * 自动更新 标志
	 */
	private final int UPDATE_AUTO_TYPE = 1;
	/**
	 * 点击版本更新 标志
	 */
	private final int UPDATE_CLICK_TYPE = 2;
	/**
	 * 首页传过来的没有版本升级提示的类型
	 */
	private final int UPDATE_VER_CHECK_TYPE = 3;
	/**
	 * Mode of the check in progress, one of the three constants above, and 0 until an entry method
	 * runs; checkUpdateVer reads it when the result arrives, so it picks the branch that handles
	 * that result.
	 */
	private int curr_update_type = 0;
	private ICheckNewVerCallBack CheckNewVerCallBack;
	private Activity context;

	/**
	 * True after a response with update state 1 or 2, false after any other evaluated response; it
	 * keeps its old value when no response is evaluated.
	 */
	private boolean hasNewVer = false;
	/**
	 * Spinner handed to the next UpdateAsyncTask; it is null for automatic checks and is cleared
	 * once a result arrives.
	 */
	private ProgressDialog progressDialog;

	public interface ICheckNewVerCallBack {
		public void hasNewVer(boolean hasNewVer);
	}

	public interface RequestWebUpdateResultCallBack {
		public void webUpdateRequestResult(UpdateApkVerinfo updateApkVerinfo);
	}

	public void autoUpdateVerCheck(Activity mContext) {
		this.context = mContext;
		// The application flag is set before the request, so later calls skip the check even if
		// this one fails or the device is offline.
		if (!(UIApplication.application.isHasAutoCheckUpdate())) {
			UIApplication.application.setHasAutoCheckUpdate(true);
			curr_update_type = UPDATE_AUTO_TYPE;
			progressDialog = null;
			requestWebVerinfo(mContext);
		}
	}

	public void clickUpdateVerCheck(Activity mContext) {
		// context must be set before createUpdateDialog, which builds the spinner from it.
		this.context = mContext;
		progressDialog = createUpdateDialog();
		curr_update_type = UPDATE_CLICK_TYPE;
		requestWebVerinfo(mContext);
	}

	/**
	 * 没有更新提示窗体的地方 比如首页请用这个方法
	 * 
	 * @param mContext
	 */
	public void checkNewVerNoAlert(Activity mContext) {
		this.context = mContext;
		// progressDialog is not touched here; after a completed check it is null, so no spinner
		// shows.
		curr_update_type = UPDATE_VER_CHECK_TYPE;
		requestWebVerinfo(mContext);
	}

	public void requestWebVerinfo(Context mContext) {
		// When offline, no task starts, so checkUpdateVer never runs and hasNewVer keeps its
		// previous value.
		if (UpdateNetWorkUtil.netWorkConnection(mContext)) {
			UpdateAsyncTask updateAsyncTask = new UpdateAsyncTask(
					requestWebUpdateResultCallBack, progressDialog);
			updateAsyncTask.execute();
		} else {
			if (!(isForgetVerCheck) || curr_update_type == UPDATE_CLICK_TYPE) {
				ToastView.showToast(R.string.network_error);
			}
		}
	}

	RequestWebUpdateResultCallBack requestWebUpdateResultCallBack = new RequestWebUpdateResultCallBack() {

		@Override
		public void webUpdateRequestResult(UpdateApkVerinfo mUpdateApkVerinfo) {
			// The task has already dismissed the spinner; dropping the reference keeps a later
			// check from reusing it.
			progressDialog = null;
			checkUpdateVer(mUpdateApkVerinfo);

		}
	};

	/**
	 * 版本比较：作用：是否提示升级 0：不更新 1：选择更新 2：强制更新 viUpdateType=1，首页定时比较。0，手动点击
	 * 
	 * @param updateApkVerinfo
	 */
	@Override
	public void checkUpdateVer(UpdateApkVerinfo updateApkVerinfo) {
		try {
			if (null != updateApkVerinfo) {
				/**
				 * 自动检查更新
				 */
				String updateTypeFlag = updateApkVerinfo.getViUpdateType();

				// Missing type or state strings count as 0. A non-numeric value throws
				// NumberFormatException, which is caught below and ends the method with no further
				// action.
				if (TextUtils.isEmpty(updateTypeFlag)) {
					updateTypeFlag = "0";
				}

				int updateType = Integer.parseInt(updateTypeFlag);

				String updateFlag = updateApkVerinfo.getViUpdateState();
				if (TextUtils.isEmpty(updateFlag)) {
					updateFlag = "0";
				}

				int updateState = Integer.parseInt(updateFlag);

				if (updateState == 1 || updateState == 2) {
					hasNewVer = true;
				} else {
					hasNewVer = false;
				}

				// With no update pending, the downloaded-package directory at DOWNLOAD_APP is
				// deleted.
				if (!hasNewVer) {
					File path = new File(FilePathUtil.DOWNLOAD_APP);
					if (path.exists()) {
						FileRwUtil.removeFileByDir(path.getPath());
					}
				}

				// Silent path, taken only by an automatic check whose server type is also 1; any
				// other combination, including an automatic check with server type 0, goes to the
				// dialog branch.
				if (curr_update_type == UPDATE_AUTO_TYPE
						&& updateType == UPDATE_AUTO_TYPE) {
					String url = updateApkVerinfo.getViAppUrl();
					// The file name is the text after the last slash, e.g. .../pkg/app-2.apk gives
					// app-2.apk; with no slash, lastIndexOf is -1 and the whole URL is used.
					String appName = TextUtils.isEmpty(url) ? "" : url
							.substring(url.lastIndexOf("/") + 1);
					File currFile = new File(FilePathUtil.DOWNLOAD_APP
							+ appName);
					UIApplication.getInstance().setHasNewVer(hasNewVer);
					String upLength = updateApkVerinfo.getViLength();
					long upLengthLong = 0;
					if (!(TextUtils.isEmpty(upLength))) {
						upLengthLong = Long.parseLong(upLength);
					}
					// A download starts only if the local copy is missing or its size differs from
					// viLength (0 when empty), an update exists, the URL is set and the network
					// type code is 1. For example, a 5000-byte file with viLength 5000 is kept.
					if ((!(currFile.exists()) || currFile.length() != upLengthLong)
							&& hasNewVer && !(TextUtils.isEmpty(url))) {
						if (UIApplication.getInstance()
								.getNetWorkTypeCode() == 1) {
							DownLoadApk.downloadApk(context, 3, url,
									upLength);
						}
					}
				} else {
					String newCode = updateApkVerinfo.getViUpdateCode();
					if (TextUtils.isEmpty(newCode)) {
						newCode = "0";
					}
					// States other than 0, 1 and 2 match no case, so hasNewVer stays false from
					// above.
					switch (updateState) {
					case 0:
						hasNewVer = false;
						// Only a clicked check reports being up to date; automatic and silent
						// checks stay quiet.
						if (curr_update_type == UPDATE_CLICK_TYPE) {
							noNewVerDialog(updateApkVerinfo, context);
						}
						break;
					case 1:
						hasNewVer = true;
						String forgetVerCode = UpdateSharePreferencesImpl
								.getForgetVerCode(context);
						// A stored skipped code hides the optional prompt. For example, newCode 25
						// with stored 25 shows the dialog only on a click, calls back on a silent
						// check, and on an automatic check returns before the application flag is
						// updated.
						if (!(forgetVerCode.equals(newCode))) {
							choiceUpdate(updateApkVerinfo);
							// A silent check that is not skipped both shows the choice dialog and
							// calls back.
							if (curr_update_type == UPDATE_VER_CHECK_TYPE
									&& CheckNewVerCallBack != null) {
								CheckNewVerCallBack.hasNewVer(true);
							}
						} else {
							if (curr_update_type == UPDATE_CLICK_TYPE) {
								choiceUpdate(updateApkVerinfo);
							} else if (curr_update_type == UPDATE_VER_CHECK_TYPE) {
								if (CheckNewVerCallBack != null) {
									CheckNewVerCallBack.hasNewVer(true);
								}
							} else {
								return;
							}
						}
						break;
					case 2:
						hasNewVer = true;
						// Forced updates show their dialog in every mode.
						mustUpdate(updateApkVerinfo);
						break;
					}
					// Publishes the result application-wide; the early return above skips this
					// step.
					UIApplication.getInstance().setHasNewVer(hasNewVer);

				}

			}
		} catch (NumberFormatException e) {

		}
	}

	/**
	 * 有更新，用户自己选择
	 * 
	 * @param updateApkVerinfo
	 */
	public void choiceUpdate(final UpdateApkVerinfo updateApkVerinfo) {
		// Any exception while building or showing the dialog is swallowed, and no dialog appears.
		try {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.update_ver_dialog, null);

			TextView tvUpdateContent = (TextView) layout
					.findViewById(R.id.tvUpdateContent);
			final CheckBox ckForgetVer = (CheckBox) layout
					.findViewById(R.id.ckForgetVer);

			tvUpdateContent.setText(updateApkVerinfo.getViContent());
			String title = updateApkVerinfo.getViTitle();

			if (TextUtils.isEmpty(title)) {
				title = context.getResources().getString(
						R.string.str_ver_update);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(layout);
			builder.setTitle(title);
			// "Later" still pre-fetches the package in download mode 3 when the local file is
			// missing or its size differs from viLength and the network type code is 1.
			builder.setNegativeButton(R.string.str_yihouzaishuo,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String apkUrl = updateApkVerinfo.getViAppUrl();
							String appName = apkUrl.substring(apkUrl
									.lastIndexOf("/") + 1);
							File currFile = new File(FilePathUtil.DOWNLOAD_APP
									+ appName);
							String upLength = updateApkVerinfo
									.getViLength();
							long upLengthLong = 0;
							if (!(TextUtils.isEmpty(upLength))) {
								upLengthLong = Long
										.parseLong(upLength);
							}
							if (!(currFile.exists())
									|| currFile.length() != upLengthLong) {
								if (UIApplication.getInstance()
										.getNetWorkTypeCode() == 1) {
									DownLoadApk
											.downloadApk(
													context,
													3,
													apkUrl, upLength);
								}
							}
							dialog.dismiss();

						}
					});

			// "Upgrade" starts download mode 4 with the declared length; an empty URL only shows
			// an error toast.
			builder.setPositiveButton(R.string.str_shengji,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String apkUrl = updateApkVerinfo.getViAppUrl();
							if (!(TextUtils.isEmpty(apkUrl))) {
								DownLoadApk
										.downloadApk(
												context,
												4,
												apkUrl, updateApkVerinfo
														.getViLength());
							} else {
								ToastView
										.showToast(R.string.str_download_app_error);
							}
							dialog.dismiss();

						}
					});

			String forgetVerCode = UpdateSharePreferencesImpl
					.getForgetVerCode(context);
			final String webApkVer = updateApkVerinfo.getViUpdateCode();
			// The checkbox starts checked when this version is the one stored as skipped. Toggling
			// it stores this version code or an empty string, which checkUpdateVer compares
			// against.
			ckForgetVer.setChecked(webApkVer.equals(forgetVerCode));

			ckForgetVer
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								UpdateSharePreferencesImpl.saveForgetVerCode(
										context, webApkVer);
							} else {
								UpdateSharePreferencesImpl.saveForgetVerCode(
										context, "");
							}

						}
					});

			if (null != context) {
				builder.create().show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 没有最新版本
	 * 
	 * @param updateApkVerinfo
	 * @param context
	 */
	public void noNewVerDialog(UpdateApkVerinfo updateApkVerinfo,
			final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.update_ver_dialog, null);
		LinearLayout llUpdateStatusLayout = (LinearLayout) layout
				.findViewById(R.id.llUpdateStatusLayout);
		// Hides the status row, leaving only the message and the acknowledge button.
		llUpdateStatusLayout.setVisibility(View.GONE);
		TextView tvUpdateContent = (TextView) layout
				.findViewById(R.id.tvUpdateContent);

		// The message is the resource string followed by the server's update code, e.g. the prefix
		// plus 25.
		tvUpdateContent.setText(context.getResources().getString(
				R.string.str_latest_current_ver)
				+ updateApkVerinfo.getViUpdateCode());

		String title = updateApkVerinfo.getViTitle();

		if (TextUtils.isEmpty(title)) {
			title = context.getResources().getString(R.string.str_ver_update);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		builder.setTitle(title);
		builder.setNegativeButton(R.string.str_known,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		if (null != context) {
			try {
				builder.create().show();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 强制更新 点击按钮下载，然后退出应用
	 * 
	 * @param updateApkVerinfo
	 */
	public void mustUpdate(final UpdateApkVerinfo updateApkVerinfo) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.update_ver_dialog, null);
		LinearLayout llUpdateStatusLayout = (LinearLayout) layout
				.findViewById(R.id.llUpdateStatusLayout);
		llUpdateStatusLayout.setVisibility(View.GONE);
		String title = updateApkVerinfo.getViTitle();

		if (TextUtils.isEmpty(title)) {
			title = context.getResources().getString(R.string.str_ver_shengji);

		}

		TextView tvUpdateContent = (TextView) layout
				.findViewById(R.id.tvUpdateContent);
		tvUpdateContent.setText(updateApkVerinfo.getViContent());

		Dialog dialog = new Dialog(context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the back key and outside taps cannot close it; only the upgrade
		// button does.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.str_shengji,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String apkUrl = updateApkVerinfo.getViAppUrl();
						if (!(TextUtils.isEmpty(apkUrl))) {
							DownLoadApk.downloadApk(context,
									4, apkUrl,
									updateApkVerinfo.getViLength());
						} else {
							ToastView
									.showToast(R.string.str_download_apk_error);
						}
						// Whether or not a download started, the button dismisses the dialog and
						// calls onTerminate on the application.
						dialog.dismiss();
						UIApplication.application.onTerminate();
					}
				});

		try {
			if (null != context) {
				builder.create().show();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 用户点击检测更新，系统会弹出一个对话框提示用户正在检查更新。
	 * 
	 * @return
	 */
	public ProgressDialog createUpdateDialog() {
		// The spinner is only built here; UpdateAsyncTask shows it before the request and
		// dismisses it when the request completes.
		ProgressDialog progressUpdata = new ProgressDialog(context);
		progressUpdata.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressUpdata.setMessage(context.getResources().getString(
				R.string.str_checking));
		return progressUpdata;
	}

	/**
	 * 取消进度条
	 */
	public void dimissProgressDialog() {
		// Does nothing when no spinner exists or it is already hidden.
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	public void setCheckNewVerCallBack(ICheckNewVerCallBack checkNewVerCallBack) {
		// Used only by UPDATE_VER_CHECK_TYPE results with state 1, and only ever called with true.
		CheckNewVerCallBack = checkNewVerCallBack;
	}

	public boolean isHasNewVer() {
		return hasNewVer;
	}

}
