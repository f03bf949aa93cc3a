/*
 * Exercises the four tabs of MessageNotifyActivity with data seeded through the service and
 * through WebServiceApi calls made as two users. It then checks the rows, swipe-menu deletion, the
 * empty view and accepting a join request. The tabs are fragments whose lists fill only after
 * loading, so tab() finds them through the fragment manager and waits for them. The second test
 * drops the session from outside with a raw login request on another connection, then checks that
 * opening the screen ends in the expired-session dialog and the login screen.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.adapter.CheckMessageFragment;
import net.dravator.xwxc.activity.main.my.fragment.CommentMessageFragment;
import net.dravator.xwxc.activity.main.my.fragment.SystemMessageFragment;
import net.dravator.xwxc.activity.rongim.chat.GroupMessageFragment;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.CreateGroupRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages: system, review, comment and join-request tabs, deleting, answering a request, expired session. */
public class MessageNotifyActivityTest extends MyTest {

    /** The list of a tab, once it holds the given number of rows. */
    private static ListView tab(MessageNotifyActivity screen, Class<? extends Fragment> kind, int rows) {
        // On each poll only the first fragment of the class that has a view is checked, and the
        // condition holds when its list adapter reports exactly rows items.
        waitUntil(kind.getSimpleName() + " with " + rows + " rows", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(f) && f.getView() != null) {
                    ListView list = (ListView) f.getView().findViewById(R.id.swipeMenuListView);
                    return list.getAdapter() != null && list.getAdapter().getCount() == rows;
                }
            }
            return false;
        });
        // Looks the list up again once the wait has passed; the AssertionError is reached only
        // when no fragment of the class exists.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.swipeMenuListView);
            }
        }
        throw new AssertionError(kind.getSimpleName());
    }

    @Test
    public void fourKindsOfMessagesDeleteAndAnswerAJoinRequest() {
        // One system message goes to the user with phone ending 02, and approving report 203 is
        // what fills the review tab checked later.
        service.putSystemMessage(service.userId("13800000002"), "系统维护通知");
        service.approveReport(203);
        loginAs("13800000002", "123456");
        // The group is created while the user with phone ending 02 is signed in, so the join
        // request sent by 03 below goes to that account.
        String group = AppTest.<CreateGroupRes>answer(l -> WebServiceApi.createGroup(l, "2", "路人群", "简介", "101", "2",
                "路人甲", "avatarImg/default.png", "0")).getGroupId();
        // another user comments on the report and asks to join the group
        loginAs("13800000003", "123456");
        answer(l -> WebServiceApi.writeOrReplyComment(l, "2", "203", "拍得不错", "3", "摄影爱好者", "", "", "", "", ""));
        answer(l -> WebServiceApi.applyJoinGroup(l, "3", group, "让我进群"));
        // Signs back in as the 02 account, which owns the report, the group and the system
        // message.
        loginAs("13800000002", "123456");

        openMyTab().findViewById(R.id.rlMessageNotify).performClick();
        MessageNotifyActivity screen = follow(MessageNotifyActivity.class);
        ListView system = tab(screen, SystemMessageFragment.class, 1);
        assertEquals("系统维护通知", text(rowOnScreen(system, 0), R.id.tvSysMessage));
        // Deleting the only system row empties the tab: the list is hidden and the no-data view in
        // the same parent shows its text.
        swipeAndDelete(system, 0);
        waitUntil("system tab empty", () -> system.getVisibility() == View.GONE);
        View noData = ((View) system.getParent()).findViewById(R.id.noDataView);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("没有消息需要批阅～!", text(noData, R.id.tvNoDataText));

        // Tabs are switched by their header views, and tab() waits for each fragment's list to
        // fill.
        screen.findViewById(R.id.tvCheck).performClick();
        View review = rowOnScreen(tab(screen, CheckMessageFragment.class, 1), 0);
        assertEquals("您的报道通过审核了，并获得5个积分，感谢您的参与", text(review, R.id.tvCheckResult));
        assertTrue(text(review, R.id.tvCheckContent).contains("人太多了，地铁站临时限流。"));

        screen.findViewById(R.id.tvComment).performClick();
        View comment = rowOnScreen(tab(screen, CommentMessageFragment.class, 1), 0);
        assertEquals("摄影爱好者 回复 路人甲", text(comment, R.id.tvReplyNickName));
        assertEquals("拍得不错", text(comment, R.id.tvReplyContent));

        screen.findViewById(R.id.tvGroup).performClick();
        ListView requests = tab(screen, GroupMessageFragment.class, 1);
        View request = rowOnScreen(requests, 0);
        assertEquals("让我进群", text(request, R.id.tvApplyContent));
        // an unanswered request cannot be deleted
        swipeAndDelete(requests, 0);
        // The toast is read without waiting, and the row stays in place.
        assertEquals("该信息未处理～!", ShadowToast.getTextOfLatestToast());
        request.findViewById(R.id.ivAgree).performClick();
        // Once the request is accepted the refuse button is hidden, and that is the signal to try
        // the delete again.
        View refuse = request.findViewById(R.id.ivDisagree);
        waitUntil("accepted", () -> refuse.getVisibility() == View.GONE);
        swipeAndDelete(requests, 0);
        waitUntil("request deleted", () -> requests.getVisibility() == View.GONE);
    }

    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        loginAs("13800000002", "123456");
        // the same account logs in on another phone: this phone's session is dropped
        HttpURLConnection other = (HttpURLConnection) new URL(service.baseUrl() + "/app/user").openConnection();
        other.setDoOutput(true);
        OutputStream body = other.getOutputStream();
        body.write("{\"action\":\"101602\",\"phone\":\"13800000002\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}"
                .getBytes("UTF-8"));
        body.close();
        // A 200 answer shows the second login went through before the screen opens with the old
        // session.
        assertEquals(200, other.getResponseCode());

        // a join-request push opens the group tab
        Intent intent = new Intent(app(), MessageNotifyActivity.class);
        intent.putExtra("position", 3);
        launch(MessageNotifyActivity.class, intent);
        // Waits for a dialog that is actually showing, then checks its tip and that the phone was
        // logged out before OK is clicked.
        waitUntil("session dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", text(dialog.findViewById(R.id.tvTip)));
        assertFalse(AppPrefs.isLoggedIn(app()));
        dialog.findViewById(R.id.tvOk).performClick();
        nextStarted(LoginActivity.class);
    }
}
