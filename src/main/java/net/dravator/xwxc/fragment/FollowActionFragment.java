/*
 * Shows the user's followed scenes in a pull-to-refresh list and opens a scene's detail screen
 * when an item is tapped. onCreateView finds the views and gives the asyncTaskLister loader to the
 * list view. onActivityCreated, which needs those views and a MainActivity host, builds the
 * adapter and wires up scrolling. Each page load runs doInBackground, which keeps the fetched list
 * and data model in the loader's own fields, then onPostExecute, which reads those fields to fill
 * the adapter or show the empty-state message.
 */
package net.dravator.xwxc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;

import java.util.List;

import net.dravator.xwxc.activity.MainActivity;
import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.adapter.FollowActionAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.anim.TitleExpandAnimation;
import net.dravator.xwxc.commen.IScrollEventListener;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.FollowListEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.file.SharedPreferencesBase;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;

public class FollowActionFragment extends Fragment implements FollowActionAdapter.OnFollowItemClickListener,FollowActionAdapter.OnNoActionClickListener{
	
	
	private UIRefreshListControlView uiNewsListView;
	private FollowActionAdapter followActionAdapter;
	
	private MainActivity mainActivity;
	private View view=null;
	private RelativeLayout rlnoactionlayout=null;
	private int type=0;
	private int screenWidth=0;
		/** 关注暂无数据展示布局 */
	 private RelativeLayout rlNotDataLayout;
	 /** 关注暂无数据文字 */
	 private TextView tvNotDataTxt;
	 /** 分割线 */
	 private View viewLine;
	
	/**
	 * init
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated with no parent, so no layout params from the container are applied to the root.
		view = inflater.inflate(R.layout.follow_action_fragment_layout, null);
		rlnoactionlayout=(RelativeLayout)view.findViewById(R.id.rlnoactionlayout);
		viewLine = view.findViewById(R.id.viewLine);
		uiNewsListView = (UIRefreshListControlView)view.findViewById(R.id.UINewsListView);
		// asyncTaskLister is set by a field initializer, so it already exists when the fragment is
		// built and is not null here.
		uiNewsListView.setAsyncTaskLister(asyncTaskLister);
		uiNewsListView.setIslocateFile(true);
		
		rlNotDataLayout = (RelativeLayout)view.findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView)view.findViewById(R.id.tvNotDataTxt);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This cast fails unless the host activity is MainActivity, and hideWarnLayout later posts
		// to this reference.
		mainActivity = (MainActivity) getActivity();
		// Each item is half of what is left after eight list margins: a 1080 px screen with a 10
		// px margin gives (1080 - 80) / 2 = 500 px, which is passed to the adapter.
		screenWidth = mainActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		// 每项宽度
		int width = (screenWidth - this.getActivity().getResources()
				.getDimensionPixelSize(R.dimen.list_margin) * 8) / 2;
		
		followActionAdapter = new FollowActionAdapter(mainActivity,width);
		followActionAdapter.setOnFollowItemClickListener(this);
		followActionAdapter.setOnNoActionListener(this);
		uiNewsListView.getListView().setAdapter(followActionAdapter);
		uiNewsListView.getListView().setFadingEdgeLength(0);
		uiNewsListView.getListView().setDivider(
				getResources().getDrawable(R.drawable.list_divider_line));
		uiNewsListView.getPullToRefreshListView().getListView()
				.setDividerHeight(
						2);
		uiNewsListView.getListView().setOnScrollListener(
				new ScrollListViewListener(UIApplication.application
						.getImageLoader()));

		new ListViewScrollListener(uiNewsListView
				.getPullToRefreshListView().getListView(),
				new IScrollEventListener(viewLine));
		
	}

	/**
	 * 下拉刷新
	 */
	public void headRefreshing() {
		 // Any exception is caught and dropped. Calling this offline before onCreateView has run
		 // hits a null rlNotDataLayout, and nothing is shown.
		 try {
	           if (UIApplication.application != null) {
	               if (UIApplication.application.isHasNetWork()) {
	                   if(null != uiNewsListView) {
	                       uiNewsListView.headRefreshing();
	                   }

	               } else {
	            	   // Offline, no request is made, and the empty-state layout and a toast
	            	   // report the network error instead.
	            	   rlNotDataLayout.setVisibility(View.VISIBLE);
	            	   tvNotDataTxt.setText(R.string.str_error_net);
	                   ToastView.showToast(R.string.network_error);
	               }
	           }
	       } catch (Exception e) {

	       }
	}
	
	/*
	 * 加载数据任务
	 */
	public RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		// Set by doInBackground only when a response arrives, so a failed request leaves the
		// previous model in place.
		private String dataModel="";

		@Override
		public void onProgressUpdate(Object value) {
		}

		@Override
		public void onPreExecute() {

		}

		// Shared with doInBackground. onPostExecute reads this field rather than its values
		// argument.
		private List<Object> dataList;

		@Override
		public void onPostExecute(
				List<Object> values,
				int page, boolean isRefresh) {
			// A non-empty page always fills the adapter. An empty or null page clears the list and
			// shows the empty state only on page 1, and later empty pages leave the list as it is.
			if (dataList != null && dataList.size() > 0) {
				rlNotDataLayout.setVisibility(View.GONE);
				
				followActionAdapter.setDataModel(dataModel);
				// For model "0" the banner is visible only while the application's action-anim
				// flag is set, and hideWarnLayout then clears that flag and schedules the banner's
				// collapse.
				if("0".equals(dataModel))
				{
					if(!UIApplication.getInstance().isActionAnimFlag())
					{
						rlnoactionlayout.setVisibility(View.GONE);
					}else{
						rlnoactionlayout.setVisibility(View.VISIBLE);
					}
					
					// On refresh the old rows are cleared first, then the page is passed to
					// setList with true.
					if (isRefresh) {
						followActionAdapter.clear();
					}
					followActionAdapter.setList(dataList, true);
					hideWarnLayout();
				}else{
					if (isRefresh) {
						followActionAdapter.clear();
					}
					followActionAdapter.setList(dataList, true);
				}
				
			} else if (page == 1) {
				followActionAdapter.clear();
				rlNotDataLayout.setVisibility(View.VISIBLE);
				if(UIApplication.application.isHasNetWork())
				{
					tvNotDataTxt.setText(R.string.str_no_follow_scene);
				}else{
					tvNotDataTxt.setText(R.string.str_error_net);
				}
			}
		}

		@Override
		public List<Object> doInBackground(int requstPage) {
			// The page number is sent as a string, so page 2 becomes "2".
			FollowListEntity followListEntity= WebResponse.getFollowDataList(""+requstPage);
			if(followListEntity!=null){
				dataModel=followListEntity.getDataModel();
				dataList = followListEntity.getData();
			}else{
				dataList =null;
			}
			return dataList;
		}

	};

	public void hideWarnLayout() {
		//展示后，自动隐藏
		if(UIApplication.getInstance().isActionAnimFlag())
		{
			// The flag is cleared before the thread starts, so later loads neither show the banner
			// again nor schedule a second collapse.
			UIApplication.getInstance().setActionAnimFlag(false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Waits two seconds off the UI thread. The view animation must then run on
						// the UI thread, which is why runOnUiThread is used.
						Thread.sleep(2000);
						if (mainActivity != null) {
							mainActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Tests the field type, not the type parameter of animateView,
									// and passes 1 to TitleExpandAnimation.
									if (type == 0)
										animateView(rlnoactionlayout,
												1, 1000);
								}
							});
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	private void animateView(View v, int type, long duration) {
		// Duration is in milliseconds, and hideWarnLayout passes 1000.
		Animation anim = new TitleExpandAnimation(v, type);
		anim.setDuration(duration);
		v.startAnimation(anim);
	}

	/**
	 * 关注点击
	 */
	@Override
	public void onFollowItemClick(SceneParentEntity sceneEntity) {
		if (sceneEntity != null) {
			String sceneId = sceneEntity.getId();
			String reportId = sceneEntity.getNsrId();
			// The key joins getUserId_2 and the scene id, so "u7" and "42" give "u7_42". It is
			// stored with the scene's NsrId as its value before the detail screen opens.
			String userId  = UIApplication.getInstance().getUserId_2() + "_" + sceneId;
			SharedPreferencesBase.getInstance(getActivity()).saveParams(userId,
					reportId);

			MainSceneDetailActivity.launcher(getActivity(), "0",sceneId,
					sceneEntity.getNsTitle(),sceneEntity.getNsImageUrl(), false);
		}
	}


	@Override
	public void onNoActionItemclick(Object entity) {
		if (entity != null) {
			// Throws ClassCastException for anything that is not a SceneParentEntity. Unlike
			// onFollowItemClick, nothing is saved before the launch.
			SceneParentEntity parentEntity = (SceneParentEntity) entity;
			String xcId = parentEntity.getId();
			String xcTitle = parentEntity.getNsTitle();
			MainSceneDetailActivity.launcher(
					getActivity(), "0",xcId,xcTitle,parentEntity.getNsImageUrl(), false);
			
		}	
	}
	

}
