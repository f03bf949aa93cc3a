/*
 * Tests SceneDetailActivity opened on scene 101 from the hot list. One test checks the header
 * counts, the reports tab with paging, sorting and the time-point filter, and then the
 * watch-and-chat tab. One checks that collecting without a login leads to LoginActivity, and that
 * a logged-in user can collect and then uncollect, with the state read back on a new launch. One
 * checks praise and share on a report, the refresh button bringing the stored counts back, and
 * sharing the whole scene.
 */
package net.dravator.xwxc.activity.main.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.fragment.SceneLiveFragment;
import net.dravator.xwxc.activity.main.hot.fragment.WatchAndChatFragment;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A scene's detail, opened from the hot list: header, reports tab, watch-and-chat tab, collect, share. */
public class SceneDetailTest extends HotTest {

    static String content(ListView list, int position) {
        return ((SceneLiveModel) list.getAdapter().getItem(position)).getNsrContent();
    }

    @Test
    public void headerReportsTabWithFiltersAndPagingAndWatchAndChatTab() {
        // Ten added reports join the two the scene holds, so the header reads 12 报道. Newest first
        // puts 报道10 at row 0, the first page fills ten rows, and the scene's opening report ends
        // at row 11.
        for (int i = 1; i <= 10; i++) {
            service.addReport(101, 2, "报道" + i, null);
        }
        SceneDetailActivity detail = openFromHotList("101", SceneDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tvSceneTitle);
        waitForText("header", title, "长安街夜景灯光秀");
        assertEquals("12 报道", text(detail, R.id.tvReportNum));
        assertEquals("36", text(detail, R.id.tvLookNum));

        Fragment reports = tab(detail, SceneLiveFragment.class);
        ListView list = waitForAtLeastRows(detail, R.id.loadMoreListView, 10);
        assertEquals("报道10", content(list, 0));
        // the stand-in answers under its own lock: held, the next page waits while the load-more
        // footer is row 11, and a tap on that footer opens nothing
        synchronized (service) {
            dragToEnd(list);
            clickRow(list, 10);
        }
        // Nothing has started, so the footer tap was not taken as a row tap; the waited-for page
        // then brings the list to 12 rows.
        assertNull(shadowOf(app()).getNextStartedActivity());
        waitForAtLeastRows(detail, R.id.loadMoreListView, 12);
        assertEquals("灯光秀开场，观众已经站满了人行道。", content(list, 11));

        // ivSort reverses the order, so the oldest report, the opening one, comes first.
        tabView(reports, R.id.ivSort).performClick();
        waitUntil("oldest first", () -> list.getAdapter().getCount() > 0 && "灯光秀开场，观众已经站满了人行道。".equals(content(list, 0)));
        // ivPoint keeps only reports that carry a time point, which leaves a single row whose
        // point is 开场.
        tabView(reports, R.id.ivPoint).performClick();
        waitUntil("time points only", () -> list.getAdapter().getCount() == 1);
        assertEquals("开场", ((SceneLiveModel) list.getAdapter().getItem(0)).getTimePointContent());

        click(detail, R.id.tvWatchAndChat);
        Fragment chat = tab(detail, WatchAndChatFragment.class);
        ListView chatList = (ListView) tabView(chat, R.id.cusPtrClassicFrameLayout).findViewById(R.id.loadMoreListView);
        waitForRows(chatList, 1);
        TextView said = (TextView) scrollToRow(chatList, 0).findViewById(R.id.tvContent);
        assertEquals("我也在现场，东边人少一些。", said.getText().toString());
    }

    @Test
    public void collectAndUncollectNeedALogin() {
        SceneDetailActivity detail = openFromHotList("101", SceneDetailActivity.class);
        waitForText("header", (TextView) detail.findViewById(R.id.tvSceneTitle), "长安街夜景灯光秀");
        // Without a login, the collect tap opens LoginActivity.
        detail.findViewById(R.id.ivCollect).performClick();
        nextStarted(LoginActivity.class);

        loginAs("13800000002", "123456");
        // The screen is launched again with the same intent so that it starts with the user now
        // logged in.
        detail = launch(SceneDetailActivity.class, detail.getIntent());
        waitForText("header", (TextView) detail.findViewById(R.id.tvSceneTitle), "长安街夜景灯光秀");
        detail.findViewById(R.id.ivCollect).performClick();
        waitForToast("收藏成功");

        detail = launch(SceneDetailActivity.class, detail.getIntent());
        final ImageView icon = (ImageView) detail.findViewById(R.id.ivCollect);
        // A fresh launch shows the iv_collect_has drawable once the service reports the scene as
        // collected, which proves the collect was stored; the tap that follows uncollects.
        waitUntil("collected state from the service",
                () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.iv_collect_has);
        icon.performClick();
        waitForToast("取消收藏成功");
    }

    @Test
    public void praiseAndShareOfAReportAndShareOfTheScene() {
        loginAs("13800000002", "123456");
        SceneDetailActivity detail = openFromHotList("101", SceneDetailActivity.class);
        ListView list = waitForAtLeastRows(detail, R.id.loadMoreListView, 2);

        // Row 0 is a report row. A first praise takes its counter from 0 to 1, and a second praise
        // is refused with a toast.
        View report = scrollToRow(list, 0);
        report.findViewById(R.id.llZanLayout).performClick();
        waitForText("praised", (TextView) report.findViewById(R.id.tvZanNum), "1");
        report.findViewById(R.id.llZanLayout).performClick();
        waitForToast("您已经赞过了");

        report.findViewById(R.id.llForWarderLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivQqFriend).performClick();
        // The toast is read at once instead of waited for, because it is already shown when the
        // click returns.
        assertEquals("您还没有安装QQ～!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.llForWarderLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSina).performClick();
        waitForText("share counted", (TextView) report.findViewById(R.id.tvForwarderNum), "1");

        // The refresh button reloads the reports. After it, row 0 must carry both counts from the
        // service, so the praise and the share were stored, not just drawn.
        detail.findViewById(R.id.ivRefresh).performClick();
        advance(1000);
        waitUntil("reloaded", () -> ((SceneLiveModel) list.getAdapter().getItem(0)).getMsrShareNum() == 1
                && ((SceneLiveModel) list.getAdapter().getItem(0)).getNsrGoodNum() == 1);

        // The scene's own share icon uses the same sheet, and its success is reported by toast.
        detail.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSina).performClick();
        waitForToast("分享成功啦");
    }
}
