package net.dravator.xwxc.commen;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text. The first-level GB2312 characters are stored in pinyin order,
 * so the initial of such a character follows from its GB2312 code. Letters and digits keep
 * themselves (letters upper-cased); any other character gives "#".
 */
public class PinYinUnits {

	/** first GB2312 code of each initial A..Z (I, U and V have none) */
	private static final int[] AREA_START = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCDDA,
			0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	public static String[] getHeadByString(String text) {
		if (text == null) {
			return new String[0];
		}
		String[] heads = new String[text.length()];
		for (int i = 0; i < text.length(); i++) {
			heads[i] = String.valueOf(getHead(text.charAt(i)));
		}
		return heads;
	}

	public static String stringArrayToString(String[] array) {
		StringBuilder sb = new StringBuilder();
		if (array != null) {
			for (String s : array) {
				sb.append(s);
			}
		}
		return sb.toString();
	}

	private static char getHead(char c) {
		if (c < 128) {
			return Character.isLetterOrDigit(c) ? Character.toUpperCase(c) : '#';
		}
		byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (bytes.length < 2) {
			return '#';
		}
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		if (code < AREA_START[0] || code >= AREA_START[26]) {
			return '#';
		}
		for (int i = 25; i >= 0; i--) {
			if (code >= AREA_START[i] && AREA_START[i] != AREA_START[i + 1]) {
				return LETTERS[i];
			}
		}
		return '#';
	}
}
