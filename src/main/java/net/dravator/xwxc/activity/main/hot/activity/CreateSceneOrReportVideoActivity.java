/*
 * Lets the user write a text report, optionally with one video, that either creates a new scene or
 * follows an existing one, and can keep that work as a local draft. onCreate binds the views and
 * fills the fields from the Intent or from a stored draft. It also starts an AMap location
 * request, and the first usable fix fills in the address. The scene, the place and the video are
 * chosen in other screens and come back through onActivityResult, while speech recognition appends
 * text to the report box. Publishing a report with a video fetches OSS credentials and uploads the
 * video, then the thumbnail, then posts the report and a transcode request. A report without a
 * video is posted directly.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import net.dravator.xwxc.activity.webservice.config.ServiceConfig;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.my.activity.PoiSearchActivity;
import net.dravator.xwxc.activity.main.my.model.AppStoragePaths;
import net.dravator.xwxc.activity.main.my.model.BitmapSaver;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.FileSizeUtil;
import net.dravator.xwxc.activity.util.LogUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.UriPathUtils;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;
import net.dravator.xwxc.activity.webservice.response.PublishReportRes;
import net.dravator.xwxc.activity.webservice.response.TransCodeRes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 创建场景或上报
 * 上报视频
 */

public class CreateSceneOrReportVideoActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.llSceneTitleLayout)
    LinearLayout llSceneTitleLayout;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvSceneTitle)
    TextView tvSceneTitle;
    @BindView(R.id.etReportContent)
    EditText etReportContent;
    @BindView(R.id.llAddressLayout)
    LinearLayout llAddressLayout;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.tvVideoNum)
    TextView tvVideoNum;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.rlBottomShowLayout)
    RelativeLayout rlBottomShowLayout;
    /**
     * This is the video area inside rlBottomShowLayout. showVideo and showVoice switch between
     * this area and llSpeekLayout.
     */
    @BindView(R.id.rlVideoLayout)
    RelativeLayout rlVideoLayout;
    /**场景id*/
    private String sceneId = "";
    /**场景标题*/
    private String sceneTitle = "";
    /**用户id*/
    private String userId = "0";
    /**发布类型 1 创建场景或报道 2 跟随场景*/
    private String publishType = "";
    /**描述简介 跟上面对应 非空*/
    private String reportContent = "";
    /**纬度 可空*/
    private String latitude = "";
    /**经度 可空*/
    private String longitude = "";
    /**用户地址(城市和街道名称拼接起来例如:北京市-房山区)*/
    private String address = "";
    /**文件类型 2 视频 3 无文件*/
    private String fileType = "2";
    /**视频文件本地路径*/
    private String videoPath = "";
    /**视频文件对应的图片本地路径*/
    private String videoImgPath = "";
    /**是否来自草稿*/
    private String fromDraft = "false";
    /**草稿ID*/
    private String draftId = "";
    /**草稿对象*/
    private DraftModel draft;
    /**默认标题*/
    private String defaultSceneTitle = "点击选择现场标题";
    /**草稿操作*/
    private DraftDao draftDao;
    /**草稿提示框*/
    private Dialog draftDialog;
    /**最大输入长度*/
    private final int maxContentLength = 500;
    /**输入长度*/
    private int contentLength = 0;
    /**定位*/
    private LocationModel locationModel;
    /**定位器*/
    private AMapLocationClient locationClient;
    /**定位配置*/
    private AMapLocationClientOption locationOption;
    /**
     * This is the speech panel. showVoice shows it in place of rlVideoLayout.
     */
    @BindView(R.id.llSpeekLayout)
    LinearLayout llSpeekLayout;
    @BindView(R.id.tvSpeekTip)
    TextView tvSpeekTip;
    @BindView(R.id.ivSpeek)
    ImageView ivSpeek;
    /**
     * Thumbnail slot for the video. Tapping it opens the picker only while tvVideoNum reads 0.
     */
    @BindView(R.id.ivVideoShow)
    ImageView ivVideoShow;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ivPlayer)
    ImageView ivPlayer;

    /**语音识别器*/
    private SpeechRecognizer speechRecognizer;

    /**远程视频key*/
    private String remoteVideoKey = "";
    /**远程图片key*/
    private String remoteImageKey = "";
    /**语音状态 0 未开始 1 进行中*/
    private int speechState = 0;
    /**语音识别监听*/
    private RecognizerListener speechListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        // Resets the same state as the stop branch of speek, so the next tap on ivSpeek starts a
        // new session. The static icon is loaded through Glide only when the callback runs on the
        // main thread.
        @Override
        public void onEndOfSpeech() {
            speechState = 0;
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            if (Util.isOnMainThread()) {
                Glide.with(CreateSceneOrReportVideoActivity.this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
        }

        // Every result piece is parsed and appended to the current text of the box, whether or not
        // it is the last piece. It is not appended to the old reportContent, so text typed between
        // pieces is kept. For example, a box holding 你好 plus a result of 世界 gives 你好世界. When the
        // parsed result is exactly the no-match text, it is shown as a toast instead of being
        // inserted.
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {

            //初次结果部分
            String result = parseSpeechResult(recognizerResult.getResultString());
            if(!result.equals("没有匹配结果")){
                reportContent = etReportContent.getText().toString() + result ;
                etReportContent.setText(reportContent);
            }else {
                Toast.makeText(CreateSceneOrReportVideoActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }

        // Does the same reset as onEndOfSpeech, then shows the SDK's error description as a toast.
        @Override
        public void onError(SpeechError speechError) {
            speechState = 0;
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            if (Util.isOnMainThread()) {
                Glide.with(CreateSceneOrReportVideoActivity.this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
            ToastUtil.showToast(speechError.getErrorDescription());
        }


        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * ButterKnife.bind must run before initComponents, because initViews writes to the bound views
     * at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_scene_or_report_video);
        ButterKnife.bind(this);
        initComponents();
    }

    /**
     * @Description:初始化组件
     */
    private void initComponents() {
        initViews();
        initLocation();
    }

    /**
     * @Description:初始化视图
     */
    private void initViews() {

        // The draft DAO is created before the Intent is read, because a draft may have to be
        // loaded right away.
        draftDao = new DraftDao(WZXCApplication.instance);
        Intent i = getIntent();
        if (i != null) {
            // Extras that are absent leave these fields null rather than at their empty defaults.
            // Later checks use TextUtils.isEmpty, which treats null and "" alike.
            sceneId = i.getStringExtra("sceneId");
            sceneTitle = i.getStringExtra("sceneTitle");
            videoPath = i.getStringExtra("videoPath");
            videoImgPath = i.getStringExtra("videoImagePath");
            fromDraft = i.getStringExtra("isFromDraft");
            draftId = i.getStringExtra("draftId");
            // When a stored draft is found, its values replace every extra read above, including
            // both video paths. When no draft is found, the Intent values stay in place.
            if (fromDraft.equals("true")) {
                DraftModel draft = draftDao.getDraft(draftId);
                if (draft != null) {
                    sceneId = draft.getSceneId();
                    sceneTitle = draft.getSceneTitle();
                    publishType = draft.getPublishType();
                    reportContent = draft.getInstro();
                    latitude = draft.getLatitude();
                    longitude = draft.getLongitude();
                    address = draft.getAddress();
                    fileType = draft.getFileType();
                    videoPath = draft.getVideo();
                    videoImgPath = draft.getVideoImg();
                    etReportContent.setText(reportContent);
                    tvLocation.setText(address);
                    // Moves the cursor to the end of the restored text so that typing continues
                    // after it.
                    etReportContent.setSelection(reportContent.length());
                }
            }
        }

        // Falls back to user id 0 when nobody is logged in. This id is sent with drafts and with
        // reports.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel != null) {
            this.userId = String.valueOf(loginModel.getId());
        } else {
            this.userId = "0";
        }

        // A video counts as attached only if a thumbnail can be made from its path. Success shows
        // the thumbnail with count 1, and failure hides the bottom panel and shows count 0. The
        // second argument to createVideoThumbnail is MINI_KIND.
        if (!TextUtils.isEmpty(videoPath)) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
            if (bitmap != null) {
                rlBottomShowLayout.setVisibility(View.VISIBLE);
                ivVideoShow.setImageBitmap(bitmap);
                tvVideoNum.setText("1");
                ivVideo.setImageResource(R.drawable.iv_picture_open_default);
            } else {
                rlBottomShowLayout.setVisibility(View.GONE);
                tvVideoNum.setText("0");
                ivVideo.setImageResource(R.drawable.iv_picture_open_select);
            }
        } else {
            tvVideoNum.setText("0");
            ivVideo.setImageResource(R.drawable.iv_picture_open_select);
        }

        // A non-empty sceneId means the report follows that scene, so the tag shows 跟 with the
        // scene title. Otherwise the tag shows 创建 and the placeholder title, which publishReport
        // treats as no title chosen.
        if (!TextUtils.isEmpty(sceneId)) {
            tvTag.setText("跟");
            tvSceneTitle.setText(sceneTitle);
        } else {
            tvTag.setText("创建");
            tvSceneTitle.setText(defaultSceneTitle);
        }
        // Applies the emoji filter together with the maxContentLength limit, the same 500 that the
        // counter shows.
        etReportContent.setFilters(EmojiFilter.getEmojiFilters(maxContentLength));
        // Touching the text box hides the bottom panel and resets both toolbar icons. Returning
        // false still lets the EditText handle the touch for focus and cursor.
        etReportContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlBottomShowLayout.setVisibility(View.GONE);
                ivVoice.setImageResource(R.drawable.iv_voice_default);
                ivVideo.setImageResource(R.drawable.iv_picture_open_default);
                return false;
            }
        });

        tvNumber.setText(contentLength + "/" + maxContentLength);
        // After every edit, tvNumber shows the current length over 500. If the new text is longer
        // than 500, the span from one character before the selection start to the selection end is
        // deleted, the text is set again and the cursor is placed at 500. For example, 501
        // characters with the cursor at the end become 500 characters.
        etReportContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Holds the text after the change. afterTextChanged reads it to test the length
                // limit.
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contentLength = editable.length();
                tvNumber.setText(contentLength + "/" + maxContentLength);
                selectionStart = etReportContent.getSelectionStart();
                selectionEnd = etReportContent.getSelectionEnd();
                if (temp.length() > maxContentLength) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    etReportContent.setText(editable);
                    etReportContent.setSelection(maxContentLength);
                }
            }
        });
        // Keeps the keyboard closed when the screen first opens.
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
    }


    /**
     * @Description: 初始化定位
     */
    private void initLocation() {
        // Asks for continuous high-accuracy fixes, which arrive in onLocationChanged. That method
        // stops the client after the first usable fix, and onDestroy stops and destroys the
        // client.
        locationModel = new LocationModel();
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Runs for every update until the client is stopped. tvLocation is set from address on every
     * call, even for a null or failed fix, so the label always shows the current address value.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // A fix is taken only while no place is held (from a draft, a pick or an earlier fix).
            if (aMapLocation.getErrorCode() == 0 && TextUtils.isEmpty(address)) {
                // A zero latitude or longitude is replaced by a fixed fallback value, and each
                // axis is checked on its own. An empty address text is replaced by a fixed
                // fallback name.
                if (aMapLocation.getLatitude() != 0) {
                    latitude = String.valueOf(aMapLocation.getLatitude());
                    locationModel.setLatitude(aMapLocation.getLatitude());
                } else {
                    latitude = "39.911949";
                    locationModel.setLatitude(Double.parseDouble(latitude));
                }
                if (aMapLocation.getLongitude() != 0) {
                    longitude = String.valueOf(aMapLocation.getLongitude());
                    locationModel.setLongitude(aMapLocation.getLongitude());
                } else {
                    longitude = "116.411539";
                    locationModel.setLongitude(Double.parseDouble(longitude));
                }
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    locationModel.setAddress(aMapLocation.getAddress());
                } else {
                    locationModel.setAddress("北京王府井");
                }
                locationModel.setCountry(aMapLocation.getCountry());/***获取国家*/
                locationModel.setProvince(aMapLocation.getProvince());/***获取省份*/
                locationModel.setCity(aMapLocation.getCity());/***获取城市*/
                locationModel.setDistrict(aMapLocation.getDistrict());/***获取城区*/
                locationModel.setStreet(aMapLocation.getStreet());/***获取街道信息*/
                locationModel.setStreetNum(aMapLocation.getStreetNum());/***获取街道门牌号信息*/
                locationModel.setCityCode(aMapLocation.getCityCode());/***获取城市编码*/
                locationModel.setAdCode(aMapLocation.getAdCode());/***获取地区编码*/
                // Stores the fix for the whole app. publishReport reads it back when latitude or
                // longitude is still empty.
                WZXCApplication.instance.setLocationModel(locationModel);
                // Fills the empty address: the city (or the province when city is empty), a dash,
                // then street plus street number, or the district when there is no street.
                // Example: city 北京市, no street, district 房山区 gives 北京市-房山区.
                if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                    address = address + aMapLocation.getCity() + "-";
                } else {
                    address = address + aMapLocation.getProvince() + "-";
                }
                if (!TextUtils.isEmpty(aMapLocation.getStreet())) {
                    address = address + aMapLocation.getStreet();
                    if (!TextUtils.isEmpty(aMapLocation.getStreetNum())) {
                        address = address + aMapLocation.getStreetNum();
                    }
                } else {
                    if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                        address = address + aMapLocation.getDistrict();
                    }
                }
                // Stopping here ends the updates once address has been filled in.
                locationClient.stopLocation();
            }
        }
        tvLocation.setText(address);
    }




    /**
     * 关闭
     */
    @OnClick(R.id.ivClose)
    void close() {
        // Leaves at once only when there is nothing to keep: the title is still the placeholder,
        // the text box is empty and there is no thumbnail path. In every other case it asks
        // whether to save a draft. The back button also comes here through onBackPressed.
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        if (tvSceneTitle.getText().toString().equals("点击选择现场标题") && TextUtils.isEmpty(etReportContent.getText()) && TextUtils.isEmpty(videoImgPath)) {
            finish();
        } else {
            draftDialog = new Dialog(CreateSceneOrReportVideoActivity.this, R.style.dialog2);
            draftDialog.setContentView(R.layout.dialog_draft);
            TextView cancel = (TextView) draftDialog.findViewById(R.id.tvCancel);
            TextView ok = (TextView) draftDialog.findViewById(R.id.tvOk);
            Window draftDialogWindow = draftDialog.getWindow();
            draftDialogWindow.setGravity(Gravity.CENTER);
            draftDialogWindow.setWindowAnimations(R.style.dialog_animation2);
            draftDialog.setCancelable(true);
            draftDialog.setCanceledOnTouchOutside(true);
            // Cancel throws the work away and leaves without saving.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    draftDialog.dismiss();
                    finish();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft takes the current fields plus the trimmed text taken from the box
                    // itself, so text typed since any publish attempt is included.
                    draft = new DraftModel();
                    draft.setSceneId(sceneId);
                    draft.setUserId(userId);
                    draft.setPublishType(publishType);
                    draft.setSceneTitle(sceneTitle);
                    draft.setInstro(etReportContent.getText().toString().trim());
                    draft.setLatitude(latitude);
                    draft.setLongitude(longitude);
                    draft.setAddress(address);
                    draft.setFileType(fileType);
                    draft.setVideo(videoPath);
                    draft.setVideoImg(videoImgPath);
                    // Editing a loaded draft updates that row by its id and returns RESULT_OK to
                    // the caller. A new draft is inserted and no result is set. Both writes run on
                    // a new background thread, and finish() does not wait for them.
                    if (fromDraft.equals("true")) {
                        draft.setId(draftId);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (draftDao == null) {
                                    draftDao = new DraftDao(WZXCApplication.instance);
                                }
                                draftDao.updateDraft(draft);
                            }
                        }).start();
                        setResult(Activity.RESULT_OK, getIntent());
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (draftDao == null) {
                                    draftDao = new DraftDao(WZXCApplication.instance);
                                }
                                draftDao.insertDraft(draft);
                            }
                        }).start();
                    }
                    draftDialog.dismiss();
                    finish();
                }
            });
            draftDialog.show();
        }
    }

    /**
     * 跳转到场景相关界面
     */
    @OnClick(R.id.llSceneTitleLayout)
    void skipFollOrCreateSceneActivity() {
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        // The scene picker opens only while no scene is set, meaning sceneId is empty or "0". A
        // report that already follows a scene cannot change it here. The choice comes back under
        // request code 400.
        if (TextUtils.isEmpty(sceneId) || sceneId.equals("0")) {
            Intent intent = new Intent(this, FollowOrCreateSceneActivity.class);
            startActivityForResult(intent, 400);
            transitionForward();
        }
    }

    /**
     * 跳转到地址搜索页面
     */
    @OnClick(R.id.llAddressLayout)
    void skipPoiSeachActivity() {
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        Intent poiIntent = new Intent(this, PoiSearchActivity.class);
        // Request code 101 sends the picked place to onActivityResult.
        startActivityForResult(poiIntent, 101);
    }

    /**
     * 发布报道
     */
    @OnClick(R.id.tvCommit)
    void publishReport() {
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        // Publishing requires a non-empty tag and a title that is not the placeholder, and then
        // trimmed text that is not empty. Each failed check shows a toast and publishes nothing.
        if (TextUtils.isEmpty(tvTag.getText().toString()) && TextUtils.isEmpty(tvSceneTitle.getText().toString())) {
            ToastUtil.showToast("请先选择现场标题～!");
        } else {
            if (TextUtils.isEmpty(tvTag.getText().toString()) || TextUtils.isEmpty(tvSceneTitle.getText().toString()) || tvSceneTitle.getText().toString().equals(defaultSceneTitle)) {
                ToastUtil.showToast("请先选择现场标题～!");
            } else {
                reportContent = etReportContent.getText().toString().trim();
                if (TextUtils.isEmpty(reportContent)) {
                    ToastUtil.showToast("报道内容不能为空～!");
                } else {
                    // publishType is worked out again from sceneId on every publish, 1 for a new
                    // scene and 2 for following one. Any value loaded from a draft is overwritten.
                    if (TextUtils.isEmpty(sceneId)) {
                        publishType = "1";
                    } else {
                        publishType = "2";
                    }
                    // Empty coordinates are filled from the fix stored app-wide by
                    // onLocationChanged.
                    LocationModel locationModel = WZXCApplication.instance.getLocationModel();
                    if (TextUtils.isEmpty(latitude)) {
                        latitude = String.valueOf(locationModel.getLatitude());
                    }
                    if (TextUtils.isEmpty(longitude)) {
                        longitude = String.valueOf(locationModel.getLongitude());
                    }
                    // fileType is 2 only when both the video path and the thumbnail path are set.
                    // Type 2 goes through the OSS upload chain, and type 3 publishes the text
                    // alone.
                    if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoImgPath)) {
                        fileType = "3";
                    } else {
                        fileType = "2";
                    }

                    if (fileType.equals("2")) {
                        fetchOssAndUploadVideo();
                    } else {
                        submitReport();
                    }
                }
            }
        }
    }

    /**
     * 显示发送文字
     */
    @OnClick(R.id.ivVoice)
    void showVoice() {
        // Switches the bottom panel to speech mode. speechState is set back to 0, so the next tap
        // on ivSpeek starts listening.
        speechState = 0;
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        ivVoice.setImageResource(R.drawable.iv_voice_select);
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        rlBottomShowLayout.setVisibility(View.VISIBLE);
        rlVideoLayout.setVisibility(View.GONE);
        llSpeekLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 语音转换
     */
    @OnClick(R.id.ivSpeek)
    void speek() {
        // Works as a toggle. In state 0 it shows the animated icon, creates a recognizer set for
        // Mandarin Chinese dictation and starts listening. In state 1 it stops the current
        // recognizer and restores the idle icon. A new recognizer is created on every start.
        if (speechState == 0) {
            tvSpeekTip.setText("点击结束");
            speechState = 1;
            ivVoice.setImageResource(R.drawable.iv_voice_select);
            ivVideo.setImageResource(R.drawable.iv_picture_open_default);
            if (Util.isOnMainThread()) {
                Glide.with(this).load(Integer.valueOf(R.drawable.iv_speek_default)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivSpeek);
            }
            speechRecognizer = SpeechRecognizer.createRecognizer(CreateSceneOrReportVideoActivity.this, null);
            speechRecognizer.setParameter("domain", "iat");
            speechRecognizer.setParameter("language", "zh_cn");
            speechRecognizer.setParameter("accent", "mandarin ");
            //开始语音识别
            speechRecognizer.startListening(speechListener);

        } else {
            speechRecognizer.stopListening();
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            speechState = 0;
            if (Util.isOnMainThread()) {
                Glide.with(CreateSceneOrReportVideoActivity.this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
        }
    }

    /**
     * Joins the w text of every cw item in every ws entry, in order. For example,
     * {"ws":[{"cw":[{"w":"你好"}]},{"cw":[{"w":"世界"}]}]} gives 你好世界. A w that contains nomatch ends
     * the loop and returns the text gathered so far followed by the no-match text. Malformed JSON
     * appends the no-match text in the same way.
     */
    public String parseSpeechResult(String json){
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for(int j = 0 ; j < items.length() ; j++){
                    JSONObject obj = items.getJSONObject(j);
                    if(obj.getString("w").contains("nomatch")){
                        ret = ret.append("没有匹配结果");
                        return ret.toString();
                    }
                    ret = ret.append(obj.getString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.append("没有匹配结果");
        }
        return ret.toString();
    }


    //----------------------------------------------------------------下面为视频----------------------------------------------------------------------------------------------------------------

    /**
     * 显示视频
     */
    @OnClick(R.id.llVideoLayout)
    void showVideo() {
        // Switches the bottom panel to video mode, showing rlVideoLayout and hiding the speech
        // panel.
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_select);
        rlBottomShowLayout.setVisibility(View.VISIBLE);
        rlVideoLayout.setVisibility(View.VISIBLE);
        llSpeekLayout.setVisibility(View.GONE);
    }

    /**
     * 添加视频
     */
    @OnClick(R.id.ivVideoShow)
    void addVideo() {
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_select);
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        // The text of tvVideoNum is the only record of whether a video is attached here. The
        // picker opens only when it reads 0.
        if (tvVideoNum.getText().equals("0")) {
            openVideoPicker();
        }

    }

    /**
     * 删除视频
     */
    @OnClick(R.id.ivDelete)
    void deleteVideo() {
        // Clears both paths, so publishReport picks fileType 3 and close no longer counts a video
        // as content. The count, the icons and the thumbnail slot are reset to their empty state.
        ivVoice.setImageResource(R.drawable.iv_voice_default);
        ivVideo.setImageResource(R.drawable.iv_picture_open_select);
        videoPath = "";
        videoImgPath = "";
        tvVideoNum.setText("0");
        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
        ivVideoShow.setImageResource(R.drawable.iv_add_picture);
        ivPlayer.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * 开启视频选择器
     */
    private void openVideoPicker() {
        // Lets any app that answers GET_CONTENT for video types supply a file. The result comes
        // back under request code 40000.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, 40000);

    }

    /**
     * Routes each result by request code: 400 is the scene, 101 is the place and 40000 is the
     * video. resultCode is never checked, so a non-null data is the only signal that a choice was
     * made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        //筛选场景
        if (requestCode == 400) {
            if (data != null) {
                // An empty sceneId from the scene screen means a new scene is being created, so
                // the tag shows 创建.
                sceneId = data.getExtras().getString("sceneId");
                sceneTitle = data.getExtras().getString("title");
                if (TextUtils.isEmpty(sceneId)) {
                    tvTag.setText("创建");
                } else {
                    tvTag.setText("跟");
                }
                tvSceneTitle.setText(sceneTitle);
            }
        } else if (requestCode == 101) {
            //地址
            if (data != null) {
                // An empty place title means the location is hidden: the coordinates are cleared
                // and the label shows 不显示位置. Otherwise the returned lat and lng replace the
                // coordinates only when they are present, and the old values stay when they are
                // missing.
                address = data.getExtras().getString("poiTitle");
                // The picked place is final, so no later fix replaces it.
                locationClient.stopLocation();
                if (TextUtils.isEmpty(address)) {
                    latitude = "";
                    longitude = "";
                    tvLocation.setText("不显示位置");
                } else {
                    if (!TextUtils.isEmpty(data.getExtras().getString("lat"))) {
                        latitude = data.getExtras().getString("lat");
                    }
                    if (!TextUtils.isEmpty(data.getExtras().getString("lng"))) {
                        longitude = data.getExtras().getString("lng");
                    }
                    tvLocation.setText(address);
                }
            }
        } else if (requestCode == 40000) {
            //选择视频
            if (data != null) {
                // Resolves the content Uri to a file path. When a thumbnail can be made, it is
                // saved under AppStoragePaths.videoDir, and that saved path is what gets uploaded
                // and stored in drafts.
                videoPath = UriPathUtils.getPath(this,data.getData());
                if (!TextUtils.isEmpty(videoPath)) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                    if (bitmap != null) {
                        videoImgPath = BitmapSaver.saveBitmap(bitmap, AppStoragePaths.videoDir, "recoder.jpg");
                        rlBottomShowLayout.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.VISIBLE);
                        ivPlayer.setVisibility(View.VISIBLE);
                        ivVideoShow.setImageBitmap(bitmap);
                        tvVideoNum.setText("1");
                        ivVideo.setImageResource(R.drawable.iv_picture_open_default);
                    }
                }
            }
        }
    }


    /**
     * Resumes the Glide requests that onPause paused, on the application context, and keeps the
     * keyboard hidden when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard(CreateSceneOrReportVideoActivity.this, etReportContent);
        if (Util.isOnMainThread()) {
            Glide.with(WZXCApplication.instance.getApplicationContext()).resumeRequests();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.isOnMainThread()) {
            Glide.with(WZXCApplication.instance.getApplicationContext()).pauseRequests();
        }
    }

    /**
     * Stops location and releases the client so that no more fixes reach this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    /**
     * Back goes through close, so the draft prompt appears instead of the screen closing at once.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * 发布前优先获取oss 密钥
     */
    private void fetchOssAndUploadVideo() {
        // Proceeds only when WZXCApplication.instance.isNetworkConnected() is true; otherwise only the
        // network toast is shown.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The loading dialog stays up through the whole chain until a failure branch or the
            // final publish callback dismisses it.
            showLoadingDialogWithMessage(false,"发布报道中...");
            WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
                @Override
                public void onSuccess(OssInfoRes ossInfoRes) {
                    if (ossInfoRes != null) {
                        if (ossInfoRes.getCode().equals("1")) {
                            // The key pair and the bucket both come from the getOssInfo response.
                            // The client is built for this upload only.
                            OSSPlainTextAKSKCredentialProvider credentialProvider =
                                    new OSSPlainTextAKSKCredentialProvider(ossInfoRes.getKeyId(), ossInfoRes.getKeySecret());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            OSS oss = new OSSClient(getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
                            //检测上传文件大小
                            Double size = Double.valueOf(FileSizeUtil.getFileSize(videoPath, 3));
                            if (size > 10) {
                                //超过阈值 断点续传
                                uploadVideoResumable(oss, ossInfoRes.getBucket());
                            } else {
                                //否则 简单上传
                                uploadVideoSimple(oss, ossInfoRes.getBucket());
                            }
                        } else {
                            dismissLoading();
                            ToastUtil.showToast(ossInfoRes.getMessage());
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String s) {
                    ToastUtil.showToast(s);
                    dismissLoading();
                }
            }, "200211");
        } else {
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }

    /**
     * 直接上传报道
     */
    private void submitReport() {
        // Text-only publish: the four trailing file arguments are empty strings. When
        // isNetworkConnected() is false nothing is shown.
        if (WZXCApplication.instance.isNetworkConnected()) {
            showLoadingDialogWithMessage(false,"发布报道中...");
            WebServiceApi.publishReport(new ResponseListener<PublishReportRes>() {
                @Override
                public void onSuccess(PublishReportRes publishReportRes) {
                    if (publishReportRes != null) {
                        // On a success code, a report that came from a draft deletes that draft
                        // and returns RESULT_OK before the screen finishes. Any other code shows
                        // the server message and keeps the screen open.
                        if (publishReportRes.getCode().equals("1")) {
                            if (fromDraft.equals("true")) {
                                draftDao.deleteDraft(draftId);
                                setResult(Activity.RESULT_OK, getIntent());
                            }
                            dismissLoading();
                            finish();
                            ToastUtil.showToast("发布成功,等待审核～!");

                        } else {
                            ToastUtil.showToast(publishReportRes.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                    dismissLoading();
                }

                @Override
                public void onError(String s) {
                    dismissLoading();
                    ToastUtil.showToast(s);
                }
            }, publishType, sceneId, userId, sceneTitle, reportContent, latitude, longitude, address, fileType, "", "", "", "", "");
        }
    }

    /**
     * @Description:断点续传上传视频
     */
    private void uploadVideoResumable(OSS oss, String bucket) {
        // The ossDir folder is passed as the resumable upload's record directory, so it is created
        // first if it does not exist.
        String uploadFilePath = AppStoragePaths.ossDir;
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Keeps the extension including the dot, so /sd/clip.mp4 gives .mp4, and adds it to the
        // object key.
        String fileName = videoPath.substring(videoPath.lastIndexOf("."));
        // Once remoteVideoKey is set it is reused, so another resumable attempt from this screen
        // targets the same object key. uploadVideoSimple always makes a new key.
        if (TextUtils.isEmpty(remoteVideoKey)) {
            //随机生成文件名
            remoteVideoKey = "sceneVideo/" + TimeFormatter.getInstance().buildUniqueFileName() + fileName;
        }
        ResumableUploadRequest request = new ResumableUploadRequest(bucket, remoteVideoKey, videoPath, uploadFilePath);

        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest resumableUploadRequest, long l, long l1) {
            }
        });
        oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest resumableUploadRequest, ResumableUploadResult resumableUploadResult) {
                // A successful video upload moves on to the thumbnail upload, and the loading
                // dialog stays up.
                uploadImageAndPublish();
            }

            @Override
            public void onFailure(ResumableUploadRequest resumableUploadRequest, ClientException e, ServiceException e1) {
                dismissLoading();
                // This callback runs on an SDK thread; ToastUtil shows the toast on the main thread.
                ToastUtil.showToast("发布失败");
            }
        });
    }

    /**
     * @Description:简单上传视频
     */
    private void uploadVideoSimple(OSS oss, String bucket) {
        // A new unique key under sceneVideo/ is made on every call and keeps the video's
        // extension.
        String fileName = videoPath.substring(videoPath.lastIndexOf("."));
        //随机生成文件名
        remoteVideoKey = "sceneVideo/" + TimeFormatter.getInstance().buildUniqueFileName() + fileName;
        PutObjectRequest request = new PutObjectRequest(bucket, remoteVideoKey, videoPath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
            }
        });
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                uploadImageAndPublish();
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                dismissLoading();
                ToastUtil.showToast("发布失败");
            }
        });
    }

    /**
     * @Description:上传图片并且发布
     */
    private void uploadImageAndPublish() {
        // Fetches credentials again, uploads the thumbnail under sceneImage/, then posts the
        // report with both keys and asks the server to transcode the video key.
        WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
            @Override
            public void onSuccess(OssInfoRes ossInfoRes) {
                if (ossInfoRes != null) {
                    if (ossInfoRes.getCode().equals("1")) {
                        OSSPlainTextAKSKCredentialProvider credentialProvider =
                                new OSSPlainTextAKSKCredentialProvider(ossInfoRes.getKeyId(), ossInfoRes.getKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                        OSS oss = new OSSClient(getApplicationContext(), ServiceConfig.rewriteUrl("https://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

                        // Takes the extension from the saved thumbnail path in the same way as for
                        // the video, for example .jpg.
                        String fileName = videoImgPath.substring(videoImgPath.lastIndexOf("."));
                        //随机生成文件名
                        remoteImageKey = "sceneImage/" + TimeFormatter.getInstance().buildUniqueFileName() + fileName;
                        PutObjectRequest request = new PutObjectRequest(ossInfoRes.getBucket(), remoteImageKey, videoImgPath);
                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
                            }
                        });
                        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                // The dialog is dismissed before the publish request is sent, so
                                // that request runs without a loading indicator.
                                dismissLoading();
                                // The last two arguments carry the uploaded video key and image
                                // key, and fileType is 2 on this path. On success the draft is
                                // handled the same way as in submitReport.
                                WebServiceApi.publishReport(new ResponseListener<PublishReportRes>() {
                                    @Override
                                    public void onSuccess(PublishReportRes publishReportRes) {
                                        dismissLoading();
                                        if (publishReportRes != null) {
                                            if (publishReportRes.getCode().equals("1")) {
                                                if (fromDraft.equals("true")) {
                                                    draftDao.deleteDraft(draftId);
                                                    setResult(Activity.RESULT_OK, getIntent());
                                                }
                                                finish();
                                                ToastUtil.showToast("发布成功,等待审核～!");
                                            } else {
                                                ToastUtil.showToast(publishReportRes.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showToast("程序开一个小差～!");
                                        }
                                    }

                                    @Override
                                    public void onError(String s) {
                                        dismissLoading();
                                        ToastUtil.showToast(s);
                                    }
                                }, publishType, sceneId, userId, sceneTitle, reportContent, latitude, longitude, address, fileType, "", "", "", remoteVideoKey, remoteImageKey);
                                // The transcode request is sent straight after publish without
                                // waiting for its reply. Its outcome is only logged and never
                                // shown to the user.
                                WebServiceApi.transCode(new ResponseListener<TransCodeRes>() {
                                    @Override
                                    public void onSuccess(TransCodeRes transCodeRes) {
                                        if (transCodeRes != null) {
                                            if (transCodeRes.getCode().equals("1")) {
                                                LogUtil.logDebug("视频转码成功");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String s) {
                                        LogUtil.logDebug(s);
                                    }
                                },remoteVideoKey);
                            }

                            @Override
                            public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                dismissLoading();
                                ToastUtil.showToast("发布失败");
                            }
                        });
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(ossInfoRes.getMessage());
                    }
                } else {
                    dismissLoading();
                    ToastUtil.showToast("程序开一个小差～!");
                }

            }

            @Override
            public void onError(String s) {
                dismissLoading();
                ToastUtil.showToast(s);
            }
        }, "200201");
    }

}
