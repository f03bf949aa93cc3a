/*
 * Turns the screen on and disables the keyguard, then undoes both on request. lockScreen releases
 * any earlier state, creates a dim wake lock that also wakes the screen, acquires it through
 * onResume and disables the keyguard. release lets go of the wake lock and re-enables the keyguard
 * but keeps both objects, so a later onResume can take them again.
 */
package net.dravator.xwxc.commen;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

public class PowerManagerUtil {

	private PowerManager pm;
	private WakeLock wakeLock;// 定义WakeLock对象
	private KeyguardManager mKeyguardManager = null;
	private KeyguardLock mKeyguardLock = null;

	public PowerManagerUtil(Context cx) {
		pm = (PowerManager) cx.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) cx
				.getSystemService(cx.KEYGUARD_SERVICE);
	}

	public void lockScreen() {
		try {
			// Releasing first means a wake lock held from an earlier call is let go before the
			// field is replaced by a new one.
			release();
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");// 点亮屏幕

			onResume();

			// The keyguard lock is created once and reused, so release re-enables the same lock
			// that was disabled here.
			if (null == mKeyguardLock) {
				mKeyguardLock = mKeyguardManager.newKeyguardLock("");
			}
			mKeyguardLock.disableKeyguard();
		} catch (Exception e) {

		}
	}

	public void lock() {
		// The lock is only created here; onResume is what acquires it.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	/**
	 * Acquires only a wake lock that exists and is not already held, and disables the
	 * keyguard again if lockScreen disabled it before.
	 */
	public void onResume() {
		if (null != wakeLock) {
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}
		if (null != mKeyguardLock) {
			mKeyguardLock.disableKeyguard();
		}
	}

	public void release() {
		try {
			if (null != wakeLock && wakeLock.isHeld()) {
				wakeLock.release();
			}
			if (null != mKeyguardLock) {
				mKeyguardLock.reenableKeyguard();
			}
		} catch (Exception e) {

		}
	}

}
