/*
 * Checks four screens that no navigation in these tests reaches. Each must resolve through the
 * package manager to an entry with its own class name, and each must still be running after
 * launch.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import net.dravator.xwxc.activity.AppTest;

import org.junit.Test;

/** Screens nothing in Gen A starts: each is declared in the manifest and opens. */
public class UnstartedScreensTest extends AppTest {

    @Test
    public void eachIsDeclaredAndOpens() throws Exception {
        Class<?>[] screens = {FollowOrCreateScene2Activity.class, RecActivity.class, VideoTestActivity.class,
                VideoSelectActivity.class};
        for (Class<?> screen : screens) {
            // getActivityInfo throws when the class is not declared, which fails the test.
            ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), screen), 0);
            assertEquals(screen.getName(), info.name);
            @SuppressWarnings("unchecked")
            Activity opened = launch((Class<Activity>) screen);
            assertFalse(screen.getSimpleName(), opened.isFinishing());
        }
    }
}
