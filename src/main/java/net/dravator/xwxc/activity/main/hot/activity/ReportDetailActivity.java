/*
 * Shows one report's detail: a list header built from the SceneLiveModel passed in the Intent
 * (text, images or video, author, time, comment count) sits above a paged comment list, with like,
 * comment and share actions in a bottom bar. onCreate binds views, registers for EventBus, then
 * runs list setup, intent loading, header building, pull-to-refresh and the first page request in
 * that order, since each step reads fields the earlier ones set. loadComments fetches pages and
 * shares pageNo, hasMore and commentList with the refresh handler, the scroll listener and the
 * comment event. Sharing goes from a lazily built bottom dialog through onClick, checkAndShare and
 * doShare, and a successful share is reported to the server.
 */
package net.dravator.xwxc.activity.main.hot.activity;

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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.hot.adapter.ReportDetailActivityAdapter;
import net.dravator.xwxc.activity.main.hot.model.CommentModel;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.main.imagebrowser.ImagePagerActivity;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ReportDetailCommentRes;
import net.dravator.xwxc.activity.webservice.response.ShareCallRes;
import net.dravator.xwxc.activity.webservice.response.ZanRes;
import net.dravator.xwxc.activity.widget.NoDataView;
import net.dravator.xwxc.activity.widget.refresh.CusPtrClassicFrameLayout;
import net.dravator.xwxc.activity.widget.refresh.CustomerNoOutViewUIHeader;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the share dialog icons and as the scroll listener that triggers
 * loading the next comment page.
 */
public class ReportDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Set by the view binder in onCreate and nulled when it is unbound; the callbacks in
     * loadComments check cusPtrClassicFrameLayout for null before touching views.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.cusPtrClassicFrameLayout)
    CusPtrClassicFrameLayout cusPtrClassicFrameLayout;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;

    @BindView(R.id.llCommentLayout)
    LinearLayout llCommentLayout;
    @BindView(R.id.ivMyComment)
    ImageView ivMyComment;
    @BindView(R.id.tvMyComment)
    TextView tvMyComment;
    @BindView(R.id.llZanLayout)
    LinearLayout llZanLayout;
    @BindView(R.id.ivZan)
    ImageView ivZan;
    @BindView(R.id.tvZanNum)
    TextView tvZanNum;
    @BindView(R.id.llForWarderLayout)
    LinearLayout llForWarderLayout;
    @BindView(R.id.tvForwarderNum)
    TextView tvForwarderNum;

    /**
     * The header fields below come from the inflated header layout in initHeadView and stay valid
     * for the activity's life.
     */
    private View headView;
    private RelativeLayout rootLayout;
    private TextView contentText;
    private LinearLayout multiLayout;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private LinearLayout videoLayout;
    private JCVideoPlayerStandard videoPlayer;
    private CircleImageView userIcon;
    private TextView userName;
    private TextView reportTime;
    private TextView commentNum;
    /**
     * Loading footer inflated once in initList; it is attached only while a load-more request is
     * pending, and its presence blocks a second request.
     */
    private View footerView;
    private ReportDetailActivityAdapter adapter;
    /**
     * Holds every loaded page in order; the same list instance is handed to the adapter after each
     * change.
     */
    private List<CommentModel> commentList;
    private NoDataView noDataView;
    private CustomerNoOutViewUIHeader headerView;

    /**
     * Created on the first share tap; dismissShareDialog sets it back to null, so the next tap
     * builds a new dialog.
     */
    private Dialog shareDialog;
    private ImageView qqFriendIcon;
    private ImageView wxFriendIcon;
    private ImageView sinaIcon;
    private ImageView qzoneIcon;
    private ImageView wxCircleIcon;
    private ImageView copyLinkIcon;
    /**
     * When the Intent carries "true", rootLayout starts hidden; loadData resets this to "false",
     * so later refreshes show it.
     */
    private String hideHeadView = "false";
    /**
     * List position of the last visible row, counting the header row, kept by onScroll for
     * onScrollStateChanged.
     */
    private int lastVisibleIndex = 0;
    /**
     * Next page to request; it moves forward only after a non-empty page arrives, so a failed or
     * empty request asks for the same page next time.
     */
    private int pageNo = 1;//浏览页数从一开始
    private SceneLiveModel sceneLiveModel;

    /**
     * Turned false by the first empty page after page 1, which stops further load-more requests
     * and repeat toasts; refresh and loadData set it back to true.
     */
    private boolean hasMore = true;
    /**
     * Used only to tell whether the last page came back full; the request itself sends pageNo
     * alone.
     */
    private int pageSize = 20;
    /**
     * Taken from the Intent and passed unchanged to the comment screen.
     */
    private String position;

    /**
     * Handled on the main thread. Type "2" also bumps the stored comment count, e.g. 5 becomes 6
     * in the label, while type "3" only reloads. Both reset to page 1, so the fresh page replaces
     * the list; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentEvent event) {
        if (event.getType().equals("2")) {
            int nsrCommNum = sceneLiveModel.getNsrCommNum() + 1;
            sceneLiveModel.setNsrCommNum(nsrCommNum);
            if (commentNum != null) {
                commentNum.setText("评论(" + nsrCommNum + ")");
            }
            ToastUtil.showToast("发布成功～!");
            pageNo = 1;
            loadComments();
        } else if (event.getType().equals("3")) {
            ToastUtil.showToast("发布成功～!");
            pageNo = 1;
            loadComments();
        }
    }


    /**
     * Binding must come before initAll because every init step uses bound views. Registering here
     * pairs with unregistering in onDestroy, so commentEvent receives posts only while the
     * activity lives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * loadIntentData must precede initHeadView, which reads sceneLiveModel and hideHeadView.
     * initHeadView must precede initRefresh and loadData, which use rootLayout and noDataView from
     * the header.
     */
    private void initAll() {
        initList();
        loadIntentData();
        initHeadView();
        initRefresh();
        loadData();
    }

    /**
     * The footer is inflated once here and reused by every load-more request.
     */
    private void initList() {
        tvTitle.setText("报道详情");
        commentList = new ArrayList<>();
        adapter = new ReportDetailActivityAdapter();
        loadMoreListView.setAdapter(adapter);
        footerView = LayoutInflater.from(ReportDetailActivity.this).inflate(R.layout.load_more_footer, null);
        loadMoreListView.setOnScrollListener(this);
    }


    /**
     * Fills the bottom bar from the model. praiseState 0 shows the not-liked icon and anything
     * else the liked one. Counts of 100 or more show as "99+", e.g. 99 shows "99" and 100 shows
     * "99+". Any exception here is printed and swallowed.
     */
    private void loadIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                sceneLiveModel = (SceneLiveModel) intent.getSerializableExtra("sceneLiveModel");
                hideHeadView = intent.getStringExtra("hideHeadView");
                position = intent.getStringExtra("position");

                if (sceneLiveModel.getPraiseState() == 0) {
                    ivZan.setImageResource(R.drawable.iv_not_zan2);
                } else {
                    ivZan.setImageResource(R.drawable.iv_zan2);
                }

                if (sceneLiveModel.getNsrGoodNum() >= 100) {
                    tvZanNum.setText("99+");
                } else {
                    tvZanNum.setText(sceneLiveModel.getNsrGoodNum() + "");
                }
                if (sceneLiveModel.getMsrShareNum() >= 100) {
                    tvForwarderNum.setText("99+");
                } else {
                    tvForwarderNum.setText(sceneLiveModel.getMsrShareNum() + "");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the list header from sceneLiveModel. A video (nsrHasVod 1) takes precedence over
     * images. Otherwise nsrHasImg 0 to 3 picks how many image slots show, and any other value
     * leaves both layouts as the layout file sets them. Remote images load only when a URL is
     * present and isNoImageMode() is false; otherwise the gray placeholder is used.
     */
    private void initHeadView() {
        // Inflated with no parent; it joins the list through addHeaderView further down.
        headView = LayoutInflater.from(ReportDetailActivity.this).inflate(R.layout.layout_report_detail_headview, null);
        rootLayout = (RelativeLayout) headView.findViewById(R.id.rlRootTopLayout);
        contentText = (TextView) headView.findViewById(R.id.tvReportContent);
        multiLayout = (LinearLayout) headView.findViewById(R.id.llMultiLayout);
        imageView1 = (ImageView) headView.findViewById(R.id.ivImageUrl1);
        imageView2 = (ImageView) headView.findViewById(R.id.ivImageUrl2);
        imageView3 = (ImageView) headView.findViewById(R.id.ivImageUrl3);
        videoLayout = (LinearLayout) headView.findViewById(R.id.llVideoLayout);
        videoPlayer = (JCVideoPlayerStandard) headView.findViewById(R.id.jCVideoPlayerStandard);
        userIcon = (CircleImageView) headView.findViewById(R.id.circleImageViewUserIcon);
        userName = (TextView) headView.findViewById(R.id.tvUserName);
        reportTime = (TextView) headView.findViewById(R.id.tvReportTime);
        commentNum = (TextView) headView.findViewById(R.id.tvCommentNum);
        noDataView = (NoDataView) headView.findViewById(R.id.noDataView);

        contentText.setText(sceneLiveModel.getNsrContent().toString().trim());
        int nsrHasVod = sceneLiveModel.getNsrHasVod();
        int nsrHasImg = sceneLiveModel.getNsrHasImg();

        boolean noImage = WZXCApplication.instance.isNoImageMode();

        if (nsrHasVod == 1) {
            videoLayout.setVisibility(View.VISIBLE);
            multiLayout.setVisibility(View.GONE);

            // When either the cover or the video URL is empty, the player is never set up and only
            // the gray thumbnail is shown.
            if (!TextUtils.isEmpty(sceneLiveModel.getVideoImgUrl()) && !TextUtils.isEmpty(sceneLiveModel.getVideoUrl())) {
                videoPlayer.setUp(sceneLiveModel.getVideoUrl(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                // In this branch the cover URL is non-empty, so the choice turns on isNoImageMode()
                // alone.
                if (TextUtils.isEmpty(sceneLiveModel.getVideoImgUrl()) || WZXCApplication.instance.isNoImageMode()) {
                    if (com.bumptech.glide.util.Util.isOnMainThread()) {
                        Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(videoPlayer.thumbImageView);
                    }
                } else {
                    if (com.bumptech.glide.util.Util.isOnMainThread()) {
                        // The stored cover value is turned into a loadable URL by OssUrlBuilder
                        // before Glide loads it; off the main thread no load happens at all.
                        String coverUrl = OssUrlBuilder.getInstance().getCoverSceneUrl(sceneLiveModel.getVideoImgUrl());
                        Glide.with(this).load(coverUrl).placeholder(R.drawable.iv_gray_video_default).into(videoPlayer.thumbImageView);
                    }
                }
            } else {
                if (com.bumptech.glide.util.Util.isOnMainThread()) {
                    Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_video_default)).into(videoPlayer.thumbImageView);
                }
            }
        } else {
            // Cases 1 to 3 show exactly that many image slots and hide the rest, and each slot
            // falls back to the gray placeholder when its URL is empty or no-image mode is on.
            switch (nsrHasImg) {
                case 0:
                    videoLayout.setVisibility(View.GONE);
                    multiLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    videoLayout.setVisibility(View.GONE);
                    multiLayout.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl1()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl1());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView1);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView1);
                        }
                    }
                    // The pager gets the raw stored URL, not the cover URL used for the thumbnail;
                    // here the list is built at tap time, in cases 2 and 3 once up front.
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.add(sceneLiveModel.getImageUrl1());
                            openImagePager(0, imageUrls);
                        }
                    });
                    break;
                case 2: {
                    videoLayout.setVisibility(View.GONE);
                    multiLayout.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl1()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl1());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView1);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView1);

                        }
                    }

                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl2()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl2());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView2);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView2);
                        }
                    }

                    // One shared list serves both slots; the index passed on tap equals the slot,
                    // so the pager opens on the tapped image.
                    final ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(sceneLiveModel.getImageUrl1());
                    imageUrls.add(sceneLiveModel.getImageUrl2());
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(0, imageUrls);
                        }
                    });
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(1, imageUrls);
                        }
                    });
                    break;
                }
                case 3: {
                    videoLayout.setVisibility(View.GONE);
                    multiLayout.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl1()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl1());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView1);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView1);
                        }
                    }

                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl2()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl2());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView2);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(this).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView2);
                        }
                    }

                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl3()) && !noImage) {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            String coverUrl = OssUrlBuilder.getInstance().getCoverReportUrl(sceneLiveModel.getImageUrl3());
                            Glide.with(this).load(coverUrl).centerCrop().placeholder(R.drawable.iv_gray_position_pic).into(imageView3);
                        }
                    } else {
                        if (com.bumptech.glide.util.Util.isOnMainThread()) {
                            Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.iv_gray_position_pic)).into(imageView3);
                        }
                    }

                    final ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(sceneLiveModel.getImageUrl1());
                    imageUrls.add(sceneLiveModel.getImageUrl2());
                    imageUrls.add(sceneLiveModel.getImageUrl3());
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(0, imageUrls);
                        }
                    });
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(1, imageUrls);
                        }
                    });
                    imageView3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openImagePager(2, imageUrls);
                        }
                    });
                    break;
                }
            }
        }

        // The avatar string is loaded as is, without going through OssUrlBuilder.
        String userAvatar = sceneLiveModel.getUserAvatar();
        if (!TextUtils.isEmpty(userAvatar)) {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                Glide.with(this).load(userAvatar).placeholder(R.drawable.icon_head).into(userIcon);
            }
        } else {
            if (com.bumptech.glide.util.Util.isOnMainThread()) {
                Glide.with(this).load(Integer.valueOf(R.drawable.icon_head)).into(userIcon);
            }
        }

        // When the logged-in user wrote the report, their own profile screen opens. For other
        // authors, or when nobody is logged in, the other-user profile opens, except when the
        // author id is empty or "0", where the tap does nothing.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
                if (loginModel != null) {
                    String userId = String.valueOf(loginModel.getId());
                    String createUserId = String.valueOf(sceneLiveModel.getCreateUser());
                    if (createUserId.equals(userId)) {
                        Intent intent = new Intent(ReportDetailActivity.this, Personal2Activity.class);
                        intent.putExtra("userId", createUserId);
                        startActivity(intent);
                        transitionForward();
                    } else {
                        if (!TextUtils.isEmpty(createUserId) && !createUserId.equals("0")) {
                            Intent intent = new Intent(ReportDetailActivity.this, OtherPersonalActivity.class);
                            intent.putExtra("userId", createUserId);
                            startActivity(intent);
                            transitionForward();
                        }
                    }
                } else {
                    String createUserId = String.valueOf(sceneLiveModel.getCreateUser());
                    if (!TextUtils.isEmpty(createUserId) && !createUserId.equals("0")) {
                        Intent intent = new Intent(ReportDetailActivity.this, OtherPersonalActivity.class);
                        intent.putExtra("userId", createUserId);
                        startActivity(intent);
                        transitionForward();
                    }
                }
            }
        });

        // The time text comes ready-formatted from the model; the comment label uses the count the
        // model holds at this point.
        userName.setText(sceneLiveModel.getUserNickName());
        reportTime.setText(sceneLiveModel.getHowLong());
        commentNum.setText("评论(" + sceneLiveModel.getNsrCommNum() + ")");


        // The header becomes list position 0, which shifts every comment's position by one for the
        // scroll logic.
        loadMoreListView.addHeaderView(headView);

        // The header itself always stays in the list; only its top block is hidden.
        if (hideHeadView.equals("true")) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

        // Copies the report text to the clipboard and shows a toast; it returns true only when
        // something was copied, so an empty text leaves the long press unconsumed.
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean isConsumed = false;
                if (sceneLiveModel != null && !TextUtils.isEmpty(sceneLiveModel.getNsrContent())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(sceneLiveModel.getNsrContent());
                    ToastUtil.showToast("已复制到粘贴板～!");
                    isConsumed = true;
                }
                return isConsumed;
            }
        });


    }

    /**
     * The custom header is set as the header view and also registered as a UI handler so it
     * receives pull and refresh progress.
     */
    private void initRefresh() {
        headerView = new CustomerNoOutViewUIHeader(ReportDetailActivity.this);
        cusPtrClassicFrameLayout.setHeaderView(headerView);
        cusPtrClassicFrameLayout.addPtrUIHandler(headerView);
        // Horizontal drags do not start a pull, and the header stays on screen until loadComments
        // calls refreshComplete.
        cusPtrClassicFrameLayout.disableWhenHorizontalMove(true);
        cusPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        cusPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // loadData has already reset hideHeadView to "false" by now, so any refresh makes
                // the top block visible.
                if (hideHeadView.equals("true")) {
                    rootLayout.setVisibility(View.GONE);
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                hideHeadView = "false";

                if (noDataView.getVisibility() == View.VISIBLE) {
                    noDataView.setVisibility(View.GONE);
                }
                // A refresh restarts paging from page 1, so the arriving page replaces the list
                // instead of being appended.
                hasMore = true;
                pageNo = 1;
                loadComments();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }
        });
    }

    /**
     * First load: shows a blocking loading dialog that every branch of loadComments closes with
     * dismissLoading.
     */
    private void loadData() {

        if (hideHeadView.equals("true")) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
        hideHeadView = "false";

        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.GONE);
        }

        showLoadingDialog(false);
        pageNo = 1;
        hasMore = true;
        loadComments();
    }

    private void loadComments() {

        // With no network no request is made; the footer and refresh state are cleared and the
        // network error view shown.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The request sends the model's nsId, its id and the current pageNo, all as strings.
            WebServiceApi.getReportDetailComment(new ResponseListener<ReportDetailCommentRes>() {
                @Override
                public void onSuccess(ReportDetailCommentRes res) {
                    // View updates run only while cusPtrClassicFrameLayout is non-null, but
                    // dismissLoading runs either way.
                    if (cusPtrClassicFrameLayout != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        // The footer comes off whatever the result, which lets
                        // onScrollStateChanged ask for another page later.
                        loadMoreListView.removeFooterView(footerView);
                        if (res != null) {
                            // Code "1" means success; any other code just shows the server's
                            // message.
                            if (res.getCode().equals("1")) {
                                if (res.getData() != null && res.getData().size() > 0) {

                                    cusPtrClassicFrameLayout.setVisibility(View.VISIBLE);
                                    loadMoreListView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    List<CommentModel> tempList = res.getData();
                                    // Page 1 replaces the list and later pages append. For
                                    // example, after pages 1 and 2 arrive, pageNo is 3.
                                    if (pageNo != 1) {
                                        commentList.addAll(tempList);
                                        adapter.setComments(commentList);
                                    } else {
                                        commentList.clear();
                                        commentList.addAll(tempList);
                                        adapter.setComments(commentList);
                                    }
                                    pageNo++;
                                } else {
                                    // An empty page 1 shows the empty view in the header. An empty
                                    // later page clears hasMore and shows the no-more toast only
                                    // that one time.
                                    if (pageNo == 1) {
                                        showEmptyComments();
                                    } else {
                                        if (hasMore) {
                                            hasMore = false;
                                            Toast.makeText(ReportDetailActivity.this, "没有更多的数据了～!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onError(String message) {
                    if (cusPtrClassicFrameLayout != null) {
                        cusPtrClassicFrameLayout.refreshComplete();
                        loadMoreListView.removeFooterView(footerView);
                        ToastUtil.showToast(message);
                    }
                    dismissLoading();
                }
            }, String.valueOf(sceneLiveModel.getNsId()), String.valueOf(sceneLiveModel.getId()), String.valueOf(pageNo));
        } else {
            loadMoreListView.removeFooterView(footerView);
            cusPtrClassicFrameLayout.refreshComplete();
            showNetworkError();
            dismissLoading();
        }
    }

    /**
     * The list stays visible because noDataView lives inside the list header.
     */
    private void showEmptyComments() {

        cusPtrClassicFrameLayout.setVisibility(View.VISIBLE);
        loadMoreListView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("还没有人发表评论\n");
    }

    /**
     * Hides the refresh layout and list, and sets noDataView to the no-network image and text.
     */
    private void showNetworkError() {
        cusPtrClassicFrameLayout.setVisibility(View.GONE);
        loadMoreListView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_network);
        noDataView.setNoDataText("网络不可用～!");
    }

    /**
     * ImagePagerActivity receives the URL list and the index of the image to open on.
     */
    private void openImagePager(int currentIndex, ArrayList<String> imageUrls) {
        Intent imageIntent = new Intent(ReportDetailActivity.this, ImagePagerActivity.class);
        imageIntent.putExtra("image_urls", imageUrls);
        imageIntent.putExtra("image_index", currentIndex);
        startActivity(imageIntent);
        transitionForward();
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    /**
     * Without a login session this opens the login screen instead. Otherwise it opens
     * CommentActivity for this report with comment type "2", sub-comment id "0" and target user
     * "0", and userId falls back to "0" when no login model is stored.
     */
    @OnClick({R.id.llCommentLayout, R.id.ivMyComment, R.id.tvMyComment})
    void skipCommentActivity() {
        boolean isLoginSession = AppPrefs.isLoggedIn(WZXCApplication.instance);
        if (!isLoginSession) {
            Intent loginIntent = new Intent(ReportDetailActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            transitionForward();
        } else {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            String userId = "0";
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
            }
            String userNickName = loginModel != null ? loginModel.getUiNick() : "";
            String commentType = String.valueOf(2);
            String commentId = String.valueOf(sceneLiveModel.getId());
            Intent commentIntent = new Intent(ReportDetailActivity.this, CommentActivity.class);
            commentIntent.putExtra("position", position);
            commentIntent.putExtra("from", "reportDetail");
            commentIntent.putExtra("commentType", commentType);
            commentIntent.putExtra("commentId", commentId);
            commentIntent.putExtra("userId", userId);
            commentIntent.putExtra("userNickName", userNickName);
            commentIntent.putExtra("commentSecId", "0");
            commentIntent.putExtra("toUserId", "0");
            startActivity(commentIntent);
        }
    }

    /**
     * Requires a login session, and with a session but no stored login model nothing happens. On
     * success the liked icon is set and the label shows the model count plus one, e.g. 41 shows 42
     * and 98 or more shows "99+"; the model count itself is left unchanged.
     */
    @OnClick({R.id.llZanLayout})
    void zan() {
        boolean isLoginSession = AppPrefs.isLoggedIn(WZXCApplication.instance);
        if (isLoginSession) {
            LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
            String userId = "0";
            if (loginModel != null) {
                userId = String.valueOf(loginModel.getId());
                ResponseListener<ZanRes> zanResponseListener = new ResponseListener<ZanRes>() {
                    @Override
                    public void onSuccess(ZanRes res) {
                        if (res != null) {
                            if (res.getCode().equals("1")) {
                                ivZan.setImageResource(R.drawable.iv_zan2);
                                if (sceneLiveModel.getNsrGoodNum() >= 98) {
                                    tvZanNum.setText("99+");
                                } else {
                                    tvZanNum.setText(String.valueOf(sceneLiveModel.getNsrGoodNum() + 1));
                                }
                            } else if (res.getCode().equals("-1")) {
                                // Code "-1" is treated as an expired session: a LoginExpiredEvent
                                // is posted and the expiry dialog is shown with the server
                                // message.
                                EventBus.getDefault().post(new LoginExpiredEvent());
                                showSessionExpiredDialog(ReportDetailActivity.this, res.getMessage());
                            } else {
                                ToastUtil.showToast(res.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("程序开一个小差～!");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(message);
                    }
                };
                String sceneId = "0";
                if (sceneLiveModel != null) {
                    sceneId = String.valueOf(sceneLiveModel.getId());
                }
                // sceneId falls back to "0" when no model is loaded; the other arguments are fixed
                // values.
                WebServiceApi.giveLike(zanResponseListener, "0", sceneId, userId, "", "1");
            }
        } else {
            Intent loginIntent = new Intent(ReportDetailActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            transitionForward();
        }
    }

    /**
     * The dialog and its icon listeners are built only when shareDialog is null, which is also the
     * case after dismissShareDialog.
     */
    @OnClick(R.id.llForWarderLayout)
    void openSharePlatForm() {
        if (shareDialog == null) {
            shareDialog = new Dialog(this, R.style.loading_dialog);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(R.layout.dialog_share);
            qqFriendIcon = (ImageView) shareDialog.findViewById(R.id.ivQqFriend);
            wxFriendIcon = (ImageView) shareDialog.findViewById(R.id.ivWxFriend);
            sinaIcon = (ImageView) shareDialog.findViewById(R.id.ivSina);
            qzoneIcon = (ImageView) shareDialog.findViewById(R.id.ivQzone);
            wxCircleIcon = (ImageView) shareDialog.findViewById(R.id.ivWxCircle);
            copyLinkIcon = (ImageView) shareDialog.findViewById(R.id.ivCopyLink);
            shareDialog.setCancelable(true);
            qqFriendIcon.setOnClickListener(this);
            wxFriendIcon.setOnClickListener(this);
            sinaIcon.setOnClickListener(this);
            qzoneIcon.setOnClickListener(this);
            wxCircleIcon.setOnClickListener(this);
            copyLinkIcon.setOnClickListener(this);
            WindowManager windowManager = (WindowManager) ReportDetailActivity.this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
            // The dialog is as wide as the screen and sits at the bottom with its own window
            // animation.
            lp.width = display.getWidth();
            Window window = shareDialog.getWindow();
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        }
        // All icons are made clickable again before showing, since onClick disables each icon
        // after it is tapped.
        if (!shareDialog.isShowing()) {
            qqFriendIcon.setClickable(true);
            wxFriendIcon.setClickable(true);
            sinaIcon.setClickable(true);
            qzoneIcon.setClickable(true);
            wxCircleIcon.setClickable(true);
            copyLinkIcon.setClickable(true);
            shareDialog.show();
        }
    }

    /**
     * Loads the next page only when scrolling stops with the last comment on screen, hasMore is
     * true and no request is pending. The loaded count must also be a nonzero multiple of
     * pageSize: 40 comments gives 40 % 20 = 0, so page 3 is requested, while 35 means the last
     * page was short and nothing is sent.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsCount = adapter.getCount();
        // the list header view shifts item positions by one
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == itemsCount) {
            if (hasMore && commentList != null) {
                int count = commentList.size();
                int tempNum = count % pageSize;
                if (count != 0 && tempNum == 0 && loadMoreListView.getFooterViewsCount() == 0) {
                    // The footer is added before the request and removed when it succeeds or
                    // fails.
                    loadMoreListView.addFooterView(footerView);
                    loadComments();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstIndex, int currentIndex, int itemsCount) {
        // Gives the position of the last visible row; e.g. first row 3 with 8 rows visible gives
        // 10.
        lastVisibleIndex = firstIndex + currentIndex - 1;
    }

    /**
     * Dispatches taps on the share dialog icons; each icon is disabled after its tap so repeat
     * taps do nothing until the dialog is shown again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivQqFriend:
                checkAndShare(SHARE_MEDIA.QQ);
                qqFriendIcon.setClickable(false);
                break;
            case R.id.ivWxFriend:
                checkAndShare(SHARE_MEDIA.WEIXIN);
                wxFriendIcon.setClickable(false);
                break;
            case R.id.ivSina:
                // Sina is shared directly, without the install and support checks that
                // checkAndShare runs.
                doShare(SHARE_MEDIA.SINA);
                sinaIcon.setClickable(false);
                break;
            case R.id.ivWxCircle:
                checkAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                wxCircleIcon.setClickable(false);
                break;
            case R.id.ivQzone:
                checkAndShare(SHARE_MEDIA.QZONE);
                qzoneIcon.setClickable(false);
                break;
            case R.id.ivCopyLink:
                // The copied link is built from the scene id; the dialog closes at once and no
                // server share call is made.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String url = "https://share.example/wap/newShare/dist/#/index/SceneId=" + sceneLiveModel.getId();
                cmb.setText(url);
                dismissShareDialog();
                copyLinkIcon.setClickable(false);
                break;
            default:
                break;
        }
    }

    /**
     * Both helpers ask UMShareAPI about the platform's client app on this device.
     */
    private boolean isAppInstalled(SHARE_MEDIA share_media) {
        return UMShareAPI.get(this).isInstall(this, share_media);
    }

    private boolean isAppSupported(SHARE_MEDIA share_media) {
        return UMShareAPI.get(this).isSupport(this, share_media);
    }

    /**
     * Qzone is checked against the QQ app because the two share one client. A missing or
     * unsupported app gets a toast naming WeChat or QQ and closes the dialog without sharing.
     */
    private void checkAndShare(SHARE_MEDIA share_media) {
        boolean isAppInstalled;
        if (share_media.equals(SHARE_MEDIA.QZONE)) {
            isAppInstalled = isAppInstalled(SHARE_MEDIA.QQ);
        } else {
            isAppInstalled = isAppInstalled(share_media);
        }
        if (isAppInstalled) {
            boolean isAppSupported;
            if (share_media.equals(SHARE_MEDIA.QZONE)) {
                isAppSupported = isAppSupported(SHARE_MEDIA.QQ);
            } else {
                isAppSupported = isAppSupported(share_media);
            }
            if (isAppSupported) {
                doShare(share_media);
            } else {
                if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtil.showToast("您安装的微信版本过低，请升级到最新版本");
                    dismissShareDialog();
                } else {
                    ToastUtil.showToast("您安装的QQ版本过低，请升级到最新版本");
                    dismissShareDialog();
                }
            }
        } else {
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtil.showToast("您还没有安装微信～!");
                dismissShareDialog();
            } else {
                ToastUtil.showToast("您还没有安装QQ～!");
                dismissShareDialog();
            }
        }
    }

    private void doShare(SHARE_MEDIA share_media) {
        // Any exception while building or starting the share is printed and swallowed, which
        // leaves the dialog open.
        try {
            //判断视频图片  走视频图片 没有 走 报道图片
            //有视频 走视频  没视频 有图片 走图片 没视频 没图片部分 显示app头像
            int nsrHasVod = sceneLiveModel.getNsrHasVod();
            int nsrHasImg = sceneLiveModel.getNsrHasImg();
            com.umeng.socialize.media.UMImage shareimg;
            if (nsrHasVod == 1) {
                shareimg = new com.umeng.socialize.media.UMImage(ReportDetailActivity.this, sceneLiveModel.getVideoImgUrl());
            } else {
                if (nsrHasImg == 0) {
                    shareimg = new com.umeng.socialize.media.UMImage(ReportDetailActivity.this, R.drawable.app_launcher);
                } else {
                    if (!TextUtils.isEmpty(sceneLiveModel.getImageUrl1())) {
                        shareimg = new com.umeng.socialize.media.UMImage(ReportDetailActivity.this, sceneLiveModel.getImageUrl1());
                    } else {
                        shareimg = new com.umeng.socialize.media.UMImage(ReportDetailActivity.this, R.drawable.app_launcher);
                    }
                }
            }
            // The target link is built from the model id.
            String url = "https://share.example/wap/newShare/dist/#/detail/reportId=" + sceneLiveModel.getId();
            String text = "我在现场";
            // This test is true exactly when getNsrTitle() is non-null: then the report content
            // becomes title and text, and a null title keeps the default text.
            if (sceneLiveModel.getNsrTitle() != null || !TextUtils.isEmpty(sceneLiveModel.getNsrTitle())) {
                text = sceneLiveModel.getNsrContent();
            }
            // shareListener receives the outcome.
            new ShareAction(ReportDetailActivity.this)
                    .setPlatform(share_media)//传入平台
                    .withMedia(shareimg)
                    .withTitle(text)
                    .withText(text)
                    .withTargetUrl(url)
                    .setCallback(shareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every outcome closes the dialog and shows a toast; only a successful share is reported to
     * the server.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            final String sceneId = sceneLiveModel != null ? String.valueOf(sceneLiveModel.getId()) : "0";
            dismissShareDialog();
            Toast.makeText(ReportDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();

            ResponseListener<ShareCallRes> shareCallResResponseListener = new ResponseListener<ShareCallRes>() {
                @Override
                public void onSuccess(ShareCallRes res) {
                    // The count is bumped only when the server confirms with code "1", e.g. 99
                    // becomes 100 and shows "99+". A failed report is ignored.
                    if (res != null && res.getCode().equals("1")) {
                        int msrShareNum = sceneLiveModel.getMsrShareNum() + 1;
                        sceneLiveModel.setMsrShareNum(msrShareNum);
                        if (msrShareNum >= 100) {
                            tvForwarderNum.setText("99+");
                        } else {
                            tvForwarderNum.setText(String.valueOf(msrShareNum));
                        }
                    }
                }

                @Override
                public void onError(String message) {
                }
            };

            WebServiceApi.shareCall(shareCallResResponseListener, sceneId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissShareDialog();
            Toast.makeText(ReportDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissShareDialog();
            Toast.makeText(ReportDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Does nothing unless the dialog is showing. If the user closed it by cancelling, shareDialog
     * stays set and the same dialog is shown again.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases all player instances whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so the share callbacks fire after the user returns
        // from the platform app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
