/*
 * Checks OtherPersonalActivity both when it is reached from the rank list and when it is launched
 * with a userId extra. Signed in with chat connected, the first test reads the profile and
 * reports, praises the first report, and checks that the chat intent resolves to
 * ConversationActivity. The other tests cover paging of reports, a profile answer arriving after
 * the page is destroyed, and the chat button while logged out, which leads to LoginActivity
 * instead.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.rongim.ConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Another user's page, opened from the rank: profile, reports, praise, and the private chat it starts. */
public class OtherPersonalActivityTest extends MyTest {

    @Test
    public void profileReportsPraiseAndPrivateChat() {
        LoginModel me = loginAs("13800000001", "123456");
        app().connectRongIM(me.getUiRongyunToken());
        RankActivity rank = RankActivityTest.openRank();
        ListView ranked = waitForRows(rank, R.id.lvRank, 4);
        // The third of the four ranked rows opens the page of user 3, the chat target asserted
        // below.
        rowOnScreen(ranked, 2).findViewById(R.id.circleImageViewUserIcon).performClick();
        OtherPersonalActivity other = follow(OtherPersonalActivity.class);

        ListView reports = waitForRows(other, R.id.loadMoreListView, 2);
        waitUntil("profile", () -> text(other, R.id.tvNickName).length() > 0);
        assertEquals("摄影爱好者", text(other, R.id.tvNickName));
        assertEquals("用镜头记录城市", text(other, R.id.tvSign));
        assertEquals("现场用户  LV 1", text(other, R.id.tvUserIdentify));
        assertEquals("领跑集团已经通过十公里。", ((UserReportModel) reports.getItemAtPosition(0)).getNsrContent());

        View first = rowOnScreen(reports, 0);
        first.findViewById(R.id.llZanLayout).performClick();
        TextView praises = (TextView) first.findViewById(R.id.tvZanNum);
        // The praise count turns to 1 only after the service answers, hence the wait.
        waitForText("praised", praises, "1");

        other.findViewById(R.id.ivPrivateChat).performClick();
        // Chat starts as an ACTION_VIEW on a rong: URI carrying targetId and title. Resolving it
        // through the package manager checks that ConversationActivity is declared for that URI.
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        Uri uri = chat.getData();
        assertEquals("rong", uri.getScheme());
        assertEquals("3", uri.getQueryParameter("targetId"));
        assertEquals("摄影爱好者", uri.getQueryParameter("title"));
        ResolveInfo screen = app().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void aFullFirstPageOfReportsLoadsTheNextAtTheBottom() {
        // User 3's two reports plus nine more make 11, so the first page of 10 rows is full, and
        // dragging to the end must fetch the 11th.
        for (int i = 1; i <= 9; i++) {
            service.addReport(101, 3, "第" + i + "条补充报道", null);
        }
        OtherPersonalActivity other = launch(OtherPersonalActivity.class,
                new Intent(app(), OtherPersonalActivity.class).putExtra("userId", "3"));
        ListView reports = waitForRows(other, R.id.loadMoreListView, 10);
        dragToEnd(reports);
        // The loading footer is removed once the next page lands.
        waitUntil("next page", () -> reports.getFooterViewsCount() == 0 && reports.getAdapter().getCount() == 11);
    }

    @Test
    public void aProfileArrivingAfterThePageClosedIsDropped() throws Exception {
        ActivityController<OtherPersonalActivity> page = Robolectric.buildActivity(OtherPersonalActivity.class,
                new Intent(app(), OtherPersonalActivity.class).putExtra("userId", "3")).setup();
        // The real one-second sleep lets the profile request get an answer while the page is being
        // destroyed. settle then runs whatever arrived, and the test passes if nothing throws.
        Thread.sleep(1000);
        page.pause().stop().destroy();
        settle();
    }

    @Test
    public void loggedOutChatAsksToLogIn() {
        Intent intent = new Intent(app(), OtherPersonalActivity.class);
        intent.putExtra("userId", "3");
        OtherPersonalActivity other = launch(OtherPersonalActivity.class, intent);
        // The click waits for the profile, so it happens after the page has loaded.
        waitUntil("profile", () -> text(other, R.id.tvNickName).length() > 0);
        other.findViewById(R.id.ivPrivateChat).performClick();
        nextStarted(LoginActivity.class);
    }
}
