/*
 * Case-insensitive substring test. Null on either side is false, and an empty keyword matches any
 * non-null value.
 */
package net.dravator.xwxc.activity.widget;

/**
 * 索引栏/搜索用的字符串匹配：value中包含keyword（不区分大小写）即为匹配。
 */
public class StringMatcher {

    public static boolean matches(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toUpperCase().contains(keyword.toUpperCase());
    }
}
