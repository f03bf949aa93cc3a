/*
 * Shows one scene report with its images, video, linked news item, like and share controls, and a
 * paged comment list, and hands changed counts back to the screen that opened it. A launcher puts
 * the report keys into an Intent, and initWidget reads them, builds the views and the list header,
 * then starts ReportDetailAsyncTask. That task's result fills the header and then calls the list's
 * head refresh; comment pages arrive through commentListTaskListener. Posting a comment runs
 * SendCommentAsyncTask, while liking and sharing run separate tasks whose results update
 * nsrGoodsNum and newShareCount. finishactivity compares these with the loaded values to decide
 * whether to set a result.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;
import com.example.listviewrefresh.XListView;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.CommentAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.DianZanTask;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;
import net.dravator.xwxc.asynctask.ShareAyncTask;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.PopupWindowTools;
import net.dravator.xwxc.commen.TextSizeChangeUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.UICommentInputView;

/**
 * Also acts as the comment adapter's touch callback, the comment input's visibility and submit
 * callback, and the share task's result listener, so one instance receives all of these events.
 */
public class ReportDetailActivity extends XwxcBaseActivity implements
		View.OnClickListener, CommentAdapter.ITouchListener,
		UICommentInputView.IcommentViewVisiableListener,
		OnCallbackResultListener {

	/**
	 * Pixel sizes read from dimension resources in initWidget. displayImg applies the big pair to
	 * a lone image or to a video with no images, and the small pair otherwise.
	 */
	private int bigImgWidth;
	private int bigImgHeight;
	private int smallImgWidth;
	private int smallImgHeight;
	private ImageView ivShowImg_one;
	private ImageView ivShowImg_two;
	private ImageView ivShowImg_three;
	private ImageView ivplayerfour;
	private ImageView ivshowVideoFour;
	private ImageView ivshowVideo;
	private ImageView ivuserhead;
	private ImageView ivPlayIcon;
	private Button btnVideoFour;
	private Button btnImgOne;
	private Button btnImgTwo;
	private Button btnImgThree;
	private Button btnSencondVideo;
	private View headView;
	private View viewMatrix;
	private View viewSceneLine;
	private View rayMenu;
	private View raySceneInfo;
	private View rayShowDetails;
	private TextView tvNewsTitle;
	private TextView tvshowdetailmsgfull;
	private TextView tvshowjizheinfo;
	private TextView tvshowaddress;
	private TextView tvshowtime;
	private ImageButton ibtnBack;
	private ImageButton ibtnShare;
	private ImageButton ibtnDianzan;
	private FrameLayout frameImgOne;
	private FrameLayout frameImgTwo;
	private FrameLayout frameImgThree;
	private FrameLayout rlimgorvideo;
	private FrameLayout rlShowVideoLayout;
	private UIRefreshListControlView pullToRefreshListView = null;
	private XListView listView;
	private CommentAdapter commentAdapter = null;
	private PopupWindowTools popupWindowTools = null;
	private View popupwindowncontent = null;
	private Button btnHead;
	private UICommentInputView commentInputView;
	private TextView tvneedcomment;
	/**
	 * Measured height of the list header, refreshed on each global layout pass; it stays zero
	 * until the header has been laid out, and the layout listener waits for a non-zero value.
	 */
	private int headHeight = 0;
	private int screenHeight = 0;
	private Button btnRight;
	// 复制评论的文本信息
	private String copyComments = "";
	/**
	 * Clipboard that the copy popup writes to; isCopyReport chooses whether it receives copyReport
	 * or copyComments.
	 */
	private ClipboardManager cmb = null;
	/**
	 * True after a touch on the report text or news block, false after a touch on a comment row;
	 * the ivCopy click reads it to pick the text.
	 */
	private boolean isCopyReport = false;
	private String copyReport = "";
	private View rayCommentTitle;
	private TextView tvCommentNum;
	private TextView tvZanNum;
	private TextView tvNoData;
	/**
	 * Running comment count; zero means it has not yet been seeded from nsrCommentNum, see
	 * updateComments.
	 */
	private int comments = 0;
	/**
	 * Share count as passed in. newShareCount starts equal to it and grows by one per successful
	 * share report, and finishactivity returns it only when it has grown.
	 */
	private int shareCount = 0;
	private int newShareCount = 0;

	private RelativeLayout rlbottomlayout;
	private RelativeLayout rlNotDataLayout;
	private ImageView ivNotDataIcon;
	private TextView tvNotDataTxt;
	private String title = "";
	private String nsrId = "";
	/**
	 * Set by the launcher, then overwritten with the report's NsId once the details load.
	 */
	private String xcId = "";
	private String userId = "";
	/**
	 * Counts from the detail response, kept as strings; finishactivity compares them against the
	 * shown or updated values.
	 */
	private String nsrCommentNum = "";
	private String nsrGoodNum = "";
	private String imgUrl = "";
	private String shortUrl = "";
	private String xcImgUrl = "";
	private String nsRemarks = "";
	/**
	 * Row index in the caller's list, echoed back unchanged in the result.
	 */
	private int position = 0;
	/**
	 * True only when the response flags a video and also gives a non-empty video URL.
	 */
	private boolean hasVod = false;
	private boolean hasDianzan = false;
	private SceneReposrtListEntity reposrtListEntity;
	private boolean isComment = false;
	private boolean myReport = false;
	/**
	 * Together these decide whether tvNoData is stretched to fill the screen: the layout listener
	 * acts only when there is report data and no comments.
	 */
	private boolean hasReportData = false;
	private boolean hasComments = false;
	// 分享相关的类
	private UmengShareUtil shareUtil;
	/**
	 * Current like count as a number, parsed from nsrGoodNum and then replaced by the DianZanTask
	 * callback.
	 */
	private Integer nsrGoodsNum = 0;
	// 是否初始化了分享
	private boolean initShare = false;

	// 新闻相关控件
	private ImageView ivNewsImg, ivNewsVideo;

	private ProgressDialog progressDialog;
	/**
	 * Kept in a field so the listener can remove itself once it has sized tvNoData.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	/**
	 * Opens the detail screen without asking for a result; myReport makes the title-bar button
	 * that opens the scene visible.
	 */
	public static void launcher(Context context, boolean isComment,
			String xcId, String nsrId, String title, String shortUrl,
			String xcImgUrl, boolean myReport) {
		Intent intent = new Intent(context, ReportDetailActivity.class);
		intent.putExtra("isComment", isComment);
		intent.putExtra("xcId", xcId);
		intent.putExtra("nsrId", nsrId);
		intent.putExtra("title", title);
		intent.putExtra("shortUrl", shortUrl);
		intent.putExtra("xcImgUrl", xcImgUrl);
		intent.putExtra("myReport", myReport);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * Opens the detail screen for a result under request code 88, passing the share count, list
	 * position and remarks used by the detail request and by finishactivity.
	 */
	public static void launcher(Context context, boolean isComment,
			String xcId, String nsrId, String title, String shortUrl,
			String xcImgUrl, int shareCount, int position, String nsRemarks) {
		Intent intent = new Intent(context, ReportDetailActivity.class);
		intent.putExtra("isComment", isComment);
		intent.putExtra("xcId", xcId);
		intent.putExtra("nsrId", nsrId);
		intent.putExtra("title", title);
		intent.putExtra("shortUrl", shortUrl);
		intent.putExtra("xcImgUrl", xcImgUrl);
		intent.putExtra("shareCount", shareCount);
		intent.putExtra("position", position);
		intent.putExtra("nsRemarks", nsRemarks);
		((Activity) context).startActivityForResult(intent, 88);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first because initWidget looks up views by id.
		setContentView(R.layout.report_detail_activity);
		initWidget();
	}

	/**
	 * Inflates the list header holding the report body, media slots, news block and comment title,
	 * hides three of its parts, and adds it to listView; listView must already be assigned, which
	 * is why initWidget calls this only after fetching the list.
	 */
	private void initHeaderView() {
		headView = LayoutInflater.from(this).inflate(
				R.layout.report_detial_comment_title, null);
		viewMatrix = headView.findViewById(R.id.viewMatrix);
		viewSceneLine = headView.findViewById(R.id.viewSceneLine);
		rayMenu = headView.findViewById(R.id.rayMenu);
		rayShowDetails = (RelativeLayout) headView.findViewById(R.id.rayShowDetails);
		raySceneInfo = (RelativeLayout) headView.findViewById(R.id.raySceneInfo);

		viewMatrix.setVisibility(View.GONE);
		viewSceneLine.setVisibility(View.GONE);
		rayMenu.setVisibility(View.GONE);

		tvshowjizheinfo = (TextView) headView.findViewById(R.id.tvshowjizheinfo);
		tvshowdetailmsgfull = (TextView) headView
				.findViewById(R.id.tvshowdetailmsgfull);
		TextSizeChangeUnit.setTextSizeStatus(this, tvshowdetailmsgfull);
		tvshowaddress = (TextView) headView.findViewById(R.id.tvshowaddress);
		tvshowtime = (TextView) headView.findViewById(R.id.tvshowtime);

		tvNewsTitle = (TextView) headView.findViewById(R.id.tvNewsTitle);

		ivShowImg_one = (ImageView) headView.findViewById(R.id.ivShowImg_one);
		ivShowImg_two = (ImageView) headView.findViewById(R.id.ivShowImg_two);
		ivShowImg_three = (ImageView) headView
				.findViewById(R.id.ivShowImg_three);
		ivshowVideoFour = (ImageView) headView
				.findViewById(R.id.ivshowVideoFour);
		ivshowVideo = (ImageView) headView.findViewById(R.id.ivshowVideo);
		ivuserhead = (ImageView) headView.findViewById(R.id.ivuserhead);
		ivPlayIcon = (ImageView) headView.findViewById(R.id.ivPlayIcon);
		ivplayerfour = (ImageView) headView.findViewById(R.id.ivplayerfour);
		ivNewsVideo = (ImageView) headView.findViewById(R.id.ivNewsVideo);
		ivNewsImg = (ImageView) headView.findViewById(R.id.ivNewsImg);

		frameImgOne = (FrameLayout) headView.findViewById(R.id.frameImgOne);
		frameImgTwo = (FrameLayout) headView.findViewById(R.id.frameImgTwo);
		frameImgThree = (FrameLayout) headView.findViewById(R.id.frameImgThree);

		rlimgorvideo = (FrameLayout) headView
				.findViewById(R.id.rlimgorvideo_info);
		rlShowVideoLayout = (FrameLayout) headView
				.findViewById(R.id.rlShowVideoLayout);

		btnImgOne = (Button) headView.findViewById(R.id.btnImgOne);
		btnImgTwo = (Button) headView.findViewById(R.id.btnImgTwo);
		btnImgThree = (Button) headView.findViewById(R.id.btnImgThree);
		btnVideoFour = (Button) headView.findViewById(R.id.btnVideoFour);
		btnSencondVideo = (Button) headView.findViewById(R.id.btnSencondVideo);
		btnHead = (Button) headView.findViewById(R.id.btnHead);

		rayCommentTitle = (RelativeLayout) headView.findViewById(R.id.rayCommentTitle);
		tvCommentNum = (TextView) headView.findViewById(R.id.tvCommentNum);
		tvZanNum = (TextView) headView.findViewById(R.id.tvZanNum);
		tvNoData = (TextView) headView.findViewById(R.id.tvNoData);
		// Added as a list header, so it scrolls with the comments, and its measured height feeds
		// the empty-comment sizing.
		listView.addXHeadView(headView, false);

	}

	private void initWidget() {
		Intent data = getIntent();
		if (data != null) {
			isComment = data.getBooleanExtra("isComment", false);
			myReport = data.getBooleanExtra("myReport", false);
			xcId = data.getStringExtra("xcId");
			nsrId = data.getStringExtra("nsrId");
			title = data.getStringExtra("title");
			nsRemarks = data.getStringExtra("nsRemarks");
			shortUrl = data.getStringExtra("shortUrl");
			xcImgUrl = data.getStringExtra("xcImgUrl");
			shareCount = data.getIntExtra("shareCount", 0);
			// Both start at the passed count and only newShareCount moves, so the difference
			// between them marks shares made on this screen.
			newShareCount = shareCount;
			position = data.getIntExtra("position", 0);
		} else {
			finishactivity();
		}
		// Full display height, used to size the empty-comment placeholder.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		smallImgWidth = getResources().getDimensionPixelSize(
				R.dimen.scene_img_width);
		smallImgHeight = getResources().getDimensionPixelSize(
				R.dimen.scene_img_height);
		bigImgWidth = getResources().getDimensionPixelSize(
				R.dimen.scene_big_img_width);
		bigImgHeight = getResources().getDimensionPixelSize(
				R.dimen.scene_big_img_height);

		cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		btnRight = (Button) findViewById(R.id.btnRight);
		tvneedcomment = (TextView) findViewById(R.id.tvneedcomment);
		ibtnShare = (ImageButton) findViewById(R.id.ibtnShare);
		ibtnDianzan = (ImageButton) findViewById(R.id.ibtnZan);
		commentInputView = (UICommentInputView) findViewById(R.id.uiCommentView);
		// When opened with isComment, the input opens immediately.
		if (isComment) {
			commentInputView.show();
		}

		pullToRefreshListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		listView = pullToRefreshListView.getListView();
		listView.setVerticalScrollBarEnabled(false);
		// Must run after listView is set, since the header is added to it.
		initHeaderView();

		// Runs on every layout pass of the header. Once the report has loaded with no comments and
		// the header has a height, it sets tvNoData to the screen height minus the header and the
		// intrinsic heights of two drawables, plus twice list_margin. For example, a 1920 screen,
		// a 900 header, drawables of 96 and 120 and a margin of 10 give 1920 - 900 - 96 - 120 + 20
		// = 824. Until that condition holds, the listener stays attached and checks again on each
		// layout.
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				headHeight = headView.getMeasuredHeight();
				if (hasReportData && !hasComments && headHeight > 0) {
					int tvHeight = screenHeight - headHeight
							- getResources().getDrawable(R.drawable.head_title_bg).getIntrinsicHeight() 
							- getResources().getDrawable(R.drawable.edit_del_bg).getIntrinsicHeight()
							+ getResources().getDimensionPixelSize(R.dimen.list_margin) * 2; 
							
					tvNoData.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams parmas = tvNoData.getLayoutParams();
					parmas.height = tvHeight;
					tvNoData.setLayoutParams(parmas);

					// Removed only in this branch, so the sizing happens at most once per
					// registration.
					headView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(globalLayoutListener);
				}
			}
		};
		headView.getViewTreeObserver().addOnGlobalLayoutListener(
				globalLayoutListener);

		rlNotDataLayout = (RelativeLayout) findViewById(R.id.rlNotDataLayout);
		rlbottomlayout = (RelativeLayout) findViewById(R.id.rlbottomlayout);
		ivNotDataIcon = (ImageView) findViewById(R.id.ivNotDataIcon);
		tvNotDataTxt = (TextView) findViewById(R.id.tvNotDataTxt);
		// Only a report opened as the user's own shows the button that opens its scene.
		if (myReport) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText(R.string.str_goto_scene);
			btnRight.setOnClickListener(this);
		} else {
			btnRight.setVisibility(View.GONE);
		}
		ibtnBack.setOnClickListener(this);
		tvneedcomment.setOnClickListener(this);
		ibtnShare.setOnClickListener(this);
		ibtnDianzan.setOnClickListener(this);
		commentInputView.setCommentViewVisiableListener(this);

		// The copy popup content is inflated once and reused for copying both comments and report
		// text.
		popupwindowncontent = LayoutInflater.from(this).inflate(
				R.layout.scene_news_copy_layout, null);
		ivCopy = (ImageView) popupwindowncontent.findViewById(R.id.ivCopy);
		ivCopy.setOnClickListener(this);

		popupWindowTools = new PopupWindowTools(this, popupwindowncontent);
		commentAdapter = new CommentAdapter(this);
		commentAdapter.setTouchListener(this);
		listView.setAdapter(commentAdapter);
		listView.setDivider(getResources().getDrawable(
				R.drawable.list_divider_line));
		listView.setDividerHeight(2);
		// Page loads of the list go through commentListTaskListener.
		pullToRefreshListView.setAsyncTaskLister(commentListTaskListener);
		pullToRefreshListView.setIslocateFile(true);
		listView.setOnScrollListener(new ScrollListViewListener(
				UIApplication.application.getImageLoader()));

		// Loading starts here; the comment list is refreshed only at the end of this task's
		// onPostExecute.
		new ReportDetailAsyncTask().execute();
	}

	/**
	 * Sets RESULT_OK with the current comment count, like count, list position and share count
	 * only when one of them differs from what was loaded; otherwise no result data is set. For
	 * example, a report loaded with nsrCommentNum "5" and one posted comment shows "6", which
	 * differs, so a result is set.
	 */
	@Override
	public void finishactivity() {
		// 返回列表数据，是否有更新
		if (!nsrCommentNum.equals(tvCommentNum.getText().toString())
				|| !nsrGoodNum.equals(nsrGoodsNum.toString())
				|| newShareCount > shareCount) {
			Intent data = new Intent();
			data.putExtra("nsrCommentNum", tvCommentNum.getText().toString());
			data.putExtra("nsrGoodNum", nsrGoodsNum.toString());
			data.putExtra("position", position);
			data.putExtra("shareCount", newShareCount);
			setResult(RESULT_OK, data);
		}
		super.finishactivity();
	}

	/**
	 * 
	 * @param isBigImg
	 *            图片大小是否需要变化
	 */
	public void displayImg(boolean isBigImg, String imageUrl,
			final String linkUrl, final String imgArr, ImageView imageView,
			final boolean isVideo, ImageView ivPlayIcon, Button btnClick,
			FrameLayout frameLayout) {
		// Sizes the frame to the big or small pair and shows a placeholder of the same size. It
		// wires btnClick to open the video player with linkUrl, or the photo list with linkUrl and
		// imgArr, then loads imageUrl. ivPlayIcon is read only when isVideo is true, so image
		// callers pass null.
		ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

		int defaultResId = R.drawable.scene_detail_img_bg;
		if (isBigImg) {
			layoutParams.width = bigImgWidth;
			layoutParams.height = bigImgHeight;
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (isVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_big_default);
			}
			defaultResId = R.drawable.scene_detail_big_img_bg;
		} else {
			layoutParams.width = smallImgWidth;
			layoutParams.height = smallImgHeight;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (isVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_default);
			}
			defaultResId = R.drawable.scene_detail_img_bg;
		}

		// The same placeholder is also passed to displayImage below as its default.
		imageView.setImageResource(defaultResId);
		frameLayout.setLayoutParams(layoutParams);
		btnClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isVideo) {
					btnClickVideo(linkUrl);
				} else {
					btnClickImage(linkUrl, imgArr);
				}
			}
		});
		UIApplication.application.displayImage(imageView, imageUrl,
				defaultResId);
	}

	private void btnClickVideo(String videoUrl) {
		// An empty video URL makes the click do nothing.
		if (!TextUtils.isEmpty(videoUrl)) {
			XhMmMediaPlayerActivity.luncher(this, videoUrl, title);
		}
	}

	private void btnClickImage(String indexUrl, String arrayImgs) {
		PhotoListActivity.launcher(this, indexUrl, arrayImgs);
	}

	private void showProgress(int resid) {
		// The dialog is created once, indeterminate and not cancelable. Later calls show it again
		// with the given message.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", getString(resid),
					true, false);
		} else {
			progressDialog.setMessage(getString(resid));
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds a local entry for a comment just posted so it shows without reloading the list. The
	 * date is the str_just string, and the name and head image come from the user; without a user,
	 * the generic user name and an empty image are used. tvNoData is hidden only when the adapter
	 * reports that it accepted the entry.
	 */
	private void manualAddComment(UserEntity userEntity, String comment) {
		CommentEntity commentEntity = new CommentEntity();
		commentEntity.setCreateDate(getString(R.string.str_just));
		commentEntity.setScComment(comment);
		if (userEntity != null) {
			commentEntity.setUiName(userEntity.getUiName());
			commentEntity.setUiHeadImage(userEntity.getUiHeadImage());
		} else {
			commentEntity.setUiName(getString(R.string.xc_user));
			commentEntity.setUiHeadImage("");
		}
		boolean addcomment = commentAdapter.addCommentData(commentEntity);
		if (addcomment && tvNoData.getVisibility() == View.VISIBLE) {
			tvNoData.setVisibility(View.GONE);
		}
	}

	/**
	 * Seeds the counter from nsrCommentNum the first time, treating an empty string as zero, then
	 * adds one. For example, "5" gives 6 on the first post and 7 on the next without parsing
	 * again. A loaded "0" leaves comments at zero, so the seed runs again on the first post but
	 * still yields 1.
	 */
	private void updateComments() {
		if (comments == 0) {
			nsrCommentNum = TextUtils.isEmpty(nsrCommentNum) ? "0"
					: nsrCommentNum;
			comments = Integer.parseInt(nsrCommentNum);
		}
		comments++;
		tvCommentNum.setText(comments + "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnHead:
			LookUserInfoSkip.userinfoSkip(this, userId);
			break;
		case R.id.ibtnBack:
			finishactivity();
			break;
		case R.id.ibtnZan:
			// Needs network and a loaded report. The task receives the like text and button to
			// update, and its callback stores the new count for finishactivity.
			if (UIApplication.application.isHasNetWork()) {
				if (reposrtListEntity != null) {
					new DianZanTask(reposrtListEntity, tvZanNum, ibtnDianzan,
							null, this, new OnCallbackResultListener() {
								@Override
								public void onPostResult(boolean success,
										Object object) {
									// The callback's object is taken as the new like count.
									nsrGoodsNum = (Integer) object;
								}
							}).execute();
				}
			} else {
				ToastView.showToast(R.string.network_error);
			}
			break;
		case R.id.ibtnShare:
			if (reposrtListEntity != null) {
				// The share utility and its listener are set up on the first share tap only, and
				// onDestroy tears them down only if this ran.
				if (!initShare) {
					initShare = true;
					shareUtil = UmengShareUtil.getStance(this);
					shareUtil.registerShareListener(shareCallbackListener);
				}
				// Sets imgUrl to the first image address, or to empty when there is none.
				getImgUrl(reposrtListEntity.getNsrImgUrl());
				String vodImgUrl = reposrtListEntity.getNsrVodImgUrl();
				// When the report has a video and at least one image, the first image replaces the
				// video thumbnail as the video's share picture.
				if (!TextUtils.isEmpty(imgUrl) && hasVod) {
					vodImgUrl = imgUrl;
				}
				// shortUrl is replaced by the share URL from the response, and synShare later
				// sends this value.
				shortUrl = reposrtListEntity.getNsWxShareUrl();
				shareUtil.share(false, title,
						reposrtListEntity.getNsRemark(),
						reposrtListEntity.getNsShareTextMin(),
						reposrtListEntity.getNsShareTextMax(), shortUrl,
						imgUrl, hasVod, vodImgUrl, xcImgUrl);
			} else {
				ToastView.showToast(R.string.share_report_null);
			}
			break;
		case R.id.tvneedcomment:
			commentInputView.show();
			break;
		// The news block opens the related news by its id once the report has loaded.
		case R.id.rayShowDetails:
			if (reposrtListEntity != null) {
				SceneIntroActivity.launcher(ReportDetailActivity.this,
						reposrtListEntity.getRelationNewsId());
			}
			break;
		case R.id.ivCopy:
			// Picks the text by the last touch source: the report body or news title after a touch
			// on those views, or the comment text after a touch on a comment row.
			if (isCopyReport) {
				cmb.setText(copyReport);
			} else {
				cmb.setText(copyComments);
			}
			popupWindowTools.dismissQuickActionBar();
			break;
		case R.id.btnRight:
			// Opens the scene with the current xcId, which is the server NsId once the details
			// have loaded.
			MainSceneDetailActivity.launcher(this, "0", xcId, title, false);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the app-wide WEIXIN send flag so it does not stay set after this screen closes.
		resetWeixinStatus();
		if (initShare) {
			shareUtil.unregisterShareListener(shareCallbackListener);
			shareUtil.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shares to WEIXIN are not reported from onComplete. Instead, the app-wide flag is checked
		// on resume and, when set, synShare reports the share; onPostResult clears the flag on
		// both success and failure.
		if (UIApplication.getInstance().isSendWeixin()) {
			synShare(SHARE_MEDIA.WEIXIN);
		}
	}

	/**
	 * Formats the like count into tvZanNum. A count of "0" leaves the text empty. Counts of 10000
	 * and above are divided by 10000 and passed through comment_num_format first; for example,
	 * "12345" becomes 1.2345. Smaller counts go straight into str_zan_num_format. It then reads
	 * the saved liked state for this xcId and nsrId and sets the button image.
	 */
	private void showDianZan() {
		String nsrGoods = "";
		if ("0".equals(nsrGoodNum)) {
			nsrGoods = "";
		} else {
			int zanNums = Integer.parseInt(TextUtils.isEmpty(nsrGoodNum) ? "0"
					: nsrGoodNum);
			if (zanNums >= 10000) {
				float zanNum = ((float) zanNums) / 10000;
				String format = String.format(
						getString(R.string.comment_num_format), zanNum);
				nsrGoods = String.format(
						getString(R.string.str_zan_num_format), format);
			} else {
				nsrGoods = String.format(
						getString(R.string.str_zan_num_format), nsrGoodNum);
			}
		}
		tvZanNum.setText(nsrGoods);
		hasDianzan = SharedPreferencesDao.getChanState(this, xcId, nsrId);
		showDianzan(hasDianzan);
	}

	private void showDianzan(boolean hasDianzan) {
		int resId = R.drawable.ic_scene_dianzan_normal;
		if (hasDianzan) {
			resId = R.drawable.ic_scene_dianzan_active;
		}
		ibtnDianzan.setBackgroundResource(resId);
	}

	/**
	 * Stores the first address from AddressUtil.splitSceneImgAddress in imgUrl, or an empty string
	 * when the split gives null or no entries.
	 */
	private void getImgUrl(String imgUrls) {
		String[] imgs = AddressUtil.splitSceneImgAddress(imgUrls);
		if (imgs != null && imgs.length > 0) {
			imgUrl = imgs[0];
		} else {
			imgUrl = "";
		}
	}

	/**
	 * Page source and result handler for the comment list. It fetches one page of CommentEntity
	 * objects for xcId and nsrId, sending the page number as a string.
	 */
	RequstWebTask.IAsyncTaskLister commentListTaskListener = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onPreExecute() {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			return WebResponse.getArrayListCommMethod("20008", xcId, nsrId,
					String.valueOf(currentPage), CommentEntity.class);
		}

		@Override
		public void onProgressUpdate(Object object) {
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			// The header is shown on every result, whether or not it is empty.
			listView.showHeadView();
			if (alObjects != null && alObjects.size() > 0) {
				hasComments = true;
				// A refresh replaces the list; a later page appends to it.
				if (isRefresh) {
					commentAdapter.clear();
				}
				commentAdapter.setList(alObjects, true);
				rlNotDataLayout.setVisibility(View.GONE);
				tvNoData.setVisibility(View.GONE);
			} else {
				// Only an empty first page means the report has no comments; an empty later page
				// just ends paging.
				if (currentPage == 1) {
					hasComments = false;
				}
				if (isRefresh) {
					commentAdapter.clear();
					// On an empty refresh, the placeholder depends on the report load. With report
					// data, the in-header tvNoData shows; otherwise the full-screen layout shows
					// the loading-failed text without its icon.
					if (hasReportData) {
						rlNotDataLayout.setVisibility(View.GONE);
						tvNoData.setVisibility(View.VISIBLE);
					} else {
						tvNoData.setVisibility(View.GONE);
						rlNotDataLayout.setVisibility(View.VISIBLE);
						ivNotDataIcon.setVisibility(View.GONE);
						tvNotDataTxt.setText(R.string.str_loading_failed);
					}
				}
			}
		}
	};

	/**
	 * Loads the report by xcId, nsrId and nsRemarks and fills the header. The report sections and
	 * bottom bar stay hidden until a non-null result arrives.
	 */
	class ReportDetailAsyncTask extends AsyncTask<String, Void, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			raySceneInfo.setVisibility(View.GONE);
			rayCommentTitle.setVisibility(View.GONE);
			rlbottomlayout.setVisibility(View.GONE);
		}

		@Override
		protected Object doInBackground(String... params) {
			return WebResponse.getReportDetail(xcId, nsrId, nsRemarks);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// A null result leaves the sections hidden and hasReportData false.
			reposrtListEntity = (SceneReposrtListEntity) result;
			if (reposrtListEntity != null) {
				raySceneInfo.setVisibility(View.VISIBLE);
				rayCommentTitle.setVisibility(View.VISIBLE);
				rlbottomlayout.setVisibility(View.VISIBLE);
				hasReportData = true;
				// Missing flags default to "0" so parseInt never receives an empty string.
				String nsrHasImg = TextUtils.isEmpty(reposrtListEntity
						.getNsrHasImg()) ? "0" : reposrtListEntity
						.getNsrHasImg();
				String nshasvod = TextUtils.isEmpty(reposrtListEntity
						.getNsrHasVod()) ? "0" : reposrtListEntity
						.getNsrHasVod();
				String nsrvodUrl = reposrtListEntity.getNsrVodUrl();
				String imgList = reposrtListEntity.getImgList();

				// A video counts only with both the flag set to 1 and a non-empty URL.
				hasVod = Integer.parseInt(nshasvod) == 1
						&& !TextUtils.isEmpty(nsrvodUrl);
				boolean hasImage = (Integer.parseInt(nsrHasImg) == 1
						&& !TextUtils.isEmpty(imgList)) ? true : false;

				// Image addresses come from a comma-separated list; String.split drops trailing
				// empty entries, so "a,," yields one entry.
				String[] imgs = null;
				if (!TextUtils.isEmpty(imgList)) {
					imgs = imgList.split(",");
				}

				boolean img = false;

				int len = 0;
				if (imgs != null) {
					len = imgs.length;
					// img becomes true when any of the first three entries is non-empty. The &&
					// chain stops at the first non-empty entry, so a one-entry list with a
					// non-empty address never reads index 1. An out-of-range read throws, and the
					// catch leaves img false, as happens for a one-entry list whose only entry is
					// empty.
					if (len != 0) {
						try {
							if (TextUtils.isEmpty(imgs[0])
									&& TextUtils.isEmpty(imgs[1])
									&& TextUtils.isEmpty(imgs[2])) {
								img = false;
							} else {
								img = true;
							}
						} catch (Exception e) {

						}
					}
				}
				// Images are shown only when the flag, the list and the entry check all agree.
				hasImage = (hasImage && img) ? true : false;

				if (hasImage) {
					try {
						String[] imageFormats = UIApplication.application
								.getImageFormat();
						if (imgs != null) {
							// When the application supplies no formats, three built-in suffixes
							// are used. Index 0 builds the small display address, index 1 the
							// address for a lone big image, and index 2 the link opened in the
							// photo list.
							if (imageFormats == null) {
								imageFormats = new String[3];
								imageFormats[0] = "160w_120h_1e_1c_80Q_1x.jpg";
								imageFormats[1] = "490w_320h_1e_1c_80Q_1x_4e.jpg";
								imageFormats[2] = "640w_1e_1c_80Q_1x.jpg";
							}

							// Lays out by image count. One image is shown big when there is no
							// video, or small with the video in the fourth slot. Two images are
							// shown small, with the video in the fourth slot when present. Three
							// images are shown small with the fourth slot hidden. Counts above
							// three leave the media slots as they were.
							switch (len) {
							case 1: {
								String midUrl = imgs[0] + imageFormats[1];
								if (hasVod) {
									if (TextUtils.isEmpty(nsrvodUrl)) {

										displayImg(true, midUrl, imgs[0]
												+ imageFormats[2], imgList,
												ivShowImg_one, false, null,
												btnImgOne, frameImgOne);
										rlShowVideoLayout
												.setVisibility(View.GONE);
									} else {
										displayImg(false, imgs[0]
												+ imageFormats[0], imgs[0]
												+ imageFormats[2], imgList,
												ivShowImg_one, false, null,
												btnImgOne, frameImgOne);
										rlShowVideoLayout
												.setVisibility(View.VISIBLE);
										displayImg(
												false,
												reposrtListEntity
														.getNsrVodImgUrl(),
												nsrvodUrl, imgList,
												ivshowVideoFour, true,
												ivplayerfour, btnVideoFour,
												rlShowVideoLayout);
									}
								} else {
									displayImg(true, midUrl, imgs[0]
											+ imageFormats[2], imgList,
											ivShowImg_one, false, null,
											btnImgOne, frameImgOne);
									rlShowVideoLayout.setVisibility(View.GONE);
								}

								frameImgOne.setVisibility(View.VISIBLE);
								frameImgTwo.setVisibility(View.GONE);
								frameImgThree.setVisibility(View.GONE);
							}
								break;
							case 2:
								displayImg(false, imgs[0] + imageFormats[0],
										imgs[0] + imageFormats[2], imgList,
										ivShowImg_one, false, null, btnImgOne,
										frameImgOne);
								displayImg(false, imgs[1] + imageFormats[0],
										imgs[1] + imageFormats[2], imgList,
										ivShowImg_two, false, null, btnImgTwo,
										frameImgTwo);
								if (hasVod) {
									if (TextUtils.isEmpty(nsrvodUrl)) {
										rlShowVideoLayout
												.setVisibility(View.GONE);
									} else {
										rlShowVideoLayout
												.setVisibility(View.VISIBLE);
										displayImg(
												false,
												reposrtListEntity
														.getNsrVodImgUrl(),
												nsrvodUrl, imgList,
												ivshowVideoFour, true,
												ivplayerfour, btnVideoFour,
												rlShowVideoLayout);
									}
								} else {
									rlShowVideoLayout.setVisibility(View.GONE);
								}

								frameImgOne.setVisibility(View.VISIBLE);
								frameImgTwo.setVisibility(View.VISIBLE);
								frameImgThree.setVisibility(View.GONE);
								break;
							case 3:
								displayImg(false, imgs[0] + imageFormats[0],
										imgs[0] + imageFormats[2], imgList,
										ivShowImg_one, false, null, btnImgOne,
										frameImgOne);
								displayImg(false, imgs[1] + imageFormats[0],
										imgs[1] + imageFormats[2], imgList,
										ivShowImg_two, false, null, btnImgTwo,
										frameImgTwo);
								displayImg(false, imgs[2] + imageFormats[0],
										imgs[2] + imageFormats[2], imgList,
										ivShowImg_three, false, null,
										btnImgThree, frameImgThree);
								rlShowVideoLayout.setVisibility(View.GONE);

								frameImgOne.setVisibility(View.VISIBLE);
								frameImgTwo.setVisibility(View.VISIBLE);
								frameImgThree.setVisibility(View.VISIBLE);
								break;

							default:
								break;
							}
						}
					} catch (Exception e) {

					}
				} else {
					frameImgOne.setVisibility(View.GONE);
					frameImgTwo.setVisibility(View.GONE);
					frameImgThree.setVisibility(View.GONE);
					rlShowVideoLayout.setVisibility(View.GONE);
				}
				// A separate video slot is used when there are no images, at big size, or when
				// three images fill the row, at small size. For one or two images the video
				// already sits in the fourth slot, so this slot is hidden.
				if ((!hasImage || len == 3) && hasVod) {
					rlimgorvideo.setVisibility(View.VISIBLE);
					displayImg(
							!hasImage,
							reposrtListEntity.getNsrVodImgUrl(),
							nsrvodUrl,
							imgList,
							ivshowVideo,
							true,
							ivPlayIcon,
							btnSencondVideo,
							rlimgorvideo);
				} else {
					rlimgorvideo.setVisibility(View.GONE);
				}

				String headimg = reposrtListEntity.getUserHeadImage();
				UIApplication.application
						.getImageLoader()
						.display(ImageIsEntityUnits.getImageUrl(headimg),
								ivuserhead, R.drawable.report_head_img_default);
				userId = reposrtListEntity.getCreateUser();
				String nsrAddress = reposrtListEntity.getNsrAddress();
				// The address is hidden when it is empty or is the literal text "null".
				if (!TextUtils.isEmpty(nsrAddress) && nsrAddress != null
						&& !"null".equals(nsrAddress)) {
					tvshowaddress.setVisibility(View.VISIBLE);
					tvshowaddress
							.setText(reposrtListEntity.getNsrAddress());
				} else {
					tvshowaddress.setVisibility(View.GONE);
				}
				tvshowtime.setText(reposrtListEntity.getCreateDate());
				String userName = reposrtListEntity.getUserName();
				// Without a user name, the head button is hidden and not clickable, and the
				// generic user name is shown instead.
				if (!TextUtils.isEmpty(userName)) {
					btnHead.setVisibility(View.VISIBLE);
					btnHead.setOnClickListener(ReportDetailActivity.this);
				} else {
					btnHead.setVisibility(View.GONE);
					btnHead.setClickable(false);
					userName = getString(R.string.xc_user);
				}
				tvshowjizheinfo.setText(userName);
				// Kept in a field so the long-click copy can put it on the clipboard.
				nsrContent = reposrtListEntity.getNsrContent();
				try {
					nsrContent = nsrContent.trim();
				} catch (Exception e) {
				}
				tvshowdetailmsgfull.setText(nsrContent);
				// 显示新闻信息
				String releationNewsId = reposrtListEntity
						.getRelationNewsId();
				String newsImgUrl = reposrtListEntity.getNewsImgUrl();
				String newsTitle = reposrtListEntity.getNewsTitle();

				// An empty news id counts as 0; only an id above 0 shows the news block.
				releationNewsId = TextUtils.isEmpty(releationNewsId) ? "0"
						: releationNewsId;
				if (Integer.parseInt(releationNewsId) > 0) {
					// 新闻id大于0表示有关联新闻
					if (!TextUtils.isEmpty(newsImgUrl)) {
						// 设置新闻图片或者视频
						ivNewsImg.setVisibility(View.VISIBLE);
						UIApplication.application.displayImage(
								ivNewsImg, newsImgUrl,
								R.drawable.scene_detail_img_bg);
						if ("1".equals(reposrtListEntity.getNewsHasVod())) {
							ivNewsVideo.setVisibility(View.VISIBLE);
						} else {
							ivNewsVideo.setVisibility(View.GONE);
						}
					} else {
						ivNewsImg.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(newsTitle)) {
						// 设置新闻标题
						tvNewsTitle.setVisibility(View.VISIBLE);
						tvNewsTitle.setText(newsTitle);
						// The news block gets padding, a background and a click only when it has a
						// title; otherwise all three are cleared.
						rayShowDetails.setBackgroundResource(R.xml.scene_news_click);
						rayShowDetails.setPadding(10, 10, 10, 10);	
						rayShowDetails.setOnClickListener(ReportDetailActivity.this);
					} else {
						// 隐藏新闻标题
						ivNewsImg.setVisibility(View.GONE);
						tvNewsTitle.setVisibility(View.GONE);
						ivNewsVideo.setVisibility(View.GONE);
						rayShowDetails.setPadding(0, 0, 0, 0);
						rayShowDetails.setBackgroundResource(0);
						rayShowDetails.setOnClickListener(null);
					}
				} else {
					// 隐藏新闻信息
					tvNewsTitle.setVisibility(View.GONE);
					ivNewsImg.setVisibility(View.GONE);
					ivNewsVideo.setVisibility(View.GONE);
					rayShowDetails.setPadding(0, 0, 0, 0);
					rayShowDetails.setBackgroundResource(0);
					rayShowDetails.setOnClickListener(null);
				}
				
				// A long press on the news block or the report text opens the copy popup. The
				// touch listeners record the event the popup is placed at.
				rayShowDetails.setOnLongClickListener(new OnSceneLongClickListener());
				rayShowDetails.setOnTouchListener(new OnSceneTouchListener());
				
				tvshowdetailmsgfull.setOnLongClickListener(new OnSceneLongClickListener());
				tvshowdetailmsgfull.setOnTouchListener(new OnSceneTouchListener());
				
				// 记录新闻标题，供长按复制使用
				ReportDetailActivity.this.newsTitle = reposrtListEntity.getNewsTitle();

				// 显示赞和评论
				nsrCommentNum = reposrtListEntity.getNsrCommNum();
				nsrGoodNum = reposrtListEntity.getNsrGoodNum();
				nsrGoodsNum = Integer.parseInt(TextUtils.isEmpty(nsrGoodNum) ? "0"
						: nsrGoodNum);
				// tvCommentNum is set only for a count other than "0".
				if (!"0".equals(nsrCommentNum)) {
					tvCommentNum.setText(nsrCommentNum);
				}
				showDianZan();
				// showDianZan runs before this line, so the saved liked state is looked up with
				// the launcher's xcId. Comment requests, the scene button and later lookups use
				// the NsId.
				xcId = reposrtListEntity.getNsId();
			} else {
				hasReportData = false;
			}
			// Runs on both outcomes, after hasReportData has its final value for this load.
			pullToRefreshListView.headRefreshing();
		}
	}

	/**
	 * Reports a completed share through synShare when the code is 200 and the report is loaded.
	 * Both WEIXIN platforms are excluded here; WEIXIN shares are reported from onResume instead.
	 */
	CallbackConfig.ICallbackListener shareCallbackListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA plartform, int eCode,
				SocializeEntity entity) {
			if (eCode == 200 && reposrtListEntity != null
					&& !SHARE_MEDIA.WEIXIN.equals(plartform)
					&& !SHARE_MEDIA.WEIXIN_CIRCLE.equals(plartform)) {
				synShare(plartform);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to the share utility, which is set up on the first share tap.
		shareUtil.authorCallBack(requestCode, resultCode, data);
	}

	/**
	 * Posts one comment, given as the first parameter. The user and comment are kept in fields so
	 * onPostExecute can add the local entry.
	 */
	class SendCommentAsyncTask extends
			AsyncTask<String, Void, Boolean> {
		private UserEntity userEntity;
		private String comment = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(R.string.str_sending_comment);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			comment = params[0];
			userEntity = UIApplication.getInstance().getUserEntity();
			// Without a user entity, the request is sent with uid "0".
			String uid = "0";
			if (userEntity != null) {
				uid = userEntity.getId();
			}
			return WebResponse.submitSuccessFlag("30005",
					uid, xcId, nsrId, comment);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			hideProgress();
			// On success it closes the input, adds the local entry, then bumps the count, in that
			// order.
			if (result) {
				// 提交评论成功
				ToastView.showToast(R.string.str_comment_success);
				commentInputView.submitFinish();
				manualAddComment(userEntity, comment);
				updateComments();
			} else {
				ToastView.showToast(R.string.str_comment_failed);
			}
		}
	}

	@Override
	public void showState(boolean isShow) {
		// The back button is disabled while the comment input is showing.
		ibtnBack.setEnabled(!isShow);
	}

	@Override
	public void submit(String content) {
		new SendCommentAsyncTask().execute(content);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the comment input first; the screen finishes only when back() returns
		// false. Either way, the key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!commentInputView.back()) {
				finishactivity();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A touch on a comment row stores that comment's text and shows the copy popup at the touch.
	 * It clears isCopyReport so the copy button takes the comment.
	 */
	@Override
	public void ontouch(MotionEvent motionEvent, int position) {
		isCopyReport = false;
		CommentEntity commentEntity = (CommentEntity) commentAdapter
				.getItem(position);
		if (commentEntity != null) {
			copyComments = commentEntity.getScComment();
		}
		this.popupWindowTools.show(motionEvent, popupwindowncontent);
	}

	private ImageView ivCopy;
	/**
	 * Copy of the last touch on the report text or news block; the long-click listener needs it
	 * because a long click carries no event.
	 */
	private MotionEvent motionEvent;

	// 显示内容复制
	private String nsrContent = "";
	/**
	 * News title kept for copying from the news block.
	 */
	private String newsTitle = "";

	/**
	 * Records a copy of the touch, since event objects are recycled, and returns false so the view
	 * still handles the touch and can raise its long click.
	 */
	class OnSceneTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			isCopyReport = true;
			motionEvent = MotionEvent.obtain(event);
			return false;
		}
	}

	/**
	 * Picks the report text or news title by view id, then shows the popup at the recorded touch.
	 */
	class OnSceneLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View view) {
			if (view.getId() == R.id.rayShowDetails) {
				copyReport = newsTitle;
			} else if (view.getId() == R.id.tvshowdetailmsgfull) {
				copyReport = nsrContent;
			}

			popupWindowTools.show(motionEvent, popupwindowncontent);
			// Returns true so the press is consumed and not also treated as a click.
			return true;
		}
	}

	/**
	 * Reports a share of the loaded report on the given platform with the current shortUrl; the
	 * result comes back to onPostResult.
	 */
	private void synShare(SHARE_MEDIA plartform) {
		ShareAyncTask shareAyncTask = new ShareAyncTask(reposrtListEntity,
				plartform, shortUrl);
		shareAyncTask.setResultListener(this);
		shareAyncTask.execute();
	}

	private void resetWeixinStatus() {
		if (UIApplication.getInstance().isSendWeixin()) {
			UIApplication.getInstance().setSendWeixin(false);
		}
	}

	/**
	 * Clears the WEIXIN flag on either outcome and counts a share only on success, which
	 * finishactivity then returns.
	 */
	@Override
	public void onPostResult(boolean success, Object object) {
		resetWeixinStatus();
		if (success) {
			newShareCount++;
			System.out.println("调用接口成功");
		} else {
			System.out.println("调用接口失败");
		}
	}

}
