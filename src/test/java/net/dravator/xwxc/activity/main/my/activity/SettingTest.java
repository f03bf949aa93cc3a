/*
 * Checks the settings reached from the "my" tab: the wifi-only image switch, the size and clearing
 * of Glide's disk cache, the push switches and market rating. showsScenePicture decides whether a
 * real picture loaded by drawing the first scene's image and sampling its centre pixel. That is
 * why the class runs in native graphics mode, where drawing produces real pixels. Each switch is
 * checked twice, once in prefs and once in a freshly launched screen that reads them back.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings from the "my" tab: wifi-only images, Glide's cache, push switches, market rating. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends AppTest {

    @Test
    public void wifiOnlyImagesSwitchKeepsScenePicturesOffMobileData() {
        MainActivity main = launch(MainActivity.class);
        // With the default settings, the first scene row shows its picture.
        assertTrue(showsScenePicture(main));

        SwitchButton onlyWifi = (SwitchButton) openSetting(main).findViewById(R.id.switchButtonShowImage);
        assertFalse(onlyWifi.isChecked());
        onlyWifi.performClick();
        // With wifi-only on and no wifi network reported, a newly launched main screen shows only
        // the grey placeholder.
        assertFalse(showsScenePicture(launch(MainActivity.class)));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager now reports an active wifi connection, so pictures load
        // again while the switch stays on.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(showsScenePicture(launch(MainActivity.class)));
        assertTrue(((SwitchButton) launch(SettingActivity.class).findViewById(R.id.switchButtonShowImage)).isChecked());
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesGlideCache() {
        // A one-element array lets the anonymous Runnable hand its result to the test, since
        // captured locals must be effectively final.
        final File[] picture = new File[1];
        // The future's get blocks until the download ends, and Glide refuses that call on the main
        // thread, so it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    picture[0] = Glide.with(app()).load(service.baseUrl() + "/upload/sceneImage/seed-101.png").downloadOnly(100, 100).get();
                } catch (Exception e) {
                    // On failure picture[0] stays null, so the wait below reports the missing
                    // picture.
                    throw new AssertionError(e);
                }
            }
        }).start();
        waitUntil("picture in Glide's disk cache", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picture[0] != null;
            }
        });
        // Glide's default disk cache folder under the app's cache directory.
        final File cache = new File(app().getCacheDir(), "image_manager_disk_cache");
        final long size = sizeOf(cache);
        assertTrue(size > 0);

        SettingActivity setting = launch(SettingActivity.class);
        final TextView tvCache = (TextView) setting.findViewById(R.id.tvCache);
        waitUntil("cache size", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label must show exactly the byte count above, as Formatter.formatFileSize
                // prints it.
                return tvCache.getText().toString().equals(Formatter.formatFileSize(app(), size));
            }
        });

        setting.findViewById(R.id.rlClearCache).performClick();
        // The label and the toast change at once, while the files are deleted later; hence the
        // wait that follows.
        assertEquals("0KB", tvCache.getText().toString());
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        waitUntil("disk cache emptied", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sizeOf(cache) == 0;
            }
        });
    }

    @Test
    public void pushSwitchesAreKeptInPrefs() {
        SettingActivity setting = launch(SettingActivity.class);
        setting.findViewById(R.id.rlMessagePush).performClick();
        MessagePushSettingActivity push = follow(MessagePushSettingActivity.class);
        // The chat switch starts on.
        assertTrue(((SwitchButton) push.findViewById(R.id.sbChat)).isChecked());
        push.findViewById(R.id.sbChat).performClick();
        push.findViewById(R.id.sbSystem).performClick();
        assertFalse(AppPrefs.isChatSwitchOn(app()));
        assertTrue(AppPrefs.isCollectSwitchOn(app()));
        // Clicking chat and system turns both off in prefs right away, and collect, left alone,
        // stays on.
        assertFalse(AppPrefs.isSystemSwitchOn(app()));

        // A fresh screen reads the three switches back from prefs.
        push = launch(MessagePushSettingActivity.class);
        assertFalse(((SwitchButton) push.findViewById(R.id.sbChat)).isChecked());
        assertTrue(((SwitchButton) push.findViewById(R.id.sbCollct)).isChecked());
        assertFalse(((SwitchButton) push.findViewById(R.id.sbSystem)).isChecked());
    }

    @Test
    public void ratingAsksTheHostForTheAppInTheMarket() {
        launch(SettingActivity.class).findViewById(R.id.rlGoScore).performClick();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating starts a VIEW intent for this package's market page.
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
    }

    private static SettingActivity openSetting(MainActivity main) {
        click(main, R.id.llMyLayout);
        main.findViewById(R.id.rlSetting).performClick();
        return follow(SettingActivity.class);
    }

    /** Whether the first scene row of the hot list shows the scene's (coloured) picture rather than the grey placeholder. */
    private static boolean showsScenePicture(MainActivity main) {
        final ListView list = (ListView) main.findViewById(R.id.loadMoreListView);
        final ImageView[] picture = new ImageView[1];
        waitUntil("first scene picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the clock by 50, so posted list and Glide work can run.
                advance(50);
                // The picture is read from the second child, so the list needs at least two
                // children before a poll can succeed.
                if (list.getChildCount() < 2) {
                    return false;
                }
                picture[0] = (ImageView) list.getChildAt(1).findViewById(R.id.ivSingleNewsPic);
                // Glide keeps its Request in the view's tag, and the wait ends once that request
                // has completed or failed.
                Object request = picture[0].getTag();
                return request instanceof Request && (((Request) request).isComplete() || ((Request) request).isFailed());
            }
        });
        Drawable drawable = picture[0].getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1); // where Glide's cross-fade ends
        }
        // No drawable at all counts as no picture.
        if (drawable == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(picture[0].getWidth(), picture[0].getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Grey has equal red, green and blue, so any channel difference means a coloured picture:
        // (128,128,128) gives false and (200,80,40) gives true.
        return Color.red(pixel) != Color.green(pixel) || Color.green(pixel) != Color.blue(pixel);
    }

    private static long sizeOf(File file) {
        // listFiles returns null for a plain file or a missing path; a plain file counts its
        // length, and anything else counts 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
