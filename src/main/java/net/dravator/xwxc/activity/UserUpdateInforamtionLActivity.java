/*
 * Edits one field of the cached user profile, chosen by the requestCode extra: 1001 name, 1002
 * sex, 1003 signature, 1004 email. initWdiget shows only the matching section, and initUserinfo
 * fills every input from the cached UserEntity. Saving validates the name or email where needed
 * and runs requstWebTask, whose background step sends all fields to WebResponse.updateUserinfo. On
 * success, back(true) copies the edited value into the cached entity and returns all values to the
 * caller through setResult, using requestCode as the result code. Cancelling only hides the
 * keyboard and closes.
 */
package net.dravator.xwxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.commen.ValidateInputUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;

public class UserUpdateInforamtionLActivity extends XwxcBaseActivity implements View.OnClickListener {

	private ImageButton ibtnBack;
	private TextView tvTitle;
	private Button btnRight;
	private EditText etUpdateName;
	private EditText etUpdateEmail;
	private EditText etUpdateSign;
	/**
	 * email, name and sign hold the trimmed inputs captured in doInBackground; back(true) reads
	 * them afterwards.
	 */
	private String email;
	private String headImage;
	private String name;

	private String sign;
	/**
	 * 1 when the man radio button is checked, 0 otherwise; the radio group's listener keeps it in
	 * step with the buttons.
	 */
	private int sex = 0;

	private RadioButton rdbMan;
	private RadioButton rdbWoman;
	private RequstWebTask requstWebTask;
	private RelativeLayout rlSubmitLayout;
	private RelativeLayout rlUpdateEmailLayout;// 修改邮箱
	private RelativeLayout rlUpdateSignLayout;// 修改签名
	private RelativeLayout rlUpdateUserNameLayout;// 修改用户名
	private RelativeLayout rlUserSexLayout;// 修改用户性别
	/**
	 * Selects which section is visible and which field back(true) writes; any other value shows no
	 * section and writes no field.
	 */
	private int requestCode;
	private SoftKeyboardManager softKeyboardManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_user_information_activity);
		initWdiget();

	}

	public void initWdiget() {
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_update_ziliao);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setVisibility(View.VISIBLE);
		ibtnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(R.string.str_save);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		rlSubmitLayout = (RelativeLayout) findViewById(R.id.rlSubmitLayout);
		rlUpdateEmailLayout = (RelativeLayout) findViewById(R.id.rlUpdateEmailLayout);
		rlUpdateSignLayout = (RelativeLayout) findViewById(R.id.rlUpdateSignLayout);
		rlUpdateUserNameLayout = (RelativeLayout) findViewById(R.id.rlUpdateUserNameLayout);
		rlUserSexLayout = (RelativeLayout) findViewById(R.id.rlUserSexLayout);
		etUpdateName = (EditText) findViewById(R.id.etUpdateName);
		etUpdateSign = (EditText) findViewById(R.id.etUpdateSign);
		etUpdateEmail = (EditText) findViewById(R.id.etUpdateEmail);
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		softKeyboardManager = SoftKeyboardManager.getStance();
		
		RadioGroup rgpSex = (RadioGroup) findViewById(R.id.rgpSex);
		// The first two children of the sex group are taken as the man and woman buttons.
		rdbMan = (RadioButton) rgpSex.getChildAt(0);
		rdbWoman = (RadioButton) rgpSex.getChildAt(1);
		rgpSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rdbMan) {
					sex = 1;
				} else {
					sex = 0;
				}
			}
		});
		
		requestCode = getIntent().getIntExtra("requestCode", 0);

		switch (requestCode) {
		case 1001:
			tvTitle.setText(R.string.str_update_name);
			rlUpdateUserNameLayout.setVisibility(View.VISIBLE);
			break;
		case 1003:
			tvTitle.setText(R.string.str_update_qianming);
			rlUpdateSignLayout.setVisibility(View.VISIBLE);
			break;
		case 1004:
			tvTitle.setText(R.string.str_update_email);
			rlUpdateEmailLayout.setVisibility(View.VISIBLE);
			break;
		case 1002:
			tvTitle.setText(R.string.str_update_sex);
			rlUserSexLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
		initUserinfo();
	}

	/**
	 * 初始化用户资料
	 */
	public void initUserinfo() {
		UserEntity userEntity = UIApplication.application.getUserEntity();
		if (userEntity != null) {
			etUpdateName.setText(userEntity.getUiName());
			etUpdateSign.setText(userEntity.getUiSignature());
			etUpdateEmail.setText(userEntity.getUiEmail());

			String sexTxt = userEntity.getUiSex();
			// An empty sex value counts as 0, so the woman button is checked; checking a button
			// also fires the group listener, which sets sex to the same value.
			if(TextUtils.isEmpty(sexTxt)){
				sexTxt = "0";
			}
			sex = Integer.parseInt(sexTxt);
			if (sex == 0) {
				rdbWoman.setChecked(true);
			} else {
				rdbMan.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back(false);
			break;
		case R.id.btnRight:
			// Only the email is format-checked and only the name is checked for emptiness; sex and
			// signature are sent without checks, so an empty signature is allowed.
			if(UIApplication.application.isHasNetWork()){
				if(requestCode == 1004){
					if(checkInput()){
						submitShowProgress();
						requstWebTask.execute();
					}
				}else if(requestCode == 1001 ){
					// This local copy shadows the name field and is untrimmed, so a value of only
					// spaces passes here; back(true) then leaves the cached name unchanged because
					// the trimmed field is empty.
					String name = etUpdateName.getText().toString();
					if(TextUtils.isEmpty(name)){
						ToastView.showToast(R.string.str_name_not_null);
					}else{
						submitShowProgress();
						requstWebTask.execute();
					}
				}else{
					submitShowProgress();
					requstWebTask.execute();
				}
			}else{
				ToastView.showToast(R.string.network_error);
			}
			break;
		default:
			break;
		}
	}

	/** 提交时按钮显示状态改变 */
	public void submitShowProgress() {
		rlSubmitLayout.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
	}

	/** 提交按钮显示 */
	public void submitShowBtn() {
		rlSubmitLayout.setVisibility(View.GONE);
		btnRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 检查用户输入
	 * 
	 * @return
	 */
	public boolean checkInput() {
		boolean check = false;

		// An email that is empty after trimming gets the not-null toast and an invalid one gets
		// the format toast; true is returned only when ValidateInputUnit accepts it.
		if (!TextUtils.isEmpty(etUpdateEmail.getText().toString().trim())) {
			if (!ValidateInputUnit.checkEmail(etUpdateEmail.getText().toString().trim())) {
				ToastView.showToast(R.string.str_input_corrent_email);
			} else {
				check = true;
			}
		} else {
			ToastView.showToast(R.string.str_email_not_null);
		}

		return check;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCanScroll = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isCanScroll = true;
			back(false);
		}
		// The back key is consumed and closes as a cancel, so no result is set.
		return isCanScroll ? true : super.onKeyDown(keyCode, event);
	}

	public void back(boolean isSuccess) {
		if (isSuccess) {
			UserEntity userEntity = UIApplication.application.getUserEntity();
			// Updates the in-memory user so later reads see the change; an empty name or email
			// leaves the cached value as it was, while the signature is copied even when empty.
			switch (requestCode) {
			case 1001:
				if(!TextUtils.isEmpty(name)){
					userEntity.setUiName(name);
				}
				break;
			case 1002:
				userEntity.setUiSex(sex + "");
				break;
			case 1003:
				userEntity.setUiSignature(sign);
				break;
			case 1004:
				if(!TextUtils.isEmpty(email)){
					userEntity.setUiEmail(email);
				}
				break;
			default:
				break;
			}
			
			
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("email", email);
			intent.putExtra("sign", sign);
			intent.putExtra("sex", sex);
			intent.putExtra("headImg", headImage);
			// The result code is the request code, so the caller can tell which field changed; for
			// example, 1002 arrives with the extra sex set to 1.
			setResult(requestCode, intent);
		} else {
			// On cancel no result is set, so the caller receives the default cancelled result.
			softKeyboardManager.hidenSoftKeyboard(this, ibtnBack.getWindowToken());
		}
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		boolean sendResult = false;

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {
			// The keyboard is hidden as soon as the request starts.
			softKeyboardManager.hidenSoftKeyboard(UserUpdateInforamtionLActivity.this, etUpdateName.getWindowToken());
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// 更新请求
			email = etUpdateEmail.getText().toString().trim();
			name = etUpdateName.getText().toString().trim();
			sign = etUpdateSign.getText().toString().trim();

			String uid = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			// Every save sends all fields, not only the edited one, with the current sex value and
			// an empty final argument; an empty uid is sent if no user is cached.
			sendResult = WebResponse.updateUserinfo(uid, name, email, sign, sex, "");
			return null;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage, boolean isRefresh) {
			// Success closes the screen with the result, while failure keeps it open; in both
			// cases the save button is shown again.
			if (sendResult) {
				ToastView.showToast(R.string.str_update_ziliao_success);
				back(true);
			} else {
				ToastView.showToast(R.string.str_update_ziliao_failed);
			}
			submitShowBtn();
		}
	};
}
