/*
 * Treats a user as an author when the score string parses as a long strictly above 700000:
 * "700000" gives false and "700001" gives true, while empty or non-numeric text gives false.
 */
package net.dravator.xwxc.util;

import android.text.TextUtils;

public class UserIdentityUtil {

	private static final int AUTHOR_SCORE = 700000;

	public static boolean isAuthor(String score) {
		boolean isAuthor = false;
		try {
			if (!TextUtils.isEmpty(score)) {
				long userScore = Long.parseLong(score);
				if (AUTHOR_SCORE < userScore) {
					isAuthor = true;
				}
			}
		} catch (NumberFormatException e) {
		}

		return isAuthor;
	}
}
