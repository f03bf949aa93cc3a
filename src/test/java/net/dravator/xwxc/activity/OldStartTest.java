package net.dravator.xwxc.activity;

import android.widget.ListView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.main.config.SlideConfig;
import net.dravator.xwxc.web.WebResponse;

import org.junit.Test;

/** Gen B's start: the splash opens the main screen, whose hot tab lists the scenes (20000), from its cache when offline. */
public class OldStartTest extends OldAppTest {

    static ListView hotList() {
        return list(SlideConfig.getIns().getHeatNewsFragment().getView());
    }

    @Test
    public void splashOpensMainWithHotListThenTheCacheServesItOffline() {
        launch(StartPagerActivity.class);
        advance(2000);
        follow(MainActivity.class);
        waitForRows("hot list", hotList(), 2);
        waitUntil("hot list cached", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WebResponse.getHotNewsCache() != null;
            }
        });

        service.stop();
        launch(MainActivity.class);
        waitForRows("cached hot list", hotList(), 2);
    }
}
