/*
 * Reads a video's length in milliseconds from its metadata, giving 0 when the source cannot be
 * opened, has no duration entry or holds a non-numeric value.
 */
package net.dravator.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * 媒体文件工具。
 */
public class MediaUtils {

    /**
     * 视频时长（毫秒），读取失败返回0。
     */
    public static long getVideoDuration(Uri uri, Context context) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is freed on success and on failure; errors from
                // release itself are ignored.
                retriever.release();
            } catch (Exception e) {
            }
        }
        return duration;
    }
}
