package net.dravator.xwxc.commen;

/**
 * Prepares server text for a TextView: full-width letters, digits and punctuation become
 * half-width, line breaks and tabs are removed, and the ends are trimmed. Null gives "".
 */
public class TextFilter {

	public static String stringFilter(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\u3000') {
				c = ' ';
			} else if (c >= '\uFF01' && c <= '\uFF5E') {
				c = (char) (c - 0xFEE0);
			} else if (c == '\r' || c == '\n' || c == '\t') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString().trim();
	}
}
