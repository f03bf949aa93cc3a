package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import net.dravator.xwxc.file.SharedPreferencesDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's own pages from the menu: reports (30010), comments (30009), messages (20013), rank (30017) and its
 * rules page, a ranked user's page with his level (30011, 30010), the user's scenes (30014) and one of them (20004);
 * the profile, whose name and signature go to the user (30007), and whose head picture goes by FTP to the address of
 * 10002 and then to the user (30007).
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
        // the head of the second in the ranking opens his page (30011) with his reports (30010)
        row(list(rank), 2).findViewById(R.id.civHeader).performClick();
        View other = follow(UserCenterActivity.class).getWindow().getDecorView();
        waitForText("his name", other, R.id.tvFriendName, "摄影爱好者");
        assertEquals("2", text(other, R.id.tvReportNum));
        // his 21 points (a scene 10, two reports 5 each, a comment 1) are level 0, and 21 of the 30 level 1 asks
        assertEquals("LV1", text(other, R.id.tvNextLevel));
        assertEquals(70, ((SeekBar) other.findViewById(R.id.levelSeekbar)).getProgress());
        waitForRows("his reports", list(other), 2);
        rank.findViewById(R.id.ibtnRight).performClick();
        String rules = shadowOf((WebView) follow(AboutDetailActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/Wap/level.html", rules);
        assertEquals(200, status(rules));

        // the scenes the user created (30014); a row opens that scene (20004)
        ListView scenes = list(open(R.id.rlUserCreateLayout, UserCreateReportListActivity.class));
        waitForRows("my scenes", scenes, 2);
        assertEquals(2, rows(scenes));
        assertEquals("长安街夜景灯光秀", text(row(scenes, 2), R.id.tvNewsTitle));
        scenes.performItemClick(row(scenes, 2), 2, 0);
        waitForText("scene", follow(MainSceneDetailActivity.class).getWindow().getDecorView(), R.id.tvbaodaonumber, "2条报道");
    }

    private UserInformationActivity openProfile() {
        menu.findViewById(R.id.rlUserinfoLayout).performClick();
        return follow(UserInformationActivity.class);
    }

    /** Opens the profile row's edit screen. */
    private static UserUpdateInforamtionLActivity edit(UserInformationActivity profile, int row) {
        profile.findViewById(row).performClick();
        return follow(UserUpdateInforamtionLActivity.class);
    }

    /** Types the text and saves it (30007); the edit screen's result goes back to the profile. */
    private static void save(UserInformationActivity profile, UserUpdateInforamtionLActivity edit, int field, String text) {
        type(edit, field, text);
        edit.findViewById(R.id.btnRight).performClick();
        waitUntilFinished(edit);
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void editsTheNameAndSignature() {
        loginAs("13800000001", "123456");
        menu = menu(launch(MainActivity.class));
        UserInformationActivity profile = openProfile();
        UserUpdateInforamtionLActivity name = edit(profile, R.id.rlUserNameLayout);
        type(name, R.id.etUpdateName, "");
        name.findViewById(R.id.btnRight).performClick();
        waitForToast(name.getString(R.string.str_name_not_null));
        assertFalse(name.isFinishing());
        save(profile, name, R.id.etUpdateName, "夜班编辑");
        save(profile, edit(profile, R.id.rlSignLayout), R.id.etUpdateSign, "今晚守在长安街");
        assertEquals("夜班编辑", service.userName("13800000001"));
        assertEquals("今晚守在长安街", service.signature("13800000001"));
        assertEquals("夜班编辑", text(profile, R.id.tvUserName));
        assertEquals("今晚守在长安街", text(profile, R.id.tvSign));
    }

    @Test
    public void changesTheHeadPictureThroughTheFtpStore() throws Exception {
        loginAs("13800000001", "123456");
        menu = menu(launch(MainActivity.class));
        UserInformationActivity profile = openProfile();
        byte[] picked = pickHead(profile);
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

    @Test
    public void aHeadPictureTheFtpStoreCannotTakeLeavesTheRowToTryAgain() throws Exception {
        loginAs("13800000001", "123456");
        menu = menu(launch(MainActivity.class));
        // the FTP address the system parameters gave now leads nowhere
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        SharedPreferencesDao.saveUploadFtp(app(), "ftp://xwxc:xwxc@127.0.0.1:" + closed.getLocalPort());
        UserInformationActivity profile = openProfile();
        pickHead(profile);
        waitForToast(profile.getString(R.string.upload_connect_error));
        waitUntil("head row open again", () -> profile.findViewById(R.id.rlUpdateHeadPic).isClickable());
        assertEquals(View.GONE, profile.findViewById(R.id.llUploadPhoto).getVisibility());
    }

    /** The gallery hands back a picture on the SD card for the head; the app crops it to 120 by 120. */
    private byte[] pickHead(UserInformationActivity profile) throws Exception {
        byte[] picked = service.file("report-201.png");
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.png");
        Files.write(photo.toPath(), picked);
        profile.findViewById(R.id.rlUpdateHeadPic).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return picked;
    }
}
