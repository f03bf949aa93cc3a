/*
 * Both checks trim the input before matching and return false for null or empty text.
 */
package net.dravator.xwxc.commen;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks for user input.
 */
public class ValidateInputUnit {

	/** 11 digits starting with 1 */
	public static boolean checkMobile(String mobile) {
		return !TextUtils.isEmpty(mobile) && Pattern.matches("^1\\d{10}$", mobile.trim());
	}

	public static boolean checkEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}
}
