/*
 * Video duration helpers. isCanUpload accepts a video whose duration, read through
 * GetMediaUrlHelper, is positive and at most two minutes, and shows a toast when it is not.
 * getVideoDuration reads a local file's length with MediaPlayer. recoderFormat turns seconds into
 * the mm:ss text used by the recording countdown.
 */
package net.dravator.xwxc.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

import net.dravator.takephoto.GetMediaUrlHelper;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;

public class VideoTimeCompute {

	public static boolean isCanUpload(Uri vodideUri, Context context) {
		long duration = GetMediaUrlHelper.durationByUri(vodideUri, context);
		// A zero or negative duration is rejected along with anything over the limit.
		if (duration > 0 && duration <= ALLOW_UPLOAD_MILLISECONDS) {
			return true;
		} else {
			ToastView.showToast(R.string.str_select_video_in_two_minute);
			return false;
		}
	}

	/**
	 * 2 * 60 * 1000 = 120000 milliseconds, the same two-minute span as the recorder's 120-second
	 * limit.
	 */
	private static final int ALLOW_UPLOAD_MILLISECONDS = 2 * 60 * 1000;
	public static int getVideoDuration(String videoPath) {

		// Stays 0 for an empty path or when any step fails, since every exception is caught and
		// printed.
		int duration = 0;
		if (!TextUtils.isEmpty(videoPath)) {
			MediaPlayer mp = new MediaPlayer();
			try {
				mp.setDataSource(videoPath);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

				mp.prepare();
				// MediaPlayer.getDuration reports milliseconds.
				duration = mp.getDuration();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// The player is reset and released whether or not preparing succeeded.
					mp.reset();
					mp.release();
				} catch (Exception e) {
				}
			}
		}
		return duration;
	}

	public static String recoderFormat(int time) {
		String timeInfo = "";
		try {
			if (time < 60) {
				String second = time + "";
				if (time < 10)
					second = "0" + second;
				timeInfo = "00:" + second;
			} else if (time >= 60) {
				String second = (time % 60) + "";
				if ((time % 60) < 10)
					second = "0" + second;
				// Minutes get a leading zero, so 125 seconds becomes 2 minutes and 5 seconds and
				// prints as "02:05", while 5 seconds prints as "00:05".
				timeInfo = "0" + time / 60 + ":" + second;
			}
		} catch (Exception e) {

		}
		return timeInfo;
	}

}
