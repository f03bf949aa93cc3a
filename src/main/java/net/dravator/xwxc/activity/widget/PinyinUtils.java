/*
 * Returns an upper-case initial letter for the first character of a string. ASCII letters are
 * upper-cased directly. Any other character is encoded in GB2312, turned into a row-and-column
 * code, and looked up in a table of per-letter starting codes. Anything that falls outside the
 * table returns '#'.
 */
package net.dravator.xwxc.activity.widget;

import java.io.UnsupportedEncodingException;

/**
 * 取汉字拼音首字母。GB2312一级汉字按拼音排序，所以用首字的区位码落在哪个字母的区间来判断。
 */
public class PinyinUtils {

    /**
     * 各首字母在GB2312一级汉字中的起始区位码（区号×100+位号），最后一个是一级汉字的结束位置。
     */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Holds 23 letters against 24 bounds, so LETTERS[i] covers the half-open range BOUNDS[i] to
     * BOUNDS[i + 1].
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 返回首字符的大写拼音首字母；英文字母直接大写；其它字符（含二级汉字）返回'#'。
     */
    public static char getInitial(String str) {
        if (str == null || str.length() == 0) {
            return '#';
        }
        char c = str.charAt(0);
        // Only ASCII characters take this branch, so isLetter here is true just for a-z and A-Z.
        // Digits and punctuation return '#'.
        if (c < 128) {
            return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // A character that GB2312 does not encode as two bytes skips the lookup and returns
            // '#'.
            if (bytes.length == 2) {
                // Each byte minus 160 gives the row and the column. For example, bytes 0xB0 0xA1
                // give 16 * 100 + 1 = 1601, the first bound, so the result is 'A'.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < LETTERS.length; i++) {
                    // Codes below 1601, or at or beyond the last bound 5590, match no range and
                    // end at '#'.
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return '#';
    }
}
