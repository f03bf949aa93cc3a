/*
 * Reads and writes app-wide settings through the shared PrefsHelper store, with one static
 * getter/setter pair per PrefKeys entry; the Context is only used to reach that store. Each setter
 * commits at once. Each getter's default decides what an absent key means, so the first-time flags
 * read true until something sets them false. The login and advert models are stored as Gson JSON
 * strings, an empty string stands for no model, and they are parsed again on every read.
 */
package net.dravator.xwxc.activity.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import net.dravator.xwxc.activity.main.hot.model.AdvertModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;

/**
 * 软件偏好设置类
 */
public class AppPrefs {

    public static void setFirstStart(Context context, boolean isFirst) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_FIRST_START, isFirst);
    }

    public static boolean isFirstStart(Context context) {
        // Defaults to true, so a fresh install or cleared data counts as a first start until
        // setFirstStart(context, false) is called.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_FIRST_START, true);
    }

    public static void setFirstLaunch(Context context, boolean isFirst) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_FIRST_LAUNCH, isFirst);
    }

    public static boolean isFirstLaunch(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_FIRST_LAUNCH, true);
    }

    public static void setLoggedIn(Context context, boolean isLogin) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_IS_LOGIN, isLogin);
    }

    public static boolean isLoggedIn(Context context) {
        // Defaults to false: with no stored value the user counts as logged out.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_IS_LOGIN, false);
    }

    public static void setFirstOpenSceneDetail(Context context, boolean isFirst) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_FIRST_OPEN_SCENE_DETAIL, isFirst);
    }

    public static boolean isFirstOpenSceneDetail(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_FIRST_OPEN_SCENE_DETAIL, true);
    }

    public static void setFirstOpenSceneMap(Context context, boolean isFirst) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_FIRST_OPEN_SCENE_MAP, isFirst);
    }

    public static boolean isFirstOpenSceneMap(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_FIRST_OPEN_SCENE_MAP, true);
    }

    public static void setFirstOpenGroupMember(Context context, boolean isFirst) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_FIRST_OPEN_GROUP_MEMBER, isFirst);
    }

    public static boolean isFirstOpenGroupMember(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_FIRST_OPEN_GROUP_MEMBER, true);
    }

    public static void setConnectRongyun(Context context, boolean state) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_CONNECT_RONGYUN, state);
    }

    public static boolean isConnectRongyun(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_CONNECT_RONGYUN, false);
    }

    /**
     * A null model writes an empty string instead of removing the key, and getLoginModel treats
     * empty as absent, so saving null is how the stored user is cleared. A serialization error is
     * caught and printed, and the previous value stays in place.
     */
    public static void saveLoginModel(Context context, LoginModel loginModel) {
        try {
            if (loginModel != null) {
                Gson gson = new Gson();
                String loginModelJson = gson.toJson(loginModel);
                PrefsHelper.getInstance(context).putString(PrefKeys.KEY_USER_INFO, loginModelJson);
            } else {
                PrefsHelper.getInstance(context).putString(PrefKeys.KEY_USER_INFO, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new LoginModel from the stored JSON on each call, so changes to the returned object
     * are not kept until saveLoginModel is called again. Parsing is outside any try block, so
     * stored text that Gson cannot read makes this call throw.
     */
    public static LoginModel getLoginModel(Context context) {
        String userJson = PrefsHelper.getInstance(context).getString(PrefKeys.KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(userJson)) {
            Gson gson = new Gson();
            return gson.fromJson(userJson, LoginModel.class);
        } else {
            return null;
        }
    }

    /**
     * Same scheme as saveLoginModel, under KEY_ADVERT_INFO: null clears the entry by storing an
     * empty string.
     */
    public static void saveAdvertModel(Context context, AdvertModel advertModel) {
        try {
            if (advertModel != null) {
                Gson gson = new Gson();
                String loginModelJson = gson.toJson(advertModel);
                PrefsHelper.getInstance(context).putString(PrefKeys.KEY_ADVERT_INFO, loginModelJson);
            } else {
                PrefsHelper.getInstance(context).putString(PrefKeys.KEY_ADVERT_INFO, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise it deserializes a new
     * AdvertModel each time.
     */
    public static AdvertModel getAdvertModel(Context context) {
        String userJson = PrefsHelper.getInstance(context).getString(PrefKeys.KEY_ADVERT_INFO, "");
        if (!TextUtils.isEmpty(userJson)) {
            Gson gson = new Gson();
            return gson.fromJson(userJson, AdvertModel.class);
        } else {
            return null;
        }
    }

    public static boolean isOnlyWifiLoadImage(Context context) {
        // Defaults to false, so images load on any network until this option is turned on.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_ONLY_WIFI_LOAD_IMAGE, false);
    }

    public static void setOnlyWifiLoadImage(Context context, boolean isOpen) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_ONLY_WIFI_LOAD_IMAGE, isOpen);
    }

    public static boolean isChatSwitchOn(Context context) {
        // The chat, collect and system switches all default to true, meaning on unless the user
        // has turned them off.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_SWITCH_CHAT, true);
    }

    public static void setChatSwitch(Context context, boolean isOn) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_SWITCH_CHAT, isOn);
    }

    public static boolean isCollectSwitchOn(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_SWITCH_COLLECT, true);
    }

    public static void setCollectSwitch(Context context, boolean isOn) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_SWITCH_COLLECT, isOn);
    }

    public static boolean isSystemSwitchOn(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_SWITCH_SYSTEM, true);
    }

    public static void setSystemSwitch(Context context, boolean isOn) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_SWITCH_SYSTEM, isOn);
    }

    public static String getCid(Context context) {
        // Returns an empty string when no id has been stored.
        return PrefsHelper.getInstance(context).getString(PrefKeys.KEY_CID, "");
    }

    public static void setCid(Context context, String cid) {
        // SharedPreferences treats a null value in putString as removal, after which getCid
        // returns the empty default again.
        PrefsHelper.getInstance(context).putString(PrefKeys.KEY_CID, cid);
    }

    public static boolean isNewMessageNotify(Context context) {
        // Defaults to false, unlike the switch getters above, which default to true.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_NEW_MESSAGE_NOTIFY, false);
    }

    public static void setNewMessageNotify(Context context, boolean isNotify) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_NEW_MESSAGE_NOTIFY, isNotify);
    }

    public static void setUpdateUsericon(Context context, boolean isNotify) {
        PrefsHelper.getInstance(context).putBoolean(PrefKeys.KEY_UPDATE_USERICON, isNotify);
    }

    public static boolean isUpdateUsericon(Context context) {
        // Defaults to false; only a flag is stored under this key, no image data.
        return PrefsHelper.getInstance(context).getBoolean(PrefKeys.KEY_UPDATE_USERICON, false);
    }

}
