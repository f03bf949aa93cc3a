/*
 * Downloads an APK from the "apkUrl" intent extra on a worker thread, shows its progress in an
 * ongoing notification with id 100, and opens the system installer when the download finishes.
 * onStartCommand posts the notification and calls startDownload. The thread writes the file under
 * AppStoragePaths.apkDir and sends percentages to progressHandler, which updates the notification
 * on the main thread and at 100 calls installApk. isDownloading stops a second start command from
 * spawning another thread, and each path through the thread ends in stopSelf, either directly or
 * through installApk.
 */
package net.dravator.xwxc.activity.main.my.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;

/***
 * 后台下载应用升级包
 *
 */
public class DownLoadService extends Service {

    /**
     * volatile so that the main thread checking it in startDownload sees the reset done in the
     * worker thread's finally block.
     */
    private volatile boolean isDownloading = false;
    private boolean serviceRunning = false;
    /**
     * Assigned by the worker thread and read by progressHandler on the main thread to choose the
     * file handed to the installer.
     */
    private File apkFile;

    private NotificationManager notificationManager = null;
    private Notification notification = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Passes true to the application's setInForeground while the service exists; onDestroy
        // passes false.
        serviceRunning = true;
        WZXCApplication.instance.setInForeground(serviceRunning);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            // The default super.onStartCommand result makes the service sticky, so the system may
            // restart it with a null intent. With no URL to fetch, the service stops instead of
            // staying alive.
            if (intent == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            showNotification();
            String apkUrl = intent.getStringExtra("apkUrl");
            startDownload(apkUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posts the custom-layout notification at 0% under id 100, the same id that progressHandler
     * and the failure path update or cancel. It must run before any progress message arrives,
     * because the handler dereferences notification and notificationManager.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        notification = new Notification(R.drawable.ic_launcher, "开始下载",when);
        notification.flags = Notification.FLAG_ONGOING_EVENT;// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_update);
        contentView.setTextViewText(R.id.notifyName, "我在现场");
        contentView.setTextViewText(R.id.notifyPercent, "0%");
        notification.contentView = contentView;
        Intent notificationIntent = new Intent();
        // The empty intent gives the notification a content intent without naming any component.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(100, notification);
    }

    private void startDownload(final String url) {

        // Only a start command that arrives while no download is running creates the thread; later
        // ones just re-post the notification.
        if(!isDownloading){
            isDownloading = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(!isSdCardMounted()){
                        ToastUtil.showToast("请检查存储卡是否存在～!");
                        stopSelf();
                        return;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // The file name is the last path segment of the URL, so ".../app-2.apk"
                        // gives "app-2.apk".
                        String name = url.substring(url.lastIndexOf("/") + 1);
                        File apkFileDir = new File(AppStoragePaths.apkDir);
                        if(!apkFileDir.exists()){
                            apkFileDir.mkdirs();
                        }
                        apkFile = new File(AppStoragePaths.apkDir + name);

                        deleteFileAtPath(apkFile.getPath());

                        if (apkFile.exists()) {
                            installApk(apkFile);
                            return;
                        }

                        HttpURLConnection connection = null;
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            // If the file cannot be newly created, the service stops without
                            // downloading.
                            if (!apkFile.createNewFile()) {
                                stopSelf();
                                return;
                            }
                            isDownloading = true;
                            URL u = new URL(url);

                            connection = (HttpURLConnection) u.openConnection();
                            connection.setRequestMethod("GET");
                            connection.setDoOutput(false);

                            connection.setConnectTimeout(15000);

                            connection.setReadTimeout(15000);
                            connection.connect();
                            is = connection.getInputStream();
                            fos = new FileOutputStream(apkFile);

                            // 40 KB read buffer.
                            byte[] bt = new byte[1024 * 40];
                            int len = 0;

                            // This is -1 when the server sends no length. In that case the loop
                            // writes without progress reports, and the single 100 message after
                            // the loop triggers installation.
                            int all = connection.getContentLength();//升级包总大小
                            while ((len = is.read(bt)) > 0) {
                                fos.write(bt, 0, len);
                                if (all <= 0) {
                                    continue;
                                }
                                // The percentage comes from the file's size on disk; for example,
                                // 50,000 of 200,000 bytes gives 25.
                                int rating = (int) (apkFile.length() * 100 / all);
                                if (len == rating) {
                                    continue;
                                }

                                // Only percentages divisible by 10, 4 or 7 are sent, which thins
                                // out notification updates: 25 is dropped, while 28 is sent. 100
                                // passes as a multiple of 10, and the handler treats it as
                                // completion.
                                if (!(rating % 10 == 0 || rating % 4 == 0 || rating % 7 == 0)) {
                                    continue;
                                }

                                progressHandler.sendEmptyMessage(rating);
                            }
                            if (all <= 0 && apkFile.length() > 0) {
                                progressHandler.sendEmptyMessage(100);
                            }

                            // The finally block repeats these closes through closeQuietly and
                            // disconnect, which also covers the exception path.
                            connection.disconnect();
                            fos.close();
                            is.close();
                            stopSelf();
                        } catch (Exception e) {
                            // On any failure the progress notification is removed. The finally
                            // block resets isDownloading so that a later start command can retry.
                            notificationManager.cancel(100);
                            ToastUtil.showToast("下载失败");
                            stopSelf();
                            e.printStackTrace();
                        } finally {
                            closeQuietly(fos);
                            closeQuietly(is);
                            if (connection != null) {
                                connection.disconnect();
                            }
                            isDownloading = false;
                        }
                    } else {
                        stopSelf();
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Closes c when it is non-null and swallows any exception, so cleanup inside finally does not
     * throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Created while the service object is constructed on the main thread, so it is bound to the
     * main looper; what carries the percentage. Values below 100 redraw the text and bar. 100 and
     * above remove the notification and start installation.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.logDebug(msg.toString());
            if (msg.what < 100) {
                notification.contentView.setTextViewText(R.id.notifyPercent, msg.what + "%");
                notification.contentView.setProgressBar(R.id.notifyProgress, 100, msg.what, false);
                notificationManager.notify(100, notification);
            } else {
                notification.contentView.setTextViewText(R.id.notifyPercent, "下载完成");
                notification.contentView.setProgressBar(R.id.notifyProgress, 100, msg.what, false);
                notificationManager.cancel(100);
                if (apkFile != null) {
                    installApk(apkFile);
                }
            }
        }
    };

    /**
     * Posting to progressHandler keeps startActivity and stopSelf on the main thread even when
     * called from the worker thread. FLAG_ACTIVITY_NEW_TASK is required because a service is not
     * an activity context.
     */
    private void installApk(final File file) {
        progressHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                startActivity(intent);
                stopSelf();
            }
        });
    }

    /**
     * Returns true only when the path is non-empty, the file existed and deletion succeeded;
     * otherwise it returns false.
     */
    public static boolean deleteFileAtPath(String path) {
        boolean successful = false;
        if (TextUtils.isEmpty(path))
            return successful;
        File file = new File(path);
        if (file.exists()) {
            successful = file.delete();
        }
        return successful;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceRunning = false;
        WZXCApplication.instance.setInForeground(serviceRunning);
    }
}
