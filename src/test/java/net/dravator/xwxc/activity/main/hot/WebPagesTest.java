/*
 * Opens the hot-list scenes whose nsType leads to a web screen. Scene 103 opens
 * ShareWebviewActivity, which loads a page from the service; the test also fetches that page
 * itself over HTTP, then shares from the bottom sheet. Scene 102 opens LongDraftWebViewActivity,
 * which renders its article as HTML data and is then collected, uncollected and shared.
 */
package net.dravator.xwxc.activity.main.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The scene web pages opened from the hot list by nsType (1200003 web page, 1200002 long article). */
public class WebPagesTest extends HotTest {

    @Test
    public void webPageLoadsFromTheServiceAndShares() throws Exception {
        ShareWebviewActivity page = openFromHotList("103", ShareWebviewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // No login precedes this test, and the loaded URL carries userId=0 after the scene id.
        assertEquals(service.baseUrl() + "/wap/activityIndex.do?sceneId=103&userId=0", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        // A Scanner with the \A delimiter returns the whole stream as a single token, so the full
        // page body is searched.
        String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        assertTrue(html.contains("合肥马拉松赛事直播"));

        page.findViewById(R.id.ivRight).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet, R.id.ivSina);
        // Here the only sign of a completed share is the sheet closing after the ivSina tap.
        assertFalse("shared", sheet.isShowing());
    }

    @Test
    public void longArticleShowsItsContentAndIsCollectedAndShared() {
        loginAs("13800000002", "123456");
        LongDraftWebViewActivity article = openFromHotList("102", LongDraftWebViewActivity.class);
        // getLastLoadDataWithBaseURL gives the HTML the screen built from the article: the title,
        // the author line with its bundled asset image, and the paragraphs.
        String html = shadowOf((WebView) article.findViewById(R.id.wbLongDraft)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>城市更新十年记</h1>"));
        assertTrue(html.contains("<img src=\"file:///android_asset/iv_longdraft.png\"/><span>现场编辑部</span>"));
        assertTrue(html.contains("<p>如今，胡同里开出了书店和咖啡馆。</p>"));

        // The same icon toggles: the first tap collects, and the second uncollects.
        article.findViewById(R.id.ivCollect).performClick();
        waitForToast("收藏成功");
        article.findViewById(R.id.ivCollect).performClick();
        waitForToast("取消收藏成功");

        article.findViewById(R.id.ivShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSina).performClick();
        waitForToast("分享成功啦");
    }
}
