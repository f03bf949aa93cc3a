/*
 * Five tests open the settings screen from the main menu and follow one entry each to what it
 * produces. The update check gives an offer dialog, then an install intent and a file on disk. The
 * about page and the app downloads give URLs that answer HTTP 200. The text size becomes a font
 * size sent into an article's page, the cache folder is emptied, and a feedback record reaches the
 * service. Each test first publishes or places what the screen should find, clicks the entry, then
 * polls through waitUntil until the answer has reached the main looper.
 */
package net.dravator.xwxc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.dravator.app.update.DownloadService;
import net.dravator.xwxc.util.FilePathUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings from the menu: the update check (10004) offers a published version and DownloadService fetches its APK,
 * and a forced version in a dialog that can't be dismissed;
 * the about page and the recommended apps' downloads (20016) come from the service; the text size chosen is the
 * long article's; clearing the cache deletes the cached pictures; a suggestion (30004) reaches the service.
 */
public class SettingActivityTest extends OldAppTest {

    /**
     * Launches the main screen, clicks the settings entry in its menu and returns the settings
     * screen the app then started.
     */
    private static SettingActivity openSettings() {
        menu(launch(MainActivity.class)).findViewById(R.id.rlSettingLayout).performClick();
        return follow(SettingActivity.class);
    }

    /** Waits until the update check offers the update in its dialog (not the progress dialog). */
    private static AlertDialog waitForUpdateOffer() {
        waitUntil("update offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                // ProgressDialog is itself an AlertDialog, so it is excluded; without that the
                // wait could end while the check is still running.
                return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckDownloadsTheNewVersion() throws Exception {
        final byte[] apk = "new apk".getBytes("UTF-8");
        // The false flag publishes an optional version; the forced test below passes true.
        service.publishVersion("1.1", "修复问题", false, apk);
        openSettings().findViewById(R.id.llVerUpdate).performClick();
        waitForUpdateOffer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button asks for DownloadService, and runService runs it so that the APK is
        // fetched within the test.
        runService(DownloadService.class);
        Intent install = waitForStarted("install");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        Uri file = install.getData();
        // The install intent points at a file named after the version, so 1.1 gives xwxc-1.1.apk,
        // and the file's bytes must be exactly the ones published.
        assertEquals("xwxc-1.1.apk", file.getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(new File(file.getPath()).toPath()));
    }

    @Test
    public void aForcedUpdateIsShownWithItsContentAndCannotBeDismissed() throws Exception {
        service.publishVersion("2.0", "旧版本停止服务，请升级", true, "forced apk".getBytes("UTF-8"));
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.llVerUpdate).performClick();
        ShadowAlertDialog forced = shadowOf(waitForUpdateOffer());
        // A non-cancelable dialog is not closed by back or by a tap outside it, so the user can
        // leave it only through its buttons.
        assertFalse(forced.isCancelable());
        assertEquals(setting.getString(R.string.str_ver_shengji), forced.getTitle());
        assertEquals("旧版本停止服务，请升级", text(forced.getView(), R.id.tvUpdateContent));
    }

    @Test
    public void aboutPageAndRecommendedAppComeFromTheService() throws Exception {
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.llAbout).performClick();
        // The about URL is read from the web view's last load and then fetched directly, so both
        // the address and the service's answer are checked.
        String about = shadowOf((WebView) follow(AboutActivity.class).findViewById(R.id.templewebView)).getLastLoadedUrl();
        // The xwxc.service system property holds the base URL that the app's requests go to.
        assertEquals(System.getProperty("xwxc.service") + "/wap/about.html", about);
        assertEquals(200, status(about));

        setting.findViewById(R.id.llRecommentApp).performClick();
        ListView apps = list(follow(RecommentAppActivity.class).getWindow().getDecorView());
        waitForRows("recommended apps", apps, 1);
        // Positions passed to row() include headers, so the app row clicked here sits at position
        // 1.
        apps.performItemClick(row(apps, 1), 1, 0);
        // The download is handed to the host as an intent whose data is the APK URL, which is then
        // requested to check that it answers.
        String apk = waitForStarted("download").getDataString();
        assertEquals(System.getProperty("xwxc.service") + "/apk/camera.apk", apk);
        assertEquals(200, status(apk));
    }

    @Test
    public void theTextSizeChosenIsTheLongArticlesFontSize() {
        openSettings().findViewById(R.id.llSettingTextSize).performClick();
        // Item 0 of the text size dialog is the choice that produces the size 22 checked at the
        // end.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ListView hot = OldStartTest.hotList();
        waitForRows("hot list", hot, 2);
        hot.performItemClick(row(hot, 2), 2, 0);
        WebView page = (WebView) follow(LongDraftActivity.class).findViewById(R.id.wbLongDraft);
        // The article arrives through loadDataWithBaseURL once the service has answered; until
        // then the shadow records no such load and returns null.
        waitUntil("article", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // the host has loaded the page
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        // Once the page has finished, the screen applies the chosen size by loading a javascript:
        // URL, so that URL is the last one loaded.
        assertEquals("javascript:fontSize(22)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void clearingTheCacheDeletesTheCachedPictures() throws Exception {
        // a picture the image loader kept from an earlier run: the screen shows tenths of a MB, and the stand-in's
        // pictures alone would read "0.0M", which the code takes for an empty cache
        File picture = new File(FilePathUtil.CACHE_IMG_DIR, "kept-picture");
        // One MB of zeros reads as 1.0M, since the screen shows tenths of a MB.
        Files.write(picture.toPath(), new byte[1024 * 1024]);
        SettingActivity setting = openSettings();
        waitForText("cache size", setting, R.id.tvCacheSize, "1.0M");
        setting.findViewById(R.id.llClearCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm button starts the deletion, and the finish toast marks its end.
        waitForToast(setting.getString(R.string.str_clear_finish));
        assertFalse(picture.exists());
        assertEquals("0.0M", text(setting, R.id.tvCacheSize));
        setting.findViewById(R.id.llClearCache).performClick();
        // A second click, now on an empty cache, only toasts that no clearing is needed.
        waitForToast(setting.getString(R.string.no_need_clear_cache));
    }

    @Test
    public void aSuggestionReachesTheService() {
        // Logging in first gives the feedback the uid, name and phone that the check below
        // expects.
        loginAs("13800000001", "123456");
        openSettings().findViewById(R.id.llSuggestion).performClick();
        SuggestionActivity suggestion = follow(SuggestionActivity.class);
        // Submitting with no text stops at a toast asking for content, and nothing is recorded,
        // since the first record read below is the later submission.
        suggestion.findViewById(R.id.btnSubmit).performClick();
        waitForToast(suggestion.getString(R.string.str_input_suggest_content));
        type(suggestion, R.id.etSuggestion, "希望能离线阅读");
        type(suggestion, R.id.etSuggestionEmail, "reader@example.com");
        suggestion.findViewById(R.id.btnSubmit).performClick();
        // The screen finishing after the submit marks the request as done before the service's
        // record is read.
        waitUntilFinished(suggestion);
        // LinkedHashMap only fixes the order of building; Map equality ignores order, so the
        // record must hold exactly these five pairs.
        Map<String, String> sent = new LinkedHashMap<String, String>();
        sent.put("uid", String.valueOf(service.userId("13800000001")));
        sent.put("name", "现场小编");
        sent.put("phone", "13800000001");
        sent.put("email", "reader@example.com");
        sent.put("content", "希望能离线阅读");
        assertEquals(sent, service.feedback().get(0));
    }
}
