/*
 * Checks that posts made on the compose screens reach the service with their text, photo and
 * place. Each test logs in through the app's own request, walks the screens with launch and
 * follow, and reads the result back through the service's queries such as reportId, reportImages
 * and reportPlace. Nothing is uploaded until runService starts UploadService from the intent the
 * app asked for. Drafts go through NewsDraftDao and the menu's drafts screen, and location fixes
 * go straight to the application's listener. The Weibo identity is cleared after each test so it
 * cannot reach a later one.
 */
package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.location.AMapLocation;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.dravator.xwxc.adapter.ReportImgListAdapter;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.entity.DraftEntity;
import net.dravator.xwxc.entity.SearchListEntity;
import net.dravator.xwxc.upload.pool.UploadService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting from the compose screens: a report with a photo and a place into a scene, its text (20005), then the photo
 * as part uploads queued in NewsDraftDao; a new scene from the menu (20005 without nsId, its photo as type 300001); a
 * report kept as a draft and sent from the drafts (20005), and drafts that keep their place until another is picked; a
 * Weibo user without a phone binds one (30000, 30001, 30015) before the report goes.
 */
public class ResportActivityTest extends OldAppTest {

    @After
    public void noIdentity() {
        // The identity is set through a static call in the Weibo test, so it is reset after every
        // test and no later login sees it.
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, null);
    }

    private static ResportActivity openReport() {
        // Scene 101 and its title are what later tests expect back, such as reportScene 101 and
        // the draft title with # in front.
        Intent open = new Intent(app(), MainSceneDetailActivity.class).putExtra("nsrId", "101").putExtra("title", "长安街夜景灯光秀");
        MainSceneDetailActivity scene = launch(MainSceneDetailActivity.class, open);
        // Waiting for the title shows that the scene detail has arrived before its report button
        // is pressed.
        waitForText("scene", scene.getWindow().getDecorView(), R.id.tvdetailTitle, "长安街夜景灯光秀");
        scene.findViewById(R.id.tvneedreport).performClick();
        return follow(ResportActivity.class);
    }

    /** Opens the photo choice with the view, takes the gallery and hands back the picture (on the SD card). */
    private void pickPhoto(Activity screen, View opener) throws Exception {
        // The picture is on storage before the chooser opens, so it exists when the screen reads
        // the returned file URI.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.png"));
        out.write(service.file("report-201.png"));
        out.close();
        opener.performClick();
        // Item 0 of the latest dialog starts an activity for a result, which the next line takes.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // RESULT_OK with a file URI is how a gallery answers.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///mnt/sdcard/photo.png")));
    }

    /** Opens the place picker with the view, types the place and takes it. */
    private static void pickPlace(Activity screen, int opener, String name) {
        // The opener is passed as an id because ResportActivity and SceneCreateActivity use
        // different views for it.
        screen.findViewById(opener).performClick();
        ShadowActivity.IntentForResult where = shadowOf(screen).getNextStartedActivityForResult();
        OnPositionSelectionActivity place = launch(OnPositionSelectionActivity.class, where.intent);
        type(place, R.id.etInputLocation, name);
        place.findViewById(R.id.btnChoiceLocaiton).performClick();
        // Result code and intent are read from the picker after its button is pressed, so they
        // hold the typed place.
        shadowOf(screen).receiveResult(where.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    @Test
    public void postsAReportWithAPhoto() throws Exception {
        loginAs("13800000003", "123456");
        // the drafts screen, left before the upload, no longer hears its progress
        Robolectric.buildActivity(UserDraftActivity.class).setup().pause().stop().destroy();
        assertNull(app().getCallPercentListener());
        final ResportActivity report = openReport();
        type(report, R.id.etReprotContent, "天桥上也挤满了人");
        pickPhoto(report, report.findViewById(R.id.btnChoicePic));
        // Polled rather than asserted, because the photo may reach the grid only after looper work
        // that the result leaves queued.
        waitUntil("photo added", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) report.findViewById(R.id.mediaGridView)).getAdapter().getCount() == 2;
            }
        });
        pickPlace(report, R.id.rlgetlocation, "天桥");

        // Sending queues work for UploadService, which Robolectric does not start by itself;
        // runService finds its start intent and runs it.
        report.findViewById(R.id.btnRight).performClick();
        runService(UploadService.class);
        waitUntil("photo uploaded and its draft done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int id = service.reportId("天桥上也挤满了人");
                // All three must hold: the report exists, it has exactly one stored image, and
                // findDraft(null) returns null once the queued part upload is done and removed.
                return id > 0 && service.reportImages(id).size() == 1 && new NewsDraftDao(app()).findDraft(null) == null;
            }
        });
        assertEquals("天桥", service.reportAddress(service.reportId("天桥上也挤满了人")));
    }

    @Test
    public void createsASceneWithAPhotoAndAPlace() throws Exception {
        loginAs("13800000003", "123456");
        menu(launch(MainActivity.class)).findViewById(R.id.btnGoReport).performClick();
        SceneCreateActivity create = follow(SceneCreateActivity.class);
        type(create, R.id.etSceneTitle, "合肥地铁四号线今天正式开通运营");
        type(create, R.id.etSceneContent, "首班车早上六点从合肥南站发出");
        // The first send, with a 15-character title, must be refused with the length-error toast.
        // The title is then cut to 9 characters before the real send.
        create.findViewById(R.id.btnRight).performClick();
        waitForToast(create.getString(R.string.input_scene_title_length_error));
        type(create, R.id.etSceneTitle, "合肥地铁四号线开通");

        GridView media = (GridView) create.findViewById(R.id.mediaGridView);
        // The photo opener is the button in the grid's first cell, built here through the
        // adapter's getView.
        pickPhoto(create, media.getAdapter().getView(0, null, media).findViewById(R.id.btnClick));
        waitUntil("photo added", () -> ((ReportImgListAdapter) media.getAdapter()).getImageUrl(0).length() > 0);
        pickPlace(create, R.id.tvLocation, "合肥南站");

        create.findViewById(R.id.btnRight).performClick();
        runService(UploadService.class);
        waitUntil("scene made with its photo", () -> service.sceneImage("合肥地铁四号线开通").length() > 0);
        byte[] stored = service.file(service.sceneImage("合肥地铁四号线开通"));
        // The stored picture is compared by colour, within 4 per channel, because it may be
        // re-encoded on the way.
        assertTrue(sameColour(BitmapFactory.decodeByteArray(stored, 0, stored.length), service.file("report-201.png")));
        // The scene's content text is what finds its record among the reports.
        assertEquals("合肥南站", service.reportAddress(service.reportId("首班车早上六点从合肥南站发出")));
    }

    @Test
    public void sendsAReportKeptAsADraft() throws Exception {
        loginAs("13800000003", "123456");
        ResportActivity report = openReport();
        type(report, R.id.etReprotContent, "散场了，地铁站排起长队");
        pickPhoto(report, report.findViewById(R.id.btnChoicePic));
        GridView media = (GridView) report.findViewById(R.id.mediaGridView);
        waitUntil("photo added", () -> media.getAdapter().getCount() == 2);
        // Back on a screen that holds text and a photo shows the save-draft panel instead of
        // leaving.
        report.findViewById(R.id.ibtnBack).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.rlSaveDraftLayout).getVisibility());
        report.findViewById(R.id.btnSaveDraft).performClick();
        waitForToast(report.getString(R.string.save_draft_success));

        menu(launch(MainActivity.class)).findViewById(R.id.rlDraftLayout).performClick();
        UserDraftActivity draftsScreen = follow(UserDraftActivity.class);
        ListView drafts = (ListView) draftsScreen.findViewById(R.id.listView);
        waitForRows("drafts", drafts, 1);
        // A kept report's draft title is its scene title with # in front.
        assertEquals("#长安街夜景灯光秀", text(row(drafts, 0), R.id.tvSaveTitle));
        row(drafts, 0).findViewById(R.id.btnSendDraft).performClick();
        runService(UploadService.class);
        // rows(drafts) dropping to 0 shows that the sent draft has left the drafts screen's list.
        waitUntil("report sent with its photo and its draft gone", () -> service.reportId("散场了，地铁站排起长队") > 0
                && service.reportImages(service.reportId("散场了，地铁站排起长队")).size() == 1 && rows(drafts) == 0);
        // The scene comes from the nsrId the report was opened with, so it was kept in the draft.
        assertEquals(101, service.reportScene(service.reportId("散场了，地铁站排起长队")));

        // back on the drafts screen after keeping another
        report = openReport();
        type(report, R.id.etReprotContent, "末班车加开了");
        keepAsDraft(report);
        // The drafts screen is no longer in front, so onResume is called directly to make it
        // reload before the new draft is counted.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(draftsScreen);
        waitForRows("the new draft", drafts, 1);
    }

    @Test
    public void aDraftIsSentFromWhereItWasKept() {
        loginAs("13800000003", "123456");
        ResportActivity report = openReport();
        // This Beijing fix is the place the draft must carry.
        app().onLocationChanged(fix(39.9087, 116.3975, "北京市"));
        // the scene is picked again in the related-scene picker, which hands back no place
        report.findViewById(R.id.tvxianchang).performClick();
        // The related-scene picker is started for a result; its request intent routes the answer
        // back.
        ShadowActivity.IntentForResult ask = shadowOf(report).getNextStartedActivityForResult();
        RelatedFieldActivity related = launch(RelatedFieldActivity.class, ask.intent);
        type(related, R.id.etSearchKey, "灯光");
        ListView scenes = ((UIRefreshListControlView) related.findViewById(R.id.UINewsListView)).getListView();
        // rowOf stays -1 until the search answer fills the list.
        waitUntil("the scene found", () -> rowOf(scenes, "101") >= 0);
        // A null view is enough here, as only the position is used.
        scenes.performItemClick(null, rowOf(scenes, "101"), 0);
        // Back closes the picker, after which its result code and intent are read.
        related.findViewById(R.id.ibtnBack).performClick();
        shadowOf(report).receiveResult(ask.intent, shadowOf(related).getResultCode(), shadowOf(related).getResultIntent());
        type(report, R.id.etReprotContent, "长安街上的灯还亮着");
        keepAsDraft(report);
        // the phone has since moved on
        app().onLocationChanged(fix(31.86119, 117.283042, "安徽省"));

        // The draft is reopened and sent after the location has moved to the Anhui fix.
        openTheDraft(ResportActivity.class).findViewById(R.id.btnRight).performClick();
        waitUntil("report sent", () -> service.reportId("长安街上的灯还亮着") > 0);
        // The expected place is the fix current when the draft was kept, not the later one.
        assertEquals(Arrays.asList("39.9087", "116.3975", "北京市"), service.reportPlace(service.reportId("长安街上的灯还亮着")));
    }

    @Test
    public void aSceneKeptAsADraftIsCreatedWhereItWasKept() {
        loginAs("13800000003", "123456");
        menu(launch(MainActivity.class)).findViewById(R.id.btnGoReport).performClick();
        SceneCreateActivity create = follow(SceneCreateActivity.class);
        // The fix is given after the create screen opens and before the draft is kept.
        app().onLocationChanged(fix(39.9087, 116.3975, "北京市"));
        type(create, R.id.etSceneTitle, "长安街深夜清扫");
        type(create, R.id.etSceneContent, "环卫车开始冲洗路面");
        keepAsDraft(create);
        app().onLocationChanged(fix(31.86119, 117.283042, "安徽省"));

        openTheDraft(SceneCreateActivity.class).findViewById(R.id.btnRight).performClick();
        waitUntil("scene made", () -> service.reportId("环卫车开始冲洗路面") > 0);
        // Latitude, longitude and province must come from the Beijing fix, even though the Anhui
        // fix came later.
        assertEquals(Arrays.asList("39.9087", "116.3975", "北京市"), service.reportPlace(service.reportId("环卫车开始冲洗路面")));
    }

    @Test
    public void aPlacePickedForADraftReplacesTheOneItWasKeptWith() {
        loginAs("13800000003", "123456");
        ResportActivity report = openReport();
        pickPlace(report, R.id.rlgetlocation, "天桥");
        type(report, R.id.etReprotContent, "天桥下排起长队");
        keepAsDraft(report);

        ResportActivity draft = openTheDraft(ResportActivity.class);
        // The reopened draft shows the place it was kept with.
        assertEquals("天桥", text(draft, R.id.tvLocation));
        pickPlace(draft, R.id.rlgetlocation, "西单");
        keepAsDraft(draft);
        // After the second save, the first stored draft carries the newly picked address.
        assertEquals("西单", ((DraftEntity) new NewsDraftDao(app()).findDraft(null).get(0)).getAddress());
    }

    /** The list position of the found scene with this id, or -1. */
    private static int rowOf(ListView scenes, String id) {
        // Header and footer positions are skipped, so only search rows are cast to
        // SearchListEntity.
        for (int i = scenes.getHeaderViewsCount(); i < scenes.getCount() - scenes.getFooterViewsCount(); i++) {
            if (id.equals(((SearchListEntity) scenes.getItemAtPosition(i)).getId())) {
                return i;
            }
        }
        // -1 stands for no such row yet, which waitUntil treats as not ready.
        return -1;
    }

    /** Leaves the compose screen through back and keeps what it holds as a draft. */
    private static void keepAsDraft(Activity screen) {
        // a toast from an earlier save would meet the wait before this save is done
        ShadowToast.reset();
        // Back first shows the save-draft panel, whose button is pressed next.
        screen.findViewById(R.id.ibtnBack).performClick();
        screen.findViewById(R.id.btnSaveDraft).performClick();
        waitForToast(screen.getString(R.string.save_draft_success));
    }

    /** Opens the one kept draft from the menu's drafts screen, in the compose screen of its kind. */
    private static <T extends Activity> T openTheDraft(Class<T> screen) {
        // Each call launches a new main screen to reach the menu.
        menu(launch(MainActivity.class)).findViewById(R.id.rlDraftLayout).performClick();
        ListView drafts = (ListView) follow(UserDraftActivity.class).findViewById(R.id.listView);
        waitForRows("drafts", drafts, 1);
        // Clicking the row opens the draft; follow then checks that it opens in the expected
        // screen class.
        drafts.performItemClick(row(drafts, 0), 0, 0);
        return follow(screen);
    }

    /** A location fix handed to the application's AMap listener, as the location SDK would. */
    private static AMapLocation fix(double latitude, double longitude, String province) {
        // The fix is built by hand and passed to app().onLocationChanged, not taken from the
        // location service.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setProvince(province);
        // The city repeats the province, so whichever field the app reads gives the same name, for
        // example 北京市.
        fix.setCity(province);
        return fix;
    }

    @Test
    public void aWeiboUserBindsAPhoneThenPosts() {
        Map<String, String> weibo = new HashMap<>();
        weibo.put("uid", "sina-uid-9");
        weibo.put("screen_name", "微博网友");
        // With this identity set, pressing the Weibo button logs in as the uid sina-uid-9.
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, weibo);
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnsinalogin).performClick();
        // The login screen finishing marks the Weibo login as complete.
        waitUntilFinished(login);
        ResportActivity report = openReport();
        type(report, R.id.etReprotContent, "灯光秀散场后有人走失");
        // This user has no phone yet, so the first send opens the phone-binding screen instead of
        // posting.
        report.findViewById(R.id.btnRight).performClick();

        RegisterActivity bind = follow(RegisterActivity.class);
        type(bind, R.id.etInputYouPhoneNunber, "13900000008");
        bind.findViewById(R.id.btnNext).performClick();
        RegisterYzmActivity code = follow(RegisterYzmActivity.class);
        // The SMS code the service issued for the number is typed in, as the user would do.
        type(code, R.id.etInputYzm, service.smsCode("13900000008"));
        code.findViewById(R.id.btnNext).performClick();
        waitUntilFinished(code);
        // The app's user id now matches the id the service holds for the bound phone.
        assertEquals(app().getUserEntity().getId(), String.valueOf(service.userId("13900000008")));

        // Sending again after the bind posts the report.
        report.findViewById(R.id.btnRight).performClick();
        waitUntil("report sent", () -> service.reportId("灯光秀散场后有人走失") > 0);
    }
}
