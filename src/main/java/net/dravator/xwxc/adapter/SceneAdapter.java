/*
 * Binds scene report entities from alObjects into recycled list rows. For each row it decides
 * between one, two or three image frames, a video tile beside the images, or a standalone video
 * tile. It also fills in the avatar, address, time, vote count and a content text that is cut at
 * 100 characters unless the row is expanded. getView caches child views in a ViewHolder kept as
 * the row's tag. displayImg sizes each frame to the small or big dimensions read in the
 * constructor and wires its button to the IItemClickListener. Touching the content text stores the
 * latest MotionEvent, which the following click passes on to the ISceneTouchListener.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextSizeChangeUnit;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;

public class SceneAdapter extends CommBaseAdapter {
	/**
	 * Character limit for collapsed content; longer text is cut to this many characters and gets
	 * an ellipsis.
	 */
	public static final int SHOW_FONT_NUM = 100;
	private LayoutInflater inflater = null;
	private IItemClickListener itemClickListener = null;
	// 点赞开关
	private String nsAllowVote = "";
	/**
	 * Frame sizes in pixels, read from dimension resources in the constructor and applied by
	 * displayImg: small for multi-image and video-beside-image tiles, big for a lone image or lone
	 * video.
	 */
	private int smallImgWidth;
	private int smallImgHeight;
	private int bigImgWidth;
	private int bigImgHeight;
	/**
	 * Receives clicks on the content text; it must be set through setTouchListener before any
	 * content text is clicked, because LayoutOnclickEvent calls it directly.
	 */
	private ISceneTouchListener touchListener = null;
	/**
	 * Copy of the latest touch on any row's content text, shared by all rows, written by
	 * LayoutTouchEvent and read by the next LayoutOnclickEvent.
	 */
	private MotionEvent motionEvent;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Children are inflated and looked up only for a new row; recycled rows reuse the holder
		// from the tag, so each branch below sets every visibility it depends on rather than
		// relying on the layout's defaults.
		if (view == null) {
			view = inflater.inflate(R.layout.scene_list_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvshowmore = (ImageView) view.findViewById(R.id.tvshowmore);
			viewHolder.tvshowjizheinfo = (TextView) view.findViewById(R.id.tvshowjizheinfo);
			viewHolder.tvshowdetailmsgfull = (TextView) view.findViewById(R.id.tvshowdetailmsgfull);
			viewHolder.ivShowImg_one = (ImageView) view.findViewById(R.id.ivShowImg_one);
			viewHolder.ivShowImg_two = (ImageView) view.findViewById(R.id.ivShowImg_two);
			viewHolder.ivShowImg_three = (ImageView) view.findViewById(R.id.ivShowImg_three);
			viewHolder.frameImgOne = (FrameLayout) view.findViewById(R.id.frameImgOne);
			viewHolder.frameImgTwo = (FrameLayout) view.findViewById(R.id.frameImgTwo);
			viewHolder.frameImgThree = (FrameLayout) view.findViewById(R.id.frameImgThree);
			viewHolder.btnImgOne = (Button) view.findViewById(R.id.btnImgOne);
			viewHolder.btnImgTwo = (Button) view.findViewById(R.id.btnImgTwo);
			viewHolder.btnImgThree = (Button) view.findViewById(R.id.btnImgThree);
			viewHolder.btnVideoFour = (Button) view.findViewById(R.id.btnVideoFour);
			viewHolder.btnSencondVideo = (Button) view.findViewById(R.id.btnSencondVideo);
			viewHolder.tvshowaddress = (TextView) view.findViewById(R.id.tvshowaddress);
			viewHolder.tvshowtime = (TextView) view.findViewById(R.id.tvshowtime);
			viewHolder.tvshowdianzan = (TextView) view.findViewById(R.id.tvdianzan_num);
			viewHolder.rlimgorvideo = (FrameLayout) view.findViewById(R.id.rlimgorvideo_info);
			viewHolder.rlShowVideoLayout = (FrameLayout) view.findViewById(R.id.rlShowVideoLayout);
			viewHolder.ivuserhead = (ImageView) view.findViewById(R.id.ivuserhead);
			viewHolder.ivshowVideoFour = (ImageView) view.findViewById(R.id.ivshowVideoFour);
			viewHolder.ivshowVideo = (ImageView) view.findViewById(R.id.ivshowVideo);
			viewHolder.ivPlayIcon = (ImageView) view.findViewById(R.id.ivPlayIcon);
			viewHolder.ivplayerfour = (ImageView) view.findViewById(R.id.ivplayerfour);
			viewHolder.ivshowDianzan = (ImageView) view.findViewById(R.id.img_dianzan);
			viewHolder.btnHead = (Button) view.findViewById(R.id.btnHead);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SceneReposrtListEntity sceneEntity = (SceneReposrtListEntity) alObjects.get(position);
		// 控制字体显示配置
		TextSizeChangeUnit.setTextSizeStatus(mContext, viewHolder.tvshowdetailmsgfull);
		viewHolder.tvshowmore.setOnClickListener(new OnclickEvent(sceneEntity));
		if (sceneEntity != null) {
			// 是否包含图片
			String isHasImage = sceneEntity.getNsrHasImg();
			if (TextUtils.isEmpty(isHasImage)) {
				isHasImage = "0";
			}
			// 是否包含视频
			String isHasVideo = sceneEntity.getNsrHasVod();
			if (TextUtils.isEmpty(isHasVideo)) {
				isHasVideo = "0";
			}
			String vodUrl = sceneEntity.getNsrVodUrl();
			sceneEntity.getNsrImgUrl();
			sceneEntity.getNsrBigImgUrl();
			String imgArr = sceneEntity.getImgList();// 图片数组
			// 定义是否显示视频
			boolean isValueVod = false;
			// Integer.parseInt needs a numeric string, which is why empty flags were mapped to "0"
			// above.
			if (Integer.parseInt(isHasVideo) == 1 && !TextUtils.isEmpty(vodUrl)) {
				isValueVod = true;
			}
			// 是否显示图片
			boolean imgValue = false;
			if (Integer.parseInt(isHasImage) == 1 && !TextUtils.isEmpty(imgArr)) {
				imgValue = true;
			}
			String[] imgList = null;
			if (!TextUtils.isEmpty(imgArr)) {
				// Comma-separated URLs, e.g. "a,b" gives two entries; String.split drops trailing
				// empty strings, so "a,," gives just one.
				imgList = imgArr.split(",");
			}
			int imgnum = 0;
			if (imgList != null) {
				imgnum = imgList.length;
			}
			// 图片数组中是否有非空的地址
			boolean hasImgItem = false;
			if (imgnum != 0) {
				try {
					// The && short-circuits, so a non-empty first URL sets hasImgItem without
					// reading index 1 or 2; e.g. the single entry "a" gives true.
					if (TextUtils.isEmpty(imgList[0]) && TextUtils.isEmpty(imgList[1]) && TextUtils.isEmpty(imgList[2])) {
						hasImgItem = false;
					} else {
						hasImgItem = true;
					}
				} catch (Exception e) {
					// 不足三项时越界，按无图处理
				}
			}
			// Images show only when the flag is 1, the list string is non-empty and one of its
			// leading entries is non-empty.
			if (imgValue && hasImgItem) {
				imgValue = true;
			} else {
				imgValue = false;
			}
			if (imgValue) {
				// 展示图片
				try {
					// 获取格式化图片大小
					String[] formats = UIApplication.application.getImageFormat();
					if (imgList != null) {
						// Built-in defaults apply when the application supplies no formats.
						if (formats == null) {
							formats = new String[3];
							formats[0] = "@160w_120h_1e_1c_60Q_1x.jpg";
							formats[1] = "@490w_360h_1e_1c_60Q_1x.jpg";
							formats[2] = "@640w_1e_1c_80Q_1x.jpg";
						}
						// Counts above 3 fall to default, which hides the frames and the video
						// layout.
						switch (imgnum) {
						case 1:
							// 显示1张图片
							String url = imgList[0] + formats[1];
							// With a video, the lone image is drawn small and the video tile sits
							// beside it; without one, the image takes the big size.
							if (isValueVod) {
								// 显示视频
								displayImg(false, url, imgList[0], imgArr, viewHolder.ivShowImg_one, false, null, viewHolder.btnImgOne, viewHolder.frameImgOne);
								if (TextUtils.isEmpty(vodUrl)) {
									viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
								} else {
									viewHolder.rlShowVideoLayout.setVisibility(View.VISIBLE);
									displayImg(false, sceneEntity.getNsrVodImgUrl(), vodUrl, imgArr, viewHolder.ivshowVideoFour, true, viewHolder.ivplayerfour,
											viewHolder.btnVideoFour, viewHolder.rlShowVideoLayout);
								}
							} else {
								displayImg(true, url, imgList[0], imgArr, viewHolder.ivShowImg_one, false, null, viewHolder.btnImgOne, viewHolder.frameImgOne);
								viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
							}
							viewHolder.frameImgOne.setVisibility(View.VISIBLE);
							viewHolder.frameImgTwo.setVisibility(View.GONE);
							viewHolder.frameImgThree.setVisibility(View.GONE);
							break;
						case 2:
							displayImg(false, imgList[0] + formats[2], imgList[0], imgArr, viewHolder.ivShowImg_one, false, null, viewHolder.btnImgOne, viewHolder.frameImgOne);
							displayImg(false, imgList[1] + formats[2], imgList[1], imgArr, viewHolder.ivShowImg_two, false, null, viewHolder.btnImgTwo, viewHolder.frameImgTwo);
							// 是否显示视频
							if (isValueVod) {
								if (TextUtils.isEmpty(vodUrl)) {
									viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
								} else {
									viewHolder.rlShowVideoLayout.setVisibility(View.VISIBLE);
									displayImg(false, sceneEntity.getNsrVodImgUrl(), vodUrl, imgArr, viewHolder.ivshowVideoFour, true, viewHolder.ivplayerfour,
											viewHolder.btnVideoFour, viewHolder.rlShowVideoLayout);
								}
							} else {
								viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
							}
							viewHolder.frameImgOne.setVisibility(View.VISIBLE);
							viewHolder.frameImgTwo.setVisibility(View.VISIBLE);
							viewHolder.frameImgThree.setVisibility(View.GONE);
							break;
						// Three images fill every frame, so a video, if any, is drawn below in
						// rlimgorvideo instead.
						case 3:
							displayImg(false, imgList[0] + formats[2], imgList[0], imgArr, viewHolder.ivShowImg_one, false, null, viewHolder.btnImgOne, viewHolder.frameImgOne);
							displayImg(false, imgList[1] + formats[2], imgList[1], imgArr, viewHolder.ivShowImg_two, false, null, viewHolder.btnImgTwo, viewHolder.frameImgTwo);
							displayImg(false, imgList[2] + formats[2], imgList[2], imgArr, viewHolder.ivShowImg_three, false, null, viewHolder.btnImgThree,
									viewHolder.frameImgThree);
							// 如果图片是3张，则不显示播放按钮
							viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
							viewHolder.frameImgOne.setVisibility(View.VISIBLE);
							viewHolder.frameImgTwo.setVisibility(View.VISIBLE);
							viewHolder.frameImgThree.setVisibility(View.VISIBLE);
							break;
						default:
							viewHolder.frameImgOne.setVisibility(View.GONE);
							viewHolder.frameImgTwo.setVisibility(View.GONE);
							viewHolder.frameImgThree.setVisibility(View.GONE);
							viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
							break;
						}
					}
				} catch (Exception e) {
				}
			} else {
				// 都不存在，全部隐藏
				viewHolder.frameImgOne.setVisibility(View.GONE);
				viewHolder.frameImgTwo.setVisibility(View.GONE);
				viewHolder.frameImgThree.setVisibility(View.GONE);
				viewHolder.rlShowVideoLayout.setVisibility(View.GONE);
			}
			// 单张视频
			if ((!imgValue || imgnum == 3) && isValueVod) {
				viewHolder.rlimgorvideo.setVisibility(View.VISIBLE);
				displayImg(imgValue ? false : true, sceneEntity.getNsrVodImgUrl(), vodUrl, imgArr, viewHolder.ivshowVideo, true, viewHolder.ivPlayIcon,
						viewHolder.btnSencondVideo, viewHolder.rlimgorvideo);
			} else {
				viewHolder.rlimgorvideo.setVisibility(View.GONE);
			}
			// 获取用户图像
			String useracoString = sceneEntity.getUserHeadImage();
			// The avatar loads through the shared image loader, with the default head drawable as
			// placeholder.
			UIApplication.application.getImageLoader().display(ImageIsEntityUnits.getImageUrl(useracoString), viewHolder.ivuserhead, R.drawable.report_head_img_default);
			viewHolder.btnHead.setOnClickListener(new UserClickListener(sceneEntity.getCreateUser()));
			String dizhinfo = sceneEntity.getNsrAddress();
			// A literal "null" string is treated like a missing address.
			if (!TextUtils.isEmpty(dizhinfo) && dizhinfo != null && !"null".equals(dizhinfo)) {
				viewHolder.tvshowaddress.setVisibility(View.VISIBLE);
				viewHolder.tvshowaddress.setText(sceneEntity.getNsrAddress());
			} else {
				viewHolder.tvshowaddress.setVisibility(View.GONE);
			}
			// 点赞开关
			if ("1".equals(this.nsAllowVote)) {
				enableDianzan(viewHolder, View.VISIBLE);
				viewHolder.tvshowdianzan.setText(sceneEntity.getNsrGoodNum());

			} else {
				enableDianzan(viewHolder, View.GONE);
			}
			viewHolder.tvshowtime.setText(sceneEntity.getCreateDate());
			// 用户名如果为空，展示默认名称
			String jizheUserName = sceneEntity.getUserName();
			if (TextUtils.isEmpty(jizheUserName)) {
				jizheUserName = mContext.getString(R.string.xc_user);
			}
			viewHolder.tvshowjizheinfo.setText(jizheUserName);
			// 处理现场内容
			String show_content = sceneEntity.getNsrContent();
			// Null content throws here and stays null, and setText then shows empty text.
			try {
				// 去除首尾空格
				show_content = show_content.trim();
			} catch (Exception e) {
			}

			// Expanded rows show the whole text and keep the more icon visible so the row can
			// collapse again.
			if (sceneEntity.isHasScoll()) {
				viewHolder.tvshowdetailmsgfull.setText(show_content);
				viewHolder.tvshowmore.setVisibility(View.VISIBLE);
				viewHolder.tvshowmore.setOnClickListener(new OnclickEvent(sceneEntity));
			} else {

				// For example, 150 characters show the first 100 plus "..." and the more icon,
				// while exactly 100 are shown whole.
				if (show_content != null && show_content.length() > SHOW_FONT_NUM) {
					viewHolder.tvshowdetailmsgfull.setText(show_content.substring(0, SHOW_FONT_NUM) + "...");
					viewHolder.tvshowmore.setVisibility(View.VISIBLE);
					viewHolder.tvshowmore.setOnClickListener(new OnclickEvent(sceneEntity));
				} else {
					viewHolder.tvshowmore.setVisibility(View.GONE);
					viewHolder.tvshowdetailmsgfull.setText(show_content);
				}
			}
			// 现场关联新闻
			String releationNewsId = sceneEntity.getRelationNewsId();
			if (TextUtils.isEmpty(releationNewsId)) {
				releationNewsId = "0";
			}
			// A positive related-news id gives the text a clickable background and 10px padding;
			// otherwise both are cleared, so a recycled row drops the styling of its previous
			// item.
			if (Integer.parseInt(releationNewsId) > 0) {
				viewHolder.tvshowdetailmsgfull.setBackgroundResource(R.xml.scene_news_click);
				viewHolder.tvshowdetailmsgfull.setPadding(10, 10, 10, 10);
			} else {
				viewHolder.tvshowdetailmsgfull.setPadding(0, 0, 0, 0);
				viewHolder.tvshowdetailmsgfull.setBackgroundResource(0);
			}
			// Click and touch handlers work as a pair: the touch handler stores the event first,
			// since touch dispatch precedes the click, and returns false so the click still fires.
			viewHolder.tvshowdetailmsgfull.setOnClickListener(new LayoutOnclickEvent(position, viewHolder.tvshowdianzan));
			viewHolder.tvshowdetailmsgfull.setOnTouchListener(new LayoutTouchEvent());
		}
		return view;
	}

	/**
	 * 隐藏和显示点赞信息
	 * 
	 * @param viewHolder
	 * @param visiblity
	 */
	private void enableDianzan(ViewHolder viewHolder, int visiblity) {
		// 点赞区域
		viewHolder.tvshowdianzan.setVisibility(visiblity);
		viewHolder.ivshowDianzan.setVisibility(visiblity);
	}

	/**
	 * Forwards a content-text click to the ISceneTouchListener with the row position, that row's
	 * vote-count view and the last stored MotionEvent.
	 */
	public class LayoutOnclickEvent implements View.OnClickListener {
		int position = 0;
		TextView text;

		public LayoutOnclickEvent(int p, TextView views) {
			position = p;
			text = views;
		}

		@Override
		public void onClick(View v) {

			touchListener.ontouch(motionEvent, position, text);
		}
	}

	/**
	 * Sizes the frame big or small and shows the matching placeholder, plus the matching play icon
	 * when isVideo (ivPlayIcon is touched only then). It binds btnClick to report imgurl to the
	 * item listener, as a video or as an image together with the full list, and then loads url
	 * into imgview. url is the address actually loaded, a thumbnail for videos, while imgurl is
	 * what the click reports.
	 */
	public void displayImg(final boolean isBigImg, String url, final String imgurl, final String imgArr, final ImageView imgview, final boolean isVideo,
			final ImageView ivPlayIcon, Button btnClick, FrameLayout framLayout) {
		int resid;

		// The frame's existing layout params are edited in place; the setLayoutParams call below
		// makes the new size take effect.
		ViewGroup.LayoutParams lp = framLayout.getLayoutParams();
		if (isBigImg) {
			// 设置加载宽度
			lp.width = bigImgWidth;
			lp.height = bigImgHeight;
			if (isVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_big_default);
			}
			resid = R.drawable.scene_detail_big_img_bg;
		} else {
			lp.width = smallImgWidth;
			lp.height = smallImgHeight;
			if (isVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_default);
			}
			resid = R.drawable.scene_detail_img_bg;
		}
		imgview.setImageResource(resid);
		framLayout.setLayoutParams(lp);
		btnClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing until setItemClickListener has been called.
				if (itemClickListener != null) {
					if (isVideo) {
						itemClickListener.onclickvideo(imgurl);
					} else {
						itemClickListener.onclickImage(imgurl, imgArr);
					}
				}
			}
		});
		// 加载图片
		UIApplication.application.displayImage(imgview, url, resid);

	}

	/**
	 * getDimension returns pixels as a float, and the casts below truncate toward zero.
	 */
	public SceneAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		Resources resoure = mContext.getResources();
		// 小图的宽
		smallImgWidth = (int) resoure.getDimension(R.dimen.scene_img_width);
		smallImgHeight = (int) resoure.getDimension(R.dimen.scene_img_height);
		bigImgWidth = (int) resoure.getDimension(R.dimen.scene_big_img_width);
		bigImgHeight = (int) resoure.getDimension(R.dimen.scene_big_img_height);
	}

	/**
	 * Toggles the entity's expanded flag on a more-icon click and redraws the list, so getView
	 * picks the full or the truncated text; clicks from other view ids are ignored.
	 */
	public class OnclickEvent implements View.OnClickListener {
		SceneReposrtListEntity sceneEntity;

		public OnclickEvent(SceneReposrtListEntity scene) {
			sceneEntity = scene;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvshowmore:
				sceneEntity.setHasScoll(!sceneEntity.isHasScoll());
				SceneAdapter.this.notifyDataSetChanged();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Cached child views of one row, stored as the row's tag so findViewById runs only on
	 * inflation.
	 */
	static class ViewHolder {
		ImageView tvshowmore;
		TextView tvshowjizheinfo;
		TextView tvshowdetailmsgfull;
		/** 图片1 */
		ImageView ivShowImg_one;
		/** 图片二 */
		ImageView ivShowImg_two;
		/** 图片三 */
		ImageView ivShowImg_three;
		/** 图片1的FrameLayout信息 */
		FrameLayout frameImgOne;
		/** 图片2的FrameLayout信息 */
		FrameLayout frameImgTwo;
		/** 图片3的FrameLayout信息 */
		FrameLayout frameImgThree;
		Button btnImgOne;
		Button btnImgTwo;
		Button btnImgThree;
		/** 视频(图片之后的) */
		Button btnVideoFour;
		/** 定义第二个视频 */
		Button btnSencondVideo;
		/** 地址信息 */
		TextView tvshowaddress;
		/** 显示发送时间 */
		TextView tvshowtime;
		TextView tvshowdianzan;
		/** 第二个视频的布局 */
		FrameLayout rlimgorvideo;
		FrameLayout rlShowVideoLayout;
		ImageView ivuserhead;
		ImageView ivshowVideoFour;
		ImageView ivshowVideo;
		ImageView ivPlayIcon;
		ImageView ivplayerfour;
		ImageView ivshowDianzan;
		Button btnHead;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	public interface IDisplayFinshListener {
		void isLoadFinshBackBitmap(String path, Bitmap bitmap);
	}

	public class LayoutTouchEvent implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// obtain copies the event because the framework may recycle the instance it passes in
			// once dispatch ends.
			motionEvent = MotionEvent.obtain(event);
			return false;
		}

	}

	public IItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(IItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface IItemClickListener {
		void onclickImage(String imageUrl, String imgArr);

		void onclickvideo(String videoUrl);
	}

	/**
	 * Opens the profile of the row's creator through LookUserInfoSkip, using the id captured when
	 * the row was bound.
	 */
	public class UserClickListener implements View.OnClickListener {
		String userId;

		UserClickListener(String uid) {
			userId = uid;
		}

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(mContext, userId);
		}
	}

	@Override
	public void setAbsListView(AbsListView aListView) {
		this.absListView = aListView;
	}

	public interface ISceneTouchListener {
		void ontouch(MotionEvent event, int position, TextView view);
	}

	public void setTouchListener(ISceneTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public String getNsAllowVote() {
		return nsAllowVote;
	}

	public void setNsAllowVote(String nsAllowVote) {
		this.nsAllowVote = nsAllowVote;
	}
}
