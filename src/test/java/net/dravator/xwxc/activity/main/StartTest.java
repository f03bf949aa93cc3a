/*
 * Checks how Splash2Activity routes a start: the first launch reaches GuideActivity after 1000 ms
 * of clock, and a second launch, given 3000 ms, reaches MainActivity, whose hot list must then
 * fill from the service.
 */
package net.dravator.xwxc.activity.main;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;

import org.junit.Test;

/** The program's start: the launcher screen routes to the guide on a first start, else to the hot list. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsGuideThenLaterStartShowsHotList() {
        launch(Splash2Activity.class);
        advance(1000);
        follow(GuideActivity.class);

        launch(Splash2Activity.class);
        advance(3000);
        final MainActivity main = follow(MainActivity.class);
        // The adapter is polled until it holds more than one row, since the banner header alone
        // counts as one; the check after the wait asks for at least three.
        waitUntil("hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.loadMoreListView);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        ListView list = (ListView) main.findViewById(R.id.loadMoreListView);
        assertTrue(list.getAdapter().getCount() >= 3);
    }
}
