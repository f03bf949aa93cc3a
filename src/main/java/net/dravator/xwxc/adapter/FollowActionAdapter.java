/*
 * Binds SceneParentEntity items to rows in one of two layouts, chosen by dataModel. In mode "0" it
 * shows a two-column grid where each row holds two consecutive entities. In any other mode it
 * shows one entity per row, together with its first report. The inherited alObjects list feeds
 * both getCount and getView, which must agree on how rows map to list indexes. Clicks go out
 * through the two registered callback interfaces, or through LookUserInfoSkip for a report
 * author's head image. In list mode, a SharedPreferences entry keyed by userId and entity id
 * decides whether a row is drawn as already seen.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.CommBaseAdapter;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.entity.SceneChildListEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.file.SharedPreferencesBase;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.util.NickNameUtil;

/**
 * 速报速看列表adpter
 */
public class FollowActionAdapter extends CommBaseAdapter {

	/**
	 * Attached to a grid cell's button; passes that cell's entity to the OnNoActionClickListener,
	 * and does nothing if no listener has been set.
	 */
	public class ItemClickListener implements OnClickListener {

		Object entity;

		public ItemClickListener(Object entity) {
			this.entity = entity;
		}

		@Override
		public void onClick(View view) {

			if (itemClickCallBack != null) {
				itemClickCallBack.onNoActionItemclick(entity);
			}
		}

	}

	/**
	 * Row click in list mode: it first switches the row to the gray seen state through
	 * showFollowNote, then forwards the entity to OnFollowItemClickListener if one is registered.
	 */
	class OnFollowClickListener implements OnClickListener {
		private ViewHolder viewHolder;
		private SceneParentEntity parentEntity;

		public OnFollowClickListener(ViewHolder holder, SceneParentEntity parentEntity) {
			this.viewHolder = holder;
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
	 * Receives grid-cell clicks; may stay null, and ItemClickListener checks for that.
	 */
	private OnNoActionClickListener itemClickCallBack;

	private LayoutInflater inflater = null;

	/**
	 * Two cell backgrounds, picked by index 0 or 1 so that neighbouring grid cells alternate.
	 */
	private int[] colors = { R.color.follow_grid_item_blue, R.color.follow_grid_item_red };

	// 0 代表 无综漂数据, 1代表综漂数据
	private String dataModel = "0";

	/**
	 * Number of entities per grid row; maps a row position to indexes position*2 and position*2+1.
	 */
	private static final int COLUMNSIZE = 2;

	/**
	 * Applied as llItem's height once, when a row view is inflated; only the two-argument
	 * constructor assigns it.
	 */
	private int itemHeight;

	/**
	 * Prefix of the seen-state preference key; it stays "0" unless setDataModel is given a value
	 * other than "0".
	 */
	private String userId = "0";

	private Context context;

	private OnFollowItemClickListener onFollowItemClickListener;

	public FollowActionAdapter(Context _context) {
		this.context = _context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Same as the one-argument constructor, but also records the row height used by getView.
	 */
	public FollowActionAdapter(Context context, int itemHeight) {
		this.context = context;
		this.itemHeight = itemHeight;
		inflater = LayoutInflater.from(context);
	}

	public void setOnFollowItemClickListener(OnFollowItemClickListener onFollowItemClickListener) {
		this.onFollowItemClickListener = onFollowItemClickListener;
	}

	/**
	 * A non-empty list is appended to the current items, and the view is only refreshed when boo
	 * is true, so a caller can batch several appends. A null or empty list clears every item and
	 * always refreshes.
	 */
	@Override
	public void setList(List<Object> alObjects, boolean boo) {
		if (alObjects != null && alObjects.size() > 0) {
			this.alObjects.addAll(alObjects);
			if (boo) {
				notifyDataSetChanged();
			}
		} else {
			this.alObjects.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Switching to any mode other than "0" reads the user id from the application singleton, so it
	 * should be called before rows are bound; setting "0" keeps whatever userId was set before.
	 */
	public void setDataModel(String dataModel) {
		this.dataModel = dataModel;
		if (!"0".equals(dataModel)) {
			userId = UIApplication.getInstance().getUserId_2();
		}
	}

	public void setOnNoActionListener(OnNoActionClickListener itemClickCallBack) {
		this.itemClickCallBack = itemClickCallBack;
	}

	/**
	 * In grid mode the row count is the item count divided by two and rounded up; in list mode it
	 * is one row per item. A null list gives zero rows.
	 */
	@Override
	public int getCount() {
		int size = 0;
		if (alObjects == null) {
			return 0;
		}
		size = alObjects.size();
		if ("0".equals(dataModel)) {
			// 无综漂数据
			if (size % 2 == 0) {
				// For example, 5 items give 5 / 2 + 1 = 3 rows, and 4 items give 2 rows.
				size = size / 2;
			} else {
				size = (size / 2) + 1;
			}
		} else {
			// 有综漂数据
			size = alObjects.size();
		}
		return size;
	}

	/**
	 * cancelNote true paints the report count gray and hides the note icon; false paints it red
	 * and shows the note icon. Both branches set every touched view, so a recycled row never keeps
	 * the other state.
	 */
	private void showFollowNote(ViewHolder viewHolder, boolean cancelNote) {
		if (cancelNote) {
			viewHolder.tvReportNum.setTextColor(context.getResources().getColor(R.color.news_intro_color));
			Drawable drawable = context.getResources().getDrawable(R.drawable.report_num_gray);
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
			// intrinsic minimum size first; without bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.tvReportNum.setCompoundDrawables(drawable, null, null, null);

			viewHolder.ivNewsNote.setVisibility(View.GONE);
		} else {
			viewHolder.tvReportNum.setTextColor(context.getResources().getColor(R.color.red));
			Drawable drawable = context.getResources().getDrawable(R.drawable.report_num_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.tvReportNum.setCompoundDrawables(drawable, null, null, null);

			viewHolder.ivNewsNote.setVisibility(View.VISIBLE);
			viewHolder.ivNewsNote.setImageResource(R.drawable.ic_follow_note);
		}
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	/**
	 * Reuses convertView through the ViewHolder tag when one is given, then binds either the grid
	 * halves or the list row depending on dataModel. The list is expected to hold
	 * SceneParentEntity objects (or nulls), because each item is cast without a check.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.follow_list_or_grid_layout, null);
			viewHolder.tvNoAction = (TextView) convertView.findViewById(R.id.tvNoAction);

			viewHolder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);

			viewHolder.rlNoActionGrid = (RelativeLayout) convertView.findViewById(R.id.rlNoActionGrid);

			viewHolder.rayLeft = (android.widget.RelativeLayout) convertView.findViewById(R.id.rayLeft);

			viewHolder.rayRight = (android.widget.RelativeLayout) convertView.findViewById(R.id.rayRight);

			viewHolder.ivFollowLeft = (ImageView) convertView.findViewById(R.id.ivFollowLeft);

			viewHolder.ivFollowRight = (ImageView) convertView.findViewById(R.id.ivFollowRight);

			viewHolder.ibtnFollowLeft = (ImageButton) convertView.findViewById(R.id.ibtnFollowLeft);

			viewHolder.ibtnFollowRight = (ImageButton) convertView.findViewById(R.id.ibtnFollowRight);

			// The cast needs llItem to sit inside a RelativeLayout. The height is set only at
			// inflation, so recycled views keep the height they already have.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.llItem.getLayoutParams();
			params.height = itemHeight;
			viewHolder.llItem.setLayoutParams(params);

			viewHolder.tvLeftFollowNum = (TextView) convertView.findViewById(R.id.tvLeftFollowNum);
			viewHolder.tvLeftMiddleTitle = (TextView) convertView.findViewById(R.id.tvLeftMiddleTitle);
			viewHolder.tvLeftBottomTitle = (TextView) convertView.findViewById(R.id.tvLeftBottomTitle);

			viewHolder.tvRightFollowNum = (TextView) convertView.findViewById(R.id.tvRightFollowNum);
			viewHolder.tvRightMiddleTitle = (TextView) convertView.findViewById(R.id.tvRightMiddleTitle);
			viewHolder.tvRightBottomTitle = (TextView) convertView.findViewById(R.id.tvRightBottomTitle);

			viewHolder.rlFollowList = (RelativeLayout) convertView.findViewById(R.id.rlFollowList);
			viewHolder.llreporylayout = (RelativeLayout) convertView.findViewById(R.id.llreporylayout);
			viewHolder.rlReportImg = (RelativeLayout) convertView.findViewById(R.id.rlReportImg);

			viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			viewHolder.tvReportNum = (TextView) convertView.findViewById(R.id.tvReportNum);
			viewHolder.tvNewsIntro = (TextView) convertView.findViewById(R.id.tvNewsIntro);
			viewHolder.tvNewReportContent = (TextView) convertView.findViewById(R.id.tvNewReportContent);

			viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
			viewHolder.tvLongUserName = (TextView) convertView.findViewById(R.id.tvLongUserName);
			viewHolder.tvReportTime = (TextView) convertView.findViewById(R.id.tvReportTime);

			viewHolder.ivItemMark = (ImageView) convertView.findViewById(R.id.ivItemMark);
			viewHolder.ivLongDraft = (ImageView) convertView.findViewById(R.id.ivLongDraft);
			viewHolder.ivUserHead = (ImageView) convertView.findViewById(R.id.ivUserHead);
			viewHolder.ivReportImg = (ImageView) convertView.findViewById(R.id.ivReportImg);
			viewHolder.ivNewsNote = (ImageView) convertView.findViewById(R.id.ivNewsNote);
			viewHolder.ivhasvod = (ImageView) convertView.findViewById(R.id.ivhasvod);

			// Stores the holder so later calls with this recycled view skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Grid mode: the label above the grid is shown only on the first row, and the list part of
		// the shared layout is hidden.
		if ("0".equalsIgnoreCase(dataModel)) {
			// 无综漂数据
			if (position == 0) {
				// 加入标签
				viewHolder.tvNoAction.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvNoAction.setVisibility(View.GONE);
			}

			viewHolder.rlFollowList.setVisibility(View.GONE);
			viewHolder.rlNoActionGrid.setVisibility(View.VISIBLE);

			// For row 2 the entities come from indexes 4 and 6-1=5; with 5 items only the left
			// index is in range.
			int leftPostion = position * COLUMNSIZE;
			int rightPosition = position * COLUMNSIZE + 1;

			if (leftPostion < alObjects.size()) {
				SceneParentEntity leftParentEntity = (SceneParentEntity) alObjects.get(leftPostion);
				if (leftParentEntity != null) {
					viewHolder.rayLeft.setVisibility(View.VISIBLE);
					String leftXcImage = leftParentEntity.getNsImageUrl();
					viewHolder.tvLeftFollowNum.setText(leftParentEntity.getReports());
					// Left uses position % 2 and right uses (position + 1) % 2, so row 0 is blue
					// then red, row 1 is red then blue, giving a checkerboard.
					viewHolder.rayLeft.setBackgroundResource(colors[position % 2]);

					// A flag of "1" shows the image with the title along the bottom; otherwise the
					// image is hidden and the title is centred in the middle text view.
					if ("1".equals(leftParentEntity.getNsHasImg())) {
						viewHolder.ivFollowLeft.setVisibility(View.VISIBLE);
						viewHolder.tvLeftMiddleTitle.setVisibility(View.GONE);
						viewHolder.tvLeftBottomTitle.setVisibility(View.VISIBLE);
						viewHolder.tvLeftBottomTitle.setText(leftParentEntity.getNsTitle());

						displayImage(viewHolder.ivFollowLeft, ImageIsEntityUnits.getImageUrl(leftXcImage),
								R.drawable.ic_follow_default_image);
					} else {
						viewHolder.ivFollowLeft.setVisibility(View.GONE);
						viewHolder.tvLeftMiddleTitle.setVisibility(View.VISIBLE);
						viewHolder.tvLeftMiddleTitle.setText(leftParentEntity.getNsTitle());
						viewHolder.tvLeftBottomTitle.setVisibility(View.GONE);
					}
					viewHolder.ibtnFollowLeft.setOnClickListener(new ItemClickListener(leftParentEntity));
				}
			} else {
				viewHolder.rayLeft.setVisibility(View.INVISIBLE);
			}

			if (rightPosition < alObjects.size()) {
				SceneParentEntity rightParentEntity = (SceneParentEntity) alObjects.get(rightPosition);
				if (rightParentEntity != null) {
					viewHolder.rayRight.setVisibility(View.VISIBLE);
					String leftXcImage = rightParentEntity.getNsImageUrl();
					viewHolder.tvRightFollowNum.setText(rightParentEntity.getReports());
					viewHolder.rayRight.setBackgroundResource(colors[(position + 1) % 2]);
					if ("1".equals(rightParentEntity.getNsHasImg())) {
						viewHolder.ivFollowRight.setVisibility(View.VISIBLE);
						viewHolder.tvRightMiddleTitle.setVisibility(View.GONE);
						viewHolder.tvRightBottomTitle.setVisibility(View.VISIBLE);
						viewHolder.tvRightBottomTitle.setText(rightParentEntity.getNsTitle());

						displayImage(viewHolder.ivFollowRight, ImageIsEntityUnits.getImageUrl(leftXcImage),
								R.drawable.ic_follow_default_image);
					} else {
						viewHolder.ivFollowRight.setVisibility(View.GONE);
						viewHolder.tvRightMiddleTitle.setVisibility(View.VISIBLE);
						viewHolder.tvRightMiddleTitle.setText(rightParentEntity.getNsTitle());
						viewHolder.tvRightBottomTitle.setVisibility(View.GONE);
					}
					viewHolder.ibtnFollowRight.setOnClickListener(new ItemClickListener(rightParentEntity));
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty right cell's space in the layout when
				// the item count is odd.
				viewHolder.rayRight.setVisibility(View.INVISIBLE);
			}
		} else {
			// List mode: one entity per row, shown with its comment count and its first report if
			// it has one.
			viewHolder.rlNoActionGrid.setVisibility(View.GONE);
			viewHolder.rlFollowList.setVisibility(View.VISIBLE);
			SceneParentEntity newsListEntity = (SceneParentEntity) alObjects.get(position);
			if (newsListEntity != null) {
				viewHolder.ivItemMark.setImageResource(R.drawable.news_item_mark);
				String reports = newsListEntity.getNsComments();
				viewHolder.ivUserHead.setVisibility(View.VISIBLE);
				viewHolder.tvReportNum.setVisibility(View.VISIBLE);
				viewHolder.tvReportNum.setBackgroundResource(R.color.all_transparent);
				viewHolder.ivLongDraft.setVisibility(View.GONE);
				viewHolder.tvReportNum.setText(reports);
				// Uses the first entry of getNsReports, or null when that list is null or empty,
				// which hides the report block.
				SceneChildListEntity childListEntity = newsListEntity.getNsReports() != null
						&& newsListEntity.getNsReports().size() > 0
								? (SceneChildListEntity) newsListEntity.getNsReports().get(0) : null;
				if (childListEntity != null) {
					viewHolder.llreporylayout.setVisibility(View.VISIBLE);
					viewHolder.llreporylayout.setBackgroundResource(R.drawable.report_bg);

					viewHolder.tvNewReportContent.setText(childListEntity.getNsrContent());
					// NickNameUtil gets both name views, so it is the one that decides which of
					// them shows the author's name.
					NickNameUtil.nickName(childListEntity.getUiName(), viewHolder.tvUserName, viewHolder.tvLongUserName);

					viewHolder.tvReportTime.setVisibility(View.VISIBLE);
					viewHolder.tvReportTime.setText(childListEntity.getCreateDate());

					String reportImgUrl = childListEntity.getNsrImageUrl();
					// The report thumbnail appears only when the report flags an image, and the
					// play icon only when it also flags video as "1".
					if ("1".equals(childListEntity.getNsrHasImg())) {
						viewHolder.rlReportImg.setVisibility(View.VISIBLE);
						viewHolder.ivReportImg.setVisibility(View.VISIBLE);
						if ("1".equals(childListEntity.getNsrHasVod())) {
							viewHolder.ivhasvod.setVisibility(View.VISIBLE);
							viewHolder.ivhasvod.setImageResource(R.drawable.ic_video_play);
						} else {
							viewHolder.ivhasvod.setVisibility(View.GONE);
						}

						displayImage(viewHolder.ivReportImg, ImageIsEntityUnits.getImageUrl(reportImgUrl),
								R.drawable.right_icon_default);
					} else {
						viewHolder.rlReportImg.setVisibility(View.GONE);
						viewHolder.ivhasvod.setVisibility(View.GONE);
						viewHolder.ivReportImg.setVisibility(View.GONE);
					}

					// The same local variable is reused here for the author's head image URL; the
					// thumbnail has already been requested above.
					reportImgUrl = childListEntity.getUiHeadImage();
					displayImage(viewHolder.ivUserHead, ImageIsEntityUnits.getImageUrl(reportImgUrl),
							R.drawable.report_head_img_default);

					// Tapping the head image opens the author's profile only when the report has a
					// name; otherwise clicks are switched off.
					if (!TextUtils.isEmpty(childListEntity.getUiName())) {
						viewHolder.ivUserHead.setOnClickListener(new UserClickListener(childListEntity.getCreateUser()));
					} else {
						viewHolder.ivUserHead.setClickable(false);
					}
				} else {
					viewHolder.llreporylayout.setVisibility(View.GONE);
				}
				viewHolder.tvNewsTitle.setText(TextFilter.stringFilter(newsListEntity.getNsTitle()));
				convertView.setOnClickListener(new OnFollowClickListener(viewHolder, newsListEntity));

				// 显示查看过的速看
				String key = new StringBuilder(String.valueOf(userId)).append("_").append(newsListEntity.getId())
						.toString();
				// The key joins userId and entity id, so userId "12" and id "7" give "12_7". The
				// value stored under it is compared with the entity's current nsrId.
				String value = SharedPreferencesBase.getInstance(context).getStrParams(key);
				// A match means the stored id equals the current one, so the row is drawn as
				// already seen (gray, no note); any other value shows the red note.
				boolean cancelNote = value.equals(newsListEntity.getNsrId());
				showFollowNote(viewHolder, cancelNote);

				viewHolder.tvNewsIntro.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * All image loading goes through the application singleton's displayImage, with defaultResId
	 * shown as the placeholder.
	 */
	public void displayImage(ImageView displayImg, String imageUrl, int defaultResId) {
		UIApplication.getInstance().displayImage(displayImg, imageUrl, defaultResId);
	}

	/**
	 * Holds the view references found once per inflated row. The grid and list fields share one
	 * holder because both sub-layouts come from the same inflated layout.
	 */
	static class ViewHolder {
		TextView tvNoAction;
		LinearLayout llItem;
		TextView tvLeftFollowNum;
		TextView tvRightFollowNum;
		TextView tvLeftMiddleTitle;
		TextView tvLeftBottomTitle;
		TextView tvRightMiddleTitle;
		TextView tvRightBottomTitle;
		RelativeLayout rayLeft;
		RelativeLayout rayRight;
		ImageView ivFollowLeft;
		ImageView ivFollowRight;
		ImageButton ibtnFollowLeft;
		ImageButton ibtnFollowRight;
		RelativeLayout rlNoActionGrid;

		RelativeLayout rlFollowList;
		TextView tvNewsTitle;
		TextView tvReportNum;
		TextView tvNewsIntro;
		TextView tvNewReportContent;

		RelativeLayout llreporylayout; // 最新一条评论

		TextView tvUserName;
		TextView tvLongUserName;
		TextView tvReportTime;

		ImageView ivItemMark; // 无新的标记记号
		ImageView ivLongDraft; // 咨询标志
		ImageView ivUserHead; // 用户头像
		ImageView ivReportImg; // 新闻评论缩略图
		ImageView ivhasvod; // 视频
		RelativeLayout rlReportImg;
		ImageView ivNewsNote; // 是否最新
	}

	/**
	 * Implemented by the screen to handle a tap on a grid cell; it receives that cell's entity.
	 */
	public interface OnNoActionClickListener {
		void onNoActionItemclick(Object entity);
	}

	/**
	 * Head-image click target: passes the report creator's id, captured at bind time, to
	 * LookUserInfoSkip along with the adapter's context.
	 */
	public class UserClickListener implements OnClickListener {
		String userId;

		UserClickListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(context, userId);
		}
	};

	/**
	 * Implemented by the screen to handle a row tap in list mode; it is called after the row has
	 * already been switched to the seen state.
	 */
	public interface OnFollowItemClickListener {
		void onFollowItemClick(SceneParentEntity entity);
	}

	/**
	 * Returns the adapter's own list reference, so changes the caller makes to it change what the
	 * adapter shows once it is notified.
	 */
	@Override
	public List<Object> getAlObjects() {
		return alObjects;
	}
}
