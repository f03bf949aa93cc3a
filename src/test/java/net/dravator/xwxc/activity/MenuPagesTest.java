package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's own pages from the menu: reports (30010), comments (30009), messages (20013), rank (30017) and its
 * rules page; the profile, whose head picture goes by FTP to the address of 10002 and then to the user (30007).
 */
public class MenuPagesTest extends OldAppTest {

    private View menu;

    private View open(int entry, Class<? extends Activity> screen) {
        menu.findViewById(entry).performClick();
        return follow(screen).getWindow().getDecorView();
    }

    @Test
    public void showsTheUsersReportsCommentsMessagesAndRank() throws Exception {
        loginAs("13800000001", "123456");
        service.putMessage(1, "你的报道上了热点");
        menu = menu(launch(MainActivity.class));
        waitForRows("my reports", list(open(R.id.rlUserReportLayout, UserReportListActivity.class)), 2);
        waitForRows("my comments", list(open(R.id.rlCommentLayout, UserCommentListAcitivity.class)), 1);
        waitForRows("my messages", list(open(R.id.rlMessageLayout, UserMessageActivity.class)), 3);
        View rank = open(R.id.rlRankLayout, UserRankActivity.class);
        waitForRows("ranking", list(rank), 3);
        waitForText("my place", rank, R.id.tvRankNum, "1");
        rank.findViewById(R.id.ibtnRight).performClick();
        String rules = shadowOf((WebView) follow(AboutDetailActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/Wap/level.html", rules);
        assertEquals(200, status(rules));
    }

    private UserInformationActivity openProfile() {
        menu.findViewById(R.id.rlUserinfoLayout).performClick();
        return follow(UserInformationActivity.class);
    }

    @Test
    public void changesTheHeadPictureThroughTheFtpStore() throws Exception {
        loginAs("13800000001", "123456");
        menu = menu(launch(MainActivity.class));
        UserInformationActivity profile = openProfile();
        // The gallery hands back a picture on the SD card; the app crops it to 120 by 120.
        byte[] picked = service.file("report-201.png");
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Files.write(photo.toPath(), picked);
        profile.findViewById(R.id.rlUpdateHeadPic).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast(profile.getString(R.string.str_upload_head_success));
        assertTrue(shows((ImageView) profile.findViewById(R.id.ivUserPhoto), picked));

        // The service holds the picture at the head it now hands out, and a profile opened after the next sign-in shows it.
        loginAs("13800000001", "123456");
        String head = app().getUserEntity().getUiHeadImage();
        byte[] stored = service.file(head.substring(head.indexOf("/files/") + "/files/".length()));
        assertTrue(sameColour(BitmapFactory.decodeByteArray(stored, 0, stored.length), picked));
        ImageView shown = (ImageView) openProfile().findViewById(R.id.ivUserPhoto);
        waitUntil("head loaded from " + head, () -> shows(shown, picked));
    }
}
