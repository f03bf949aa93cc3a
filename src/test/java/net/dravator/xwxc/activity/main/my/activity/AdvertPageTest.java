/*
 * Checks the splash advert end to end. MainActivity runs first so that an advert model is stored
 * in AppPrefs; Splash2Activity then shows it, a click opens its page in WebViewActivity, and the
 * service counts the click. Leaving the page must start MainActivity once, and advancing 3000 ms
 * afterwards shows that the splash's own delayed jump no longer fires.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.Splash2Activity;

import org.junit.Test;

/** The splash advert the hot list brought opens its page in the web page screen and is counted. */
public class AdvertPageTest extends AppTest {

    @Test
    public void splashAdvertOpensItsPageAndCountsTheClick() {
        launch(MainActivity.class);
        waitUntil("advert kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppPrefs.getAdvertModel(app()) != null;
            }
        });
        // LoginTest clears the same flag before its splash, which then moves to MainActivity after
        // 3000 ms.
        AppPrefs.setFirstStart(app(), false);

        Splash2Activity splash = launch(Splash2Activity.class);
        View advert = splash.findViewById(R.id.ivAdvert);
        assertEquals(View.VISIBLE, advert.getVisibility());
        advert.performClick();
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals(service.baseUrl() + "/wap/advert.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        waitUntil("click counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.advertClicks(401) == 1;
            }
        });

        // leaving the advert page goes on to the main screen, and the splash's timed jump was cancelled
        page.findViewById(R.id.ivBack).performClick();
        nextStarted(MainActivity.class);
        // 3000 ms is the delay after which LoginTest's splash moves on. Nothing starting in that
        // time shows the timer was cancelled.
        advance(3000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
