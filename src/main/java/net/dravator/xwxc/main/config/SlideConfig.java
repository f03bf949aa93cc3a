/*
 * Builds and holds the Fragment lists that the app's swipe pages show, through one shared instance
 * from getIns. getFrames makes the three main pages (heat news, map and follow, in that order) and
 * keeps the heat news page for getHeatNewsFragment. getSceneFragments makes a scene detail page
 * followed by its comment page. Each builder replaces the stored list, so getFragments returns
 * whichever list was built last.
 */
package net.dravator.xwxc.main.config;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.amap.IFlagListener;
import net.dravator.xwxc.fragment.CommentFragment;
import net.dravator.xwxc.fragment.FollowActionFragment;
import net.dravator.xwxc.fragment.HeatNewsFragment;
import net.dravator.xwxc.fragment.MapUIFragment;
import net.dravator.xwxc.fragment.SceneDetailFragment;

/** 页面滑动集合配置 */
public class SlideConfig {

	static SlideConfig slideConfig = new SlideConfig();
	private List<Fragment> fragments = null;
	private HeatNewsFragment heatNewsFragment;

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
	}

	public static SlideConfig getIns() {
		return slideConfig;
	}

	/**
	 * 热点页面， 地图页面， 关注页面
	 */
	public List<Fragment> getFrames(IFlagListener flagListener) {
		List<Fragment> fragments = new ArrayList<Fragment>();
		heatNewsFragment = new HeatNewsFragment(0);
		fragments.add(heatNewsFragment);
		fragments.add(new MapUIFragment(flagListener));
		fragments.add(new FollowActionFragment());
		setFragments(fragments);
		return fragments;
	}

	/**
	 * Stays null until getFrames runs, and getSceneFragments leaves it unchanged.
	 */
	public HeatNewsFragment getHeatNewsFragment() {
		return heatNewsFragment;
	}

	/** 现场详情集合 */
	public List<Fragment> getSceneFragments(String myUserId, String nsrId,String title,String xcImgUrl) {
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new SceneDetailFragment(myUserId, nsrId,title,xcImgUrl));
		fragments.add(new CommentFragment(nsrId));
		setFragments(fragments);
		return fragments;
	}
}
