/*
 * Wraps one process-wide SharedPreferences file, named by CONFIG_NAME, behind a lazily created
 * singleton. getInstance must run before any put or get, because it is the only place the static
 * preferences and editor are assigned. The Context passed on that first call opens the file, and
 * contexts passed later are ignored. Every put goes through the one shared editor and commits at
 * once, so each write is synchronous and is its own commit.
 */
package net.dravator.xwxc.activity.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置SharedPreferences帮助类
 */
public class PrefsHelper {
    public static final String CONFIG_NAME = "app_config_xml";
    /**
     * Static, and set once from whichever context reaches getInstance first.
     */
    private static SharedPreferences sharedPreferences = null;
    private static SharedPreferences.Editor editor = null;
    private static volatile PrefsHelper instance = null;

    private PrefsHelper() {
    }

    /**
     * Double-checked locking on the volatile instance creates the object once; the preferences
     * check below is outside the lock and runs on every call.
     */
    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }

        if (sharedPreferences == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            sharedPreferences = context.getSharedPreferences(CONFIG_NAME, 0);
            editor = sharedPreferences.edit();
        }

        return instance;
    }

    public void putInt(String key, int object) {
        editor.putInt(key, object);
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public void putString(String key, String object) {
        editor.putString(key, object);
        editor.commit();
    }

    public void putBoolean(String key, boolean object) {
        editor.putBoolean(key, object);
        editor.commit();
    }

    /**
     * The Long is unboxed when passed to putLong, so a null value throws NullPointerException.
     */
    public void putLong(String key, Long object) {
        editor.putLong(key, object);
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key).commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String defaultVal) {
        return sharedPreferences.getString(key, defaultVal);
    }

    public int getInt(String key) {
        // Returns -1 when the key is absent.
        return sharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int defaultVal) {
        return sharedPreferences.getInt(key, defaultVal);
    }

    public float getFloat(String key, float defaultVal) {
        return sharedPreferences.getFloat(key, defaultVal);
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return sharedPreferences.getBoolean(key, defaultVal);
    }

    public Long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    /**
     * defaultVal is unboxed before the lookup, so it must not be null.
     */
    public Long getLong(String key, Long defaultVal) {
        return sharedPreferences.getLong(key, defaultVal);
    }
}
