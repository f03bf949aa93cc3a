/*
 * Shows saved drafts in a ListView, one row per DraftModel, and lets the user view a draft's
 * pictures, reopen it for editing or delete it. setData hands in the list together with the
 * empty-state view and the ListView. getView binds each row through a recycled ViewHold, picks a
 * video or image layout from the draft's file type, and wires the row's buttons. Delete goes
 * through a confirmation dialog held in deleteDialog. A confirmed delete removes the draft through
 * DraftDao and then from the shared list, and an emptied list is swapped for the NoDataView.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportActivity;
import net.dravator.xwxc.activity.main.hot.activity.CreateSceneOrReportVideoActivity;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.widget.NoDataView;

public class DraftFragmentAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 until setData supplies a list.
	 */
	public List<DraftModel> drafts = new ArrayList<DraftModel>();
	/**
	 * Non-null from the time a confirmation dialog is built until it is closed; every close path
	 * sets it back to null, so the next tap builds a dialog bound to the draft tapped then.
	 */
	private Dialog deleteDialog = null;
	/**
	 * Set only by setData, and showEmptyView uses it, so setData must run before a delete can
	 * empty the list.
	 */
	private NoDataView noDataView;
	private ListView listView;

	@Override
	public Object getItem(int position) {
		return getDraft(position);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so confirmed deletes remove entries from it too;
	 * then refreshes the rows.
	 */
	public void setData(List<DraftModel> drafts, NoDataView noDataView, ListView listView) {
		this.drafts = drafts;
		this.noDataView = noDataView;
		this.listView = listView;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return drafts != null ? drafts.size() : 0;
	}

	public DraftModel getDraft(int position) {
		return drafts != null ? drafts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift when a draft above is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final  ViewHold hold;
		// Rows are recycled: a row is inflated and its holder stored in the tag only when no old
		// row is offered, so every branch below sets the visibility of each view it touches, or a
		// reused row keeps the previous draft's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_fragment_draft, null);
			hold = new ViewHold(convertView);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		final DraftModel draft = drafts.get(position);
		// An empty intro also clears the text, so a recycled row shows nothing of the old draft's
		// intro.
		if (!TextUtils.isEmpty(draft.getInstro())) {
			hold.tvReportContent.setVisibility(View.VISIBLE);
			hold.tvReportContent.setText(draft.getInstro().toString().trim());
		} else {
			hold.tvReportContent.setText("");
			hold.tvReportContent.setVisibility(View.GONE);
		}
		String fileType = draft.getFileType();
		// "2" selects the video layout and "1" the image strip; any other type hides both.
		if (fileType.equals("2")) {
			hold.llVideoLayout.setVisibility(View.VISIBLE);
			hold.llMultiLayout.setVisibility(View.GONE);
			// The player gets the video only when both the video and its thumbnail are set;
			// otherwise it is set up with an empty path and shows the gray default picture.
			if (!TextUtils.isEmpty(draft.getVideo())
					&& !TextUtils.isEmpty(draft.getVideoImg())) {
				hold.jCVideoPlayerStandard.setUp(draft.getVideo(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
				// Glide loads start only on the main thread; otherwise the thumbnail keeps the
				// image it last had.
				if(Util.isOnMainThread()) {
					hold.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Glide.with(parent.getContext()).load(draft.getVideoImg())
					.placeholder(R.drawable.iv_gray_video_default)
							.into(hold.jCVideoPlayerStandard.thumbImageView);
				}
			} else {
				hold.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
				if(Util.isOnMainThread()) {
					hold.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					Glide.with(parent.getContext())
					.load(Integer.valueOf(R.drawable.iv_gray_video_default))
							.into(hold.jCVideoPlayerStandard.thumbImageView);
				}
			}
		} else if (fileType.equals("1")) {
			hold.llMultiLayout.setVisibility(View.VISIBLE);
			hold.llVideoLayout.setVisibility(View.GONE);
			final String image1 = draft.getImage1();
			final String image2 = draft.getImage2();
			final String image3 = draft.getImage3();
			// Images fill from the first slot: three, two or one leading non-empty paths show that
			// many views. Any other mix, such as image1 and image3 set with image2 empty, hides
			// all three.
			if (!TextUtils.isEmpty(image1)
					&& !TextUtils.isEmpty(image2)
					&& !TextUtils.isEmpty(image3)) {
				// This row's listeners share one list and each passes its own index, so tapping
				// the second image opens the pager at index 1.
				final ArrayList<String> imageUrls = new ArrayList<>();
				imageUrls.add(image1);
				imageUrls.add(image2);
				imageUrls.add(image3);
				hold.ivImageUrl1.setVisibility(View.VISIBLE);
				hold.ivImageUrl2.setVisibility(View.VISIBLE);
				hold.ivImageUrl3.setVisibility(View.VISIBLE);
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image1).into(hold.ivImageUrl1);
				}
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image2).into(hold.ivImageUrl2);
				}
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image3).into(hold.ivImageUrl3);
				}
				hold.ivImageUrl1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 0, imageUrls);
					}
				});
				hold.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 1, imageUrls);
					}
				});
				hold.ivImageUrl3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 2, imageUrls);
					}
				});
			} else if (!TextUtils.isEmpty(image1)
					&& !TextUtils.isEmpty(image2)
					&& TextUtils.isEmpty(image3)) {
				final ArrayList<String> imageUrls = new ArrayList<>();
				imageUrls.add(image1);
				imageUrls.add(image2);
				hold.ivImageUrl1.setVisibility(View.VISIBLE);
				hold.ivImageUrl2.setVisibility(View.VISIBLE);
				hold.ivImageUrl3.setVisibility(View.GONE);
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image1).into(hold.ivImageUrl1);
				}
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image2).into(hold.ivImageUrl2);
				}
				hold.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 0, imageUrls);
					}
				});
				hold.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 1, imageUrls);
					}
				});
			} else if (!TextUtils.isEmpty(image1)
					&& TextUtils.isEmpty(image2) && TextUtils.isEmpty(image3)) {
				final ArrayList<String> imageUrls = new ArrayList<>();
				imageUrls.add(image1);
				hold.ivImageUrl1.setVisibility(View.VISIBLE);
				hold.ivImageUrl2.setVisibility(View.GONE);
				hold.ivImageUrl3.setVisibility(View.GONE);
				if(Util.isOnMainThread()) {
					Glide.with(parent.getContext()).load(image1).into(hold.ivImageUrl1);
				}
				hold.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImagePager(parent.getContext(), 0, imageUrls);
					}
				});
			} else {
				hold.ivImageUrl1.setVisibility(View.GONE);
				hold.ivImageUrl2.setVisibility(View.GONE);
				hold.ivImageUrl3.setVisibility(View.GONE);
			}
		} else {
			hold.llVideoLayout.setVisibility(View.GONE);
			hold.llMultiLayout.setVisibility(View.GONE);
		}

		// With no scene title the whole title layout is hidden; old text left in tvSceneTitle is
		// not seen.
		if (!TextUtils.isEmpty(draft.getSceneTitle())) {
			hold.rlSceneTitleLayout.setVisibility(View.VISIBLE);
			hold.tvSceneTitle.setText(draft.getSceneTitle().toString().trim());
		} else {
			hold.rlSceneTitleLayout.setVisibility(View.GONE);
		}

		// Listeners are set again on each bind so they hold this row's position and draft, not
		// those from the view's earlier use.
		hold.llDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDraft(parent.getContext(), drafts, position, draft);
			}
		});

		hold.llEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches send the same extras and request code 700 and differ only in the
				// screen opened. The host context must be a BaseActivity, since it is cast to
				// start the activity for a result.
				if (draft.getFileType().equals("2")) {
					//跳入创建视频
					Intent intent = new Intent(parent.getContext(),
							CreateSceneOrReportVideoActivity.class);
					intent.putExtra("isFromDraft", "true");
					intent.putExtra("draftId", draft.getId());
					((BaseActivity) parent.getContext()).startActivityForResult(intent,
							700);
				} else {
					Intent intent = new Intent(parent.getContext(),
							CreateSceneOrReportActivity.class);
					intent.putExtra("isFromDraft", "true");
					intent.putExtra("draftId", draft.getId());
					((BaseActivity) parent.getContext()).startActivityForResult(intent,
							700);
				}
			}
		});
		return convertView;
	}

	/**
	 * Builds the confirmation dialog only when none is held, then shows it if it is not already
	 * showing; a dialog still held is shown as it is, not rebuilt.
	 */
	private void deleteDraft(final Context context,final List<DraftModel> drafts,final int position,
			final DraftModel draft) {

		if (deleteDialog == null) {
			deleteDialog = new Dialog(context,
					R.style.dialog2);
			deleteDialog.setContentView(R.layout.dialog_draft);
			TextView cancelView = (TextView) deleteDialog
					.findViewById(R.id.tvCancel);
			TextView okView = (TextView) deleteDialog
					.findViewById(R.id.tvOk);

			TextView tvTip = (TextView) deleteDialog
					.findViewById(R.id.tvTip);
			tvTip.setText("是否删除草稿");

			Window window = deleteDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.dialog_animation2); // 添加动画
			deleteDialog.setCancelable(true);
			deleteDialog.setCanceledOnTouchOutside(true);
			// a cancelled dialog still holds this draft, so drop it like the cancel button does
			deleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					deleteDialog = null;
				}
			});

			cancelView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteDialog.dismiss();
					deleteDialog = null;
				}
			});
			okView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row leaves the list only when the database delete reports success, which
					// keeps list and storage in step; a failure only shows a message.
					boolean deleteResult = new DraftDao(context).deleteDraft(draft.getId());
					if(deleteResult){
						drafts.remove(position);
						notifyDataSetChanged();
						ToastUtil.showToast("删除草稿成功～!");
					}else{
						ToastUtil.showToast("删除草稿失败～!");
					}
					// Every confirm closes and forgets the dialog, whatever the result.
					deleteDialog.dismiss();
					deleteDialog = null;
					// When the last draft goes (one draft deleted leaves size 0), the list is
					// swapped for the empty view.
					if(drafts.size() == 0){
						showEmptyView();
					}
				}
			});
		}
		if (deleteDialog!=null && !deleteDialog.isShowing()) {
			deleteDialog.show();
		}
	}

	/**
	 * Hides the list and shows the placeholder with its own image and text; nothing in this
	 * adapter makes the list visible again.
	 */
	private void showEmptyView() {
		noDataView.setVisibility(View.VISIBLE);
		noDataView.setNoDataImage(R.drawable.iv_no_report);
		noDataView.setNoDataText("这里什么都没有～!");
		listView.setVisibility(View.GONE);
	}

	/**
	 * Holds one row's views, filled by ButterKnife from the ids on its fields when it is
	 * constructed; getView keeps one per row in the view's tag.
	 */
	class ViewHold {
		@BindView(R.id.tvReportContent)
		TextView tvReportContent;
		@BindView(R.id.rlReportKindsLayout)
		RelativeLayout rlReportKindsLayout;
		@BindView(R.id.llMultiLayout)
		LinearLayout llMultiLayout;
		@BindView(R.id.ivImageUrl1)
		ImageView ivImageUrl1;
		@BindView(R.id.ivImageUrl2)
		ImageView ivImageUrl2;
		@BindView(R.id.ivImageUrl3)
		ImageView ivImageUrl3;
		@BindView(R.id.llVideoLayout)
		LinearLayout llVideoLayout;
		@BindView(R.id.jCVideoPlayerStandard)
		JCVideoPlayerStandard jCVideoPlayerStandard;
		@BindView(R.id.rlSceneTitleLayout)
		RelativeLayout rlSceneTitleLayout;
		@BindView(R.id.tvSceneTitle)
		TextView tvSceneTitle;
		@BindView(R.id.llDelete)
		LinearLayout llDelete;
		@BindView(R.id.llEdit)
		LinearLayout llEdit;

		public ViewHold(View itemView){
			ButterKnife.bind(this,itemView);
		}
	}

	/**
	 * Opens the image pager at the given index over the given paths and marks it as coming from
	 * drafts; the context must be a BaseActivity for the transition call after the start.
	 */
	private void openImagePager(Context context, int position,
			ArrayList<String> imageUrls) {
		Intent img_intent = new Intent(context,
				ImagePagerActivity.class);
		img_intent.putExtra("image_urls", imageUrls);
		img_intent.putExtra("image_index", position);
		img_intent.putExtra("is_from_draft", "true");
		context.startActivity(img_intent);
		((BaseActivity) context).transitionForward();
	}
}
