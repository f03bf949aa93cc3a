/*
 * Shortens text after passing it through TextFilter.stringFilter. getsepareText splits it into
 * lines of lineNumber characters and stops at the third line, ending it with "...". The other two
 * methods cut the text to 12 or 10 characters and add "...". Empty input comes back as "" from the
 * first method and unchanged from the other two.
 */
package net.dravator.xwxc.commen;

import android.text.TextUtils;

public class TextSeparateUnit {

	public static String getsepareText(String strText, int lineNumber) {
		strText = TextFilter.stringFilter(strText);
		String tempString = "";
		if (!TextUtils.isEmpty(strText)) {
			int len = strText.length();
			// This is a ceiling division, so 11 characters with lineNumber 5 make 3 lines; a
			// lineNumber of 0 makes the % throw.
			int num = len % lineNumber;
			if (num == 0) {
				num = len / lineNumber;
			} else {
				num = len / lineNumber + 1;
			}
			for (int i = 0; i < num; i++) {
				tempString += strText.substring(i * lineNumber,
						((i + 1) * lineNumber) > len ? len : ((i + 1) * lineNumber))
						+ "\n";
				// At the third line the last three characters are replaced with "...", even when
				// the text fits exactly. For example, 15 characters in lines of 5 end as "klm..."
				// on the third line.
				if (i == 2) {
					tempString = tempString
							.substring(0, tempString.length() - 3) + "...";
					return tempString;
				}

			}
		}
		return tempString;
	}
	
	public static String getsepareTextLines(String strText){
		strText = TextFilter.stringFilter(strText);
		if (!TextUtils.isEmpty(strText)) {
			if(strText.length() > 12){
				strText  = strText.substring(0, 12) + "...";
			}
		}
		return strText;
	}
	
	public static String getReportTextLines(String strText){
		strText = TextFilter.stringFilter(strText);
		if (!TextUtils.isEmpty(strText)) {
			if(strText.length() > 10){
				strText  = strText.substring(0, 10) + "...";
			}
		}
		return strText;
	}
	

}
