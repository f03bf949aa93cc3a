/*
 * Full-screen image gallery. The launching intent supplies a list of image URLs, a start index and
 * a draft flag string. A paging adapter builds one ImagePagerFragment per URL and passes each the
 * same draft flag. A text indicator shows the one-based page number and the total, and is
 * refreshed on every page selection. The current page is saved across recreation and takes
 * precedence over the intent's index.
 */
package net.dravator.xwxc.activity.main.imagebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;

public class ImagePagerActivity extends BaseActivity {

    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_INDEX = "image_index";
 public static final String EXTRA_FROM_DRAFT = "is_from_draft";

    /**
     * Bundle key for the pager position, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    private HackyViewPager pager;
    private TextView indicator;
   private String fromDraft;

    private int currentIndex;
    private ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imagepager);
        Intent intent = getIntent();
        if (intent != null) {
            currentIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            imageUrls = intent.getStringArrayListExtra(EXTRA_URLS);
            fromDraft=intent.getStringExtra(EXTRA_FROM_DRAFT);
        }
        pager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        pager.setAdapter(adapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator always starts at page 1. With 5 URLs and an index of 2, setCurrentItem
        // below changes the page, and onPageSelected(2) then rewrites the indicator with 3 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {}

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so position 0 in a four-image list is shown as page 1 of 4.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // A restored position overrides the intent extra, so recreation keeps the page the user
        // was on.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(STATE_POSITION);
        }

        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> urls;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // If the URL extra was missing, urls is null. Reporting 0 pages then leaves the pager
            // empty, and getItem is never asked for a position.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url;
                url = urls.get(position);
            return ImagePagerFragment.newInstance(url,fromDraft);
        }
    }
}
