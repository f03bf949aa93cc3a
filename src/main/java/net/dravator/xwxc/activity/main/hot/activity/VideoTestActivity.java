/*
 * Shows a camera preview on a SurfaceView, records video with MediaRecorder into a file under
 * AppStoragePaths.videoDir, and then shows a thumbnail of the result. onCreate binds the views and
 * registers the activity as the surface callback, and surfaceCreated opens the default camera and
 * starts the preview. The record button hands the camera to a new recorder, the finish button
 * releases both and shows the thumbnail, and the flip button reopens the camera facing the other
 * way. mCamera, mRecorder, recording, cameraFacing and videoPath are shared by these handlers.
 * onStop releases both the recorder and the camera, and onRestart re-registers the callback so the
 * camera opens again.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.BitmapSaver;

public class VideoTestActivity extends BaseActivity implements SurfaceHolder.Callback {


    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivFlipCamera)
    ImageView ivFlipCamera;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.recSurfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.rlRecoderFinishLayout)
    RelativeLayout rlRecoderFinishLayout;
    @BindView(R.id.ivVideoThumb)
    ImageView ivVideoThumb;

    @BindView(R.id.tvRecTip)
    TextView tvRecTip;
    @BindView(R.id.ivRec)
    ImageView ivRec;
    @BindView(R.id.ivImport)
    ImageView ivImport;
    @BindView(R.id.ivRecRepeat)
    ImageView ivRecRepeat;
    @BindView(R.id.ivRecFinish)
    ImageView ivRecFinish;


    /**
     * mCamera is null until a surface exists, and again after releaseCamera or a failed open; rec
     * returns early while it is null.
     */
    private Camera mCamera;
    private Camera.Parameters mCameraParams;
    private MediaRecorder mRecorder;
    private SurfaceHolder mSurfaceHolder;

    // 1 while the back camera is in use, 0 for the front one
    private int cameraFacing = 1;

    private Bitmap thumbBitmap;
    private String videoPath = "", thumbPath = "";
    private String fileSuffix = ".mp4";

    private boolean recording = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind because surfaceView is only set by the binding.
        initSurfaceHolder();
    }

    private void initSurfaceHolder() {
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // The push-buffer type was needed for camera preview on early Android versions; later
        // versions set it automatically and ignore the call.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // 开始录制
    @OnClick(R.id.ivRec)
    void rec() {
        // The first tap starts recording. recording stays true unless the start fails, so every
        // later tap only shows the thumbnail of videoPath.
        if (!recording) {
            if (mCamera == null) {
                return;
            }
            recording = true;
            ivFlipCamera.setVisibility(View.GONE);
            // MediaRecorder.setCamera needs an unlocked camera, so the preview is stopped and the
            // camera is unlocked before the recorder takes it over.
            mCamera.stopPreview();
            mCamera.unlock();

            mRecorder = new MediaRecorder();
            mRecorder.reset();
            mRecorder.setCamera(mCamera);
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            // Both sources are set before setProfile, because the profile sets the output format
            // and encoders, and that must follow the source calls.
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The CIF profile, 352×288, fixes the size, bit rates and codecs in one call.
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_CIF));


            File file = new File(AppStoragePaths.videoDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The file is tagged to play rotated by 90 degrees, to match the preview's
            // setDisplayOrientation(90).
            mRecorder.setOrientationHint(90);

            // For example, this gives <videoDir>/recoder_ plus 13 digits of milliseconds, then six
            // letters such as qwerty, then .mp4.
            videoPath = file.getAbsolutePath() + "/recoder_" + randomFileName() + fileSuffix;
            File videoFile = new File(videoPath);
            // Any existing file with the same name is removed, so the recorder always writes a
            // fresh file.
            if (videoFile.exists()) {
                videoFile.delete();
            }

            // On failure the recorder is released and the camera returns to its preview.
            try {
                // The order is required: set the output file, then prepare, then start.
                mRecorder.setOutputFile(videoPath);
                mRecorder.prepare();
                mRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                abortRecording();
            } catch (IOException e) {
                e.printStackTrace();
                abortRecording();
            }
        } else {
            showVideoThumb(videoPath);
        }
    }

    /**
     * Undoes a failed start in rec. It frees the recorder, clears the flag, shows the flip button
     * again and relocks the camera so the app can run its preview. mCamera is non-null here
     * because rec already checked it. Errors from lock or startPreview are only logged.
     */
    private void abortRecording() {
        releaseRecorder();
        recording = false;
        ivFlipCamera.setVisibility(View.VISIBLE);
        try {
            mCamera.lock();
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //完成录制
    @OnClick(R.id.ivRecFinish)
    void recFinish() {
        // The recorder is stopped and released first so the file is finished before its thumbnail
        // is read. The camera is released too, which ends the preview. If no thumbnail can be
        // made, showVideoThumb changes nothing.
        releaseRecorder();
        releaseCamera();
        showVideoThumb(videoPath);
    }

    // 开关摄像头
    @OnClick(R.id.ivFlipCamera)
    void switchCamera() {
        // Walks the camera ids for the first one facing the other way. cameraFacing changes only
        // when such a camera is found, so on a device with one camera nothing happens. Example:
        // with cameraFacing 1, camera 0 facing back and camera 1 facing front, id 0 is skipped,
        // then id 1 sets cameraFacing to 0 and opens camera 1.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Before leaving the back camera, a torch flash mode is turned off and applied
                    // to the camera that is still open.
                    if (mCameraParams != null) {
                        if (mCameraParams.getFlashMode() != null && mCameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                            mCameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        }
                        if (mCamera != null) {
                            mCamera.setParameters(mCameraParams);
                        }
                    }
                    cameraFacing = 0;
                    openCameraById(i);
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraFacing = 1;
                    openCameraById(i);
                    break;
                }
            }
        }
    }


    /**
     * Camera.open() without an id opens the first back-facing camera, or returns null if there is
     * none, which matches cameraFacing starting at 1. setRotation affects captured pictures, while
     * setDisplayOrientation rotates the on-screen preview. Any failure is only logged.
     */
    public void startCameraPreview() {
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                Camera.Parameters params = mCamera.getParameters();
                if (params != null) {
                    params.setRotation(90);
                    mCamera.setParameters(params);
                }
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while mCamera is null, so recFinish and then onStop can both call it. The
     * preview callback is cleared before the preview stops and the camera is released.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * If stop() throws, as it does when no data was recorded, the recorder is still reset and
     * released.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;

        }
    }

    /**
     * The preview can only attach to a surface that exists, so the camera is opened here rather
     * than in onCreate.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCameraPreview();
    }

    /**
     * The current camera is released first, because a camera can be open in only one place at a
     * time. If open throws, mCamera stays null from that release, and rec then returns early. lock
     * ensures this process holds the camera before the preview starts.
     */
    private void openCameraById(int cameraId) {
        try {
            releaseCamera();
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(90);
            mCamera.lock();
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds current milliseconds plus six lowercase letters. Math.random()*26 truncates to 0..25,
     * and adding 97 maps that to 'a'..'z'; for example, 0.5 gives 13, plus 97 makes 110, which is
     * 'n'.
     */
    private String randomFileName() {
        String randomFileName = "";
        randomFileName += System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            int nextInt = (int) (Math.random() * 26) + 97;
            randomFileName += (char) nextInt;
        }
        return randomFileName;
    }

    /**
     * Kind 1 is MediaStore's MINI_KIND thumbnail. The thumbnail is saved as recoder.jpg in
     * videoDir, and the finish layout is shown only when a bitmap was produced.
     */
    private void showVideoThumb(String videoPath) {
        thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        if (thumbBitmap != null) {
            thumbPath = BitmapSaver.saveBitmap(thumbBitmap, AppStoragePaths.videoDir, "recoder.jpg");
            rlRecoderFinishLayout.setVisibility(View.VISIBLE);
            ivVideoThumb.setImageBitmap(thumbBitmap);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Paired with onRestart, which adds the callback back so the next surfaceCreated reopens the
     * camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        holder.removeCallback(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * The recorder is released before the camera because it is using that camera.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseRecorder();
        releaseCamera();
    }
}
