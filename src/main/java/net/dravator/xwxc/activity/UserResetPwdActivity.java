/*
 * Lets the user set a new password for a phone number, either as a reset or, when started with
 * resetType 3, as a change made from settings. initWidget reads the intent extras and picks the
 * title, and checkInput validates the two fields. onClick then hides the submit button, shows a
 * progress layout and runs requstWebTask. The lister sends the phone and the trimmed new password
 * in the background; on success it stores the password and closes the screen, and for a change it
 * also clears the logged-in user so they must sign in again. The button is restored after every
 * response.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.util.LoginBroadCast;
import net.dravator.xwxc.web.WebResponse;

/**
 * 重置密码
 */
public class UserResetPwdActivity extends XwxcBaseActivity implements
		View.OnClickListener {

	/** 返回键 */
	private ImageButton ibtnBack;
	/* 标题 */
	private TextView tvTitle;
	/** 重复新密码 */
	private EditText etRepeatNewPwd;
	/** 新密码 */
	private EditText etNewPwd;
	/**提交*/
	private Button btnResetPwd = null;

	/* 异步请求网络数据 */
	private RequstWebTask requstWebTask;
	/**
	 * Phone number from the launching intent, sent with the new password to identify the account.
	 */
	private String phone;
	private RelativeLayout rlSubmitBgLayout;
	/**
	 * True only for resetType 3; decides whether a successful update also logs the user out.
	 */
	private boolean updatePwd = false;
	/**3：设置里的修改密码*/
	private  int resetType;
	private LoginBroadCast loginBroadCast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_activity);
		initWidget();
	}

	/**
	 * Both launchers cast context to Activity and finish it after starting this screen, which
	 * removes the caller from the back stack; this form leaves resetType at its default 0, which
	 * selects the reset title.
	 */
	public static void launcher(Context context, String phone) {
		Intent intent = new Intent(context, UserResetPwdActivity.class);
		intent.putExtra("phone", phone);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
		((Activity) context).finish();
	}

	public static void launcher(Context context, String phone,
			int resetType) {
		Intent intent = new Intent(context, UserResetPwdActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("resetType", resetType);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
		((Activity) context).finish();
	}
	public void initWidget() {
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etRepeatNewPwd = (EditText) findViewById(R.id.etRepeatNewPwd);
		btnResetPwd = (Button) findViewById(R.id.btnResetPwd);
		btnResetPwd.setOnClickListener(this);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.register_value));

		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);

		phone = getIntent().getStringExtra("phone");
		resetType = getIntent().getIntExtra("resetType", 0);
		//3:修改密码
		if(3 == resetType){
			updatePwd = true;
			tvTitle.setText(R.string.str_update_password);
		}else{
			updatePwd = false;
			tvTitle.setText(R.string.str_reset_password);
		}
		rlSubmitBgLayout = (RelativeLayout)findViewById(R.id.rlSubmitBgLayout);
		// The broadcast helper is used after a successful password change to announce the login
		// result.
		loginBroadCast = new LoginBroadCast(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.btnResetPwd:
			if(checkInput()){
				// The button is hidden while the request runs so it cannot be pressed again;
				// onPostExecute restores it.
				if(UIApplication.application.isHasNetWork()){
					rlSubmitBgLayout.setVisibility(View.VISIBLE);
					btnResetPwd.setVisibility(View.GONE);
					requstWebTask.execute();
				}else{
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public boolean checkInput(){
		boolean check = false;
		String newPwdStr = etNewPwd.getText().toString().trim();
		String repeatNewPwd = etRepeatNewPwd.getText().toString().trim();
		if(TextUtils.isEmpty(newPwdStr)){
			ToastView.showToast(R.string.str_input_password);
		}else{
			// Lengths from 6 to 20 characters pass after trimming; for example, the 5-character
			// "abc12" shows the range toast. The repeat field must match exactly, and only then is
			// true returned. Each failing check shows one toast and stops there.
			if(newPwdStr.length() < 6 || newPwdStr.length() > 20){
				ToastView.showToast(R.string.str_password_between_six_and_twenty);
			}else{
				if(!repeatNewPwd.equals(newPwdStr)){
					ToastView.showToast(R.string.str_password_not_same);
				}else{
					check = true;
				}
			}
		}
		return check;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through finishactivity and then still reaches the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/** 更新用户数据 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		
		// Set on the background step and read in onPostExecute, carrying the server's answer
		// between the two callbacks.
		boolean updateResult = false;

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// 更新请求
			updateResult = WebResponse.resetPwd(phone,
					etNewPwd.getText().toString().trim());
			// No list is produced; the outcome travels through updateResult.
			return null;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			if(updateResult){
				// For a password change, the cached user and the saved identity are wiped so a new
				// login is required. The user id is reset to "0", the name and login model values
				// are emptied, and the note follow data is removed.
				if(updatePwd){
					ToastView.showToast(R.string.str_update_and_login_again);
					
					loginBroadCast.sendLoginBroadCast(updateResult);
					
					UIApplication.getInstance().setHasFollowNote(false);
					UIApplication.getInstance().setUserEntity(null);
					SharedPreferencesDao.saveUserName(UIApplication.application, "");
					SharedPreferencesDao.saveUserId(UIApplication.application, "0");
					SharedPreferencesDao.savaLoginModel(UIApplication.application, ""); 
					SharedPreferencesDao.savaLoginModelAppId(UIApplication.application, "");
					if(SharedPreferencesDao.getHelpTag(UserResetPwdActivity.this, "create_scene_tag") ==  1){
						SharedPreferencesDao.remove("create_scene_tag", UserResetPwdActivity.this);
					}
					SharedPreferencesDao.remove("note_follow", UserResetPwdActivity.this);
					SharedPreferencesDao.remove("note_last_date", UserResetPwdActivity.this);
					
				}else{
					ToastView.showToast(R.string.str_update_password_success);
				}
				// The password is stored on both the reset and the change paths, before the screen
				// closes.
				SharedPreferencesDao.saveUserPwd(UserResetPwdActivity.this, etNewPwd.getText().toString());
				finishactivity();
			}else{
				ToastView.showToast(R.string.str_update_password_failed);
			}
			// Restored whether the request succeeded or failed, so a failed attempt can be
			// retried.
			rlSubmitBgLayout.setVisibility(View.GONE);
			btnResetPwd.setVisibility(View.VISIBLE);
		}
	};
	
	
}
