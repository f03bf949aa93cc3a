/*
 * Shares one instance that URL-encodes text as UTF-8 after removing spaces, and returns "" if the
 * encoding throws.
 */
package net.dravator.xwxc.commen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 将文字转成Utp8
 * 
 */
public class TextToUTF8Unit {

	static TextToUTF8Unit textToUtp8Units = new TextToUTF8Unit();

	public static TextToUTF8Unit getIns() {
		return textToUtp8Units;
	}

	public String convertText(String cxText) {
		String convertText = "";
		try {
			// Ordinary spaces are all removed first, so none become "+", and trim then strips
			// other leading or trailing whitespace; for example, "a b+c" becomes "ab+c" and then
			// "ab%2Bc".
			convertText = URLEncoder.encode(cxText.replaceAll(" ", "").trim(),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return convertText;
	}
}
