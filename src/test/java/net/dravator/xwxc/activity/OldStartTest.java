package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.main.config.SlideConfig;
import net.dravator.xwxc.web.WebResponse;

import org.junit.Test;

/**
 * Gen B's start: the splash opens the main screen, whose hot tab lists the scenes (20000), from its cache when offline;
 * the banner over the list (20019) opens its page from the service.
 */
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

    @Test
    public void bannerOverTheHotListOpensItsPage() throws Exception {
        launch(MainActivity.class);
        View banner = row(hotList(), 0).findViewById(R.id.ray_banner_img);
        waitUntil("banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        String page = shadowOf((WebView) follow(AboutDetailActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/wap/advert.html", page);
        assertEquals(200, status(page));
    }
}
