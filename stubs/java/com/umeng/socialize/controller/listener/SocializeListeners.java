// Stand-in for the old Umeng social SDK 4.x (not served by any registry): the listener of one share.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** Told when a share starts and how it ended (eCode 200 = shared). */
    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
