/*
 * Profile screen for the user whose id arrives in the "uid" intent extra: a list view carries a
 * header with name, avatar, signature, counts and level bar, followed by that user's reports. With
 * network, opening calls headRefreshing on the list, which drives asyncTaskLister. Its
 * doInBackground fetches the user into the userEntity field, passes it to updateUI and returns a
 * page of reports. onProgressUpdate then fills the header from that field, and onPostExecute
 * replaces or appends adapter rows. Clicks on the avatar, score area, detail button and adapter
 * media open other screens, and both back routes finish with a slide-out.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.FriendSceneAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.util.SkipToScoreDetail;
import net.dravator.xwxc.util.UserIdentityUtil;
import net.dravator.xwxc.util.UserLevelUtil;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.CircleImageView;

/**
 * @Description 用户中心
 * 
 */
public class UserCenterActivity extends XwxcBaseActivity implements
		View.OnClickListener, FriendSceneAdapter.IItemClickListener {
	/** 头部控件 */
	private TextView tvTitle;
	private ImageButton ibtnBack;

	private CircleImageView civFriendHeader;// 成员头像
	private TextView tvFriendName;// 成员名称
	private TextView tvSign;// 签名
	private TextView tvIdentity;// 作为身份
	private TextView tvReportNum;// 报道数量
	private TextView tvCommentNum;// 评论数量
	private TextView tvScenesNum;// 镜鉴数量
	private TextView tvAddress;// 所在地区
	private ImageView ivIdentityIcon;// 认证类型图像
	private ImageView ivUserV;// 认证类型V
	private SeekBar levelSeekbar;// 等级条
	private RelativeLayout rlScoreLayout;

	private TextView tvNextLevel;// 下一等级

	private TextView tvCurrentLevel;// 当前等级

	private TextView tvcuttentji;// 当前等级（新）

	private TextView tvLatestReport;// 最新报道标题

	private UIRefreshListControlView UINewsListView;
	private FriendSceneAdapter friendSceneAdapter;

	/**
	 * Null until doInBackground fetches it; the avatar click and the header filling both check for
	 * null and do nothing while it is null.
	 */
	private UserEntity userEntity;

	/**
	 * Used as the id for both the profile request and the report request.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_activity);

		// The key must match the one launcher puts, or uid is null.
		uid = getIntent().getStringExtra("uid");

		// 初始化头部控件
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_main_center);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		// Inflated with no parent and added as the list header, so the profile widgets scroll
		// together with the report rows.
		View headView = getLayoutInflater().inflate(
				R.layout.user_center_head_layout, null);

		UINewsListView = (UIRefreshListControlView) findViewById(R.id.UINewsListView);
		UINewsListView.setAsyncTaskLister(asyncTaskLister);
		UINewsListView.getListView().addXHeadView(headView, false);
		UINewsListView.getListView().setDivider(
				getResources().getDrawable(R.drawable.list_divider_line));
		UINewsListView.getListView().setDividerHeight(2);
		UINewsListView.hasNotDataView(false);
		friendSceneAdapter = new FriendSceneAdapter(this);
		friendSceneAdapter.setItemClickListener(this);
		UINewsListView.getListView().setAdapter(friendSceneAdapter);

		tvFriendName = (TextView) findViewById(R.id.tvFriendName);// 成员名称
		tvLatestReport = (TextView) findViewById(R.id.tvLatestReport);// 最新报道标题
		civFriendHeader = (CircleImageView) findViewById(R.id.civFriendHeader);// 成员头像
		civFriendHeader.setOnClickListener(this);
		tvSign = (TextView) findViewById(R.id.tvSign);// 签名
		tvNextLevel = (TextView) findViewById(R.id.tvNextLevel);
		tvReportNum = (TextView) findViewById(R.id.tvReportNum);// 报道数量
		tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);// 评论数量
		tvScenesNum = (TextView) findViewById(R.id.tvScenesNum);// 镜鉴数量
		tvAddress = (TextView) findViewById(R.id.tvAddress);// 所在地区
		tvIdentity = (TextView) findViewById(R.id.tvIdentity);// 作为身份
		tvCurrentLevel = (TextView) findViewById(R.id.tvCurrentLevel);// 当前等级
		tvcuttentji = (TextView) findViewById(R.id.tvcuttentji);// （新）
		ivIdentityIcon = (ImageView) findViewById(R.id.ivIdentityIcon);// 认证类型图像
		ivUserV = (ImageView) findViewById(R.id.ivUserV);// 认证类型图像
		levelSeekbar = (SeekBar) findViewById(R.id.levelSeekbar);// 等级条
		rlScoreLayout = (RelativeLayout) findViewById(R.id.rlScoreLayout);// 星币等级区域
		rlScoreLayout.setOnClickListener(this);
		ImageButton ibtndetail = (ImageButton) findViewById(R.id.ibtndetail);
		ibtndetail.setOnClickListener(this);

		// Without network the load is never started, leaving the header unfilled and the list
		// empty.
		if (UIApplication.application.isHasNetWork()) {

			UINewsListView.headRefreshing();

		} else {
			ToastView.showToast(R.string.network_error);
		}

	}

	/**
	 * 以默认动画启动本页面
	 * 
	 * @param context
	 * @param uid
	 *            用户ID
	 */
	public static void launcher(Context context, String uid) {
		Intent mIntent = new Intent(context, UserCenterActivity.class);
		mIntent.putExtra("uid", uid);
		context.startActivity(mIntent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * 将字符串转为整形，不大于1万时返回原字符串，大于1万时返回以万为单位的字符串(97200变为9.7万)
	 * 
	 * @param input
	 * @return
	 */
	private String getStringNum(String input) {
		String newNum = "";

		// Empty or null input counts as 0. Above 10000 the value is divided by 10000 and shown
		// with one decimal plus 万: 97200 gives 9.72, formatted as 9.7, so "9.7万". Exactly 10000 or
		// less is returned unchanged. Non-numeric text makes parseInt throw NumberFormatException,
		// which this method does not catch.
		if (TextUtils.isEmpty(input)) {
			input = "0";
		}

		int intNum = Integer.parseInt(input);

		double tenThousand = 10000;

		if (intNum > tenThousand) {
			double di = (double) intNum / tenThousand;
			DecimalFormat df = new DecimalFormat(".#");// 格式化小数
			String resultDf = String.valueOf(df.format(di));
			newNum = resultDf.toString() + "万";
		} else {
			newNum = input;
		}

		return newNum;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		case R.id.ibtndetail:
		// The detail button and the score area lead to the same score page.
		case R.id.rlScoreLayout:
			SkipToScoreDetail.skipToScorePage(UserCenterActivity.this);
			break;
		case R.id.civFriendHeader:
			// Opens the full-size photo only once a profile with a non-empty head image URL has
			// loaded.
			if (userEntity != null) {
				String imgUrl = userEntity.getUiHeadImage();
				if (!TextUtils.isEmpty(imgUrl)) {
					PhotoActivity.launcher(this, imgUrl);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {

		@Override
		public void onProgressUpdate(Object object) {
			// The header view is shown only when this update arrives.
			UINewsListView.getListView().showHeadView();

			if (userEntity != null) {
				tvFriendName.setText(userEntity.getUiName());

				tvAddress.setText(userEntity.getUiProvince());

				String headImage = userEntity.getUiHeadImage();
				if (!TextUtils.isEmpty(headImage)) {
					civFriendHeader.setImageDrawable(headImage,
							R.drawable.friend_head_default);
				} else {
					civFriendHeader.setImgResource(R.drawable.friend_head_default);
				}

				String sign = userEntity.getUiSignature();
				if (TextUtils.isEmpty(sign)) {
					tvSign.setText(R.string.str_not_qianming);
				} else {
					tvSign.setText(sign);
				}

				tvIdentity.setText(userEntity.getUiUserStatusName());// 作为身份
				tvReportNum.setText(getStringNum(userEntity.getUiReports()));// 报道数量

				tvCommentNum.setText(getStringNum(userEntity.getUiComments()));// 评论数量

				tvScenesNum.setText(getStringNum(userEntity.getUiScenes()));// 镜鉴数量

				// The two identity icons are only ever made visible here, so for non-authors they
				// keep whatever visibility the layout gives them.
				if (UserIdentityUtil.isAuthor(userEntity.getUiUserStatus())) {
					ivIdentityIcon.setVisibility(View.VISIBLE);
					ivUserV.setVisibility(View.VISIBLE);
				}
				// Any exception inside this block, such as a non-numeric score or a next-level
				// threshold of 0, is swallowed. The level views the block had not yet set keep
				// their previous content.
				try {// 等级条

					String levelScore = userEntity.getUiScore();// 积分
					if (TextUtils.isEmpty(levelScore)) {
						levelScore = "0";
					}
					long uiScore = Long.parseLong(levelScore);// 星币值
					int currentLevel = UserLevelUtil
							.getNewLevelByScore(uiScore);// 当前等级

					System.out.println("levelScore = " + levelScore
							+ ", currentLevel = " + currentLevel);

					tvCurrentLevel.setText(currentLevel + "");// 当前等级

					tvcuttentji.setText("LV" + currentLevel);// （新）当前等级

					int nextLevel = currentLevel + 1;
					tvNextLevel.setText("LV" + nextLevel);// 下一级

					long nextLevelScore = UserLevelUtil
							.getNewScoreByLevel(nextLevel);
					// Progress is the score as a percentage of the next level's threshold: a score
					// of 150 against a threshold of 300 gives 150*100/300 = 50. The multiplication
					// is done in long because uiScore is long, and only the quotient is cast to
					// int.
					int levelSjoring = (int) (uiScore * 100 / nextLevelScore);
					levelSeekbar.setProgress(levelSjoring);

				} catch (Exception e) {

				}
			}
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {

			// 根据UID 获取用户信息
			userEntity = WebResponse.getUserinfoByid(uid);
			UINewsListView.updateUI(userEntity);

			// currentPage is sent as a string; the returned list is what onPostExecute receives.
			return WebResponse.getUserReport(uid, currentPage + "", 1, "1");
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			if (alObjects != null && alObjects.size() > 0) {
				// A refresh clears the adapter and re-attaches it so the list starts from the new
				// first page; a later page is appended with setList(..., true).
				if (isRefresh) {
					friendSceneAdapter.clear();
					friendSceneAdapter.setList(alObjects, false);
					UINewsListView.getListView().setAdapter(friendSceneAdapter);
				} else {
					friendSceneAdapter.setList(alObjects, true);
				}
			} else {
				// A null or empty result sets this placeholder on every such call, including a
				// later page that simply had no more rows.
				tvLatestReport.setText("暂无最近参与报道");
			}
		}
	};

	@Override
	public void onclickImage(String imageurl, String imageArr) {
		PhotoListActivity.launcher(this, imageurl, imageArr);
	}

	@Override
	public void onclickvideo(String videourl) {
		// Empty video URLs are ignored instead of opening the player.
		if (!TextUtils.isEmpty(videourl)) {
			XhMmMediaPlayerActivity.luncher(this, videourl, "");
		}
	}
}
