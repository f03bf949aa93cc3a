/*
 * Final step of registration: it takes the phone number passed in by the code screen plus a name
 * and password, and registers them through WebResponse.userRegister. On success the returned user
 * is stored both in the application and in shared preferences. A click on btncompany runs
 * checkInput and checks the network, then shows the progress layout and runs requstWebTask. The
 * listener's onPostExecute restores the button whatever the outcome.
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
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.web.WebResponse;

/**
 * 注册信息
 */
public class RegisterInfomationctivity extends XwxcBaseActivity implements View.OnClickListener {
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private RequstWebTask requstWebTask;
	private EditText etInputName;
	private EditText etInputPwd;
	private Button btncompany=null;
	private RelativeLayout rlSubmitBgLayout;
	private String phoneNum;

	//请求网络
	RequstWebTask.IAsyncTaskLister asyncTaskLister=new RequstWebTask.IAsyncTaskLister() {
		// Set in doInBackground and read in onPostExecute; null there is treated as a failed
		// registration.
		UserEntity userEntity;
		@Override
		public void onProgressUpdate(Object object) {}
		@Override
		public void onPreExecute() {}
		
		@Override
		public List<Object> doInBackground(int currentPage) {
			// Name and password are trimmed the same way checkInput trimmed them, so the values
			// checked are the values sent.
			userEntity=WebResponse.userRegister(phoneNum, etInputName.getText().toString().trim(), etInputPwd.getText().toString().trim());
			return null;
		}
		
		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			if (userEntity!=null) {
				ToastView.showToast(R.string.register_success_value);
				//保存用户信息
				UIApplication.application.setUserEntity(userEntity);
				// Reads the entity back from the application, so the saved account, id and
				// password are the ones the application now holds.
				UserEntity userEntity=UIApplication.application.getUserEntity();
				if (userEntity!=null) {
					SharedPreferencesDao.saveUserName(RegisterInfomationctivity.this, userEntity.getUiAccount());
					SharedPreferencesDao.saveUserId(RegisterInfomationctivity.this, userEntity.getId());
					SharedPreferencesDao.saveUserPwd(RegisterInfomationctivity.this, userEntity.getUiPwd());
				}
				// The screen closes only on success; on failure the user stays here to retry.
				finishactivity();
			}else {
				ToastView.showToast(R.string.register_failed_value);
			}
			rlSubmitBgLayout.setVisibility(View.GONE);
			btncompany.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * Finishes the caller, so back from this screen does not return to the code screen.
	 */
	public static void launcher(Context context,String phoneNum) {
		Intent intent=new Intent(context, RegisterInfomationctivity.class);
		intent.putExtra("phoneNum",phoneNum);
		((Activity)context).startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		((Activity)context).finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_infomation_activity);
		initWidget();
		
	}

	/**
	 * 初始化
	 */
	public void initWidget() {
		etInputName=(EditText) findViewById(R.id.etInputName);
		etInputPwd=(EditText) findViewById(R.id.etInputPwd);
		btncompany=(Button) findViewById(R.id.btncompany);
		btncompany.setOnClickListener(this);
		ibtnBack=(ImageButton) findViewById(R.id.ibtnBack);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.register_value));
		//传值过来
		phoneNum=getIntent().getStringExtra("phoneNum");
		
		//请求网络
	    requstWebTask=new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		rlSubmitBgLayout=(RelativeLayout) findViewById(R.id.rlSubmitBgLayout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.btncompany:
			if (checkInput()) {
				if(UIApplication.application.isHasNetWork())
				{
					// The progress layout is shown here rather than in onPreExecute, which does
					// nothing.
					rlSubmitBgLayout.setVisibility(View.VISIBLE);
					btncompany.setVisibility(View.GONE);
					requstWebTask.execute();
				}else {
					ToastView.showToast(R.string.network_error);
				}	
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * The name is checked first, then the password, whose trimmed length must be 6 to 20; for
	 * example "  abc12 " trims to 5 characters and gets the six-to-twenty toast, while a
	 * 20-character password passes.
	 */
	public boolean checkInput() {//校验
		if (TextUtils.isEmpty(etInputName.getText().toString().trim())) {
			ToastView.showToast(R.string.str_input_name);
		}else {
			String pwd=etInputPwd.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				ToastView.showToast(R.string.str_input_password);
			}else if(pwd.length()<6||pwd.length()>20){
				ToastView.showToast(R.string.str_password_between_six_and_twenty);
			}else{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
