/*
 * Sets no layout and at once hands the launch to PushSkipToActivityUtil.skipToActivity.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.os.Bundle;

import net.dravator.xwxc.push.PushSkipToActivityUtil;

public class LoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushSkipToActivityUtil.skipToActivity(this);
	}

}
