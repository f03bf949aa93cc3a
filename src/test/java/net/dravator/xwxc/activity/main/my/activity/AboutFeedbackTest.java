/*
 * Checks the about and contact screens. The licence row opens the web page screen on the service's
 * page, and that page must answer 200. With no active network, the web view is hidden behind a
 * no-data view. Feedback goes from the my tab to contact and on to feedback; blank text is
 * refused, and sent text is read back from the service.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Map;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** About us and its pages in the web page screen; contact us and feedback to the service. */
public class AboutFeedbackTest extends AppTest {

    @Test
    public void aboutRowOpensItsPageInWebPageScreen() throws Exception {
        launch(SettingActivity.class).findViewById(R.id.rlAboutUs).performClick();
        follow(AboutUsActivity.class).findViewById(R.id.rlPermitLayout).performClick();
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals("软件许可及服务协议", text(page, R.id.tvTitle));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(service.baseUrl() + "/wap/service.html", url);
        // The loaded URL is also requested directly, so the page must exist on the service and not
        // only be loaded.
        assertEquals(200, status(url));

        // without a network the page shows the no-network view instead
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the screen sees no connection. A new screen is launched
        // afterwards so that it starts in this state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page = launch(WebViewActivity.class, new Intent(app(), WebViewActivity.class).putExtra("url", "http://api.app.example/wap/protect.html"));
        assertEquals(View.GONE, page.findViewById(R.id.webView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void feedbackFromContactReachesServiceAndEmptyTextIsRefused() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.llMyLayout);
        main.findViewById(R.id.rlFeedback).performClick();
        CallusActivity contact = follow(CallusActivity.class);
        contact.findViewById(R.id.rlCall).performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call row starts ACTION_CALL with a tel: URI of the contact number.
        assertEquals("tel:400-000-0000", call.getDataString());
        idle(); // ButterKnife re-enables clicks in a post

        contact.findViewById(R.id.rlFeedback).performClick();
        final FeedBackActivity feedback = follow(FeedBackActivity.class);
        EditText text = (EditText) feedback.findViewById(R.id.etFeedbackContent);
        // Text of spaces only is refused like empty text.
        text.setText("   ");
        feedback.findViewById(R.id.ivRight).performClick();
        assertEquals("反馈内容不能为空～!", ShadowToast.getTextOfLatestToast());
        idle();

        text.setText("希望增加夜间模式");
        feedback.findViewById(R.id.ivRight).performClick();
        // Sending closes the screen once the service answers; the toast and the stored entry are
        // checked after that.
        waitUntilFinished(feedback);
        assertEquals("反馈成功～!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.feedback().size());
        Map<String, String> sent = service.feedback().get(0);
        assertEquals("希望增加夜间模式", sent.get("content"));
        assertEquals("0", sent.get("suggesType"));
        // No login happens in this test, and the screen sends userId "0" and suggesType "0".
        assertEquals("0", sent.get("userId"));
    }
}
