/*
 * Feeds a list of collected news items to a list view, choosing for each row one of three layouts
 * inside the same inflated view: a single-picture card, a three-picture card or an inline video
 * player. setItems replaces the backing list and triggers a redraw, and getCount, getItem and
 * getView then read that list by position. getView reuses a recycled row through the ViewHolder
 * kept in its tag, picks a layout from the item's type, video flag and picture count, and loads
 * pictures with Glide unless the app is in no-image mode. Picture taps go to openImagePager, which
 * starts the full-screen image browser.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.model.CollectModel;

/**
 * 我的页面收藏列表适配器
 */
public class MyCollectAdapter extends BaseAdapter {

    /**
     * Starts empty rather than null. setItems may replace it with null, which getCount treats as
     * zero rows.
     */
    private List<CollectModel> items = new ArrayList<>();

    /**
     * Stored by setItemClickListener and null until then.
     */
    private ItemClickListener itemClickListener = null;

    @Override
    public Object getItem(int position) {
        // Same lookup as getCollectModel, returned as Object to fit the BaseAdapter contract.
        return getCollectModel(position);
    }

    public void setItems(List<CollectModel> items) {
        // The given list is kept by reference, not copied, so later changes to it appear on the
        // next redraw. notifyDataSetChanged makes the list view ask for the count and rows again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty; for example, setItems(null) gives a count of 0.
        return items == null ? 0 : items.size();
    }

    public CollectModel getCollectModel(int position) {
        // Returns null for a null list. For a present list, an out-of-range position throws from
        // List.get.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same id can name a different item after setItems.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row. A new row is inflated and its holder
        // cached in the tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_my_collect, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set above. Because of that, every branch below
            // must reset any view a previous item may have changed.
            holder = (ViewHolder) convertView.getTag();
        }
        final CollectModel model = items.get(position);
        // Read once per row and used by the video and picture branches; the draft branch reads the
        // same setting again directly.
        final boolean noImage = WZXCApplication.instance.isNoImageMode();
        String type = model.getNsType();
        String nsHasVod = model.getNsHasVod();
        // Type 1200002 is checked first, so such an item takes this layout even when its video
        // flag is "1". It uses the single-picture card with the draft tag shown and the report
        // count hidden.
        if (type.equals("1200002")) {
            holder.rlSingleLayout.setVisibility(View.VISIBLE);
            holder.rlMultiLayout.setVisibility(View.GONE);
            holder.rlVideoLayout.setVisibility(View.GONE);
            String nsImgUrl = model.getNsImgUrl();
            // Draft pictures load from the raw URL, without the OssUrlBuilder small-cover step
            // used for other single-picture rows.
            if (TextUtils.isEmpty(nsImgUrl) || WZXCApplication.instance.isNoImageMode()) {
                // Glide loads run only on the main thread. Off it, the ImageView keeps whatever it
                // showed before.
                if (Util.isOnMainThread()) {
                    Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_long_pic)).into(holder.ivSingleNewsPic);
                }
            } else {
                if (Util.isOnMainThread()) {
                    Glide.with(parent.getContext()).load(nsImgUrl)
                            .placeholder(R.drawable.iv_gray_position_long_pic)
                            .centerCrop()
                            .into(holder.ivSingleNewsPic);
                }
            }
            // The listener is replaced on every call, so a recycled row never opens a previous
            // item's picture. It captures this row's model.
            holder.ivSingleNewsPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    imageUrlList.add(model.getNsImgUrl());
                    openImagePager(parent.getContext(), 0, imageUrlList);
                }
            });
            //设置文字
            holder.tvSingleNewsTitle.setText(model.getNsTitle().toString().trim());
            holder.tvSingleNewsReportNums.setVisibility(View.GONE);
            //设置各种tag的图标
            holder.ivSingleLiveTag.setVisibility(View.GONE);
            holder.ivSingleVideoTag.setVisibility(View.GONE);
            holder.ivSingleHotTag.setVisibility(View.GONE);
            // Hot means the exact string "1"; any other value hides the draft hot tag.
            if (model.getNsHot().equals("1")) {
                holder.ivDraftHotTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivDraftHotTag.setVisibility(View.GONE);
            }
            holder.ivDraftTag.setVisibility(View.VISIBLE);
        } else if (nsHasVod.equals("1")) {//如果是视频新闻
            holder.rlVideoLayout.setVisibility(View.VISIBLE);
            holder.rlSingleLayout.setVisibility(View.GONE);
            holder.rlMultiLayout.setVisibility(View.GONE);
            //设置文字
            holder.tvVideoNewsTitle.setText(model.getNsTitle());
            // For example, a report count of 12 shows "12 报道".
            holder.tvVideoNewsReportNums.setText(String.valueOf(model.getReportCount()) + " 报道");
            if (model.getNsHot().equals("1")) {
                holder.ivVideoHotTag.setVisibility(View.VISIBLE);
                holder.ivVideoHotTag.setImageResource(R.drawable.iv_hot_tag);
            } else {
                holder.ivVideoHotTag.setVisibility(View.GONE);
            }
            // Only the images of the live and video tags are set; their visibility stays as the
            // layout declares it.
            holder.ivVideoLiveTag.setImageResource(R.drawable.iv_live_tag);
            holder.ivVideoVideoTag.setImageResource(R.drawable.iv_video_tag);
            //设置视频播放控件
            String videoUrl = model.getNsVodUrl();
            // With a URL, the player is prepared in list mode with an empty title argument. Its
            // thumbnail uses OssUrlBuilder's full cover URL, not the small variant used for
            // picture rows.
            if (!TextUtils.isEmpty(videoUrl)) {
                holder.jCVideoPlayerStandard.setUp(videoUrl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                String imgUrl = model.getNsVodUrlImg();
                if (TextUtils.isEmpty(imgUrl) || noImage) {
                    if (Util.isOnMainThread()) {
                        Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default))
                                .into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        String videoImageUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(model.getNsVodUrlImg());
                        Glide.with(parent.getContext()).load(videoImageUrl).placeholder(R.drawable.iv_gray_video_default)
                                .into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            } else {
                // Without a URL, the player is still set up with an empty one, so a recycled row
                // does not keep the previous item's video. The thumbnail then falls back to the
                // gray default.
                holder.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                if (Util.isOnMainThread()) {
                    Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(holder.jCVideoPlayerStandard.thumbImageView);
                }
            }
        } else {//如果是图文新闻
            // The picture count decides the card: 0, 1 or 2 use the single-picture layout, and 3
            // uses the three-picture layout.
            switch (model.getNsHasImg()) {
                case 0:
                case 1:
                case 2:
                    holder.rlSingleLayout.setVisibility(View.VISIBLE);
                    holder.rlMultiLayout.setVisibility(View.GONE);
                    holder.rlVideoLayout.setVisibility(View.GONE);
                    String imgUrl = model.getNsImgUrl();
                    // An item with no pictures normally has an empty URL here and gets the gray
                    // placeholder.
                    if (TextUtils.isEmpty(imgUrl) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext())
                                    .load(Integer.valueOf(R.drawable.iv_gray_position_long_pic))
                                    .into(holder.ivSingleNewsPic);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            // The row shows the small cover variant, while the tap handler below
                            // still passes the unmodified URL to the browser.
                            String imgThumbUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(imgUrl);
                            Glide.with(parent.getContext())
                                    .load(imgThumbUrl)
                                    .placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop()
                                    .into(holder.ivSingleNewsPic);
                        }
                    }
                    holder.ivSingleNewsPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imageUrlList = new ArrayList<>();
                            imageUrlList.add(model.getNsImgUrl());
                            openImagePager(parent.getContext(), 0, imageUrlList);
                        }
                    });
                    //设置文字
                    holder.tvSingleNewsTitle.setText(model.getNsTitle());
                    holder.tvSingleNewsReportNums.setVisibility(View.VISIBLE);
                    holder.tvSingleNewsReportNums.setText(String.valueOf(model.getReportCount()) + " 报道");
                    //设置各种tag的图标
                    if (model.getNsHot().equals("1")) {
                        holder.ivSingleHotTag.setVisibility(View.VISIBLE);
                        holder.ivSingleHotTag.setImageResource(R.drawable.iv_hot_tag);
                    } else {
                        holder.ivSingleHotTag.setVisibility(View.GONE);
                    }
                    // Picture rows always show the live tag and hide the video tag. Both draft
                    // tags are reset because a draft row may have shown them on these same views.
                    holder.ivSingleLiveTag.setVisibility(View.VISIBLE);
                    holder.ivSingleLiveTag.setImageResource(R.drawable.iv_live_tag);
                    holder.ivSingleVideoTag.setVisibility(View.GONE);
                    holder.ivDraftHotTag.setVisibility(View.GONE);
                    holder.ivDraftTag.setVisibility(View.GONE);
                    break;
                case 3:// 有3张图(多图文新闻)
                    holder.rlMultiLayout.setVisibility(View.VISIBLE);
                    holder.rlSingleLayout.setVisibility(View.GONE);
                    holder.rlVideoLayout.setVisibility(View.GONE);
                    // Each of the three slots is filled on its own, so a missing second picture
                    // shows the placeholder while the first and third still load.
                    String pic1 = model.getNsImgUrl();
                    String pic2 = model.getNsImgUrl2();
                    String pic3 = model.getNsImgUrl3();
                    //设置文字
                    holder.tvMultiNewsTitle.setText(model.getNsTitle());
                    holder.tvMultiNewsReportNums.setText(String.valueOf(model.getReportCount()) + " 报道");
                    //设置各种tag的图标
                    if (model.getNsHot().equals("1")) {
                        holder.ivMultiHotTag.setVisibility(View.VISIBLE);
                        holder.ivMultiHotTag.setImageResource(R.drawable.iv_hot_tag);
                    } else {
                        holder.ivMultiHotTag.setVisibility(View.GONE);
                    }
                    holder.ivMultiLiveTag.setImageResource(R.drawable.iv_live_tag);
                    holder.ivMultiVideoTag.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(pic1) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext())
                                    .load(Integer.valueOf(R.drawable.iv_gray_position_long_pic))
                                    .into(holder.ivFirstPic);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String imgThumbUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic1);
                            Glide.with(parent.getContext())
                                    .load(imgThumbUrl)
                                    .placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop()
                                    .into(holder.ivFirstPic);
                        }
                    }

                    if (TextUtils.isEmpty(pic2) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext())
                                    .load(Integer.valueOf(R.drawable.iv_gray_position_long_pic))
                                    .into(holder.ivSecondPic);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String videoImageUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic2);
                            Glide.with(parent.getContext())
                                    .load(videoImageUrl)
                                    .placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop()
                                    .into(holder.ivSecondPic);
                        }
                    }

                    if (TextUtils.isEmpty(pic3) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext())
                                    .load(Integer.valueOf(R.drawable.iv_gray_position_long_pic))
                                    .into(holder.ivThirdPic);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String videoImageUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic3);
                            Glide.with(parent.getContext())
                                    .load(videoImageUrl)
                                    .placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop()
                                    .into(holder.ivThirdPic);
                        }
                    }
                    // The list keeps the original URLs in slot order, including empty ones, so the
                    // index each tap passes points at the tapped picture. For example, tapping the
                    // third picture opens the browser at index 2.
                    final ArrayList<String> imageUrlList = new ArrayList<>();
                    imageUrlList.add(pic1);
                    imageUrlList.add(pic2);
                    imageUrlList.add(pic3);
                    holder.ivFirstPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, imageUrlList);
                        }
                    });
                    holder.ivSecondPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 1, imageUrlList);
                        }
                    });
                    holder.ivThirdPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 2, imageUrlList);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the views of all three layouts for one row. Every annotated id must exist in
     * item_activity_my_collect.
     */
    class ViewHolder {
        @BindView(R.id.rlSingleLayout)
        RelativeLayout rlSingleLayout;
        @BindView(R.id.ivSingleNewsPic)
        ImageView ivSingleNewsPic;
        @BindView(R.id.tvSingleNewsTitle)
        TextView tvSingleNewsTitle;
        @BindView(R.id.tvSingleNewsReportNums)
        TextView tvSingleNewsReportNums;
        @BindView(R.id.ivSingleHotTag)
        ImageView ivSingleHotTag;
        @BindView(R.id.ivSingleLiveTag)
        ImageView ivSingleLiveTag;
        @BindView(R.id.ivSingleVideoTag)
        ImageView ivSingleVideoTag;
        @BindView(R.id.ivDraftHotTag)
        ImageView ivDraftHotTag;
        @BindView(R.id.ivDraftTag)
        ImageView ivDraftTag;

        @BindView(R.id.rlMultiLayout)
        RelativeLayout rlMultiLayout;
        @BindView(R.id.tvMultiNewsTitle)
        TextView tvMultiNewsTitle;
        @BindView(R.id.tvMultiNewsReportNums)
        TextView tvMultiNewsReportNums;
        @BindView(R.id.ivMultiHotTag)
        ImageView ivMultiHotTag;
        @BindView(R.id.ivMultiLiveTag)
        ImageView ivMultiLiveTag;
        @BindView(R.id.ivMultiVideoTag)
        ImageView ivMultiVideoTag;
        @BindView(R.id.ivFirstPic)
        ImageView ivFirstPic;
        @BindView(R.id.ivSecondPic)
        ImageView ivSecondPic;
        @BindView(R.id.ivThirdPic)
        ImageView ivThirdPic;

        @BindView(R.id.rlVideoLayout)
        RelativeLayout rlVideoLayout;
        @BindView(R.id.tvVideoNewsTitle)
        TextView tvVideoNewsTitle;
        @BindView(R.id.tvVideoNewsReportNums)
        TextView tvVideoNewsReportNums;
        @BindView(R.id.ivVideoHotTag)
        ImageView ivVideoHotTag;
        @BindView(R.id.ivVideoLiveTag)
        ImageView ivVideoLiveTag;
        @BindView(R.id.ivVideoVideoTag)
        ImageView ivVideoVideoTag;
        @BindView(R.id.jCVideoPlayerStandard)
        JCVideoPlayerStandard jCVideoPlayerStandard;

        /**
         * Runs once per inflated row, so a missing id fails here rather than later during binding
         * of data.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the URL list and the start index to ImagePagerActivity under the keys image_urls and
     * image_index, then runs the activity's forward transition. context must be a BaseActivity,
     * because it is cast after startActivity; callers pass the list's own context.
     */
    private void openImagePager(Context context, int index, ArrayList<String> imageUrlList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrlList);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
        ((BaseActivity) context).transitionForward();
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for a row tap, receiving the tapped view, its model and its position.
     */
    public interface ItemClickListener {
        void onItemClick(View v, CollectModel model, int position);
    }
}
