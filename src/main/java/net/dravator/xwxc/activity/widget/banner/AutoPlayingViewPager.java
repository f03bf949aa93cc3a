/*
 * Shows a list of scenes as an endlessly swiping banner with one indicator dot per scene, and can
 * advance it on a timer. Callers pass scenes to setScenes, then call initView to inflate the
 * layout, build the dots and attach the adapter, then optionally startAutoPlay. The timer task
 * increments currentPosition on a background thread and posts to a main-thread handler, which
 * moves the pager there. The adapter maps every page to a scene by position modulo sceneCount, and
 * the page listener writes the selected page back into currentPosition. Tapping a page opens a
 * different activity depending on the scene's type code.
 */
package net.dravator.xwxc.activity.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;

public class AutoPlayingViewPager extends FrameLayout {

	private Context context;
	private List<ImageView> dots;
	private List<SceneModel> scenes;
	private int sceneCount;
	/**
	 * Duration in milliseconds that ViewPagerScroller uses for every page scroll, replacing the
	 * duration ViewPager asks for; it is not the auto-play period.
	 */
	private int interval = 1000;
	/**
	 * Checked by AutoPlayTask on every tick; while false, ticks leave the pager where it is.
	 */
	private boolean autoPlaying = true;

	/**
	 * Time between auto-play ticks; the first tick comes one second after startAutoPlay.
	 */
	private static final int PLAY_PERIOD_SECONDS = 5;

	private ViewPager viewPager;
	/**
	 * Absolute pager index, not a scene index; the timer thread increments it, the handler reads
	 * it and onPageSelected overwrites it.
	 */
	private int currentPosition = 0;

	private LayoutInflater inflater;

	private ScheduledExecutorService executor;

	private OnPageItemClickListener pageItemClickListener;

	/**
	 * Built on the thread that creates the view, so messages sent from the timer thread run on
	 * that thread's looper; the message content is ignored and the pager simply jumps to
	 * currentPosition with a smooth scroll.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentPosition);
		}
	};

	public void setOnPageItemClickListener(OnPageItemClickListener pageItemClickListener) {
		this.pageItemClickListener = pageItemClickListener;
	}

	public interface OnPageItemClickListener {
		void onItemClick(int position, String sceneId);
	}

	public AutoPlayingViewPager(Context context) {
		this(context, null);
	}

	public AutoPlayingViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here; only the dot list is prepared, and the layout is inflated later
	 * by initView.
	 */
	public AutoPlayingViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initDots();
	}

	/**
	 * A null or empty list keeps the scenes already set. If none were ever set, scenes stays
	 * null and sceneCount is 0.
	 */
	public AutoPlayingViewPager setScenes(List<SceneModel> scenes) {
		if (scenes != null && !scenes.isEmpty()) {
			this.scenes = scenes;
		}
		// Recomputed on every call so it matches the kept list, e.g. an empty list after a
		// three-scene list leaves three scenes and sceneCount 3.
		this.sceneCount = this.scenes == null ? 0 : this.scenes.size();
		return this;
	}

	public AutoPlayingViewPager setInterval(int interval) {
		this.interval = interval;
		return this;
	}

	public void startAutoPlay() {
		// Each call creates a new executor and stores it in the field, so stopAutoPlay shuts down
		// only the one stored last.
		executor = Executors.newSingleThreadScheduledExecutor();
		executor.scheduleAtFixedRate(new AutoPlayTask(), 1, PLAY_PERIOD_SECONDS, TimeUnit.SECONDS);
	}

	public void stopAutoPlay() {
		if (executor != null) {
			// Shutdown stops further periodic runs of AutoPlayTask; the field keeps its reference.
			executor.shutdown();
		}
	}

	public boolean isAutoPlaying() {
		return executor != null;
	}

	private void initDots() {
		dots = new ArrayList<>();
	}

	@SuppressLint("InflateParams")
	public void initView() {
		// Must run after setScenes with a non-empty list; otherwise nothing is inflated and
		// viewPager stays null.
		if (scenes == null || scenes.isEmpty()) {
			return;
		}

		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_layout_slideshow, this, true);
		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		dotLayout.removeAllViews();
		for (int i = 0; i < sceneCount; i++) {
			// Dots start without an image; onPageSelected later assigns the white or gray
			// drawable.
			ImageView dotView = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are in pixels, not density-independent units.
			layoutParams.leftMargin = 12;
			dotLayout.addView(dotView, layoutParams);
			dots.add(dotView);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Needs viewPager from the line above, because the replacement scroller is installed into
		// that instance.
		setScrollerSpeed();
		viewPager.setFocusable(true);
		// Keeps two pages on each side alive, so nearby pages are not rebuilt by instantiateItem
		// on every swipe.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new BannerAdapter());
		PageChangeListener pageChangeListener = new PageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	private void setScrollerSpeed() {
		try {
			// Reaches ViewPager's private mScroller field by reflection so page changes use
			// ViewPagerScroller's fixed duration; if the field is missing or cannot be set, the
			// exception is only logged and the default scroll speed remains.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
			field.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
			LogUtil.logInfo(e.toString());
		} catch (IllegalArgumentException e) {
			LogUtil.logInfo(e.toString());
		} catch (IllegalAccessException e) {
			LogUtil.logInfo(e.toString());
		}
	}

	class ViewPagerScroller extends Scroller {

		public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public ViewPagerScroller(Context context) {
			super(context);
		}

		/**
		 * Ignores the requested duration and reads interval at each call, so both swipe settling
		 * and timer moves take interval milliseconds, and setInterval after initView still
		 * applies.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, interval);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, interval);
		}
	}

	private class AutoPlayTask implements Runnable {
		@Override
		public void run() {
			// Locks on the pager so concurrent ticks increment currentPosition one at a time.
			synchronized (viewPager) {
				if (autoPlaying) {
					// Example: at page 4 with 3 scenes, the tick sets 5 and the handler shows page
					// 5, which is scene 5 % 3 = 2.
					currentPosition++;
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case 2:
				break;
			case 0:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Storing the selected page lets the next timer tick continue from a page the user
			// swiped to.
			currentPosition = pos;
			// Maps the absolute page to a dot, e.g. page 8 with 3 scenes lights dot 2 and grays
			// dots 0 and 1.
			int newPosition = pos % sceneCount;
			for (int i = 0; i < dots.size(); i++) {
				if (i == newPosition) {
					dots.get(newPosition).setImageResource(R.drawable.white_small_point_corner_shape);
				} else {
					dots.get(i).setImageResource(R.drawable.gray_small_point_corner_shape);
				}
			}
		}
	}

	private class BannerAdapter extends PagerAdapter {
		public int getCount() {
			// A practically unbounded count makes swiping feel endless; instantiateItem folds each
			// index into a scene by modulo.
			return Integer.MAX_VALUE;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page view itself, as isViewFromObject assumes, so it can be
			// removed directly.
			container.removeView((View) object);
		}
		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// 新建页面
			View view = inflater.inflate(R.layout.item_fragment_hot_banner, null);
			ImageView bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
			TextView linkTitle = (TextView) view.findViewById(R.id.tvBannerLinkTitle);
			TextView title = (TextView) view.findViewById(R.id.tvBannerTitle);
			TextView reportNum = (TextView) view.findViewById(R.id.tvBannerReportNum);
			ImageView hotTag = (ImageView) view.findViewById(R.id.ivBannerHotTag);
			ImageView liveTag = (ImageView) view.findViewById(R.id.ivBannerLiveTag);
			ImageView videoTag = (ImageView) view.findViewById(R.id.ivBannerVideoTag);

			// Same modulo mapping as onPageSelected, so the page content and the lit dot always
			// name the same scene.
			final SceneModel scene = scenes.get(position % sceneCount);
			String nsType = scene.getNsType();
			// For this type code the page shows only linkTitle and the cover image; the tags,
			// report count and normal title are hidden.
			if (nsType.equals("1200003")) {
				if (bannerImage != null) {
					hotTag.setVisibility(GONE);
					liveTag.setVisibility(GONE);
					videoTag.setVisibility(GONE);
					reportNum.setVisibility(GONE);

					title.setVisibility(GONE);
					linkTitle.setVisibility(VISIBLE);
					linkTitle.setText(scene.getNsTitle());

					String nsImgUrl = scene.getNsImgUrl();
					if (!TextUtils.isEmpty(nsImgUrl)) {
						// In no-image mode the gray placeholder drawable is loaded instead of the
						// network cover.
						if(WZXCApplication.instance.isNoImageMode()) {
							Picasso.with(WZXCApplication.instance).load(R.drawable.iv_gray_default_banner).into(bannerImage);
						}else {
							// The URL comes from OssUrlBuilder given the stored path; the
							// placeholder shows until Picasso finishes loading.
							String imageUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(nsImgUrl);
							Picasso.with(WZXCApplication.instance).load(imageUrl)
							.placeholder(R.drawable.iv_gray_default_banner).into(bannerImage);
						}
					} else {
						Picasso.with(WZXCApplication.instance)
								.load(R.drawable.iv_gray_default_banner).into(bannerImage);
					}
				}
			} else {
				if (scene != null) {
					if (bannerImage != null) {
						title.setVisibility(VISIBLE);
						linkTitle.setVisibility(GONE);

						// Video scenes use the video cover image; others use the regular image,
						// and an empty regular image falls back to the long-picture placeholder
						// rather than the banner one.
						if (scene.getNsHasVod().equals("1")) {
							String nsVodUrlImg = scene.getNsVodUrlImg();
							if (!TextUtils.isEmpty(nsVodUrlImg)) {
								if(WZXCApplication.instance.isNoImageMode()) {
									Picasso.with(WZXCApplication.instance).load(R.drawable.iv_gray_default_banner).into(bannerImage);
								}else {
									String imageUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(nsVodUrlImg);
									Picasso.with(WZXCApplication.instance).load(imageUrl)
									.placeholder(R.drawable.iv_gray_default_banner).into(bannerImage);
								}

							} else {
								Picasso.with(WZXCApplication.instance)
										.load(R.drawable.iv_gray_default_banner).into(bannerImage);
							}
						}else{
							String nsImgUrl = scene.getNsImgUrl();
							if (!TextUtils.isEmpty(nsImgUrl)) {
								if(WZXCApplication.instance.isNoImageMode()) {
									Picasso.with(WZXCApplication.instance).load(R.drawable.iv_gray_default_banner).into(bannerImage);
								}else {
									String imageUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(nsImgUrl);
									Picasso.with(WZXCApplication.instance).load(imageUrl)
									.placeholder(R.drawable.iv_gray_default_banner).into(bannerImage);
								}

							} else {
								Picasso.with(WZXCApplication.instance)
										.load(R.drawable.iv_gray_position_long_pic).into(bannerImage);
							}
						}
						
						title.setText(scene.getNsTitle());
						// 报道条数
						if (scene.getReportCount() > 0) {
							// Positive counts are shown as they are; zero or a negative count both
							// display as 0.
							reportNum.setText(String.valueOf(scene.getReportCount()) + " 报道");
						} else {
							reportNum.setText("0 报道");
						}

						// 热门标签
						if (!TextUtils.isEmpty(scene.getNsHot()) && scene.getNsHot().equals("1")) {
							hotTag.setVisibility(View.VISIBLE);
						} else {
							hotTag.setVisibility(View.GONE);
						}

						// 是否直播或草稿标签
						if (!TextUtils.isEmpty(nsType) && nsType.equals("1200002")) {
							// liveTag is shown in both branches, with the draft drawable for this
							// type code and the live drawable for every other type.
							liveTag.setVisibility(View.VISIBLE);
							liveTag.setImageResource(R.drawable.iv_draft_tag);
						} else {
							liveTag.setVisibility(View.VISIBLE);
							liveTag.setImageResource(R.drawable.iv_live_tag);
						}

						// 是否有视频标签
						if (!TextUtils.isEmpty(scene.getNsHasVod()) && scene.getNsHasVod().equals("1")) {
							videoTag.setVisibility(View.VISIBLE);
						} else {
							videoTag.setVisibility(View.GONE);
						}
					}
				} else {
					if (bannerImage != null) {
						Picasso.with(WZXCApplication.instance).load(R.drawable.iv_gray_position_long_pic)
								.into(bannerImage);
					}
				}

			}
			// The listener captures this page's scene, so a tap opens the scene that was drawn on
			// it.
			bannerImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's context must be a BaseActivity, since each branch casts it to
					// call transitionForward after starting the activity.
					String nsType = scene.getNsType();
					if (nsType.equals("1200003")) {
						Intent intent = new Intent(context, ShareWebviewActivity.class);
						// The scene's htmlUrl is overwritten with a URL built from its id before
						// the scene is passed to the web view activity.
						scene.setHtmlUrl("https://app.example/wap/activityIndex.do?sceneId=" + scene.getId());
						intent.putExtra("sceneModel", scene);
						context.startActivity(intent);
						((BaseActivity) context).transitionForward();
					} else if (nsType.equals("1200002")) {
						String videoUrl = "";
						String videoImgUrl = "";
						String imgUrl = "";
						// Video scenes send the video URL and cover, with a bundled gray GIF when
						// the cover is empty; otherwise the image URL is sent only when
						// getNsHasImg is nonzero, and unused extras stay empty strings.
						if (scene.getNsHasVod().equals("1")) {
							videoUrl = scene.getNsVodUrl();
							videoImgUrl = scene.getNsVodUrlImg();
							if (TextUtils.isEmpty(videoImgUrl)) {
								videoImgUrl = "file:///android_asset/lazyload/grey.gif";
							}
						} else {
							if (scene.getNsHasImg() != 0) {
								imgUrl = scene.getNsImgUrl();
							}
						}
						Intent intent = new Intent(context, LongDraftWebViewActivity.class);
						intent.putExtra("videoUrl", videoUrl);
						intent.putExtra("videoImgUrl", videoImgUrl);
						intent.putExtra("imgUrl", imgUrl);
						intent.putExtra("content", scene.getNsNewsContent());
						intent.putExtra("title", scene.getNsTitle());
						intent.putExtra("releaseDate", scene.getReleaseDate());
						intent.putExtra("from", scene.getNsNewsSource());
						intent.putExtra("collectState", scene.getCollectionStates());
						intent.putExtra("sceneId", scene.getId());
						context.startActivity(intent);
						((BaseActivity) context).transitionForward();
					} else {
						LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
						// Logged-out users are passed on as userId "0".
						String userId = "0";
						if(null != loginModel) {
							userId = String.valueOf(loginModel.getId());
						}
						Intent intent = new Intent(context, SceneDetailActivity.class);
						intent.putExtra("userId", userId);
						intent.putExtra("sceneId", scene.getId());
						context.startActivity(intent);
						((BaseActivity) context).transitionForward();
					}
				}
			});
			// The page must be added to the container and returned so destroyItem and
			// isViewFromObject can find it later.
			container.addView(view);
			return view;
		}
	}
}
