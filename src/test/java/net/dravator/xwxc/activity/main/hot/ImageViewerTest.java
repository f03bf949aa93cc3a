package net.dravator.xwxc.activity.main.hot;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerFragment;

import org.junit.Test;

/** The image viewer, opened from a report's images: the tapped image, paging, saving. */
public class ImageViewerTest extends HotTest {

    @Test
    public void opensOnTheTappedImagePagesAndSavesIt() {
        ReportDetailActivity report = openReport(openFromHotList("101", SceneDetailActivity.class), 202);
        report.findViewById(R.id.ivImageUrl2).performClick();
        ImagePagerActivity viewer = follow(ImagePagerActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        TextView indicator = (TextView) viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());

        pager.setCurrentItem(0);
        idle();
        assertEquals("1/2", indicator.getText().toString());
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImagePagerFragment && page.getArguments().getString("url").endsWith("seed-202a.png")) {
                page.getView().findViewById(R.id.tvDownLoad).performClick();
            }
        }
        // The picture is saved to the app's folder; under Robolectric the gallery's insertImage (and so
        // the toast after it) fails in the host's ImageDecoder, so the saved file is what is checked.
        final File folder = new File(Environment.getExternalStorageDirectory(), "我在现场");
        waitUntil("picture saved", () -> folder.listFiles() != null && folder.listFiles().length == 1
                && folder.listFiles()[0].getName().endsWith(".jpg") && folder.listFiles()[0].length() > 0);
    }
}
