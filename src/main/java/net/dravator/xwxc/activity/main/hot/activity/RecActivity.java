/*
 * Screen that records a video through a VideoRecoder drawing into a SurfaceView, or imports one
 * from the device, then previews it in a video player and passes its path on. onCreate binds the
 * views and builds the recorder, whose listener updates the 120-second countdown text, the elapsed
 * time and toast hints. Tapping record starts recording; a second tap, the countdown ending or
 * onStop all go to handleRecordState. That method finishes the recording according to the
 * recorder's exit state, saves a thumbnail and plays the file. The finish button forwards the
 * scene data, video path and thumbnail path to CreateSceneOrReportVideoActivity and closes this
 * screen.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.main.hot.VideoRecoder;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.BitmapSaver;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.UriPathUtils;

/**
 * 视频录播的界面
 */
public class RecActivity extends BaseActivity{

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null before that call.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivFlipCamera)
    ImageView ivFlipCamera;
    @BindView(R.id.recSurfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.jCVideoPlayerStandard)
    JCVideoPlayerStandard jCVideoPlayerStandard;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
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
    @BindView(R.id.tvTime)
    TextView tvTime;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec);
        // Binding must follow setContentView so the views exist, and precede initRecorder, which
        // hands surfaceView to the recorder.
        ButterKnife.bind(this);
        initRecorder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recorder is built in onCreate, which runs before onResume, so it is set by the time the
        // preview resumes.
        recorder.resumePreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recording ends every time the screen leaves view, not only when it is destroyed; a
        // running recording is finished through handleRecordState so its path is kept.
        if (recorder.isRecording()) {
            handleRecordState();
        } else {
            recorder.finishRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initRecorder() {
        // Missing extras leave sceneId and sceneTitle null, and finishRec forwards them as they
        // are.
        Intent intent = getIntent();
        if (intent!=null){
            sceneId = intent.getStringExtra("sceneId");
            sceneTitle = intent.getStringExtra("sceneTitle");
            isFromDraft = intent.getStringExtra("isFromDraft");
        }
        recorder = new VideoRecoder(surfaceView,this);
        recorder.setListener(new VideoRecoder.RecordListener() {
            @Override
            public void onCountdownTick(int millis) {
                // The value is subtracted from 120, so with 90 the tip reads 30秒/120秒 and the
                // progress bar shows 30.
                tvRecTip.setText(120-millis+"秒/120秒");
                progressBar.setProgress(120-millis);
            }

            @Override
            public void onTimeTextChanged(String time) {
                tvTime.setText(time);
            }

            @Override
            public void onHint(String errorStr) {
                ToastUtil.showToast(errorStr);
            }

            @Override
            public void onCountdownFinished() {
                handleRecordState();
            }
        });
    }
    /**
     * Decides what stopping means from the recorder's exit state; the three branches are checked
     * in turn, and any other state does nothing.
     */
    public void handleRecordState() {
        if (isStopped) {
            return;
        }
        // While still recording, the finish button replaces the import button, the recording is
        // finalized and its file is played back.
        if (recorder.getExitState() == VideoRecoder.ExitStateEnum.recoding) {
            ivRecFinish.setVisibility(View.VISIBLE);
            ivImport.setVisibility(View.GONE);
            recorder.finishRecording();
            videoPath = recorder.getVideoPath();
            //拿到视频的路径之后,播放视频
            playVideo(videoPath);
        } else if (recorder.getExitState() == VideoRecoder.ExitStateEnum.showView) {
            // In the showView state nothing is played back; the recorder is only shut down.
            recorder.shutdown();
        } else if (recorder.getExitState() == VideoRecoder.ExitStateEnum.recodingFinish) {
            // When the recording has already finished, the tip and record icon return to the
            // finished look before the file is played back the same way.
            tvRecTip.setText(getResources().getString(R.string.finish_rec));
            ivRec.setImageResource(R.drawable.iv_rec_pre);
            ivRecFinish.setVisibility(View.VISIBLE);
            recorder.finishRecording();
            videoPath = recorder.getVideoPath();
            //拿到视频的路径之后,播放视频
            playVideo(videoPath);
        }
    }
    private Bitmap thumbnail;//视频录发界面截取的一帧,以便后期上传,显示用
    /**
     * Saves one frame of the file as recoder.jpg in the video directory, then shows the player for
     * the file and loads that frame as its cover.
     */
    public void playVideo(String filePath) {
        thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        // If no frame can be extracted, videoImagePath keeps its previous value, which starts as
        // an empty string.
        if (thumbnail!=null){
            videoImagePath = BitmapSaver.saveBitmap(thumbnail, AppStoragePaths.videoDir, "recoder.jpg");
        }

        jCVideoPlayerStandard.setVisibility(View.VISIBLE);
        jCVideoPlayerStandard.setUp(
                filePath, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL,new Object[]{""});
        // The cover image is loaded only when this runs on the main thread; otherwise the player
        // is shown without it.
        if (Util.isOnMainThread()) {
            Glide.with(this)
                    .load(videoImagePath)
                    .into(jCVideoPlayerStandard.thumbImageView);
        }
    }

    private VideoRecoder recorder;
    @OnClick(R.id.ivClose)
    void close() {
        // The camera is released before the screen closes.
        recorder.releaseCamera();
        finish();
    }
    @OnClick(R.id.ivFlipCamera)
    void flipCamera() {
    }

    @OnClick(R.id.ivImport)
    void importVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // The request code 40000 must match the check in onActivityResult, or the picked video is
        // ignored.
        startActivityForResult(intent, 40000);
    }

    @OnClick(R.id.ivRec)
    void rec() {
        // Not recording yet: the flip button is hidden and the tip and icon switch to the stop
        // look before the start is attempted.
        if (!recorder.isRecording()) {
            //实现文字提示效果
            ivFlipCamera.setVisibility(View.GONE);
            tvRecTip.setText(getResources().getString(R.string.stop_rec));
            ivRec.setImageResource(R.drawable.iv_rec_ing);
            //开始录制
            if (!isRecStarted) {
                isRecStarted = true;
                ivImport.setVisibility(View.GONE);
                startRecording();
            } else {
                ToastUtil.showToast("操作太频繁,请稍后再试～!");
            }
        } else {
            handleRecordState();
        }
    }
    private void startRecording() {
        //点击开始录制之后
        recorder.beginRecording();
    }
    private boolean isRecStarted = false;
    private String sceneId;
    private String sceneTitle;
    private String videoImagePath = "";//视频录发界面截取的一帧文件路径,以便后期上传,显示用
    private String videoPath = "";//视频文件的路径
    private String isFromDraft;//是否从草稿箱过来

    @OnClick(R.id.ivRecFinish)
    void finishRec() {
        // The tip and icon are reset to the finished look before leaving.
        tvRecTip.setText(getResources().getString(R.string.finish_rec));
        ivRec.setImageResource(R.drawable.iv_rec_pre);
        //跳转到视频录发界面
        Intent intent = new Intent(this,CreateSceneOrReportVideoActivity.class);
        intent.putExtra("sceneId",sceneId);
        intent.putExtra("sceneTitle",sceneTitle);
        intent.putExtra("videoPath",videoPath);
        intent.putExtra("videoImagePath",videoImagePath);
        // isFromDraft is always sent as "false" here, whatever value this screen received.
        intent.putExtra("isFromDraft","false");
        startActivity(intent);
        // Closing this screen keeps the back button from returning to it.
        finish();
    }
    private boolean isStopped = false;
    @OnClick(R.id.ivRecRepeat)
    void repeatRec() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled picker or a different request code, closes this
        // screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 40000) {
            // An empty or null path from UriPathUtils skips the import entirely.
            videoPath = UriPathUtils.getPath(this,data.getData());
            if (!TextUtils.isEmpty(videoPath)) {
                try {
                    thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    // The player is shown only when a frame was extracted, while the buttons below
                    // change either way.
                    if (thumbnail!=null){
                        videoImagePath = BitmapSaver.saveBitmap(thumbnail, AppStoragePaths.videoDir, "recoder.jpg");
                        jCVideoPlayerStandard.setVisibility(View.VISIBLE);
                        jCVideoPlayerStandard.setUp(
                                videoPath, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL,new Object[]{""});
                        //设置导入视频的预览图
                        jCVideoPlayerStandard.thumbImageView.setImageBitmap(thumbnail);
                    }
                    ivImport.setVisibility(View.GONE);
                    ivRecFinish.setVisibility(View.VISIBLE);
                    //导入视频的情况下,录制按钮显示为开始录制
                    ivRec.setImageResource(R.drawable.iv_rec_pre);
                    // After an import the record button is disabled, so the imported video can
                    // only move on through the finish button.
                    ivRec.setEnabled(false);
                } catch (Exception e) {
                    // Any failure is only logged, and the screen keeps whatever state it had
                    // reached.
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }
}
