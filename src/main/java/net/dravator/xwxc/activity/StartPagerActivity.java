/*
 * Splash screen: shows its layout for two seconds, then opens MainActivity and finishes.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class StartPagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_pager_activity);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);

	}

	@Override
	protected void onDestroy() {
		// Drops the pending runnable and message, so leaving early never launches MainActivity
		// afterwards.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
				MainActivity.launcher(StartPagerActivity.this);
				finish();
			return false;
		}
	});

}
