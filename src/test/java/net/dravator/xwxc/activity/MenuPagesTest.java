package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

/** The user's own pages from the menu: reports (30010), comments (30009), messages (20013), rank (30017) and its rules page. */
public class MenuPagesTest extends OldAppTest {

    private View menu;

    private View open(int entry, Class<? extends Activity> screen) {
        menu.findViewById(entry).performClick();
        return follow(screen).getWindow().getDecorView();
    }

    @Test
    public void showsTheUsersReportsCommentsMessagesAndRank() throws Exception {
        loginAs("13800000001", "123456");
        service.putMessage(1, "你的报道上了热点");
        menu = menu(launch(MainActivity.class));
        waitForRows("my reports", list(open(R.id.rlUserReportLayout, UserReportListActivity.class)), 2);
        waitForRows("my comments", list(open(R.id.rlCommentLayout, UserCommentListAcitivity.class)), 1);
        waitForRows("my messages", list(open(R.id.rlMessageLayout, UserMessageActivity.class)), 3);
        View rank = open(R.id.rlRankLayout, UserRankActivity.class);
        waitForRows("ranking", list(rank), 3);
        waitForText("my place", rank, R.id.tvRankNum, "1");
        rank.findViewById(R.id.ibtnRight).performClick();
        String rules = shadowOf((WebView) follow(AboutDetailActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/Wap/level.html", rules);
        assertEquals(200, status(rules));
    }
}
