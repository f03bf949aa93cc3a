package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The user's own pages from the menu: reports (30010), comments (30009), messages (20013), rank (30017). */
public class MenuPagesTest extends OldAppTest {

    private View menu;

    private <T extends Activity> T open(int entry, Class<T> screen) {
        menu.findViewById(entry).performClick();
        return follow(screen);
    }

    @Test
    public void showsTheUsersReportsCommentsMessagesAndRank() {
        loginAs("13800000001", "123456");
        service.putMessage(1, "你的报道上了热点");
        MainActivity main = launch(MainActivity.class);
        menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView();

        waitForRows("my reports", list(open(R.id.rlUserReportLayout, UserReportListActivity.class).getWindow().getDecorView()), 2);
        waitForRows("my comments", list(open(R.id.rlCommentLayout, UserCommentListAcitivity.class).getWindow().getDecorView()), 1);
        waitForRows("messages", list(open(R.id.rlMessageLayout, UserMessageActivity.class).getWindow().getDecorView()), 3);

        final UserRankActivity rank = open(R.id.rlRankLayout, UserRankActivity.class);
        waitForRows("ranking", list(rank.getWindow().getDecorView()), 3);
        waitUntil("my score", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) rank.findViewById(R.id.tvPoints)).getText().toString().contains("31") && "1".equals(((TextView) rank.findViewById(R.id.tvRankNum)).getText().toString());
            }
        });
    }
}
