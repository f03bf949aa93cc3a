/*
 * Runs camera preview and video recording on a SurfaceView. The constructor registers for surface
 * callbacks, and surfaceCreated opens the camera rotated 90 degrees and starts the preview.
 * start() sets the recording state, has MediaRecorder write an mp4 into
 * FilePathUtil.RECODER_MEDIA_DIR, and starts a Handler countdown that ticks once a second, reports
 * the remaining time, warns at ten seconds and stops at zero. stop() and release() end the
 * recording and store its elapsed length. exitStateEnum tells callers whether the view is
 * recording, finished or previewing.
 */
package net.dravator.xwxc.media;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.file.FileRwUtil;
import net.dravator.xwxc.util.FilePathUtil;

public class VideoRecoder implements SurfaceHolder.Callback {

	private MediaRecorder mediarecorder;
	private Camera camera;
	private SurfaceHolder holder;

	/**
	 * Cleared by releaseRecoder or by a failed start, which ends the countdown loop at its next
	 * tick.
	 */
	private boolean isRecoderState = false; // 是否是录制状态
	/**
	 * Seconds left in the current recording; start() resets it to 120 and each countdown tick
	 * subtracts one.
	 */
	private int recoderTime = 2 * 60; // 总共的时长
	private String videoPath = "";
	/**
	 * Elapsed seconds of the last recording, set when the recorder is released.
	 */
	private int recoderLen = 0;
	/**
	 * True when the preview is stopped and may be started again; openCamera starts the preview
	 * only while it is true.
	 */
	private boolean isAllow = true;
	private Context context;
	private boolean hasInitCamera = false;
	private ExitStateEnum exitStateEnum = ExitStateEnum.showView;
	private String compressVideoPath;

	private RecoderComputeTime recoderComputeTime;

	// 最长录制2分钟
	private static final int RECODER_TIME_SECOND = 120;
	// 剩余10秒提示
	private static final int RESIDUE_TIME_SECOND = 10;

	public static String afterSuffix = ".mp4";
	public static String TRANS = "trans";
	public static String RECODER_VIDEO_NAME = "recoder" + "-" + TRANS
			+ afterSuffix;

	public static enum ExitStateEnum {
		recoding, recodingFinish, showView
	}

	/**
	 * The Handler created here binds to the Looper of the constructing thread, so countdown ticks
	 * and listener calls run on that thread.
	 */
	public VideoRecoder(SurfaceView surface_recoder, Context context) {
		super();
		this.context = context;
		holder = surface_recoder.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		recoderComputeTime = new RecoderComputeTime();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		holder.removeCallback(this);
	}

	/**
	 * 打开摄像头
	 * */
	public void openCamera() {
		try {
			// Any exception here is swallowed, so camera stays null if opening fails.
			camera = Camera.open();
			if (camera != null) {
				Camera.Parameters parametes = camera.getParameters();
				if (parametes != null) {
					parametes.setRotation(90);
					camera.setParameters(parametes);
				}
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(holder);
				if (isAllow) {
					isAllow = false;
					hasInitCamera = true;
					cameraStartView();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 开始预览摄像头数据
	 * */
	public void cameraStartView() {
		camera.startPreview();
	}

	/**
	 * 开始录制
	 * */
	private void recoder() {
		try {
			// Android requires the preview to be stopped and the camera unlocked before
			// MediaRecorder.setCamera can take it over.
			camera.stopPreview();
			camera.unlock();
			mediarecorder = new MediaRecorder();
			mediarecorder.reset();
			mediarecorder.setCamera(camera);
			mediarecorder.setPreviewDisplay(holder.getSurface());

			// Both sources must be set before setProfile, which fills in the output format and
			// encoders from the high-quality profile.
			mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			// 设置录制视频文件的格式
			mediarecorder.setProfile(CamcorderProfile
					.get(CamcorderProfile.QUALITY_HIGH));

			File dir = new File(FilePathUtil.RECODER_MEDIA_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Marks the file so players rotate it 90 degrees, matching the rotated preview.
			mediarecorder.setOrientationHint(90);

			videoPath = dir.getAbsolutePath() + "/" + "recoder" + "_"
					+ createRandomFileName() + VideoRecoder.afterSuffix;
			File videoFile = new File(videoPath);
			if (videoFile.exists()) {
				videoFile.delete();
			} 
			compressVideoPath = videoFile.getAbsolutePath();
			mediarecorder.setOutputFile(videoPath);
			// On failure the recorder is released and the recording state is cleared, so the
			// countdown stops at its first tick.
			mediarecorder.prepare();
			mediarecorder.start();
		} catch (Exception e) {
			Log.e("upload", "start error", e);
			if (mediarecorder != null) {
				mediarecorder.reset();
				mediarecorder.release();
				mediarecorder = null;
			}
			isRecoderState = false;
			exitStateEnum = ExitStateEnum.showView;
			videoPath = "";
			compressVideoPath = null;
			stopCamera();
			try {
				cameraStartView();
				// The preview is running again after the restart, so isAllow is cleared to keep
				// openCamera and onResume from starting it a second time.
				isAllow = false;
			} catch (Exception ex) {
			}
		}
	}

	private String createRandomFileName() {
		// The current millisecond count followed by six random lowercase letters:
		// (int)(Math.random() * 26) gives 0 to 25, and adding 97 maps that to 'a' through 'z'.
		String randomFileName = System.currentTimeMillis() + "";
		for (int i = 0; i < 6; i++) {
			int rand = (int) (Math.random() * 26) + 97;
			randomFileName += (char) rand;
		}
		return randomFileName;
	}

	// 删除文件名含TRANS的视频及其同名jpg
	public static void delCompressVideo(String vodFilePath) {
		if (!TextUtils.isEmpty(vodFilePath)) {
			String vodFileName = FileRwUtil.getFileName(vodFilePath);
			// Only names containing "trans" are deleted; for /dir/a-trans.mp4 the sibling
			// /dir/a-trans.jpg is removed too.
			if (vodFileName.contains(TRANS)) {
				File vodFile = new File(vodFilePath);
				if (vodFile != null && vodFile.exists()) {
					vodFile.delete();
				}
				int lastIdx = vodFilePath.lastIndexOf(".");
				String img = vodFilePath.substring(0, lastIdx + 1) + "jpg";
				File imgFile = new File(img);
				if (imgFile != null && imgFile.exists()) {
					imgFile.delete();
				}
			}
		}
	}

	/**
	 * 开始录制前 的相关设置
	 * */
	public void start() {
		// The state is set before recoder() so that a failed start can clear it again.
		exitStateEnum = ExitStateEnum.recoding;
		isRecoderState = true;
		recoderTime = RECODER_TIME_SECOND;
		recoder();
		// Removing queued ticks first keeps a repeated start from running two countdown chains at
		// once.
		recoderComputeTime.removeMessages(0);
		recoderComputeTime.sendEmptyMessage(0);
	}

	public void stop() {
		releaseRecoder();
		stopCamera();
	}

	/**
	 * 停止摄像头
	 * */
	private void stopCamera() {
		try {
			camera.stopPreview();
			// reconnect locks the camera again for this process after MediaRecorder used it.
			camera.reconnect();
			isAllow = true;
		} catch (Exception e) {

		}
	}

	public void stopPreview() {
		camera.stopPreview();
		isAllow = true;
	}

	/**
	 * 停止录制
	 * */
	private void releaseRecoder() {
		// Does nothing unless a recording is active, so calling it twice is harmless.
		if (mediarecorder != null && isRecoderState) {
			try {
				// A failed stop is only logged; the recorder is still reset and released below.
				mediarecorder.stop();
			} catch (Exception e) {
				Log.e("upload", "stop error");
			}
			mediarecorder.reset();
			mediarecorder.release();
			// Elapsed time is the limit minus what was left; stopping with 75 seconds remaining
			// gives 45.
			recoderLen = RECODER_TIME_SECOND - recoderTime;
			isRecoderState = false;
			exitStateEnum = ExitStateEnum.recodingFinish;
		}
	}

	/**
	 * onResume的时候 重启摄像头
	 * */
	public void onResume() {
		// The preview is restarted only in preview mode, while it is stopped, and after the camera
		// was set up at least once.
		if (exitStateEnum == ExitStateEnum.showView) {
			if (isAllow) {
				if (hasInitCamera) {
					try {
						camera.setPreviewDisplay(holder);
						cameraStartView();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void release() {
		try {
			/**
			 * 释放资源
			 * */
			releaseRecoder();
			// Exceptions from the camera calls are swallowed, so release can be called during
			// teardown without a try block.
			if (camera != null) {
				stopCamera();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 录制过程中提示剩余时间和录制完成
	 * */
	public static interface IRecoderInfoListener {
		public void recoderingTime(String timeInfo);

		public void recoderResidueTime(String timeInfo);

		public void recoderFinish();
	}

	private IRecoderInfoListener recoderInfoListener;

	public void setRecoderInfoListener(IRecoderInfoListener recoderInfoListener) {
		this.recoderInfoListener = recoderInfoListener;
	}

	private class RecoderComputeTime extends Handler {

		public RecoderComputeTime() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				if (isRecoderState) {
					if (recoderTime > 0) {
						if (recoderInfoListener != null) {
							recoderInfoListener.recoderingTime(VideoTimeCompute
									.recoderFormat(recoderTime));
							// Fires once, on the tick where 10 seconds remain, which comes about
							// 110 seconds after a 120-second start.
							if (recoderTime == RESIDUE_TIME_SECOND)
								recoderInfoListener
										.recoderResidueTime(context
												.getString(R.string.str_recode_shengyu_time)
												+ RESIDUE_TIME_SECOND
												+ "s");
						}
						// Decrement and reschedule happen even without a listener, so the
						// countdown still ends the recording on time.
						recoderTime--;
						recoderComputeTime.sendEmptyMessageDelayed(0,
								1000L);// 1秒
					} else {
						// Reached when recoderTime is 0: the recording and camera stop, then the
						// listener is told it is finished.
						stop();
						if (recoderInfoListener != null)
							recoderInfoListener.recoderFinish();
					}
				}
			} catch (Exception e) {
				
			}

		}
	}

	public boolean isRecoderState() {
		return isRecoderState;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public String getRecoderLen() {
		// Formats the stored seconds, for example 45 as "00:45".
		return VideoTimeCompute.recoderFormat(recoderLen);
	}

	public String getCompressVideoPath() {
		return compressVideoPath;
	}

	public ExitStateEnum getExitStateEnum() {
		return exitStateEnum;
	}

}
