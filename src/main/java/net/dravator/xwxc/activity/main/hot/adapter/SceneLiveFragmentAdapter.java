/*
 * Feeds a list of live-scene reports into a list view, one row per SceneLiveModel, and wires each
 * row's taps. getView recycles rows through ViewHolder, whose fields ButterKnife fills once per
 * inflated row. It then picks which of the time-point, pinned, video, single-image or multi-image
 * sections to show and loads images with Glide. Taps open the image pager, profile, detail or
 * login screens, send a like, or open a share dialog whose callbacks report the share to the
 * server. Like and share results arrive later, so each count view is tagged with its model, and a
 * result redraws the row only if that tag still names the same model.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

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
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ShareCallRes;
import net.dravator.xwxc.activity.webservice.response.ZanRes;

public class SceneLiveFragmentAdapter extends BaseAdapter {
    /**
     * Read by every row and replaced whole by setModels; getCount and getModel accept null, but
     * getView indexes it directly.
     */
    List<SceneLiveModel> models = new ArrayList<>();
    /**
     * Created on first need and kept until one of its buttons drops it, so repeated session
     * failures reuse one dialog.
     */
    private Dialog sessionDialog;
    /**
     * Holds listeners bound to the model and count view of the row that opened it; showShareDialog
     * discards it once it is no longer showing, so a new row gets fresh listeners.
     */
    private Dialog shareDialog;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show after the next
     * notifyDataSetChanged; passing null empties the list view.
     */
    public void setModels(List<SceneLiveModel> newModels) {
        models = newModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null counts as empty, so the list view asks for no rows and getView is not reached with
        // a null list.
        return models == null ? 0 : models.size();
    }

    public SceneLiveModel getModel(int position) {
        // A null list yields null; a position out of range still throws from List.get.
        return models == null ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its report when the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a fresh row is inflated and bound once, and its holder is stored as
        // the tag so a reused row skips the view lookups. Because a reused row keeps whatever the
        // previous report set, the branches below set visibility and content again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_scene_live, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexes the list directly, relying on getCount having reported this row as present.
        final SceneLiveModel model = models.get(position);

        // A timePoint of 0 hides the whole time marker; any other value shows it with the release
        // date and the time-point text.
        if (model.getTimePoint() == 0) {//时间点
            holder.ivPoint.setVisibility(View.GONE);
            holder.llPointLayout.setVisibility(View.GONE);
            holder.tvPointTime.setVisibility(View.GONE);
            holder.tvPointTitle.setVisibility(View.GONE);
        } else {
            holder.ivPoint.setVisibility(View.VISIBLE);
            holder.llPointLayout.setVisibility(View.VISIBLE);
            holder.tvPointTime.setVisibility(View.VISIBLE);
            holder.tvPointTitle.setVisibility(View.VISIBLE);
            holder.tvPointTime.setText(model.getReleaseDate());
            holder.tvPointTitle.setText(model.getTimePointContent());
        }

        // Any non-zero sort value shows the pinned badge.
        if (model.getSort() == 0) {//是否置顶
            holder.rlStickLayout.setVisibility(View.GONE);
        } else {
            holder.rlStickLayout.setVisibility(View.VISIBLE);
        }
        // Content must be non-null here; surrounding whitespace is trimmed before display.
        holder.tvReportContent.setText(model.getNsrContent().toString().trim());
        //判断显示哪种布局
        final int nsrHasVod = model.getNsrHasVod();//0无视频1有视频
        final int nsrHasImg = model.getNsrHasImg();//0无图片1一张图片2两张图片3三张图片
        // The video flag takes priority over the image count. With nsrHasVod == 1, both image
        // sections are hidden whatever nsrHasImg says; only otherwise does the image count choose
        // a layout.
        if (nsrHasVod == 1) {//视频
            holder.llVideoLayout.setVisibility(View.VISIBLE);
            holder.llMultiLayout.setVisibility(View.GONE);
            holder.llSingleLayout.setVisibility(View.GONE);
            // Unless both the cover URL and the video URL are present, the player is set up with
            // empty strings and shows the gray video placeholder.
            if (TextUtils.isEmpty(model.getVideoImgUrl()) || TextUtils.isEmpty(model.getVideoUrl())) {
                holder.jCVideoPlayerStandard.setUp("", JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                // Every Glide call in this method is guarded by a main-thread check, so a bind
                // made off the main thread leaves the recycled image view showing its previous
                // picture.
                if (Util.isOnMainThread()) {
                    holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(parent.getContext()).load(R.drawable.iv_gray_video_default).into(holder.jCVideoPlayerStandard.thumbImageView);
                }
            } else {
                holder.jCVideoPlayerStandard.setUp(model.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                // The cover is loaded only while WZXCApplication.instance.isNoImageMode() is false; when
                // it is true the placeholder is shown. The report images below follow the same
                // rule.
                if (!TextUtils.isEmpty(model.getVideoImgUrl()) && !WZXCApplication.instance.isNoImageMode()) {
                    if (Util.isOnMainThread()) {
                        String url = OssUrlBuilder.getInstance().getCoverSceneUrl(model.getVideoImgUrl());
                        Glide.with(parent.getContext()).load(url).placeholder(R.drawable.iv_gray_video_default)
                                .into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                } else {
                    if (Util.isOnMainThread()) {
                        holder.jCVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(parent.getContext()).load(R.drawable.iv_gray_video_default ).into(holder.jCVideoPlayerStandard.thumbImageView);
                    }
                }
            }

        } else {//图片
            holder.llVideoLayout.setVisibility(View.GONE);
            // nsrHasImg chooses the layout: 0 hides both image sections, 1 uses the single large
            // image, and 2 and 3 use the row of small images, with the third slot hidden for 2.
            // Any other value leaves both sections as the recycled row had them.
            switch (nsrHasImg) {
                case 0:
                    holder.llMultiLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.GONE);
                    break;
                case 1://一张照片
                    holder.llMultiLayout.setVisibility(View.GONE);
                    holder.llSingleLayout.setVisibility(View.VISIBLE);
                    // An empty URL, or isNoImageMode() being true, shows the gray position placeholder.
                    if (TextUtils.isEmpty(model.getImageUrl1()) || WZXCApplication.instance.isNoImageMode()) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl);

                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl1());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl);
                        }
                    }
                    // The pager gets a one-item list holding the raw image URL, not the cover URL
                    // built for the thumbnail, and starts at index 0.
                    holder.ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> images = new ArrayList<String>();
                            images.add(model.getImageUrl1());
                            openImagePager(parent.getContext(), 0, images);
                        }
                    });
                    break;
                case 2://两张照片
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llSingleLayout.setVisibility(View.GONE);
                    holder.ivImageUrl.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    // With two images the third slot is hidden; case 3 shows it again, which a
                    // recycled row needs.
                    holder.ivImageUrl3.setVisibility(View.GONE);


                    if (TextUtils.isEmpty(model.getImageUrl1()) || WZXCApplication.instance.isNoImageMode()) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl1);

                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl1());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl1);
                        }
                    }

                    if (TextUtils.isEmpty(model.getImageUrl2()) || WZXCApplication.instance.isNoImageMode()) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic ).into(holder.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl2());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl2);
                        }
                    }

                    // Built once per bind and shared by both click listeners; the index passed
                    // with each tap tells the pager which image to open first, so a tap on the
                    // second image opens at index 1.
                    final ArrayList<String> images2 = new ArrayList<>();
                    images2.add(model.getImageUrl1());
                    images2.add(model.getImageUrl2());

                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, images2);
                        }
                    });
                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 1, images2);
                        }
                    });

                    break;
                case 3://三张照片
                    holder.llMultiLayout.setVisibility(View.VISIBLE);
                    holder.llSingleLayout.setVisibility(View.GONE);
                    holder.ivImageUrl.setVisibility(View.VISIBLE);
                    holder.ivImageUrl2.setVisibility(View.VISIBLE);
                    holder.ivImageUrl3.setVisibility(View.VISIBLE);
                    // Read once here and used for all three images, whereas the other cases ask
                    // the application on each check.
                    boolean noImage = WZXCApplication.instance.isNoImageMode();
                    if (TextUtils.isEmpty(model.getImageUrl1()) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic ).into(holder.ivImageUrl1);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl1());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl1);
                        }
                    }

                    if (TextUtils.isEmpty(model.getImageUrl2()) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic).into(holder.ivImageUrl2);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl2());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl2);
                        }
                    }
                    if (TextUtils.isEmpty(model.getImageUrl3()) || noImage) {
                        if (Util.isOnMainThread()) {
                            Glide.with(parent.getContext()).load(R.drawable.iv_gray_position_pic ).into(holder.ivImageUrl3);
                        }
                    } else {
                        if (Util.isOnMainThread()) {
                            String url = OssUrlBuilder.getInstance().getCoverReportUrl(model.getImageUrl3());
                            Glide.with(parent.getContext()).load(url).centerCrop().placeholder(R.drawable.iv_gray_position_pic)
                                    .into(holder.ivImageUrl3);
                        }
                    }

                    // Same as the two-image case with a third entry, so a tap on the third image
                    // opens the pager at index 2.
                    final ArrayList<String> images3 = new ArrayList<>();
                    images3.add(model.getImageUrl1());
                    images3.add(model.getImageUrl2());
                    images3.add(model.getImageUrl3());
                    holder.ivImageUrl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 0, images3);
                        }
                    });
                    holder.ivImageUrl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 1, images3);
                        }
                    });
                    holder.ivImageUrl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(parent.getContext(), 2, images3);
                        }
                    });

                    break;
            }
        }

        // An empty avatar URL shows the default head icon; otherwise that icon is only the
        // placeholder while the URL loads.
        final String userIcon = model.getUserAvatar();
        if (!TextUtils.isEmpty(userIcon)) {//用户头像
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(userIcon)
                        .placeholder(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(R.drawable.icon_head).into(holder.circleImageViewUserIcon);

            }
        }

        holder.tvUserName.setText(model.getUserNickName());
        holder.tvReportTime.setText(model.getHowLong());

        //是否点赞
        if (model.getPraiseState() == 0) {//0否1是
            holder.ivZan.setImageResource(R.drawable.iv_not_zan);

        } else {
            holder.ivZan.setImageResource(R.drawable.iv_zan);
        }
        // Tagging the count views with this row's model lets the like and share callbacks tell
        // whether the row still shows this report. Once the row is reused for another position the
        // tag changes, and a late callback leaves the views alone.
        holder.tvZanNum.setTag(model);
        holder.tvForwarderNum.setTag(model);
        // Counts of 100 or more show as "99+", so 99 prints "99" and 100 prints "99+"; comment and
        // share counts below use the same cap.
        if (model.getNsrGoodNum() >= 100) {
            holder.tvZanNum.setText("99+");
        } else {
            holder.tvZanNum.setText(String.valueOf(model.getNsrGoodNum()));
        }
        if (model.getNsrCommNum() >= 100) {//评论数
            holder.tvCommentNum.setText("99+");
        } else {
            holder.tvCommentNum.setText(String.valueOf(model.getNsrCommNum()));
        }
        if (model.getMsrShareNum() >= 100) {//分享数
            holder.tvForwarderNum.setText("99+");
        } else {
            holder.tvForwarderNum.setText(String.valueOf(model.getMsrShareNum()));
        }

        //用户Id
        holder.circleImageViewUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored login whose id matches the report's creator, the tap opens the
                // user's own profile screen. Any other creator id opens the other-user profile,
                // and an id of "0" opens nothing. Without a stored login, only the other-user path
                // can run.
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                if (loginModel != null) {
                    String myUserId = String.valueOf(loginModel.getId());
                    String userId = String.valueOf(model.getCreateUser());
                    if (userId.equals(myUserId)) {
                        Intent intent = new Intent(parent.getContext(), Personal2Activity.class);
                        intent.putExtra("userId", userId);
                        // The row's context is cast to BaseActivity for the transition, so the
                        // list must live in a BaseActivity; the same cast appears in every
                        // navigation in this adapter.
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    } else {
                        if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                            Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                            intent.putExtra("userId", userId);
                            parent.getContext().startActivity(intent);
                            ((BaseActivity) parent.getContext()).transitionForward();
                        }
                    }

                } else {
                    String userId = String.valueOf(model.getCreateUser());
                    if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", userId);
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                }


            }
        });


        holder.llZanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs both the logged-in flag and a stored login model. With the flag off
                // the tap goes to login, while a set flag with no stored model does nothing.
                if (AppPrefs.isLoggedIn(parent.getContext())) {
                    LoginModel loginModel = AppPrefs.getLoginModel(parent.getContext());
                    if (loginModel != null) {
                        String myUserId = String.valueOf(loginModel.getId());

                        // Asks the server to record the like with this report's id and the user's
                        // id; the other literal arguments are passed as they stand.
                        WebServiceApi.giveLike(new ResponseListener<ZanRes>() {
                            @Override
                            public void onSuccess(ZanRes response) {
                                if (response != null) {
                                    // Code "1" means the like was recorded: the model's count and
                                    // like state change even if the row was reused, while the
                                    // views change only if the row is still tagged with this
                                    // model. Code "-1" logs the user out through the session
                                    // dialog, and any other code shows the server's message.
                                    if (response.getCode().equals("1")) {
                                        int zanNum = model.getNsrGoodNum();
                                        zanNum += 1;
                                        model.setNsrGoodNum(zanNum);
                                        model.setPraiseState(1);
                                        if (holder.tvZanNum.getTag() == model) {
                                            holder.ivZan.setImageResource(R.drawable.iv_zan);
                                            // Same cap as in getView, written as > 99: a count of
                                            // 99 becomes 100 after the like, and the label
                                            // switches to "99+".
                                            if (zanNum > 99) {
                                                holder.tvZanNum.setText("99+");
                                            } else {
                                                holder.tvZanNum.setText(String.valueOf(zanNum));
                                            }
                                        }
                                    } else if (response.getCode().equals("-1")) {
                                        showSessionDialog(parent.getContext(), response.getMessage());
                                    } else {
                                        ToastUtil.showToast(response.getMessage());
                                    }
                                } else {
                                    // A null response shows a generic error toast.
                                    ToastUtil.showToast("程序开一个小差～!");
                                }
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtil.showToast(message);
                            }
                        }, "0", String.valueOf(model.getId()), myUserId, "", "1");
                    }

                } else {
                    Intent intent = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(intent);
                    ((BaseActivity) parent.getContext()).transitionForward();
                }

            }
        });

        // The comment area and its icon open the same detail screen, which itself checks the
        // login.
        holder.llCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReportDetail(parent.getContext(), model, position);
            }
        });
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReportDetail(parent.getContext(), model, position);
            }
        });
        holder.llForWarderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog receives this row's forward-count view, so a recorded share can
                // update it.
                showShareDialog(parent.getContext(), model, holder.tvForwarderNum);
            }
        });


        return convertView;
    }


    /**
     * Logs the user out before showing anything: the logged-in flag and stored login model are
     * cleared even if the user then cancels. The dialog cannot be cancelled by back, so the user
     * must pick cancel or login. While the dialog exists, its tip keeps the message it was built
     * with.
     */
    public void showSessionDialog(final Context context, String message) {
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        AppPrefs.saveLoginModel(WZXCApplication.instance, null);
        if (sessionDialog == null) {
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            sessionDialog.setCancelable(false);
            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tvTip.setText(message);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    // Dropping the reference lets the next session failure build a new dialog
                    // carrying its own message.
                    sessionDialog = null;
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Guards against showing the same dialog twice when several requests fail in a row.
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }

    }


    /**
     * Opens the image pager at the given index into images; the context must be a BaseActivity for
     * the transition call.
     */
    private void openImagePager(Context context, int position, ArrayList<String> images) {

        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", images);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
        ((BaseActivity) context).transitionForward();
    }

    /**
     * Opens the report's detail screen only for a logged-in user with a stored login model,
     * passing the model, a flag to hide the header, and the row position as a string. Logged-out
     * users go to login instead, and a set flag without a stored model does nothing.
     */
    private void openReportDetail(Context context, SceneLiveModel model, int position) {
        if (AppPrefs.isLoggedIn(context)) {
            LoginModel loginModel = AppPrefs.getLoginModel(context);
            if (loginModel != null) {
                Intent intent = new Intent(context, ReportDetailActivity.class);
                // Passing the model as an extra requires SceneLiveModel to be Serializable or
                // Parcelable.
                intent.putExtra("sceneLiveModel", model);
                intent.putExtra("hideHeadView", "true");
                intent.putExtra("position", String.valueOf(position));
                context.startActivity(intent);
                ((BaseActivity) context).transitionForward();
            }

        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            ((BaseActivity) context).transitionForward();
        }

    }

    private void showShareDialog(final Context context, final SceneLiveModel model, final TextView tvForwarderNum) {
        // a dialog closed by back or outside touch still holds the listeners of the previous item
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog = null;
        }
        // Built only when no dialog is held. The listeners capture this call's model and count
        // view, which is why a stale hidden dialog is dropped first.
        if (shareDialog == null) {
            shareDialog = new Dialog(context, R.style.loading_dialog);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.dialog_share);
            ImageView ivQqFriend = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);
            ImageView ivWxFriend = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);
            ImageView ivSina = (ImageView) shareDialog.findViewById(R.id.ivSina);
            ImageView ivQzone = (ImageView) shareDialog.findViewById(R.id.ivQzone);
            ImageView ivWxCircle = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);
            ImageView ivCopyLink = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);


            // Back and outside taps close the dialog; the reference stays until the next
            // showShareDialog call clears it.
            shareDialog.setCancelable(true);
            ivQqFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareTo(context, model, v.getId(), tvForwarderNum);
                }
            });
            ivWxFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareTo(context, model, v.getId(), tvForwarderNum);
                }
            });
            ivSina.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareTo(context, model, v.getId(), tvForwarderNum);
                }
            });
            ivQzone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareTo(context, model, v.getId(), tvForwarderNum);
                }
            });
            ivWxCircle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    shareTo(context, model, v.getId(), tvForwarderNum);
                }
            });
            ivCopyLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copy-link puts this report's share page address on the clipboard and closes
                    // the dialog without contacting the server, so the share count does not
                    // change.
                    ClipboardManager manager = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    String fenxiang = "https://share.example/wap/newShare/dist/#/detail/reportId="
                            + model.getId();
                    manager.setText(fenxiang);
                    dismissShareDialog();
                }
            });


            // Stretches the dialog window to the full display width, pins it to the bottom of the
            // screen and gives it its own enter and exit animation.
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = shareDialog.getWindow()
                    .getAttributes();
            lp.width = display.getWidth();
            Window window = shareDialog.getWindow();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * 分享
     */
    private void shareTo(Context context, SceneLiveModel model, int id, TextView tvForwarderNum) {
        // Dispatches on the tapped icon's id. The SINA case shares without an install check; each
        // of the others first checks for an installed client, and a missing client shows a toast
        // and closes the dialog. The Qzone icon checks SHARE_MEDIA.QQ. Ids not listed, including
        // copy-link, do nothing here.
        switch (id) {
            case R.id.ivSina:
                doShare(SHARE_MEDIA.SINA, context, model, tvForwarderNum);

                break;
            case R.id.ivWxFriend:
                if (isPlatformInstalled(context, SHARE_MEDIA.WEIXIN)) {
                    doShare(SHARE_MEDIA.WEIXIN, context, model, tvForwarderNum);

                } else {
                    ToastUtil.showToast("您还没有安装微信～!");
                    dismissShareDialog();
                }
                break;
            case R.id.ivQqFriend:
                if (isPlatformInstalled(context, SHARE_MEDIA.QQ)) {
                    doShare(SHARE_MEDIA.QQ, context, model, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装QQ～!");
                    dismissShareDialog();
                }
                break;
            case R.id.ivWxCircle:
                if (isPlatformInstalled(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    doShare(SHARE_MEDIA.WEIXIN_CIRCLE, context, model, tvForwarderNum);

                } else {
                    ToastUtil.showToast("您还没有安装微信～!");
                    dismissShareDialog();
                }
                break;
            case R.id.ivQzone:
                if (isPlatformInstalled(context, SHARE_MEDIA.QQ)) {
                    doShare(SHARE_MEDIA.QZONE, context, model, tvForwarderNum);
                } else {
                    ToastUtil.showToast("您还没有安装QQ～!");
                    dismissShareDialog();
                }
                break;
            default:

                break;
        }

    }

    /**
     * Asks the share SDK whether the client for the platform is installed; the context must be a
     * BaseActivity.
     */
    private boolean isPlatformInstalled(Context context, SHARE_MEDIA share_media) {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        return umShareAPI.isInstall((BaseActivity) context, share_media);
    }

    /**
     * Builds and starts one share: it picks an image, the report's share link and a title, then
     * hands them to ShareAction. Any exception while building is printed, and the share does not
     * start, leaving the dialog open.
     */
    private void doShare(SHARE_MEDIA platform, final Context context,
                         final SceneLiveModel model, final TextView tvForwarderNum) {
        try {
            final int nsrHasVod = model.getNsrHasVod();//0无视频1有视频
            final int nsrHasImg = model.getNsrHasImg();//0无图片1一张图片2两张图片3三张图片
            UMImage image = null;
            // A video report uses its cover URL; a report with no images uses the launcher icon;
            // otherwise the first image URL is used, or the icon if that URL is empty. For
            // example, nsrHasVod 0 and nsrHasImg 2 with an empty first URL falls back to the icon.
            if (nsrHasVod == 1) {
                image = new UMImage(context, model.getVideoImgUrl());
            } else {
                if (nsrHasImg == 0) {
                    image = new UMImage(context, R.drawable.app_launcher);
                } else {
                    if (!TextUtils.isEmpty(model.getImageUrl1())) {
                        image = new UMImage(context, model.getImageUrl1());
                    } else {
                        image = new UMImage(context, R.drawable.app_launcher);
                    }

                }
            }
            String url = "https://share.example/wap/newShare/dist/#/detail/reportId="
                    + model.getId();
            String title;
            // The default title is used only when nsrTitle is null; with any non-null title, even
            // an empty one, the report content becomes both title and text.
            if (model.getNsrTitle() == null && TextUtils.isEmpty(model.getNsrTitle())) {
                title = "我在现场";
            } else {
                title = model.getNsrContent();
            }


            new ShareAction((BaseActivity) context).setPlatform(platform).withMedia(image).withTitle(title).withText(title)
                    .withTargetUrl(url).setCallback(new UMShareListener() {

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // After a successful share the dialog closes and the server is told; "0" would
                    // be sent as the report id only if the model were null.
                    dismissShareDialog();
                    Toast.makeText(context, "分享成功啦", Toast.LENGTH_SHORT).show();
                    String reportId = model != null ? String.valueOf(model.getId()) : "0";
                    WebServiceApi.shareCall(new ResponseListener<ShareCallRes>() {
                        @Override
                        public void onSuccess(ShareCallRes response) {
                            if (response != null) {
                                // Only code "1" raises the share count. The model is updated even
                                // if the row moved, but the label changes only while the view is
                                // still tagged with this model, with the same "99+" cap. Server
                                // errors are ignored.
                                if (response.getCode().equals("1")) {
                                    int shareNum = model.getMsrShareNum();
                                    shareNum += 1;
                                    model.setMsrShareNum(shareNum);
                                    if (tvForwarderNum.getTag() == model) {
                                        tvForwarderNum.setText(shareNum > 99 ? "99+" : String.valueOf(shareNum));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String message) {

                        }
                    }, reportId);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    // Failure and cancel both close the dialog and only show a toast; neither
                    // contacts the server.
                    dismissShareDialog();
                    Toast.makeText(context, "分享失败啦", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    dismissShareDialog();
                    Toast.makeText(context, "分享取消啦", Toast.LENGTH_SHORT).show();
                }
            }).share();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only a showing dialog is dismissed and dropped; a dialog already hidden stays referenced
     * until showShareDialog replaces it.
     */
    private void dismissShareDialog() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
        }

    }

    class ViewHolder {
        @BindView(R.id.ivPoint)
        ImageView ivPoint;
        @BindView(R.id.llPointLayout)
        LinearLayout llPointLayout;
        @BindView(R.id.tvPointTime)
        TextView tvPointTime;
        @BindView(R.id.tvPointTitle)
        TextView tvPointTitle;
        @BindView(R.id.rlItemLayout)
        RelativeLayout rlItemLayout;
        @BindView(R.id.rlStickLayout)
        RelativeLayout rlStickLayout;//置顶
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
        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvReportTime)
        TextView tvReportTime;

        @BindView(R.id.llForWarderLayout)
        LinearLayout llForWarderLayout;
        @BindView(R.id.tvForwarderNum)
        TextView tvForwarderNum;

        @BindView(R.id.llCommentLayout)
        LinearLayout llCommentLayout;
        @BindView(R.id.ivComment)
        ImageView ivComment;
        @BindView(R.id.tvCommentNum)
        TextView tvCommentNum;

        @BindView(R.id.llZanLayout)
        LinearLayout llZanLayout;
        @BindView(R.id.ivZan)
        ImageView ivZan;
        @BindView(R.id.tvZanNum)
        TextView tvZanNum;


        public ViewHolder(View view) {
            // Binds against the inflated row view; every annotated id must exist in that layout,
            // or the bind fails.
            ButterKnife.bind(this, view);
        }
    }
}
