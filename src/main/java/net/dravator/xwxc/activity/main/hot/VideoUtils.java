/*
 * Static video helpers: checking a chosen video against a two-minute limit, reading a file's
 * length through MediaPlayer, and formatting seconds as mm:ss.
 */
package net.dravator.xwxc.activity.main.hot;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.media.MediaUtils;
import net.dravator.xwxc.activity.util.ToastUtil;

public class VideoUtils {

    private static final int MAX_DURATION_MS = 2 * 60 * 1000;

    /**
     * Valid only when 0 < duration <= 120000, with the MediaUtils value compared as milliseconds;
     * a zero or negative result also fails and shows the toast.
     */
    public static boolean checkVideoDuration(Uri uri, Context context) {
        long duration = MediaUtils.getVideoDuration(uri, context);
        boolean valid = duration > 0 && duration <= MAX_DURATION_MS;
        if (!valid) {
            ToastUtil.showToast("请选择时长在2分钟之内的视频");
        }

        return valid;
    }

    /**
     * 获取视频时长
     */
    public static int getVideoDuration(String videoPath) {
        // Milliseconds from MediaPlayer.getDuration; stays 0 for an empty path or any failure, and
        // the finally block releases the player in every case.
        int duration = 0;

        if (!TextUtils.isEmpty(videoPath)) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(videoPath);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                duration = player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    player.reset();
                    player.release();
                } catch (Exception e) {
                }
            }
        }

        return duration;
    }

    /**
     * Pads to two digits: 5 gives 00:05, 75 gives 01:15, 600 gives 10:00. Minutes are not capped,
     * so 6000 gives 100:00. In the second branch minutes holds the seconds remainder and hour the
     * whole minutes.
     */
    public static String formatDuration(int seconds) {
        String ret = "";

        try {
            if (seconds < 60) {
                String text = (seconds < 10) ? ("0" + seconds) : ("" + seconds);
                ret = "00:" + text;

            } else if (seconds >= 60) {
                String minutes = "" + seconds % 60;
                String second = seconds % 60 < 10 ? "0" + minutes : minutes;
                String hour = "" + seconds / 60;
                ret = (seconds / 60 < 10 ? "0" : "") + hour + ":" + second;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
