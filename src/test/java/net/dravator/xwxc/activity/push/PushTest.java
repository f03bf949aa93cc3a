/*
 * Drives the app's push handling by sending broadcasts shaped like the ones the push SDK's
 * receiver gets, then checking what the app shows, stores or starts. The push helper packs a key,
 * a URL-encoded text and an optional sceneId and nsType into JSON bytes under action 10001. The
 * broadcast helper sends them to the app's own package and idles the main looper, so the receiver
 * has finished before anything is asserted. appIs sets the one process the ActivityManager
 * reports, and that picks the path: in front, a PushContentActivity with a dialog; in the
 * background, a notification whose content intent is replayed into Splash2Activity.
 */
package net.dravator.xwxc.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.Collections;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.Splash2Activity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Getui push messages delivered as the host delivers them: broadcasts to GexinSdkMsgReceiver. */
public class PushTest extends AppTest {

    /** The action GexinSdkMsgReceiver is declared for in the manifest. */
    private static final String PUSH_ACTION = "net.dravator.xwxc.activity.PUSH_MESSAGE";

    @Test
    public void clientIdIsKeptAndSentAtLogin() {
        // The login screen is opened before the client id arrives, so the id is already stored
        // when the login request goes out.
        LoginActivity login = launch(LoginActivity.class);
        Bundle extras = new Bundle();
        // Action 10002 carries the client id, and the test expects it both on the application
        // object and in the saved preferences.
        extras.putInt("action", 10002);
        extras.putString("clientid", "getui-cid-42");
        broadcast(extras);
        assertEquals("getui-cid-42", app().getToken());
        assertEquals("getui-cid-42", AppPrefs.getCid(app()));

        logIn(login);
        // Waiting for the login screen to finish makes sure the login request has reached the
        // service before the stored cid is read back.
        waitUntilFinished(login);
        assertEquals("getui-cid-42", service.userCid(service.userId("13800000001")));
    }

    @Test
    public void payloadWithAppInFrontIsShownAndOpensItsScene() throws Exception {
        loginAs("13800000001", "123456");
        // In the foreground the receiver is expected to open PushContentActivity rather than post
        // a notification.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Key "5" with sceneId "101" and nsType "1200001" is expected to lead to
        // SceneDetailActivity.
        push("5", "长安街灯光秀开幕了", "101", "1200001");

        PushContentActivity shown = follow(PushContentActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("长安街灯光秀开幕了", text(dialog.findViewById(R.id.tvContent)));
        // Tapping OK starts the scene screen with the pushed sceneId and the logged-in user's id
        // "1", and closes the push screen.
        dialog.findViewById(R.id.tvOk).performClick();
        Intent scene = nextStarted(SceneDetailActivity.class);
        assertEquals("101", scene.getStringExtra("sceneId"));
        assertEquals("1", scene.getStringExtra("userId"));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void payloadWithAppInBackgroundNotifiesAndSplashOpensItsPage() throws Exception {
        loginAs("13800000001", "123456");
        AppPrefs.setFirstStart(app(), false);
        // A cached process counts as backgrounded, so nothing may start over another app and a
        // notification is posted instead.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("2", "有人申请加入你的群聊", null, null);

        assertNull("nothing opens over another app", shadowOf(app()).peekNextStartedActivity());
        assertTrue(AppPrefs.isNewMessageNotify(app()));
        Notification notification = notification();
        assertEquals("有人申请加入你的群聊", shadowOf(notification).getContentText().toString());
        // Replaying the saved content intent is what a tap on the notification would launch, and
        // advancing 3000 ms lets the splash's timed step forward to the pushed page.
        launch(Splash2Activity.class, shadowOf(notification.contentIntent).getSavedIntent());
        advance(3000);
        // Key "2" is expected to open the message screen on tab position 3.
        assertEquals(3, nextStarted(MessageNotifyActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void eachKeyLeadsToItsScreen() throws Exception {
        loginAs("13800000001", "123456");
        AppPrefs.setFirstStart(app(), false);
        // Each row is {key, nsType, expected screen}: keys 4 and 6 go to message tabs 1 and 0, key
        // 5 is routed by nsType, and key 1 logs the user out and shows the login screen.
        Object[][] routes = {
                {"4", null, MessageNotifyActivity.class},
                {"6", null, MessageNotifyActivity.class},
                {"5", "1200003", ShareWebviewActivity.class},
                {"5", "1200002", LongDraftWebViewActivity.class},
                {"1", null, LoginActivity.class},
        };
        // Every route runs twice, first with the app in front (dialog, then OK) and then from the
        // background (notification, then splash), so both paths must reach the same screen.
        for (boolean front : new boolean[] {true, false}) {
            for (Object[] route : routes) {
                // Logging in again before each push matters because route "1" logs the user out,
                // and message keys pushed while logged out are dropped.
                loginAs("13800000001", "123456");
                appIs(front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
                push((String) route[0], "消息", "102", (String) route[1]);
                if (front) {
                    follow(PushContentActivity.class);
                    ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
                } else {
                    launch(Splash2Activity.class, shadowOf(notification().contentIntent).getSavedIntent());
                    advance(3000);
                }
                Intent opened = waitForStarted((Class) route[2]);
                if ("4".equals(route[0]) || "6".equals(route[0])) {
                    assertEquals("4".equals(route[0]) ? 1 : 0, opened.getIntExtra("position", -1));
                } else if ("1200003".equals(route[1])) {
                    // For nsType 1200003 the share screen gets a SceneModel whose id is the pushed
                    // sceneId "102".
                    assertEquals("102", ((SceneModel) opened.getSerializableExtra("sceneModel")).getId());
                } else if ("1200002".equals(route[1])) {
                    // The long-draft title is not part of the push, which carries only "消息", so it
                    // is expected to come from scene 102's data.
                    assertEquals("城市更新十年记", opened.getStringExtra("title"));
                } else {
                    assertFalse("key 1 logs out", AppPrefs.isLoggedIn(app()));
                    assertNull(AppPrefs.getLoginModel(app()));
                }
            }
        }
    }

    @Test
    public void keyWithoutItsOwnScreenOpensTheMainScreenFromTheNotification() throws Exception {
        loginAs("13800000001", "123456");
        AppPrefs.setFirstStart(app(), false);
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Key "3" has no screen of its own, so from the notification the splash is expected to
        // fall back to MainActivity.
        push("3", "消息", null, null);
        launch(Splash2Activity.class, shadowOf(notification().contentIntent).getSavedIntent());
        advance(3000);
        nextStarted(MainActivity.class);
    }

    @Test
    public void loginStateAndPushSettingsDecideWhatIsShown() throws Exception {
        // No one is logged in yet: key "2" must start nothing, while key "5" still opens the push
        // screen.
        appIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push("2", "审核消息", null, null);
        assertNull("logged out: message keys are dropped", shadowOf(app()).peekNextStartedActivity());
        push("5", "新现场", "101", "1200001");
        follow(PushContentActivity.class);

        loginAs("13800000001", "123456");
        // With the system switch off, key "6" starts nothing and leaves the new-message flag
        // false, but scene pushes with key "5" still show.
        AppPrefs.setSystemSwitch(app(), false);
        push("6", "系统消息", null, null);
        assertNull("system messages switched off", shadowOf(app()).peekNextStartedActivity());
        assertFalse(AppPrefs.isNewMessageNotify(app()));
        push("5", "新现场", "101", "1200001");
        follow(PushContentActivity.class);
    }

    @Test
    public void pushActivityIsDeclaredAndOpens() {
        // A non-null resolve result shows the manifest declares PushActivity, and opening it shows
        // a dialog whose OK finishes the screen.
        assertNotNull(app().getPackageManager().resolveActivity(new Intent(app(), PushActivity.class), 0));
        PushActivity screen = launch(PushActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Fills in phone and password on a login screen that is already open and taps login, leaving
     * the caller to wait for the result.
     */
    private static void logIn(LoginActivity login) {
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPwd, "123456");
        click(login, R.id.tvLogin);
    }

    /** Whether the host reports the app's process in front (state 2 of GexinSdkMsgReceiver.getProcessState). */
    private static void appIs(int importance) {
        // The whole process list is replaced by this single entry named after the package, so the
        // receiver sees exactly the given importance for the app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app().getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** A pass-through payload (action 10001) as Getui delivers it: JSON bytes with a URL-encoded text. */
    private static void push(String key, String text, String sceneId, String nsType) throws Exception {
        // Only the text is URL-encoded; key, sceneId and nsType go in as they are, and a null
        // field is left out instead of written as null, e.g. push("2", "ab", null, null) gives
        // {"key":"2","value":"ab"}.
        String json = "{\"key\":\"" + key + "\",\"value\":\"" + URLEncoder.encode(text, "UTF-8") + "\""
                + (sceneId == null ? "" : ",\"sceneId\":\"" + sceneId + "\"")
                + (nsType == null ? "" : ",\"nsType\":\"" + nsType + "\"") + "}";
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", json.getBytes("UTF-8"));
        broadcast(extras);
    }

    private static void broadcast(Bundle extras) {
        // setPackage keeps delivery to the app's own receivers, and idle() runs the main looper so
        // any activity start or notification the receiver makes exists before the caller checks.
        app().sendBroadcast(new Intent(PUSH_ACTION).setPackage(app().getPackageName()).putExtras(extras));
        idle();
    }

    private static Notification notification() {
        // The notification is looked up under id 0, so the tests expect the app to post push
        // notifications under that id.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertNotNull("no notification", notification);
        return notification;
    }
}
