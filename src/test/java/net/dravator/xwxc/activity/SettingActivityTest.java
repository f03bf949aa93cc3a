package net.dravator.xwxc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import net.dravator.app.update.DownloadService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings from the menu: the update check (10004) offers a published version and DownloadService fetches its APK;
 * the about page and the recommended apps' downloads (20016) come from the service.
 */
public class SettingActivityTest extends OldAppTest {

    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        final byte[] apk = "new apk".getBytes("UTF-8");
        service.publishVersion("1.1", "修复问题", false, apk);
        menu(launch(MainActivity.class)).findViewById(R.id.rlSettingLayout).performClick();
        follow(SettingActivity.class).findViewById(R.id.llVerUpdate).performClick();
        waitUntil("update offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runService(DownloadService.class);
        Intent install = waitForStarted("install");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        Uri file = install.getData();
        assertEquals("xwxc-1.1.apk", file.getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(new File(file.getPath()).toPath()));
    }

    @Test
    public void aboutPageAndRecommendedAppComeFromTheService() throws Exception {
        menu(launch(MainActivity.class)).findViewById(R.id.rlSettingLayout).performClick();
        SettingActivity setting = follow(SettingActivity.class);
        setting.findViewById(R.id.llAbout).performClick();
        String about = shadowOf((WebView) follow(AboutActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        assertEquals(System.getProperty("xwxc.service") + "/wap/about.html", about);
        assertEquals(200, status(about));

        setting.findViewById(R.id.llRecommentApp).performClick();
        ListView apps = list(follow(RecommentAppActivity.class).getWindow().getDecorView());
        waitForRows("recommended apps", apps, 1);
        apps.performItemClick(row(apps, 1), 1, 0);
        String apk = waitForStarted("download").getDataString();
        assertEquals(System.getProperty("xwxc.service") + "/apk/camera.apk", apk);
        assertEquals(200, status(apk));
    }
}
