// Stand-in for the Umeng social SDK (not served by any registry): platform checks and third-party sign-in. No
// platform app counts as installed and no sign-in completes unless a test's own call says so (setInstalled,
// setIdentity); a sign-in without an identity is cancelled. Callbacks come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    /** Action code passed with the answer of getPlatformInfo. */
    private static final int ACTION_GET_INFO = 2;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Map<String, String>> identities = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Test hook: whether the platform's app counts as installed (and recent enough). */
    public static synchronized void setInstalled(SHARE_MEDIA platform, boolean isInstalled) {
        if (isInstalled) {
            installed.add(platform);
        } else {
            installed.remove(platform);
        }
    }

    /**
     * Test hook: the identity the platform hands over at sign-in (keys the app reads: uid / openid, screen_name,
     * profile_image_url, gender); null takes it back.
     */
    public static synchronized void setIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) {
            identities.remove(platform);
        } else {
            identities.put(platform, new HashMap<>(identity));
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return installed.contains(platform);
        }
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> identity;
        synchronized (UMShareAPI.class) {
            identity = identities.containsKey(platform) ? new HashMap<>(identities.get(platform)) : null;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, identity);
                } else {
                    listener.onCancel(platform, ACTION_GET_INFO);
                }
            }
        });
    }

    /** No platform answers through activity results here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** No QQ sign-in runs here, so there is no QQ error to handle. */
    public void HandleQQError(Activity activity, int requestCode, UMAuthListener listener) {
    }
}
