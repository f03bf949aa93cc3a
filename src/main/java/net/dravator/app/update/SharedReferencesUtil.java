/*
 * A lazily created singleton over the private SharedPreferences file "update_apk_xml". The first
 * getInstance call builds the instance, the preferences and one shared editor; later calls return
 * them whatever Context is passed. Each save commits at once, and each getter returns a fixed
 * default when the key is missing.
 */
package net.dravator.app.update;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedReferencesUtil {

	/**
	 * These are static, so every caller shares the preferences opened with the Context of the
	 * first call.
	 */
	private static SharedReferencesUtil baseSharedPreferences = null;
	private static SharedPreferences.Editor sharedEdit;
	private static SharedPreferences sharedPreferences;

	public static final String SHARE_XML_NAME = "update_apk_xml";
	
	private SharedReferencesUtil() {

	}

	public static SharedReferencesUtil getInstance(Context context) {
		if (baseSharedPreferences == null) {
			baseSharedPreferences = new SharedReferencesUtil();
			sharedPreferences = context.getSharedPreferences(SHARE_XML_NAME,
					Context.MODE_PRIVATE);
			// One editor is reused by every save, and a save commits whatever that editor holds.
			sharedEdit = sharedPreferences.edit();
		}
		return baseSharedPreferences;
	}

	public void saveParams(String key, int value) {
		sharedEdit.putInt(key, value);
		// commit writes to disk on the calling thread and returns only when the write is done.
		sharedEdit.commit();
	}

	public void saveParams(String key, String value) {
		sharedEdit.putString(key, value);
		sharedEdit.commit();
	}

	public void saveParams(String key, boolean value) {
		sharedEdit.putBoolean(key, value);
		sharedEdit.commit();
	}

	public void saveParams(String key, Long value) {
		sharedEdit.putLong(key, value);
		sharedEdit.commit();
	}

	/**
	 * Removes every key in update_apk_xml, not just those this class wrote.
	 */
	public void clear() {
		sharedEdit.clear();
		sharedEdit.commit();
	}

	/**
	 * Missing keys give "" here, -1 for ints, false for booleans and 0 for longs, unless a default
	 * is passed.
	 */
	public String getStrParams(String key) {
		return sharedPreferences.getString(key, "");
	}
	
	public String getStrParams(String key,String defalutVal) {
		return sharedPreferences.getString(key, defalutVal);
	}

	public int getIntParams(String key) {
		return sharedPreferences.getInt(key, -1);
	}

	public int getIntParams(String key,int defalutVal) {
		return sharedPreferences.getInt(key, defalutVal);
	}
	
	public boolean getBooleanParams(String key) {
		return sharedPreferences.getBoolean(key, false);
	}
	
	public boolean getBooleanParams(String key,boolean defalutVal) {
		return sharedPreferences.getBoolean(key, defalutVal);
	}
	
	public Long getLongParams(String key) {
		return sharedPreferences.getLong(key, 0l);
	}
	
	public Long getLongParams(String key,Long defalutVal) {
		return sharedPreferences.getLong(key, defalutVal);
	}
	
}
