/*
 * Drives the photo and text report screen end to end under Robolectric. Helpers open it from the
 * hot tab's create dialog, give it a location fix, and answer its scene picker, image picker and
 * place pickers; a final helper presses send and reads back what the service stored. Each picker's
 * result code and intent are passed back to the screen by hand with receiveResult on its shadow.
 * The request intent passed back is the one the screen itself started, so the request code
 * matches. The tests follow the same order: open the screen, optionally give a fix, pick a scene,
 * add photos and text, then commit.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.iflytek.cloud.SpeechRecognizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.activity.PoiKeySearchActivity;
import net.dravator.xwxc.activity.main.my.activity.PoiSearchActivity;
import net.dravator.xwxc.activity.main.my.adapter.PoiSearchActivityAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.ServiceStandIn;

/**
 * A scene or a report with text and photos, from the create dialog, and speech input.
 * AMap location and search cannot run under Robolectric: the tests hand the screen a fix through its
 * AMapLocationListener and answer the keyword place search as the SDK would.
 */
public class CreateSceneOrReportActivityTest extends AppTest {

    /** Opens the create dialog on the hot tab and its image-text entry, as a logged-in user does. */
    public static CreateSceneOrReportActivity openFromCreateDialog(String draftCount) {
        // The dialog's draft count is asserted before the image-text entry is tapped. A caller
        // must pass the count the logged-in user should see, such as "0" for a user with no
        // drafts.
        createDialog(draftCount).findViewById(R.id.llImageTextLayout).performClick();
        return follow(CreateSceneOrReportActivity.class);
    }

    /** The create dialog of the hot tab, which shows the user's draft count. */
    public static Dialog createDialog(String draftCount) {
        // A fresh MainActivity is launched on every call, so the dialog always comes from the
        // create button and not from a screen an earlier step left open.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ivCreateScene).performClick();
        // The dialog is found by the draft-count view it holds. That view must then read 草稿箱(n),
        // for example 草稿箱(0).
        Dialog dialog = waitForDialogWith("create dialog", R.id.tvDraftNum);
        assertEquals("草稿箱(" + draftCount + ")", text(dialog.findViewById(R.id.tvDraftNum)));
        return dialog;
    }

    /** A location fix handed to the screen's AMapLocationListener, as the location SDK would. */
    public static AMapLocation fix() {
        // The screen later shows this fix as 北京市-东长安街1号, built from the province, street and
        // number fields set here.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setProvince("北京市");
        fix.setCity("北京市");
        fix.setStreet("东长安街");
        fix.setNumber("1号");
        fix.setCityCode("010");
        return fix;
    }

    /** Picks a scene in the scene picker: the first search result, or (create) the row that creates one. */
    public static void pickScene(Activity create, String keyword, final boolean createNew) {
        // Tapping the title row starts the picker. nextStarted returns that intent, and the same
        // object is passed to receiveResult so the request code matches.
        create.findViewById(R.id.llSceneTitleLayout).performClick();
        Intent request = nextStarted(FollowOrCreateSceneActivity.class);
        FollowOrCreateSceneActivity picker = launch(FollowOrCreateSceneActivity.class, request);
        type(picker, R.id.etSearch, keyword);
        final ListView list = (ListView) picker.findViewById(R.id.loadMoreListView);
        waitUntil("scene search", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With createNew, one row is enough, because row 0 creates a scene from the
                // keyword. Otherwise the list needs at least two rows so that row 1, the first
                // search result, exists.
                return list.getAdapter().getCount() > (createNew ? 0 : 1);
            }
        });
        list.performItemClick(null, createNew ? 0 : 1, 0);
        // Choosing a row must finish the picker. Its result code and intent are then read off its
        // shadow and handed to the create screen.
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the create screen's posted result handling run, so that the scene title and tag are
        // filled before the caller asserts.
        idle();
    }

    /** Answers the device's image picker with a JPEG of random pixels written under the app's cache dir. */
    public static File pickPhoto(Activity create, String name, int width, int height) throws IOException {
        // The caller must have just tapped a control that opens the image picker; the next started
        // intent has to be a GET_CONTENT request.
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeding from the name's hash makes the pixels, and so the file size, repeat for each
        // name. Random pixels compress poorly, which is how 1800 by 1400 ends up over 1 MB.
        Random random = new Random(name.hashCode());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        // The file URI goes back as RESULT_OK data, the way a gallery answers GET_CONTENT.
        shadowOf(create).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        return file;
    }

    /** Sends the report and waits for the screen to close; the newest report under review. */
    public static Map<String, String> commit(final ServiceStandIn service, final Activity create) {
        // The count taken before sending lets the wait tell the new report apart from reports that
        // earlier steps left under review.
        final int before = service.reportsUnderReview().size();
        create.findViewById(R.id.tvCommit).performClick();
        waitUntil("report sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs both conditions: the screen closing alone could come before the
                // service records the report, and a new entry alone could come before the screen
                // closes.
                return create.isFinishing() && service.reportsUnderReview().size() > before;
            }
        });
        assertEquals("发布成功,等待审核～!", ShadowToast.getTextOfLatestToast());
        List<Integer> ids = service.reportsUnderReview();
        // The last id is taken as the new report, which holds only if reportsUnderReview lists
        // reports in the order they arrived.
        return service.report(ids.get(ids.size() - 1));
    }

    @Test
    public void photoReportIntoAChosenSceneIsUploadedAndWaitsForReview() throws Exception {
        loginAs("13800000001", "123456");
        CreateSceneOrReportActivity create = openFromCreateDialog("0");
        create.onLocationChanged(fix());
        assertEquals("北京市-东长安街1号", text(create, R.id.tvLocation));
        // The keyword 灯光 with createNew false picks an existing scene. So the tag reads 跟, and the
        // report later carries sceneId 101.
        pickScene(create, "灯光", false);
        assertEquals("长安街夜景灯光秀", text(create, R.id.tvSceneTitle));
        assertEquals("跟", text(create, R.id.tvTag));

        // a photo over 1 MB is compressed; a second one comes from the grid's add tile
        create.findViewById(R.id.ivPic).performClick();
        // The next assertion checks that this photo is over 1 MB, the size at which the screen
        // compresses.
        File big = pickPhoto(create, "big.jpg", 1800, 1400);
        assertTrue(big.length() > 1024 * 1024);
        GridView grid = (GridView) create.findViewById(R.id.gvImageSelect);
        // After one photo the grid holds the photo plus an add tile, so the count is 2 and
        // position 1 is the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        // getView with a null convertView builds a fresh row for the add tile, and the photo view
        // inside that row is tapped.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_photo).performClick();
        File small = pickPhoto(create, "small.jpg", 300, 200);
        assertEquals("2", text(create, R.id.tvPicNum));

        type(create, R.id.etReportContent, "现场人很多");
        Map<String, String> report = commit(service, create);

        assertEquals("101", report.get("sceneId"));
        assertEquals("现场人很多", report.get("content"));
        assertEquals("39.9087", report.get("latitude"));
        assertEquals("北京市-东长安街1号", report.get("address"));
        // images is a comma-joined list of object keys in the order the photos were picked, so the
        // big photo's key comes first.
        String[] images = report.get("images").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith("sceneImage/") && images[0].endsWith(".jpg"));
        byte[] first = service.object(images[0]);
        assertNotNull(first);
        // The stored big photo must be both smaller in bytes and narrower than 1800 pixels, so it
        // was scaled as well as recompressed.
        assertTrue("compressed", first.length < big.length());
        assertTrue("scaled down", ImageIO.read(new ByteArrayInputStream(first)).getWidth() < 1800);
        // The small photo is under 1 MB, and its stored bytes must have the same length as the
        // file.
        assertEquals(small.length(), service.object(images[1]).length);
    }

    @Test
    public void aPublishRetriedAfterAFailedUploadSendsEachPictureOnce() throws Exception {
        loginAs("13800000001", "123456");
        CreateSceneOrReportActivity create = openFromCreateDialog("0");
        pickScene(create, "灯光", false);
        create.findViewById(R.id.ivPic).performClick();
        pickPhoto(create, "first.jpg", 300, 200);
        GridView grid = (GridView) create.findViewById(R.id.gvImageSelect);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_photo).performClick();
        File second = pickPhoto(create, "second.jpg", 200, 300);
        type(create, R.id.etReportContent, "第二张没传上");

        // the second picture is gone when it is sent, so its upload fails; it is back for the retry
        byte[] kept = Files.readAllBytes(second.toPath());
        // Deleting the picked file before sending makes its upload fail; its bytes are kept so the
        // file can be written back.
        assertTrue(second.delete());
        create.findViewById(R.id.tvCommit).performClick();
        // Waits for the failure toast, so the file is written back only after the first attempt
        // has given up.
        waitUntil("upload failed", () -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        Files.write(second.toPath(), kept);
        Map<String, String> report = commit(service, create);

        String[] images = report.get("images").split(",");
        // Exactly two keys after the retry shows the first picture, already uploaded once, was not
        // added to the list again.
        assertEquals(2, images.length);
        assertNotNull(service.object(images[0]));
        // The second object has the restored file's length, so the retry read the file again
        // rather than reusing the failed attempt.
        assertEquals(kept.length, service.object(images[1]).length);
    }

    @Test
    public void missingTitleOrTextIsRefusedThenANewSceneIsSentAsText() {
        loginAs("13800000002", "123456");
        CreateSceneOrReportActivity create = openFromCreateDialog("0");
        int before = service.reportsUnderReview().size();

        type(create, R.id.etReportContent, "地铁口排起长队");
        create.findViewById(R.id.tvCommit).performClick();
        // With no scene chosen, the screen refuses the report on the missing title even though
        // text is filled in.
        assertEquals("请先选择现场标题～!", ShadowToast.getTextOfLatestToast());
        // Lets the click handling settle before the next tap.
        idle();

        pickScene(create, "早高峰排队", true);
        assertEquals("创建", text(create, R.id.tvTag));
        // Text of spaces only counts as empty, so the next send is refused with the empty-content
        // toast.
        type(create, R.id.etReportContent, "   ");
        create.findViewById(R.id.tvCommit).performClick();
        assertEquals("报道内容不能为空～!", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refused send reached the service.
        assertEquals(before, service.reportsUnderReview().size());

        type(create, R.id.etReportContent, "地铁口排起长队");
        Map<String, String> report = commit(service, create);
        assertEquals("早高峰排队", report.get("sceneTitle"));
        // A scene made from the picker's create row is sent with its title and sceneStates "3".
        // With no photos, images is an empty string, not a missing key.
        assertEquals("3", report.get("sceneStates"));
        assertEquals("", report.get("images"));
    }

    @Test
    public void placePickerHidesThePlaceOrReturnsAKeywordResult() {
        loginAs("13800000001", "123456");
        CreateSceneOrReportActivity create = openFromCreateDialog("0");
        create.onLocationChanged(fix());

        // the header row of the nearby places hides the place; the fix still gives the coordinates
        create.findViewById(R.id.llAddressLayout).performClick();
        Intent request = nextStarted(PoiSearchActivity.class);
        PoiSearchActivity poi = launch(PoiSearchActivity.class, request);
        ((ListView) poi.findViewById(R.id.loadMoreListView)).performItemClick(null, 0, 0);
        // Row 0 of the nearby place list is its header, which hides the place in the location
        // label.
        shadowOf(create).receiveResult(request, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        assertEquals("不显示位置", text(create, R.id.tvLocation));
        idle();

        // a keyword result (the search SDK's answer put in the list) goes back through the nearby screen
        create.findViewById(R.id.llAddressLayout).performClick();
        request = nextStarted(PoiSearchActivity.class);
        poi = launch(PoiSearchActivity.class, request);
        // The search bar of the nearby screen opens the keyword search screen.
        poi.findViewById(R.id.rlSearchLayout).performClick();
        Intent keyRequest = nextStarted(PoiKeySearchActivity.class);
        PoiKeySearchActivity key = launch(PoiKeySearchActivity.class, keyRequest);
        ListView results = (ListView) key.findViewById(R.id.lvSearch);
        ((PoiSearchActivityAdapter) results.getAdapter()).setItems(new ArrayList<PoiItem>(Collections.singletonList(
                new PoiItem("B000A83M61", new LatLonPoint(39.9149, 116.4103), "王府井大街", "东城区"))));
        // Tapping the single result finishes the keyword screen with that place as its result.
        results.performItemClick(null, 0, 0);
        // The keyword result goes to the nearby screen first. That screen must finish and pass it
        // on, and its own result is then handed to the create screen.
        shadowOf(poi).receiveResult(keyRequest, shadowOf(key).getResultCode(), shadowOf(key).getResultIntent());
        assertTrue(poi.isFinishing());
        shadowOf(create).receiveResult(request, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        assertEquals("王府井大街", text(create, R.id.tvLocation));
        idle();

        pickScene(create, "灯光", false);
        type(create, R.id.etReportContent, "王府井也亮灯了");
        Map<String, String> report = commit(service, create);
        assertEquals("王府井大街", report.get("address"));
        assertEquals("39.9149", report.get("latitude"));
        // The coordinates come from the chosen place, not from the earlier fix.
        assertEquals("116.4103", report.get("longitude"));
    }

    @Test
    public void speechResultLandsInTheText() {
        loginAs("13800000001", "123456");
        CreateSceneOrReportActivity create = openFromCreateDialog("0");
        EditText text = (EditText) create.findViewById(R.id.etReportContent);
        text.setText("现场：");
        click(create, R.id.ivVoice);

        // The text of each w under ws/cw is appended in order to what is already typed, so 现场： +
        // 灯光 + 很美 gives 现场：灯光很美.
        SpeechRecognizer.setNextResult("{\"ws\":[{\"cw\":[{\"w\":\"灯光\"}]},{\"cw\":[{\"w\":\"很美\"}]}]}");
        click(create, R.id.ivSpeek);
        assertEquals("现场：灯光很美", text.getText().toString());
        // After a result, the tip returns to its idle text.
        assertEquals("点击开始", text(create, R.id.tvSpeekTip));

        SpeechRecognizer.setNextResult("{\"ws\":[{\"cw\":[{\"w\":\"nomatch:noise\"}]}]}");
        click(create, R.id.ivSpeek);
        // A result whose word starts with nomatch: produces a toast and leaves the typed text
        // unchanged.
        assertEquals("没有匹配结果", ShadowToast.getTextOfLatestToast());
        assertEquals("现场：灯光很美", text.getText().toString());
    }
}
