/*
 * Upload notice banner that, once shown, hides itself after three seconds. Tapping it hides it and
 * opens the user draft screen.
 */
package net.dravator.xwxc.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.UserDraftActivity;

/**
 * 
 * 方法描述：上传提示
 * 
 */
public class UploadErrorView extends RelativeLayout {

	private View view;

	public UploadErrorView(Context context) {
		super(context);
		initWidget(context);
	}
	
	public UploadErrorView(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		initWidget(context);
	}

	public void initWidget(final Context context) {
		// The context is cast to Activity, so this view must be created with an Activity context.
		view = ((Activity) context).getLayoutInflater().inflate(R.layout.upload_error_layout, null);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				view.setVisibility(View.GONE);
				UserDraftActivity.launcher(context);
			}
		});
		addView(view);
		view.setVisibility(View.GONE);
	}

	public void showView() {
		view.setVisibility(View.VISIBLE);
		// Each call starts its own thread, which sleeps 3000 ms and then posts to a main-looper
		// Handler so the view is hidden on the UI thread. If the banner is shown again within
		// three seconds, the earlier timer still hides it early. An interrupt only cuts the wait
		// short.
		new Thread() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 回到主线程隐藏提示
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {
						view.setVisibility(View.GONE);
					}

				}.sendEmptyMessage(0);
			}

		}.start();
	}

}
