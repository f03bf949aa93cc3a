/*
 * Sends and receives two app-wide broadcasts: one carries a login state and one carries whether a
 * follow changed. Senders call sendLoginBroadCast or sendFollowChangeBroadcast. A listener
 * registered through registerLoginBroadCastReciver gets initUserInfo or changeFollowState, and
 * unRegisterLogin detaches the receiver from the same stored context.
 */
package net.dravator.xwxc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LoginBroadCast {

	public static final String INTENT_FOLLOW_KEY = "isChanged";
	public static final String INTENT_LOGIN_KEY = "login";

	/**
	 * Holds only the receiver made by the latest register call, and unRegisterLogin unregisters
	 * that one; each register should be matched by one unregister on the same context.
	 */
	private LoginBroadCastReciver loginBroadCastReciver;
	private Context context;
	public interface ILoginListener {
		public void initUserInfo(boolean islogin);
		
		public void changeFollowState(boolean isChanged);
	}

	/**
	 * The same action strings are used to send and to build the receiver's filter, so changing one
	 * changes what both sides match.
	 */
	private final String USER_LOGIN_SEND_BROADCAST = "user.login.send.broadcast";
	private final String SCENE_FOLLOW_CHANGE_BROADCAST = "scene_follow_change.broadcast";
	public LoginBroadCast(Context context){
		this.context = context;
	}
	
	/**
	 * 发送登录状态广播
	 */
	public void sendLoginBroadCast(boolean islogin) {
		Intent intent = new Intent();
		intent.putExtra(INTENT_LOGIN_KEY, islogin);
		intent.setAction(USER_LOGIN_SEND_BROADCAST);
		context.sendBroadcast(intent);
	}

	/**
	 * 发送关注状态变化广播
	 */
	public void sendFollowChangeBroadcast(boolean blnIsChanged) {
		Intent intent = new Intent();
		intent.putExtra(INTENT_FOLLOW_KEY, blnIsChanged);
		intent.setAction(SCENE_FOLLOW_CHANGE_BROADCAST);
		context.sendBroadcast(intent);
	}

	/**
	 * 注册登录状态及关注变化的广播接收者
	 */
	public void registerLoginBroadCastReciver(ILoginListener listener) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(USER_LOGIN_SEND_BROADCAST);
		filter.addAction(SCENE_FOLLOW_CHANGE_BROADCAST);
		loginBroadCastReciver = new LoginBroadCastReciver(listener);
		context.registerReceiver(loginBroadCastReciver, filter);
	}
	
	public void unRegisterLogin() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(USER_LOGIN_SEND_BROADCAST);
		filter.addAction(SCENE_FOLLOW_CHANGE_BROADCAST);
		// If register was never called, the field is null and nothing is unregistered.
		if(loginBroadCastReciver != null) {
			context.unregisterReceiver(loginBroadCastReciver);
		}
	}

	private class LoginBroadCastReciver extends BroadcastReceiver {
		
		ILoginListener loginListener;
		
		public LoginBroadCastReciver(ILoginListener listener) {
			this.loginListener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null listener makes the receiver ignore every broadcast it gets.
			if(loginListener != null) {
				// Actions are matched ignoring case, and only these two actions reach the
				// listener.
				if(USER_LOGIN_SEND_BROADCAST.equalsIgnoreCase(intent.getAction())) {
					// A login broadcast without the extra counts as logged in, while a follow
					// broadcast without it (below) counts as unchanged.
					boolean islogin = intent.getBooleanExtra(INTENT_LOGIN_KEY, true);
					loginListener.initUserInfo(islogin);
				} else if (SCENE_FOLLOW_CHANGE_BROADCAST.equalsIgnoreCase(intent.getAction())) {
					boolean isChanged = intent.getBooleanExtra(INTENT_FOLLOW_KEY, false);
					loginListener.changeFollowState(isChanged);
				}
			}
		}
	}
}
