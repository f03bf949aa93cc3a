/*
 * Shows a swipeable sequence of full-screen guide images, then moves the user on to MainActivity.
 * onCreate binds the pager and builds one ImageView per drawable id for ViewPagerListAdapter, and
 * onPageSelected keeps currentPage in step with the visible page. Every touch passes through a
 * gesture detector first. A leftward fling on the last page, or a tap on the last image, starts
 * MainActivity and finishes this activity.
 */
package net.dravator.xwxc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static int[] guideImageIds = {
            R.drawable.iv_guide01, R.drawable.iv_guide02,
            R.drawable.iv_guide03, R.drawable.iv_guide04
    };
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<View> guideViews;
    private ViewPagerListAdapter pagerAdapter;
    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel, in pixels, that FlingToMainListener counts as a swipe.
     */
    private int flingThreshold = 40;
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        guideViews = new ArrayList<View>();
        // -1 is MATCH_PARENT for both dimensions, so each image fills its page.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(guideImageIds[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the last image gets a click listener, so tapping earlier pages does nothing.
            if (i == guideImageIds.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        goToMain();
                    }
                });
            }
            guideViews.add(imageView);
        }
        pagerAdapter = new ViewPagerListAdapter(guideViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // dispatchTouchEvent uses this detector, so it must exist before the first touch reaches
        // the activity.
        gestureDetector = new GestureDetector(new FlingToMainListener());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A fling handled by the detector cancels the touch for the pager
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class FlingToMainListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean flag = false;
            // Flings on any page but the last are ignored and left to the pager.
            if (currentPage != guideImageIds.length - 1) {
                return flag;
            }

            // A gesture that moved at least as far vertically as horizontally is not a swipe; for
            // example, dx 50 with dy 60 is ignored.
            if (Math.abs(e1.getX() - e2.getX()) <= Math.abs(e1.getY()
                    - e2.getY())) {
                return flag;
            }
            // Only a right-to-left swipe qualifies. Start x 300 and end x 200 gives 100 ≥ 40 and
            // opens the main screen. From 200 to 300 gives -100, which passes the outer test but
            // not the inner one, so the method returns false.
            if (e1.getX() - e2.getX() >= flingThreshold || e1.getX() - e2.getX() <= -flingThreshold) {
                if (e1.getX() - e2.getX() >= flingThreshold) {
                    flag = true;
                    goToMain();
                }
            }
            return flag;
        }
    }

    private void goToMain() {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing after startActivity removes the guide, so Back from the main screen does not
        // return here.
        finish();
        transitionForward();
    }
}
