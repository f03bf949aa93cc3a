/*
 * Exercises the personal page of a user whose reports are seeded in the fake service and whose
 * drafts are seeded in the local DraftDao store. It covers the four list tabs, the header
 * collapsed by synthetic touch events, and changing the avatar or background picture.
 * choosePicture walks the picture flow through the source dialog, the pick or capture intent and
 * the crop intent, writing the cropped file itself. stored then reads back what the upload left in
 * the service's object store. Each test logs in, reaches the page through openOwnPage and waits
 * for the published list to fill before acting.
 */
package net.dravator.xwxc.activity.main.my.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.LoginRes;
import net.dravator.xwxc.activity.widget.scrollable.ScrollableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal page: four tabs (published, drafts, under review, rejected), the scrolling header, new pictures. */
public class Personal2ActivityTest extends MyTest {

    /**
     * Reaches the page the way a user does, by tapping the avatar on the My tab, and returns the
     * Personal2Activity that this tap leads to.
     */
    private Personal2Activity openOwnPage() {
        openMyTab().findViewById(R.id.ivUserIcon).performClick();
        return follow(Personal2Activity.class);
    }

    private static String content(ListView list, int position) {
        // Rows of the report lists hold UserReportModel items. position is an adapter position,
        // and the assertions below read reports from 1 on.
        return ((UserReportModel) list.getItemAtPosition(position)).getNsrContent();
    }

    @Test
    public void fourTabsShowPublishedDraftsUnderReviewAndRejected() {
        // Seeds one pending report and one rejected report for scene 103. submitReport returns the
        // report's id, which rejectReport takes together with the reason.
        int user = service.userId("13800000003");
        service.submitReport(103, user, "终点线附近排起长队");
        service.rejectReport(service.submitReport(103, user, "模糊的照片"), "图片不清晰");
        loginAs("13800000003", "123456");
        // The draft goes straight into DraftDao under the same user id the service uses, so the
        // drafts tab lists it without any create screen.
        DraftModel draft = new DraftModel();
        draft.setUserId(String.valueOf(user));
        draft.setSceneTitle("合肥马拉松赛事直播");
        draft.setInstro("还没写完的报道");
        draft.setFileType("1");
        new DraftDao(app()).insertDraft(draft);

        Personal2Activity page = openOwnPage();
        // Waits for 3 adapter rows; the two published reports checked sit at positions 1 and 2.
        ListView published = waitForRows(page, R.id.lvReport, 3);
        assertEquals("领跑集团已经通过十公里。", content(published, 1));
        assertEquals("从天桥上拍到的全景。", content(published, 2));
        waitForText("profile loaded", page, R.id.tvNickName, "摄影爱好者");

        page.findViewById(R.id.tvDraft).performClick();
        // Two rows, with the one seeded draft at position 1.
        ListView drafts = waitForRows(page, R.id.lvDraft, 2);
        assertEquals("还没写完的报道", ((DraftModel) drafts.getItemAtPosition(1)).getInstro());

        page.findViewById(R.id.tvChecking).performClick();
        assertEquals("终点线附近排起长队", content(waitForRows(page, R.id.lvChecking, 2), 1));

        page.findViewById(R.id.tvCheckFalse).performClick();
        assertEquals("模糊的照片", content(waitForRows(page, R.id.lvCheckFalse, 2), 1));
    }

    @Test
    public void draggingTheHeaderAwayShowsTheTitleBar() {
        loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        waitForRows(page, R.id.lvReport, 3);
        waitForText("profile loaded", page, R.id.tvNickName, "摄影爱好者");
        ScrollableLayout layout = (ScrollableLayout) page.findViewById(R.id.scrollableLayout);
        // idle runs pending main-thread work, so the title bar's starting visibility is read after
        // the page has settled.
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.rlTitleLayoutFinal).getVisibility());

        // An upward drag from y 440 to y 20 in 20-pixel steps must scroll the layout to its
        // maximum, which shows the final title bar with the nickname.
        drag(layout, 440, 20);
        assertEquals(layout.getMaxY(), layout.getScrollY());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlTitleLayoutFinal).getVisibility());
        assertEquals("摄影爱好者", text(page, R.id.tvTitleFinal));
    }

    private static void drag(View view, float fromY, float toY) {
        // All events share one down time; move events are stamped 10 ms after it and the up event
        // 20 ms after it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Moves start one step above fromY and stop at the last step not above toY. For 440 to 20
        // that is 420, 400, …, 20, which is 21 moves.
        for (float y = fromY - 20; y >= toY; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets work that the layout posted on the main looper run before the caller reads
        // getScrollY.
        idle();
    }

    /**
     * Taps a picture of the page, picks one from the album or takes one with a camera that answers
     * with its URI, and returns the bytes the crop screen saved (null when it comes back without
     * saving).
     */
    private static byte[] choosePicture(Personal2Activity page, int pictureId, int sourceId, boolean saved) throws Exception {
        page.findViewById(pictureId).performClick();
        ShadowDialog.getLatestDialog().findViewById(sourceId).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // tvPhoto must start the camera capture action, and any other source must start the pick
        // action.
        assertEquals(sourceId == R.id.tvPhoto ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
        // Both sources answer with the same content URI, so the camera path is checked as a camera
        // that returns its picture's URI.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // the crop screen writes the square picture where the app asked
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // When saved is false, the crop is answered without any file being written, and null is
        // returned.
        if (!saved) {
            shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            return null;
        }
        // The crop intent's output extra is where the page expects the file. Its folder may not
        // exist yet, hence mkdirs.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        // Five bytes whose third byte is the low byte of the picture's view id, so the avatar and
        // background payloads differ and each stored object can be matched to its upload.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) pictureId, (byte) 0xFF, (byte) 0xD9};
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(jpeg);
        out.close();
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return jpeg;
    }

    /** The stored object a picture URL of the profile names. */
    private byte[] stored(String url, String folder) {
        // The object key is the URL from the folder name on; for example, a URL ending in
        // avatarImage/x.jpg gives the key avatarImage/x.jpg.
        return service.object(url.substring(url.indexOf(folder)));
    }

    @Test
    public void newAvatarAndBackgroundGoToTheObjectStoreAndTheProfile() throws Exception {
        LoginModel me = loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        waitForRows(page, R.id.lvReport, 3);
        byte[] avatar = choosePicture(page, R.id.circleImageViewUserIcon, R.id.tvPhotoAlbum, true);
        waitForToast("更改头像成功");
        // Lets the avatar change finish before the background flow opens its dialog.
        idle();
        byte[] background = choosePicture(page, R.id.ivBackground, R.id.tvPhotoAlbum, true);
        waitForToast("更改背景成功");

        // Reads the profile back through the web service API rather than from the page, so the
        // URLs checked are the ones the service recorded.
        LoginModel profile = AppTest.<LoginRes>answer(l -> WebServiceApi.getUserInfo(l, String.valueOf(me.getId()))).getData();
        assertArrayEquals(avatar, stored(profile.getUiHeadImage(), "avatarImage/"));
        assertArrayEquals(background, stored(profile.getUiBackImage(), "backgroundImage/"));
    }

    @Test
    public void anAvatarTakenWithTheCameraIsUploadedFromItsCrop() throws Exception {
        LoginModel me = loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        waitForRows(page, R.id.lvReport, 3);
        byte[] avatar = choosePicture(page, R.id.circleImageViewUserIcon, R.id.tvPhoto, true);
        // a photo from the camera is uploaded 8 s after its crop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitForToast("更改头像成功");
        LoginModel profile = AppTest.<LoginRes>answer(l -> WebServiceApi.getUserInfo(l, String.valueOf(me.getId()))).getData();
        assertArrayEquals(avatar, stored(profile.getUiHeadImage(), "avatarImage/"));
    }

    @Test
    public void failedUploadsLeaveTheObjectStoreClientFreeForTheNextOne() throws Exception {
        loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        waitForRows(page, R.id.lvReport, 3);
        // the object store's client answers on its five threads: each failure must give its thread back
        for (int i = 1; i <= 5; i++) {
            // Counting toasts before each attempt keeps an earlier failure's toast from satisfying
            // this round's wait.
            int shown = ShadowToast.shownToastCount();
            // the crop screen comes back without having saved the picture
            choosePicture(page, R.id.circleImageViewUserIcon, R.id.tvPhotoAlbum, false);
            waitUntil("failure " + i, () -> ShadowToast.shownToastCount() > shown
                    && "更新头像失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // A sixth upload after five failures can only succeed if no failure kept hold of a client
        // thread.
        choosePicture(page, R.id.circleImageViewUserIcon, R.id.tvPhotoAlbum, true);
        waitForToast("更改头像成功");
    }
}
