package net.dravator.xwxc.activity.rongim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapsInitializer;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.rongim.chat.ChatRecordActivity;
import net.dravator.xwxc.activity.rongim.chat.PrivateChatSettingActivity;
import net.dravator.xwxc.activity.rongim.chat.SendRongLocationActivity;

import org.junit.Test;

/** Chat through the RongIM stand-in: private chats from a user's page, the chat record of the "my" tab. */
public class ChatTest extends AppTest {

    /** Logs in as LoginActivity does, including its connection to the chat service. */
    public static LoginModel loginAndConnect(String phone) {
        // The model from loginAs carries the chat token; idle() lets the connect callback run, and
        // the id check proves the client connected as this user.
        LoginModel model = loginAs(phone, "123456");
        app().connectRongIM(model.getUiRongyunToken());
        idle();
        assertEquals(String.valueOf(model.getId()), RongIMClient.getInstance().getCurrentUserId());
        return model;
    }

    /** The conversation screen RongIM asked for (rong://…/conversation/<type>), routed by the manifest as the host does. */
    public static ConversationActivity followConversation(String type, String targetId) {
        // getNextStartedActivity removes the intent it returns, so the next call to this helper
        // sees the next started screen.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no conversation was opened", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI path names the conversation type ("private" or "group"), and the target id
        // travels as a query parameter.
        assertEquals("/conversation/" + type, intent.getData().getPath());
        assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest routes no screen for " + intent.getData(), info);
        assertEquals(ConversationActivity.class.getName(), info.activityInfo.name);
        // The resolved component is set on the intent, so the launched screen is exactly the one
        // the manifest picked.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return launch(ConversationActivity.class, intent);
    }

    public static ListView messageList(ConversationActivity chat) {
        // The fragment's root holds the message list as its first child.
        return (ListView) ((ViewGroup) fragment(chat).getView()).getChildAt(0);
    }

    /** Types a text into the conversation and taps send. */
    public static void send(ConversationActivity chat, String text) {
        // The second child of the fragment's root is the input bar; its child 1 is the text field
        // and child 2 the send button.
        ViewGroup bar = (ViewGroup) ((ViewGroup) fragment(chat).getView()).getChildAt(1);
        ((EditText) bar.getChildAt(1)).setText(text);
        click(bar.getChildAt(2));
    }

    /** The row of a message: sender name (child 0, the portrait tap) and text (child 1). */
    public static ViewGroup messageRow(ListView list, int position) {
        return (ViewGroup) row(list, position);
    }

    public static String messageText(ListView list, int position) {
        return text(messageRow(list, position).getChildAt(1));
    }

    private static ConversationFragment fragment(ConversationActivity chat) {
        // The conversation fragment is found by the container id R.id.conversation in the
        // activity's layout.
        return (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.conversation);
    }

    @Test
    public void privateChatFromAnotherUsersPage() {
        loginAndConnect("13800000001");
        // The user with this phone is looked up in the service; their nickname "摄影爱好者" is what the
        // profile and chat title show.
        String other = String.valueOf(service.userId("13800000003"));
        final OtherPersonalActivity page = launch(OtherPersonalActivity.class,
                new Intent(app(), OtherPersonalActivity.class).putExtra("userId", other));
        waitForText("profile", page, R.id.tvNickName, "摄影爱好者");
        // The chat button is tapped only after the profile text has loaded.
        click(page, R.id.ivPrivateChat);

        ConversationActivity chat = followConversation("private", other);
        assertEquals("摄影爱好者", text(chat, R.id.tvTitle));
        ListView list = messageList(chat);
        // Counting rows first lets the two new messages be found at before and before + 1,
        // whatever history the conversation already has.
        int before = list.getAdapter().getCount();
        send(chat, "你好，在现场吗？");
        // In a private chat the target and the sender are both the other user.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, other, other,
                TextMessage.obtain("在，东边人少"));
        idle();
        assertEquals(before + 2, list.getAdapter().getCount());
        assertEquals("你好，在现场吗？", messageText(list, before));
        assertEquals("在，东边人少", messageText(list, before + 1));
        // The reply came in while the conversation was open, so it is expected to be marked read.
        assertEquals(0, RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, other)
                .getUnreadMessageCount());
    }

    @Test
    public void chatRecordListsGroupAndPrivateConversations() {
        loginAndConnect("13800000002");
        // User 2 gets a private message from user "3" and a group message in group "9001" from
        // user "1".
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "3", "3",
                TextMessage.obtain("私聊消息"));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, "9001", "1",
                TextMessage.obtain("群消息"));

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.llMyLayout);
        click(main, R.id.rlChatRecord);
        ChatRecordActivity record = follow(ChatRecordActivity.class);

        ListView groups = (ListView) record.findViewById(R.id.lvChatRecord);
        // The record opens on its group list, which must show the group and leave out the private
        // conversation.
        assertTrue(titles(groups).contains("9001"));
        assertTrue(!titles(groups).contains("3"));
        click(record, R.id.tvPrivateChat);
        ListView privates = null;
        // The private list fragment is found by its simple class name; if none matches, privates
        // stays null and the next assertion fails.
        for (android.support.v4.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("PrivateChatListFragment")) {
                privates = (ListView) f.getView().findViewById(R.id.lvChatRecord);
            }
        }
        assertNotNull(privates);
        int position = titles(privates).indexOf("3");
        assertTrue(position >= 0);
        View item = row(privates, position);
        // The private message has not been read yet, so its row shows the unread badge.
        assertEquals(View.VISIBLE, item.findViewById(R.id.tvChatRecordUnread).getVisibility());

        // Tapping the row goes through RongIM, which opens the conversation by URI like any other.
        privates.performItemClick(item, position, position);
        ConversationActivity chat = followConversation("private", "3");
        ListView list = messageList(chat);
        assertEquals("私聊消息", messageText(list, list.getAdapter().getCount() - 1));
    }

    @Test
    public void privateChatSettingsKeepDoNotDisturbAndTop() {
        loginAndConnect("13800000001");
        // A message from user "3" comes in first, so a private conversation with that user exists
        // before its settings change.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "3", "3", TextMessage.obtain("在吗"));
        PrivateChatSettingActivity settings = openSettings("3");
        waitForText("user", settings, R.id.tvName, "摄影爱好者");
        CompoundButton disturb = (CompoundButton) settings.findViewById(R.id.sbDisturb);
        CompoundButton top = (CompoundButton) settings.findViewById(R.id.sbToTop);
        assertFalse(disturb.isChecked());
        // Each switch is expected to write to the chat client right away, with no separate save
        // step.
        click(disturb);
        click(top);
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, notificationStatus("3"));
        assertTrue(RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "3").isTop());

        // a later visit shows what the chat service keeps
        PrivateChatSettingActivity again = openSettings("3");
        assertTrue(((CompoundButton) again.findViewById(R.id.sbDisturb)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sbToTop)).isChecked());
        click(again, R.id.sbDisturb);
        // A second tap on do-not-disturb sets the status back to NOTIFY.
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, notificationStatus("3"));

        // the user card opens the other user's page, or the own page
        click(again, R.id.rlPrivateInfoLayout);
        assertEquals("3", nextStarted(OtherPersonalActivity.class).getStringExtra("userId"));
        // Settings opened for "1", the logged-in user's own id, lead to the user's own page
        // instead.
        click(openSettings("1"), R.id.rlPrivateInfoLayout);
        nextStarted(Personal2Activity.class);
    }

    @Test
    public void currentLocationIsSentIntoTheChat() {
        // the AMap SDK fetches map tiles from its own hosts unless told not to
        MapsInitializer.setNetworkEnable(false);
        loginAndConnect("13800000001");
        RongIM.getInstance().startPrivateChat(app(), "3", "摄影爱好者");
        ConversationActivity chat = followConversation("private", "3");
        // The location button is the input bar's first child and must be visible in a private
        // chat.
        View locationButton = ((ViewGroup) ((ViewGroup) fragment(chat).getView()).getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, locationButton.getVisibility());
        click(locationButton);
        // Tapping it is expected to register a location callback on the application object before
        // the map screen opens.
        assertNotNull(app().getLocationCallback());
        SendRongLocationActivity map = follow(SendRongLocationActivity.class);

        // A fix with error code 0 is delivered straight to the map screen, so no real location
        // service is needed.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAddress("北京市东城区长安街");
        map.onLocationChanged(fix);
        // tvRight sends the current fix into the chat and closes the map screen.
        click(map, R.id.tvRight);
        assertTrue(map.isFinishing());

        ListView list = messageList(chat);
        int last = list.getAdapter().getCount() - 1;
        // The list shows a location message as "[位置] " followed by its address.
        assertEquals("[位置] 北京市东城区长安街", messageText(list, last));
        LocationMessage sent = (LocationMessage) ((Message) list.getAdapter().getItem(last)).getContent();
        // The 1e-9 tolerance checks that the coordinates reach the message unchanged.
        assertEquals(39.9087, sent.getLat(), 1e-9);
        assertEquals(116.3975, sent.getLng(), 1e-9);

        // tapping the location message shows it on the map screen
        list.performItemClick(row(list, last), last, last);
        // The map screen opened from the tapped row gets the sent message as its "location" extra.
        assertEquals(sent, nextStarted(SendRongLocationActivity.class).getParcelableExtra("location"));
    }

    @Test
    public void subConversationListAndPushReceiverAreReachedThroughTheManifest() {
        Intent sub = new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://net.dravator.xwxc.activity/subconversationlist?type=group"));
        ResolveInfo info = app().getPackageManager().resolveActivity(sub, 0);
        assertEquals(SubConversationListActivtiy.class.getName(), info.activityInfo.name);
        SubConversationListActivtiy list = launch(SubConversationListActivtiy.class, sub);
        assertEquals("我的群组", text(list, R.id.tvTitle));

        // get(0) throws if no receiver is declared for the arrival action, so the test fails there
        // too.
        Intent arrived = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(app().getPackageName());
        assertEquals(WzxcRongIMReceiver.class.getName(),
                app().getPackageManager().queryBroadcastReceivers(arrived, 0).get(0).activityInfo.name);
        WzxcRongIMReceiver receiver = new WzxcRongIMReceiver();
        // the chat switch on: RongIM shows its notification; off: it is held back
        assertFalse(receiver.onNotificationMessageArrived(app(), new PushNotificationMessage()));
        // The chat switch is read on each call, so turning it off between the two calls changes
        // the receiver's answer.
        AppPrefs.setChatSwitch(app(), false);
        assertTrue(receiver.onNotificationMessageArrived(app(), new PushNotificationMessage()));
    }

    private static PrivateChatSettingActivity openSettings(String userId) {
        return launch(PrivateChatSettingActivity.class,
                new Intent(app(), PrivateChatSettingActivity.class).putExtra("userId", userId));
    }

    private static Conversation.ConversationNotificationStatus notificationStatus(String userId) {
        // A one-element array lets the anonymous callback hand back its value; idle() runs the
        // callback, and the result stays null if onError fires or nothing answers.
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus value) {
                        status[0] = value;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        idle();
        return status[0];
    }

    private static java.util.List<String> titles(ListView list) {
        // Titles are read in adapter order, so an index from indexOf can be passed straight to row
        // and performItemClick.
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(text(row(list, i), R.id.tvChatRecordTitle));
        }
        return titles;
    }
}
