/*
 * Opens RankActivity from the "my" tab as a seeded, logged-in user. It checks the ranking list,
 * the header with the user's own place, and the rules page shown in WebViewActivity, whose URL is
 * also fetched over HTTP. It also checks the copy-link and Sina actions of the share dialog. A
 * second test stops the service before launch, and checks that the loading dialog is dismissed
 * once the error toast appears.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.webkit.WebView;
import android.widget.ListView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.model.UserRankModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rank: the list the service computes, the user's own place, the rules page and share. */
public class RankActivityTest extends MyTest {

    /**
     * Reaches the rank screen as a user does, through the identity row of the "my" tab, and
     * returns the activity that the click started.
     */
    static RankActivity openRank() {
        openMyTab().findViewById(R.id.rlIdentifyLayout).performClick();
        return follow(RankActivity.class);
    }

    @Test
    public void rankListOwnPlaceRulesAndShare() throws Exception {
        loginAs("13800000002", "123456");
        RankActivity rank = openRank();
        ListView list = waitForRows(rank, R.id.lvRank, 4);
        // 10 points a scene, 5 a published report, 1 a comment
        UserRankModel first = (UserRankModel) list.getItemAtPosition(1);
        assertEquals("现场小编", first.getUserName());
        // 30 matches the scoring rule above for two scenes and two published reports: 2 × 10 + 2 ×
        // 5.
        assertEquals(30, first.getTotalScore());
        assertEquals("摄影爱好者", ((UserRankModel) list.getItemAtPosition(2)).getUserName());
        // The header belongs to the logged-in user: third place, with 1 point, which by the same
        // rule is one comment.
        assertEquals("3", text(rank, R.id.tvRankNum));
        assertEquals("路人甲", text(rank, R.id.tvNickName));
        assertEquals("LV.1", text(rank, R.id.tvRankGrade));
        assertEquals("1 积分", text(rank, R.id.tvRankScore));

        rank.findViewById(R.id.ivRankRule).performClick();
        WebViewActivity rules = follow(WebViewActivity.class);
        assertEquals("等级说明", text(rules, R.id.tvTitle));
        String url = shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(service.baseUrl() + "/Wap/level.html", url);
        // The loaded URL is also requested, so the rules page must exist on the service and not
        // just be named.
        assertEquals(200, status(url));

        rank.findViewById(R.id.ivRankShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) rank.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the rank page URL on the clipboard, ending in the logged-in user's id on
        // the service.
        assertTrue(clipboard.getText().toString().endsWith("rank.html?rankUserId=" + service.userId("13800000002")));

        rank.findViewById(R.id.ivRankShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        click(share, R.id.ivSina);
        // Sharing to Sina reports success by toast and closes the share dialog.
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void unreachableServiceLeavesNoLoadingDialog() {
        loginAs("13800000002", "123456");
        // With the service stopped, the request fails. The toast marks the failure, and the
        // loading dialog, which is the latest dialog, must be closed by then.
        service.stop();
        launch(RankActivity.class);
        waitUntil("error shown", () -> ShadowToast.getLatestToast() != null);
        assertFalse("loading dialog dismissed", ShadowDialog.getLatestDialog().isShowing());
    }
}
