package net.dravator.app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;

/**
 * 下载apk
 */
public class DownLoadApk {

    /**
     * An empty URL, or any failure while starting the viewer, shows the download error toast
     * instead.
     */
    public static void downloadApk(String url, Context context) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("www")) {
                    url = "http://" + url;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                ToastView.showToast(R.string.str_download_error);
            }
        } catch (Exception e) {
            ToastView.showToast(R.string.str_download_error);
        }
    }

    /**
     * len is parsed as a long and an empty len becomes 0; DownloadService compares that length
     * with the file size. The extra keys must match those read in DownloadService.onStartCommand.
     */
    public static void downloadApk(Context context, int type, String url,String len) {
        if (url.startsWith("www")) {
            url = "http://" + url;
        }
        long length = 0;
        if(!TextUtils.isEmpty(len)){
        	length = Long.parseLong(len);
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_url", url);
        intent.putExtra("key_length", length);
        context.startService(intent);
    }
}
