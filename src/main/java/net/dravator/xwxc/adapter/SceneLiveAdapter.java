/*
 * Binds a list of scene report entries to recycled row views, deciding per row how many image
 * thumbnails, which video slot and which linked-news block to show. getView fills a ViewHolder
 * cached in each row's tag and reads the entry from the inherited alObjects list. It passes every
 * report image and video thumbnail to displayImg, which sizes the frame, sets a placeholder and
 * routes button taps to the IItemClickListener. Likes start a DianZanTask; detail, comment, share
 * and long-press events go to the ISceneTouchListener. LayoutTouchEvent and LayoutOnclickEvent
 * share the motionEvent field, so a long press reports the last touch recorded on any row.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.SceneIntroActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asynctask.DianZanTask;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextSizeChangeUnit;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.util.LookUserInfoSkip;

/**
 * Uses the superclass fields mContext, alObjects and absListView; mContext is assigned in the
 * constructor.
 */
public  class SceneLiveAdapter extends  CommBaseAdapter 
{
	/** 展示输入的全部字 */
	public final static int SHOW_FONT_NUM = 100;
	private LayoutInflater inflater = null;
	private IItemClickListener itemClickListener = null;
	/**
	 * Copy of the latest touch on any row's detail area or text, written by LayoutTouchEvent and
	 * read by the next long press; one field serves all rows.
	 */
	private MotionEvent motionEvent;
	/**
	 * Must be set through setTouchListener before any long press, because LayoutOnclickEvent calls
	 * it without a null check; the click paths do check it.
	 */
	private ISceneTouchListener touchListener = null;
	/**
	 * Replaced on every like tap, so only the most recent task is referenced.
	 */
	private DianZanTask dianZanTask;
	
	
	 /**
	  * Pixel sizes read once from dimension resources; displayImg gives thumbnails the small pair
	  * and a lone image or lone video the big pair.
	  */
	 private int smallImgWidth;  
	 private int smallImgHeight; 
	 private int bigImgWidth;  
	 private int bigImgHeight; 
	 
	
	public SceneLiveAdapter( Context context) {
		inflater = LayoutInflater.from(context);
		mContext=context;
		
		// getDimension returns a float in pixels, and the int cast drops the fraction.
		Resources res = mContext.getResources();
		smallImgWidth = (int) res.getDimension(R.dimen.scene_img_width);
		smallImgHeight =(int) res.getDimension(R.dimen.scene_img_height);
		 
		bigImgWidth = (int) res.getDimension(R.dimen.scene_big_img_width);
		bigImgHeight =(int) res.getDimension(R.dimen.scene_big_img_height);
	}
	
	
	public IItemClickListener getItemClickListener() {
		return itemClickListener;
	}


	/**
	 * Image and video buttons do nothing when tapped until this is set.
	 */
	public void setItemClickListener(IItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void setAbsListView(AbsListView absListView) 
	{
		super.absListView=absListView;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the layout and look up each child once; recycled rows reuse the holder
		// from the tag. Every visibility, text and listener below must therefore be set on both
		// paths, or values from the previous entry stay on screen.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.scene_live_item_layout, parent, false);
			holder = new ViewHolder();
			holder.viewMatrix = convertView.findViewById(R.id.viewMatrix);
			holder.tvshowjizheinfo = (TextView) convertView.findViewById(R.id.tvshowjizheinfo);
			holder.tvshowdetailmsgfull = (TextView) convertView.findViewById(R.id.tvshowdetailmsgfull);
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
			
			holder.tvshowaddress = (TextView) convertView.findViewById(R.id.tvshowaddress);
			holder.tvshowtime = (TextView) convertView.findViewById(R.id.tvshowtime);
			
			// 添加关联新闻相关信息
			holder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			holder.tvHisTitle = (TextView) convertView.findViewById(R.id.tvHisTitle);
			holder.tvHisDate = (TextView) convertView.findViewById(R.id.tvHisDate);
			holder.tvDianZan = (TextView) convertView.findViewById(R.id.tvDianZan);
			holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
			holder.tvShare = (TextView) convertView.findViewById(R.id.tvShare);

			holder.rlimgorvideo = (FrameLayout) convertView.findViewById(R.id.rlimgorvideo_info);
			holder.rlShowVideoLayout = (FrameLayout) convertView.findViewById(R.id.rlShowVideoLayout);

			holder.raySceneDetail = (RelativeLayout) convertView.findViewById(R.id.raySceneDetail);

			holder.rayShowDetails = (RelativeLayout) convertView.findViewById(R.id.rayShowDetails);

			holder.rayHisTitle = (RelativeLayout) convertView.findViewById(R.id.rayHisTitle);

			holder.mediaLayout = (LinearLayout) convertView.findViewById(R.id.mediaLayout);
			holder.ivuserhead = (ImageView) convertView.findViewById(R.id.ivuserhead);
			holder.ivshowVideoFour = (ImageView) convertView.findViewById(R.id.ivshowVideoFour);
			holder.ivshowVideo = (ImageView) convertView.findViewById(R.id.ivshowVideo);

			holder.ivPlayIcon = (ImageView) convertView.findViewById(R.id.ivPlayIcon);

			holder.ivplayerfour = (ImageView) convertView.findViewById(R.id.ivplayerfour);

			holder.ivNewsImg = (ImageView) convertView.findViewById(R.id.ivNewsImg);

			holder.ivNewsVideo = (ImageView) convertView.findViewById(R.id.ivNewsVideo);

			holder.btnHead = (Button) convertView.findViewById(R.id.btnHead);

			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The viewMatrix view is hidden only on the first row.
		if (position == 0)
		{
			holder.viewMatrix.setVisibility(View.GONE);
		} 
		else
		{
			holder.viewMatrix.setVisibility(View.VISIBLE);
		}

		// alObjects must hold SceneReposrtListEntity objects, or this cast throws.
		final SceneReposrtListEntity sceneEntity = (SceneReposrtListEntity) alObjects.get(position);

		TextSizeChangeUnit.setTextSizeStatus(mContext, holder.tvshowdetailmsgfull);

		// 点赞
		holder.tvDianZan.setOnClickListener(new OnclickEvent(holder,sceneEntity));
		// 评论
		holder.tvComment.setOnClickListener(new OnclickEvent(position,sceneEntity));
		
		// The detail text and the header block both open the detail with isComment false; the
		// comment button uses the same constructor, but its view id selects isComment true. These
		// listeners are set before the null check, so a row with a null entry still gets them.
		holder.tvshowdetailmsgfull.setOnClickListener(new OnclickEvent(position,sceneEntity));
		
		holder.raySceneDetail.setOnClickListener(new OnclickEvent(position,sceneEntity));
		// 分享
		holder.tvShare.setOnClickListener(new OnclickEvent(sceneEntity));

		if (sceneEntity != null)
		{
			// Empty flags default to "0". Each flag must be an integer string, because the
			// parseInt calls below sit outside any try block.
			String nsrHasImg; // 是否有图片，1：有，0：无
			if (TextUtils.isEmpty(sceneEntity.getNsrHasImg())) 
			{
				nsrHasImg = "0";
			} else 
			{
				nsrHasImg = sceneEntity.getNsrHasImg();
			}
			String nshasvod; // 是否有视频，1：有，0：无
			if (TextUtils.isEmpty(sceneEntity.getNsrHasVod())) 
			{
				nshasvod = "0";
			} else 
			{
				nshasvod = sceneEntity.getNsrHasVod();
			}
			String nsrvodUrl = sceneEntity.getNsrVodUrl(); // 视频地址

			String imgList = sceneEntity.getImgList();
			
			String[] arr;
			boolean canLoadImg=false;
			boolean canShowVideo=false;
			
			
			
			// A video is shown only when its flag is 1 and a URL is present.
			if(Integer.parseInt(nshasvod)==1 && !TextUtils.isEmpty(nsrvodUrl))
			{
				canShowVideo=true;
			}
			
			if(Integer.parseInt(nsrHasImg)==1 && !TextUtils.isEmpty(imgList))
			{
				canLoadImg=true;
			}
			
			
			// String.split drops trailing empty pieces, so "a,b," gives two entries and len is 2.
			if (!TextUtils.isEmpty(imgList)) 
			{
				arr = imgList.split(",");
			}else
			{
				arr =null;
			}
			
			boolean isHssImg=false;
			int len=0;
			
			if(arr!=null)
			{
				len = arr.length;
				if(len!=0)
				{
					try
					{
						// With short-circuiting, a non-empty first URL ends the test and marks
						// images present. An empty first URL reads arr[1] and arr[2]; on a shorter
						// array the out-of-bounds exception is caught and isHssImg stays false.
						// Example: ",b" splits to ["", "b"], arr[1] is non-empty, so images count
						// as present.
						if(TextUtils.isEmpty(arr[0]) && TextUtils.isEmpty(arr[1]) && TextUtils.isEmpty(arr[2]))
						{
							isHssImg=false;
						}else
						{
							isHssImg=true;
						}
					} catch (Exception e) 
					{
					}
				}	
			}
			
			
			// Images load only when the flag, the list and the split check all agree.
			if(canLoadImg&&isHssImg)
			{
				canLoadImg=true;
			}else
			{
				canLoadImg=false;
			}
			
			
			if (canLoadImg) // 展现图片
			{
				// 显示图片
				try 
				{
					String formateImgs[] = UIApplication.application.getImageFormat();
					if (arr != null) 
					{
						if (formateImgs == null) 
						{
							// Fallback suffixes, appended to each URL: index 0 for thumbnails,
							// index 1 for a single image shown alone, index 2 for the URL a tap
							// opens.
							formateImgs = new String[3];
							formateImgs[0] = "160w_120h_1e_1c_80Q_1x.jpg";
							formateImgs[1] = "490w_320h_1e_1c_80Q_1x_4e.jpg";
							formateImgs[2] = "640w_1e_1c_80Q_1x.jpg";

						} 
						// len is never 0 here, because isHssImg stays false for an empty array.
						switch (len) 
						{
						  case 1:
							 
							if (canShowVideo) // 一张图片，带视频
							{
								String smallimageUrl = arr[0] + formateImgs[1];

								final String linkUrl = arr[0] + formateImgs[2];
								if (TextUtils.isEmpty(nsrvodUrl)) 
								{
									displayImg(true, smallimageUrl,linkUrl, imgList,holder.ivShowImg_one, false, null,holder.btnImgOne, holder.frameImgOne);
									holder.rlShowVideoLayout.setVisibility(View.GONE);
								} else 
								{
									// When a video accompanies one image, the image shrinks to
									// thumbnail size and the video thumbnail fills
									// rlShowVideoLayout, whose button plays nsrvodUrl.
									smallimageUrl = arr[0] + formateImgs[0];
									String bigImgUrl = arr[0] + formateImgs[2];
									
									displayImg(false, smallimageUrl, bigImgUrl, imgList,holder.ivShowImg_one, false, null,holder.btnImgOne, holder.frameImgOne);
									holder.rlShowVideoLayout.setVisibility(View.VISIBLE);
									
									displayImg(false, sceneEntity.getNsrVodImgUrl(), nsrvodUrl, imgList,holder.ivshowVideoFour, true,holder.ivplayerfour, holder.btnVideoFour,holder.rlShowVideoLayout);
								}
							}
							else  // 仅有一张图片，不带视频
							{
								// A single image with no video is shown at the big size using the
								// index 1 suffix, and a tap opens the index 2 URL.
								String smallimageUrl = arr[0] + formateImgs[1];
								final String linkUrl = arr[0] + formateImgs[2];
								displayImg(true, smallimageUrl,linkUrl, imgList,holder.ivShowImg_one, false, null, holder.btnImgOne, holder.frameImgOne);
								holder.rlShowVideoLayout.setVisibility(View.GONE);
							}
							holder.frameImgOne.setVisibility(View.VISIBLE);
							holder.frameImgTwo.setVisibility(View.GONE);
							holder.frameImgThree.setVisibility(View.GONE);

							break;
						// Two thumbnails; a video, if any, takes the third position in
						// rlShowVideoLayout.
						case 2:

							displayImg(false, arr[0] + formateImgs[0],arr[0] + formateImgs[2], imgList, holder.ivShowImg_one,false, null, holder.btnImgOne,holder.frameImgOne);

							displayImg(false, arr[1] + formateImgs[0],arr[1] + formateImgs[2], imgList, holder.ivShowImg_two,false, null, holder.btnImgTwo,holder.frameImgTwo);
							
							if(canShowVideo)
							{
								if (TextUtils.isEmpty(nsrvodUrl)) 
								{
									holder.rlShowVideoLayout.setVisibility(View.GONE);
								} else 
								{
									holder.rlShowVideoLayout.setVisibility(View.VISIBLE);
									displayImg(false, sceneEntity.getNsrVodImgUrl(), nsrvodUrl, imgList,holder.ivshowVideoFour, true, holder.ivplayerfour, holder.btnVideoFour,holder.rlShowVideoLayout);
								}
							}else
							{
								holder.rlShowVideoLayout.setVisibility(View.GONE);
							}

							// 显示 两个控件
							holder.frameImgOne.setVisibility(View.VISIBLE);
							holder.frameImgTwo.setVisibility(View.VISIBLE);
							holder.frameImgThree.setVisibility(View.GONE);

							break;
						// Three thumbnails fill the row, so rlShowVideoLayout stays hidden and any
						// video moves to rlimgorvideo below.
						case 3:
							
							
							displayImg(false, arr[0] + formateImgs[0],arr[0] + formateImgs[2], imgList, holder.ivShowImg_one,false, null, holder.btnImgOne,holder.frameImgOne);

							displayImg(false, arr[1] + formateImgs[0],arr[1] + formateImgs[2], imgList, holder.ivShowImg_two,false, null, holder.btnImgTwo,holder.frameImgTwo);

							displayImg(false, arr[2] + formateImgs[0],arr[2] + formateImgs[2], imgList, holder.ivShowImg_three,false, null, holder.btnImgThree, holder.frameImgThree);

							holder.rlShowVideoLayout.setVisibility(View.GONE);

							// 显示三个控件
							holder.frameImgOne.setVisibility(View.VISIBLE);
							holder.frameImgTwo.setVisibility(View.VISIBLE);
							holder.frameImgThree.setVisibility(View.VISIBLE);

							break;
						// Four or more entries hide every image frame, and the check below then
						// hides rlimgorvideo as well, so no media is shown.
						default:
							holder.frameImgOne.setVisibility(View.GONE);
							holder.frameImgTwo.setVisibility(View.GONE);
							holder.frameImgThree.setVisibility(View.GONE);
							holder.rlShowVideoLayout.setVisibility(View.GONE);
							break;
						}

					}

				} catch (Exception e)
				{

				}
			} else // 没有图片，只显示视频
			{
				// No images: all image frames and the inline video slot are hidden; a video, if
				// present, goes to rlimgorvideo next.
				holder.frameImgOne.setVisibility(View.GONE);
				holder.frameImgTwo.setVisibility(View.GONE);
				holder.frameImgThree.setVisibility(View.GONE);
				holder.rlShowVideoLayout.setVisibility(View.GONE);
			}

			// rlimgorvideo is shown only for a video with no images (big size, because !canLoadImg
			// is true) or with exactly three images (small size). Example: len 2 with a video
			// hides it, because that video already sits in rlShowVideoLayout.
			if ((canLoadImg && len != 3)|| !canShowVideo) {
				holder.rlimgorvideo.setVisibility(View.GONE);
			} else {
				holder.rlimgorvideo.setVisibility(View.VISIBLE);
				displayImg(!canLoadImg, sceneEntity.getNsrVodImgUrl(), nsrvodUrl, imgList, holder.ivshowVideo, true, holder.ivPlayIcon,holder.btnSencondVideo, holder.rlimgorvideo);
			}

			String headimg = sceneEntity.getUserHeadImage();
			// The head image URL goes through ImageIsEntityUnits before loading, with a default
			// head drawable as placeholder.
			UIApplication.application.getImageLoader().display(ImageIsEntityUnits.getImageUrl(headimg), holder.ivuserhead,R.drawable.report_head_img_default);

			String reposrtAddress = sceneEntity.getNsrAddress();

			// The literal string "null" is treated as a missing address.
			if (!TextUtils.isEmpty(reposrtAddress) && reposrtAddress != null&& !"null".equals(reposrtAddress)) 
			{
				holder.tvshowaddress.setVisibility(View.VISIBLE);
				holder.tvshowaddress.setText(sceneEntity.getNsrAddress());
			} else 
			{
				holder.tvshowaddress.setVisibility(View.GONE);
			}

			String title = sceneEntity.getNsHisTitle();
			// The history title bar is never shown on the first row, even when a title exists.
			if (position != 0 && !TextUtils.isEmpty(title)) 
			{
				holder.rayHisTitle.setVisibility(View.VISIBLE);
				holder.tvHisTitle.setText(title);
				holder.tvHisDate.setText(sceneEntity.getNsHisTitleDate());
			} 
			else 
			{
				holder.rayHisTitle.setVisibility(View.GONE);
			}

			enableDianzan(holder.tvDianZan, sceneEntity);

			String nsrComments = sceneEntity.getNsrCommNum();
			// Zero or empty counts show a label instead of a number.
			if (TextUtils.isEmpty(nsrComments) || "0".equals(nsrComments)) 
			{
				nsrComments = mContext.getString(R.string.comment_value);
			} else 
			{
			   // Counts above 10000 go through formatNum; for example, "12345" becomes 1.2345
			   // filled into the format resource.
			   if (Integer.parseInt(nsrComments) > 10000)
			   {
				   nsrComments = formatNum(nsrComments);
			   }
			}

			holder.tvComment.setText(nsrComments);

			String shareNum = sceneEntity.getNsrShareNum();

			if (TextUtils.isEmpty(shareNum) || "0".equals(shareNum)) 
			{
				shareNum = mContext.getString(R.string.str_share);
			} 
			else
			{
				if (Integer.parseInt(shareNum) > 10000)
				{
					shareNum = formatNum(shareNum);
				}
			} 
			
			holder.tvShare.setText(shareNum);

			holder.tvshowtime.setText(sceneEntity.getCreateDate());
			String jizheName = sceneEntity.getUserName();

			// A missing user name hides and disables the head button and shows a default name
			// instead.
			if (!TextUtils.isEmpty(jizheName))
			{
				holder.btnHead.setVisibility(View.VISIBLE);
				holder.btnHead.setOnClickListener(new UserClickListener(sceneEntity.getCreateUser()));
			}else 
			{
				holder.btnHead.setVisibility(View.GONE);
				jizheName=  mContext.getString(R.string.xc_user);
				holder.btnHead.setClickable(false);
			}

			holder.tvshowjizheinfo.setText(jizheName);

			String detailMsg = sceneEntity.getNsrContent();

			// A null content makes trim throw; the exception is caught and the null value is
			// passed to setText.
			try 
			{
				detailMsg = detailMsg.trim();
			} 
			catch (Exception e) 
			{
			}

			holder.tvshowdetailmsgfull.setText(detailMsg);

			String relationNewsId = sceneEntity.getRelationNewsId();

			String newsImgUrl = sceneEntity.getNewsImgUrl();

			String newsTitle = sceneEntity.getNewsTitle();

			String hasVod = sceneEntity.getNewsHasVod();
			
			// 是否关联新闻
			if (TextUtils.isEmpty(relationNewsId) ) {
				relationNewsId = "0";
			}
			// An empty relation id becomes "0" and hides the news block; a non-numeric id throws
			// NumberFormatException here.
			int newId = Integer.parseInt(relationNewsId);
			if (newId > 0) {
				if (!TextUtils.isEmpty(newsImgUrl)) 
				{
					holder.ivNewsImg.setVisibility(View.VISIBLE);
					UIApplication.application.displayImage(holder.ivNewsImg, newsImgUrl, R.drawable.scene_detail_img_bg);
					if ("1".equals(hasVod)) 
					{ 
						holder.ivNewsVideo.setVisibility(View.VISIBLE);
					}else
					{
						holder.ivNewsVideo.setVisibility(View.GONE);
					}
					
				} else {
					holder.ivNewsImg.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(newsTitle)) 
				{
					holder.tvNewsTitle.setVisibility(View.VISIBLE);
					holder.tvNewsTitle.setText(newsTitle);
					// Padding values are raw pixels. The background and the tap, which opens
					// SceneIntroActivity through the rayShowDetails case, are both reset in the
					// other branches for recycled rows.
					holder.rayShowDetails.setBackgroundResource(R.xml.scene_news_click);
					holder.rayShowDetails.setPadding(10, 10, 10, 10);
					holder.rayShowDetails.setOnClickListener(new OnclickEvent(sceneEntity));
				} 
				else 
				{
					// An id with no title hides the whole news block and clears its tap, even when
					// an image was loaded just above.
					holder.ivNewsImg.setVisibility(View.GONE);
					holder.tvNewsTitle.setVisibility(View.GONE);
					holder.ivNewsVideo.setVisibility(View.GONE);
					holder.rayShowDetails.setPadding(0, 0, 0, 0);
					holder.rayShowDetails.setBackgroundResource(0);
					holder.rayShowDetails.setOnClickListener(null);
				}
				

				
			} else {
				holder.ivNewsImg.setVisibility(View.GONE);
				holder.ivNewsVideo.setVisibility(View.GONE);
				holder.tvNewsTitle.setVisibility(View.GONE);
				holder.rayShowDetails.setPadding(0, 0, 0, 0);
				holder.rayShowDetails.setBackgroundResource(0);
				holder.rayShowDetails.setOnClickListener(null);
			}
			
			// The touch listener returns false, so it records the event without consuming it; the
			// long-press listener then sends that record with this row's position.
			holder.rayShowDetails.setOnLongClickListener(new LayoutOnclickEvent(position));
			holder.rayShowDetails.setOnTouchListener(new LayoutTouchEvent());
			holder.tvshowdetailmsgfull.setOnLongClickListener(new LayoutOnclickEvent(position));
			holder.tvshowdetailmsgfull.setOnTouchListener(new LayoutTouchEvent());
		}

		return convertView;
	}

	/**
	 * Divides by 10000.0f and fills the format resource. Example: "25000" gives 2.5f. The string
	 * must parse as an int.
	 */
	private String formatNum(String num)
	{
		String nsrNum = null;
		String formatNum = mContext.getString(R.string.comment_num_format);
		float molen = Integer.parseInt(num) / 10000.0f;
		nsrNum = String.format(formatNum, molen);
		return nsrNum;
	}

	/**
	 * Sets the like count text, then picks the icon from the state stored under this entry's nsId
	 * and id.
	 */
	private void enableDianzan(final TextView tvDianzan,final SceneReposrtListEntity sceneEntity)
	{

		String nsrGoods = sceneEntity.getNsrGoodNum();
		// Same rules as the comment count: empty or "0" shows a label, and values above 10000 are
		// formatted.
		if (TextUtils.isEmpty(nsrGoods) || "0".equals(nsrGoods)) 
		{ // 数量为0 默认为赞
			nsrGoods = mContext.getString(R.string.str_dianzan);
		} 
		else 
		{
			if (Integer.parseInt(nsrGoods) > 10000) // 如果点赞数超过1W，格式化
			{
				nsrGoods = formatNum(nsrGoods);
			}
		}
		tvDianzan.setText(nsrGoods);
		boolean isRefresh = SharedPreferencesDao.getChanState(mContext,sceneEntity.getNsId(), sceneEntity.getId());
		showDianzan(tvDianzan, isRefresh); 
	  
	}
	
	/**
	 * The active icon is used when the stored state is true, and the normal icon otherwise.
	 */
	private void showDianzan(TextView tvDianzan,boolean isRefresh) 
	{
		Drawable drawable=null;
		if (isRefresh)
		{
			drawable =mContext.getResources().getDrawable(R.drawable.ic_scene_dianzan_active);
		}else
		{
			drawable =mContext.getResources().getDrawable(R.drawable.ic_scene_dianzan_normal);
		}
		// setCompoundDrawables draws using the drawable's current bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvDianzan.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * Configures one image slot: it resizes frameLayout to the big or small pair, picks the scale
	 * type and placeholder, and makes btnClick report linkUrl, plus imgArr for images. The image
	 * itself is loaded last.
	 */
	public void displayImg(boolean isBigImg, String imageUrl, final String linkUrl,final String imgArr, ImageView imageView, final boolean isVideo,ImageView ivPlayIcon, Button btnClick, FrameLayout frameLayout) 
	{
		// The existing params object is changed in place and then set again, so the frame lays out
		// at the new size.
		ViewGroup.LayoutParams layoutParams= frameLayout.getLayoutParams();
		int defaultImg;
		if(isBigImg)
		{
			 layoutParams.width=bigImgWidth;
			 layoutParams.height=bigImgHeight;
			 imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			 // ivPlayIcon is read only when isVideo is true, so image callers pass null.
			 if(isVideo)
			 {
				 ivPlayIcon.setImageResource(R.drawable.play_big_default);
			 }
			 defaultImg=R.drawable.scene_detail_big_img_bg;
		}else
		{
			layoutParams.width=smallImgWidth;
			layoutParams.height=smallImgHeight;
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			if(isVideo)
			{
				 ivPlayIcon.setImageResource(R.drawable.play_default);
			}
			defaultImg=R.drawable.scene_detail_img_bg;
		}

		imageView.setImageResource(defaultImg);
		frameLayout.setLayoutParams(layoutParams);
		
		// itemClickListener is read at tap time, so a listener set after binding still receives
		// the tap.
		btnClick.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (itemClickListener != null)
				{
					if (isVideo)
					{
						itemClickListener.onclickvideo(linkUrl);
					} else
					{
						itemClickListener.onclickImage(linkUrl, imgArr);
					}

				}
			}
		});
		
		// Loading goes through the application's displayImage, with the same placeholder shown
		// until the image arrives.
		UIApplication.application.displayImage(imageView, imageUrl, defaultImg);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, and getItem returns null in that case.
		return alObjects != null ? alObjects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return alObjects != null ? alObjects.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they change when the list changes.
		return position;
	}
	

	public void setTouchListener(ISceneTouchListener touchListener) {
		this.touchListener = touchListener;
	}




	/**
	 * Host callbacks: ontouch on long press, goReportDetail for detail or comment taps with the
	 * row position, and shareReport.
	 */
	public interface ISceneTouchListener
	{
		public void ontouch(View view, MotionEvent event, int position);

		public void goReportDetail(SceneReposrtListEntity sceneReposrtListEntity ,boolean isComment,int index);

		public void shareReport(SceneReposrtListEntity sceneEntity);

	}

	/**
	 * Stores a copy from MotionEvent.obtain, because the framework reuses the original event after
	 * dispatch.
	 */
	public class LayoutTouchEvent implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			motionEvent = MotionEvent.obtain(event);
			return false;
		}
	}

	/**
	 * Always returns true, consuming the long press so no click follows it.
	 */
	public class LayoutOnclickEvent implements View.OnLongClickListener
	{

		int position = 0;

		public LayoutOnclickEvent(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			touchListener.ontouch(v, motionEvent, position);
			return true;
		}
	}

	/**
	 * Child views looked up once per inflated row and stored in its tag.
	 */
	static class ViewHolder {
		Button btnImgOne, btnImgTwo, btnImgThree, btnHead, btnVideoFour,btnSencondVideo;
		RelativeLayout raySceneDetail, rayHisTitle, rayShowDetails;
		ImageView ivNewsImg, ivuserhead, ivshowVideoFour, ivplayerfour,ivshowVideo,ivPlayIcon, ivNewsVideo;
		ImageView ivShowImg_one, ivShowImg_two, ivShowImg_three;
		TextView tvshowdetailmsgfull, tvHisTitle, tvHisDate, tvDianZan,tvComment, tvShare;
		TextView tvshowjizheinfo, tvshowaddress, tvshowtime,tvNewsTitle;
		FrameLayout frameImgOne, frameImgTwo, frameImgThree,rlShowVideoLayout,rlimgorvideo;
		LinearLayout mediaLayout;
		View viewMatrix;
	}

	/**
	 * Opens the user info screen for the entry's creator id through LookUserInfoSkip.
	 */
	public class UserClickListener implements View.OnClickListener
	{
		String userId;

		UserClickListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(mContext, userId);
		}
	}


	/**
	 * One class serves several views; the view id picks the action, and each constructor fills
	 * only the fields that action needs.
	 */
	public class OnclickEvent implements View.OnClickListener
	{
		private int pos;
		private ViewHolder viewHolder;
		private SceneReposrtListEntity sceneEntity;


		public OnclickEvent(ViewHolder viewHolder, SceneReposrtListEntity sceneEntity) {
			this.viewHolder = viewHolder;
			this.sceneEntity = sceneEntity;
		}

		public OnclickEvent(SceneReposrtListEntity sceneEntity) {
			this.sceneEntity = sceneEntity;
		}

		public OnclickEvent(int postion, SceneReposrtListEntity sceneEntity) {
			this.sceneEntity = sceneEntity;
			pos=postion;
		}

		@Override
		public void onClick(View view) {
			// The case labels must match the ids of the views this listener is attached to in
			// getView; other ids do nothing.
			int id = view.getId();
			switch (id) {
			case R.id.tvshowdetailmsgfull:
			case R.id.raySceneDetail:
				if (touchListener != null) 
				{
					touchListener.goReportDetail(sceneEntity,false,pos);
				}
				break;

			case R.id.rayShowDetails:
				SceneIntroActivity.launcher(mContext, sceneEntity.getRelationNewsId());
				break;
			// Only the holder constructor sets viewHolder, so this case works only for the
			// listener built that way in getView. Without a network, a toast is shown instead of
			// starting the task.
			case R.id.tvDianZan:
				if (UIApplication.application.isHasNetWork())
				{
					dianZanTask = new DianZanTask(sceneEntity,viewHolder.tvDianZan, null, SceneLiveAdapter.this,mContext);
					dianZanTask.execute();
				}else
				{
                     ToastView.showToast(R.string.network_error);
				}
				break;
			case R.id.tvComment:
				if (touchListener != null)
				{
					touchListener.goReportDetail(sceneEntity,true,pos);
				}
				break;
			case R.id.tvShare:
				if (touchListener != null) 
				{
					touchListener.shareReport(sceneEntity);
				}
				break;
			}

		}
	}


	public  static interface IDisplayFinshListener
	{
		public void isLoadFinshBackBitmap(String linkUrl, Bitmap bitmap);
	}
	
	/**
	 * Receives taps from the buttons configured by displayImg: onclickImage gets the tapped URL
	 * and the whole comma-separated list, and onclickvideo gets the video URL.
	 */
	public interface IItemClickListener 
	{
		public void onclickImage(String contentUrl,String imgArr);

		public void onclickvideo(String videoUrl);
	}
}
