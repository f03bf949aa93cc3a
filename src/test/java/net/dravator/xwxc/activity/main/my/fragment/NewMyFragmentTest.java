/*
 * Checks the "my" tab of MainActivity both logged in and logged out. When logged in, the user card
 * is filled from the service. The chat marker turns on for an IM message received after
 * connecting, and the message marker follows a pref; opening message notify clears that marker and
 * the pref. When logged out, the card asks for login, and the collect row leads to LoginActivity.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.MessageNotifyActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;

import org.junit.Test;

/** The "my" tab: the user card from the service, the unread markers, and the login prompt when logged out. */
public class NewMyFragmentTest extends MyTest {

    @Test
    public void loggedInShowsCardFromServiceAndUnreadMarkers() {
        LoginModel me = loginAs("13800000001", "123456");
        // Connect with the token from the login, and let the connection finish before a private
        // message is received, which lights the chat marker.
        app().connectRongIM(me.getUiRongyunToken());
        idle();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "3", "3", TextMessage.obtain("在吗"));
        // what the push receiver keeps when a message push arrives
        AppPrefs.setNewMessageNotify(app(), true);

        MainActivity main = openMyTab();
        // The card arrives from the service later, so the test waits for the identity text.
        waitUntil("user card", () -> text(main, R.id.tvUserIdentify).length() > 0);
        assertEquals("现场小编", text(main, R.id.tvUserName));
        // 2 scenes and 2 published reports: 30 points
        assertEquals("记者  LV 1", text(main, R.id.tvUserIdentify));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivChatRed).getVisibility());
        View messageDot = main.findViewById(R.id.ivMessageRed);
        assertEquals(View.VISIBLE, messageDot.getVisibility());

        main.findViewById(R.id.rlMessageNotify).performClick();
        // Message notify opens at position 0, and the click hides the dot and clears the pref at
        // once.
        assertEquals(0, nextStarted(MessageNotifyActivity.class).getIntExtra("position", -1));
        assertEquals(View.GONE, messageDot.getVisibility());
        assertFalse(AppPrefs.isNewMessageNotify(app()));
    }

    @Test
    public void loggedOutAsksToLogIn() {
        MainActivity main = openMyTab();
        // Logged out, the name asks for login and the identity row is hidden.
        assertEquals("请登录", text(main, R.id.tvUserName));
        assertEquals(View.GONE, main.findViewById(R.id.rlIdentifyLayout).getVisibility());
        main.findViewById(R.id.rlMyCollect).performClick();
        nextStarted(LoginActivity.class);
    }
}
