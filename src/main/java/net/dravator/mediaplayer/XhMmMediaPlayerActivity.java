/*
 * Plays one video full screen in a view tree built in code: a black FrameLayout holding a
 * VideoView and, when a title is given, a white title bar on top. luncher packs the address and
 * title into the intent, and onCreate reads them, ties completion and errors to finish, and starts
 * playback. onPause pauses the video and onDestroy stops it.
 */
package net.dravator.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Full-screen video player for a web or local video, with the title on top and the system play
 * controls. Playback starts at once; the screen closes when the video ends or cannot be played.
 */
public class XhMmMediaPlayerActivity extends Activity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	private VideoView videoView;

	public static void luncher(Context context, String url, String title) {
		Intent intent = new Intent(context, XhMmMediaPlayerActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		// Starting an activity from a non-activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		String url = getIntent().getStringExtra(EXTRA_URL);
		String title = getIntent().getStringExtra(EXTRA_TITLE);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		if (!TextUtils.isEmpty(title)) {
			TextView tvTitle = new TextView(this);
			tvTitle.setText(title);
			tvTitle.setTextColor(Color.WHITE);
			// 12dp in pixels; at density 2.0 this gives 24px.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			tvTitle.setPadding(padding, padding, padding, padding);
			root.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		setContentView(root);

		// A missing or empty address closes the screen before any listener or source is set.
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(XhMmMediaPlayerActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so VideoView shows no dialog of its
				// own and the completion listener is not called.
				return true;
			}
		});
		// An address starting with '/' is treated as a local file path and turned into a file Uri;
		// anything else, for example an http address, is parsed as it is.
		videoView.setVideoURI(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a playing video is paused.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}
}
