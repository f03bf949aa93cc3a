package net.dravator.xwxc.navigation;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-run guide: a few pages to swipe through, the last with a button that closes the guide.
 * Showing the view starts again at the first page; close() hides it and tells the
 * IIntroFinshListener.
 */
public class NavigationView extends FrameLayout {

	public interface IIntroFinshListener {
		public void introFinsh();
	}

	private static final String[] PAGE_TEXTS = { "热点\n最新的新鲜事现场", "周边\n在地图上看身边的现场", "关注\n关注的现场有新内容时提醒你" };
	private static final int[] PAGE_COLORS = { Color.parseColor("#B50200"), Color.parseColor("#1E6FB8"),
			Color.parseColor("#2E8B57") };

	private ViewPager viewPager;
	private IIntroFinshListener introFinshListener;

	public NavigationView(Context context) {
		this(context, null);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new IntroAdapter());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The guide takes all touches while it is shown.
		setClickable(true);
	}

	public void setIntroFinshListener(IIntroFinshListener introFinshListener) {
		this.introFinshListener = introFinshListener;
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility == VISIBLE && getVisibility() != VISIBLE && viewPager != null) {
			viewPager.setCurrentItem(0, false);
		}
		super.setVisibility(visibility);
	}

	public void close() {
		setVisibility(GONE);
		if (introFinshListener != null) {
			introFinshListener.introFinsh();
		}
	}

	private class IntroAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return PAGE_TEXTS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = container.getContext();
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			page.setBackgroundColor(PAGE_COLORS[position]);
			TextView text = new TextView(context);
			text.setText(PAGE_TEXTS[position]);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			text.setGravity(Gravity.CENTER);
			page.addView(text);
			if (position == PAGE_TEXTS.length - 1) {
				Button enter = new Button(context);
				enter.setText("进入");
				enter.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) (32 * context.getResources().getDisplayMetrics().density);
				page.addView(enter, params);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
