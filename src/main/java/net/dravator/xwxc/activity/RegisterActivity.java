/*
 * Collects a phone number, asks the server to send a verification code to it, and on success hands
 * the number on to RegisterYzmActivity. The launchers put type, resetType and reqProtocal into the
 * intent, and initWidget reads them to pick the title and to show or hide the agreement row. A
 * Next click validates the number with checkInput and checks the network. It may also match the
 * number against the signed-in user's phone before running requstWebTask. The task's listener
 * swaps the button for a progress layout and maps the server's result code to a toast or to the
 * next screen.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.ValidateInputUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;

/**
 * 注册
 */
public class RegisterActivity extends XwxcBaseActivity implements View.OnClickListener  ,CompoundButton.OnCheckedChangeListener {
	/**
	 * type picks the title (0 register, 1 a password title, 2 binding) and is sent to the server
	 * with the number; resetType is passed through to the next screen, and only the value 3
	 * changes anything here, choosing the update-password title.
	 */
	private int type,resetType;
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private RequstWebTask requstWebTask;
	private EditText etInputYouPhoneNunber;
	private Button btnNext=null;
	private RelativeLayout rlSubmitBgLayout;
	private boolean showProtocal=false;
	
	private CheckBox checkBox;
	private LinearLayout llProtocal;
	private TextView tvProtocal;

	//请求网络
	RequstWebTask.IAsyncTaskLister asyncTaskLister=new RequstWebTask.IAsyncTaskLister() {
		// Written by the background call and read in onPostExecute, so each execute must run that
		// pair in order for the switch to see the current result.
		int resultCode=0;
		@Override
		public void onProgressUpdate(Object object) {}
		@Override
		public void onPreExecute() {
			btnNext.setVisibility(View.GONE);
			rlSubmitBgLayout.setVisibility(View.VISIBLE);
		}
		
		@Override
		public List<Object> doInBackground(int currentPage) {
			resultCode=WebResponse.sendCodeByPhoneNum(etInputYouPhoneNunber.getText().toString(), type);
			return null;
		}
		
		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			// Result 1 means the code was sent and moves on with the same number, type and
			// resetType; 2 gives a message chosen by type, for example type 0 shows the
			// already-registered text; 3 shows a message only for type 1; any other value,
			// including the initial 0, shows send-failed.
			switch (resultCode) {
			case 1:
				ToastView.showToast(R.string.yzm_have_send_value);
				RegisterYzmActivity.launcher(RegisterActivity.this, etInputYouPhoneNunber.getText().toString(),type,resetType);
				break;
			case 2:
				if (type==0) {
					ToastView.showToast(R.string.mobile_have_registed);
				}else if(2==type){
					ToastView.showToast(R.string.mobile_have_used);
				}else if (1==type) {
					ToastView.showToast(R.string.mobile_not_exist);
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
			// Runs for every result, so Next always comes back after the progress layout shown in
			// onPreExecute.
			btnNext.setVisibility(View.VISIBLE);
			rlSubmitBgLayout.setVisibility(View.GONE);
		}
	};

	public static void launcher(Context context,int type) {
		Intent intent=new Intent(context, RegisterActivity.class);
		intent.putExtra("type",type);
		((Activity)context).startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		// For type 2 the calling screen stays open underneath; for any other type it is finished,
		// so back does not return to it.
		if (type!=2) {
			((Activity)context).finish();
		}
	}
	
	/**
	 * Same as the two-argument form, but also passes resetType and whether the agreement checkbox
	 * is shown; the short form leaves these at the read defaults of 0 and false.
	 */
	public static void launcher(Context context,int type,int resetType,boolean reqProtocal) {
		Intent intent=new Intent(context, RegisterActivity.class);
		intent.putExtra("type",type);
		intent.putExtra("resetType",resetType);
		intent.putExtra("reqProtocal", reqProtocal);
		((Activity)context).startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		if (type!=2) {
			((Activity)context).finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		initWidget();
	}

	/**
	 * 初始化
	 */
	public void initWidget() {
		Intent intent=getIntent();
		if (intent==null) {
			finishactivity();
		}else{
			etInputYouPhoneNunber=(EditText) findViewById(R.id.etInputYouPhoneNunber);
			btnNext=(Button) findViewById(R.id.btnNext);
			btnNext.setOnClickListener(this);
			ibtnBack=(ImageButton) findViewById(R.id.ibtnBack);
			tvTitle=(TextView) findViewById(R.id.tvTitle);
			
			ibtnBack.setBackgroundResource(R.xml.head_back_click);
			ibtnBack.setOnClickListener(this);
			tvTitle.setText(getString(R.string.register_value));
			
			//请求网络
		    requstWebTask=new RequstWebTask();
			requstWebTask.setAsyncTaskLister(asyncTaskLister);
			
			llProtocal=(LinearLayout) findViewById(R.id.llProtocal);
			checkBox=(CheckBox) findViewById(R.id.checkBox);
			tvProtocal=(TextView) findViewById(R.id.tvProtocal);
			type=intent.getIntExtra("type", 0);
			resetType=intent.getIntExtra("resetType", 0);
			showProtocal=intent.getBooleanExtra("reqProtocal", false);
			// With reqProtocal the checkbox starts checked, so Next stays enabled until the user
			// unchecks it; onCheckedChanged is attached only in this branch.
			if (showProtocal) {
				llProtocal.setVisibility(View.VISIBLE);
				tvProtocal.setVisibility(View.VISIBLE);
				tvProtocal.setText(Html.fromHtml("<font color='#797979'><u>"+getResources().getString(R.string.str_register_protocal)+"</u><font>"));
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
				tvProtocal.setOnClickListener(this);
				checkBox.setOnCheckedChangeListener(this);
			}else{
				llProtocal.setVisibility(View.GONE);
				tvProtocal.setVisibility(View.GONE);
				checkBox.setVisibility(View.GONE);
			}
			switch (type) {
			case 0:
				tvTitle.setText(R.string.register_value);
				break;
			case 1:
				if (resetType==3) {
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
			
			// Looked up last, but the listener's onPreExecute uses it, so it must be set before
			// any execute.
			rlSubmitBgLayout=(RelativeLayout) findViewById(R.id.rlSubmitBgLayout);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.tvProtocal:
			AboutDetailActivity.launcher(this, getString(R.string.str_register_protocal), "http://www.app-portal.example/wap/protocol.html", false);
			break;
		case R.id.btnNext:
			if (checkInput()) {
				if(UIApplication.application.isHasNetWork())
				{	
					UserEntity userEntity=UIApplication.application.getUserEntity();
					// When a user is signed in and the flow is not binding, the typed number must
					// equal the stored phone; for example, a stored number ending 1234 and a typed
					// one ending 1235 show mobile_error, and no request is sent.
					if (userEntity!=null && type!=2) {
						if (!etInputYouPhoneNunber.getText().toString().equals(userEntity.getUiPhone())) {
							ToastView.showToast(R.string.mobile_error);
							return;
						}
					}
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
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The screen is finished on back, and the key event is still handed to the base class.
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
	 * 校验输入
	 */
	public boolean checkInput() {
		// An empty field gives the enter-phone toast, a non-empty number failing checkMobile gives
		// the correct-phone toast, and only a passing number returns true.
		if (!TextUtils.isEmpty(etInputYouPhoneNunber.getText().toString())) {
			if (!ValidateInputUnit.checkMobile(etInputYouPhoneNunber.getText().toString())) {
				ToastView.showToast(R.string.str_input_correct_phone);
			}else {
				return true;
			}
		}else {
			ToastView.showToast(R.string.str_input_phone);
		}
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking makes Next unclickable and gives it the inactive background and text color;
		// checking restores the normal style.
		if(isChecked){
			btnNext.setClickable(true);
			btnNext.setBackgroundResource(R.xml.next_click);
			btnNext.setTextColor(getResources().getColor(R.color.white));
		}else{
			btnNext.setClickable(false);
			btnNext.setBackgroundResource(R.drawable.select_all_default);
			btnNext.setTextColor(getResources().getColor(R.color.req_protocal_color));
		}
	}
}
