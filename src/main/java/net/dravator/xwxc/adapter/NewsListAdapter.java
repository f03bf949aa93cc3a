/*
 * Binds SceneParentEntity items to news_list_item rows in two layouts chosen by nsType: a type of
 * "1200002" shows the item's own intro and picture with the long-draft badge and no author, while
 * any other type shows the comment count and a preview of the first report with its author. When
 * isFollowed is set, each row compares a value stored in SharedPreferencesBase under the item's id
 * with the item's getNsrId to choose a gray count or a red count with a note badge, and tapping
 * the row grays it and hands the item to the OnFollowItemClickListener. Items enter the inherited
 * alObjects list through setList or clear, and rows are recycled through the ViewHolder tag.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.entity.SceneChildListEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.file.SharedPreferencesBase;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.util.NickNameUtil;
import net.dravator.xwxc.widget.NetImageView;

public class NewsListAdapter extends CommentAdapter {
	private LayoutInflater inflater;
	/**
	 * Like isShowIntro, read only inside getView, so a change reaches rows bound afterwards.
	 */
	private boolean isFollowed = false;
	private boolean isShowIntro = false;
	/**
	 * May stay null; a row tap then only changes the badge.
	 */
	private OnFollowItemClickListener onFollowItemClickListener;

	static class ViewHolder {
		TextView tvNewsTitle;
		TextView tvReportNum;
		TextView tvNewsIntro;
		TextView tvNewReportContent;
		TextView tvUserName;
		TextView tvLongUserName;
		TextView tvReportTime;
		ImageView ivItemMark;
		ImageView ivUserHead;
		ImageView ivLongDraft;
		NetImageView ivReportImg;
		ImageView ivNewsNote;
		RelativeLayout llreporylayout;
		RelativeLayout rlReportImg;
		ImageView ivhasvod;
	}

	public NewsListAdapter(Context context) {
		super(context);
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	public boolean isShowIntro() {
		return isShowIntro;
	}

	public void setShowIntro(boolean isShowIntro) {
		this.isShowIntro = isShowIntro;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

	public void setOnFollowItemClickListener(
			OnFollowItemClickListener onFollowItemClickListener) {
		this.onFollowItemClickListener = onFollowItemClickListener;
	}

	/**
	 * Appends a non-empty list after the current items and notifies only when boo is true; a null
	 * or empty list clears all items and always notifies. For example, holding 20 items,
	 * setList(ten items, true) leaves 30 and redraws, while setList(null, false) empties the list
	 * and still redraws.
	 */
	public void setList(List<Object> alObjects, boolean boo) {
		if ((alObjects != null) && (alObjects.size() > 0)) {
			this.alObjects.addAll(alObjects);
			if (boo) {
				notifyDataSetChanged();
			}
		} else {
			this.alObjects.clear();
			notifyDataSetChanged();
		}
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return alObjects.size();
	}

	public Object getItem(int position) {
		return alObjects.get(position);
	}

	/**
	 * Positions serve as ids, so an id does not stay with an item once items shift.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_list_item,
					null);
			viewHolder.tvNewsTitle = (TextView) convertView
					.findViewById(R.id.tvNewsTitle);
			viewHolder.tvReportNum = (TextView) convertView
					.findViewById(R.id.tvReportNum);
			viewHolder.tvNewsIntro = (TextView) convertView
					.findViewById(R.id.tvNewsIntro);
			viewHolder.tvNewReportContent = (TextView) convertView
					.findViewById(R.id.tvNewReportContent);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			viewHolder.tvLongUserName = (TextView) convertView
					.findViewById(R.id.tvLongUserName);
			viewHolder.tvReportTime = (TextView) convertView
					.findViewById(R.id.tvReportTime);
			viewHolder.ivItemMark = (ImageView) convertView
					.findViewById(R.id.ivItemMark);
			viewHolder.ivLongDraft = (ImageView) convertView
					.findViewById(R.id.ivLongDraft);
			viewHolder.ivUserHead = (ImageView) convertView
					.findViewById(R.id.ivUserHead);
			viewHolder.ivReportImg = (NetImageView) convertView
					.findViewById(R.id.ivReportImg);
			viewHolder.ivNewsNote = (ImageView) convertView
					.findViewById(R.id.ivNewsNote);
			viewHolder.llreporylayout = (RelativeLayout) convertView
					.findViewById(R.id.llreporylayout);
			viewHolder.rlReportImg = (RelativeLayout) convertView
					.findViewById(R.id.rlReportImg);
			viewHolder.ivhasvod = (ImageView) convertView
					.findViewById(R.id.ivhasvod);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each element must be a SceneParentEntity or this cast throws ClassCastException.
		SceneParentEntity newsListEntity = (SceneParentEntity) alObjects
				.get(position);
		if (newsListEntity != null) {
			viewHolder.ivItemMark.setImageResource(R.drawable.news_item_mark);
			SceneChildListEntity childListEntity = null;
			String reports = newsListEntity.getNsComments();
			String nsType = newsListEntity.getNsType();
			// For this type the head image and author names are hidden, and tvReportNum is made
			// INVISIBLE rather than GONE, so it keeps its place in the layout while showing
			// nothing.
			if ("1200002".equals(nsType)) {
				viewHolder.ivUserHead.setVisibility(View.GONE);
				viewHolder.tvReportNum.setVisibility(View.INVISIBLE);
				viewHolder.tvReportNum
						.setBackgroundResource(R.drawable.ic_long_draft);
				viewHolder.ivLongDraft.setVisibility(View.VISIBLE);
				viewHolder.ivLongDraft.setImageResource(R.drawable.ic_long_draft);
				String nsIntro = newsListEntity.getNsIntro();
				viewHolder.tvUserName.setVisibility(View.GONE);
				viewHolder.tvLongUserName.setVisibility(View.GONE);
				// The preview area is shown only when the intro has text; TextUtils.isEmpty treats
				// null and "" alike, so either hides the area.
				if (!TextUtils.isEmpty(nsIntro)) {
					viewHolder.llreporylayout.setVisibility(View.VISIBLE);
					viewHolder.llreporylayout
							.setBackgroundResource(R.drawable.report_bg);
					viewHolder.tvReportTime.setVisibility(View.GONE);
					viewHolder.tvNewReportContent.setText(nsIntro);

					String reportImgUrl = newsListEntity.getNsImageUrl();
					// Picture and video flags count only when equal to "1"; anything else, null
					// included, hides the picture area and play icon. Visibility is set in both
					// branches because a recycled row keeps its last state.
					if ("1".equals(newsListEntity.getNsHasImg())) {

						viewHolder.rlReportImg.setVisibility(View.VISIBLE);
						viewHolder.ivReportImg.setVisibility(View.VISIBLE);
						if ("1".equals(newsListEntity.getNsHasVod())) {
							viewHolder.ivhasvod.setVisibility(View.VISIBLE);
							viewHolder.ivhasvod
									.setImageResource(R.drawable.ic_video_play);
						} else {
							viewHolder.ivhasvod.setVisibility(View.GONE);
						}
						displayImage(viewHolder.ivReportImg,
								ImageIsEntityUnits.getImageUrl(reportImgUrl),
								R.drawable.right_icon_default);
					} else {
						viewHolder.rlReportImg.setVisibility(View.GONE);
						viewHolder.ivhasvod.setVisibility(View.GONE);
						viewHolder.ivReportImg.setVisibility(View.GONE);
					}
				} else {
					viewHolder.llreporylayout.setVisibility(View.GONE);
				}
			} else {
				// Undoes what the other type's branch may have left on a recycled row: head image
				// and count shown again, the count background cleared and the long-draft badge
				// hidden.
				viewHolder.ivUserHead.setVisibility(View.VISIBLE);
				viewHolder.tvReportNum.setVisibility(View.VISIBLE);
				viewHolder.tvReportNum
						.setBackgroundResource(R.color.all_transparent);
				viewHolder.ivLongDraft.setVisibility(View.GONE);
				// The count text is the getNsComments string as it stands.
				viewHolder.tvReportNum.setText(reports);
				if (newsListEntity.getNsReports() != null
						&& newsListEntity.getNsReports().size() > 0) {
					childListEntity = (SceneChildListEntity) newsListEntity.getNsReports().get(0);
				}
				if (childListEntity != null) {
					viewHolder.llreporylayout.setVisibility(View.VISIBLE);
					viewHolder.llreporylayout
							.setBackgroundResource(R.drawable.report_bg);
					viewHolder.tvNewReportContent.setText(childListEntity
							.getNsrContent());
					NickNameUtil.nickName(childListEntity.getUiName(),
							viewHolder.tvUserName, viewHolder.tvLongUserName,
							"1200001");
					// Set visible explicitly because the other type's branch hides the time.
					viewHolder.tvReportTime.setVisibility(View.VISIBLE);
					viewHolder.tvReportTime.setText(childListEntity
							.getCreateDate());

					String reportImgUrl = childListEntity.getNsrImageUrl();
					if ("1".equals(childListEntity.getNsrHasImg())) {
						viewHolder.rlReportImg.setVisibility(View.VISIBLE);
						viewHolder.ivReportImg.setVisibility(View.VISIBLE);
						if ("1".equals(childListEntity.getNsrHasVod())) {
							viewHolder.ivhasvod.setVisibility(View.VISIBLE);
							viewHolder.ivhasvod
									.setImageResource(R.drawable.ic_video_play);
						} else {
							viewHolder.ivhasvod.setVisibility(View.GONE);
						}
						displayImage(viewHolder.ivReportImg,
								ImageIsEntityUnits.getImageUrl(reportImgUrl),
								R.drawable.right_icon_default);
					} else {
						viewHolder.rlReportImg.setVisibility(View.GONE);
						viewHolder.ivhasvod.setVisibility(View.GONE);
						viewHolder.ivReportImg.setVisibility(View.GONE);
					}

					reportImgUrl = childListEntity.getUiHeadImage();
					displayImage(viewHolder.ivUserHead,
							ImageIsEntityUnits.getImageUrl(reportImgUrl),
							R.drawable.report_head_img_default);
					// Only a report with a non-empty user name gets a handler that passes its
					// creator id to LookUserInfoSkip.userinfoSkip.
					if (!TextUtils.isEmpty(childListEntity.getUiName())) {
						viewHolder.ivUserHead.setOnClickListener(new UserClickListener(childListEntity.getCreateUser()));
					}else {
						viewHolder.ivUserHead.setClickable(false);
					}

				} else {
					viewHolder.llreporylayout.setVisibility(View.GONE);
				}
			}
			viewHolder.tvNewsTitle.setText(TextFilter.stringFilter(newsListEntity.getNsTitle()));
			// Equal stored and nsr ids give the gray state without a note; different ids give the
			// red count with the note badge. For example, a stored "A7" against an nsr id "A7"
			// gives gray, while an nsr id "A9" gives red. When not following, every row is drawn
			// gray.
			if (isFollowed) {
				convertView.setOnClickListener(new OnFollowClickListener(viewHolder, newsListEntity));
				String newsId = SharedPreferencesBase.getInstance(mContext)
						.getStrParams(newsListEntity.getId());
				boolean cancelNote = newsId.equals(newsListEntity.getNsrId());
				showFollowNote(viewHolder, cancelNote);
			}else {
				showFollowNote(viewHolder, true);
			}
			if (isShowIntro) {
				viewHolder.tvNewsIntro.setVisibility(View.VISIBLE);
				viewHolder.tvNewsIntro.setText(TextFilter
						.stringFilter(newsListEntity.getNsIntro()));
			} else {
				viewHolder.tvNewsIntro.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	/**
	 * Applies one of two count styles: cancelNote true gives gray text, the gray icon and a hidden
	 * ivNewsNote; false gives red text, the red icon and the shown follow note. setBounds is
	 * needed because setCompoundDrawables draws a drawable at its own bounds, which start empty
	 * for a drawable fresh from resources, so without it the icon would not appear.
	 */
	private void showFollowNote(ViewHolder viewHolder, boolean cancelNote) {
		if (cancelNote) {
			viewHolder.tvReportNum.setTextColor(mContext.getResources().getColor(R.color.news_intro_color));
			Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.report_num_gray);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight()); 
			viewHolder.tvReportNum.setCompoundDrawables(drawableLeft, null, null, null);
			viewHolder.ivNewsNote.setVisibility(View.GONE);
		} else {
			viewHolder.tvReportNum.setTextColor(mContext.getResources().getColor(R.color.red));
			Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.report_num_red);
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight()); 
			viewHolder.tvReportNum.setCompoundDrawables(drawableLeft, null, null, null);
			viewHolder.ivNewsNote.setVisibility(View.VISIBLE);
			viewHolder.ivNewsNote.setImageResource(R.drawable.ic_follow_note);
		}
	}

	public List<Object> getAlObjects() {
		return this.alObjects;
	}

	public void displayImage(ImageView displayimg, String url, int defaultImg) {
		UIApplication.getInstance().displayImage(displayimg, url, defaultImg);
	}

	/**
	 * Keeps the holder and item from the bind that created it; a click grays that row at once and
	 * then passes the item to the registered listener if there is one. The shown code does not
	 * write the stored value, so on the next bind the state is read again from
	 * SharedPreferencesBase.
	 */
	class OnFollowClickListener implements View.OnClickListener {
		private ViewHolder viewHolder;
		private SceneParentEntity parentEntity;
		
		public OnFollowClickListener(ViewHolder viewHolder,
				SceneParentEntity parentEntity) {
			this.viewHolder = viewHolder;
			this.parentEntity = parentEntity;
		}

		@Override
		public void onClick(View v) {
			showFollowNote(viewHolder, true);
			if (onFollowItemClickListener != null) {
				onFollowItemClickListener.onFollowItemClick(parentEntity);
			}
		}

	}

	/**
	 * Implemented by the owner to react to a tap on a followed row; receives the tapped item.
	 */
	public interface OnFollowItemClickListener {
		void onFollowItemClick(SceneParentEntity parentEntity);
	}
	 /**
	  * Captures the creator id at bind time so a later tap passes that id, with the adapter's
	  * context, to LookUserInfoSkip.userinfoSkip.
	  */
	 public class UserClickListener implements View.OnClickListener{
		    String userId;
			 UserClickListener(String userId){
				 this.userId=userId;
			 }
			
			@Override
			public void onClick(View v) {
				LookUserInfoSkip.userinfoSkip(mContext,this.userId);
			}
		 }
}
