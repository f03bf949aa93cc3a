/*
 * Backs a list of a user's reports, where each row shows the report text, a video player or one to
 * three images, an elapsed time and the title of the scene the report belongs to. setReportData
 * swaps in the list and user id and refreshes the list. getView reuses rows through ViewHold,
 * whose fields ButterKnife fills, and picks the media layout from the report's video flag and
 * image count. Tapping an image opens ImagePagerActivity at that image's index. Tapping the scene
 * title fetches the scene and, depending on the reply code, opens SceneDetailActivity, logs the
 * user out through showSessionDialog, or shows a toast.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;

/**
 * 审核失败报道列表Adapter
 */
public class CheckFalseFragmentAdapter extends BaseAdapter {

    /**
     * Callers may read this directly, and setReportData can set it to null, which getCount and
     * getReport treat as an empty list.
     */
    public List<UserReportModel> reports = new ArrayList<>();
    /**
     * Sent both as the user argument of the scene-detail request and as the "userId" extra for
     * SceneDetailActivity.
     */
    public String userId = "";
    /**
     * A single dialog shared by all rows; it is null until showSessionDialog first builds it, and
     * it is set back to null whenever either button closes it.
     */
    private Dialog sessionDialog;

    @Override
    public Object getItem(int i) {
        return getReport(i);
    }

    /**
     * The list reference itself is kept, so later changes the caller makes to that list appear on
     * the next refresh; notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void setReportData(List<UserReportModel> reports, String userId) {
        this.reports = reports;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position while reports is
        // null.
        return reports == null ? 0 : reports.size();
    }

    public UserReportModel getReport(int i) {
        // An index outside the list throws, as List.get does; only a null list gives null.
        return reports == null ? null : reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a report when the list is replaced or
        // reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, final ViewGroup viewGroup) {
        ViewHold holder = null;
        if (view == null) {
            // A fresh row gets its holder stored as the tag, so a recycled row skips the
            // ButterKnife lookups and only rebinds data.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_checkfalse, null);
            holder = new ViewHold(view);
            view.setTag(holder);
        } else {
            holder = (ViewHold) view.getTag();
        }

        // Reading the list without a null check relies on getCount returning 0 for a null list.
        final UserReportModel model = reports.get(position);

        // Read once per row; when it is true, every media slot gets the gray placeholder and no
        // remote image is loaded.
        boolean noImage = WZXCApplication.instance.isNoImageMode();
        // 加载视频
        holder.tvReportContent.setText(model.getNsrContent().toString().trim());
        // The flag is parsed as an int; only 1 selects the video layout, any other number goes to
        // the image branch, and a non-numeric value throws NumberFormatException.
        if (Integer.parseInt(model.getNsrHasVod()) == 1) {
            // The other layouts are hidden explicitly because a recycled row may still show the
            // single- or multi-image layout from an earlier report.
            holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
            holder.llVideoLayout.setVisibility(View.VISIBLE);
            holder.llMultiLayout.setVisibility(View.GONE);
            holder.llSingleLayout.setVisibility(View.GONE);
            // The video is set up only when both the cover and the video URL are non-empty; if
            // either one is missing, the player is reset to an empty URL with the placeholder
            // cover.
            if (!TextUtils.isEmpty(model.getVideoImgUrl()) && !TextUtils.isEmpty(model.getVideoUrl())) {
                holder.jCVideoPlayerStandard.setUp(model.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                // The cover check repeats the outer one, so here only noImage picks between
                // the scene cover and the placeholder.
                if (!TextUtils.isEmpty(model.getVideoImgUrl()) && !noImage) {
                    // Glide's into() must run on the main thread; off it, the load is skipped and
                    // the thumbnail keeps whatever the recycled row last showed.
                    if (Util.isOnMainThread()) {
                        // OssUrlBuilder turns the stored cover path into the scene-cover URL that
                        // Glide loads; the placeholder shows until that load finishes.
                        String tempUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(model.getVideoImgUrl());
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_video_default).into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            } else {
                // An empty URL clears any video that a recycled row's player was set up with.
                holder.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                if (Util.isOnMainThread()) {
                    holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(holder.jCVideoPlayerStandard.thumbImageView);
                }
            }


        } else {
            // Parsed as an int: 0 hides all media, and 1 to 3 show that many image slots. Any
            // other value matches no case, so the media views keep the visibility the reused row
            // had. A non-numeric value throws NumberFormatException.
            int hasImage = Integer.parseInt(model.getNsrHasImg());
            final String imgUrl1 = model.getImageUrl1();
            final String imgUrl2 = model.getImageUrl2();
            final String imgUrl3 = model.getImageUrl3();
            // 加载图片
            switch (hasImage) {
                case 0:
                    // Hiding only the parent is enough, because its single, multi and video
                    // children are all inside it.
                    holder.rlReportKindsLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llMultiLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.VISIBLE);
                    // An empty URL, or noImage, shows the placeholder instead of a remote
                    // image.
                    if (!TextUtils.isEmpty(imgUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl1);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl);
                        }
                    }

                    // The pager gets the stored image paths, not the cover URLs built for the
                    // thumbnails. The listener is replaced on every bind, so it always points at
                    // this row's images.
                    final ArrayList<String> images = new ArrayList<>();
                    images.add(imgUrl1);
                    holder.ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 0, images);
                        }
                    });

                    break;
                case 2:
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.GONE);
                    holder.ivImageUrl1.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    // llMultiLayout has three slots, so the third is hidden when a report has two
                    // images.
                    holder.ivImageUrl3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imgUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl1);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl1);
                        }

                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl1);
                        }
                    }
                    if (!TextUtils.isEmpty(imgUrl2) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl2);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl2);
                        }
                    }
                    // For example, with two images a tap on the second slot opens the pager at
                    // index 1 of [imgUrl1, imgUrl2].
                    final ArrayList<String> images2 = new ArrayList<>();
                    images2.add(imgUrl1);
                    images2.add(imgUrl2);
                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 0, images2);
                        }
                    });
                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 1, images2);
                        }
                    });
                    break;
                case 3:
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.GONE);
                    holder.ivImageUrl1.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    holder.ivImageUrl3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(imgUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl1);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl1);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl1);
                        }

                    }
                    if (!TextUtils.isEmpty(imgUrl2) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl2);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl2);
                        }
                    }
                    if (!TextUtils.isEmpty(imgUrl3) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String tempUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imgUrl3);
                            Glide.with(viewGroup.getContext()).load(tempUrl).placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl3);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(viewGroup.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl3);
                        }
                    }
                    // The click indexes 0, 1 and 2 match the list order, so each slot opens the
                    // pager on its own image.
                    final ArrayList<String> images3 = new ArrayList<>();
                    images3.add(imgUrl1);
                    images3.add(imgUrl2);
                    images3.add(imgUrl3);
                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 0, images3);
                        }
                    });
                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 1, images3);
                        }
                    });
                    holder.ivImageUrl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(viewGroup.getContext(), 2, images3);
                        }
                    });
                    break;
            }
        }

        // The elapsed-time text from the model is shown as given, without any formatting here.
        holder.tvReportTime.setText(model.getHowLong());
        holder.tvSceneTitle.setText(model.getNsTitle().trim());
        // The listener is set again on each bind and captures this position's model, so a recycled
        // row never opens the previous report's scene.
        holder.rlSceneTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isNetworkConnected is false, no request is made and the network toast is shown.
                if (WZXCApplication.instance.isNetworkConnected()) {
                    // Without a scene id, no request is sent and the "no such scene" toast is
                    // shown.
                    if (!TextUtils.isEmpty(model.getNsId())) {
                        // The request is asynchronous, and its callbacks use the context of the
                        // list's parent captured when the row was bound.
                        WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                            @Override
                            public void onSuccess(SceneDetailRes sceneDetailRes) {
                                if (sceneDetailRes != null) {
                                    // Code "1" opens the scene detail screen, passing the
                                    // adapter's user id and this report's scene id.
                                    if (sceneDetailRes.getCode().equals("1")) {
                                        Intent intent = new Intent(viewGroup.getContext(), SceneDetailActivity.class);
                                        intent.putExtra("userId", userId);
                                        intent.putExtra("sceneId", model.getNsId());
                                        viewGroup.getContext().startActivity(intent);
                                    } else if (sceneDetailRes.getCode().equals("-1")) { //  返回-1 表示已被踢掉线
                                        // The server message is shown in the session dialog, which
                                        // also clears the stored login.
                                        showSessionDialog(viewGroup.getContext(), sceneDetailRes.getMessage());
                                    } else {
                                        // Any other code means the scene cannot be viewed, and
                                        // only a toast is shown.
                                        ToastUtil.showToast("现场不可阅读～!");
                                    }
                                } else {
                                    // A null response body gets a generic error toast.
                                    ToastUtil.showToast("程序开一个小差～!");
                                }
                            }

                            @Override
                            public void onError(String s) {
                                // The error text from the request is shown to the user unchanged.
                                ToastUtil.showToast(s);
                            }
                        }, model.getNsId(), userId);
                    } else {
                        ToastUtil.showToast("不存在该现场～!");
                    }

                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            }
        });
        return view;
    }


    /**
     * The fields are package-private, so the binder class in this package can assign them
     * directly.
     */
    class ViewHold {
        @BindView(R.id.tvReportContent)
        TextView tvReportContent;
        @BindView(R.id.rlReportKindsLayout)
        RelativeLayout rlReportKindsLayout; // 图片视频控件父控件
        @BindView(R.id.llMultiLayout)
        LinearLayout llMultiLayout; // 多图父控件
        @BindView(R.id.ivImageUrl1)
        ImageView ivImageUrl1; // 多图1
        @BindView(R.id.ivImageUrl2)
        ImageView ivImageUrl2; // 多图2
        @BindView(R.id.ivImageUrl3)
        ImageView ivImageUrl3; // 多图3
        @BindView(R.id.llVideoLayout)
        LinearLayout llVideoLayout; // 视频的父控件
        @BindView(R.id.jCVideoPlayerStandard)
        JCVideoPlayerStandard jCVideoPlayerStandard; // 视频
        @BindView(R.id.llSingleLayout)
        LinearLayout llSingleLayout; // 单图父控件
        @BindView(R.id.ivImageUrl)
        ImageView ivImageUrl; //  单图
        @BindView(R.id.tvReportTime)
        TextView tvReportTime;
        @BindView(R.id.llDelete)
        LinearLayout llDelete;
        @BindView(R.id.rlSceneTitleLayout) // 所属现场父控件
        RelativeLayout rlSceneTitleLayout;
        @BindView(R.id.tvSceneTitle)
        TextView tvSceneTitle;


        public ViewHold(View view) {
            // The Unbinder that bind returns is discarded, so the views stay bound for the
            // holder's whole lifetime.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The login flag and the saved LoginModel are cleared before the dialog is built or shown, so
     * the user is logged out even if the dialog is already open. The message and context are used
     * only when the dialog is first built, so a call made before it is dismissed keeps the first
     * message.
     */
    public void showSessionDialog(final Context context, String message) {
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        AppPrefs.saveLoginModel(WZXCApplication.instance, (LoginModel) null);
        if (sessionDialog == null) {
            // The dialog belongs to the context of the first call; later calls reuse it until a
            // button sets the field back to null.
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // Back presses and outside taps do not close it, so one of the two buttons must be
            // used.
            sessionDialog.setCancelable(false);
            TextView tv_tips = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tv_cancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tv_ok = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tv_tips.setText(message);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field lets the next call build a new dialog with a fresh
                    // message and context.
                    sessionDialog.dismiss();
                    sessionDialog = null;
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    // Confirming sends the user to LoginActivity after the dialog closes, with the
                    // login already cleared.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        // The guard stops a second show when several rows get the -1 code while the dialog is
        // open.
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    /**
     * Starts ImagePagerActivity with the list under "image_urls" and the index of the tapped image
     * under "image_index".
     */
    private void openImagePager(Context context, int pos, ArrayList<String> images) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", pos);
        // The context must be a BaseActivity; otherwise the cast on the next line throws
        // ClassCastException after the pager has already been started.
        context.startActivity(intent);
        ((BaseActivity) context).transitionForward();
    }
}
