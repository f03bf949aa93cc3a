/*
 * Checks the update flow against versions published into the fake service. The hot tab and the
 * settings screen ask for the newest version, and the offer is tested both when it can be
 * dismissed and when it is forced. The download service is run by hand and must hand the
 * downloaded APK to the package installer and post a notification. newer yields a versionCode one
 * above the installed app's, so any version published with it counts as newer.
 * launchMainAndWaitForCheck listens on the shared Volley queue, so a missing dialog is only
 * asserted after the check has been answered.
 */
package net.dravator.xwxc.activity.main.my.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.activity.SettingActivity;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.webservice.api.RequestManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The update check against the versions the service keeps, and the download of the APK to the installer. */
public class UpdateTest extends AppTest {

    @Test
    public void hotTabOffersNewerVersionAndHandsItsApkToTheInstaller() throws Exception {
        // A 5000-byte payload beginning with the bytes 'P' and 'K', compared byte for byte with
        // the file the installer receives.
        byte[] apk = new byte[5000];
        apk[0] = 'P';
        apk[1] = 'K';
        // false publishes an optional update, and the cancelable dialog below confirms it; the
        // forced case passes true.
        service.publishVersion(newer(), "2.1.0", "修复若干问题", false, apk);
        launch(MainActivity.class);
        Dialog offer = waitForUpdateDialog();
        assertEquals("修复若干问题", text(offer.findViewById(R.id.descript)));
        assertTrue(shadowOf(offer).isCancelable());

        // on mobile data a second dialog asks before downloading
        offer.findViewById(R.id.tvOk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The confirmation starts UpdateService. Robolectric only records this, so the test builds
        // and runs the service itself with that intent.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // Set before startCommand so that the service sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses R.layout.notification_item as its id and is read again after the
        // install starts, to check its finished title.
        assertNotNull(shadowOf(notifications).getNotification(R.layout.notification_item));
        Intent install = waitForStarted("installer asked");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent's file path must hold exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        Notification done = shadowOf(notifications).getNotification(R.layout.notification_item);
        assertEquals("我在现场  下载成功", text(done.contentView.apply(app(), null), R.id.notificationTitle));
    }

    @Test
    public void noDialogWhenCurrentAndForcedUpdateCannotBeDismissed() {
        // With no newer version published, the absence of a dialog only counts once the check has
        // been answered.
        launchMainAndWaitForCheck();
        assertNull(updateDialog());

        service.publishVersion(newer(), "2.1.0", "必须更新", true, new byte[100]);
        MainActivity main = launch(MainActivity.class);
        Dialog forced = waitForUpdateDialog();
        // A forced offer cannot be dismissed, and its cancel button finishes the main screen
        // instead.
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(R.id.tvCancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsCheckSaysCurrentOrOffersNewerVersion() {
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rlCurrentVersion).performClick();
        // An up-to-date app gets a toast and no dialog; after a newer version is published, the
        // same tap offers it.
        waitForToast("当前已是最新版本");
        assertNull(updateDialog());

        service.publishVersion(newer(), "2.1.0", "新增夜间模式", false, new byte[100]);
        setting.findViewById(R.id.rlCurrentVersion).performClick();
        assertEquals("新增夜间模式", text(waitForUpdateDialog().findViewById(R.id.descript)));
    }

    @Test
    public void unstartedDownLoadServiceIsDeclared() throws Exception {
        // Only checks that DownLoadService is declared in the manifest; getServiceInfo throws
        // NameNotFoundException when it is not.
        assertNotNull(app().getPackageManager().getServiceInfo(new ComponentName(app(), DownLoadService.class), 0));
    }

    /** A versionCode above the app's own. */
    private static int newer() {
        // getVersionCode returns a string, so it is parsed; for example, an installed code of 20
        // gives 21.
        return Integer.parseInt(AppInfo.getInstance().getVersionCode()) + 1;
    }

    private static Dialog updateDialog() {
        // R.id.descript marks the update dialog among the open dialogs.
        return dialogWith(R.id.descript);
    }

    private static Dialog waitForUpdateDialog() {
        return waitForDialogWith("update dialog", R.id.descript);
    }

    /** Starts the main screen and waits until the service answered its update check (310003). */
    private static void launchMainAndWaitForCheck() {
        // A one-element array, so the anonymous listener can set the flag.
        final boolean[] answered = new boolean[1];
        RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                try {
                    // Each finished request's body is searched for the quoted code. |= keeps the
                    // flag set once any matching request has finished, even when other requests
                    // finish after it.
                    answered[0] |= new String(request.getBody(), "UTF-8").contains("\"310003\"");
                } catch (Exception e) {
                    // getBody can throw Volley's AuthFailureError, and decoding can throw on the
                    // charset name; either one fails the test.
                    throw new AssertionError(e);
                }
            }
        };
        RequestManager.requestQueue.addRequestFinishedListener(listener);
        try {
            launch(MainActivity.class);
            waitUntil("update check answered", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answered[0];
                }
            });
        } finally {
            // Removed in finally, so the listener does not stay on the shared queue when the wait
            // fails.
            RequestManager.requestQueue.removeRequestFinishedListener(listener);
        }
    }
}
