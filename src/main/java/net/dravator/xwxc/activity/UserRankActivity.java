/*
 * Shows the logged-in user's level, ranking, score breakdown and a ranked list, with a rule panel
 * that expands over the list. onCreate calls initWidget, which redirects to login when nobody is
 * logged in, then starts a head refresh. doInBackground fetches a UserRankEntity, keeps it and its
 * rule list in fields, and hands it to updateUI. onPostExecute rebuilds the generated rule rows in
 * tlRule and fills the adapter, and onProgressUpdate writes the header and score texts. The rule
 * panel is toggled only by showRankRule, called from the drop-down arrow, a tap on the dimmed
 * background, the back key and vertical swipes caught in dispatchTouchEvent. showRule holds
 * whether the panel is open.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.imageload.core.CircleImageLoader;

import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.UserRankAdapter;
import net.dravator.xwxc.anim.TitleExpandAnimation;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.entity.RankScoreEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.entity.UserRankEntity;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.util.SkipToScoreDetail;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.CircleImageView;

public class UserRankActivity extends XwxcBaseActivity implements View.OnClickListener{
	
	private UserEntity userEntity;
	private ImageButton ibtnBack,ibtnRight,ibtnRankShare;
	private TextView tvUserName,tvRankNum,tvUserRank,tvLevelNum;
	private RelativeLayout rlRankRule;
	private ImageView ivDropDown;
	/**
	 * True while the rule panel is expanded; only showRankRule changes it.
	 */
	private boolean showRule=false;
	private CircleImageView civHeader;
	
	private View viewbg;
	private RelativeLayout rlNotDataLayout;
	private TextView tvNotDataTxt;
	private CircleImageLoader circleImageLoader;
	
	private UIRefreshListControlView uINewsListView;
	private UserRankAdapter userRankAdapter;
	private TextView tvPoints,tvUpgradePoints,tvShowPoints;
	private TableLayout tlRule;
	private TextView tvRankComment;
	private TextView tvRankScene;
	private TextView tvRankInvite;
	private TextView tvRankReport;
	private TextView tvImgScore,tvVodScore,tvFirstScore;

	/**
	 * Set by doInBackground from getData2 and read by onPostExecute to build the rule rows; a null
	 * response leaves the previous list in place.
	 */
	private List<Object>rankScoreList;
	/**
	 * Number of tlRule children before any generated rows, or -1 until the first onPostExecute
	 * records it.
	 */
	private int ruleRowStart=-1;
	private UserRankEntity userRankEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_activity_layout);
		initWidget();
		// list is only set up when a user is logged in
		if (uINewsListView != null) {
			uINewsListView.headRefreshing();
		}
	}
	
	/**
	 * The context is cast to Activity for the transition after the start, so callers must pass an
	 * Activity or the cast throws.
	 */
	public static void launcher(Context ctx) {
		Intent intent = new Intent(ctx, UserRankActivity.class);
		ctx.startActivity(intent);
		((Activity) ctx).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}
	
	private void initWidget(){
		userEntity=UIApplication.getInstance().getUserEntity();
		if (userEntity == null) {
			LoginActivity.launcher(this);
			finish();
			return;
		}
		ibtnBack=(ImageButton)findViewById(R.id.ibtnBack);
		ibtnRight=(ImageButton)findViewById(R.id.ibtnRight);
		ibtnRankShare = (ImageButton)findViewById(R.id.ibtnRankShare);
		tvUserName=(TextView)findViewById(R.id.tvUserName);
		tvRankNum=(TextView)findViewById(R.id.tvRankNum);
		tvUserRank=(TextView)findViewById(R.id.tvUserRank);
		tvLevelNum=(TextView)findViewById(R.id.tvLevelNum);
		civHeader=(CircleImageView)findViewById(R.id.civHeader);
		
		ibtnBack.setOnClickListener(this);
		ibtnRight.setOnClickListener(this);
		ibtnRankShare.setOnClickListener(this);
		rlRankRule=(RelativeLayout)findViewById(R.id.rlRankRule);
		ivDropDown=(ImageView)findViewById(R.id.ivDropDown);
		ivDropDown.setOnClickListener(this);
		viewbg=findViewById(R.id.viewbg);
		circleImageLoader=UIApplication.getInstance().getCircleImageLoader();
		
		rlNotDataLayout=(RelativeLayout)findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt=(TextView)findViewById(R.id.tvNotDataTxt);
		
		uINewsListView=(UIRefreshListControlView)findViewById(R.id.UINewsListView);
		uINewsListView.setHasLoadMore(false);
		uINewsListView.setIslocateFile(true);
		uINewsListView.setAsyncTaskLister(asyncTaskLister);
		userRankAdapter=new UserRankAdapter(this);
		uINewsListView.getListView().setAdapter(userRankAdapter);
		uINewsListView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Avatar loading pauses during fling and touch scroll and resumes only when the
				// list goes idle.
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
					circleImageLoader.pauseWork(true);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					circleImageLoader.pauseWork(false);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					circleImageLoader.pauseWork(true);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// flipDown is set by a downward swipe made while the list is not at its top; the
				// panel then opens the first time item 0 becomes visible, and the flag is cleared
				// so it opens once.
				if(flipDown){
					if(firstVisibleItem==0){
						showRankRule();
						flipDown=false;
					}
				}
			}
		});
		tvPoints=(TextView)findViewById(R.id.tvPoints);
		tvUpgradePoints=(TextView)findViewById(R.id.tvUpgradePoints);
		tvShowPoints=(TextView)findViewById(R.id.tvShowPoints);
		tlRule=(TableLayout)findViewById(R.id.tlRule);
		tvImgScore=(TextView)findViewById(R.id.tvImgScore);
		tvVodScore=(TextView)findViewById(R.id.tvVodScore);
		tvFirstScore=(TextView)findViewById(R.id.tvFirstScore);
		tvUserName.setText(userEntity.getUiName());
		// The header starts on the default drawable; onProgressUpdate replaces it once a head
		// image URL arrives.
		civHeader.setImageDrawable("", R.drawable.friend_head_default);
	}
	
	RequstWebTask.IAsyncTaskLister asyncTaskLister=new RequstWebTask.IAsyncTaskLister() {
		
		@Override
		public void onProgressUpdate(Object obj) {
			// A ranking of 9999 or more blanks the number and shows a prompt instead. For example,
			// 120 shows "120", and 9999 shows "" plus str_try_to_rank. A negative total score is
			// shown as 0.
			UserRankEntity userObj=(UserRankEntity)obj;
			tvLevelNum.setText(String.valueOf(userObj.getMyLevel()));
			if(userObj.getRanking()<9999){
				tvRankNum.setText(String.valueOf(userObj.getRanking()));
			}else{
				tvRankNum.setText("");
				tvUserRank.setText(R.string.str_try_to_rank);
			}
			String imgUrl=userObj.getUserHeadImage();
			if(!TextUtils.isEmpty(imgUrl)){
				civHeader.setImageDrawable(imgUrl, R.drawable.friend_head_default);
			}else {
				civHeader.setImgResource(R.drawable.friend_head_default);
			}
			//更新积分详细内容
			if(userObj.getTotalScore()<0){
				tvPoints.setText(String.format(getResources().getString(R.string.str_total_score_format), 0));
			} else {
				tvPoints.setText(String.format(getResources().getString(R.string.str_total_score_format), userObj.getTotalScore()));
			}
			tvUpgradePoints.setText(String.format(getResources().getString(R.string.str_upgrade_score_format), userObj.getNextScore()));
			tvShowPoints.setText(""+userObj.getTodayScore());
			tvImgScore.setText(String.format(getResources().getString(R.string.str_add_points_format), userObj.getImgScore()));
			tvVodScore.setText(String.format(getResources().getString(R.string.str_add_points_format), userObj.getVodScore()));
			tvFirstScore.setText(String.format(getResources().getString(R.string.str_add_points_format), userObj.getFirstScore()));
		}

		@Override
		public void onPreExecute() {}

		@Override
		public List<Object> doInBackground(int requesCount) {
			// The response is kept in userRankEntity, which the share button reads later. getData
			// becomes the list rows. A null response returns null and leaves both fields
			// unchanged.
			userRankEntity=WebResponse.getUserRankData(UIApplication.getInstance().getUserId_2());
			if(userRankEntity!=null){
				rankScoreList=userRankEntity.getData2();
				uINewsListView.updateUI(userRankEntity);
				return userRankEntity.getData();
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> resultList, int requesCount,boolean success) {
			if(rankScoreList!=null){
				// The first call records how many rows the layout defines; later calls remove
				// every child from that index on before appending, so refreshes do not stack rows.
				// For example, with 3 layout rows and 4 entries, the first refresh records 3 and
				// the table grows to 8; the next refresh cuts back to 3 and adds 5 again.
				if(ruleRowStart<0){
					ruleRowStart=tlRule.getChildCount();
				}else{
					tlRule.removeViews(ruleRowStart, tlRule.getChildCount()-ruleRowStart);
				}
				int size=rankScoreList.size();
				// The bold header row is added only when there is at least one entry; null entries
				// are skipped.
				if(size>0){
					tlRule.addView(addTabRow(false,null));
					for(int i=0;i<size;i++){
						RankScoreEntity rankScoreEntity=(RankScoreEntity)rankScoreList.get(i);
						if(rankScoreEntity!=null){
							tlRule.addView(addTabRow(true,rankScoreEntity));
						}
					}
				}
			}
			// Once rows arrive, pull-to-refresh is turned off, so this normally loads once. An
			// empty result clears the list and shows the no-content text only for requesCount 1.
			if(resultList!=null&&resultList.size()>0){
				if(success){
					userRankAdapter.clear();
				}
				userRankAdapter.setList(resultList, true);
				rlNotDataLayout.setVisibility(View.GONE);
				uINewsListView.getListView().normalHeadView();
				uINewsListView.getListView().setPullRefreshEnable(false);
			}else{
				if(requesCount==1){
					userRankAdapter.clear();
					rlNotDataLayout.setVisibility(View.VISIBLE);
					tvNotDataTxt.setText(R.string.str_search_no_content);
				}
			}
		}
	};
	
	/**
	 * Set on a downward swipe away from the list top and read in onScroll to open the rule panel
	 * later.
	 */
	private boolean flipDown=false;
	/**
	 * Y of the last ACTION_DOWN, compared on ACTION_UP to get the swipe length and direction.
	 */
	private float lastY=0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event always reaches the view hierarchy first, and the swipe check below only
		// observes it.
		super.dispatchTouchEvent(ev);
		int action=ev.getAction();
		float space;
		float y=ev.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY=y;
			break;
			case MotionEvent.ACTION_UP:
				space=Math.abs(y-lastY);
				int firstItem=uINewsListView.getListView().getFirstVisiblePosition();
				boolean down=y>lastY?true:false;
				lastY=y;
				// Swipes under 6 px are ignored. An upward swipe while the panel is open closes
				// it, and a downward swipe while it is closed opens it, at once when item 0 is
				// first visible or later via flipDown. For example, a down at y=100 and an up at
				// y=140 gives space 40 and down=true.
				if(showRule&&space>5&&down==false){
					flipDown=false;
					showRankRule();
				}else if(!showRule&&space>5&&down==true){
					if(firstItem!=0){
						flipDown=true;
					}else{
						showRankRule();
					}
				}
				break;
			}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag=false;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Back closes an open rule panel first; only a back press with the panel closed calls
			// finishactivity.
			if(showRule){
				showRankRule();
			}else{
				finishactivity();
			}
			return true;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ibtnRight:
			SkipToScoreDetail.skipToScorePage(this);
			break;
			
		case R.id.viewbg:
			if(showRule){
				showRankRule();
			}
			break;
			
		case R.id.ibtnBack:
			finishactivity();
			break;
			
		case R.id.ibtnRankShare:
			// userRankEntity is set only after a non-null response, so before that the share
			// button does nothing.
			if (null != userRankEntity) {
				String shareUrl = userRankEntity.getShareUrl();
				UmengShareUtil.getStance(this).shareRank(userRankEntity.getShareWord(),
						userRankEntity.getShareWordMin(), userRankEntity.getShareWordMax(),
						userRankEntity.getShareWordEmail(), userRankEntity.getShareWordMessage(),
						shareUrl, "");
			}
			break;
		case R.id.ivDropDown: 
			showRankRule();
			break;
		}
	}
	
	/**
	 * Opening shows the dim background and sets this activity as its click listener, so a tap on
	 * it reaches the viewbg case in onClick. Closing fades it out and makes it unclickable. Both
	 * branches flip showRule, so every caller toggles the panel.
	 */
	private void showRankRule(){
		if(!showRule){
			viewbg.setVisibility(View.VISIBLE);
			viewbg.setOnClickListener(this);
			viewbg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
			titleAnimateView(rlRankRule,0);
			showRule=true;
		}else{
			viewbg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
			viewbg.setClickable(false);
			viewbg.setVisibility(View.GONE);
			titleAnimateView(rlRankRule,1);
			showRule=false;
		}
	}
	
	/**
	 * The flag is 0 when opening and 1 when closing, as passed by showRankRule; each run lasts 500
	 * ms.
	 */
	private void titleAnimateView(View view,int flag){
		Animation a=new TitleExpandAnimation(view, flag);
		a.setDuration(500);
	    view.startAnimation(a);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is also passed to UmengShareUtil.authorCallBack.
		super.onActivityResult(requestCode, resultCode, data);
		UmengShareUtil.getStance(this).authorCallBack(requestCode, resultCode,
				data);
	}
	
	/**
	 * A positive score uses the rank name color; zero or a negative score uses the report color.
	 */
	private void showTextColor(TextView view, int score) {
		if(score > 0){
			view.setTextColor(getResources().getColor(R.color.rank_name_txt_color));
		} else {
			view.setTextColor(getResources().getColor(R.color.news_report_txt_color));
		}
		view.setText(String.format(getResources().getString(R.string.str_x_num_format), score));
	}
	
	/**
	 * With isJson false it builds the bold header row from string resources, and rankScoreEntity
	 * may then be null. With isJson true it shows the entry's title, score and number. Each of the
	 * three cells has width 0 and weight 1, so they split the row equally.
	 */
	private TableRow addTabRow(boolean isJson,RankScoreEntity rankScoreEntity) {
		TableRow row = new TableRow(this);
		
		/** 设置间隔高度 */
		int marginBottom = getResources().getDimensionPixelSize(
				R.dimen.choice_img_margin_left);
		int fontSize = getResources().getDimensionPixelSize(
				R.dimen.news_list_title_txt_size);
		int zhutiSize = getResources().getDimensionPixelSize(
				R.dimen.scene_title_size);
		row.setPadding(0, 0, 0, marginBottom);
		/** 设置行参数 */
		TableRow.LayoutParams params = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		
		TextView tv1 = new TextView(this);
		tv1.setGravity(Gravity.LEFT);
		if(isJson){
			tv1.setText(rankScoreEntity.getTitle());
			tv1.setTextColor(getResources().getColor(R.color.rank_name_txt_color));
		}else{
			tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体加粗
			tv1.setText(R.string.str_rank_task);
			tv1.setTextColor(getResources().getColor(R.color.black));
		}
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		row.addView(tv1, params);
		
		TextView tv2 = new TextView(this);
		tv2.setGravity(Gravity.CENTER);
		if(isJson){
			String rankScore=rankScoreEntity.getScore();
			// Any score containing "50" gets two leading spaces, so "50" becomes "  50" and "150"
			// becomes "  150".
			if(!TextUtils.isEmpty(rankScore)&&rankScore.contains("50")){
				rankScore="  "+rankScore;
			}
			tv2.setText(rankScore);
			tv2.setTextColor(getResources().getColor(R.color.rank_name_txt_color));
		}else{
			tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv2.setText(R.string.str_rank_points);
			tv2.setTextColor(getResources().getColor(R.color.black));
		}
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		row.addView(tv2, params);
		
		TextView tv3 = new TextView(this);
		tv3.setGravity(Gravity.RIGHT);
		if(isJson){
			String rankNum=rankScoreEntity.getNumber();
			// An empty number or "×0" (case-insensitive) is drawn in the report color. The number
			// cell uses the scene_title_size dimension instead of the shared font size.
			if(TextUtils.isEmpty(rankNum)||"×0".equalsIgnoreCase(rankNum)){
				tv3.setTextColor(getResources().getColor(R.color.news_report_txt_color));
			}else{
				tv3.setTextColor(getResources().getColor(R.color.rank_name_txt_color));
			}
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, zhutiSize);
			tv3.setText(rankNum);
		}else{
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			tv3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv3.setText(R.string.str_rank_number);
			tv3.setTextColor(getResources().getColor(R.color.black));
		}
		row.addView(tv3, params);
		return row;
	}
}
