/*
 * Records up to two minutes of video from the default camera into the app's video directory. A
 * countdown runs while recording; afterwards the clip plays in an embedded player, and the video
 * and thumbnail paths go to the next screen. Android's surface callbacks open the camera and start
 * the preview. The first tap on record unlocks the camera into a MediaRecorder and starts a
 * once-per-second handler tick; a second tap or the end of the countdown calls stopRecording,
 * which frees recorder and camera and shows the clip. A gallery video can be picked instead
 * through importVideo and onActivityResult, with recordState, isRecording, remainingSeconds and
 * videoPath shared by the click handlers, the timer and the result callback.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.util.Util;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.VideoUtils;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.BitmapSaver;
import net.dravator.xwxc.activity.util.FileSizeUtil;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.UriPathUtils;

/**
 * 页面描述：自定义视频录像
 */
public class VideoRecordActivity extends FragmentActivity implements
        SurfaceHolder.Callback, ActivityCallback {

    /**
     * This is the countdown's start value. onIndexSelected also uses it to turn remaining seconds
     * into elapsed seconds for the tip text and the progress bar.
     */
    private static final int MAX_RECORD_SECONDS = 120;// 两分钟

    /**
     * When the countdown reaches this value, a toast warns the user once per recording.
     */
    private static final int WARN_SECONDS = 10;// 剩余10秒警告

    private Bitmap thumbnail;

    private RecordTimerHandler timerHandler;

    private String sceneId;

    private String sceneTitle;

    /**
     * Read from the launching intent. finishRec sends the string "false" under the same key
     * whatever this holds.
     */
    private String isFromDraft;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.jCVideoPlayerStandard)
    JCVideoPlayerStandard jcVideoPlayerStandard;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvRecordTip)
    TextView tvRecordTip;
    @BindView(R.id.ivRecord)
    ImageView ivRecord;
    @BindView(R.id.ivRecordFinish)
    ImageView ivRecordFinish;
    @BindView(R.id.ivImportVideo)
    ImageView ivImportVideo;

    private MediaRecorder mediaRecorder;

    private SurfaceHolder surfaceHolder;

    private Camera camera = null;

    /**
     * videoPath is overwritten each time recording starts and when a video is imported.
     * videoImagePath stays empty unless a thumbnail gets saved.
     */
    private String videoPath = "", videoImagePath = "", videoSuffix = ".mp4";

    private int remainingSeconds = MAX_RECORD_SECONDS;// 剩余秒

    /**
     * recordingPre lasts until the first tap on ivRecord, and returns if recording fails to start.
     * recording is set by record(). recordingFinish is set only when the timer reaches zero.
     */
    private enum RecordState {
        recordingPre, recording, recordingFinish
    }

    private RecordState recordState = RecordState.recordingPre;

    /**
     * Gates the timer handler: a tick that finds this false does nothing and schedules no further
     * tick, which ends the countdown.
     */
    private boolean isRecording = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_record);
        // Binding must come before init, because initSurface reads surfaceView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        readIntentExtras();
        initSurface();

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            sceneId = intent.getStringExtra("sceneId");
            sceneTitle = intent.getStringExtra("sceneTitle");
            isFromDraft = intent.getStringExtra("isFromDraft");
        }
    }

    /**
     * 初始化surfaceview
     */
    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();// 取得holder
        surfaceHolder.addCallback(this); // holder加入回调接口
        // The push-buffer type is a legacy setting that old Android versions needed for camera
        // preview; later versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    /**
     * The default camera is opened if not yet open, and its preview started here. If any step
     * throws, the camera is released and set to null, so startRecording later skips
     * stopPreview/unlock.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        try {
            // On a later size or format change, the open camera is reused and only its preview is
            // restarted.
            if (camera == null) {
                camera = Camera.open();
            } else {
                camera.stopPreview();
            }
            camera.setPreviewDisplay(holder);
            // Turns the preview a quarter turn for portrait. The recorder gets the same 90 through
            // setOrientationHint, so the file plays upright.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // This is the target in frames per second. Supported ranges come in thousandths of a
            // frame, which is why selectClosestFpsRange divides by 2000.
            final int defaultFps = 15;
            List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
            int[] closestRange = selectClosestFpsRange(fpsRanges, defaultFps);
            if (null != closestRange) {
                parameters.setPreviewFpsRange(closestRange[0],
                        closestRange[1]);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                releaseCamera();
            }
        }
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the preview surface, for example when leaving the screen, releases recorder and
        // camera. The next surfaceChanged opens the camera again.
        releaseAll();
    }

    /**
     * 帧率选择
     */
    private int[] selectClosestFpsRange(List<int[]> fpsRanges, int expectedFps) {
        int[] closestRange = null;
        // An empty list returns null, and surfaceChanged then leaves the preview rate as it is.
        if (fpsRanges.size() > 0) {
            closestRange = fpsRanges.get(0);
            // Compares each range's midpoint in whole fps with the target. [15000, 30000] gives
            // 45000/2000 = 22, distance 7; [7500, 15000] gives 11, distance 4, so the second range
            // wins. On a tie the earlier range is kept, and an exact match stops the scan.
            int measure = Math.abs((closestRange[1] + closestRange[0]) / 2000 - expectedFps);
            if (measure != 0) {
                for (int[] range : fpsRanges) {
                    int curMeasure = Math.abs((range[1] + range[0]) / 2000 - expectedFps);
                    if (curMeasure < measure) {
                        closestRange = range;
                        measure = curMeasure;
                        if (0 == measure) {
                            break;
                        }
                    }
                }
            }
        }
        return closestRange;
    }

    private void releaseAll() {
        // The recorder goes first, so it lets go of the camera before the camera itself is
        // released.
        releaseRecorder();
        releaseCamera();

    }

    private void releaseCamera() {
        try {
            if (this.camera != null) {
                this.camera.stopPreview();
                // reconnect takes back the lock that startRecording gave up through unlock, and
                // only then is the camera released.
                this.camera.reconnect();
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If stop() throws, for example when nothing was recorded, reset() and release() still run.
     */
    private void releaseRecorder() {
        try {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.ivClose)
    void close() {
        onBackPressed();
    }

    @OnClick(R.id.ivRecord)
    void record() {
        // Only a fresh screen or a failed start begins a recording. Once a start succeeds, nothing
        // here sets the state back to recordingPre, so every later tap goes to the else branch.
        if (recordState == RecordState.recordingPre) {
            // 未开始录像
            timerHandler = new RecordTimerHandler();
            recordState = RecordState.recording;
            isRecording = true;
            remainingSeconds = MAX_RECORD_SECONDS;
            ivRecord.setImageResource(R.drawable.iv_rec_ing);
            ivImportVideo.setVisibility(View.GONE);
            startRecording();
            timerHandler.sendEmptyMessage(0);
        } else {
            // stopRecording acts only when recordState is recording or recordingFinish.
            isRecording = false;
            stopRecording();
        }
    }

    @OnClick((R.id.ivRecordFinish))
    void finishRec() {
        tvRecordTip.setText(getResources().getString(R.string.finish_rec));
        ivRecord.setImageResource(R.drawable.iv_rec_pre);
        // Passes on the recorded or imported paths and closes this screen. videoImagePath may
        // still be empty if no thumbnail was made.
        Intent intent = new Intent(this,
                CreateSceneOrReportVideoActivity.class);
        intent.putExtra("sceneId", this.sceneId);
        intent.putExtra("sceneTitle", this.sceneTitle);
        intent.putExtra("videoPath", this.videoPath);
        intent.putExtra("videoImagePath", this.videoImagePath);
        intent.putExtra("isFromDraft", "false");
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.ivImportVideo)
    void importVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // 40000 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 40000);
    }

    // 开始录像
    private void startRecording() {
        try {
            if (camera != null) {
                // The preview is stopped and the camera unlocked so MediaRecorder can take it
                // over. If opening the camera failed, camera is null here and setCamera receives
                // null.
                camera.stopPreview();
                camera.unlock();
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.reset();
            mediaRecorder.setCamera(camera);
            Surface surface = surfaceHolder.getSurface();
            mediaRecorder.setPreviewDisplay(surface);
            // The sources are set before setProfile, which also sets the output format and
            // encoders; MediaRecorder requires this order.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            CamcorderProfile mProfile = null;
            // Prefers the CIF profile and falls back to the device's lowest one. If neither
            // exists, mProfile stays null.
            if (CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_CIF)) {
                mProfile = CamcorderProfile
                        .get(CamcorderProfile.QUALITY_CIF);
            } else if (CamcorderProfile
                    .hasProfile(CamcorderProfile.QUALITY_LOW)) {
                mProfile = CamcorderProfile
                        .get(CamcorderProfile.QUALITY_LOW);
            }
            mediaRecorder.setProfile(mProfile);

            // This comes after setProfile, so it replaces the profile's audio rate with 8000 Hz.
            mediaRecorder.setAudioSamplingRate(8000);

            File videofile = new File(AppStoragePaths.videoDir);
            if (!videofile.exists()) {
                videofile.mkdirs();
            }
            mediaRecorder.setOrientationHint(90);
            // Files are named recoder_ followed by a millisecond timestamp, six random letters and
            // .mp4, inside the video directory created just above.
            videoPath = videofile.getAbsolutePath() + "/recoder_"
                    + generateFileName() + videoSuffix;
            File f = new File(videoPath);
            if (f.exists()) {
                f.delete();
            }
            // 512 * 1024 = 524288 bits per second, which replaces the profile's video bit rate.
            mediaRecorder.setVideoEncodingBitRate(512 * 1024);
            mediaRecorder.setOutputFile(videoPath);

            // prepare must follow every setter and come before start. A failure anywhere in this
            // block lands in the catch, which puts the screen back to recordingPre.
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            LogUtil.logDebug(e.toString());
            isRecording = false;
            recordState = RecordState.recordingPre;
            ivRecord.setImageResource(R.drawable.iv_rec_pre);
            ivImportVideo.setVisibility(View.VISIBLE);
            ToastUtil.showToast("录像失败");
            // The recorder is released and the camera gets its lock and preview back, so the
            // user can tap record again.
            releaseRecorder();
            try {
                if (camera != null) {
                    camera.reconnect();
                    camera.startPreview();
                }
            } catch (Exception ex) {
                releaseCamera();
            }
        }
    }

    private String generateFileName() {
        String prefix = "" + System.currentTimeMillis();
        int i = 0;
        char charNum;
        while (i < 6) {
            // Math.random() * 26 lies in [0, 26), so adding 97 and truncating gives a code from 97
            // to 122, the letters a to z. For example, 0.5 gives 13 + 97 = 110, which is 'n'.
            charNum = (char) ((Math.random() * 26) + 97);
            prefix += charNum;
            i++;
        }
        return prefix;
    }

    // 停止录像
    public void stopRecording() {
        // recordingFinish comes from the timer, and recording covers a manual second tap.
        if (this.recordState == RecordState.recording
                || this.recordState == RecordState.recordingFinish) {
            tvRecordTip.setText(getResources().getString(R.string.finish_rec));
            ivRecord.setImageResource(R.drawable.iv_rec_pre);
            ivRecordFinish.setVisibility(View.VISIBLE);
            ivImportVideo.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Recorder and camera are freed before the thumbnail is read, so MediaRecorder.stop
            // has finalized the file by then.
            releaseAll();
            showRecordedVideo(videoPath);
        }
    }

    public void showRecordedVideo(String path) {
        // The thumbnail is saved under the fixed name recoder.jpg, so each recording or import
        // overwrites the one before.
        thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (null != this.thumbnail) {
            videoImagePath = BitmapSaver.saveBitmap(thumbnail,
                    AppStoragePaths.videoDir, "recoder.jpg");
        }
        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        jcVideoPlayerStandard.setUp(path, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, new Object[]{""});
        // This Glide check sets the thumbnail bitmap only on the main thread. The player is set up
        // either way.
        if (Util.isOnMainThread()) {
            jcVideoPlayerStandard.thumbImageView.setImageBitmap(this.thumbnail);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Turns remaining seconds into elapsed ones. With 120 remaining the tip reads 0秒/120秒 and
        // the bar shows 0; with 1 remaining it shows 119.
        tvRecordTip.setText(MAX_RECORD_SECONDS - index + "秒/120秒");
        progressBar.setProgress(MAX_RECORD_SECONDS - index);
    }

    @Override
    public void onPathSelected(String path) {

    }

    @Override
    public void onErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onConfirm() {
        // The timer calls this when the countdown reaches zero.
        stopRecording();
    }

    /**
     * The handler is created inside record(), a click handler on the main thread, so it runs on
     * the main looper and may touch views.
     */
    private class RecordTimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (isRecording) {
                    // Ticks run with 120 down to 1 remaining, one second apart. The stop fires on
                    // the 121st message, about 120 seconds after the start.
                    if (remainingSeconds > 0) {
                        VideoRecordActivity.this
                                .onIndexSelected(remainingSeconds);
                        VideoRecordActivity.this.onPathSelected(VideoUtils
                                .formatDuration(remainingSeconds));
                        if (remainingSeconds == WARN_SECONDS) {
                            VideoRecordActivity.this
                                    .onErrorMessage("剩余拍摄时间" + WARN_SECONDS + "s");
                        }
                        remainingSeconds--;
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    else {
                        // isRecording is cleared first so no tick reschedules. onConfirm then
                        // calls stopRecording, which accepts the recordingFinish state.
                        isRecording = false;
                        recordState = RecordState.recordingFinish;
                        onConfirm();// 结束
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both results are matched on the request code 40000 that importVideo used.
        if (resultCode == RESULT_OK && requestCode == 40000) {
            Uri uriVideo = intent.getData();
            // The picked content Uri is turned into a file path, and the size check below reads
            // that path.
            videoPath = UriPathUtils.getPath(this, uriVideo);
            String maxSizeStr = "50";
            // The value FileSizeUtil returns for the path with argument 3 is compared with 50. A
            // larger value shows a toast and closes the screen.
            if (Double.valueOf(FileSizeUtil.getFileSize(videoPath, 3)) > Double
                    .valueOf(maxSizeStr)) {
                ToastUtil.showToast("选择的视频太大");
                onBackPressed();
            }  else if (!TextUtils.isEmpty(videoPath)) {
                try {

                    // Unlike showRecordedVideo, this shows the player only when a thumbnail could
                    // be made.
                    this.thumbnail = ThumbnailUtils.createVideoThumbnail(
                            videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    if (null != this.thumbnail) {
                        videoImagePath = BitmapSaver.saveBitmap(thumbnail,
                                AppStoragePaths.videoDir, "recoder.jpg");
                        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
                        jcVideoPlayerStandard.setUp(videoPath, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, new Object[]{""});
                        jcVideoPlayerStandard.thumbImageView.setImageBitmap(this.thumbnail);
                    }
                    ivImportVideo.setVisibility(View.GONE);
                    ivRecordFinish.setVisibility(View.VISIBLE);
                    ivRecord.setImageResource(R.drawable.iv_rec_pre);
                    // After an import the record button is disabled, so only the finish button
                    // leads on.
                    ivRecord.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 40000) {
            // Cancelling the picker closes this whole screen, not just the picker.
            onBackPressed();
        }
    }

    /**
     * Recorder and camera are released here, the recorder first, and isRecording is cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isRecording = false;
        try {
            releaseAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();

    }

}
