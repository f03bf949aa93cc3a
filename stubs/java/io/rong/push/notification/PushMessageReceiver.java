// Stand-in for the RongCloud push SDK (not served by any registry): receives the push broadcasts ACTION_ARRIVED /
// ACTION_CLICKED and hands them to the app's subclass. No push server exists here, so only a sender in the
// process (e.g. a test) broadcasts them.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, new PushNotificationMessage());
        } else if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, new PushNotificationMessage());
        }
    }

    /** Returns true when the app handled it (no default notification). */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
