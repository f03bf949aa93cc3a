/*
 * Holds one lazily created shared instance that hides or toggles the soft keyboard. It caches the
 * InputMethodManager from the first Context passed to either method and ignores later contexts for
 * that lookup.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 对软键盘的打开关闭操作
 */
public class SoftKeyboardManager {
	private InputMethodManager inputMethodManager;
	
	private SoftKeyboardManager(){}
	
	private static SoftKeyboardManager softKeyboardManager;
	public static SoftKeyboardManager getStance(){
		if(softKeyboardManager == null){
			softKeyboardManager = new SoftKeyboardManager();
		}
		return softKeyboardManager;
	}
	
	public void hidenSoftKeyboard(Context cx,IBinder iBinder){
		if(inputMethodManager == null){
			inputMethodManager = (InputMethodManager) cx.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Hides the keyboard for the window identified by the token, with no flags.
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
	}
	
	public void showSoftKeyboard(Context cx,IBinder iBinder){
		if(inputMethodManager == null){
			inputMethodManager = (InputMethodManager)cx.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
		// The token is not used here: the input is toggled, so if the keyboard is already visible
		// this call hides it.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
