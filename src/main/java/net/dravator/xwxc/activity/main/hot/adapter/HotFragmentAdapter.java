/*
 * Supplies list rows for a collection of SceneModel entries, drawing each row from one inflated
 * layout that contains three sections: single picture, three pictures and video. getView reuses a
 * recycled row's ViewHolder from the view tag, picks a section, shows it and hides the other two,
 * then fills titles, counts, tags, report details and images, with images loaded through Glide.
 * The section is chosen in this order: draft type first, then the video flag, then the picture
 * count. Data enters only through setSceneModels, which replaces the list and triggers a redraw.
 * Because every row shares one view type, a row can arrive holding another row's state, so each
 * branch sets the visibility of the views it depends on.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.main.hot.model.ReportModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;

/**
 * BaseAdapter over sceneModels. getCount, getItem and getView all read that one list.
 */
public class HotFragmentAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount is 0 before any data arrives. setSceneModels replaces it by
     * reference and may set it to null.
     */
    private List<SceneModel> sceneModels = new ArrayList<>();

    /**
     * 返回所选列表项
     */
    @Override
    public Object getItem(int position) {
        // Same lookup as getSceneModel, so a null list yields null and an out-of-range position
        // throws.
        return getSceneModel(position);


    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later edits are read by the next
     * getView. notifyDataSetChanged makes the list view re-query getCount and redraw its rows.
     * Passing null is allowed and shows an empty list.
     */
    public void setSceneModels(List<SceneModel> sceneModels) {
        this.sceneModels = sceneModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row.
        return sceneModels == null ? 0 : sceneModels.size();
    }

    //获取项目的
    public SceneModel getSceneModel(int position) {
        // Returns null only when the list is null. Otherwise List.get throws
        // IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return sceneModels == null ? null : sceneModels.get(position);


    }

    /**
     * Creates an empty adapter. Rows appear only after setSceneModels.
     */
    public HotFragmentAdapter() {

    }

    /**
     * @return 列表项视图类型的数量
     */
    @Override
    public int getViewTypeCount() {
        // Reports three view types to the list view.
        return 3;
    }

    /**
     * 使用父类的默认视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's default returns 0 for every position, so all rows share one recycle pool.
        // That is why getView resets section and tag visibility on each call.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the list view has nothing to recycle, so a new row and holder are
        // created. Otherwise the holder cached in the tag is reused and no lookups run.
        if (view == null) {
            // The full item layout holding all three sections is inflated without a parent.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_hot, null);
            holder = new ViewHolder(view);
            // The holder is stored in the tag so the else branch can get it back without new
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Reads the list directly. The list view only asks for positions below getCount, so this
        // stays in range.
        SceneModel sceneModel = sceneModels.get(position);
        String isVideo = sceneModel.getNsHasVod();

        // The draft check comes first, so a draft row uses the single section even when its video
        // flag is "1". getNsType must not be null here.
        if (sceneModel.getNsType().equals("1200002")) {
            //草稿动态，显示单条图片布局


            holder.llSingleLayout.setVisibility(View.VISIBLE);
            // Both other sections are hidden because a recycled row may have shown either one.
            holder.llMultiLayout.setVisibility(View.GONE);
            holder.llVideoLayout.setVisibility(View.GONE);


            String pic = sceneModel.getNsImgUrl();
            // A non-empty image URL is used only while WZXCApplication.instance.isNoImageMode() returns
            // false. Otherwise the gray placeholder is loaded.
            if(!TextUtils.isEmpty(pic)&& !WZXCApplication.instance.isNoImageMode()) {
                // Loads run only when Util.isOnMainThread() returns true. Otherwise the image view keeps what a
                // recycled row left in it.
                if (Util.isOnMainThread()) {
                    // The stored image path goes through getCoverSceneSmallUrl before loading, so
                    // Glide gets the built URL, not the raw value.
                    String coverBigUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic);
                    // The gray drawable shows while loading. centerCrop fills the view, cropping
                    // overflow.
                    Glide.with(viewGroup.getContext()).load(coverBigUrl).placeholder(R.drawable.iv_gray_position_long_pic).centerCrop().into(holder.ivSingleNewsPic);
                }
            }else{
                if (Util.isOnMainThread()) {

                    // Loading the gray drawable explicitly replaces any picture left by a recycled
                    // row.
                    Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_position_long_pic).into(holder.ivSingleNewsPic);
                }
            }

            // getNsTitle must not be null. The text is trimmed of leading and trailing whitespace.
            holder.tvSingleNewsTitle.setText(sceneModel.getNsTitle().toString().trim());

            // Draft rows show no report count and no report blocks, unlike the non-draft
            // single-picture case, which turns them back on.
            holder.tvSingleNewsReportNums.setVisibility(View.GONE);

            holder.rlCenterLayout.setVisibility(View.GONE);
            holder.rlBottomLayout.setVisibility(View.GONE);

            // The live, video and normal hot tags are hidden because the non-draft single-picture
            // branch may have shown them on this recycled row.
            holder.ivSingleLiveTag.setVisibility(View.GONE);
            holder.ivSingleVideoTag.setVisibility(View.GONE);
            holder.ivSingleHotTag.setVisibility(View.GONE);

            String hot = sceneModel.getNsHot();
            // Only the exact string "1" shows the draft hot tag. getNsHot must not be null here,
            // as this branch has no empty check.
            if (hot.equals("1")) {
                //热门动态
                holder.ivDraftHotTag.setVisibility(View.VISIBLE);
            } else {
                //非热门动态
                holder.ivDraftHotTag.setVisibility(View.GONE);
            }

            //草稿标记

            holder.ivDraftTag.setVisibility(View.VISIBLE);
            // The draft marker and time appear only in this branch. The non-draft single-picture
            // branch hides both.
            holder.tvDraftTime.setVisibility(View.VISIBLE);

            //草稿时间
            holder.tvDraftTime.setText(sceneModel.getHowLong());


            // Returns early. The shared return at the end serves only the video and picture-count
            // branches.
            return view;


        } else if (isVideo.equals("1")) {
            //视频布局（就一种情况，有视频），即使没有视频地址也没有事

            holder.llVideoLayout.setVisibility(View.VISIBLE);
            // Reached only for non-draft rows whose getNsHasVod is exactly "1". That flag must not
            // be null here.
            holder.llSingleLayout.setVisibility(View.GONE);
            holder.llMultiLayout.setVisibility(View.GONE);

            holder.tvVideoNewsTitle.setText(sceneModel.getNsTitle().toString().trim());
            // The report count is concatenated with the escaped suffix. For example, a count of 5
            // becomes "5" followed by that suffix.
            holder.tvVideoNewsReportNums.setText(sceneModel.getReportCount() + "\u62a5\u9053");

            //加载视频
            String videoUrl = sceneModel.getNsVodUrl();
            // An empty or null video URL skips to the else branch, which resets the player to an
            // empty URL.
            if (!TextUtils.isEmpty(videoUrl)) {
                // Sets up the player in list layout with an empty title.
                holder.jCVideoPlayerStandard.setUp(videoUrl, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                // The URL is already known to be non-empty, so only no-image mode decides between
                // the real thumbnail and the gray default.
                if(!TextUtils.isEmpty(videoUrl)&& !WZXCApplication.instance.isNoImageMode()) {
                    if (Util.isOnMainThread()) {
                        // The thumbnail comes from getNsVodUrlImg through getCoverSceneUrl, not
                        // the small-cover builder used for pictures.
                        String videoImage = OssUrlBuilder.getInstance().getCoverSceneUrl(sceneModel.getNsVodUrlImg());
                        // FIT_XY stretches the thumbnail to the view's size without keeping its
                        // aspect ratio.
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(viewGroup.getContext()).load(videoImage).placeholder(R.drawable.iv_gray_video_default).into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }else{
                    if (Util.isOnMainThread()) {
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_video_default).into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            } else {
                // Setting up with an empty URL means a recycled player does not keep the previous
                // row's video.
                holder.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");

                if (Util.isOnMainThread()) {
                    holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_video_default).into(holder.jCVideoPlayerStandard.thumbImageView);
                }
            }

            // The report blocks are shown up front and hidden again below when there is no report.
            holder.rlCenterLayout.setVisibility(View.VISIBLE);
            holder.rlBottomLayout.setVisibility(View.VISIBLE);

            ReportModel report = sceneModel.getReport();
            if (report != null) {
                holder.rlCenterLayout.setVisibility(View.VISIBLE);
                holder.rlBottomLayout.setVisibility(View.VISIBLE);
                String reportUserHeadIconUrl = report.getUserAvatar();
                if (!TextUtils.isEmpty(reportUserHeadIconUrl)) {
                    if (Util.isOnMainThread()) {
                        // The avatar uses the head icon while loading and is center-cropped into
                        // the circular view.
                        Glide.with(viewGroup.getContext()).load(reportUserHeadIconUrl).placeholder(R.drawable.icon_head).centerCrop().into(holder.circleImageView);
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        // An empty avatar URL loads the head icon, so a recycled row does not show
                        // another user's avatar.
                        Glide.with(viewGroup.getContext()).load(R.drawable.icon_head).into(holder.circleImageView);
                    }
                }
                // getNsrContent must not be null when a report exists. Its text is trimmed before
                // display.
                holder.tvNewsIntro.setText(report.getNsrContent().toString().trim());

                holder.tvNewsUserName.setText(report.getUserNickName());
                String time = report.getHowLong();
                holder.tvNewsTime.setText(time);
            } else {
                // With no report, both the intro block and the user/time block are hidden
                // together.
                holder.rlCenterLayout.setVisibility(View.GONE);
                holder.rlBottomLayout.setVisibility(View.GONE);
            }

            //判断动态是热门动态还是一般动态
            String hot = sceneModel.getNsHot();
            // Only the exact string "1" shows the video hot tag. getNsHot must not be null.
            if (hot.equals("1")) {
                holder.ivVideoHotTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivVideoHotTag.setVisibility(View.GONE);
            }


        }
        else {
            // getNsHasImg selects the section: 0, 1 and 2 use the single layout, and 3 uses the
            // three-picture layout. Any other value matches no case, so the row's views keep
            // whatever state they had.
            switch (sceneModel.getNsHasImg()) {

                case 0:
                case 1:
                case 2:
                    //如果是单图布局，或者无图布局


                    holder.llSingleLayout.setVisibility(View.VISIBLE);
                    // The multi and video sections are hidden because a recycled row may have
                    // shown either.
                    holder.llMultiLayout.setVisibility(View.GONE);
                    holder.llVideoLayout.setVisibility(View.GONE);


                    String pic = sceneModel.getNsImgUrl();
                    if(!TextUtils.isEmpty(pic)&& !WZXCApplication.instance.isNoImageMode()) {
                        if (Util.isOnMainThread()) {
                            // Same small-cover URL and placeholder handling as the draft branch.
                            String coverBigUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic);
                            Glide.with(viewGroup.getContext()).load(coverBigUrl).placeholder(R.drawable.iv_gray_position_long_pic).centerCrop().into(holder.ivSingleNewsPic);
                        }
                    }else{
                        if (Util.isOnMainThread()) {

                            Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_position_long_pic).into(holder.ivSingleNewsPic);
                        }
                    }

                    holder.tvSingleNewsTitle.setText(sceneModel.getNsTitle().toString().trim());

                    // Unlike draft rows, these show the report count, so it is made visible again
                    // before being set.
                    holder.tvSingleNewsReportNums.setVisibility(View.VISIBLE);
                    holder.tvSingleNewsReportNums.setText(sceneModel.getReportCount() + "\u62a5\u9053");


                    holder.rlCenterLayout.setVisibility(View.VISIBLE);
                    holder.rlBottomLayout.setVisibility(View.VISIBLE);

                    // The live tag is shown on every row that takes this case.
                    holder.ivSingleLiveTag.setVisibility(View.VISIBLE);
                    // Draft-only views are hidden in case this row was last used for a draft.
                    holder.ivDraftHotTag.setVisibility(View.GONE);

                    holder.ivDraftTag.setVisibility(View.GONE);
                    holder.tvDraftTime.setVisibility(View.GONE);

                    ReportModel report = sceneModel.getReport();
                    if (report != null) {
                        holder.rlCenterLayout.setVisibility(View.VISIBLE);
                        holder.rlBottomLayout.setVisibility(View.VISIBLE);
                        String reportUserHeadIconUrl = report.getUserAvatar();
                        if (!TextUtils.isEmpty(reportUserHeadIconUrl)) {
                            if (Util.isOnMainThread()) {
                                // Unlike the video branch, this avatar load has no centerCrop.
                                Glide.with(viewGroup.getContext()).load(reportUserHeadIconUrl).placeholder(R.drawable.icon_head).into(holder.circleImageView);
                            }
                        } else {
                            if (Util.isOnMainThread()) {
                                Glide.with(viewGroup.getContext()).load(R.drawable.icon_head).into(holder.circleImageView);
                            }

                        }

                        // getNsrContent must not be null when a report exists.
                        holder.tvNewsIntro.setText(report.getNsrContent().toString().trim());
                        holder.tvNewsUserName.setText(report.getUserNickName());
                        String time = report.getHowLong();
                        holder.tvNewsTime.setText(time);
                    } else {
                        // A missing report hides both report blocks.
                        holder.rlCenterLayout.setVisibility(View.GONE);
                        holder.rlBottomLayout.setVisibility(View.GONE);
                    }

                    // A null or empty hot flag leaves ivSingleHotTag hidden.
                    holder.ivSingleHotTag.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(sceneModel.getNsHot())) {
                        //判断动态是热门动态还是一般动态
                        String hot = sceneModel.getNsHot();
                        // Only exact "1" shows the tag. Any other non-empty value keeps it hidden.
                        if (hot.equals("1")) {
                            //热门动态
                            holder.ivSingleHotTag.setVisibility(View.VISIBLE);
                        } else {
                            //非热门动态
                            holder.ivSingleHotTag.setVisibility(View.GONE);

                        }
                    }

                    // The video tag stays hidden in the single-picture section.
                    holder.ivSingleVideoTag.setVisibility(View.GONE);


                    break;

                // Three-picture section, used when getNsHasImg is exactly 3.
                case 3:

                    //多图布局

                    holder.llSingleLayout.setVisibility(View.GONE);
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);


                    // getNsTitle must not be null. The text is trimmed before display.
                    holder.tvMultiNewsTitle.setText(sceneModel.getNsTitle().toString().trim());
                    holder.tvMultiNewsReportNums.setText(sceneModel.getReportCount() + "\u62a5\u9053");

                    String pic1 = sceneModel.getNsImgUrl();
                    String pic2 = sceneModel.getNsImgUrl2();
                    String pic3 = sceneModel.getNsImgUrl3();
                    // Read once so all three slots use the same mode for this row.
                    final boolean noImage = WZXCApplication.instance.isNoImageMode();

                    // Each slot is decided on its own. For example, with pic1 set and pic2 empty
                    // outside no-image mode, the first view loads the built URL and the second
                    // gets the gray drawable.
                    if(!TextUtils.isEmpty(pic1) && ! noImage){
                        if (Util.isOnMainThread()) {
                            String coverBigUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic1);
                            Glide.with(viewGroup.getContext()).load(coverBigUrl).placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop().into(holder.ivFirstPic);
                        }
                    }else{
                        if (Util.isOnMainThread()) {
                            // The gray fallback is center-cropped here, matching the loaded
                            // pictures in size and fit.
                            Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_position_long_pic).centerCrop().into(holder.ivFirstPic);
                        }
                    }
                    if(!TextUtils.isEmpty(pic2) && ! noImage){
                        if (Util.isOnMainThread()) {
                            String coverBigUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic2);
                            Glide.with(viewGroup.getContext()).load(coverBigUrl).placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop().into(holder.ivSecondPic);
                        }
                    }else{
                        if (Util.isOnMainThread()) {

                            // Second slot fallback, replacing any picture a recycled row left.
                            Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_position_long_pic).centerCrop().into(holder.ivSecondPic);
                        }
                    }

                    if(!TextUtils.isEmpty(pic3) && ! noImage){
                        if (Util.isOnMainThread()) {
                            String coverBigUrl = OssUrlBuilder.getInstance().getCoverSceneSmallUrl(pic3);
                            Glide.with(viewGroup.getContext()).load(coverBigUrl).placeholder(R.drawable.iv_gray_position_long_pic)
                                    .centerCrop().into(holder.ivThirdPic);
                        }
                    }else{
                        if (Util.isOnMainThread()) {
                            // Third slot fallback, handled the same way.
                            Glide.with(viewGroup.getContext()).load(R.drawable.iv_gray_position_long_pic).centerCrop().into(holder.ivThirdPic);
                        }
                    }


                    ArrayList<String> list = new ArrayList<>();
                    list.add(pic1);
                    list.add(pic2);
                    list.add(pic3);


                    // Shown first, then hidden below when the report is null.
                    holder.rlCenterLayout.setVisibility(View.VISIBLE);
                    holder.rlBottomLayout.setVisibility(View.VISIBLE);

                    ReportModel report1 = sceneModel.getReport();
                    if (report1 != null) {
                        holder.rlCenterLayout.setVisibility(View.VISIBLE);
                        holder.rlBottomLayout.setVisibility(View.VISIBLE);
                        String reportUserHeadIconUrl = report1.getUserAvatar();
                        if (!TextUtils.isEmpty(reportUserHeadIconUrl)) {
                            if (Util.isOnMainThread()) {
                                // The head icon shows while the avatar loads.
                                Glide.with(viewGroup.getContext()).load(reportUserHeadIconUrl).placeholder(R.drawable.icon_head).into(holder.circleImageView);
                            }
                        } else {
                            if (Util.isOnMainThread()) {
                                Glide.with(viewGroup.getContext()).load(R.drawable.icon_head).into(holder.circleImageView);
                            }
                        }

                        // getNsrContent must not be null when a report exists.
                        holder.tvNewsIntro.setText(report1.getNsrContent().toString().trim());
                        holder.tvNewsUserName.setText(report1.getUserNickName());
                        String time = report1.getHowLong();
                        holder.tvNewsTime.setText(time);
                    } else {
                        // A missing report hides both report blocks.
                        holder.rlCenterLayout.setVisibility(View.GONE);
                        holder.rlBottomLayout.setVisibility(View.GONE);
                    }
                    //判断动态是热门动态还是一般动态
                    String hot = sceneModel.getNsHot();
                    // Only exact "1" shows the multi hot tag. getNsHot must not be null here.
                    if (hot.equals("1")) {
                        //热门动态
                        holder.ivMultiHotTag.setVisibility(View.VISIBLE);
                    } else {
                        //非热门动态
                        holder.ivMultiHotTag.setVisibility(View.GONE);
                    }

                    // The video tag stays hidden in the three-picture section.
                    holder.ivMultiVideoTag.setVisibility(View.GONE);


                    break;


            }
        }


        // Shared return for the video and picture-count branches. Draft rows returned earlier.
        return view;
    }

    /**
     * Holds every view of all three sections at once, because one layout contains them all. Each
     * getView call decides which section is visible. Field names and ids must match the generated
     * binder's lookups.
     */
    class ViewHolder {
        @BindView(R.id.llSingleLayout)
        LinearLayout llSingleLayout;
        @BindView(R.id.rlSingleTopLayout)
        RelativeLayout rlSingleTopLayout;
        @BindView(R.id.ivSingleNewsPic)
        ImageView ivSingleNewsPic;
        @BindView(R.id.tvSingleNewsTitle)
        TextView tvSingleNewsTitle;
        @BindView(R.id.tvSingleNewsReportNums)
        TextView tvSingleNewsReportNums;
        @BindView(R.id.ivDraftHotTag)
        ImageView ivDraftHotTag;
        @BindView(R.id.ivSingleHotTag)
        ImageView ivSingleHotTag;
        @BindView(R.id.ivDraftTag)
        ImageView ivDraftTag;
        @BindView(R.id.ivSingleLiveTag)
        ImageView ivSingleLiveTag;
        @BindView(R.id.ivSingleVideoTag)
        ImageView ivSingleVideoTag;
        @BindView(R.id.tvDraftTime)
        TextView tvDraftTime;
        @BindView(R.id.llMultiLayout)
        LinearLayout llMultiLayout;
        @BindView(R.id.rlMultiTobLayout)
        RelativeLayout rlMultiTobLayout;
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
        @BindView(R.id.llMultiPicLayout)
        LinearLayout llMultiPicLayout;
        @BindView(R.id.ivFirstPic)
        ImageView ivFirstPic;
        @BindView(R.id.ivSecondPic)
        ImageView ivSecondPic;
        @BindView(R.id.ivThirdPic)
        ImageView ivThirdPic;
        @BindView(R.id.llVideoLayout)
        LinearLayout llVideoLayout;
        @BindView(R.id.rlVideoTobLayout)
        RelativeLayout rlVideoTobLayout;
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
        @BindView(R.id.rlVideoLayout)
        RelativeLayout rlVideoLayout;
        /**
         * The video player shown in the video section. Its thumbImageView receives the cover
         * image.
         */
        @BindView(R.id.jCVideoPlayerStandard)
        JCVideoPlayerStandard jCVideoPlayerStandard;
        @BindView(R.id.rlCenterLayout)
        RelativeLayout rlCenterLayout;
        @BindView(R.id.circleImageView)
        CircleImageView circleImageView;
        @BindView(R.id.tvNewsIntro)
        TextView tvNewsIntro;
        @BindView(R.id.rlBottomLayout)
        RelativeLayout rlBottomLayout;
        @BindView(R.id.tvNewsUserName)
        TextView tvNewsUserName;
        @BindView(R.id.tvNewsTime)
        TextView tvNewsTime;

        public ViewHolder(View rootView) {
            // Binds at construction, so each @BindView id must exist in rootView or construction
            // fails.
            ButterKnife.bind(this, rootView);
        }
    }
}
