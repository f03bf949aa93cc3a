/*
 * Settings screen whose rows are all dispatched through onClick. The push toggle is saved through
 * PushAcceptMsg, and the image-on-mobile-data toggle is saved as a 0/1 flag through
 * SharedPreferencesDao. The cache size is computed by CacheAsyncTask and cleared through
 * GetFileAllSizeUtil behind a progress dialog. The version row shows either the installed version
 * name or a new-version badge. The beginner guide is a NavigationView overlay during which touch
 * is disabled until introFinsh turns it back on, and the back key closes that overlay before
 * leaving the screen.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.app.update.UpdateApkVerUtil;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.PackageInfoManager;
import net.dravator.xwxc.dialog.TextSizeSettingDialog;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.navigation.NavigationView;
import net.dravator.xwxc.push.PushAcceptMsg;
import net.dravator.xwxc.web.cache.GetFileAllSizeUtil;

public class SettingActivity extends XwxcBaseActivity implements
		View.OnClickListener ,NavigationView.IIntroFinshListener{
	/**
	 * In-memory copy of the push setting, read in initWdiget and flipped on every tap before being
	 * saved.
	 */
	private boolean acceptMsg;
	private ImageButton ibtnBack;
	private ImageView ivNewVer;
	private RelativeLayout llSettingTextSize;
	private TextView tvVerCode;
	private TextView tvCacheSize;
	private TextView tvTitle;
	private UpdateApkVerUtil updateApkVerUtil;
	/**
	 * Created on the first showProgress call; hideProgress only dismisses it.
	 */
	private ProgressDialog progressDialog = null;
	private RelativeLayout llClearCache, llPicVisiable, llNewHand,
			llCommentMarket, llVerUpdate, llBindPush, llSuggestion,
			llRecommentApp, llAbout;
	private PushAcceptMsg pushAcceptMsg;
	private ImageView ivPushImg, ivNetWorkImg;
	private NavigationView ngviewintro=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		initWdiget();
	}

	public static void launcher(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);

	}

	public void initWdiget() {
		ngviewintro = (NavigationView) findViewById(R.id.ngviewintro);
		ngviewintro.setIntroFinshListener(this);

		llSettingTextSize = (RelativeLayout) findViewById(R.id.llSettingTextSize);
		llSettingTextSize.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_setting);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
		tvVerCode = (TextView) findViewById(R.id.tvVerCode);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		llBindPush = (RelativeLayout) findViewById(R.id.llBindPush);
		llBindPush.setOnClickListener(this);
		llPicVisiable = (RelativeLayout) findViewById(R.id.llPicVisiable);
		llPicVisiable.setOnClickListener(this);
		llClearCache = (RelativeLayout) findViewById(R.id.llClearCache);
		llClearCache.setOnClickListener(this);
		llVerUpdate = (RelativeLayout) findViewById(R.id.llVerUpdate);
		llVerUpdate.setOnClickListener(this);
		llNewHand = (RelativeLayout) findViewById(R.id.llNewHand);
		llNewHand.setOnClickListener(this);
		llCommentMarket = (RelativeLayout) findViewById(R.id.llCommentMarket);
		llCommentMarket.setOnClickListener(this);
		llSuggestion = (RelativeLayout) findViewById(R.id.llSuggestion);
		llSuggestion.setOnClickListener(this);
		llRecommentApp = (RelativeLayout) findViewById(R.id.llRecommentApp);
		String appstate = UIApplication.application.getAppstate();

		// The recommend-app row appears and reacts to taps only when the application state is "1";
		// otherwise it is hidden and its listener removed.
		if ("1".equals(appstate)) {
			llRecommentApp.setVisibility(View.VISIBLE);
			llRecommentApp.setOnClickListener(this);
		} else {
			llRecommentApp.setVisibility(View.GONE);
			llRecommentApp.setOnClickListener(null);
		}

		llAbout = (RelativeLayout) findViewById(R.id.llAbout);
		llAbout.setOnClickListener(this);

		ivPushImg = (ImageView) findViewById(R.id.ivPushImg);
		ivNetWorkImg = (ImageView) findViewById(R.id.ivNetWorkImg);
		initStauts();

		ivNewVer = (ImageView) findViewById(R.id.ivNewVer);
		updateApkVerUtil = UIApplication.application.getUpdateApkVerUtil();
		// When a newer version is known, the badge replaces the version text.
		if (UIApplication.application.isHasNewVer()) {
			tvVerCode.setVisibility(View.GONE);
			ivNewVer.setVisibility(View.VISIBLE);
		} else {
			ivNewVer.setVisibility(View.GONE);
			tvVerCode.setVisibility(View.VISIBLE);
			tvVerCode.setText(String.format(
					getString(R.string.setting_ver_code),
					PackageInfoManager.getPackageInfo().versionName));
		}

		// The cache size is measured off the UI thread; the row reads "0.0M" until the result
		// arrives.
		new CacheAsyncTask().execute();

		pushAcceptMsg = new PushAcceptMsg();
		acceptMsg = pushAcceptMsg.isAcceptMsg(this);
		if (acceptMsg) {
			ivPushImg.setImageResource(R.drawable.btn_open);
		} else {
			ivPushImg.setImageResource(R.drawable.btn_close);
		}
	}

	private void showProgress(int resid) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "",
					this.getString(resid), true, false);
		}
	}

	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		case R.id.llSettingTextSize:
			TextSizeSettingDialog.settingDialog(this);
			break;
		case R.id.llBindPush:
			acceptMsg = !acceptMsg;
			if (acceptMsg) {
				ivPushImg.setImageResource(R.drawable.btn_open);
				pushAcceptMsg.pushAccept(this, true);
			} else {
				ivPushImg.setImageResource(R.drawable.btn_close);
				pushAcceptMsg.pushAccept(this, false);
			}
			break;
		case R.id.llPicVisiable:
			// A stored 0 becomes 1 and any other value becomes 0, while initStauts shows "open"
			// only for exactly 1.
			if (SharedPreferencesDao.getIsWifiOrThreeGTag(this) == 0) {
				ivNetWorkImg.setImageResource(R.drawable.btn_open);
				SharedPreferencesDao.saveWifiORThreeGTag(this, 1);
			} else {
				ivNetWorkImg.setImageResource(R.drawable.btn_close);
				SharedPreferencesDao.saveWifiORThreeGTag(this, 0);
			}
			// Makes the application re-read the flag just saved, so image loading follows the new
			// choice.
			UIApplication.getInstance().initIsShowImg();
			break;
		case R.id.llClearCache:
			String strCacheSize = tvCacheSize.getText().toString();
			// The check relies on the exact text "0.0M", which CacheAsyncTask writes for an empty
			// cache and clearFinsh writes after clearing.
			if ("0.0M".equals(strCacheSize)) {
				ToastView.showToast(R.string.no_need_clear_cache);
				return;
			}
			GetFileAllSizeUtil.getFileAllSizeUnits().clearBuffer(this,
					new GetFileAllSizeUtil.IClearCacheListener() {

						@Override
						public void startClearCache() {
							showProgress(R.string.str_clearing_cache);
						}

						@Override
						public void clearFinsh() {
							hideProgress();
							tvCacheSize.setText("0.0M");
							ToastView.showToast(R.string.str_clear_finish);
						}

					});
			break;
		case R.id.llVerUpdate:
			if (UIApplication.application.isHasNetWork()) {
				// A new update check starts only while no update service is running; otherwise the
				// user is asked to retry later.
				if (!UIApplication.application.isRunningService()) {
					updateApkVerUtil.clickUpdateVerCheck(this);
				}else {
					ToastView.showToast("正在更新，请稍候重新尝试升级");
				}
				
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		case R.id.llNewHand:
			// Touch stays off while the guide overlay is shown; introFinsh turns it back on.
			setTouch(false);
			ngviewintro.setVisibility(View.VISIBLE);
			break;
		case R.id.llCommentMarket:
			gotoMargetComment();
			break;
		case R.id.llSuggestion:
			SuggestionActivity.launcher(this);
			break;
		case R.id.llAbout:
			AboutActivity.launcher(this);
			break;
		case R.id.llRecommentApp:
			RecommentAppActivity.launcher(this);
			break;

		}
	}

	/**
	 * Opens the store page for this app's own package; if no app can handle the market link,
	 * startActivity throws and a toast appears instead.
	 */
	private void gotoMargetComment() {
		Uri uri = Uri
				.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			ToastView.showToast(R.string.str_no_market);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// With the guide visible, back only closes the guide and returns false, so the event is
		// not marked as consumed; otherwise the screen closes and true is returned, and other keys
		// get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ngviewintro.getVisibility()==View.VISIBLE){
				ngviewintro.close();
				result=false;
			}else{
				back();
				result=true;
			}
		}
			
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void back() {
		finish();
		// No enter animation; the closing screen slides out to the right.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * Sets the network-image icon to match the stored flag, showing "open" only when it is 1.
	 */
	public void initStauts() {
		if (SharedPreferencesDao.getIsWifiOrThreeGTag(this) == 1) {
			ivNetWorkImg.setImageResource(R.drawable.btn_open);
		} else {
			ivNetWorkImg.setImageResource(R.drawable.btn_close);
		}
	}
	
	//新手引导完成
	@Override
	public void introFinsh() {
		setTouch(true);
	}

	class CacheAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tvCacheSize.setText("0.0M");
		}

		@Override
		protected String doInBackground(Void... args) {
			// The size is in bytes; for example 5,242,880 bytes divided by 1,048,576 gives 5.0,
			// which is passed to the format string.
			long cacheSize = UIApplication.application.getImageLoader()
					.getCacheSize();

			String strCacheSize = "0.0M";
			if (cacheSize > 0) {
				String strCacheSizeFormat = getString(R.string.cache_size_format);
				strCacheSize = String.format(strCacheSizeFormat, cacheSize
						/ (float) (1024 * 1024));
			}
			return strCacheSize;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			tvCacheSize.setText(result);
			// Also dismisses any progress dialog still showing; with no dialog this does nothing.
			hideProgress();
		}
	}
}
