/*
 * Fills a ListView with a user's reports, one row per UserReportModel. Each row shows the text, a
 * media area, the scene title, the age and like, comment and share counts. getView picks the media
 * layout from the video flag first and then from the image count, and it wires row taps to the
 * image pager, the scene detail, the report detail and the share sheet. Like and share results
 * write the new count into a model and into the row's view. Two dialog fields are shared by all
 * rows: the session dialog, which also logs the user out, and the share sheet, which
 * dismissLoadingDialog clears. Click paths cast the list's Context to BaseActivity, so the adapter
 * must live in one.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;
import net.dravator.xwxc.activity.webservice.response.ShareCallRes;
import net.dravator.xwxc.activity.webservice.response.ZanRes;

public class ReportFragmentAdapter extends BaseAdapter {

    /**
     * setData replaces this reference with the caller's list and does not copy it. A null list is
     * treated as empty by getCount.
     */
    public List<UserReportModel> reports = new ArrayList<>();

    /**
     * Sent with the scene detail and like requests, and passed on to the scene detail screen.
     */
    public String userId;

    /**
     * Both values must be set before the notify call, because the redraw it triggers reads them.
     */
    public void setData(List<UserReportModel> reports, String userId) {
        this.reports = reports;
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView is never asked for a position in that case.
        return reports != null ? reports.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getReport(position);
    }

    public UserReportModel getReport(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // List.get.
        return reports != null ? reports.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different report after setData changes
        // the order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHold holder;
        // Recycled rows keep their holder in the view tag, so views are looked up once per
        // inflated row.
        if (convertView == null) {
            // Inflating with a null root means the row layout's own root layout params are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_fragment_report, null);
            holder = new ViewHold(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        // Final because every click listener and callback below captures this report.
        final UserReportModel report = reports.get(position);

        // toString on the content means a null content throws here, before any other view is set.
        holder.tvReportContent.setText(report.getNsrContent().toString().trim());

        // A missing or non-numeric flag throws NumberFormatException. Only the value 1 takes the
        // video branch; any other number falls through to the image-count branch.
        int nsrHasVod = Integer.parseInt(report.getNsrHasVod());//1:视频
        // Read once per bind; when it is on, network thumbnails are swapped for local gray
        // placeholders.
        boolean isNoImage = WZXCApplication.instance.isNoImageMode();
        // All three inner layouts get an explicit visibility because a recycled row may have shown
        // a different kind.
        if (nsrHasVod == 1) {//视频
            holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
            //视频布局
            holder.llVideoLayout.setVisibility(View.VISIBLE);
            holder.llMultiLayout.setVisibility(View.GONE);
            holder.llSingleLayout.setVisibility(View.GONE);

            // If either the cover or the video address is empty, the player is given an empty
            // address and only the default gray cover.
            if (TextUtils.isEmpty(report.getVideoImgUrl()) || TextUtils.isEmpty(report.getVideoUrl())) {
                holder.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                //无图模式
                if (Util.isOnMainThread()) {
                    holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).
                            into(holder.jCVideoPlayerStandard.thumbImageView);
                }
            } else {
                // The player gets the real video address even in no-image mode; that mode affects
                // only the cover.
                holder.jCVideoPlayerStandard.setUp(report.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, new Object[]{""});
                if (!TextUtils.isEmpty(report.getVideoImgUrl()) && !isNoImage) {//有图模式
                    if (Util.isOnMainThread()) {
                        // The stored cover path is turned into a loadable cover address before
                        // Glide fetches it.
                        String imageUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(report.getVideoImgUrl());
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(parent.getContext()).load(imageUrl).placeholder(R.drawable.iv_gray_video_default).
                                into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                } else {//无图模式
                    if (Util.isOnMainThread()) {
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_video_default)).
                                into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            }
        } else {
            //单图和多图布局
            int nsrHasImg = Integer.parseInt(report.getNsrHasImg());//0:无 1 一张图 2两张图 3两张以上
            String imageUrl1 = report.getImageUrl1();
            String imageUrl2 = report.getImageUrl2();
            String imageUrl3 = report.getImageUrl3();
            switch (nsrHasImg) {
                case 0://无图
                    // Only the outer container is hidden; the inner layouts keep their old state,
                    // which is harmless while it is gone.
                    holder.rlReportKindsLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    //单张图布局
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llSingleLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llMultiLayout.setVisibility(View.GONE);

                    // An empty address or no-image mode loads the local gray picture, so no
                    // network request is made.
                    if (TextUtils.isEmpty(imageUrl1) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(holder.ivImageUrl);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl);
                        }
                    }

                    // The pager receives the raw stored address, not the cover address built for
                    // the thumbnail.
                    holder.ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> iamgeList = new ArrayList<>();
                            iamgeList.add(report.getImageUrl1());
                            openImagePager(parent.getContext(), 0, iamgeList);
                        }
                    });
                    break;
                case 2:
                    //多图两张布局
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.GONE);

                    holder.ivImageUrl1.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    holder.ivImageUrl3.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(imageUrl1) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).
                                    into(holder.ivImageUrl1);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).
                                    into(holder.ivImageUrl1);
                        }
                    }

                    if (TextUtils.isEmpty(imageUrl2) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).
                                    into(holder.ivImageUrl2);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl2);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).
                                    into(holder.ivImageUrl2);
                        }
                    }

                    // The list keeps the order of the thumbnails, so the index passed on a tap
                    // points at the tapped image. For example, tapping the second image opens the
                    // pager at index 1 of [url1, url2].
                    final ArrayList<String> iamgeList1 = new ArrayList<>();
                    iamgeList1.add(imageUrl1);
                    iamgeList1.add(imageUrl2);

                    // Listeners are reset on every bind, so a recycled row never keeps a previous
                    // report's list.
                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(parent.getContext(), 0, iamgeList1);
                        }
                    });

                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(parent.getContext(), 1, iamgeList1);
                        }
                    });
                    break;
                case 3:
                    //多图多张布局
                    holder.rlReportKindsLayout.setVisibility(View.VISIBLE);
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llVideoLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.GONE);

                    // The third image is shown only in this case; the two-image case hides it.
                    holder.ivImageUrl1.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    holder.ivImageUrl3.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(imageUrl1) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).
                                    into(holder.ivImageUrl1);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl1);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).
                                    into(holder.ivImageUrl1);
                        }
                    }

                    if (TextUtils.isEmpty(imageUrl2) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).
                                    into(holder.ivImageUrl2);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl2);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).
                                    into(holder.ivImageUrl2);
                        }
                    }

                    if (TextUtils.isEmpty(imageUrl3) || isNoImage) {//无图模式
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).
                                    into(holder.ivImageUrl3);
                        }
                    } else {//有图模式
                        if (Util.isOnMainThread()) {
                            String imageUrl = OssUrlBuilder.getInstance().getCoverReportUrl(imageUrl3);
                            Glide.with(parent.getContext()).load(imageUrl).centerCrop().
                                    placeholder(R.drawable.iv_gray_position_pic).
                                    into(holder.ivImageUrl3);
                        }
                    }

                    // Entries may be null or empty strings; they are passed to the pager as they
                    // are.
                    final ArrayList<String> iamgeList2 = new ArrayList<>();
                    iamgeList2.add(imageUrl1);
                    iamgeList2.add(imageUrl2);
                    iamgeList2.add(imageUrl3);

                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(parent.getContext(), 0, iamgeList2);
                        }
                    });

                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(parent.getContext(), 1, iamgeList2);
                        }
                    });

                    holder.ivImageUrl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openImagePager(parent.getContext(), 2, iamgeList2);
                        }
                    });

                    break;
            }
        }

        // trim throws if the title is null.
        holder.tvSceneTitle.setText(report.getNsTitle().trim());
        //跳转到现场详情的页面
        holder.rlSceneTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isNetworkConnected is false, no request is made and only the network toast
                // appears.
                boolean bl = WZXCApplication.instance.isNetworkConnected();
                if (bl) {
                    // With no scene id, a toast is shown and no request is sent.
                    if (!TextUtils.isEmpty(report.getNsId())) {
                        // The request carries the scene id and userId; the response code decides
                        // between opening the scene, the login prompt and a toast.
                        WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
                            @Override
                            public void onSuccess(SceneDetailRes sceneDetailRes) {
                                if (sceneDetailRes != null) {
                                    if (sceneDetailRes.getCode().equals("1")) {
                                        //1 成功；-1 用户未登录；其他 现场不可阅读
                                        Intent i = new Intent(parent.getContext(), SceneDetailActivity.class);
                                        // Both extras are strings; the scene id is passed exactly
                                        // as it is stored on the report.
                                        i.putExtra("userId", userId);
                                        i.putExtra("sceneId", report.getNsId());
                                        parent.getContext().startActivity(i);
                                    } else if (sceneDetailRes.getCode().equals("-1")) {
                                        // The server message is used as the prompt text. Showing
                                        // the dialog also clears the stored login state.
                                        showSessionDialog(parent.getContext(), sceneDetailRes.getMessage());
                                    } else {
                                        ToastUtil.showToast("现场不可阅读～!");
                                    }
                                } else {
                                    ToastUtil.showToast("程序开一个小差～!");
                                }
                            }

                            @Override
                            public void onError(String ex) {
                                ToastUtil.showToast(ex);
                            }
                        }, report.getNsId(), userId);
                    } else {
                        ToastUtil.showToast("不存在该现场～!");
                    }
                } else {
                    ToastUtil.showToast("请检查网络是否连接上～!");
                }
            }
        });

        // Shown exactly as the server sent it; no formatting is done here.
        holder.tvReportTime.setText(report.getHowLong());

        /**
         * 点赞转发次数
         */
        if (report.getPraiseState().equals("1")) {//已赞
            holder.ivZan.setImageResource(R.drawable.iv_zan);
        } else {//未赞
            holder.ivZan.setImageResource(R.drawable.iv_not_zan);
        }

        // Counts are strings shown as given; only the like handler parses one.
        holder.tvZanNum.setText(report.getNsrGoodNum());

        holder.tvCommentNum.setText(report.getNsrCommNum());
        holder.tvForwarderNum.setText(report.getMsrShareNum());

        // A final copy so that the asynchronous like and share callbacks can reach this row's
        // views.
        final ViewHold viewHold = holder;

        //点赞
        holder.llZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's state is checked at tap time, so a report that was liked
                // successfully earlier refuses a second request without a round trip.
                if (report.getPraiseState().equals("1")) {
                    ToastUtil.showToast("已经赞过了～!");
                } else {
                    // The fixed arguments are passed to the like call as they stand; the report id
                    // and userId are the per-row values.
                    WebServiceApi.giveLike(new ResponseListener<ZanRes>() {
                        @Override
                        public void onSuccess(ZanRes zanRes) {
                            if (zanRes != null) {
                                if (zanRes.getCode().equals("1")) {
                                    //成功
                                    viewHold.ivZan.setImageResource(R.drawable.iv_zan);
                                    // The new count is the stored count plus one, so "12" is shown
                                    // as "13". The model is updated as well, and a non-numeric
                                    // count throws here.
                                    int zan = Integer.parseInt(report.getNsrGoodNum()) + 1;
                                    report.setNsrGoodNum(String.valueOf(zan));
                                    // Updating the model keeps the liked icon and the refusal in
                                    // place when this row is rebound later.
                                    report.setPraiseState("1");
                                    viewHold.tvZanNum.setText("" + zan);
                                } else if (zanRes.getCode().equals("-1")) {
                                    // A "-1" code shows the login prompt, which also logs the user
                                    // out locally.
                                    showSessionDialog(parent.getContext(), zanRes.getMessage());
                                } else {
                                    ToastUtil.showToast(zanRes.getMessage());
                                }
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }

                        @Override
                        public void onError(String ex) {
                            ToastUtil.showToast(ex);
                        }
                    }, "0", report.getId(), userId, "", "1");
                }
            }
        });

        //评论
        holder.llCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is converted on each tap; a non-numeric field throws from the
                // conversion before the screen opens.
                Intent i = new Intent(parent.getContext(), ReportDetailActivity.class);
                i.putExtra("sceneLiveModel", toSceneLiveModel(report));
                // The flag is sent as the string "true", not as a boolean extra.
                i.putExtra("hideHeadView", "true");
                parent.getContext().startActivity(i);
                ((BaseActivity) parent.getContext()).transitionForward();
            }
        });

        //转发
        holder.llForWarderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converting here means the share sheet and the share count work on a fresh model
                // copy, not on the list's report.
                SceneLiveModel sceneLiveModel = toSceneLiveModel(report);
                showShareDialog(parent.getContext(), sceneLiveModel, viewHold.tvForwarderNum);
            }
        });
        return convertView;
    }

    /**
     * One instance is shared by all rows; while it exists, later calls reuse it instead of
     * building another.
     */
    private Dialog sessionDialog;

    /**
     * The login flag and the saved model are cleared before anything is shown, so the user is
     * logged out even if they then cancel.
     */
    public void showSessionDialog(final Context context, String message) {
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        AppPrefs.saveLoginModel(WZXCApplication.instance, (LoginModel) null);
        // An existing dialog is reused as it is, keeping the message and the context it was first
        // built with.
        if (sessionDialog == null) {
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // Back and outside taps do not close it, so one of its two buttons must be used, and
            // each of them resets the field.
            sessionDialog.setCancelable(false);

            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);

            tvTip.setText(message);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nulling the field lets the next call build a dialog with the new message.
                    sessionDialog.dismiss();
                    sessionDialog = null;
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    // The login screen is started from the context the dialog was built with.
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                }
            });
        }

        // The check prevents a second show call when two failing responses arrive close together.
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    /**
     * 自定义UserReportModel与SceneLiveModel的转化
     */
    private SceneLiveModel toSceneLiveModel(UserReportModel report) {
        // Every numeric field is parsed from a string, so a null or non-numeric value throws
        // NumberFormatException and none of the callers catch it. For example, an id of "42"
        // becomes 42.
        SceneLiveModel sceneLiveModel = new SceneLiveModel();
        sceneLiveModel.setId(Integer.parseInt(report.getId()));
        sceneLiveModel.setNsId(Integer.parseInt(report.getNsId()));
        sceneLiveModel.setNsrTitle(report.getNsTitle());
        sceneLiveModel.setNsrContent(report.getNsrContent());
        sceneLiveModel.setNsrHasImg(Integer.parseInt(report.getNsrHasImg()));
        sceneLiveModel.setNsrHasVod(Integer.parseInt(report.getNsrHasVod()));
        sceneLiveModel.setNsrAddress(report.getNsrAddress());
        sceneLiveModel.setNsrLat(report.getNsrLat());
        sceneLiveModel.setNsrLng(report.getNsrLng());
        sceneLiveModel.setReleaseDate(report.getReleaseDate());
        sceneLiveModel.setCreateUser(Integer.parseInt(report.getCreateUser()));
        sceneLiveModel.setNsrGoodNum(Integer.parseInt(report.getNsrGoodNum()));
        sceneLiveModel.setNsrCommNum(Integer.parseInt(report.getNsrCommNum()));
        sceneLiveModel.setMsrShareNum(Integer.parseInt(report.getMsrShareNum()));
        sceneLiveModel.setImageUrl1(report.getImageUrl1());
        sceneLiveModel.setImageUrl2(report.getImageUrl2());
        sceneLiveModel.setImageUrl3(report.getImageUrl3());
        sceneLiveModel.setVideoImgUrl(report.getVideoImgUrl());
        sceneLiveModel.setVideoUrl(report.getVideoUrl());
        sceneLiveModel.setUserNickName(report.getUserNickName());
        sceneLiveModel.setUserAvatar(report.getUserAvatar());
        sceneLiveModel.setHowLong(report.getHowLong());
        // The liked state becomes an int, so "1" turns into 1 here.
        sceneLiveModel.setPraiseState(Integer.parseInt(report.getPraiseState()));
        return sceneLiveModel;
    }

    /**
     * Fields are package-private so the generated binder can assign them; the constructor binds
     * every field from the row view.
     */
    class ViewHold {
        //报道内容
        @BindView(R.id.tvReportContent)
        TextView tvReportContent;
        //图片和视频布局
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
        //报道时间
        @BindView(R.id.tvReportTime)
        TextView tvReportTime;

        //转发
        @BindView(R.id.llForWarderLayout)
        LinearLayout llForWarderLayout;
        @BindView(R.id.tvForwarderNum)
        TextView tvForwarderNum;

        //评论
        @BindView(R.id.llCommentLayout)
        LinearLayout llCommentLayout;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;

        //点赞
        @BindView(R.id.llZanLayout)
        LinearLayout llZanLayout;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;


        //底部信息
        @BindView(R.id.rlSceneTitleLayout)
        RelativeLayout rlSceneTitleLayout;
        @BindView(R.id.tvSceneTitle)
        TextView tvSceneTitle;

        public ViewHold(View view) {
            // Must run before getView touches any field, since the fields are null until it does.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 显示查看大图的界面
     */
    private void openImagePager(Context context, int position, ArrayList<String> urls2) {
        // The full address list and the start index travel as extras; the cast below requires a
        // BaseActivity context.
        Intent i = new Intent(context, ImagePagerActivity.class);
        i.putExtra("image_urls", urls2);
        i.putExtra("image_index", position);
        context.startActivity(i);
        ((BaseActivity) context).transitionForward();
    }

    /**
     * Holds the share sheet while it exists; dismissLoadingDialog shows it out and sets the field
     * back to null.
     */
    private Dialog loadingDialog;

    /**
     * The dialog and its listeners are created whenever no share sheet is showing, so the model
     * and count view used are those from the current call. dismissLoadingDialog sets the field
     * back to null, so the next share after a close builds a new dialog.
     */
    private void showShareDialog(Context context, final SceneLiveModel mSceneLiveModel, TextView tvForwarderNum) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_share);

            ImageView ivQqFriend = (ImageView) loadingDialog.findViewById(R.id.ivQqFriend);
            ImageView ivWxFriend = (ImageView) loadingDialog.findViewById(R.id.ivWxFriend);
            ImageView ivSina = (ImageView) loadingDialog.findViewById(R.id.ivSina);
            ImageView ivQzone = (ImageView) loadingDialog.findViewById(R.id.ivQzone);
            ImageView ivWxCircle = (ImageView) loadingDialog.findViewById(R.id.ivWxCircle);
            ImageView ivCopyLink = (ImageView) loadingDialog.findViewById(R.id.ivCopyLink);

            // Back and outside taps close the sheet without clearing the field, but the
            // not-showing check above rebuilds it on the next share anyway.
            loadingDialog.setCancelable(true);

            ivQqFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon passes its own view id, and handleShareClick maps that id to a
                    // platform.
                    handleShareClick(context, mSceneLiveModel, v.getId(), tvForwarderNum);
                }
            });

            ivWxFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShareClick(context, mSceneLiveModel, v.getId(), tvForwarderNum);
                }
            });

            ivSina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShareClick(context, mSceneLiveModel, v.getId(), tvForwarderNum);
                }
            });

            ivQzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShareClick(context, mSceneLiveModel, v.getId(), tvForwarderNum);
                }
            });

            ivWxCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleShareClick(context, mSceneLiveModel, v.getId(), tvForwarderNum);
                }
            });

            ivCopyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Builds the same address that shareReport uses from the model id. It uses the
                    // legacy text clipboard, closes the sheet, and neither shows a toast nor
                    // changes the share count.
                    String mSceneUrl = "https://app.example/wap/newShare/dist/#/detail/reportId=" + mSceneLiveModel.getId();
                    cmb.setText(mSceneUrl);
                    dismissLoadingDialog();
                }
            });

            //使得布局可以充满屏幕
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            lp.width = d.getWidth(); //设置宽度
            Window window = loadingDialog.getWindow();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            loadingDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }

        // A fresh sheet is shown here; one that is already showing is left as it is.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Weibo is shared without an install check. The other four platforms check for their app first
     * and otherwise show a toast and close the sheet. Any id with no case, copy-link included,
     * does nothing here.
     */
    private void handleShareClick(Context context, final SceneLiveModel mSceneLiveModel, int id, TextView tvForwarderNum) {
        switch (id) {
            case R.id.ivSina:
                //分享到新浪微博
                shareReport(SHARE_MEDIA.SINA, context, mSceneLiveModel, tvForwarderNum);
                break;
            case R.id.ivWxFriend:
                //分享到微信朋友
                boolean isWxInstall = isAppInstalled(context, SHARE_MEDIA.WEIXIN);
                if (isWxInstall) {
                    shareReport(SHARE_MEDIA.WEIXIN, context, mSceneLiveModel, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装微信～!");
                    dismissLoadingDialog();
                }
                break;
            case R.id.ivQqFriend:
                //分享到QQ
                boolean isQqInstall = isAppInstalled(context, SHARE_MEDIA.QQ);
                if (isQqInstall) {
                    shareReport(SHARE_MEDIA.QQ, context, mSceneLiveModel, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装QQ～!");
                    dismissLoadingDialog();
                }
                break;
            case R.id.ivWxCircle:
                //分享到微信朋友圈
                boolean isWxInstallee = isAppInstalled(context, SHARE_MEDIA.WEIXIN);
                if (isWxInstallee) {
                    shareReport(SHARE_MEDIA.WEIXIN_CIRCLE, context, mSceneLiveModel, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装微信～!");
                    dismissLoadingDialog();
                }
                break;
            case R.id.ivQzone:
                //分享到QQ空间
                boolean isQqInstall1 = isAppInstalled(context, SHARE_MEDIA.QQ);
                if (isQqInstall1) {
                    shareReport(SHARE_MEDIA.QZONE, context, mSceneLiveModel, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装QQ～!");
                    dismissLoadingDialog();
                }
                break;
        }
    }

    private boolean isAppInstalled(Context context, SHARE_MEDIA share_media) {
        boolean isInstall = false;
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        // The cast means a context that is not a BaseActivity throws, and the error propagates out
        // of the click.
        isInstall = umShareAPI.isInstall((BaseActivity) context, share_media);
        return isInstall;
    }

    private void shareReport(SHARE_MEDIA share_media, final Context context,
                             final SceneLiveModel reportModel, final TextView tvShare) {
        try {
            // Picks the share picture. A video uses its stored cover path, a text-only report uses
            // the app icon, and otherwise the first image is used, falling back to the icon. For
            // example, a report with no video, two images and an empty first address shares the
            // icon.
            int nsrHasVod = reportModel.getNsrHasVod();
            int nsrHasImg = reportModel.getNsrHasImg();
            com.umeng.socialize.media.UMImage image = null;
            if (nsrHasVod == 1) {//视频
                image = new com.umeng.socialize.media.UMImage(context, reportModel.getVideoImgUrl());
            } else if (nsrHasImg == 0) {//文字
                image = new com.umeng.socialize.media.UMImage(context, R.drawable.app_launcher);
            } else {//一张以上
                if (!TextUtils.isEmpty(reportModel.getImageUrl1())) {
                    image = new com.umeng.socialize.media.UMImage(context, reportModel.getImageUrl1());
                } else {
                    image = new com.umeng.socialize.media.UMImage(context, R.drawable.app_launcher);
                }
            }

            // The id is appended as a number to the same share address that the copy-link button
            // builds.
            String targetUrl = "https://app.example/wap/newShare/dist/#/detail/reportId=" + reportModel.getId();

            // The report title is used as both the title and the text of the share.
            new ShareAction((BaseActivity) context).setPlatform(share_media)
                    .withTitle(reportModel.getNsrTitle())
                    .withMedia(image)
                    .withText(reportModel.getNsrTitle())
                    .withTargetUrl(targetUrl)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Every callback closes the sheet first, whatever the result.
                            dismissLoadingDialog();
                            Toast.makeText(context, "分享成功啦" + "", Toast.LENGTH_SHORT).show();
                            //回调函数执行完毕之后，调自己服务器的接口
                            String reportId = reportModel != null ? String.valueOf(reportModel.getId()) : "0";

                            WebServiceApi.shareCall(new ResponseListener<ShareCallRes>() {
                                @Override
                                public void onSuccess(ShareCallRes shareCallRes) {
                                    if (shareCallRes != null) {
                                        // The count changes only on code "1", and only in this
                                        // copied model and the TextView passed in. For example, 5
                                        // becomes 6.
                                        if (shareCallRes.getCode().equals("1")) {
                                            int msrShareNum = reportModel.getMsrShareNum() + 1;
                                            reportModel.setMsrShareNum(msrShareNum);
                                            tvShare.setText(String.valueOf(msrShareNum));
                                        }
                                    }
                                }

                                // A failed count report is ignored; the share itself has already
                                // succeeded.
                                @Override
                                public void onError(String ex) {
                                }
                            }, reportId);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            dismissLoadingDialog();
                            Toast.makeText(context, "分享失败啦", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            dismissLoadingDialog();
                            Toast.makeText(context, "分享取消啦", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        // A closed sheet is left alone and its field is not cleared; showShareDialog rebuilds it
        // in that case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
