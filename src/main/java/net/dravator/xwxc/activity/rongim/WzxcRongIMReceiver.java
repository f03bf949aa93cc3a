/*
 * Decides, for each incoming push notification, how the app's chat switch affects it.
 */
package net.dravator.xwxc.activity.rongim;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.LogUtil;

public class WzxcRongIMReceiver extends PushMessageReceiver {


    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        boolean isChatOn = true ;
        try {
            // Returns false when the switch is on, and true when it is off or when reading the
            // preference throws; the exception is logged. Clicks on notifications are never
            // handled here.
            isChatOn = AppPrefs.isChatSwitchOn(context);

        } catch (Exception e) {
            LogUtil.logDebug(e.toString());
            return true;
        }
        return !isChatOn;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}
