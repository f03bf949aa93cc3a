/*
 * Shows the reports of one live scene in a pull-to-refresh list, loads them page by page through a
 * web task listener, and lets the user copy, share, play or open each report. The host activity
 * must be a MainSceneDetailActivity, because init casts it and the fragment uses it for the
 * loading state, sharing and launching other screens. The first load also reads
 * getSceneDetailCache for nsrId before the page request, guarded by isLoadLocationFlag, which
 * stays set until a non-null scene reaches onProgressUpdate. Sharing stores the chosen report and
 * its share count in fields, and a successful ShareAyncTask result raises that count and writes it
 * back into the list.
 */
package net.dravator.xwxc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.PhotoListActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.ReportDetailActivity;
import net.dravator.xwxc.adapter.SceneLiveAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;
import net.dravator.xwxc.asynctask.ShareAyncTask;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PopupWindowTools;
import net.dravator.xwxc.entity.SceneEntity;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.web.JsonParse;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;

/**
 * 现场直播回复列表
 */
public class SceneDetailFragment extends Fragment implements View.OnClickListener,
        SceneLiveAdapter.IItemClickListener, SceneLiveAdapter.ISceneTouchListener,OnCallbackResultListener {

	/**
	 * Created in init and holds SceneReposrtListEntity rows; every row lookup in this class casts
	 * its items to that type.
	 */
	private SceneLiveAdapter sceneAdapter = null;

	private MainSceneDetailActivity sceneDetailActivity;
	private SceneEntity sceneEntity = null;
	private SceneReposrtListEntity itemSceneEntity = null;

	/**
	 * While true, onPreExecute shows the loading view and doInBackground also passes the
	 * getSceneDetailCache scene to updateUI; onProgressUpdate clears it once it sees a non-null
	 * scene.
	 */
	private boolean isLoadLocationFlag = true;

	/**
	 * Overwritten from the arguments in onCreateView whenever arguments exist, so a key missing
	 * from the bundle leaves it null rather than "0".
	 */
	private String myUserId = "0";

	private String nsrId = "";

	private String title = "";

	// 分享参数
	private String shortUrl = "";
	/**
	 * Text that the copy icon puts on the clipboard; ontouch fills it from the touched row's title
	 * or full content.
	 */
	private String copyContent;

    private RelativeLayout rlNotDataLayout;
    private TextView tvNotDataTxt;
    private View popWindow;
    private ImageView ivCopy;
    
    /**
     * First image address of the last touched or shared report, or an empty string; written only
     * by getImgUrl.
     */
    private String imgUrl = "";
    
    private String xcImgUrl = "";
    
    //分享成功后返回的数量+1
    private int shareCount = 0;
    
    /**
     * Report being shared; synShare sends it and onPostResult updates its share number.
     */
    private SceneReposrtListEntity reposrtListEntity;
    private ClipboardManager cmb = null;

	private PopupWindowTools popupWindowTools = null;

	/**
	 * Fragments re-created by the system use this constructor. Their fields come back from the
	 * arguments in onCreateView.
	 */
	public SceneDetailFragment(){}
	
	/**
	 * Stores the values both in fields and in the arguments bundle, so an instance re-created
	 * through the no-argument constructor gets the same values back in onCreateView.
	 */
	public SceneDetailFragment(String myUserId, String nsrId,
			String title,String xcImgUrl) {
		this.myUserId = myUserId;
		this.nsrId = nsrId;
		this.title = title;
		this.xcImgUrl = xcImgUrl;
		Bundle args = new Bundle();
		args.putString("myUserId", myUserId);
		args.putString("nsrId", nsrId);
		args.putString("title", title);
		args.putString("xcImgUrl", xcImgUrl);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			myUserId = args.getString("myUserId");
			nsrId = args.getString("nsrId");
			title = args.getString("title");
			xcImgUrl = args.getString("xcImgUrl");
		}
		View view = inflater.inflate(R.layout.pullrefresh_list_layout, null);
		initWidget(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		// Runs after init so that the adapter and the task listener are attached before the head
		// refresh.
		pullToRefreshListView.headRefreshing();
	}
	
	/**
	 * Writes new like, comment and share counts into the row at position and redraws the list;
	 * position must be a valid index into the adapter's list. Example: shareCount 5 is stored as
	 * the string "5".
	 */
	public void updateSceneData(String nsrGoods,String nsrComments,int shareCount,int position){
        SceneReposrtListEntity sceneReposrtListEntity = (SceneReposrtListEntity) sceneAdapter.getAlObjects().get(position);
        sceneReposrtListEntity.setNsrCommNum(nsrComments);
        sceneReposrtListEntity.setNsrGoodNum(nsrGoods);
        sceneReposrtListEntity.setNsrShareNum(shareCount+"");
        sceneAdapter.notifyDataSetChanged();
	}

	private void init() {
		sceneDetailActivity = (MainSceneDetailActivity) getActivity();
		cmb = (ClipboardManager)sceneDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
		sceneAdapter = new SceneLiveAdapter(sceneDetailActivity);
		sceneAdapter.setTouchListener(this);
		sceneAdapter.setItemClickListener(this);
       
		pullToRefreshListView.getListView().setAdapter(sceneAdapter);

		ScrollListViewListener stopListViewListener = new ScrollListViewListener(
				UIApplication.application.getImageLoader());
		pullToRefreshListView.getPullToRefreshListView().getListView()
				.setOnScrollListener(stopListViewListener);

		pullToRefreshListView.setAsyncTaskLister(asyncTaskLister);
		pullToRefreshListView.setIslocateFile(true);
		// No reference is kept; the list view and the IScrollListenerEvent callbacks are handed to
		// its constructor.
		new ListViewScrollListener(
				pullToRefreshListView.getPullToRefreshListView().getListView(),
				new IScrollListenerEvent());
		
		// Popup holding the copy icon; ontouch shows it at the touch point and onClick dismisses
		// it after copying.
		popWindow = LayoutInflater.from(sceneDetailActivity).inflate(R.layout.scene_news_copy_layout, null);
		ivCopy = (ImageView) popWindow.findViewById(R.id.ivCopy);
		ivCopy.setOnClickListener(this);
		popupWindowTools = new PopupWindowTools(sceneDetailActivity, popWindow);
	}

	/**
	 * Gives the activity's background view the scene colour while the first row is at the top, and
	 * makes it transparent once the list scrolls past it. Example: firstVisibleItem 0 gives
	 * scene_bg_color and 3 gives all_transparent.
	 */
	public class IScrollListenerEvent implements
			ListViewScrollListener.IScrollListener {

		@Override
		public void scroll(boolean istrue) {

		}

		@Override
		public void scrollVisible(int firstVisibleItem) {
			if(sceneDetailActivity!= null && sceneDetailActivity.getViewbg()!=null){
				int colorId = 0;
				if (firstVisibleItem <= 0) {
					colorId = R.color.scene_bg_color;
				} else {
					colorId = R.color.all_transparent;
				}
				sceneDetailActivity.getViewbg().setBackgroundResource(colorId);
			}
		}
	}

	/**
	 * Only looks up views, so it must run before init, which uses pullToRefreshListView.
	 */
	public void initWidget(View view) {
        rlNotDataLayout = (RelativeLayout) view.findViewById(R.id.rlNotDataLayout);
        tvNotDataTxt = (TextView) view.findViewById(R.id.tvNotDataTxt);
		pullToRefreshListView = (UIRefreshListControlView) view
				.findViewById(R.id.UINewsListView);
	}

	private UIRefreshListControlView pullToRefreshListView = null;

	/**
	 * Load callbacks for the list: onPreExecute disables the activity's views, doInBackground
	 * fetches one page of reports, onProgressUpdate hands a scene to the activity, and
	 * onPostExecute fills the adapter or shows the empty view.
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {
			SceneEntity sceneEntity = (SceneEntity) object;
			// The activity receives each scene here, including null, before the flag is checked.
			sceneDetailActivity.setSceneEntity(sceneEntity);
			// 加载位置报道列表
			if (isLoadLocationFlag && sceneEntity != null) {
				List<Object> locationdatalist = sceneEntity.getReportList();
				// Only a non-empty report list replaces the rows, but the flag is cleared either
				// way, so later progress updates never reset the list here.
				if (locationdatalist != null && locationdatalist.size() > 0) {
					sceneAdapter.setList(locationdatalist, true);
				}
				isLoadLocationFlag = false;
			}
		}

		@Override
		public void onPreExecute() {
			sceneDetailActivity.enableView(false);
			if (isLoadLocationFlag) {
				sceneDetailActivity.showLoading();
			}
		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			// 加载位置报道
			if (isLoadLocationFlag) {
				// On the first load the scene for nsrId is passed to updateUI before the page
				// request, so it can reach the UI before the network answer.
				sceneEntity = (SceneEntity) WebResponse
						.getSceneDetailCache(nsrId);
				pullToRefreshListView.updateUI(sceneEntity);
			}
			// The page number goes out as a string; the parsed rows are stored as the scene's
			// report list before updateUI, and null is returned when the response or its data is
			// empty.
			sceneEntity = (SceneEntity) WebResponse.getLiveReport(myUserId,
					currentPage + "", nsrId);
			List<Object> list = null;
			if (sceneEntity != null) {
				if (!TextUtils.isEmpty(sceneEntity.getData())) {
					list = JsonParse.getJsonParse().parseWebDataToList("data",
							sceneEntity.getData(),
							SceneReposrtListEntity.class);
					sceneEntity.setReportList(list);
				}
				pullToRefreshListView.updateUI(sceneEntity);
			}
			return list;
		}

		@Override
		public void onPostExecute(List<Object> t, int currPageNum,
				boolean isRefresh) {
			// A refresh with rows clears the old rows and hides the empty view, and any page with
			// rows is appended. An empty result shows the empty view only on page 1 while the list
			// has no rows, using the no-content or no-network text. Example: an empty page 3
			// leaves the list unchanged.
			if (t != null && t.size() > 0) {
				if (isRefresh) {
					sceneAdapter.clear();
                    rlNotDataLayout.setVisibility(View.GONE);
				}
				sceneAdapter.setList(t, true);
			} else {
				if (currPageNum == 1
						&& sceneAdapter.getAlObjects().size() < 1) {
                    rlNotDataLayout.setVisibility(View.VISIBLE);
                    if(UIApplication.getInstance().isHasNetWork()){
                        tvNotDataTxt.setText(R.string.str_search_no_content);
                    }else{
                        tvNotDataTxt.setText(R.string.str_error_net);
                    }
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivCopy:
			// Copies the text of the last touched row, then closes the popup.
			cmb.setText(copyContent);
			popupWindowTools.dismissQuickActionBar();
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the first row of the list, or null when the adapter has not been created yet or has
	 * no rows.
	 */
	public SceneReposrtListEntity getShareContent() {
		SceneReposrtListEntity resportListEntity = null;
		if (sceneAdapter != null && sceneAdapter.getAlObjects() != null
				&& sceneAdapter.getAlObjects().size() > 0) {
			resportListEntity = (SceneReposrtListEntity) sceneAdapter.getAlObjects().get(0);
		}
		return resportListEntity;
	}

	@Override
	public void onclickImage(String indexUrl, String imageurl) {
		PhotoListActivity.launcher(sceneDetailActivity, indexUrl, imageurl);
	}

	@Override
	public void onclickvideo(String videourl) {
		// Null or empty URLs open nothing; the fragment title is passed to the player.
		if (!TextUtils.isEmpty(videourl)) {
			XhMmMediaPlayerActivity.luncher(sceneDetailActivity, videourl,
					title);
		}
	}

	public CallbackConfig.ICallbackListener getShareListener() {
		return shareCallbackListener;
	}

	CallbackConfig.ICallbackListener shareCallbackListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// Only result code 200 counts as success; WEIXIN and WEIXIN_CIRCLE shares are not sent
			// through synShare, and nothing is sent while no report has been chosen.
			if (eCode == 200) {
				if(reposrtListEntity != null && !SHARE_MEDIA.WEIXIN.equals(platform) && ! SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform))
				    synShare(platform);
			}
		}
	};

	/**
	 * Sends the chosen report, the platform and shortUrl through ShareAyncTask, whose result comes
	 * back to onPostResult on this fragment.
	 */
	public void synShare(SHARE_MEDIA platform) {
		ShareAyncTask shareAyncTask = new ShareAyncTask(reposrtListEntity,platform,shortUrl);
		shareAyncTask.setResultListener(this);
		shareAyncTask.execute();
	}
	

	/***
	 * 长按显示复制菜单
	 */
	@Override
	public void ontouch(View view, MotionEvent motionEvent, int position) {
		// position indexes the adapter, and the row's first image also goes into imgUrl. If the
		// touched view is neither the details area nor the full message, copyContent keeps its
		// previous value.
		itemSceneEntity = (SceneReposrtListEntity) sceneAdapter.getItem(position);
		if (view.getId() == R.id.rayShowDetails) {
			copyContent = itemSceneEntity.getNewsTitle();
		} else if (view.getId() == R.id.tvshowdetailmsgfull) {
			copyContent = itemSceneEntity.getNsrContent();
		}
		getImgUrl(itemSceneEntity.getNsrImgUrl());
		popupWindowTools.show(motionEvent, popWindow);
	}
	
	/**
	 * Keeps only the first address from AddressUtil.splitSceneImgAddress, and falls back to an
	 * empty string when that returns null or an empty array.
	 */
	public void getImgUrl(String imgUrls){
		String[] imgs = AddressUtil.splitSceneImgAddress(imgUrls);
		if (imgs != null && imgs.length > 0) {
			imgUrl = imgs[0];
		} else {
			imgUrl = "";
		}
	}
	
	public void setReposrtListEntity(SceneReposrtListEntity reposrtListEntity){
		this.reposrtListEntity = reposrtListEntity;
	}

	/**
	 * Remembers the report and its current share count for onPostResult, then opens the activity's
	 * share UI. An empty share number counts as 0, and a non-numeric one makes Integer.parseInt
	 * throw.
	 */
	@Override
	public void shareReport(SceneReposrtListEntity sceneEntity) {
		if(sceneEntity != null){
			reposrtListEntity = sceneEntity;
			shareCount = Integer.parseInt(TextUtils.isEmpty(reposrtListEntity.getNsrShareNum()) ? "0"
					: reposrtListEntity.getNsrShareNum());
			getImgUrl(sceneEntity.getNsrImgUrl());
			//是否是视频
			String nsrVodImgUrl = sceneEntity.getNsrVodImgUrl();
			// NsrHasVod must be exactly "1" to count as a video; a video report that has an image
			// uses its first image in place of the video thumbnail.
			boolean isVideo = "1".equals(sceneEntity.getNsrHasVod()) ? true : false;
			if(!TextUtils.isEmpty(imgUrl) && isVideo){
				nsrVodImgUrl = imgUrl;
			}
			// Kept in the field because synShare sends it after the share completes.
			shortUrl = sceneEntity.getNsWxShareUrl();
			sceneDetailActivity.getShareUtil().share(false, title, sceneEntity.getNsRemark(), sceneEntity.getNsShareTextMin(), sceneEntity.getNsShareTextMax(), shortUrl,
					imgUrl, isVideo, nsrVodImgUrl,xcImgUrl);
		}
	}

	/**
	 * Opens the detail screen with the report ids, its share count (an empty value counts as 0)
	 * and the row position.
	 */
	@Override
	public void goReportDetail(SceneReposrtListEntity reportEntity,boolean fromComment,int position) {
        String shareCountStr = reportEntity.getNsrShareNum();
        if(TextUtils.isEmpty(shareCountStr)){
        		shareCountStr = "0";	
        	}
        int sharecount = Integer.parseInt(shareCountStr);
		ReportDetailActivity.launcher(sceneDetailActivity,fromComment,reportEntity.getNsId(),reportEntity.getId(),title,reportEntity.getNsWxShareUrl(),xcImgUrl,sharecount,position,sceneDetailActivity.getNsRemarks());
	}
	
	/**
	 * Resets the activity's share status on every result. On success it raises the stored count
	 * and redraws the list. Example: a share number of "4" becomes "5".
	 */
	@Override
	public void onPostResult(boolean result, Object object) {
		sceneDetailActivity.resetWeixinStatus();
		if(result && reposrtListEntity != null){
			System.out.println("调用接口成功");
			shareCount ++;
			reposrtListEntity.setNsrShareNum(shareCount+"");
			sceneAdapter.notifyDataSetChanged();
		}else{
			System.out.println("调用接口失败");
		}
		
	}

}
