/*
 * Shows queued push items in a dialog over a title-less activity and lets the user open one or
 * dismiss them all. initWidget creates the power helper and list adapter, builds and shows the
 * dialog, then plays a notification sound and sizes the list by screen height and item count.
 * onNewIntent repeats the sound and sizing. Tapping an item, or the look button (which always
 * takes item 0), opens MainSceneDetailActivity with that item's id. Cancel and the back key in
 * either the activity or the dialog go through exitPush, which also empties the application's push
 * cache. onStart and onDestroy pair the power helper's lockScreen and release.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.PushListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.media.GetSysAudio;
import net.dravator.xwxc.commen.PowerManagerUtil;
import net.dravator.xwxc.push.PushEntity;

public class PushContentActivity extends Activity implements OnItemClickListener,OnKeyListener{

	private ListView pushListView;
	private PushListAdapter pushListAdapter;
	private PowerManagerUtil powerManagerUtil;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_translation);
		initWidget();
	}

	public void initWidget() {
		powerManagerUtil = new PowerManagerUtil(this);
		pushListAdapter = new PushListAdapter(this);
		// Order matters: alertPush assigns pushListView, which setPushPageParam reads immediately
		// after.
		alertPush();
		setPushPageParam();
	}

	private void alertPush() {
		// An existing dialog is reused instead of creating a second one.
		if (null == dialog) {
			dialog = new Dialog(PushContentActivity.this,R.style.update_dialog_style);
		}
		// Not cancelable, so outside touches do not close it; the back key is routed through onKey
		// to exitPush instead.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.push_list_layout,null);
		pushListView = (ListView) layout.findViewById(R.id.pushListView);
		pushListView.setAdapter(pushListAdapter);
		pushListAdapter.notifyDataSetChanged();
		pushListView.setOnItemClickListener(this);

		Button btnPushCancel = (Button) layout.findViewById(R.id.btnPushCancel);
		Button btnPushLook = (Button) layout.findViewById(R.id.btnPushLook);
		btnPushCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitPush();
			}
		});
		btnPushLook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(null != pushListAdapter){
					if(pushListAdapter.getCount() >0){
						PushEntity pushEntity = pushListAdapter.getItem(0);
						if (null != pushEntity) {
							String nId = pushEntity.getNsid();
							MainSceneDetailActivity.launcher(PushContentActivity.this, "0", nId, "",true);
							exitPush();
						}
					}
					
				}
			}
		});
		dialog.setContentView(layout);
		dialog.show();

		WindowManager wm = this.getWindowManager();

		Display d = wm.getDefaultDisplay();

		Window dialogWindow = dialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		// Width is 87% of the display, truncated by the int cast; e.g. 1080 px gives 939 (from
		// 939.6).
		lp.width = (int) (d.getWidth() * 0.87);// 定义宽度
		lp.height = LayoutParams.WRAP_CONTENT;// 定义高度
		dialogWindow.setAttributes(lp);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is re-notified so the list redraws with whatever the adapter holds when the
		// screen returns.
		if(pushListAdapter != null){
			pushListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setPushPageParam();
	}
	
	public void setPushPageParam() {
		// 播放通知音乐
		GetSysAudio getSysAudio = new GetSysAudio(this);
		getSysAudio.startPlayer();

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int height = display.getHeight();

		// The cast requires pushListView to sit in a RelativeLayout in push_list_layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pushListView.getLayoutParams();
		int count = pushListAdapter.getCount();
		
		// Heights are raw pixels chosen by display height and item count; e.g. an 800 px display
		// with 3 items gives 280, and a count of 0 leaves the height unchanged.
		if(height >= 720){
			if(count==1){
				layoutParams.height = 220;
				
			}else if(count > 1){
				layoutParams.height = 280;
			}
		}else{
			if(count==1){
				layoutParams.height = 150;
				
			}else if(count > 1){
				layoutParams.height = 240;
			}
		}
		pushListView.setLayoutParams(layoutParams);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPush();
			// Returning true marks the back key as handled after the dialog and activity are
			// closed.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void exitPush() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		UIApplication.application.getPushCache().clear();
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		powerManagerUtil.lockScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		powerManagerUtil.release();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish path, including ones that skip exitPush, empties the push cache after the
		// activity closes.
		UIApplication.application.getPushCache().clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position maps directly to the adapter item, and the item is used without a null
		// check, unlike the look button's path.
		PushEntity pushEntity = pushListAdapter.getItem(position);
		String nId = pushEntity.getNsid();
		MainSceneDetailActivity.launcher(PushContentActivity.this, "0", nId, "",true);
		exitPush();
	}

	@Override
	public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitPush();
			break;

		default:
			break;
		}
		// Returns false, so the key event is not reported as consumed by this listener.
		return false;
	}

}
