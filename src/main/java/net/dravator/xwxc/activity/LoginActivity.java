/*
 * Signs a user in with phone number and password, or through a weibo authorization flow, and both
 * paths run through the single asyncTaskLister task. login_default records the active path:
 * "800000" for password, other values set by the sina and tencent buttons. For authorized users,
 * isLogin chooses between a plain login request and a request that also sends profile fields.
 * weiboListener receives the authorization outcome, stores authUserEntity and calls login(); any
 * failure re-enables the views. On success the task broadcasts the login and closes the page,
 * while result code 4 reruns the task with isLogin set to false.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.umeng.UmengAuthorUtil;
import net.dravator.xwxc.umeng.UserAuthEntity;
import net.dravator.xwxc.umeng.WeiboListener;
import net.dravator.xwxc.util.LoginBroadCast;
import net.dravator.xwxc.web.WebResponse;

/**
 * 登录页面
 */
public class LoginActivity extends XwxcBaseActivity implements View.OnClickListener
{
	private Button btnsinalogin;
	private ImageButton ibtnBack;
	private TextView tvTitle, tvForgetPwd;
	private Button btnRegister;// 注册
	private Button btnTencentLogin;// 腾讯微博登录
	private Button btnUserLogin;
	private EditText etPhoneNum, etUserPwd; // 电话号码、用户密码
	/**
	 * Set to true when authorization starts; result code 4 turns it false so the rerun takes the
	 * profile-sending branch.
	 */
	private boolean isLogin = false;
	private RelativeLayout rlSubmitBgLayout;
	private LinearLayout llLoginLayout;
	private boolean isFollowed = false;// 是否关注后登录成功/跳转到登录页面的方式
	private RequstWebTask requstWebTask;// 异步任务
	/**
	 * doInBackground compares this with "800000" to choose between password login and the
	 * authorized-user requests.
	 */
	private String login_default = "800000";
	private SoftKeyboardManager softKeyboardManager;
	private LoginBroadCast loginBroadCast;
	private RelativeLayout rlLoginLayout = null;

	/**
	 * Null until getUserInfo stores it; the non-password branches of doInBackground dereference
	 * it, and the task only reaches them through login() after it is stored, or through the code 4
	 * rerun.
	 */
	private UserAuthEntity authUserEntity = null;

	WeiboListener weiboListener = new WeiboListener()
	{
		@Override
		public void author(boolean authorFlag)
		{
			super.author(authorFlag);
			// A refused authorization only restores the views; a granted one waits for getUserInfo
			// before logging in.
			if (!authorFlag)
			{
				enableView();
			}
		}

		@Override
		public void getUserInfo(UserAuthEntity authUserEntity)
		{
			if (authUserEntity != null)
			{
				LoginActivity.this.authUserEntity = authUserEntity;
				login();
			}
			else
			{
				enableView();
			}
		}

		@Override
		public void cancel()
		{
			enableView();
		}

		@Override
		public void error()
		{
			enableView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		initWidget();
	}

	/**
	 * 启动路由
	 * 
	 * @param context
	 */
	public static void launcher(Context context)
	{
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * 启动路由
	 * 
	 * @param context
	 */
	public static void launcher(Context context, boolean isFolow)
	{
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("follow", isFolow);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			// Defaults to false when the "follow" extra is absent; onPostExecute reads it on
			// success.
			isFollowed = intent.getBooleanExtra("follow", false);
		}
		// 初始化外观
		rlLoginLayout = (RelativeLayout) findViewById(R.id.rlLoginLayout);
		btnsinalogin = (Button) findViewById(R.id.btnsinalogin);
		btnsinalogin.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_account_login);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvForgetPwd = (TextView) findViewById(R.id.tvForgetPwd);
		String forgetpwd = "<font color='#b50200'><u>"// 添加下划线
				+ getResources().getString(R.string.str_forget_password)
				+ "</u><font>";
		// 设置忘记密码的下划线
		tvForgetPwd.setText(Html.fromHtml(forgetpwd));
		tvForgetPwd.setOnClickListener(this);
		btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
		btnUserLogin.setOnClickListener(this);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		btnTencentLogin = (Button) findViewById(R.id.btnTencentLogin);
		btnTencentLogin.setOnClickListener(this);
		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		etUserPwd = (EditText) findViewById(R.id.etUserPwd);
		rlSubmitBgLayout = (RelativeLayout) findViewById(R.id.rlSubmitBgLayout);
		llLoginLayout = (LinearLayout) findViewById(R.id.llLoginLayout);
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		softKeyboardManager = SoftKeyboardManager.getStance();
		// Used in onPostExecute to announce a successful login before the page closes.
		loginBroadCast = new LoginBroadCast(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btnRegister:// 注册
				getCode(0, true);
				break;
			case R.id.btnUserLogin:// 用户登录
				if (checkInput())
				{
					softKeyboardManager.hidenSoftKeyboard(LoginActivity.this,
							etPhoneNum.getWindowToken());
					// 检查网络
					if (UIApplication.application.isHasNetWork())
					{
						// Reset to "800000" because an earlier third-party attempt may have
						// changed it, and the task reads it to pick its branch.
						login_default = "800000";
						// Shows the submit progress layout in place of the form; onPostExecute
						// swaps them back.
						rlSubmitBgLayout.setVisibility(View.VISIBLE);
						llLoginLayout.setVisibility(View.GONE);
						// 异步提交登录
						requstWebTask.execute();
					}
					else// 无网时显示提示：网络异常，请检查网络
					{
						ToastView.showToast(R.string.network_error);
					}
				}
				break;
			case R.id.tvForgetPwd:// 获取验证码
				getCode(1, false);
				break;
			case R.id.btnsinalogin:// 新浪微博登录
				// 检查网络
				if (UIApplication.application.isHasNetWork())
				{
					login_default = "800002";
					isLogin = true;
					btnsinalogin.setClickable(false);
					disableView();
					UmengAuthorUtil.getStance(LoginActivity.this).sinaAuthor(
							weiboListener);
				}
				else
				{
					ToastView.showToast(R.string.network_error);
				}
				break;
			case R.id.btnTencentLogin:// 腾讯微博登录
				// 检查网络
				if (UIApplication.application.isHasNetWork())
				{
					isLogin = true;
					login_default = "800001";
					// Unlike the sina path, only this button is made unclickable here; disableView
					// is not called, so the other inputs stay enabled during authorization.
					btnTencentLogin.setClickable(false);
					UmengAuthorUtil.getStance(LoginActivity.this)
							.tencentAuthor(weiboListener);
				}
				else
				{
					ToastView.showToast(R.string.network_error);
				}
				break;
			case R.id.ibtnBack:// 返回
				back();
				break;
		}
	}

	/**
	 * 获取验证码
	 */
	public void getCode(int fromWhere, boolean isRegistedView)
	{
		RegisterActivity.launcher(this, fromWhere, 1,
				isRegistedView);
	}

	/**
	 * Shows the rlLoginLayout overlay and disables the phone, password, register, login and
	 * forget-password controls; the two third-party buttons are left to their click handlers,
	 * while enableView restores them as well.
	 */
	public void disableView()
	{
		rlLoginLayout.setVisibility(View.VISIBLE);
		etPhoneNum.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		tvForgetPwd.setEnabled(false);
	}

	public void enableView()
	{
		rlLoginLayout.setVisibility(View.GONE);
		btnTencentLogin.setClickable(true);
		btnsinalogin.setClickable(true);
		etPhoneNum.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		tvForgetPwd.setEnabled(true);
	}

	/**
	 * 登录
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister()
	{
		// Starts at 3 and lives in the listener across runs, so each branch of doInBackground
		// overwrites it before onPostExecute reads it.
		int loginflag = 3;

		@Override
		public void onProgressUpdate(Object values)
		{
		}

		@Override
		public void onPreExecute()
		{
		}

		@Override
		public List<Object> doInBackground(int curruntPageIndex)
		{
			if (login_default.equals("800000"))
			{
				loginflag = WebResponse.userLogin(etPhoneNum.getText()
						.toString().trim(), etUserPwd.getText().toString()
						.trim());
			}
			else
			{
				// With isLogin true, request "30013" sends only the authorized id and
				// login_default; the profile branch below sends request "30012".
				if (isLogin)
				{
					loginflag = WebResponse.getUserLoginSinaOrTencent(
							"30013", authUserEntity.getId(),
							login_default, "", "", "", "");
				}
				else
				{
					// 昵称
					String nickName = authUserEntity.getNickName();
					/* 性别 */
					String scGender = authUserEntity.getGender();
					String sGender = "";
					// "男" maps to "1", and any other value, including null, maps to "0".
					if ("男".equals(scGender))
					{
						sGender = "1";// 男
					}
					else if ("女".equals(scGender))
					{
						sGender = "0";// 女
					}
					else
					{
						sGender = "0";// 女
					}
					/* 个性签名 */
					String description = authUserEntity.getDescription();
					loginflag = WebResponse.getUserLoginSinaOrTencent(
							"30012", authUserEntity.getId(), login_default, nickName, description, sGender, authUserEntity.getHeadImg());
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> mylist, int curruntPageIndex,
				boolean isRefresh)
		{
			// On a rerun with isLogin false, disableView runs before the switch; the failure cases
			// then re-enable the views.
			if (!isLogin)
			{
				disableView();
			}
			// Results: 0 is success, 1 and 2 show the same account-or-password error, 3 shows a
			// general failure, and 4 reruns the task.
			switch (loginflag)
			{
				case 0:
					ToastView.showToast(R.string.str_login_success);
					if (isFollowed)
					{// 从关注进入登录时记录登录状态
						UIApplication.application.setHasLoginForFollow(isFollowed);
					}
					UIApplication.getInstance().setHasFollowNote(true);
					// The broadcast is sent before back() closes the page.
					loginBroadCast.sendLoginBroadCast(true);
					back();
					break;
				case 1:
					ToastView.showToast(R.string.str_account_or_password_error);
					enableView();
					break;
				case 2:
					ToastView.showToast(R.string.str_account_or_password_error);
					enableView();
					break;
				case 3:
					ToastView.showToast(R.string.str_login_failed);
					if (login_default != "800000")
					{
						enableView();
					}
					else
					{
						enableView();
					}
					break;
				case 4:
					if (UIApplication.application.isHasNetWork())
					{
						isLogin = false;
						// Starts a second run on the same task with isLogin false, which sends
						// profile fields as request "30012".
						requstWebTask.execute();
					}
					else
					{
						enableView();
						ToastView.showToast(R.string.network_error);
					}

					break;

			}
			// Runs for every result code, including 4, where the rerun has only just started in
			// the background.
			rlSubmitBgLayout.setVisibility(View.GONE);
			llLoginLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * 检查输入框是否符合规范，密码长度6-20位
	 * 
	 * @return
	 */
	public boolean checkInput()
	{
		boolean result = false;
		if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim()))
		{
			ToastView.showToast(R.string.str_input_login_account);
		}
		else
		{
			String password = etUserPwd.getText().toString().trim();
			if (TextUtils.isEmpty(password))
			{
				ToastView.showToast(R.string.str_input_password);
			}
			else if (!(password.length() >= 6 && password.length() <= 20))
			{
				ToastView.showToast(R.string.str_password_between_six_and_twenty);
			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * 点击系统的返回键时发生的动作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// The back key is consumed, by returning true, so the superclass never handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			back();
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void back()
	{
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to the authorization helper so that the flow started by
		// sinaAuthor or tencentAuthor can get its result.
		UmengAuthorUtil.getStance(LoginActivity.this).authorCallBack(
				requestCode, resultCode, data);
	}

	public void login()
	{
		// Called from getUserInfo; without a network it only shows the error and restores the
		// views that authorization disabled.
		if (UIApplication.application.isHasNetWork())
		{// 检测网络
			requstWebTask.execute();
		}
		else
		{
			ToastView.showToast(R.string.network_error);
			enableView();
		}
	}
}
