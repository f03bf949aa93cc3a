/*
 * Records a video with a camera preview, shows a thumbnail, length and size of the result, and
 * hands the file and thumbnail paths back to the calling activity. Clicks drive VideoRecoder:
 * start begins recording and a blinking indicator, and stop() moves the ViewFlipper to the result
 * page and fills in the thumbnail. stop() runs from the stop button, from the recorder's finish
 * callback and from onPause. A clickOften flag, cleared by a delayed handler message after 3000
 * ms, throttles start and restart. Save renames the file on a background task and sets
 * isSaveVideo, which Send returns together with the paths.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.commen.PowerManagerUtil;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.FileRwUtil;
import net.dravator.xwxc.media.BitmapScaleUtil;
import net.dravator.xwxc.media.GetVideoBitmap;
import net.dravator.xwxc.media.MediaFileManager;
import net.dravator.xwxc.media.VideoRecoder;
import net.dravator.xwxc.util.FilePathUtil;

public class RecoderVideoActivity extends Activity implements View.OnClickListener {
	/**
	 * Used both as the request code in luncher and as the result code in onCompressFinish, so the
	 * caller sees the same value in both places.
	 */
	public static final int GET_VIDEO_RECODER_CODE = 50000;
	private Button btnStartRecoder, btnSaveRecorder, btnRecoderSend;
	private ImageView ivRecoderPlayer, ivRecoderPoint;
	private ImageView ivVideoImage;
	private TextView tvVideoLen, tvVideoSize;
	// 使用surfaceview预览摄像头
	private SurfaceView surfaceview;
	/**
	 * Bound to the surface view in init; its recording state and exit state decide what onClick
	 * and stop() do.
	 */
	private VideoRecoder videoRecoder;
	/**
	 * Rounded-corner thumbnail shown in ivVideoImage; detached and recycled in onDestroy.
	 */
	private Bitmap videoBitmap;
	/**
	 * Path of the thumbnail JPEG; stays "" when no frame could be read, and is returned as
	 * videoImgPath.
	 */
	private String videoImagePath = "";
	/**
	 * Set only by WriteFileTask's result and returned to the caller as saveRecoder.
	 */
	private boolean isSaveVideo = false;
	/**
	 * Path of the last recording, set by stop() and replaced by the renamed path after a
	 * successful save.
	 */
	private String videoPath = "";
	private Button btnRestartRecodering, btnRecoderBack;
	private ViewFlipper viewFilpper;
	private Animation animLeftIn;
	private Animation animLeftOut;
	private Animation animRightIn;
	private Animation animRightOut;
	private RecoderingHandler recoderingHandler;
	/**
	 * Once true, stop() does nothing, so the pause that follows back() leaves the recorder for
	 * onDestroy to release.
	 */
	private boolean isBack = false;
	private TextView tvRecoderTime;
	private TextView tvResidueTime;
	/**
	 * True for 3000 ms after a start or restart, until RecoderingHandler receives message 1; while
	 * true, both buttons only show a toast.
	 */
	private boolean clickOften = false;
	private RelativeLayout rlVideoSizeLayout;
	private RelativeLayout rlTopTimeLayout;
	private PowerManagerUtil powerManagerUtil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_activity);
		init();
	}

	/**
	 * Uses startActivityForResult with GET_VIDEO_RECODER_CODE so the result set in
	 * onCompressFinish reaches the caller.
	 */
	public static void luncher(Activity activity) {
		Intent intent = new Intent(activity, RecoderVideoActivity.class);
		activity.startActivityForResult(intent, GET_VIDEO_RECODER_CODE);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void init() {

		rlVideoSizeLayout = (RelativeLayout) findViewById(R.id.rlVideoSizeLayout);
		tvVideoLen = (TextView) findViewById(R.id.tvVideoLen);
		tvVideoSize = (TextView) findViewById(R.id.tvVideoSize);
		tvRecoderTime = (TextView) findViewById(R.id.tvRecoderTime);
		tvResidueTime = (TextView) findViewById(R.id.tvResidueTime);
		rlTopTimeLayout = (RelativeLayout) findViewById(R.id.rlTopTimeLayout);
		btnStartRecoder = (Button) findViewById(R.id.btnStartRecoder);
		btnStartRecoder.setOnClickListener(this);
		ivRecoderPlayer = (ImageView) findViewById(R.id.ivRecoderPlayer);
		ivRecoderPlayer.setOnClickListener(this);
		btnSaveRecorder = (Button) findViewById(R.id.btnSaveRecorder);
		btnSaveRecorder.setOnClickListener(this);
		btnRecoderSend = (Button) findViewById(R.id.btnRecoderSend);
		btnRecoderSend.setOnClickListener(this);
		btnRestartRecodering = (Button) findViewById(R.id.btnRestartRecodering);
		btnRestartRecodering.setOnClickListener(this);
		btnRecoderBack = (Button) findViewById(R.id.btnRecoderBack);
		btnRecoderBack.setOnClickListener(this);
		viewFilpper = (ViewFlipper) findViewById(R.id.viewFilpper);
		surfaceview = (SurfaceView) findViewById(R.id.videoSurfaceView);
		ivVideoImage = (ImageView) findViewById(R.id.ivVideoImage);
		ivVideoImage.setVisibility(View.GONE);
		videoRecoder = new VideoRecoder(surfaceview, this);
		videoRecoder.setRecoderInfoListener(new VideoRecoder.IRecoderInfoListener() {

			@Override
			public void recoderingTime(String txtTime) {
				tvRecoderTime.setText(txtTime);
			}

			@Override
			public void recoderFinish() {
				// When the recorder ends by itself, the same stop() as the stop button switches to
				// the result page, then the timer text is reset.
				stop();
				tvRecoderTime.setText("00:00");

			}

			@Override
			public void recoderResidueTime(String residueTime) {
				tvResidueTime.setVisibility(View.VISIBLE);
				tvResidueTime.setText(residueTime);
				// A pending hide message is dropped before a new one is queued, so each value
				// stays visible for its own 3000 ms.
				SendAlertHiden.removeMessages(0);
				SendAlertHiden.sendEmptyMessageDelayed(0, 3000);
			}
		});
		ivRecoderPoint = (ImageView) findViewById(R.id.ivRecoderPoint);
		recoderingHandler = new RecoderingHandler();

		animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		animRightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		// Pixel margins and thumbnail size for a 320x480 display; the branches below replace them
		// for other exact sizes, and any size not listed takes the final else values.
		int ivPlayerMarginTop = 160;
		int topTimeMargin = 50;
		int rightsetMargin = 40;
		int bottomMargin = 110;
		int ivVideImageWidth = 250;
		int ivVideImageHeigth = 285;
		String model = android.os.Build.MODEL;
		Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		int height = mDisplay.getHeight();
		if (width == 320 && height == 480) {// 320x480

		} else if (width == 480 && height == 800) {// 480*800
			ivPlayerMarginTop = 270;
			topTimeMargin = 80;
			rightsetMargin = 60;
			bottomMargin = 170;
			ivVideImageWidth = 380;
			ivVideImageHeigth = 485;

		} else if (width == 480 && height == 854) {// 480*854

			ivPlayerMarginTop = 280;
			topTimeMargin = 90;
			rightsetMargin = 60;
			bottomMargin = 190;
			ivVideImageWidth = 380;
			ivVideImageHeigth = 500;
		} else if (width == 540 && height == 888) {// 540*888
			ivPlayerMarginTop = 340;
			topTimeMargin = 93;
			rightsetMargin = 65;
			bottomMargin = 160;
			ivVideImageWidth = 400;
			ivVideImageHeigth = 520;
		} else if (width == 540 && height == 960) {// 540*960
			ivPlayerMarginTop = 300;
			topTimeMargin = 98;
			rightsetMargin = 70;
			bottomMargin = 220;
			ivVideImageWidth = 420;
			ivVideImageHeigth = 575;
		} else if (width == 720 && height == 1280) {// 720*1280
			// On 720x1280 the models whose name contains "MI" differ only by a top margin of 440
			// instead of 450 and a bottom margin of 300 instead of 310.
			if (model.contains("MI")) {// 小米专用像素720*1280
				ivPlayerMarginTop = 440;
				topTimeMargin = 130;
				rightsetMargin = 90;
				bottomMargin = 300;
				ivVideImageWidth = 560;
				ivVideImageHeigth = 750;
			} else {
				rightsetMargin = 90;
				bottomMargin = 310;
				ivPlayerMarginTop = 450;
				topTimeMargin = 130;
				ivVideImageWidth = 560;
				ivVideImageHeigth = 750;
			}
		} else if (width == 720 && height == 1280) {// 720*1280
			rightsetMargin = 90;
			bottomMargin = 310;
			ivPlayerMarginTop = 450;
			topTimeMargin = 130;
			ivVideImageWidth = 560;
			ivVideImageHeigth = 750;
		} else if (width == 1080 && height == 1920) {// 1080*1920
			rightsetMargin = 130;
			ivPlayerMarginTop = 620;
			topTimeMargin = 190;
			ivVideImageWidth = 850;
			ivVideImageHeigth = 1150;
			bottomMargin = 245;
		} else if (width == 1080 && height == 1776) {// 1080*1776
			rightsetMargin = 150;
			ivPlayerMarginTop = 610;
			topTimeMargin = 180;
			ivVideImageWidth = 850;
			ivVideImageHeigth = 1050;
			bottomMargin = 230;
		} else {
			rightsetMargin = 90;
			bottomMargin = 310;
			ivPlayerMarginTop = 440;
			topTimeMargin = 120;
			ivVideImageWidth = 560;
			ivVideImageHeigth = 750;
		}
		// rightsetMargin is used for both the left and right margins of the time bar and the size
		// bar.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTopTimeLayout.getLayoutParams();
		params.topMargin = topTimeMargin;
		params.leftMargin = rightsetMargin;
		params.rightMargin = rightsetMargin;
		rlTopTimeLayout.setLayoutParams(params);
		
		RelativeLayout.LayoutParams sizeParams = (RelativeLayout.LayoutParams) rlVideoSizeLayout.getLayoutParams();
		sizeParams.rightMargin = rightsetMargin;
		sizeParams.leftMargin = rightsetMargin;
		sizeParams.bottomMargin = bottomMargin;
		rlVideoSizeLayout.setLayoutParams(sizeParams);
		RelativeLayout.LayoutParams paramspalayer = (RelativeLayout.LayoutParams) ivRecoderPlayer.getLayoutParams();
		paramspalayer.topMargin = ivPlayerMarginTop;
		ivRecoderPlayer.setLayoutParams(paramspalayer);
		// The thumbnail shares the time bar's top margin, so both start at the same height.
		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ivVideoImage.getLayoutParams();
		imageParams.topMargin = topTimeMargin;
		imageParams.width = ivVideImageWidth;
		imageParams.height = ivVideImageHeigth;
		ivVideoImage.setLayoutParams(imageParams);
		// Locked once here; onResume calls its onResume and onPause releases it.
		powerManagerUtil = new PowerManagerUtil(this);
		powerManagerUtil.lock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		powerManagerUtil.onResume();
		videoRecoder.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing while recording ends the recording through stop() and shows the result page; in
		// the preview state the recorder is released instead.
		stop();
		powerManagerUtil.release();
	}

	/**
	 * Hides the remaining-time text; message 0 is queued 3000 ms after each remaining-time update.
	 */
	Handler SendAlertHiden = new Handler() {
		public void handleMessage(android.os.Message msg) {
			tvResidueTime.setVisibility(View.GONE);
		};
	};



	/**
	 * Grabs a frame of the file, writes it as recoder.jpg and keeps a rounded copy; if no frame is
	 * returned, the earlier thumbnail path and bitmap are kept, then length and a formatted file
	 * size are shown.
	 */
	public void fillVideoImage(String filePath) {

		Bitmap recoderBitmap = GetVideoBitmap.getVideoBitmap(filePath);
		if (recoderBitmap != null) {
			videoImagePath = MediaFileManager.writeBitmapToDisk(recoderBitmap, FilePathUtil.RECODER_MEDIA_DIR, "recoder.jpg");
			videoBitmap = BitmapScaleUtil.roundCorners(recoderBitmap, 5.0f);
		}

		ivVideoImage.setImageBitmap(videoBitmap);
		ivVideoImage.setVisibility(View.VISIBLE);
		ivRecoderPlayer.setVisibility(View.VISIBLE);
		rlVideoSizeLayout.setVisibility(View.VISIBLE);
		tvVideoLen.setText(getResources().getString(R.string.str_time_is) + videoRecoder.getRecoderLen());
		tvVideoSize.setText(getResources().getString(R.string.str_size_is)
				+ Formatter.formatFileSize(RecoderVideoActivity.this, new File(filePath).length()));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnRecoderBack:
			back();
			break;
		case R.id.ivRecoderPlayer:
			if (!TextUtils.isEmpty(videoPath)) {
				XhMmMediaPlayerActivity.luncher(RecoderVideoActivity.this, videoPath, "");
			} else {
				ToastView.showToast(R.string.str_video_play_failed);
			}
			break;
		case R.id.btnStartRecoder:
			// True here means not recording now, so this branch starts a recording.
			boolean isRecoderState = !videoRecoder.isRecoderState();
			if (isRecoderState) {
				if (!clickOften) {
					// Message 0 is handled only after this click returns, so start() has already
					// run when the blink loop checks the recording state.
					recoderingHandler.sendEmptyMessage(0);
					videoRecoder.start();
					btnStartRecoder.setBackgroundResource(R.xml.recoder_stop_click);
					tvRecoderTime.setVisibility(View.VISIBLE);
					tvResidueTime.setVisibility(View.GONE);
					// Restart stays unclickable and clickOften stays true until message 1 arrives
					// 3000 ms later.
					recoderingHandler.sendEmptyMessageDelayed(1, 3000);
					btnRestartRecodering.setClickable(false);
					clickOften = true;
				} else {
					ToastView.showToast(R.string.recoder_click_often);
				}
			} else {
				stop();
			}

			break;
		case R.id.btnSaveRecorder:
			// When checkSdcard() is false nothing happens and no toast is shown.
			if (FileRwUtil.checkSdcard()) {
				if (new File(videoPath).exists()) {
					// The rename runs off the UI thread; the result toast and isSaveVideo come in
					// onPostExecute.
					new WriteFileTask().execute();
				} else {
					ToastView.showToast(R.string.str_video_save_failed);
				}
			}
			break;
		case R.id.btnRestartRecodering:
			if (!clickOften) {
				recoderingHandler.sendEmptyMessageDelayed(1, 3000);
				clickOften = true;
				// Flips back to the preview page with the opposite animations to stop(), then
				// starts a new recording; videoPath keeps the old file until the next stop().
				viewFilpper.setInAnimation(animLeftIn);
				viewFilpper.setOutAnimation(animRightOut);
				viewFilpper.showPrevious();
				btnStartRecoder.setBackgroundResource(R.xml.recoder_stop_click);
				videoRecoder.start();
				ivRecoderPlayer.setVisibility(View.GONE);
				tvRecoderTime.setVisibility(View.VISIBLE);
				ivVideoImage.setVisibility(View.GONE);
				ivRecoderPlayer.setVisibility(View.GONE);
				rlVideoSizeLayout.setVisibility(View.GONE);
				recoderingHandler.sendEmptyMessage(0);
			} else {
				ToastView.showToast(R.string.recoder_click_often);
			}
			break;
		case R.id.btnRecoderSend:
			// Returns the current paths whether or not the video was saved; the saveRecoder extra
			// tells the caller which.
			onCompressFinish(videoPath, videoImagePath);
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only when not backing out: in the recoding state it stops, shows the result page and
	 * reads the new path; in the showView state it only releases the recorder; other states do
	 * nothing.
	 */
	public void stop() {
		if (!isBack) {
			if (videoRecoder.getExitStateEnum() == VideoRecoder.ExitStateEnum.recoding) {
				videoRecoder.stop();
				viewFilpper.setInAnimation(animRightIn);
				viewFilpper.setOutAnimation(animLeftOut);
				viewFilpper.showNext();
				btnStartRecoder.setBackgroundResource(R.xml.recoder_start_click);
				tvResidueTime.setVisibility(View.GONE);
				videoPath = videoRecoder.getVideoPath();
				fillVideoImage(videoPath);
			} else if (videoRecoder.getExitStateEnum() == VideoRecoder.ExitStateEnum.showView) {
				videoRecoder.release();
			}
		}
	}


	public void onCompressFinish(String videoPath, String videoImgPath) {
		// The result code equals the request code, and the intent names ResportActivity as its
		// component.
		Intent data = new Intent(this, ResportActivity.class);
		data.putExtra("videoUrl", videoPath);
		data.putExtra("videoImgPath", videoImgPath);
		data.putExtra("saveRecoder", isSaveVideo);
		setResult(GET_VIDEO_RECODER_CODE, data);
		finish();
		overridePendingTransition(0, R.anim.push_out);
	}

	/**
	 * Deletes the file if it exists; any exception is swallowed, so a failure is silent.
	 */
	public void delFile(String path) {
		try {
			File videoFile = new File(path);
			if (videoFile.exists()) {
				videoFile.delete();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoBitmap != null && !videoBitmap.isRecycled()) {
			// The image view is cleared before recycling so it never draws a recycled bitmap.
			ivVideoImage.setImageBitmap(null);
			videoBitmap.recycle();
			videoBitmap = null;
			System.gc();
		}
		if (videoRecoder != null) {
			videoRecoder.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back() finishes with its own exit animation; the key event still goes on to the
			// default handling.
			back();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		// Set before finish() so the onPause that follows skips stop() and the result page.
		isBack = true;
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/***
	 * 文件存储：将录制的视频重命名保存
	 */
	public class WriteFileTask extends AsyncTask<String, String, String> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread.
		 */
		boolean saveResult = false;

		@Override
		protected String doInBackground(String... params) {
			// The new name is the current date plus "_recoder" and the recorder's suffix, kept in
			// the same directory as the recording.
			String fileTagName = FileRwUtil.getCurrentDate() + "_recoder" + VideoRecoder.afterSuffix;
			String tagFilePath = FileRwUtil.getFileDir(videoPath) + File.separator + fileTagName;
			saveResult = FileRwUtil.fileRename(videoPath, tagFilePath);
			if (saveResult) {// 成功
				videoPath = tagFilePath;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (saveResult) {
				ToastView.showToast(getResources().getString(R.string.str_save_dir) + videoPath);
				isSaveVideo = true;
			} else {
				ToastView.showToast(R.string.str_video_save_failed);
				isSaveVideo = false;
			}
		}

	}

	/**
	 * Message 0 toggles the red dot every 1000 ms and requeues itself while recording; once
	 * recording stops it leaves the dot visible and ends the loop. Message 1 ends the click
	 * throttle.
	 */
	private class RecoderingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					if (videoRecoder.isRecoderState()) {
						if (ivRecoderPoint.getVisibility() == View.INVISIBLE) {
							ivRecoderPoint.setVisibility(View.VISIBLE);
						} else {
							ivRecoderPoint.setVisibility(View.INVISIBLE);
						}
						recoderingHandler.sendEmptyMessageDelayed(0, 1000);
					} else {
						ivRecoderPoint.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
				break;
			case 1:
				clickOften = false;
				btnRestartRecodering.setClickable(true);
				break;

			default:
				break;
			}
		}

	}

}
