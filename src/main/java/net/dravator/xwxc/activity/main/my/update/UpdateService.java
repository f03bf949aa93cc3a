/*
 * Downloads an upgrade APK into the file prepared by ApkStorage and launches the installer,
 * reporting progress in a notification keyed by R.layout.notification_item. onStartCommand stores
 * the URL and calls ApkStorage.prepareStorage; only when storage is ready does it show the
 * notification and start DownloadThread. The thread runs downloadFile, which updates the
 * notification directly, and then sends MSG_SUCCESS or MSG_FAILURE to resultHandler on the main
 * thread. The handler shows the outcome, removes the notification a second later, installs on
 * success and stops the service.
 */
package net.dravator.xwxc.activity.main.my.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.activity.R;

/**
 * 用于:	后台下载应用升级包
 * 注意:	1) 需要 INTERNET权限 和 WRITE_EXTERNAL_STORAGE权限
 */
public class UpdateService extends Service {

    private static final int TIMEOUT_MS = 10 * 1000;// 10秒
    /**
     * Percentage step between notification updates; see the worked example in downloadFile.
     */
    private static final int PROGRESS_STEP = 3;// 每次更新进度的增量;
    private static final int MSG_FAILURE = 0;
    private static final int MSG_SUCCESS = 1;
    private NotificationManager notificationManager;
    private Notification notification;
    private Notification.Builder notificationBuilder;
    private RemoteViews notificationViews;
    /**
     * Static so that DownloadThread reads the URL stored by the most recent onStartCommand.
     */
    private static String apkUrl;

    private String appName = "我在现场";

    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; with no URL, the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        apkUrl = intent.getStringExtra("apkUrl");

        // Must run first: it assigns ApkStorage.apkFile, which DownloadThread writes to and
        // installApk later opens.
        ApkStorage.prepareStorage(appName);// 准备SD卡;
        if (ApkStorage.storageReady) {

            showNotification();
            startDownloadThread();
        } else {
            Toast.makeText(this, "插入卡", Toast.LENGTH_SHORT).show();
            stopSelf();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Opens the system installer on ApkStorage.apkFile; NEW_TASK is required because the activity
     * is started from a service.
     */
    private void installApk() {
        Uri uri = Uri.fromFile(ApkStorage.apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public void startDownloadThread() {// 异步下载包;
        new DownloadThread().start();
    }



    /**
     * Must run before the thread starts, because downloadFile and resultHandler use the
     * notification, notificationViews and notificationManager assigned here.
     */
    public void showNotification() {
        notification = new Notification(R.drawable.ic_launcher, appName + "正在下载", System.currentTimeMillis());// 创建一个状态栏通知;
        notification.flags = Notification.FLAG_ONGOING_EVENT;// 将此通知放到通知栏的"Ongoing"即"正在运行"组中

        // 创建远程视图;
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_item);
        notificationViews.setTextViewText(R.id.notificationTitle, appName + "  正在下载");
        notificationViews.setTextViewText(R.id.notificationPercent, "0%");
        notificationViews.setProgressBar(R.id.notificationProgress, 100, 0, false);

        notification.contentView = notificationViews;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
    }

    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // A fresh message for each run. The result counts as success only if more than zero
            // bytes were written; any exception, including the 404 one, becomes MSG_FAILURE.
            Message msg = new Message();
            try {
                long length = downloadFile(apkUrl, ApkStorage.apkFile.toString());
                if (length > 0) {
                    msg.what = MSG_SUCCESS;
                    resultHandler.sendMessage(msg);
                } else {
                    msg.what = MSG_FAILURE;
                    resultHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = MSG_FAILURE;
                resultHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Returns the number of bytes written to savePath. Opening the stream with append false
     * replaces any earlier content.
     */
    public long downloadFile(String url, String savePath) throws Exception {
        URL downloadUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        // Reading the length opens the connection; -1 means the size is unknown.
        int apkSize = conn.getContentLength();// 获得该文件所包含数据的大小;
        int responseCode = conn.getResponseCode();// 下载开始;
        // Only 404 is rejected here; for other error codes, getInputStream throws once the
        // download starts.
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND)
            throw new Exception("fail!");
        InputStream is = null;
        FileOutputStream fos = null;
        byte buffer[] = new byte[1024];
        int readsize = 0;
        int progress = 0;
        int progressTmp = progress;// 当前进度;
        try {
            is = conn.getInputStream();
            fos = new FileOutputStream(savePath, false);
            while ((readsize = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readsize);
                progress += readsize;// 保存当前已经读取的大小;
                // The first chunk always shows 3%. After that, progressTmp advances by 3 only when
                // the real percentage reaches progressTmp + 3. With apkSize 1000, for example, a
                // read that takes progress to 60% moves the display from 3% to 6%, at most one
                // step per 1 KB read.
                if (progressTmp == 0 || (progress * 100L / apkSize) - PROGRESS_STEP >= progressTmp) {
                    progressTmp += PROGRESS_STEP;// 添加下载进度;
                    notificationViews.setTextViewText(R.id.notificationPercent, progressTmp + "%");// 更改远程视图中的文本描述;
                    notificationViews.setProgressBar(R.id.notificationProgress, 100, progressTmp, false);// 更改远程视图中进度条;
                    notification.contentView = notificationViews;// 改变状态栏中的下载信息;
                    notificationManager.notify(R.layout.notification_item, notification);
                }
            }
        } finally {
            // The nested try/finally closes fos even if closing is throws.
            if (conn != null)
                conn.disconnect();
            try {
                if (is != null)
                    is.close();
            } finally {
                if (fos != null)
                    fos.close();
            }
        }
        return progress;
    }

    /**
     * Created during construction, so it runs on the main looper. Both outcomes switch the
     * notification to auto-cancel, post the result text, and cancel the notification 1000 ms later
     * through a new Handler on the same looper.
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FAILURE:
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationViews.setTextViewText(R.id.notificationTitle, appName + "  下载失败");
                    notificationViews.setTextViewText(R.id.notificationPercent, "");
                    notification.contentView = notificationViews;
                    notificationManager.notify(R.layout.notification_item, notification);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            notificationManager.cancel(R.layout.notification_item);// 在此通知管理器中取消上面的通知;;
                        }
                    }, 1000);
                    stopSelf();
                    break;
                case MSG_SUCCESS:
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationViews.setTextViewText(R.id.notificationTitle, appName + "  下载成功");
                    notificationViews.setTextViewText(R.id.notificationPercent, "100%");
                    notification.contentView = notificationViews;
                    notificationManager.notify(R.layout.notification_item, notification);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            notificationManager.cancel(R.layout.notification_item);// 在此通知管理器中取消上面的通知;;
                        }
                    }, 1000);
                    // The installer is launched before the service stops; the delayed cancel still
                    // runs because it is queued on the main looper.
                    installApk();
                    stopSelf();
                    break;

                default:
                    stopSelf();
                    break;
            }
        }
    };

}
