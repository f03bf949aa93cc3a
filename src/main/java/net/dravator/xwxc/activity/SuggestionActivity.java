/*
 * Feedback screen: the user types a suggestion and an email address, and pressing submit validates
 * both, checks the network, then runs a RequstWebTask whose listener sends the text along with the
 * logged-in user's id, name and phone. While the request runs, the submit button is swapped for
 * rlSubmitBgLayout, and onPostExecute swaps them back. It then reports success or failure by toast
 * and, on success, clears both fields and closes the screen through back(), which the header back
 * button and the hardware back key also use.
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

import net.dravator.xwxc.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.commen.ValidateInputUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;

/**
 * @Description 意见反馈界面
 * 
 */
public class SuggestionActivity extends XwxcBaseActivity implements
		View.OnClickListener {

	// 头部控件
	private ImageButton ibtnBack;
	private Button btnRight;
	private TextView tvTitle;

	private Button btnSubmit;// 提交按钮控件
	private EditText etSuggestion;// 建议内容控件
	private EditText etSuggestionEmail;// 邮箱控件
	/**
	 * Created once in initWidget and wired to asyncTaskLister, so every submit click reuses this
	 * same task object.
	 */
	private RequstWebTask requstWebTask;
	private SoftKeyboardManager softKeyboardManager;
	/**
	 * Shown in place of btnSubmit while a submission is in flight, so the button cannot be pressed
	 * again until onPostExecute restores it.
	 */
	private RelativeLayout rlSubmitBgLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_layout);
		// Must follow setContentView, since every findViewById in initWidget looks up views of
		// suggestion_layout.
		initWidget();
	}

	/**
	 * 以默认动画启动本页面
	 * 
	 * @param context
	 */
	public static void launcher(Context context) {
		Intent mIntent = new Intent(context, SuggestionActivity.class);
		// The cast below requires context to be an Activity, and the transition call comes after
		// startActivity so it applies to this launch.
		context.startActivity(mIntent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {
		// 初始化头部控件
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_setting_suggest);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		// The shared header layout has a right-side button that this screen does not use.
		btnRight.setVisibility(View.GONE);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		etSuggestion = (EditText) findViewById(R.id.etSuggestion);
		etSuggestionEmail = (EditText) findViewById(R.id.etSuggestionEmail);

		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		softKeyboardManager = SoftKeyboardManager.getStance();
		rlSubmitBgLayout = (RelativeLayout) findViewById(R.id.rlSubmitBgLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;

		case R.id.btnSubmit:
			// Validation runs before the network check, so an invalid form shows only its input
			// toast and never the network-error toast.
			if (checkInput()) {
				if (UIApplication.application.isHasNetWork()) {
					rlSubmitBgLayout.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.GONE);
					requstWebTask.execute();
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
			break;
		}
	}

	/**
	 * 判断建议内容是否为空及输入的邮箱地址是否合法
	 * 
	 * @return
	 */
	public boolean checkInput() {
		boolean result = false;
		// Checks run in order and stop at the first problem: empty suggestion, then empty email,
		// then malformed email. For example, a filled suggestion with a blank email shows
		// str_input_your_email and returns false. Input is trimmed first, so whitespace alone
		// counts as empty.
		if (TextUtils.isEmpty(etSuggestion.getText().toString().trim())) {
			ToastView.showToast(R.string.str_input_suggest_content);
		} else {
			if (!TextUtils.isEmpty(etSuggestionEmail.getText().toString()
					.trim())) {
				if (!ValidateInputUnit.checkEmail(etSuggestionEmail.getText()
						.toString().trim())) {
					ToastView.showToast(R.string.str_input_corrent_email);
				} else {
					result = true;
				}
			} else {
				ToastView.showToast(R.string.str_input_your_email);
			}
		}

		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		// The keyboard is hidden while the edit text's window token is still valid, before
		// finish() tears the window down.
		SoftKeyboardManager.getStance().hidenSoftKeyboard(this,
				etSuggestion.getWindowToken());
		finish();
		// 0 means no enter animation for the screen being revealed; only the exit slide plays.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		// Written by doInBackground and read by onPostExecute; it starts false, so a send that
		// never sets it true ends in the failure toast.
		boolean sendResult = false;

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {
			softKeyboardManager.hidenSoftKeyboard(SuggestionActivity.this,
					etSuggestion.getWindowToken());

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			String suggestionContent = etSuggestion.getText().toString().trim();
			String email = etSuggestionEmail.getText().toString().trim();

			// Empty strings fill the user fields when no user is logged in, so feedback is still
			// sent with only content and email.
			String uid = "";
			String uName = "";
			String uPhone = "";
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null) {
				uid = userEntity.getId();
				uName = userEntity.getUiName();
				uPhone = userEntity.getUiPhone();
			}

			// The returned list is unused; the outcome reaches onPostExecute only through
			// sendResult.
			sendResult = WebResponse.sendSuggestion(uid, suggestionContent,
					uName, uPhone, email);
			return null;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			if (sendResult) {
				ToastView.showToast(R.string.str_suggest_success);
				etSuggestion.setText("");
				etSuggestionEmail.setText("");
				back();
			} else {
				ToastView.showToast(R.string.str_suggest_failed);
			}
			// Runs on both outcomes, so after a failed send the button is back and the user can
			// retry.
			rlSubmitBgLayout.setVisibility(View.GONE);
			btnSubmit.setVisibility(View.VISIBLE);
		}
	};

}
