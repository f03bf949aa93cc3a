/*
 * Shows the points leaderboard and the current user's own standing, and lets the user open the
 * rules page, their personal page or a share dialog. onCreate binds the views, then initViews sets
 * up the list adapter and reads the logged-in user's id, which is 0 when no login is stored.
 * loadRank then fetches the rank list and fills both the list and the user panel at the top. The
 * share dialog is built lazily in rankShare, and its icons route through onClick either to the
 * clipboard or to shareWithCheck and doShare, whose outcome returns through shareListener. Network
 * availability is checked before the rank request, the rules page and sharing, and
 * onActivityResult forwards results to the share SDK.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.my.adapter.RankAdapter;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserRankModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.RankRes;
import net.dravator.xwxc.activity.widget.NoDataView;

/**
 * 排行榜界面
 */

public class RankActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.circleImageViewUserIcon)
    CircleImageView circleImageViewUserIcon;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lvRank)
    ListView lvRank;
    @BindView(R.id.noDataView)
    NoDataView noDataView;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvRankGrade)
    TextView tvRankGrade;
    @BindView(R.id.tvRankIsIn)
    TextView tvRankIsIn;
    @BindView(R.id.tvRankNum)
    TextView tvRankNum;
    @BindView(R.id.tvRankScore)
    TextView tvRankScore;

    /**
     * Inflated in initViews and added as the list header, so ListView row positions are one higher
     * than indexes into rankList.
     */
    private View headerView;

    @BindView(R.id.userRankLayout)
    RelativeLayout userRankLayout;
    private List<UserRankModel> rankList;
    private RankAdapter rankAdapter;
    private LoginModel loginModel;
    /**
     * The logged-in user's id, or 0 when no login is stored. It is used to find the user in the
     * rank list and as the rankUserId parameter of shared and copied links.
     */
    private int userId;
    /**
     * Becomes true when loadRank finds userId in the list. That stops the 'not on the list' branch
     * from overwriting the panel.
     */
    private boolean hasSelfRank = false;

    // 分享相关
    private Dialog shareDialog;
    /**
     * These six icons belong to shareDialog. rankShare looks them up again whenever it rebuilds
     * the dialog after dismissShareDialog has cleared it.
     */
    private ImageView qqFriendView;
    private ImageView wxFriendView;
    private ImageView sinaView;
    private ImageView qzoneView;
    private ImageView wxCircleView;
    private ImageView copyLinkView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        try
        {
            // Binding errors are only printed, and initViews and loadRank still run and use the
            // bound fields.
            ButterKnife.bind(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        initViews();
        loadRank();
    }

    /**
     * 初始化views
     */
    private void initViews()
    {
        // Starts empty and is replaced by the server list on a successful response.
        rankList = new ArrayList<>();
        rankAdapter = new RankAdapter();
        lvRank.setAdapter(rankAdapter);
        headerView = LayoutInflater.from(this).inflate(R.layout.headview_bank_rank_activity, null);
        lvRank.addHeaderView(headerView);
        // The stored login supplies userId here and is kept for the 'not on the list' panel in
        // loadRank.
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null)
        {
            userId = loginModel.getId();
        } else
        {
            userId = 0;
        }
    }

    /**
     * 加载rank，互联网可用则加载否则显示无网络界面
     */
    private void loadRank()
    {
        // When isNetworkConnected() is false, no request is sent and the no-network view replaces both
        // the list and the user panel.
        if (WZXCApplication.instance.isNetworkConnected())
        {
            showLoadingDialog(false);
            // Both callbacks close the loading dialog through dismissLoading, except onSuccess
            // when lvRank is null.
            WebServiceApi.getRank(new ResponseListener<RankRes>()
            {
                @Override
                public void onSuccess(RankRes response)
                {
                    // When lvRank is null, onSuccess does nothing at all, and the loading dialog
                    // is not dismissed either.
                    if (lvRank != null)
                    {
                        if (response != null)
                        {
                            // Only code "1" counts as success. Any other code toasts the server
                            // message and leaves the list and panel as they were.
                            if (response.getCode().equals("1"))
                            {
                                rankList = response.getData();
                                // With a null or empty list, panel visibility is left unchanged,
                                // but setItems below still receives that list.
                                if (rankList != null && rankList.size() > 0)
                                {
                                    userRankLayout.setVisibility(View.VISIBLE);
                                    lvRank.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    int size = rankList.size();
                                    // Scans every entry. When an entry's userId equals userId, its
                                    // index plus one is shown as the rank (index 0 shows "1"), and
                                    // that entry's avatar, name, level and score fill the user
                                    // panel.
                                    for (int i = 0; i < size; i++)
                                    {
                                        UserRankModel userRankModel = rankList.get(i);
                                        int rankUserId = userRankModel.getUserId();
                                        if (userId == rankUserId)
                                        {
                                            // 表示有自身
                                            hasSelfRank = true;
                                            tvRankNum.setVisibility(View.VISIBLE);
                                            tvRankIsIn.setVisibility(View.GONE);
                                            tvRankNum.setText(String.valueOf(i + 1));
                                            // A non-empty avatar URL is loaded with the default
                                            // head icon as placeholder; an empty one shows the
                                            // default icon directly.
                                            if (!TextUtils.isEmpty(userRankModel.getUserHeadImage()))
                                            {
                                                Glide.with(RankActivity.this).load(userRankModel.getUserHeadImage()).placeholder(R.drawable.icon_head).into(circleImageViewUserIcon);
                                            } else
                                            {
                                                Glide.with(RankActivity.this).load(R.drawable.icon_head).into(circleImageViewUserIcon);
                                            }
                                            tvNickName.setText(userRankModel.getUserName());
                                            // The level is the score divided by 400, rounded up,
                                            // and a score of 0 gives LV.1. For example, 400 gives
                                            // remainder 0 and quotient 1, so LV.1; 401 gives
                                            // remainder 1, so LV.2; 1200 gives LV.3.
                                            if (userRankModel.getTotalScore() == 0)
                                            {
                                                tvRankGrade.setText("LV." + 1);
                                            } else
                                            {
                                                int remainder = userRankModel.getTotalScore() % 400;
                                                int quotient = userRankModel.getTotalScore() / 400;
                                                if (remainder == 0)
                                                {
                                                    tvRankGrade.setText("LV." + quotient);
                                                } else
                                                {
                                                    tvRankGrade.setText("LV." + (quotient + 1));
                                                }
                                            }
                                            tvRankScore.setText(userRankModel.getTotalScore() + " 积分");
                                        }
                                    }
                                    // Runs only for a logged-in user not found in the list. The
                                    // rank number is hidden with INVISIBLE so it keeps its space,
                                    // the 'not on the list' text is shown, and the panel is filled
                                    // from the stored login instead of list data. With no stored
                                    // login, neither this branch nor the match above fills the
                                    // panel.
                                    if (!hasSelfRank && loginModel != null)
                                    {
                                        // 如果有自身，上面已处理。
                                        tvRankNum.setVisibility(View.INVISIBLE);
                                        tvRankIsIn.setVisibility(View.VISIBLE);
                                        tvRankNum.setText("0");
                                        tvRankIsIn.setText("未上榜");
                                        if (!TextUtils.isEmpty(loginModel.getUiHeadImage()))
                                        {
                                            Glide.with(RankActivity.this).load(loginModel.getUiHeadImage()).placeholder(R.drawable.icon_head).into(circleImageViewUserIcon);
                                        } else
                                        {
                                            Glide.with(RankActivity.this).load(R.drawable.icon_head).into(circleImageViewUserIcon);
                                        }
                                        tvNickName.setText(loginModel.getUiNick());
                                        int uiScore = loginModel.getUiScore();
                                        // Same level rule applied to the stored score: 799 gives
                                        // remainder 399 and quotient 1, so LV.2.
                                        if (uiScore == 0)
                                        {
                                            tvRankGrade.setText("LV." + 1);
                                        } else
                                        {
                                            int remainder = uiScore % 400;
                                            int quotient = uiScore / 400;
                                            if (remainder == 0)
                                            {
                                                tvRankGrade.setText("LV." + quotient);
                                            } else
                                            {
                                                tvRankGrade.setText("LV." + (quotient + 1));
                                            }
                                        }
                                        tvRankScore.setText(uiScore + " 积分");
                                    }
                                }
                                // Runs for every success code, even when the list is null or
                                // empty.
                                rankAdapter.setItems(rankList);
                            } else
                            {
                                ToastUtil.showToast(response.getMessage());
                            }
                        } else
                        {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                        dismissLoading();
                    }
                }

                @Override
                public void onError(String errorStr)
                {
                    // Unlike onSuccess, this shows the error and dismisses loading without
                    // checking lvRank.
                    ToastUtil.showToast(errorStr);
                    dismissLoading();
                }
            });
        } else
        {
            // Offline, no request is sent. Both panels are hidden and the no-data view switches to
            // its no-network image and text.
            userRankLayout.setVisibility(View.GONE);
            lvRank.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setNoDataImage(R.drawable.iv_no_network);
            noDataView.setNoDataText("网络不可用～!");
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    @OnClick(R.id.ivBack)
    void close()
    {
        finish();
    }

    /**
     * 规则
     */
    @OnClick(R.id.ivRankRule)
    void rankRule()
    {
        if (WZXCApplication.instance.isNetworkConnected())
        {
            // Opens the level description page in WebViewActivity, passing its title and address
            // as the "title" and "url" extras.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "等级说明");
            intent.putExtra("url", "http://api.newsapp.example/Wap/level.html");
            startActivity(intent);
            transitionForward();
        } else
        {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.ivRankShare)
    void rankShare()
    {
        if (WZXCApplication.instance.isNetworkConnected())
        {
            // Built once per dialog lifetime. It inflates the layout, looks up the six icons and
            // routes their clicks to onClick, then stretches the window to the full display width,
            // anchored at the bottom, with its own animation style.
            if (shareDialog == null)
            {
                shareDialog = new Dialog(this, R.style.loading_dialog);
                shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shareDialog.setContentView(R.layout.dialog_share_no_tipoff);

                qqFriendView = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);//qq
                wxFriendView = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);//微信
                sinaView = (ImageView) shareDialog.findViewById(R.id.ivSina);//微博
                qzoneView = (ImageView) shareDialog.findViewById(R.id.ivQzone);//qq空间
                wxCircleView = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);//朋友圈
                copyLinkView = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);//复制链接
                shareDialog.setCancelable(true);

                qqFriendView.setOnClickListener(this);
                wxFriendView.setOnClickListener(this);
                sinaView.setOnClickListener(this);
                qzoneView.setOnClickListener(this);
                wxCircleView.setOnClickListener(this);
                copyLinkView.setOnClickListener(this);

                WindowManager windowManager = (WindowManager) this
                        .getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = shareDialog.getWindow()
                        .getAttributes();
                lp.width = display.getWidth(); // 设置宽度
                Window window = shareDialog.getWindow();
                window.setAttributes(lp);
                window.setGravity(Gravity.BOTTOM);
                shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
            }

            // onClick disables each icon it handles to block repeat taps, so all six are made
            // clickable again before showing. A dialog that is already showing is left as it is.
            if (!shareDialog.isShowing())
            {
                qqFriendView.setClickable(true);
                wxFriendView.setClickable(true);
                sinaView.setClickable(true);
                qzoneView.setClickable(true);
                wxCircleView.setClickable(true);
                copyLinkView.setClickable(true);
                shareDialog.show();
            }
        } else
        {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * 切换到个人页面
     */
    @OnClick(R.id.circleImageViewUserIcon)
    void skipPersonalActivity()
    {
        // Reads the stored login again instead of using the field. String.valueOf of an int is
        // never empty, so in effect only an id of 0 blocks navigation. Nothing happens when no
        // login is stored.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null)
        {
            String userId = String.valueOf(loginModel.getId());
            if (!TextUtils.isEmpty(userId) && !userId.equals("0"))
            {
                Intent intent = new Intent(this, Personal2Activity.class);// 查看个人主页
                intent.putExtra("userId", userId);
                startActivity(intent);
                transitionForward();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Sina goes straight to doShare without the install and version checks used for the other
        // platforms. Each branch then disables the icon that was tapped.
        switch (v.getId())
        {
            case R.id.ivSina:
                doShare(SHARE_MEDIA.SINA);
                sinaView.setClickable(false);
                break;

            case R.id.ivWxFriend:
                shareWithCheck(SHARE_MEDIA.WEIXIN);
                wxFriendView.setClickable(false);
                break;

            case R.id.ivQqFriend:
                shareWithCheck(SHARE_MEDIA.QQ);
                qqFriendView.setClickable(false);
                break;

            case R.id.ivWxCircle:
                shareWithCheck(SHARE_MEDIA.WEIXIN_CIRCLE);
                wxCircleView.setClickable(false);
                break;

            case R.id.ivQzone:
                shareWithCheck(SHARE_MEDIA.QZONE);
                qzoneView.setClickable(false);
                break;


            case R.id.ivCopyLink:
                // Puts the rank share link carrying userId on the clipboard through the legacy
                // android.text ClipboardManager, then closes the dialog.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("https://share.newsapp.example/wap/share/rank.html?rankUserId="+String.valueOf(userId));
                dismissShareDialog();
                copyLinkView.setClickable(false);
                break;
        }
    }


    private boolean isInstalled(final SHARE_MEDIA type)
    {
        return UMShareAPI.get(this).isInstall(this, type);
    }

    private boolean isSupported(final SHARE_MEDIA type)
    {
        return UMShareAPI.get(this).isSupport(this, type);
    }

    private void shareWithCheck(final SHARE_MEDIA type)
    {
        // The ternary maps QZONE to the QQ app for both the install test and the support test;
        // every other type is checked as itself.
        if (type.equals(SHARE_MEDIA.QZONE) ? (isInstalled(SHARE_MEDIA.QQ)) : (isInstalled(type)))
        {
            if (type.equals(SHARE_MEDIA.QZONE) ? isSupported(SHARE_MEDIA.QQ) : isSupported(type))
            {
                doShare(type);
            } else
            {
                // WeChat and WeChat Moments get the WeChat upgrade message. QQ and Qzone get the
                // QQ one, and in each case the dialog is closed.
                if (type.equals(SHARE_MEDIA.WEIXIN) || type.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
                {
                    ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
                    dismissShareDialog();
                } else
                {
                    ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");
                    dismissShareDialog();
                }
            }
        } else
        {
            if (type.equals(SHARE_MEDIA.WEIXIN) || type.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
            {
                ToastUtil.showToast("您还没有安装微信～!");
                dismissShareDialog();
            } else
            {
                ToastUtil.showToast("您还没有安装QQ～!");
                dismissShareDialog();
            }
        }
    }

    private void doShare(SHARE_MEDIA media)
    {
        try
        {
            // Shares the app launcher image, a fixed text and a link carrying userId, which is 0
            // when logged out. The outcome arrives in shareListener. An exception while building
            // or starting the share is only printed, and the dialog stays open.
            UMImage image = new UMImage(this, R.drawable.app_launcher);
            String shareUrl = "https://share.newsapp.example/wap/share/rank.html?rankUserId=" + String.valueOf(userId);
            new ShareAction(this)
                    .setPlatform(media)
                    .withMedia(image)
                    .withText("我在现场")   //分享文字
                    .withTargetUrl(shareUrl)     //文字链接
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Success, failure and cancel each close the dialog and show a short toast naming the outcome.
     */
    private UMShareListener shareListener = new UMShareListener()
    {
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            dismissShareDialog();
            Toast.makeText(RankActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            dismissShareDialog();
            Toast.makeText(RankActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            dismissShareDialog();
            Toast.makeText(RankActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void dismissShareDialog()
    {
        // Only a dialog that is showing is dismissed and released; setting the field to null makes
        // the next rankShare build a new one.
        if (shareDialog != null && shareDialog.isShowing())
        {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, which needs it to complete shares that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
