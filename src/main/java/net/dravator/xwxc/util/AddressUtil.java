/*
 * Joins address parts into one "|"-separated string and splits such strings back into parts. There
 * is also a split variant that first strips "|n", and a method that removes every separator.
 */
package net.dravator.xwxc.util;

import android.text.TextUtils;

public class AddressUtil {
	public static String ADDRESS_SPLIT = "|";
	//按正则拆分时使用的分隔符
	public static String ADDRESS_DECODE = "\\u007C";
	/**
	 * Parts after the first get a separator only when non-empty, so {"A", "", "C"} becomes "A|C";
	 * a one-element array returns its element and null returns an empty string.
	 */
	public static String splitAddressToStr(String[] address){
		String lastAddress = "";
		if(address != null){
			if(address.length > 1){
				StringBuilder sbr = new StringBuilder();
				int i = 0;
				for (String str : address) {
					if(i != 0
							&& !TextUtils.isEmpty(str)){
						sbr.append(ADDRESS_SPLIT);
					}
					sbr.append(str);
					i++;
				}
				lastAddress = sbr.toString();
			} else {
				lastAddress = address[0];
			}
		}
		
		return lastAddress;
	}
	
	public static String[] splitAddress(String addressArray){
		String[] arrays = null;
		if(TextUtils.isEmpty(addressArray)){
			return null;
		} else {
			// Always three parts, "" for a missing one: splitAddressToStr leaves out the separator
			// of an empty part, so a place stored without province or city has fewer.
			String[] parts = addressArray.split(ADDRESS_DECODE);
			arrays = new String[] {"", "", ""};
			// Parts beyond the third are dropped, so "A|B|C|D" gives {"A", "B", "C"}.
			System.arraycopy(parts, 0, arrays, 0, Math.min(parts.length, arrays.length));
		}
		return arrays;
	}
	
	public static String[] splitSceneImgAddress(String addressArray){
		String[] arrays = null;
		if(TextUtils.isEmpty(addressArray)){
			return null;
		} else {
			// Every "|n" is removed before splitting, so "a|n|b" becomes "a|b" and then {"a",
			// "b"}.
			addressArray = addressArray.replace("|n", "");
			arrays = addressArray.split(ADDRESS_DECODE);
		}
		return arrays;
	}
	
	public static String originalAddressToStr(String address) {
		String result = "";
		if (!TextUtils.isEmpty(address)) {
			// The parts are joined with nothing between them: "A|B|C" gives "ABC"; null or empty
			// input gives "".
			result = address.replace(ADDRESS_SPLIT, "");
		}
		
		return result;
	}
}
