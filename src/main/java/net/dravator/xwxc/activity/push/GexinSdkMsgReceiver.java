/*
 * Receives push SDK broadcasts, keyed by an integer action in the intent extras, and either stores
 * the client id or turns a JSON payload into a PushModel. For a payload, onReceive checks the push
 * key, the login state and the system switch in AppPrefs, then asks getProcessState whether the
 * app process is in the foreground. In the foreground it opens PushContentActivity at once as a
 * dialog; otherwise showNotification posts a notification whose tap starts Splash2Activity
 * carrying the same model. The static notificationId is shared by all receiver instances and only
 * feeds the PendingIntent request codes.
 */
package net.dravator.xwxc.activity.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.main.Splash2Activity;

public class GexinSdkMsgReceiver extends BroadcastReceiver {

    /**
     * Used as the PendingIntent request code and raised after each notification, so each
     * notification's pending intent gets a distinct code; being static, the count carries over
     * from one receiver instance to the next.
     */
    static int notificationId = 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Action 10001 carries a payload and 10002 the client id; any other action is ignored.
        switch (bundle.getInt("action")) {

            case 10001:
                //收到透传消息
                try {
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Bytes are decoded with the platform default charset and then parsed as
                        // JSON; an empty string skips the message.
                        String content = new String(payload);
                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();
                            PushModel pushModel = gson.fromJson(content, PushModel.class);

                            // 0 means the process was not found, 1 background or visible, 2
                            // foreground; only 2 opens the dialog directly.
                            int state = getProcessState(context, "net.dravator.xwxc.activity");

                            if (pushModel != null) {
                                String key = pushModel.getKey();//推送类型
                                // Key "5" is shown whether or not a user is logged in; every other
                                // key is dropped silently when nobody is logged in.
                                if (!key.equals("5")) {
                                    if (AppPrefs.isLoggedIn(context)) {
                                        switch (key) {
                                            case "2":
                                            case "4":
                                            case "6":
                                                // Keys 2, 4 and 6 also need the system switch; when
                                                // it is off the push is neither shown nor flagged as
                                                // a new message.
                                                if (AppPrefs.isSystemSwitchOn(context)) {
                                                    //查看是否开启消息推送
                                                    if (state == 2) {
                                                        //app在前台运行
                                                        openPushContent(context, pushModel);
                                                    } else {
                                                        //后台或未运行
                                                        showNotification(context, pushModel);
                                                    }
                                                    // Set after showing either way, so the new-message
                                                    // flag is raised only for these three keys and only
                                                    // with the switch on.
                                                    AppPrefs.setNewMessageNotify(context, true);
                                                }
                                                break;
                                            // Any other logged-in key, such as "1", is shown
                                            // without checking the switch.
                                            default:
                                                if (state == 2) {
                                                    //app在前台运行
                                                    openPushContent(context, pushModel);
                                                } else {
                                                    //后台或未运行
                                                    showNotification(context, pushModel);
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    if (state == 2) {
                                        //app在前台运行
                                        openPushContent(context, pushModel);
                                    } else {
                                        //后台或未运行
                                        showNotification(context, pushModel);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while decoding, parsing or showing is printed and the broadcast is
                    // dropped.
                    e.printStackTrace();
                }
                break;

            case 10002:
                //获取clientid
                String cid = bundle.getString("clientid");
                // The client id goes both to the running application object and to AppPrefs, so it
                // is still available after a restart.
                WZXCApplication.instance.setToken(cid);
                AppPrefs.setCid(context, cid);

                break;

            default:
                break;
        }
    }

    private void openPushContent(Context context, PushModel pushModel) {
        Intent intent = new Intent(context, PushContentActivity.class);
        // Needed because a receiver's context is not an activity, and starting an activity from it
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pushModel", pushModel);
        context.startActivity(intent);
    }

    private void showNotification(Context context, PushModel pushModel) {
        // Fallback text kept when the value cannot be URL-decoded, for example when it is null.
        String msg = "我在现场";
        try {
            msg = URLDecoder.decode(pushModel.getValue(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, Splash2Activity.class);
        intent.setClass(context, Splash2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushModel", pushModel);
        bundle.putBoolean("isPush", true);
        // These extras reach the splash screen only through the pending intent built next; because
        // its request code changes per call, an older notification keeps its own model instead of
        // having it overwritten by FLAG_UPDATE_CURRENT.
        intent.putExtras(bundle);

        // 使用PendingIntent,点击通知时,跳转到程序的Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle((CharSequence) "我在现场").setContentText((CharSequence) msg).setPriority(0).setDefaults(2).setContentIntent(pendingIntent).setSmallIcon(R.drawable.app_launcher);
        // The expanded text shows the raw value as received, while the collapsed line shows the
        // decoded msg.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushModel.getValue()));
        Notification notification = mBuilder.build();
        // Assigning rather than or-ing replaces any flags build() set, leaving only auto-cancel so
        // a tap removes the notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 0 is used on every call, so a new notification replaces the one still showing;
        // notificationId changes only the pending intent.
        notificationManager.notify(0, notification);
        notificationId++;
    }

    /**
     * Scans the running processes for one named exactly packageName and grades its importance: 0
     * when absent or on error, 2 when at most IMPORTANCE_FOREGROUND, else 1. For example an
     * importance of 100 gives 2, while 200 (visible) and 400 both give 1.
     */
    public int getProcessState(Context context, String packageName) {
        int result = 0;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List list = am.getRunningAppProcesses();
            if (list != null) {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();

                    // Only the main process matches; a process named with a suffix such as ":push"
                    // does not.
                    if (info.processName.equals(packageName)) {
                        if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            //后台运行
                            result = 1;
                        } else if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            //前台运行
                            result = 2;
                        } else {  //可见但不在前台
                            result = 1;
                        }
                        // Stops at the first match so later entries cannot change the result.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failed lookup is only logged and reported as 0, which onReceive treats like
            // background.
            LogUtil.logDebug(e.toString());
        }
        return result;
    }

}
