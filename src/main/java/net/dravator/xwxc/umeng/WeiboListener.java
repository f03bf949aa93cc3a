package net.dravator.xwxc.umeng;

import android.util.Log;

/**
 * Outcome of a Sina or Tencent Weibo sign-in through UmengAuthorUtil: author tells whether the
 * platform authorised the app, then getUserInfo brings the profile (null if none came), or cancel
 * or error ends it.
 */
public abstract class WeiboListener {

	public void author(boolean authorFlag) {
		Log.i("umeng", "weibo authorization " + (authorFlag ? "granted" : "failed"));
	}

	public abstract void getUserInfo(UserAuthEntity authUserEntity);

	public abstract void cancel();

	public abstract void error();
}
