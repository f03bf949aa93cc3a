/*
 * Binds UserReportListEntity rows into a list item layout. getView reuses a ViewHolder per row.
 * From the image and video flags and their address strings, it shows up to three image tiles, a
 * video tile beside one or two images, or a separate video area. It hides the date label when the
 * previous position cached the same formatted day in hashMap. displayImg sizes each tile, sets a
 * placeholder, wires the tile button to IItemClickListener and hands loading to UIApplication. A
 * tap on the content area opens MainSceneDetailActivity only for state 1.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.commen.SimpleDate;
import net.dravator.xwxc.commen.TextSizeChangeUnit;
import net.dravator.xwxc.entity.UserReportListEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;

/**
 * 我的好友的，现场内容主界面的列表
 * 
 */
public class FriendSceneAdapter extends CommBaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Receives tile clicks from the buttons wired in displayImg, and while null those clicks do
	 * nothing; set it through setItemClickListener.
	 */
	private IItemClickListener itemClickListener = null;

	/**
	 * Pixel sizes read once in the constructor. displayImg applies the big pair to a lone image,
	 * or to the separate video area when there are no images, and the small pair to every other
	 * tile.
	 */
	private int smallImgWidth;
	private int smallImgHeight;
	private int bigImgWidth;
	private int bigImgHeight;

	/**
	 * Formatted date of the day the adapter was built; row 0 is compared against it to show 今天, so
	 * the label follows the construction day, not the bind day.
	 */
	private String currentDate = "";

	/**
	 * Maps a row position, as a decimal string, to the formatted date of that row. getView uses
	 * it to hide the date when the previous row has the same day.
	 */
	private HashMap<String, String> hashMap;

	/**
	 * The inflater, cached sizes and date map are all set up here, so they are ready before the
	 * first getView call.
	 */
	public FriendSceneAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;

		currentDate = SimpleDate.getSimpleDate();

		hashMap = new HashMap<String, String>();

		Resources res = mContext.getResources();
		// 从资源中取出大图和小图的宽和高
		smallImgWidth = (int) res.getDimension(R.dimen.scene_img_width);
		smallImgHeight = (int) res.getDimension(R.dimen.scene_img_height);

		bigImgWidth = (int) res.getDimension(R.dimen.scene_big_img_width);
		bigImgHeight = (int) res.getDimension(R.dimen.scene_big_img_height);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		boolean isUseImg = false;
		boolean isUseVideo = false;
		// Child views are looked up only for a newly inflated row; recycled rows reuse the holder
		// stored as the tag, so every branch below sets each view's visibility and content again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_scene_list_item_layout, parent, false);
			holder = new ViewHolder();

			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);

			holder.tvShortDate = (TextView) convertView.findViewById(R.id.tvShortDate);

			holder.ivShowImg_one = (ImageView) convertView.findViewById(R.id.ivShowImg_one);

			holder.ivShowImg_two = (ImageView) convertView.findViewById(R.id.ivShowImg_two);

			holder.ivShowImg_three = (ImageView) convertView.findViewById(R.id.ivShowImg_three);
			holder.frameImgOne = (FrameLayout) convertView.findViewById(R.id.frameImgOne);

			holder.frameImgTwo = (FrameLayout) convertView.findViewById(R.id.frameImgTwo);

			holder.frameImgThree = (FrameLayout) convertView.findViewById(R.id.frameImgThree);

			holder.btnImgOne = (Button) convertView.findViewById(R.id.btnImgOne);

			holder.btnImgTwo = (Button) convertView.findViewById(R.id.btnImgTwo);

			holder.btnImgThree = (Button) convertView.findViewById(R.id.btnImgThree);

			holder.btnVideoFour = (Button) convertView.findViewById(R.id.btnVideoFour);

			holder.btnSencondVideo = (Button) convertView.findViewById(R.id.btnSencondVideo);

			holder.tvReleaseDate = (TextView) convertView.findViewById(R.id.tvReleaseDate);

			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			holder.rlimgorvideo = (FrameLayout) convertView.findViewById(R.id.rlimgorvideo_info);
			holder.rlShowVideoLayout = (FrameLayout) convertView.findViewById(R.id.rlShowVideoLayout);

			holder.ivshowVideoFour = (ImageView) convertView.findViewById(R.id.ivshowVideoFour);

			holder.ivshowVideo = (ImageView) convertView.findViewById(R.id.ivshowVideo);

			holder.ivPlayIcon = (ImageView) convertView.findViewById(R.id.ivPlayIcon);

			holder.ivplayerfour = (ImageView) convertView.findViewById(R.id.ivplayerfour);

			holder.rlContentLayout = (RelativeLayout) convertView.findViewById(R.id.rlContentLayout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TextSizeChangeUnit.setTextSizeStatus(mContext, holder.tvContent);
		UserReportListEntity sceneEntity = (UserReportListEntity) getItem(position);

		if (sceneEntity != null) {
			String nsrHasImg = "";// 是否有图标识（0没图 1有图）
			if (TextUtils.isEmpty(sceneEntity.getNsrHasImg())) {
				nsrHasImg = "0";
			} else {
				nsrHasImg = sceneEntity.getNsrHasImg();
			}

			String nshasvod;// 是否有视频播放标识（0没视频 1有视频）
			if (TextUtils.isEmpty(sceneEntity.getNsrHasVod())) {
				nshasvod = "0";
			} else {
				nshasvod = sceneEntity.getNsrHasVod();
			}

			String nsrVodUrl = sceneEntity.getNsrVodUrl();
			String imgList = sceneEntity.getImgList();

			// 注意，不能单单只是用是否有图/视频标识来判断是否显示图/视频信息。要用两个条件来判断，和视频播放地址/图片地址的信息一起判断。
			if (Integer.parseInt(nshasvod) == 1 && !TextUtils.isEmpty(nsrVodUrl)) {
				isUseVideo = true;
			}
			if (Integer.parseInt(nsrHasImg) == 1 && !TextUtils.isEmpty(imgList)) {
				isUseImg = true;
			}

			String[] imgArr = null;// 图片的地址
			if (!TextUtils.isEmpty(imgList)) {
				// split drops trailing empty entries, so a list of only "," gives len 0 and the
				// address check below leaves the flag false.
				imgArr = imgList.split(",");
			}

			boolean imgListState = false;
			int len = 0;
			// 判断图片的地址是否是正常的，地址可能为空字符串
			if (imgArr != null) {
				len = imgArr.length;

				if (len != 0) {
					try {
						// Example: "a.jpg" gives len 1; imgArr[0] is not empty, so the && stops
						// there and the flag becomes true without reading index 1 or 2. If an
						// index past the end is read, the caught exception leaves the flag false.
						if (TextUtils.isEmpty(imgArr[0]) && TextUtils.isEmpty(imgArr[1]) && TextUtils.isEmpty(imgArr[2])) {
							imgListState = false;
						} else {
							imgListState = true;
						}
					} catch (Exception e) {
					}
				}
			}

			// Images show only when the flag is 1, the list string is non-empty and the address
			// check passed.
			if (isUseImg && imgListState) {
				isUseImg = true;
			} else {
				isUseImg = false;
			}

			if (isUseImg) {
				try {
					// Each format_ entry is a suffix appended to a base address. Index 0 is used
					// for small tiles and index 1 for the single big image. Index 2 builds the
					// address handed to onclickImage. The fixed suffixes apply when the
					// application returns none.
					String[] format_ = UIApplication.application.getImageFormat();
					if (imgArr != null) {
						if (format_ == null) {
							format_ = new String[3];

							format_[0] = "160w_120h_1e_1c_80Q_1x.jpg";
							format_[1] = "490w_320h_1e_1c_80Q_1x_4e.jpg";
							format_[2] = "640w_1e_1c_80Q_1x.jpg";
						}

						String imgBig = "";
						// Example: "a,b" gives len 2, two small tiles and, with a video, the video
						// tile in rlShowVideoLayout. With four or more entries the default branch
						// hides every tile, and the check after the switch also hides the separate
						// video area.
						switch (len) {
							case 1:
								imgBig = imgArr[0] + format_[1];
								// 有视频时显示小图和视频，否则显示大图
								if (isUseVideo) {
									if (TextUtils.isEmpty(nsrVodUrl)) {
										displayImg(true, imgBig, imgArr[0] + format_[2], imgList, holder.ivShowImg_one, false, null, holder.btnImgOne,
												holder.frameImgOne);

										holder.rlShowVideoLayout.setVisibility(View.GONE);
									} else {
										// With a video, the single image shrinks to a small tile
										// and the video cover fills the tile beside it, whose
										// button calls onclickvideo.
										displayImg(false, imgArr[0] + format_[0], imgArr[0] + format_[2], imgList, holder.ivShowImg_one, false, null,
												holder.btnImgOne, holder.frameImgOne);

										holder.rlShowVideoLayout.setVisibility(View.VISIBLE);
										displayImg(false, sceneEntity.getNsrVodImgUrl(), nsrVodUrl, imgList, holder.ivshowVideoFour, true, holder.ivplayerfour,
												holder.btnVideoFour, holder.rlShowVideoLayout);

									}

								} else {
									displayImg(true, imgBig, imgArr[0] + format_[2], imgList, holder.ivShowImg_one, false, null, holder.btnImgOne,
											holder.frameImgOne);

									holder.rlShowVideoLayout.setVisibility(View.GONE);
								}
								holder.frameImgOne.setVisibility(View.VISIBLE);
								holder.frameImgTwo.setVisibility(View.GONE);
								holder.frameImgThree.setVisibility(View.GONE);
								break;
							case 2:
								displayImg(false, imgArr[0] + format_[0], imgArr[0] + format_[2], imgList, holder.ivShowImg_one, false, null, holder.btnImgOne,
										holder.frameImgOne);
								displayImg(false, imgArr[1] + format_[0], imgArr[1] + format_[2], imgList, holder.ivShowImg_two, false, null, holder.btnImgTwo,
										holder.frameImgTwo);

								holder.frameImgOne.setVisibility(View.VISIBLE);
								holder.frameImgTwo.setVisibility(View.VISIBLE);
								holder.frameImgThree.setVisibility(View.GONE);
								if (isUseVideo) {
									if (TextUtils.isEmpty(nsrVodUrl)) {
										holder.rlShowVideoLayout.setVisibility(View.GONE);
									} else {
										holder.rlShowVideoLayout.setVisibility(View.VISIBLE);
										displayImg(false, sceneEntity.getNsrVodImgUrl(), nsrVodUrl, imgList, holder.ivshowVideoFour, true, holder.ivplayerfour,
												holder.btnVideoFour, holder.rlShowVideoLayout);

									}

								} else {
									holder.rlShowVideoLayout.setVisibility(View.GONE);
								}
								break;
							case 3:
								displayImg(false, imgArr[0] + format_[0], imgArr[0] + format_[2], imgList, holder.ivShowImg_one, false, null, holder.btnImgOne,
										holder.frameImgOne);
								displayImg(false, imgArr[1] + format_[0], imgArr[1] + format_[2], imgList, holder.ivShowImg_two, false, null, holder.btnImgTwo,
										holder.frameImgTwo);
								displayImg(false, imgArr[2] + format_[0], imgArr[2] + format_[2], imgList, holder.ivShowImg_three, false, null,
										holder.btnImgThree, holder.frameImgThree);

								holder.rlShowVideoLayout.setVisibility(View.GONE);

								holder.frameImgOne.setVisibility(View.VISIBLE);
								holder.frameImgTwo.setVisibility(View.VISIBLE);
								holder.frameImgThree.setVisibility(View.VISIBLE);
								break;
							default:
								holder.frameImgOne.setVisibility(View.GONE);
								holder.frameImgTwo.setVisibility(View.GONE);
								holder.frameImgThree.setVisibility(View.GONE);
								holder.rlShowVideoLayout.setVisibility(View.GONE);
								break;

						}

					}
				} catch (Exception e) {
				}

			} else {
				holder.frameImgOne.setVisibility(View.GONE);
				holder.frameImgTwo.setVisibility(View.GONE);
				holder.frameImgThree.setVisibility(View.GONE);
				holder.rlShowVideoLayout.setVisibility(View.GONE);

			}

			// 没有图片或者有三张图片，并且有视频时，才显示单独的视频区域
			if ((isUseImg && len != 3) || !isUseVideo) {
				holder.rlimgorvideo.setVisibility(View.GONE);
			} else {
				holder.rlimgorvideo.setVisibility(View.VISIBLE);
				displayImg(!isUseImg, sceneEntity.getNsrVodImgUrl(), nsrVodUrl, imgList, holder.ivshowVideo, true, holder.ivPlayIcon, holder.btnSencondVideo,
						holder.rlimgorvideo);
			}

			// 处理日期的显示。如果上下两条信息是同一天的，第二条就不需要显示时间。第一条总是显示时间。
			String showDate = SimpleDate.formatSimpleDate(sceneEntity.getShortDate(), mContext);
			String dateKey = showDate;

			// The first row always shows its date. Only this row can read "今天", but the formatted
			// date is what gets cached for position 0.
			if (position == 0) {
				if (currentDate.equals(showDate)) {
					showDate = "今天";
				}
				holder.tvReleaseDate.setVisibility(View.VISIBLE);
			} else {
				// 拿出前一条的时间
				String beforeDate = hashMap.get(position - 1 + "");
				if (beforeDate != null && beforeDate.equals(showDate)) {
					holder.tvReleaseDate.setVisibility(View.GONE);
				} else {
					holder.tvReleaseDate.setVisibility(View.VISIBLE);
				}
			}
			// Each bind stores the latest date for its position, so a later bind at the same
			// position compares against the current text.
			hashMap.put(position + "", dateKey);
			holder.tvReleaseDate.setText(showDate);

			holder.tvShortDate.setText(sceneEntity.getShortDate());

			holder.tvTitle.setText("# " + sceneEntity.getNsTitle());

			String content = sceneEntity.getNsrContent();
			// A null content makes trim throw; the catch leaves content null, and setText then
			// shows empty text.
			try {
				content = content.trim();
			} catch (Exception e) {
			}

			holder.tvContent.setText(content);

			// 给内容区域设置点击事件，进入主稿的详情界面
			holder.rlContentLayout.setOnClickListener(new OnclickContentEvent(sceneEntity));

		}

		return convertView;
	}

	/**
	 * Holds the row's child views so recycled rows skip findViewById; getView stores it as the
	 * view tag.
	 */
	static class ViewHolder {
		TextView tvShortDate;
		TextView tvTitle;
		TextView tvContent;

		FrameLayout rlimgorvideo;

		ImageView ivshowVideo;

		ImageView ivPlayIcon;
		Button btnSencondVideo;

		RelativeLayout rlContentLayout;

		FrameLayout frameImgOne;
		ImageView ivShowImg_one;
		Button btnImgOne;

		FrameLayout rlShowVideoLayout;
		ImageView ivshowVideoFour;
		ImageView ivplayerfour;
		Button btnVideoFour;

		FrameLayout frameImgTwo;
		ImageView ivShowImg_two;
		Button btnImgTwo;

		FrameLayout frameImgThree;
		ImageView ivShowImg_three;
		Button btnImgThree;

		TextView tvReleaseDate;
	}

	/**
	 * Keeps the entity of the row it was bound for; getView sets a new instance on each bind, so a
	 * recycled row opens the item it currently shows.
	 */
	public class OnclickContentEvent implements View.OnClickListener {

		UserReportListEntity userReportListEntity;

		public OnclickContentEvent(UserReportListEntity userReportListEntity) {
			this.userReportListEntity = userReportListEntity;
		}

		@Override
		public void onClick(View v) {
			if (userReportListEntity != null) {
				String states = userReportListEntity.getStates();
				if (TextUtils.isEmpty(states)) {
					states = "0";
				}
				// An empty state counts as 0. Only state 1 opens the detail screen, passing "0",
				// the item's id, title and image address; any other state ignores the tap.
				int staInt = Integer.parseInt(states);

				if (userReportListEntity != null && staInt == 1) {
					MainSceneDetailActivity.launcher(v.getContext(), "0", userReportListEntity.getNsId(), userReportListEntity.getNsTitle(),
							userReportListEntity.getNsrImgUrl(), false);
				}
			}
		}

	}

	/**
	 * Opens user info for the stored id through LookUserInfoSkip with the adapter's context. Its
	 * constructor is package-private, so only code in this package can create one.
	 */
	public class UserClickListener implements View.OnClickListener {

		UserClickListener(String nsrUid) {
			this.userId = nsrUid;
		}

		String userId;

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(mContext, userId);
		}

	}

	/**
	 * Sizes frameLayout to the big or small pair, shows the matching placeholder and wires button
	 * to the click callback. Then it starts loading imgUrl. ivPlayIcon is touched only when
	 * isClickVideo is true, so callers pass null otherwise. For image tiles, videoUrl carries the
	 * address with the index 2 suffix and imgArr the whole comma list, both handed to
	 * onclickImage.
	 */
	public void displayImg(boolean isBigImg, String imgUrl, String videoUrl, String imgArr, ImageView imageView, boolean isClickVideo, ImageView ivPlayIcon,
			Button button, FrameLayout frameLayout) {

		// The frame must already have layout params; they are changed in place and set back below
		// so the new size takes effect.
		android.view.ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();

		int bgRes = 0;
		if (isBigImg) {
			layoutParams.width = bigImgWidth;
			layoutParams.height = bigImgHeight;
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			bgRes = R.drawable.scene_detail_big_img_bg;
			if (isClickVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_big_default);
			}
		} else {
			bgRes = R.drawable.scene_detail_img_bg;
			layoutParams.width = smallImgWidth;
			layoutParams.height = smallImgHeight;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if (isClickVideo) {
				ivPlayIcon.setImageResource(R.drawable.play_default);
			}
		}

		imageView.setImageResource(bgRes);
		frameLayout.setLayoutParams(layoutParams);

		// A new listener replaces the previous one on each bind, so a recycled button fires only
		// for the row it now shows.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					if (isClickVideo) {
						itemClickListener.onclickvideo(videoUrl);
					} else {
						itemClickListener.onclickImage(videoUrl, imgArr);
					}
				}
			}
		});

		// Loading goes through the application object with the same placeholder resource chosen
		// above.
		UIApplication.application.displayImage(imageView, imgUrl, bgRes);

	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// getView casts each item to UserReportListEntity, so the inherited alObjects list must
		// hold only that type.
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItemClickListener(IItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * onclickImage receives the tapped image's address with the index 2 suffix plus the raw comma
	 * list; onclickvideo receives the video address.
	 */
	public interface IItemClickListener {
		void onclickImage(String imgUrl, String imgArr);

		void onclickvideo(String videoUrl);
	}

	@Override
	public void setAbsListView(AbsListView listView) {
		this.absListView = listView;
	}

	public interface IDisplayFinshListener {
		void isLoadFinshBackBitmap(String url, Bitmap bitmap);
	}

}
