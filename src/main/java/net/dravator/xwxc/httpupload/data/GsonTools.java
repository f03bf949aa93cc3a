package net.dravator.xwxc.httpupload.data;

import com.google.gson.Gson;

/**
 * Turns a JSON reply into an object with Gson.
 */
public class GsonTools {

	/**
	 * Returns null when the text is not valid JSON for the class.
	 */
	public static <T> T getObject(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
