/*
 * Builds a full-width dialog pinned to the top of the screen that offers a draft box showing its
 * count, video recording, and image-and-text creation, plus a close button. The constructor
 * inflates the layout, sizes and animates the window and wires each option, after which show and
 * dismiss control visibility. The draft option opens the personal center when a login is stored
 * and the login screen otherwise. The two create options dismiss first and then start their
 * activity.
 */
package net.dravator.xwxc.activity.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity;
import net.dravator.xwxc.activity.main.hot.activity.VideoRecordActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;

public class CreateSceneDialog {
	private Dialog dialog;
	private LinearLayout draftLayout;
	private LinearLayout videoLayout;
	private LinearLayout imageTextLayout;
	private ImageView closeButton;
	private TextView draftNum;
	/**
	 * Used both to start activities and, by cast, to call transitionForward, so it must be a
	 * BaseActivity; the video and image-text options need a MainActivity.
	 */
	private Context context;

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param draftCount 草稿数量
	 */
	public CreateSceneDialog(Context context, int draftCount) {
		this.context = context;

		dialog = new Dialog(context, R.style.dialog2);
		dialog.setContentView(R.layout.dialog_create_dialog);

		closeButton = (ImageView) dialog.findViewById(R.id.ivClose);
		draftLayout = (LinearLayout) dialog.findViewById(R.id.llDraftLayout);
		videoLayout = (LinearLayout) dialog.findViewById(R.id.llVideoLayout);
		imageTextLayout = (LinearLayout) dialog.findViewById(R.id.llImageTextLayout);
		draftNum = (TextView) dialog.findViewById(R.id.tvDraftNum);
		draftNum.setText("草稿箱(" + draftCount + ")");

		WindowManager m = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE));
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Width matches the display width so the dialog spans the screen.
		p.width = d.getWidth();
		Window window = dialog.getWindow();

		// The changed attributes take effect only once they are written back to the window.
		window.setAttributes(p);
		//设置显示和消失的动画效果
		window.setGravity(Gravity.TOP);
		window.setWindowAnimations(R.style.dialog_animation2);

		// Besides the close button, the back key and taps outside both close the dialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		draftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
				if (null != loginModel) {
					String userId = String.valueOf(loginModel.getId());
					openPersonalCenter(userId);
				} else {
					Intent intent = new Intent(CreateSceneDialog.this.context, LoginActivity.class);
					CreateSceneDialog.this.context.startActivity(intent);
					((BaseActivity) CreateSceneDialog.this.context).transitionForward();
				}
				// Runs after either branch has started its activity.
				dismiss();
			}
		});

		videoLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				openVideoRecord();
			}
		});
		
		imageTextLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				openCreateScene();
			}
		});
	}

	/**
	 * 跳转至个人中心
	 * @param userId 用户id
	 */
	private void openPersonalCenter(String userId) {
		Intent intent = new Intent(context, Personal2Activity.class);
		intent.putExtra("userId", userId);
		// The personal center gets the user id plus typePosition 1.
		intent.putExtra("typePosition", 1);
		context.startActivity(intent);
		((BaseActivity) context).transitionForward();
	}

	/**
	 * 跳转至视频新建页面
	 */
	private void openVideoRecord() {
		Intent intent = new Intent(context, VideoRecordActivity.class);
		intent.putExtra("sceneId", "");
		intent.putExtra("sceneTitle", "");
		// isFromDraft is sent as the string "false", not a boolean, and a new recording gets an
		// empty scene id and title.
		intent.putExtra("isFromDraft", "false");
		context.startActivity(intent);
		((MainActivity) context).transitionForward();
	}

	/**
	 * 跳转至图文新建页面
	 */
	private void openCreateScene() {
		Intent intent = new Intent(context, CreateSceneOrReportActivity.class);
		intent.putExtra("isFromDraft", "false");
		context.startActivity(intent);
		((MainActivity) context).transitionForward();
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		// A call while the dialog is already visible does nothing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 关闭dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
