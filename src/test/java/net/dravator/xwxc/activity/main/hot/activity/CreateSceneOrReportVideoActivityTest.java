/*
 * Checks the video report screen in two ways. The first test goes from a scene's report button
 * through the recorder's import picker to the create screen, and reuses the photo test's fix and
 * commit helpers. The second records with a Robolectric camera that has a registered back camera
 * and low-quality profile, and advances the clock past the time limit. The video helper writes the
 * file and also registers its size, duration and one frame with the media retriever's shadow under
 * its absolute path, so the app must read that same path.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A report with a video, from the report button of a scene. The video is a chosen file (the
 * device's picker answered with a file the test wrote; its first frame is given to Robolectric's media
 * retriever), or one recorded through Robolectric's camera and media recorder (which write no file).
 */
public class CreateSceneOrReportVideoActivityTest extends AppTest {

    /** A video file of random bytes under the app's cache dir whose frame Robolectric's retriever knows. */
    public static File video(String name, int megabytes) throws IOException {
        File file = new File(app().getCacheDir(), name);
        // For 11 MB this is 11 × 1024 × 1024 + 1000 = 11,535,336 bytes. Seeding Random with the
        // size makes the content repeat between runs.
        byte[] bytes = new byte[megabytes * 1024 * 1024 + 1000];
        new Random(megabytes).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        String path = file.getAbsolutePath();
        // Metadata is keyed by the absolute path, so the app must open exactly the path the Uri
        // carries.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The time is in microseconds, as MediaMetadataRetriever frame lookups use, so the frame
        // sits 1 s into the 2000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);
        return file;
    }

    /** Chooses the file in the recorder's import picker and finishes, which opens the create screen. */
    public static CreateSceneOrReportVideoActivity chooseAndFinish(VideoRecordActivity recorder, File video) {
        recorder.findViewById(R.id.ivImportVideo).performClick();
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals("video/*", request.getType());
        shadowOf(recorder).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        idle();
        // Once a file is imported, the finish button must show; tapping it opens the create
        // screen.
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.ivRecordFinish).getVisibility());
        recorder.findViewById(R.id.ivRecordFinish).performClick();
        return follow(CreateSceneOrReportVideoActivity.class);
    }

    @Test
    public void largeVideoReportFromASceneIsUploadedResumablyAndTranscoded() throws Exception {
        loginAs("13800000003", "123456");
        final SceneDetailActivity scene = launch(SceneDetailActivity.class,
                new Intent(app(), SceneDetailActivity.class).putExtra("sceneId", "101"));
        waitUntil("scene live tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View report = scene.findViewById(R.id.ivReport);
                // Waits until the report button exists and is shown, not just inflated, before
                // tapping it.
                return report != null && report.isShown();
            }
        });
        scene.findViewById(R.id.ivReport).performClick();
        Dialog dialog = dialogWith(R.id.llVideoLayout);
        dialog.findViewById(R.id.llVideoLayout).performClick();
        VideoRecordActivity recorder = follow(VideoRecordActivity.class);

        // The stored object is compared byte for byte with this 11 MB file, so any splitting of
        // the upload must rebuild it exactly.
        File video = video("clip.mp4", 11);
        CreateSceneOrReportVideoActivity create = chooseAndFinish(recorder, video);
        // The count shows 1 video, and the tag is 跟 because the report starts from existing scene
        // 101.
        assertEquals("1", text(create, R.id.tvVideoNum));
        assertEquals("跟", text(create, R.id.tvTag));
        create.onLocationChanged(CreateSceneOrReportActivityTest.fix());
        type(create, R.id.etReportContent, "灯光秀现场视频");
        Map<String, String> report = CreateSceneOrReportActivityTest.commit(service, create);

        assertEquals("101", report.get("sceneId"));
        assertEquals("灯光秀现场视频", report.get("content"));
        final String key = report.get("video");
        assertTrue(key.startsWith("sceneVideo/") && key.endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), service.object(key));
        // The thumbnail taken from the registered frame must also be stored under the key in
        // videoImg.
        assertNotNull(service.object(report.get("videoImg")));
        // Transcoding is requested after the report is sent, so the test waits for the service to
        // record it for this key.
        waitUntil("transcode asked", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.transcoded(key);
            }
        });
    }

    @Test
    public void recordingThroughTheHostCameraStopsAtTheLimit() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back camera at id 0, so the recorder has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_LOW, 10, 2, 15, 512000, 352, 288, 3, 64000, 8000, 1));
        VideoRecordActivity recorder = launch(VideoRecordActivity.class, new Intent(app(), VideoRecordActivity.class)
                .putExtra("sceneId", "").putExtra("sceneTitle", "").putExtra("isFromDraft", "false"));
        ShadowSurfaceView surface = Shadow.extract((SurfaceView) recorder.findViewById(R.id.surfaceView));
        // Fires surfaceChanged at 320 by 480 on the surface view's holder, so the screen has a
        // ready surface before recording starts.
        surface.getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 480);

        recorder.findViewById(R.id.ivRecord).performClick();
        // 3000 ms in, the tip counts seconds against the 120 s limit, and the import button is
        // hidden while recording.
        advance(3000);
        assertEquals("3秒/120秒", text(recorder, R.id.tvRecordTip));
        assertEquals(View.GONE, recorder.findViewById(R.id.ivImportVideo).getVisibility());
        // Another 120000 ms brings the total to 123 s, past the limit. Recording stops by itself
        // and the finish button appears.
        advance(120000);
        assertEquals("录制完成", text(recorder, R.id.tvRecordTip));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.ivRecordFinish).getVisibility());

        recorder.findViewById(R.id.ivRecordFinish).performClick();
        Intent next = nextStarted(CreateSceneOrReportVideoActivity.class);
        String path = next.getStringExtra("videoPath");
        // The path joins the app's video dir, a recoder_ prefix and .mp4. isFromDraft passes
        // through as the string "false".
        assertTrue(path, path.startsWith(AppStoragePaths.videoDir + "recoder_") && path.endsWith(".mp4"));
        assertEquals("false", next.getStringExtra("isFromDraft"));
    }
}
