/*
 * Drives the text and video create screens through closing with and without keeping a draft. Kept
 * drafts are checked in the local DraftDao store for the logged-in user. Then the drafts tab of
 * Personal2Activity is opened, a draft is reopened for editing and either sent or deleted. setUp
 * logs in and stores the user id, which closeAndKeep and every count assertion pass to
 * DraftDao.countDrafts. openDrafts and draftRow shift list positions past the ListView's header
 * views, so draft index 0 is the first draft, never a header.
 */
package net.dravator.xwxc.activity.main.my.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;

import java.util.Map;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivityTest;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportVideoActivity;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportVideoActivityTest;
import net.dravator.xwxc.activity.main.hot.activity.VideoRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A scene or report not sent is kept as a draft, counted, listed, reopened and sent, or deleted. */
public class DraftFragmentTest extends AppTest {

    /**
     * Id of the user logged in by setUp, kept as a string because countDrafts takes it that way;
     * every draft count in these tests is for this user.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        userId = String.valueOf(loginAs("13800000002", "123456").getId());
    }

    /** Closes a create screen and keeps what was entered as a draft; waits for the draft's row. */
    private void closeAndKeep(Activity create, final int drafts) {
        // Closing with something entered asks whether to keep it, and tvOk confirms. The count is
        // then polled rather than read once, because the test does not assume the draft is written
        // by the time the screen is finishing.
        create.findViewById(R.id.ivClose).performClick();
        dialogWith(R.id.tvOk).findViewById(R.id.tvOk).performClick();
        assertTrue(create.isFinishing());
        waitUntil("draft saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // drafts is the expected total after this save, not the number added; for example
                // it is 1 when the box started empty.
                return new DraftDao(app()).countDrafts(userId) == drafts;
            }
        });
    }

    /** The drafts tab of the personal page, opened from the create dialog's drafts row. */
    private Personal2Activity openDrafts(String count, int rows) {
        // count is handed to createDialog as a string, for example "1" after one kept draft. The
        // drafts row of that dialog must lead to Personal2Activity.
        Dialog dialog = CreateSceneOrReportActivityTest.createDialog(count);
        dialog.findViewById(R.id.llDraftLayout).performClick();
        Personal2Activity personal = follow(Personal2Activity.class);
        ListView list = (ListView) personal.findViewById(R.id.lvDraft);
        // Header views take the first list positions, so the wait adds them to the draft count;
        // with one header, one draft means 2 rows.
        waitForRows(list, rows + list.getHeaderViewsCount());
        return personal;
    }

    private static View draftRow(Personal2Activity personal, int index) {
        ListView list = (ListView) personal.findViewById(R.id.lvDraft);
        // Maps a draft index to its list position past the headers, for example index 0 with one
        // header gives position 1.
        return row(list, index + list.getHeaderViewsCount());
    }

    private static boolean showsNoDrafts(Personal2Activity personal) {
        View list = personal.findViewById(R.id.lvDraft);
        // noDataView is found through the list's parent. An empty box counts only when that view
        // is visible and the list itself is gone; either alone is not enough.
        return ((View) list.getParent()).findViewById(R.id.noDataView).getVisibility() == View.VISIBLE
                && list.getVisibility() == View.GONE;
    }

    @Test
    public void unsentReportIsKeptCountedListedReopenedAndSent() {
        CreateSceneOrReportActivity create = CreateSceneOrReportActivityTest.openFromCreateDialog("0");
        CreateSceneOrReportActivityTest.pickScene(create, "灯光", false);
        // The fix from fix() supplies the address and latitude that the draft is later expected to
        // send.
        create.onLocationChanged(CreateSceneOrReportActivityTest.fix());
        type(create, R.id.etReportContent, "稍后再发");
        closeAndKeep(create, 1);

        final Personal2Activity personal = openDrafts("1", 1);
        View row = draftRow(personal, 0);
        assertEquals("稍后再发", text(row, R.id.tvReportContent));
        assertEquals("长安街夜景灯光秀", text(row, R.id.tvSceneTitle));
        // llEdit starts the create screen with the draft's extras. Robolectric only records
        // started activities, so the test launches that intent itself.
        row.findViewById(R.id.llEdit).performClick();
        Intent edit = nextStarted(CreateSceneOrReportActivity.class);
        CreateSceneOrReportActivity reopened = launch(CreateSceneOrReportActivity.class, edit);
        assertEquals("稍后再发", text(reopened, R.id.etReportContent));
        assertEquals("跟", text(reopened, R.id.tvTag));
        // a fix from where the phone is now leaves the draft's place as it was
        reopened.onLocationChanged(elsewhere());
        assertEquals("北京市-东长安街1号", text(reopened, R.id.tvLocation));

        // sceneId 101 is the scene picked by its title before the draft was kept.
        Map<String, String> report = CreateSceneOrReportActivityTest.commit(service, reopened);
        assertEquals("101", report.get("sceneId"));
        assertEquals("稍后再发", report.get("content"));
        assertEquals("北京市-东长安街1号", report.get("address"));
        assertEquals("39.9087", report.get("latitude"));
        // Sending a reopened draft removes it from the store; this is checked directly, without
        // waiting.
        assertEquals(0, new DraftDao(app()).countDrafts(userId));
        // Robolectric does not route activity results back, so the edit screen's result is
        // delivered to the personal page by hand. The empty drafts view is only awaited after
        // this.
        shadowOf(personal).receiveResult(edit, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        waitUntil("drafts box empty", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsNoDrafts(personal);
            }
        });
    }

    @Test
    public void closingWithoutKeepingSavesNothingAndAVideoDraftIsDeleted() throws Exception {
        CreateSceneOrReportActivity empty = CreateSceneOrReportActivityTest.openFromCreateDialog("0");
        empty.findViewById(R.id.ivClose).performClick();
        assertTrue("nothing entered: no question", empty.isFinishing());
        idle();
        CreateSceneOrReportActivity discarded = CreateSceneOrReportActivityTest.openFromCreateDialog("0");
        type(discarded, R.id.etReportContent, "不要了");
        discarded.findViewById(R.id.ivClose).performClick();
        // tvCancel in the keep question throws the typed text away instead of keeping it.
        dialogWith(R.id.tvCancel).findViewById(R.id.tvCancel).performClick();
        assertTrue(discarded.isFinishing());
        idle();

        VideoRecordActivity recorder = launch(VideoRecordActivity.class, new Intent(app(), VideoRecordActivity.class)
                .putExtra("sceneId", "").putExtra("sceneTitle", "").putExtra("isFromDraft", "false"));
        CreateSceneOrReportVideoActivity video = CreateSceneOrReportVideoActivityTest.chooseAndFinish(recorder,
                CreateSceneOrReportVideoActivityTest.video("draft.mp4", 1));
        video.onLocationChanged(CreateSceneOrReportActivityTest.fix());
        // Expecting exactly 1 draft here also proves that neither of the two closes above stored
        // anything.
        closeAndKeep(video, 1);

        final Personal2Activity personal = openDrafts("1", 1);
        View row = draftRow(personal, 0);
        // A video draft shows llVideoLayout in its row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.llVideoLayout).getVisibility());
        row.findViewById(R.id.llEdit).performClick();
        CreateSceneOrReportVideoActivity reopened = launch(CreateSceneOrReportVideoActivity.class,
                nextStarted(CreateSceneOrReportVideoActivity.class));
        reopened.onLocationChanged(elsewhere());
        assertEquals("北京市-东长安街1号", text(reopened, R.id.tvLocation));
        // The reopened editor is finished without sending, so the draft stays and can still be
        // deleted from the same row.
        reopened.finish();
        row.findViewById(R.id.llDelete).performClick();
        Dialog confirm = dialogWith(R.id.tvTip);
        assertEquals("是否删除草稿", text(confirm.findViewById(R.id.tvTip)));
        confirm.findViewById(R.id.tvOk).performClick();
        assertEquals("删除草稿成功～!", ShadowToast.getTextOfLatestToast());
        // After the toast, both the store and the empty view are checked without waiting.
        assertEquals(0, new DraftDao(app()).countDrafts(userId));
        assertTrue(showsNoDrafts(personal));
        idle();
    }

    /** A fix from another city than CreateSceneOrReportActivityTest.fix(). */
    private static AMapLocation elsewhere() {
        // Starts from fix() and changes only the coordinates, city and street; every other field
        // keeps the value fix() gave it.
        AMapLocation fix = CreateSceneOrReportActivityTest.fix();
        fix.setLatitude(31.86119);
        fix.setLongitude(117.283042);
        fix.setCity("合肥市");
        fix.setStreet("长江中路");
        return fix;
    }
}
