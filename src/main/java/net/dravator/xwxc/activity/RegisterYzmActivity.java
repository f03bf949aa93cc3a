/*
 * Second step shared by registration, password reset and phone binding: the user enters the code
 * sent to phoneNum, and a countdown controls when a new code can be requested. One RequstWebTask
 * serves two requests, and onClick sets isCheckCode before execute so doInBackground either
 * verifies the code or resends it. A verified code leads to RegisterInfomationctivity for type 0
 * or UserResetPwdActivity for type 1; for type 2 it binds the number to the signed-in user.
 * TimeCalcThread posts each remaining second to handler, which updates the wait text on the main
 * thread and shows the resend button at zero. onStop and onRestart pause and resume this
 * countdown.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import net.dravator.xwxc.web.WebResponse;

/**
 * 注册验证码
 */
public class RegisterYzmActivity extends XwxcBaseActivity implements View.OnClickListener {
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private RequstWebTask requstWebTask;
	private EditText etInputYzm;
	private Button btnNext=null;
	private ImageButton ibtnrepeatyzm=null;
	private TextView tvshowyzm=null;
	private TextView tvCodePhone;
	private RelativeLayout rlSubmitBgLayout;
	/**
	 * Cleared in onStop and set again in onRestart; while it is false the countdown thread skips
	 * its sleeps and messages.
	 */
	private boolean isExucte=true;
	/**
	 * Chooses the branch in both doInBackground and onPostExecute: true for a code check, false
	 * for a resend.
	 */
	private boolean isCheckCode=false;
	private TimeCalcThread timeCalcThread;
	/**
	 * Set only when the handler receives 0, so onRestart can tell whether the countdown reached
	 * its end.
	 */
	private boolean timeCalcDone=false;
	private String phoneNum;
	private int type,resetType;

	//请求网络
	RequstWebTask.IAsyncTaskLister asyncTaskLister=new RequstWebTask.IAsyncTaskLister() {
		boolean checkCode=false;
		boolean bindPhone=false;
		int resultCode=0;
		@Override
		public void onProgressUpdate(Object object) {}
		@Override
		public void onPreExecute() {}
		
		@Override
		public List<Object> doInBackground(int currentPage) {
			if (isCheckCode) {
				checkCode=WebResponse.checkCodeByPhoneNum(phoneNum, etInputYzm.getText().toString());
				// For type 2 this reads the signed-in user's id, so the binding flow relies on a
				// user being set in the application.
				if (checkCode&&type==2) {
					String uid=UIApplication.application.getUserEntity().getId();
					bindPhone=WebResponse.updatePhone(uid, phoneNum);
				}
			}else{//重新发送验证码
				resultCode=WebResponse.sendCodeByPhoneNum(phoneNum, type);
			}
			return null;
		}
		
		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			if (isCheckCode) {
				if (checkCode) {
					switch (type) {
					case 0:
						RegisterInfomationctivity.launcher(RegisterYzmActivity.this, phoneNum);
						break;
					case 1:
						UserResetPwdActivity.launcher(RegisterYzmActivity.this, phoneNum,resetType);
						
						break;
					case 2:
						if (bindPhone) {
							ToastView.showToast(R.string.mobile_binding_success_value);
							// Updates the in-memory user so later reads, such as the phone match
							// in RegisterActivity, see the new number.
							UIApplication.application.getUserEntity().setUiPhone(phoneNum);
							finishactivity();
						}else {
							ToastView.showToast(R.string.mobile_binding_failed_value);
						}
						
						break;
					default:
						break;
					}
				}else {
					ToastView.showToast(R.string.yz_shengfen_failed);
				}
			}else {//重新发送验证码
				// For a resend, result 1 restarts the countdown; 2 shows a message only for type 0
				// and 3 only for type 1; any other value shows send-failed.
				switch (resultCode) {
				case 1:
					ToastView.showToast(R.string.yzm_have_send_value);
					startTimeCalc();
					break;
				case 2:
					if (type==0) {
						ToastView.showToast(R.string.mobile_have_registed);
					}
					break;
				case 3:
					if (1==type) {
						ToastView.showToast(R.string.mobile_not_exist);
					}
					break;
				default:
					ToastView.showToast(R.string.yzm_send_failed);
					break;
				}
			}
			
			
			// Runs after both kinds of request, so Next reappears even after a resend that never
			// hid it.
			rlSubmitBgLayout.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * This form leaves resetType at the read default of 0.
	 */
	public static void launcher(Context context,String phoneNum,int type) {
		Intent intent=new Intent(context, RegisterYzmActivity.class);
		intent.putExtra("phoneNum",phoneNum);
		intent.putExtra("type", type);
		((Activity)context).startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		((Activity)context).finish();
	}
	
	public static void launcher(Context context,String phoneNum,int type,int resetType) {
		Intent intent=new Intent(context, RegisterYzmActivity.class);
		intent.putExtra("phoneNum",phoneNum);
		intent.putExtra("type", type);
		intent.putExtra("resetType", resetType);
		((Activity)context).startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		((Activity)context).finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_yzm_activity);
		initWidget();
	}

	/**
	 * 初始化
	 */
	public void initWidget() {
		tvshowyzm=(TextView) findViewById(R.id.tvshowyzm);
		ibtnrepeatyzm=(ImageButton) findViewById(R.id.ibtnrepeatyzm);
		ibtnrepeatyzm.setOnClickListener(this);
		etInputYzm=(EditText) findViewById(R.id.etInputYzm);
		btnNext=(Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		ibtnBack=(ImageButton) findViewById(R.id.ibtnBack);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.register_value));
		
		//传值过来
		phoneNum=getIntent().getStringExtra("phoneNum");
		// code_phone_num is a format string into which the number is inserted for display.
		String txtPhone=String.format(getString(R.string.code_phone_num), phoneNum);
		tvCodePhone=(TextView) findViewById(R.id.tvCodePhone);
		tvCodePhone.setText(txtPhone);
		//请求网络
		requstWebTask=new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		
		type=getIntent().getIntExtra("type", 0);
		resetType=getIntent().getIntExtra("resetType", 0);
		switch (type) {
		case 0:
			tvTitle.setText(R.string.register_value);
			break;
		case 1:
			if (3==resetType) {
				tvTitle.setText(R.string.str_update_password);
			}else{
				tvTitle.setText(R.string.reset_passward_value);
			}
			break;
		case 2:
			tvTitle.setText(R.string.mobile_binding_value);
			break;
		default:
			break;
		}
		rlSubmitBgLayout=(RelativeLayout) findViewById(R.id.rlSubmitBgLayout);
		
		//打开计时
		startTimeCalc();
	}
	
	/**
	 * Clearing timeCalcDone first lets onRestart restart this countdown if the activity is stopped
	 * before it ends.
	 */
	private void startTimeCalc() {
		timeCalcDone=false;
		timeCalcThread=new TimeCalcThread();
		timeCalcThread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.btnNext:
			if (checkInput()) {
				if(UIApplication.application.isHasNetWork())
				{
					isCheckCode=true;
					rlSubmitBgLayout.setVisibility(View.VISIBLE);
					btnNext.setVisibility(View.GONE);
					requstWebTask.execute();
				}else {
					ToastView.showToast(R.string.network_error);
				}	
			}
			
			break;
		case R.id.ibtnrepeatyzm:
			if(UIApplication.application.isHasNetWork())
			{
				// A resend does not show the progress layout; onPostExecute still hides it and
				// shows Next afterwards.
				isCheckCode=false;
				requstWebTask.execute();
			}else {
				ToastView.showToast(R.string.network_error);
			}	
			break;
		default:
			break;
		}
	}

	public boolean checkInput() {
		if (TextUtils.isEmpty(etInputYzm.getText().toString())) {
			ToastView.showToast(R.string.str_input_yzm);
		} else {
			return true;
		}
		return false;
	}
	
	@Override
	protected void onStop() {
		isExucte=false;
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		isExucte=true;
		// A restart happens only when the countdown never reached 0 and no thread is still
		// running; for example, if the activity is stopped with 40 seconds left, the old thread
		// runs out without messages, so coming back starts a fresh 60-second count.
		if (!timeCalcDone && (timeCalcThread==null || !timeCalcThread.isAlive())) {
			startTimeCalc();
		}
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
	
	/**
	 * 60秒倒计时，每秒发送剩余秒数
	 */
	public class TimeCalcThread extends Thread{
		@Override
		public void run() {
			// Counts i from 60 down to 0, sleeping one second before each send, so 60 arrives
			// after about 1 s and 0 after about 61 s; passes made while isExucte is false do
			// nothing, so the remaining values go by at once.
			for (int i = 60; i >= 0; i--) {
				if (isExucte) {
					try {
						Thread.sleep(1000);
						handler.sendEmptyMessage(i);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			super.run();
		}
	}
	
	/**
	 * Built when the activity is constructed, so its callback runs on the main thread and may
	 * change views; msg.what carries the seconds left.
	 */
	private Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==0) {
				timeCalcDone=true;
				ibtnrepeatyzm.setVisibility(View.VISIBLE);
				tvshowyzm.setVisibility(View.GONE);
			}else {
				// The remaining seconds are turned into a string, such as "45", and inserted into
				// the yzm_wait_value format.
				tvshowyzm.setText(String.format(getString(R.string.yzm_wait_value), msg.what+""));
				ibtnrepeatyzm.setVisibility(View.GONE);
				tvshowyzm.setVisibility(View.VISIBLE);
			}
			return false;
		}
	});
}
