/*
 * Drives camera preview and video recording on a SurfaceView, with a countdown capped at 120
 * seconds. Surface creation opens the camera and starts the first preview. beginRecording hands
 * the unlocked camera to a MediaRecorder writing an .mp4 under AppStoragePaths.videoDir, and
 * starts a one-second tick chain on TimerHandler that reports to the RecordListener. At zero,
 * finishRecording stops the recorder and reconnects the camera. shutdown stops any recording and
 * releases the camera.
 */
package net.dravator.xwxc.activity.main.hot;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;

import java.io.File;
import java.io.IOException;

public class VideoRecoder implements SurfaceHolder.Callback {

    public static String VIDEO_EXTENSION = ".mp4";
    public static String TRANS_DIR = "trans";

    private MediaRecorder recorder;

    private Camera camera;

    private SurfaceHolder surfaceHolder;

    /**
     * True from beginRecording until stopMediaRecorder, or cleared at once when starting fails;
     * TimerHandler only ticks and reschedules while it is set.
     */
    private boolean recording = false;
    private static final int MAX_RECORD_SECONDS = 120;
    private int remainingSeconds = MAX_RECORD_SECONDS;

    private String videoPath = "";

    private static final int WARNING_SECONDS = 10;

    /**
     * Seconds recorded by the last stop: 120 minus remainingSeconds, so stopping at 74 remaining
     * gives 46, shown as 00:46.
     */
    private int recordedSeconds = 0;

    /**
     * Gates starting a preview in openCamera and resumePreview; openCamera clears it after
     * starting, and restartPreview and releaseCamera set it again.
     */
    private boolean previewReady = true;

    private boolean previewStarted = false;

    /**
     * showView until recording begins, recoding during it, recodingFinish after a stop; a failed
     * start returns it to showView.
     */
    private ExitStateEnum exitState = ExitStateEnum.showView;

    private RecordListener listener;

    private Context context;

    private String savedPath;

    private TimerHandler timerHandler;

    private int pendingTicks = 0;

    /**
     * The holder callback makes surfaceCreated open the camera. The no-argument Handler
     * constructor binds TimerHandler to the calling thread's Looper, so this must be built on a
     * thread that has one.
     */
    public VideoRecoder(SurfaceView sv, Context context) {
        this.context = context;
        surfaceHolder = sv.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        timerHandler = new TimerHandler();

    }

    public void unregisterCallback() {
        surfaceHolder.removeCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int arg2, int arg3) {
    }

    /**
     * Only unregisters: the camera stays open, and a surface created later on this holder no
     * longer triggers openCamera.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        holder.removeCallback(this);
    }

    /**
     * Camera.open returns the first back-facing camera or null when there is none; any failure,
     * such as the camera being held elsewhere, is printed and leaves the preview off.
     */
    public void openCamera() {
        try {
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                if (params != null) {
                    params.setRotation(90);
                    camera.setParameters(params);
                }
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                if (previewReady) {
                    previewReady = false;
                    previewStarted = true;
                    startPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    /**
     * MediaRecorder needs this order: stop preview, unlock the camera so the recorder can take it,
     * attach camera and surface, set both sources before the profile, set the output file, then
     * prepare and start. The catch undoes the state set by beginRecording.
     */
    private void startMediaRecorder() {
        try {
            camera.stopPreview();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setCamera(camera);
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
            recorder.setProfile(profile);

            File dir = new File(AppStoragePaths.videoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            recorder.setOrientationHint(90);

            // recoder_ plus the current milliseconds, six random letters and .mp4; an existing
            // file of that name is deleted first.
            videoPath = dir.getAbsolutePath() + "/recoder_" + generateFileName() + VIDEO_EXTENSION;
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
            // Set before prepare; it is cleared again if preparing or starting fails below.
            savedPath = file.getAbsolutePath();
            recorder.setOutputFile(videoPath);


            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            exitState = ExitStateEnum.showView;
            savedPath = null;
            try {
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                // lock takes the camera back from the recorder before the preview can restart.
                camera.lock();
                startPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Math.random() * 26 lies in [0, 26), so each added char is one of a to z.
     */
    private String generateFileName() {
        String name = System.currentTimeMillis() + "";
        for (int i = 0; i < 6; i++) {
            name += (char) (Math.random() * 26 + 'a');
        }

        return name;
    }

    /**
     * State is set before startMediaRecorder so its catch can roll it back; after a failed start
     * the first tick finds recording false and the chain ends. removeMessages drops any tick left
     * from an earlier run, so only one chain counts down.
     */
    public void beginRecording() {
        exitState = ExitStateEnum.recoding;

        recording = true;
        remainingSeconds = MAX_RECORD_SECONDS;
        startMediaRecorder();
        // 激活计时器
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessage(0);
    }

    public void finishRecording() {
        stopMediaRecorder();
        restartPreview();
    }

    /**
     * Leaves the preview stopped; reconnect takes the camera back after the recorder used it, and
     * previewReady lets resumePreview start it again. Failures are ignored.
     */
    private void restartPreview() {
        try {
            camera.stopPreview();
            camera.reconnect();
            previewReady = true;
        } catch (Exception e) {

        }
    }

    /**
     * Needs an open camera; previewReady is set so the next openCamera starts a preview.
     */
    public void releaseCamera() {
        camera.stopPreview();
        camera.release();
        camera = null;
        previewReady = true;
    }

    /**
     * Does nothing unless a recorder exists and recording is on. stop can throw, for example when
     * almost no data was written; reset and release still run, and the finished state is recorded
     * either way.
     */
    private void stopMediaRecorder() {
        if (recorder != null && recording) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.reset();
            recorder.release();
            recordedSeconds = MAX_RECORD_SECONDS - remainingSeconds;
            recording = false;
            exitState = ExitStateEnum.recodingFinish;
        }
    }

    public void resumePreview() {
        // Resumes only before any recording has started, so it never runs after recording has
        // finished. The first onResume comes before the surface (and so the camera) exists:
        // openCamera starts that first preview.
        if (exitState == ExitStateEnum.showView && previewReady && camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tolerates a null camera; exceptions are printed, not thrown.
     */
    public void shutdown() {
        try {
            stopMediaRecorder();

            if (camera != null) {
                restartPreview();
                camera.release();
                camera = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Each message is a one-second tick. Ticks report 120 at once, then one less each second; the
     * tick reporting 10 also sends the hint, and the tick after the one reporting 1 finishes the
     * recording. Once recording is false a tick does nothing, so the chain ends.
     */
    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (recording) {
                    if (remainingSeconds > 0) {
                        if (listener != null) {
                            listener.onCountdownTick(remainingSeconds);
                            listener.onTimeTextChanged(VideoUtils.formatDuration(remainingSeconds));
                            if (remainingSeconds == WARNING_SECONDS) {
                                listener.onHint("剩余拍摄时间10s");
                            }
                        }
                        remainingSeconds--;
                        timerHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // No tick is scheduled here, so the chain stops after notifying the
                        // listener.
                        finishRecording();

                        if (listener != null) {
                            listener.onCountdownFinished();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks run on the Looper thread that TimerHandler was bound to.
     */
    public interface RecordListener {
        void onCountdownTick(int remainingTimeInSec);
        void onTimeTextChanged(String time);
        void onCountdownFinished();
        void onHint(String hint);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Unlike getSavedPath, this keeps the generated path even after a failed start.
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Formats the seconds from the last stop; 00:00 before any recording.
     */
    public String getRecordedTimeText() {
        return VideoUtils.formatDuration(recordedSeconds);
    }

    public String getSavedPath() {
        return savedPath;
    }

    public ExitStateEnum getExitState() {
        return exitState;
    }

    public static enum ExitStateEnum {
        recoding, recodingFinish, showView
    }
}
