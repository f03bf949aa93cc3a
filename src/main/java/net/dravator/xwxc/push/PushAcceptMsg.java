package net.dravator.xwxc.push;

import android.content.Context;

import net.dravator.xwxc.file.SharedPreferencesBase;

/**
 * The user's choice whether to receive push messages (on by default).
 */
public class PushAcceptMsg {

	private static final String PUSH_ACCEPT_MSG = "push_accept_msg";

	public boolean isAcceptMsg(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(PUSH_ACCEPT_MSG, true);
	}

	public void pushAccept(Context context, boolean accept) {
		SharedPreferencesBase.getInstance(context).saveParams(PUSH_ACCEPT_MSG, accept);
	}
}
