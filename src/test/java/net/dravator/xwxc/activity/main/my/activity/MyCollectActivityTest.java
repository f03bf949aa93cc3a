/*
 * Collects two scenes through WebServiceApi.collect as the signed-in user, then opens the
 * collections screen from the my tab. It checks that the rows open the right screens and disappear
 * one by one from the swipe menu. Reopening the screen at the end shows the removals were made on
 * the service, not just in the list.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.model.CollectModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.CollectRes;

import org.junit.Test;

/** Collections: the collected scenes from the service, opening one, and removing them from the swipe menu. */
public class MyCollectActivityTest extends MyTest {

    @Test
    public void collectedScenesOpenAndSwipeAway() {
        final LoginModel me = loginAs("13800000002", "123456");
        for (final String scene : new String[]{"101", "102"}) {
            // as the scene screens send it
            AppTest.<CollectRes>answer(l -> WebServiceApi.collect(l, String.valueOf(me.getId()), scene, "1"));
        }
        openMyTab().findViewById(R.id.rlMyCollect).performClick();
        MyCollectActivity collects = follow(MyCollectActivity.class);
        ListView list = waitForRows(collects, R.id.swipeMenuListView, 2);
        assertEquals("城市更新十年记", ((CollectModel) list.getItemAtPosition(0)).getNsTitle());

        // Rows open different screens. Row 1, scene 101, opens SceneDetailActivity, while row 0
        // opens the long-article page with its title and a collect state of "1".
        list.performItemClick(rowOnScreen(list, 1), 1, 1);
        assertEquals("101", nextStarted(SceneDetailActivity.class).getStringExtra("sceneId"));
        list.performItemClick(rowOnScreen(list, 0), 0, 0);
        Intent article = nextStarted(LongDraftWebViewActivity.class);
        assertEquals("城市更新十年记", article.getStringExtra("title"));
        assertEquals("1", article.getStringExtra("collectState"));

        swipeAndDelete(list, 0);
        // The adapter count dropping to 1 shows the first row was removed, and the remaining row
        // moves up to position 0.
        waitUntil("removed", () -> list.getAdapter().getCount() == 1);
        assertEquals("长安街夜景灯光秀", ((CollectModel) list.getItemAtPosition(0)).getNsTitle());
        swipeAndDelete(list, 0);
        waitUntil("empty", () -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, collects.findViewById(R.id.noDataView).getVisibility());

        // the service no longer holds them
        MyCollectActivity again = launch(MyCollectActivity.class);
        waitUntil("empty again", () -> again.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
    }
}
