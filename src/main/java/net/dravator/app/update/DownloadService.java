/*
 * Downloads an APK on a background thread and then opens the package installer. onStartCommand
 * treats type 3 as an automatic download and type 4 as one the user started. While one download
 * runs, isDownloading makes further requests return at once. A file already stored with the
 * expected length is installed straight away. Otherwise the file is fetched with HTTP GET into
 * FilePathUtil.DOWNLOAD_APP and kept only if its size equals the server's Content-Length; only
 * user-started downloads then open the installer, on the main thread through handler.
 */
package net.dravator.app.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.FileRwUtil;
import net.dravator.xwxc.util.FilePathUtil;

public class DownloadService extends Service {
    /**
     * Volatile because the worker thread clears it while the main thread reads it in downloadApk.
     */
    private volatile boolean isDownloading = false;

    private boolean runningService = false;

    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate on the main thread, so installApk's runnable runs there too.
        handler = new Handler();
        runningService = true;
        UIApplication.getInstance().setRunningService(runningService);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service; with nothing to download it
        // stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing key_type counts as 3 (automatic). Types other than 3 and 4 start nothing and
        // leave the service running.
        int type = intent.getIntExtra("key_type", 3);
        String apkUrl = intent.getStringExtra("key_url");
        long apkLength = intent.getLongExtra("key_length", 0);
        switch (type) {
        case 3:
            downloadApk(apkUrl, apkLength, true);
            break;
        case 4:
            downloadApk(apkUrl, apkLength, false);
            break;
        }

        // The base Service returns START_STICKY, which is how a null intent can reach the check
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk(final String url, final long length, final boolean isAuto) {
        // A request made while a download runs is dropped, not queued.
        if (isDownloading) {
            return;
        }
        isDownloading = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without external storage, only a user-started download shows a toast before the
                // service stops.
                if (FileRwUtil.sdcardState()) {
                    if (!TextUtils.isEmpty(url)) {
                        // The file name is everything after the last '/', so a URL ending in
                        // /files/app.apk saves to app.apk.
                        String appName = url.substring(url.lastIndexOf("/") + 1);
                        File f = new File(FilePathUtil.DOWNLOAD_APP);

                        if (!f.exists()) {
                            f.mkdirs();
                        }

                        File apkFile = new File(FilePathUtil.DOWNLOAD_APP + appName);

                        // A missing file has length 0, so with an expected length of 0 this still
                        // falls through to a fresh download.
                        if (apkFile.exists() && apkFile.length() == length) {
                            installApk(apkFile);
                            isDownloading = false;
                        } else {
                            // A file of the wrong size is deleted so that createNewFile can make a
                            // new one; createNewFile returns false only if a file is still there.
                            if (apkFile.length() != length) {
                                apkFile.delete();
                            }

                            HttpURLConnection conn = null;
                            InputStream inputStream = null;
                            FileOutputStream fos = null;
                            try {
                                if (!apkFile.createNewFile()) {
                                    stopSelf();
                                    return;
                                } else {
                                    isDownloading = true;
                                    URL httpUrl = new URL(url);
                                    conn = (HttpURLConnection)(httpUrl.openConnection());
                                    conn.setRequestMethod("GET");
                                    conn.setDoOutput(false);
                                    conn.setConnectTimeout(15 * 1000);
                                    conn.setReadTimeout(15 * 1000);
                                    conn.connect();

                                    inputStream = conn.getInputStream();
                                    fos = new FileOutputStream(apkFile);

                                    byte[] buf = new byte[1024 * 40];
                                    int bufferLength = 0;
                                    conn.connect();
                                    // getContentLength gives -1 when the server sends no length,
                                    // and then the size check below fails and the file is removed.
                                    int totalSize = conn.getContentLength();

                                    System.out.println("length = " + length + ", totalSize = " + totalSize);
                                    int initNetType = UIApplication.getInstance().getNetWorkTypeCode();
                                    // For automatic downloads, reading stops when the network type
                                    // code differs from its value at the start and is not 1. The
                                    // truncated file then fails the size check and is removed.
                                    while ((bufferLength = inputStream.read(buf)) > 0) {
                                        // 自动下载时网络发生切换则中断下载
                                        if ((isAuto)
                                                && (UIApplication.getInstance().getNetWorkTypeCode() != initNetType)
                                                && (UIApplication.getInstance().getNetWorkTypeCode() != 1)) {
                                            break;
                                        }
                                        fos.write(buf, 0, bufferLength);
                                    }
                                    conn.disconnect();
                                    fos.close();
                                    inputStream.close();
                                    // An automatic download that passes this check is kept but not
                                    // installed; a later request with a matching length installs
                                    // it through the existing-file branch.
                                    if (apkFile.length() == totalSize) {// 判断下载包大小是否合法
                                        System.out.println("下载成功，包大小为" + apkFile.length());
                                        if (!isAuto) {
                                            installApk(apkFile);
                                        } else {
                                            stopSelf();
                                        }
                                    } else {
                                        System.out.println("filePath: " + apkFile.getPath());
                                        FileRwUtil.removeFile(apkFile.getPath());
                                        stopSelf();
                                    }
                                }
                            } catch (Exception e) {
                                stopSelf();
                                e.printStackTrace();
                            } finally {
                                closeQuietly(fos);
                                closeQuietly(inputStream);
                                if (conn != null) {
                                    conn.disconnect();
                                }
                                isDownloading = false;
                            }
                        }
                    } else {
                        isDownloading = false;
                        stopSelf();
                        System.out.println("下载地址出错了");
                    }
                } else {
                    if (!isAuto) {
                        ToastView.showToast(R.string.str_check_sdcard);
                    }
                    isDownloading = false;
                    stopSelf();
                }

            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports to UIApplication that the service has stopped, mirroring onCreate.
        runningService = false;
        UIApplication.getInstance().setRunningService(runningService);
    }

    /**
     * Close failures are only printed, so cleanup in finally can't throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starting an activity from a Service needs FLAG_ACTIVITY_NEW_TASK. The file Uri with the APK
     * MIME type opens the package installer, and the service stops once the intent has been sent.
     */
    private void installApk(final File apkFile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                startActivity(intent);
                stopSelf();
            }
        });
    }
}
