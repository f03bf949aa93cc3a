package net.dravator.xwxc.activity.main.my.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity;
import net.dravator.xwxc.activity.main.my.MyTest;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.widget.scrollable.ScrollableLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The personal page: four tabs (published, drafts, under review, rejected), the scrolling header, new avatar. */
public class Personal2ActivityTest extends MyTest {

    private LoginModel me;

    private Personal2Activity openOwnPage() {
        openMyTab().findViewById(R.id.ivUserIcon).performClick();
        return follow(Personal2Activity.class);
    }

    private static String content(ListView list, int position) {
        return ((UserReportModel) list.getItemAtPosition(position)).getNsrContent();
    }

    private DraftModel saveDraft(String text) {
        DraftModel draft = new DraftModel();
        draft.setUserId(String.valueOf(me.getId()));
        draft.setSceneTitle("合肥马拉松赛事直播");
        draft.setInstro(text);
        draft.setFileType("1");
        new DraftDao(app()).insertDraft(draft);
        return draft;
    }

    @Test
    public void fourTabsShowPublishedDraftsUnderReviewAndRejected() {
        int user = service.userId("13800000003");
        service.submitReport(103, user, "终点线附近排起长队");
        service.rejectReport(service.submitReport(103, user, "模糊的照片"), "图片不清晰");
        me = loginAs("13800000003", "123456");
        saveDraft("还没写完的报道");

        Personal2Activity page = openOwnPage();
        ListView published = waitForRows(page, R.id.lvReport, 3);
        assertEquals("领跑集团已经通过十公里。", content(published, 1));
        assertEquals("从天桥上拍到的全景。", content(published, 2));
        assertEquals("摄影爱好者", text(page, R.id.tvNickName));

        page.findViewById(R.id.tvDraft).performClick();
        ListView drafts = waitForRows(page, R.id.lvDraft, 2);
        assertEquals("还没写完的报道", ((DraftModel) drafts.getItemAtPosition(1)).getInstro());

        page.findViewById(R.id.tvChecking).performClick();
        assertEquals("终点线附近排起长队", content(waitForRows(page, R.id.lvChecking, 2), 1));

        page.findViewById(R.id.tvCheckFalse).performClick();
        assertEquals("模糊的照片", content(waitForRows(page, R.id.lvCheckFalse, 2), 1));
    }

    @Test
    public void publishedDraftLeavesTheDraftsTab() {
        me = loginAs("13800000003", "123456");
        saveDraft("草稿");
        Intent intent = new Intent(app(), Personal2Activity.class);
        intent.putExtra("userId", String.valueOf(me.getId()));
        intent.putExtra("typePosition", 1);
        Personal2Activity page = launch(Personal2Activity.class, intent);
        ListView drafts = waitForRows(page, R.id.lvDraft, 2);

        row(drafts, 1).findViewById(R.id.llEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CreateSceneOrReportActivity.class.getName(), edit.intent.getComponent().getClassName());
        // the create screen publishes the draft, deletes it and answers RESULT_OK
        new DraftDao(app()).deleteDraft(edit.intent.getStringExtra("draftId"));
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, edit.intent);
        waitUntil("drafts refreshed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return drafts.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void draggingTheHeaderAwayShowsTheTitleBar() {
        me = loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        waitForRows(page, R.id.lvReport, 3);
        ScrollableLayout layout = (ScrollableLayout) page.findViewById(R.id.scrollableLayout);
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.rlTitleLayoutFinal).getVisibility());

        drag(layout, 440, 20);
        assertEquals(layout.getMaxY(), layout.getScrollY());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlTitleLayoutFinal).getVisibility());
        assertEquals("摄影爱好者", text(page, R.id.tvTitleFinal));
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY - 20; y >= toY; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    @Test
    public void newAvatarGoesToTheObjectStoreAndTheProfile() throws Exception {
        me = loginAs("13800000003", "123456");
        Personal2Activity page = openOwnPage();
        page.findViewById(R.id.circleImageViewUserIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // the crop screen writes the square picture where the app asked
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        final byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(jpeg);
        out.close();
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // the profile the "my" tab fetches again after the change names the stored picture
        waitUntil("profile with the new avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LoginModel model = AppPrefs.getLoginModel(app());
                return model != null && model.getUiHeadImage().endsWith(".jpg");
            }
        });
        String head = AppPrefs.getLoginModel(app()).getUiHeadImage();
        String key = head.substring(head.indexOf("avatarImage/"));
        assertArrayEquals(jpeg, service.object(key));
    }
}
