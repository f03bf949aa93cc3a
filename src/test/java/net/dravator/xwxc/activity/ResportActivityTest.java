package net.dravator.xwxc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.upload.pool.UploadService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Posting a report with a photo into a scene: its text (20005), then the photo as part uploads queued in NewsDraftDao. */
public class ResportActivityTest extends OldAppTest {

    @Test
    public void postsAReportWithAPhoto() throws Exception {
        loginAs("13800000003", "123456");
        Intent open = new Intent(app(), MainSceneDetailActivity.class).putExtra("nsrId", "101").putExtra("title", "长安街夜景灯光秀");
        MainSceneDetailActivity scene = launch(MainSceneDetailActivity.class, open);
        waitForText("scene", scene.getWindow().getDecorView(), R.id.tvdetailTitle, "长安街夜景灯光秀");
        scene.findViewById(R.id.tvneedreport).performClick();
        final ResportActivity report = follow(ResportActivity.class);
        type(report, R.id.etReprotContent, "天桥上也挤满了人");

        // The gallery hands back a picture on the SD card.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.png"));
        out.write(service.file("report-201.png"));
        out.close();
        report.findViewById(R.id.btnChoicePic).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///mnt/sdcard/photo.png")));
        waitUntil("photo added", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) report.findViewById(R.id.mediaGridView)).getAdapter().getCount() == 2;
            }
        });

        report.findViewById(R.id.btnRight).performClick();
        runService(UploadService.class);
        waitUntil("photo uploaded and its draft done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int id = service.reportId("天桥上也挤满了人");
                return id > 0 && service.reportImages(id).size() == 1 && new NewsDraftDao(app()).findDraft(null) == null;
            }
        });
    }
}
