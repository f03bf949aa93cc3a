/*
 * Rejects typed or pasted text that contains characters from a fixed set of Unicode ranges, for
 * use as an EditText InputFilter, optionally paired with a length limit. When the filter blocks
 * text it shows a toast, and it blocks the whole insertion instead of removing only the matching
 * characters.
 */
package net.dravator.xwxc.activity.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名：EmojiFilter
 * 表情过滤器
 */
public class EmojiFilter {

    public static InputFilter EMOJI_FILTER = new InputFilter() {

            // The first two alternatives match UTF-16 surrogate pairs; the third matches single
            // characters in one range of the basic plane.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", (Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE));

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Scans the whole source, not just source[start, end), so a match anywhere in the
                // inserted text blocks it.
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastUtil.showToast("暂时不支持表情～!");
                    // An empty result replaces the insertion with nothing; returning null keeps
                    // the input as typed.
                    return "";
                }
                return null;
            }
        };

    public static InputFilter[] getEmojiFilters() {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = EmojiFilter.EMOJI_FILTER;
        return filters;
    }

    /**
     * The emoji check runs first, so blocked text never counts toward maxLength.
     */
    public static InputFilter[] getEmojiFilters(int maxLength) {
        InputFilter[] filters = new InputFilter[2];
        filters[0] = EmojiFilter.EMOJI_FILTER;
        filters[1] = new InputFilter.LengthFilter(maxLength);
        return filters;
    }
}
