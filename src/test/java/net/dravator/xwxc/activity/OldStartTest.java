package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.main.config.SlideConfig;
import net.dravator.xwxc.web.WebResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Gen B's start: the splash opens the main screen, whose hot tab lists the scenes (20000), from its cache when offline;
 * the banner over the list (20019) opens its page from the service, which shares its link; a long article of the list (20017) shows its text.
 */
public class OldStartTest extends OldAppTest {

    static ListView hotList() {
        return list(SlideConfig.getIns().getHeatNewsFragment().getView());
    }

    /** Whether the page shows a template label such as {Title} as text (outside its tags). */
    static boolean labelShown(String html) {
        return html.replaceAll("<[^>]*>", "").matches("(?s).*\\{\\w+\\}.*");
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
        AboutDetailActivity advert = follow(AboutDetailActivity.class);
        WebView web = (WebView) advert.findViewById(R.id.templewebView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/wap/advert.html", page);
        assertEquals(200, status(page));

        // sharing asks the page for its link; the page hands it to the bridge on the web view's own thread
        advert.findViewById(R.id.ibtnRight).performClick();
        assertEquals("javascript:getSharedUrl()", shadowOf(web).getLastLoadedUrl());
        AboutDetailActivity.ShareReturn bridge = (AboutDetailActivity.ShareReturn) shadowOf(web).getJavascriptInterface("control");
        Thread pageThread = new Thread(() -> bridge.notifySharedUrl(page));
        pageThread.start();
        pageThread.join();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLongArticleOfTheHotListShowsItsTextWithNoLabelLeft() {
        launch(MainActivity.class);
        ListView hot = hotList();
        waitForRows("hot list", hot, 2);
        hot.performItemClick(row(hot, 2), 2, 0);
        LongDraftActivity article = follow(LongDraftActivity.class);
        waitForText("title", article, R.id.tvDraftTitle, "城市更新十年记");
        String html = shadowOf((WebView) article.findViewById(R.id.wbLongDraft)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("现场编辑部") && html.contains("<p>十年前，这里还是一片低矮的平房……</p>"));
        assertFalse(html, labelShown(html));
    }
}
