/*
 * Drives a list of a user's reports. Each row shows the report text, then either a video player or
 * one to three image thumbnails chosen from the report's flags, then the report age and its scene
 * title. setData replaces the list and user id and refreshes the list. getView reuses row views
 * through a ViewHold kept in the view's tag and rebinds every field on each call. Tapping a
 * thumbnail opens the image pager at that image. Tapping the scene title requests the scene detail
 * and, by response code, opens the scene screen, shows the session dialog or shows a toast.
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

public class CheckingFragmentAdapter extends BaseAdapter {
    /**
     * Public and replaced as a whole by setData. getCount and getReport treat null as an empty
     * list.
     */
    public List<UserReportModel> reports = new ArrayList<>();
    /**
     * Sent with scene-detail requests and passed to the scene screen as an extra. It stays empty
     * until setData is called.
     */
    public String userId = "";
    /**
     * Held so that repeat calls reuse a dialog that is already built instead of stacking new ones.
     * Either button resets it to null.
     */
    private Dialog sessionDialog;

    @Override
    public Object getItem(int pos) {
        return getReport(pos);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear at the next
     * refresh. notifyDataSetChanged makes the list view call getCount and getView again.
     */
    public void setData(List<UserReportModel> reports, String userId) {
        this.reports = reports;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports != null ? reports.size() : 0;
    }

    /**
     * An out-of-range position reaches List.get, which throws.
     */
    public UserReportModel getReport(int pos) {
        return reports != null ? reports.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        ViewHold viewHold;
        // A new row inflates the layout and binds its views once. A recycled row takes its holder
        // from the tag, so every step below must overwrite what the previous row left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_checking, null);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final UserReportModel model = reports.get(pos);
        // Read on each bind, so a change to no-image mode takes effect as rows are rebound.
        boolean noImage = WZXCApplication.instance.isNoImageMode();

        //单个现场下面情况
//        1.没有新报道
//        2.有1个图片报道
//        3.有2个图片报道
//        4.有3个图片报道
//        5.有1个视频报道 0--无  1--有
        viewHold.tvReportContent.setText(model.getNsrContent().toString().trim());
        //先判断有没有报道视频 使用NsrHasVod 0：无 1：有
        if (Integer.parseInt(model.getNsrHasVod()) == 1) {
            // Reached when NsrHasVod parses to 1. Text that is not an integer makes parseInt
            // throw. The video layout wins here, and NsrHasImg is ignored.
            viewHold.rlReportKindsLayout.setVisibility(View.VISIBLE);
            viewHold.llVideoLayout.setVisibility(View.VISIBLE);
            viewHold.llMultiLayout.setVisibility(View.GONE);
            viewHold.llSingleLayout.setVisibility(View.GONE);
            //判断视频数据
            if (!TextUtils.isEmpty(model.getVideoImgUrl()) && !TextUtils.isEmpty(model.getVideoUrl())) {
                // Both the cover URL and the video URL are present. The player is set up in list
                // layout with an empty title.
                viewHold.jCVideoPlayerStandard.setUp(model.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                // The cover URL check repeats the outer one, so only noImage chooses between
                // the built cover URL and the default drawable.
                if (!TextUtils.isEmpty(model.getVideoImgUrl()) && !noImage) {
                    // Glide requests are made only on the main thread. Off it, the thumbnail keeps
                    // whatever the recycled row showed last.
                    if (Util.isOnMainThread()) {
                        // The stored cover value goes through OssUrlBuilder's scene-cover builder.
                        // The gray video drawable shows while the image loads.
                        String url = OssUrlBuilder.getInstance().getCoverSceneUrl(model.getVideoImgUrl());
                        viewHold.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(parent.getContext()).load(url).placeholder(R.drawable.iv_gray_video_default).into(viewHold.jCVideoPlayerStandard.thumbImageView);
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        viewHold.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(viewHold.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            } else {
                // If either URL is missing, the player gets an empty URL instead of the previous
                // row's video, and the gray default drawable fills the thumbnail.
                viewHold.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                if (Util.isOnMainThread()) {
                    viewHold.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(viewHold.jCVideoPlayerStandard.thumbImageView);
                }
            }
        } else {
            //使用NsrHasImg 1个图片 2个图片 3个图片 // 0：无 1：1图 2：2图 3：3图
            int imageCount = Integer.parseInt(model.getNsrHasImg());
            // NsrHasImg, parsed just above, selects a case below. Any value outside 0 to 3 matches
            // no case, so the row keeps the layouts and images it showed last.
            final String imageUrl1 = model.getImageUrl1();
            final String imageUrl2 = model.getImageUrl2();
            final String imageUrl3 = model.getImageUrl3();
            switch (imageCount) {
                case 0:
                    //无数据更新
                    viewHold.rlReportKindsLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    //1个图片
                    viewHold.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    viewHold.llVideoLayout.setVisibility(View.GONE);
                    viewHold.llMultiLayout.setVisibility(View.GONE);
                    viewHold.llSingleLayout.setVisibility(View.VISIBLE);
                    // A URL is loaded only when it is present and no-image mode is off. Otherwise
                    // the gray placeholder drawable replaces whatever the recycled view showed.
                    if (!TextUtils.isEmpty(imageUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(url).placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(viewHold.ivImageUrl);
                        }
                    }
                    // The URL is added even when it is empty or no-image mode is on, so the pager
                    // still receives it.
                    final ArrayList<String> images = new ArrayList<>();
                    images.add(imageUrl1);
                    // setOnClickListener replaces the listener on each bind, so a recycled view
                    // opens this row's images and not the previous row's.
                    viewHold.ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, images);
                        }
                    });
                    break;
                case 2:
                    //2个图片
                    viewHold.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    viewHold.llMultiLayout.setVisibility(View.VISIBLE);
                    viewHold.llVideoLayout.setVisibility(View.GONE);
                    viewHold.llSingleLayout.setVisibility(View.GONE);
                    // The two-image case hides the third slot, and the three-image case shows it
                    // again. A recycled row may come from either case.
                    viewHold.ivImageUrl1.setVisibility(View.VISIBLE);
                    viewHold.ivImageUrl2.setVisibility(View.VISIBLE);
                    viewHold.ivImageUrl3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(imageUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(url).
                            placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl1);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic))
                            .into(viewHold.ivImageUrl1);
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl2) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl2);
                            Glide.with(parent.getContext()).load(url).
                            placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(viewHold.ivImageUrl2);
                        }
                    }
                    // Both thumbnails share one list and each passes its own index. For example,
                    // tapping the second thumbnail opens the pager at index 1 of [url1, url2].
                    final ArrayList<String> images2 = new ArrayList<>();
                    images2.add(imageUrl1);
                    images2.add(imageUrl2);
                    viewHold.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, images2);
                        }
                    });
                    viewHold.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 1, images2);
                        }
                    });
                    break;
                case 3:
                    //3个图片
                    viewHold.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    viewHold.llMultiLayout.setVisibility(View.VISIBLE);
                    viewHold.llVideoLayout.setVisibility(View.GONE);
                    viewHold.llSingleLayout.setVisibility(View.GONE);
                    viewHold.ivImageUrl1.setVisibility(View.VISIBLE);
                    viewHold.ivImageUrl2.setVisibility(View.VISIBLE);
                    viewHold.ivImageUrl3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(imageUrl1) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(url).
                            placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl1);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(viewHold.ivImageUrl1);
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl2) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl2);
                            Glide.with(parent.getContext()).load(url).
                            placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(viewHold.ivImageUrl2);
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl3) && !noImage) {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl3);
                            Glide.with(parent.getContext()).load(url).
                            placeholder(R.drawable.iv_gray_position_pic).centerCrop().into(viewHold.ivImageUrl3);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(viewHold.ivImageUrl3);
                        }
                    }
                    // Follows the same pattern with three entries. Indices 0, 1 and 2 map to the
                    // three slots in order.
                    final ArrayList<String> images3 = new ArrayList<>();
                    images3.add(imageUrl1);
                    images3.add(imageUrl2);
                    images3.add(imageUrl3);
                    viewHold.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, images3);
                        }
                    });
                    viewHold.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 1, images3);
                        }
                    });
                    viewHold.ivImageUrl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 2, images3);
                        }
                    });
                    break;
            }
        }
        // These last fields are set on every path, including an image count that matches no case.
        viewHold.tvReportTime.setText(model.getHowLong());
        // getNsTitle must not return null here, because trim is called on it.
        viewHold.tvSceneTitle.setText(model.getNsTitle().trim());
        // The handler keeps this row's model. userId is read from the field at click time, so a
        // setData between the bind and the click sends the newer id.
        viewHold.rlSceneTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made unless the application reports isNetworkConnected.
                boolean connected = WZXCApplication.instance.isNetworkConnected();
                if (connected) {
                    // An empty scene id stops here with a toast, and no request is sent.
                    if (!TextUtils.isEmpty(model.getNsId())) {
                        // The scene id and the user id are the request arguments. The result comes
                        // back through this listener.
                        WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                            @Override
                            public void onSuccess(SceneDetailRes response) {
                                if (response != null) {
                                    // Code "1" opens the scene detail screen with the user and
                                    // scene ids as extras. Code "-1" is handled as an ended
                                    // session. Any other code, and a null response, each produce
                                    // their own toast.
                                    if (response.getCode().equals("1")) {
                                        Intent intent = new Intent(parent.getContext(), SceneDetailActivity.class);
                                        intent.putExtra("userId", userId);
                                        intent.putExtra("sceneId", model.getNsId());
                                        parent.getContext().startActivity(intent);
                                    } else if (response.getCode().equals("-1")) {
                                        showSessionDialog(parent.getContext(), response.getMessage());
                                    } else {
                                        ToastUtil.showToast("现场不可阅读～!");
                                    }
                                } else {
                                    ToastUtil.showToast("程序开一个小差～!");
                                }
                            }

                            @Override
                            public void onError(String e) {
                                // The error text from the request is shown unchanged.
                                ToastUtil.showToast(e);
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
        return convertView;
    }

    public void showSessionDialog(final Context context, String msg) {
        // Login state is cleared on every call, even when the dialog already exists and is
        // showing.
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        AppPrefs.saveLoginModel(WZXCApplication.instance, (LoginModel) null);
        // The dialog is built only when none is held. A held dialog keeps the message and the
        // context it was built with, so a new msg is not shown until the dialog has been closed.
        if (sessionDialog == null) {
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // The dialog is not cancelable, so back presses and outside taps do not close it. Only
            // the two buttons do, and each one nulls the field so the next call builds a new
            // dialog.
            sessionDialog.setCancelable(false);
            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tvTip.setText(msg);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    // The login screen opens with the context captured when the dialog was built.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Prevents a second show when the method is called again before the dialog is closed.
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    /**
     * The fields are package-private so the binder class in this package can assign them directly.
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
        @BindView(R.id.llSingleLayout)
        LinearLayout llSingleLayout;
        @BindView(R.id.ivImageUrl)
        ImageView ivImageUrl;
        @BindView(R.id.tvReportTime)
        TextView tvReportTime;
        @BindView(R.id.rlSceneTitleLayout)
        RelativeLayout rlSceneTitleLayout;
        @BindView(R.id.tvSceneTitle)
        TextView tvSceneTitle;

        public ViewHold(View view) {
            // Finds the binder for this holder's class and fills every annotated field from the
            // row view. A missing id fails here, when the row is first inflated.
            ButterKnife.bind(this, view);
        }
    }

    // 浏览图片详情
    private void openImagePager(Context context, int position, ArrayList<String> urls) {
        // The context must be a BaseActivity, because it is cast to one for transitionForward
        // after the pager starts. The URL list and the start index travel as the image_urls and
        // image_index extras.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        ((BaseActivity) context).transitionForward();
    }
}
