/*
 * Shows the hot-news feed as a pull-to-refresh list, with a header above it that holds one
 * recommended story and an advert banner. The refresh control calls the listener's doInBackground
 * for each page. Page 1's first entity goes to the header through the control's updateUI, and the
 * rest of the page goes to the adapter in onPostExecute. LoadBannerTask runs separately and fills
 * the banner. The banner task and the recommended story both decide whether the header is visible,
 * and they coordinate through the showHeadView flag. A tap on a story opens the long-draft screen
 * when its nsType is "1200002" and the scene detail screen otherwise.
 */
package net.dravator.xwxc.fragment;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.listviewrefresh.XListView;

import java.util.List;

import net.dravator.xwxc.activity.AboutDetailActivity;
import net.dravator.xwxc.activity.LongDraftActivity;
import net.dravator.xwxc.activity.MainActivity;
import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.adapter.NewsListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.IScrollEventListener;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.AdverticeEntity;
import net.dravator.xwxc.entity.SceneChildListEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.upload.pool.UploadResultBroadCast;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.util.NickNameUtil;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ListViewScrollListener;

public class HeatNewsFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener{

	private int index = -1; 
	
	private XListView listView;
	private UIRefreshListControlView UINewsListView;
	private NewsListAdapter newsListAdapter;
	
	
	private MainActivity mainActivity;
	
	
	private ImageView ivRecommendImg,ivReportImg,ivUserHead,ivLongDraft;
	private RelativeLayout llhasrecommend_layout = null;
	private View recommendNewsView = null;
	private RelativeLayout rlNotDataLayout = null;
	private TextView tvNotDataTxt = null;
	private ImageView ivNotDataIcon = null;
	
	/**
	 * Starts true and is cleared by the first doInBackground, so cached hot news is pushed to the
	 * list only once per fragment instance.
	 */
	private boolean isLoadLocationFlag = true;
	/**
	 * Set true by whichever source first shows the header, either the recommended story or the
	 * banner, and never reset. A later empty result from the other source therefore cannot hide a
	 * header that is already in use.
	 */
	private boolean showHeadView = false;
	private TextView tvNewsTitle,tvReportNum,tvNewsIntro,tvNewReportContent,tvUserName,tvLongUserName,tvReportTime;
	private ImageView ivItemMark;
	private View viewLine;
	private RelativeLayout rlReportNews,rlReportImg,rlReportBanner;
	private ImageView ivhasvod,ivcloseBanner,ivshowBanner;


	private UploadErrorMsgView uploadErrorMsgView;
	/**
	 * Filled by LoadBannerTask. While bannerUrl is empty, tapping the banner does nothing.
	 */
	private String bannerTitle="",bannerUrl="";

	
	public HeatNewsFragment() {
		super();
	}

	public HeatNewsFragment(int index) {
		super();
		this.index = index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		View view = inflater.inflate(R.layout.headnews_pullrefresh_list_layout, null);
		UINewsListView = (UIRefreshListControlView)view.findViewById(R.id.UINewsListView);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		UINewsListView.setIslocateFile(true);
		viewLine = view.findViewById(R.id.viewLine);
		listView = UINewsListView.getListView();
		rlNotDataLayout = (RelativeLayout)view.findViewById(R.id.rlNotDataLayout);
		rlNotDataLayout.setOnClickListener(this);
		ivNotDataIcon = (ImageView)rlNotDataLayout.findViewById(R.id.ivNotDataIcon);
		ivNotDataIcon.setVisibility(View.GONE);
		tvNotDataTxt = (TextView)rlNotDataLayout.findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_click_screen);
		uploadErrorMsgView = (UploadErrorMsgView) view.findViewById(R.id.uploadErrorView);
		// init must run after listView is taken from the refresh control, because it attaches the
		// header and the adapter to that list.
		init();
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The banner is fetched once per activity creation, after onCreateView has built the
		// banner views that onPostExecute changes.
		new LoadBannerTask().execute();
		
	}
	
	/**
	 * The banner container and its close button are always shown or hidden together.
	 */
	private void showAdv(int visibity){
		rlReportBanner.setVisibility(visibity);
		ivcloseBanner.setVisibility(visibity);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// On each resume, a pending upload failure is checked and a callback is registered that
		// reveals the error view when a later upload reports failure.
		uploadErrorMsgView.checkHasUploadError(mainActivity);
		mainActivity.setUploadResult(new UploadResultBroadCast.IUploadResult() {
			
			@Override
			public void result(boolean isSuccess,String draftId) {
				if(!isSuccess){
					uploadErrorMsgView.visible();
				}
				
			}
		});
		// Reloads only when the adapter is empty, so returning to a filled list keeps its content
		// and scroll position.
		headRefreshing();
	}

	
	public void init(){
		// mainActivity must be assigned before addHeadView, which silently does nothing while it
		// is null.
		mainActivity =(MainActivity) getActivity();
        addHeadView();
		newsListAdapter = new NewsListAdapter(mainActivity); 
		listView.setOnItemClickListener(this);
		listView.setDivider(getResources().getDrawable(R.drawable.list_divider_line));
		listView.setDividerHeight(2);
		listView.setAdapter(newsListAdapter);
		new ListViewScrollListener(listView, new IScrollEventListener(viewLine));
	}
	
	public void normalHeadView(){
		UINewsListView.getListView().normalHeadView();
	}
	/**
	 * Inflates the header layout once and caches every view that setDataRecommendNews and
	 * LoadBannerTask later fill. The same header holds both the banner and the recommended story.
	 */
	public void addHeadView(){
		if(mainActivity!=null){
			recommendNewsView = mainActivity.getLayoutInflater().inflate(R.layout.news_recommend_layout, null);
			rlReportBanner = (RelativeLayout) recommendNewsView.findViewById(R.id.ray_banner_img);
			rlReportBanner.setOnClickListener(new OnClickInBanner());
			ivcloseBanner = (ImageView) recommendNewsView.findViewById(R.id.img_banner_close);
			ivcloseBanner.setOnClickListener(new OnClickInBanner());
			ivshowBanner = (ImageView) recommendNewsView.findViewById(R.id.img_banner);
			rlReportNews = (RelativeLayout) recommendNewsView.findViewById(R.id.ray_heat_news);
			rlReportImg = (RelativeLayout) recommendNewsView.findViewById(R.id.rlReportImg);
			ivhasvod = (ImageView) recommendNewsView.findViewById(R.id.ivhasvod);
			llhasrecommend_layout = (RelativeLayout) recommendNewsView.findViewById(R.id.llhasrecommend_layout);
			tvNewsTitle = (TextView) recommendNewsView.findViewById(R.id.tvRecommendTitle);
			tvReportNum = (TextView) recommendNewsView.findViewById(R.id.tvRecommendReportNum);
			tvNewsIntro = (TextView) recommendNewsView.findViewById(R.id.tvRecommedIntro);
			tvNewReportContent = (TextView) recommendNewsView.findViewById(R.id.tvNewReportContent);
			tvUserName = (TextView) recommendNewsView.findViewById(R.id.tvUserName);
			tvLongUserName = (TextView) recommendNewsView.findViewById(R.id.tvLongUserName);
			tvReportTime = (TextView) recommendNewsView.findViewById(R.id.tvReportTime);
			ivItemMark = (ImageView) recommendNewsView.findViewById(R.id.ivItemMark);
			ivUserHead = (ImageView) recommendNewsView.findViewById(R.id.ivUserHead);
			ivLongDraft = (ImageView) recommendNewsView.findViewById(R.id.ivLongDraft);
			ivRecommendImg = (ImageView) recommendNewsView.findViewById(R.id.ivRecommendImg);
			ivReportImg = (ImageView) recommendNewsView.findViewById(R.id.ivReportImg);
			listView.addXHeadView(recommendNewsView, false);
		}
		
	}
	
	
	/**
	 * A null object hides only the story block, and it hides the whole header only if the banner
	 * has not already shown it. Any non-null object is cast to SceneParentEntity, so any other
	 * type throws here.
	 */
	public void setDataRecommendNews(Object object){
		if(object==null){
			rlReportNews.setVisibility(View.GONE);
			if(!showHeadView){
				listView.hideHeadView();
			}
		}else{
			final SceneParentEntity newsListEntity = (SceneParentEntity) object;
			if(newsListEntity!=null){
				final String nsType = newsListEntity.getNsType();
				rlReportNews.setVisibility(View.VISIBLE);
				ivItemMark.setImageResource(R.drawable.news_item_mark);
				if(!showHeadView){
					listView.showHeadView();
					showHeadView = true;
				}
				// Replaces the header's click handler on each call, so a tap always opens the
				// story most recently bound.
				recommendNewsView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if("1200002".equals(newsListEntity.getNsType())){
							LongDraftActivity.launcher(mainActivity, newsListEntity.getId(), newsListEntity.getNsImageUrl());
						}else{
							MainSceneDetailActivity.launcher(mainActivity, "0",newsListEntity.getId(), newsListEntity.getNsTitle(),newsListEntity.getNsImageUrl(), false);
						}
					}
				});
				final SceneChildListEntity childListEntity ;
				// Only the first report of the story is previewed. A missing or empty report list
				// hides the preview block.
				if(newsListEntity.getNsReports()!=null&&newsListEntity.getNsReports().size()>0){
					childListEntity = (SceneChildListEntity) newsListEntity.getNsReports().get(0);
				}else{
					childListEntity = null;
				}
				if(childListEntity!=null){
					llhasrecommend_layout.setVisibility(View.VISIBLE);
					llhasrecommend_layout.setBackgroundResource(R.drawable.report_bg);
					tvNewReportContent.setText(childListEntity.getNsrContent());
					NickNameUtil.nickName(childListEntity.getUiName(), tvUserName, tvLongUserName);
					tvReportTime.setText(childListEntity.getCreateDate());
					String reportImgUrl = childListEntity.getNsrImageUrl();
					// The report image appears only when its URL is non-empty and nsrHasImg is
					// exactly "1". The play icon is hidden only for nsrHasVod "0", so null or any
					// other value shows it.
					if(!TextUtils.isEmpty(reportImgUrl)&&"1".equals(childListEntity.getNsrHasImg())){
						if("0".equals(childListEntity.getNsrHasVod())){
							ivhasvod.setVisibility(View.GONE);
						}else{
							ivhasvod.setVisibility(View.VISIBLE);
							ivhasvod.setImageResource(R.drawable.ic_video_play);
						}
						rlReportImg.setVisibility(View.VISIBLE);
						ivReportImg.setVisibility(View.VISIBLE);
						UIApplication.getInstance().displayImage(ivReportImg, reportImgUrl,R.drawable.right_icon_default);
					}else{
						rlReportImg.setVisibility(View.GONE);
						ivhasvod.setVisibility(View.GONE);
						ivReportImg.setVisibility(View.GONE);
					}
					reportImgUrl = childListEntity.getUiHeadImage();
			        if(!TextUtils.isEmpty(reportImgUrl)){
			        	UIApplication.getInstance().displayImage(ivUserHead, reportImgUrl,R.drawable.report_head_img_default);
					}else{
						ivUserHead.setImageResource(R.drawable.report_head_img_default);
					}
					
			        // The avatar opens the author's profile only when the report has a user name.
			        // Otherwise the avatar is made non-clickable.
			        if(!TextUtils.isEmpty(childListEntity.getUiName())){
			        	ivUserHead.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LookUserInfoSkip.userinfoSkip(mainActivity, childListEntity.getCreateUser());
							}
						});
			        }else{
			        	ivUserHead.setClickable(false);
			        }
				
				}else{
					llhasrecommend_layout.setVisibility(View.GONE);
				}
				tvNewsTitle.setText(TextFilter.stringFilter(newsListEntity.getNsTitle()));
				// Long drafts use INVISIBLE rather than GONE for the report count, so the count's
				// space stays in the layout while the long-draft badge is shown.
				if("1200002".equals(nsType)){
					tvReportNum.setVisibility(View.INVISIBLE);
					ivLongDraft.setVisibility(View.VISIBLE);
					ivLongDraft.setImageResource(R.drawable.ic_long_draft);
				}else{
					ivLongDraft.setVisibility(View.GONE);
					tvReportNum.setVisibility(View.VISIBLE);
					this.showCommentIcon();
					tvReportNum.setText(newsListEntity.getReports());
				}
				tvNewsIntro.setText(TextFilter.stringFilter(newsListEntity.getNsIntro()));
				String reportImgUrl = newsListEntity.getNsImageUrl();
				if(!TextUtils.isEmpty(reportImgUrl)){
					UIApplication.getInstance().displayImage(ivRecommendImg,reportImgUrl,R.drawable.main_recomment_default);
				}else{
					ivRecommendImg.setImageResource(R.drawable.main_recomment_default);
				}
			}
		}
	}
	/**
	 * setCompoundDrawables draws with the bounds the drawable already has, so the bounds are set
	 * to its minimum size first or the icon would not appear.
	 */
	private void showCommentIcon(){
		Drawable drawable = mainActivity.getResources().getDrawable(R.drawable.report_num_gray);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tvReportNum.setCompoundDrawables(drawable, null, null, null);
	}
	
	
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		
		// Item count of the page last fetched. It is written in doInBackground and read in
		// onPostExecute to decide whether anything arrived.
		private int size = 0;
		
		@Override
		public void onProgressUpdate(Object object) {
			// A single entity only fills the header. A list, which comes from the cache in the
			// shown code, sends its first item to the header and the remaining items to the
			// adapter. For example, 11 cached items give 1 header story and 10 rows. An empty list
			// would throw at get(0), but the cache is passed only when it is non-empty.
			if(object instanceof SceneParentEntity){
				setDataRecommendNews(object);
			}else{
				List<Object> list = (List<Object>) object;
				Object firstObject = list.get(0);
				setDataRecommendNews(firstObject);
				list.remove(0);
				newsListAdapter.setList(list, true);
			}
		}
		
		@Override
		public void onPreExecute() {
		}
		
		@Override
		public List<Object> doInBackground(int currentPage) {
			if(isLoadLocationFlag){
				List<Object> locationlist = WebResponse.getHotNewsCache();
				if (locationlist!=null&&locationlist.size()>0) {
					UINewsListView.updateUI(locationlist);
				}
				isLoadLocationFlag = false;
			}
			// Requests the given page of the feed with the fixed argument "20000" and every filter
			// left empty.
			List<Object> list = WebResponse.getSceneListDate("20000", String.valueOf(currentPage), "", "", "","", "");
			size = 0;
			if(list!=null){
				size = list.size();
				// Only page 1 supplies the header story. Later pages go entirely to the list.
				if(size>0&&currentPage==1){
					Object object = list.get(0);
					UINewsListView.updateUI(object);
				}
			}
			return list;
		}
		

		@Override
		public void onPostExecute(List<Object> alObjects,int currentPage,
				boolean isRefresh) {
			try {
				// Nothing changes when the page came back null or empty. On page 1, the first item
				// is dropped because it already sits in the header, so a 10-item first page adds 9
				// rows. A refresh clears the old rows before the new ones are appended.
				if (size > 0) {
					if(currentPage==1){
						alObjects.remove(0);
					}
					if (isRefresh) {
						newsListAdapter.clear();
					}
					newsListAdapter.setList(alObjects, true);
				}
				// The "tap to retry" layout appears only when the list is still empty after page 1
				// and no header has been shown. Any exception in this method is swallowed.
				if(newsListAdapter!=null&&newsListAdapter.getAlObjects().size()>0){
					rlNotDataLayout.setVisibility(View.GONE);
				}else{
					if(currentPage==1&&!showHeadView){
						rlNotDataLayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Starts a pull-down refresh only when the list has no rows, which also guards against a null
	 * adapter before init.
	 */
	public void headRefreshing() {
		if (newsListAdapter != null && newsListAdapter.getCount() == 0) {
			UINewsListView.headRefreshing();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id){
		try {
			// The clicked position is shifted back by one header row to get the adapter index. A
			// tap that maps outside the adapter throws and is ignored by the empty catch.
			final SceneParentEntity sceneParentEntity = (SceneParentEntity) newsListAdapter.getItem(position-1);
			if(sceneParentEntity!=null){
				final String nsType = sceneParentEntity.getNsType();
				final String nsId = sceneParentEntity.getId();
				final String xcImgUrl = sceneParentEntity.getNsImageUrl();
				if("1200002".equals(nsType)){
					LongDraftActivity.launcher(mainActivity, nsId, xcImgUrl);
				}else{
					MainSceneDetailActivity.launcher(mainActivity, "0",nsId, sceneParentEntity.getNsTitle(), xcImgUrl, false);
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onClick(View v) {
		// Retries from the empty-state layout only when a network is present. Otherwise a toast is
		// shown and the layout stays visible.
		if (UIApplication.application.isHasNetWork()) {
			rlNotDataLayout.setVisibility(View.GONE);
			headRefreshing();
		}else{
			ToastView.showToast(R.string.network_error);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Fetches one advert with fixed arguments off the main thread. A StackOverflowError during the
	 * fetch is caught and leaves the result null, which hides the banner exactly as an absent
	 * advert does. A non-null advert shows the banner, loads its image, stores the click-through
	 * title and URL, and forces the header visible.
	 */
	class LoadBannerTask extends AsyncTask<Object, Void, AdverticeEntity>{

		@Override
		protected AdverticeEntity doInBackground(Object... params) {
			AdverticeEntity entity = null;
			try {
				 entity = WebResponse.getAdvertiseInfo("1001", "0", "27");
			} catch (StackOverflowError e) {
			}
		
			return entity;
		}

		@Override
		protected void onPostExecute(AdverticeEntity result) {
			super.onPostExecute(result);
			if(result!=null){
				showAdv(View.VISIBLE);
				UIApplication.getInstance().displayImage(ivshowBanner, result.getImgUrl(), 0);
				bannerTitle = result.getTitle();
				bannerUrl = result.getWebUrl();
				if(!showHeadView){
					listView.showHeadView();
					showHeadView = true;
				}
			}else{
				showAdv(View.GONE);
				if(!showHeadView){
					listView.hideHeadView();
				}
			}
		}
		
	}
	
	
	/**
	 * One listener class serves both the close button and the banner, and tells them apart by view
	 * identity. Closing hides only the banner container, while a banner tap opens the stored URL
	 * in AboutDetailActivity.
	 */
	class OnClickInBanner implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v==ivcloseBanner){
				rlReportBanner.setVisibility(View.GONE);
			}else if(v==rlReportBanner){
				if(!TextUtils.isEmpty(bannerUrl)){
					AboutDetailActivity.launcher(mainActivity, bannerTitle, bannerUrl);
				}
			}
			
		}
		
	}

}
