/*
 * A full-screen picture pager for subclasses to build on. onCreate inflates the layout, binds the
 * views, wires the ViewPager to a PricuterBrowserAdapter and loads the four panel animations, then
 * calls the subclass's no-argument onCreate. setAdapter supplies the photo list. Each page change
 * updates the counter, title and scrollable description, forwards to the subclass hooks and
 * releases images three pages away. When hasAnimTitle is set, a tap on an image flips isShowTitle
 * and slides the header and bottom panel out or in, and AnimListener reads the same flag to hide
 * or show them.
 */
package com.bramerel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.app.annotation.AnnotationFieldHelp;
import com.app.annotation.FieldHelp;
import com.bramerel.adapter.PricuterBrowserAdapter;
import com.bramerel.view.EventViewPager;

import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;

public abstract class PhotoBrowserBaseActivity extends Activity {

    private PricuterBrowserAdapter pricuterBrowserAdapter;

    protected EventViewPager prictureBrowseViewPager;

    protected LinearLayout llbottominfo;

    protected LinearLayout llheadcontrol;

    protected LinearLayout llbottomcontrol;

    private Animation animTopOut;

    private Animation animbottomOut;

    private Animation animTopIn;

    private Animation animBottomIn;

    /**
     * Starts true, so the first tap that is acted on hides the panels.
     */
    private boolean isShowTitle = true;

    protected RelativeLayout onTouchLayout;

    protected LinearLayout llBottomLayout;

    /**
     * Called through the adapter's lifecycle listener whenever a page needs its image drawn into
     * an ImageView.
     */
    protected abstract void loadImageBitmap(String imgUrl, ImageView imageView);

    /**
     * Runs after initWidget, so every view field and the adapter are already set when a subclass
     * uses them.
     */
    protected abstract void onCreate();

    protected abstract void recycleBitmap(String imageurl);

    /**
     * Annotation map built from the first photo's class in setAdapter; its "SERVER_DOMAIN" entry
     * names the field that holds each item's image path.
     */
    private HashMap<String, String> fieldMap;

    private TextView tvPageContent, tvPageNum, tvPagetitle;

    private Scroller scroller;

    private RelativeLayout rlDefaultLayout;

    /**
     * False by default, so taps change nothing until setHasAnimTitle(true) is called.
     */
    private boolean hasAnimTitle = false;

    protected abstract void onPageSelected(int position);

    protected abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    protected abstract void onPageScrollStateChanged(int state);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidget, because findViewById returns null without it.
        setContentView(R.layout.picture_browse_activity);
        initWidget();
        onCreate();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        llbottominfo = (LinearLayout)findViewById(R.id.llbottominfo);
        llheadcontrol = (LinearLayout)findViewById(R.id.llheadcontrol);
        llbottomcontrol = (LinearLayout)findViewById(R.id.llbottomcontrol);
        onTouchLayout = (RelativeLayout)findViewById(R.id.onTouchLayout);
        llBottomLayout = (LinearLayout)findViewById(R.id.llBottomLayout);
        // 图片浏览部分
        prictureBrowseViewPager = (EventViewPager)findViewById(R.id.prictureBrowseViewPager);
        // ViewPager raises any limit below 1 to 1, so one page on each side of the current one
        // stays built.
        prictureBrowseViewPager.setOffscreenPageLimit(0);
        onTouchLayout.setVisibility(View.VISIBLE);
        prictureBrowseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The labels are updated first and the subclass is notified next. Images three
                // pages away are released last, after the new position is known.
                setShowNum(position);
                onTouchLayout.setVisibility(View.VISIBLE);
                PhotoBrowserBaseActivity.this.onPageSelected(position);
                recycleBitmap(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onTouchLayout.setVisibility(View.VISIBLE);
                PhotoBrowserBaseActivity.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onTouchLayout.setVisibility(View.VISIBLE);
                PhotoBrowserBaseActivity.this.onPageScrollStateChanged(state);
            }
        });
        pricuterBrowserAdapter = new PricuterBrowserAdapter(this);
        pricuterBrowserAdapter.setTouchImageViewListener(new PricuterBrowserAdapter.TouchImageViewListener() {

            @Override
            public void onTouchLisener() {
                // With hasAnimTitle false, the tap is ignored and isShowTitle keeps its value.
                if (hasAnimTitle) {
                    isShowTitle = !isShowTitle;
                    if (!isShowTitle) {
                        if (llheadcontrol != null) {
                            llheadcontrol.startAnimation(animTopOut);
                        }
                        llBottomLayout.startAnimation(animbottomOut);
                    } else {
                        if (llheadcontrol != null) {
                            llheadcontrol.startAnimation(animTopIn);
                        }
                        llBottomLayout.startAnimation(animBottomIn);
                    }
                }
            }
        });
        // The adapter only asks for images and reports releases; both calls go straight to the
        // subclass's abstract methods.
        pricuterBrowserAdapter.setLifecycleListener(new PricuterBrowserAdapter.ILifecycleListener() {

            @Override
            public void loadImage(String imgUrl, ImageView imageView) {
                loadImageBitmap(imgUrl, imageView);
            }

            @Override
            public void cycleBitmap(String url) {
                recycleBitmap(url);
            }
        });
        prictureBrowseViewPager.setAdapter(pricuterBrowserAdapter);

        // Each animation has its own AnimListener, but all of them decide what to do from
        // isShowTitle alone.
        animTopOut = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        animTopOut.setAnimationListener(new AnimListener());
        animbottomOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        animbottomOut.setAnimationListener(new AnimListener());
        animTopIn = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        animTopIn.setAnimationListener(new AnimListener());
        animBottomIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animBottomIn.setAnimationListener(new AnimListener());
        tvPageContent = (TextView)findViewById(R.id.tvPageContent);
        // ScrollingMovementMethod lets a long description scroll inside the TextView, and the
        // Scroller lets setShowNum animate it back to the top.
        tvPageContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        scroller = new Scroller(this);
        tvPageContent.setScroller(scroller);
        tvPageNum = (TextView)findViewById(R.id.tvPageNum);
        tvPagetitle = (TextView)findViewById(R.id.tvPagetitle);
        rlDefaultLayout = (RelativeLayout)findViewById(R.id.rlDefaultLayout);
    }

    /**
     * 图片回收 当前页往前数3张 往后数三张 其他的都给回收
     */
    public void recycleBitmap(int pageIndex) {
        // Only the single page exactly three away on each side is checked. For pageIndex 5, page 2
        // is compared with pages 3 and 4 and page 8 with pages 5 and 6; each is released only if
        // no page checked against it shares its image path.
        if (pageIndex > 2) {
            int recycle3 = pageIndex - 3;
            String url1 = isRecycle(recycle3, recycle3 + 1, pageIndex);
            if (!TextUtils.isEmpty(url1)) {
                pricuterBrowserAdapter.recycleAdapterBitmap(url1);
            }
        }
        // Pages near the end skip this step, because pageIndex + 3 would be past the last item.
        if (pageIndex + 3 < pricuterBrowserAdapter.getCount()) {
            int recycle3 = pageIndex + 3;
            String url2 = isRecycle(recycle3, pageIndex, recycle3 - 1);
            if (!TextUtils.isEmpty(url2)) {
                pricuterBrowserAdapter.recycleAdapterBitmap(url2);
            }
        }
    }

    /**
     * 判断是否已被循环使用 已被使用则返回空串 不用回收
     */
    public String isRecycle(int recyclePage, int scharPageF, int scharPageE) {
        // Reads the image path of recyclePage and of each page in [scharPageF, scharPageE) through
        // the adapter's field key. A match means the same image is still shown nearby, so the
        // empty string is returned and the caller releases nothing.
        String fieldKey = pricuterBrowserAdapter.getFieldKey();
        Object object = pricuterBrowserAdapter.getItem(recyclePage);
        String recycleimagePath = FieldHelp.getValueByField(object, fieldKey);
        for (int i = scharPageF; i < scharPageE; i++) {
            object = pricuterBrowserAdapter.getItem(i);
            String imagePathIndex = FieldHelp.getValueByField(object, fieldKey);
            if (recycleimagePath.equals(imagePathIndex)) {
                recycleimagePath = "";
                break;
            }
        }
        return recycleimagePath;
    }

    /**
     * 当前滚动到第几页的更新
     */
    private void setShowNum(int position) {
        // For position 0 of 12 items the counter reads "1/12". The title comes from PIC_NAME, and
        // the description from PIC_MEMO with eight non-breaking spaces in front to indent its
        // first line.
        int size = pricuterBrowserAdapter.getCount();
        // With no items nothing changes, and any exception below is swallowed.
        if (size > 0) {
            try {
                tvPageNum.setText(new StringBuilder().append(position + 1).append("/").append(size).toString());
                Object object = pricuterBrowserAdapter.getItem(position);
                if (object != null) {
                    tvPagetitle.setText(FieldHelp.getValueByField(object, "PIC_NAME"));
                    String intro = FieldHelp.getValueByField(object, "PIC_MEMO");
                    tvPageContent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + intro));
                    // Posted so the scroll runs after the new text is set; it moves by -scrollY,
                    // which brings the description back to its top.
                    tvPageContent.post(new Runnable() {

                        @Override
                        public void run() {
                            scroller.startScroll(0, tvPageContent.getScrollY(), 0, -tvPageContent.getScrollY());
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    protected void setAdapter(List<Object> alPhotos) {
        // A null or empty list changes nothing, so the default layout stays shown and the pager
        // stays as it was.
        if ((alPhotos != null) && (alPhotos.size() > 0)) {
            onTouchLayout.setVisibility(View.VISIBLE);
            prictureBrowseViewPager.setVisibility(View.VISIBLE);
            rlDefaultLayout.setVisibility(View.GONE);
            // The field map comes from the first element's class only, and the key found there is
            // then used to read every item.
            fieldMap = AnnotationFieldHelp.getFieldByAnnotation(alPhotos.get(0).getClass());
            pricuterBrowserAdapter.setFieldKey(fieldMap.get("SERVER_DOMAIN"));
            pricuterBrowserAdapter.setData(alPhotos);
            // Sets the labels for the first page directly, since no page change has happened yet.
            setShowNum(0);// 初始化
            llBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the adapter to release every bitmap it still holds when the activity is destroyed.
        pricuterBrowserAdapter.recycleAdapterBitmap();
    }

    /**
     * Adds a subclass view to the header bar at full width and its own height; the footer method
     * below does the same for the bottom bar.
     */
    protected void addViewheadview(View view) {
        llheadcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void addViewfootview(View view) {
        llbottomcontrol.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 隐藏和显示动画监听
     */
    public class AnimListener implements Animation.AnimationListener {

        /**
         * After an out animation the panels are set to GONE, so they stay hidden once the
         * animation stops drawing them.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isShowTitle) {
                if (llheadcontrol != null) {
                    llheadcontrol.setVisibility(View.GONE);
                }
                llBottomLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Before an in animation the panels are made VISIBLE, so the slide-in can be seen.
         */
        @Override
        public void onAnimationStart(Animation animation) {
            if (isShowTitle) {
                if (llheadcontrol != null) {
                    llheadcontrol.setVisibility(View.VISIBLE);
                }
                llBottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null when the item at that position can't be fetched or isn't a PhotoEntity, because
     * the exception is swallowed.
     */
    protected PhotoEntity getPhotoEntity(int position) {
        PhotoEntity photoEntity = null;
        try {
            photoEntity = (PhotoEntity)pricuterBrowserAdapter.getItem(position);
        }
        catch (Exception e) {
        }
        return photoEntity;
    }

    public void setHasAnimTitle(boolean hasAnimTitle) {
        this.hasAnimTitle = hasAnimTitle;
    }

}
