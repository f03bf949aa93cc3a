/*
 * Lets a user write a text report, with pictures, a place and dictated text, either for a new
 * scene (empty sceneId, tag "创建") or for an existing one (tag "跟"). onCreate binds the views and
 * fills state from the intent or a saved draft. It then starts a location request whose callback
 * fills coordinates and address unless a place is already held. The scene picker (request 400),
 * place search (101) and photo picker report back through onActivityResult. publishReport
 * validates, then either publishes at once or uploads each picture to OSS in turn and publishes
 * the collected keys; close and back offer to save the work as a draft.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.hot.adapter.CreateSceneOrReportActivityAdapter2;
import net.dravator.xwxc.activity.main.my.activity.PoiSearchActivity;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.FileSizeUtil;
import net.dravator.xwxc.activity.util.ImageCompressor;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.time.TimeFormatter;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.OssInfoRes;
import net.dravator.xwxc.activity.webservice.response.PublishReportRes;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 创建现场 || 跟随现场
 */
public class CreateSceneOrReportActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the view binder, which writes these
     * package-private fields directly; they are null until then.
     */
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

    @BindView(R.id.ivPic)
    ImageView ivPic;

    @BindView(R.id.tvPicNum)
    TextView tvPicNum;

    @BindView(R.id.ivVoice)
    ImageView ivVoice;

    @BindView(R.id.rlImageSelectLayout)
    RelativeLayout rlImageSelectLayout;

    @BindView(R.id.gvImageSelect)
    GridView gvImageSelect;

    @BindView(R.id.llSpeekLayout)
    LinearLayout llSpeekLayout;

    @BindView(R.id.tvSpeekTip)
    TextView tvSpeekTip;

    @BindView(R.id.ivSpeek)
    ImageView ivSpeek;

    /**
     * Grid adapter for the picked photos; its PhotoChangeListener, set in initData, pushes the
     * edited list back into imagePaths.
     */
    CreateSceneOrReportActivityAdapter2 adapter;

    /**
     * Null when AppPrefs holds no login, in which case userId stays "0".
     */
    private LoginModel loginModel = null;

    /**
     * Empty means a new scene is created, and any other value means the report follows that scene.
     * It decides publishType in publishReport. With "0" also treated as none, it decides whether
     * the title picker opens.
     */
    private String sceneId = "";

    private String userId = "0";
    /**
     * Set only in publishReport: "1" for a new scene, "2" for following one. A draft saved before
     * any publish attempt stores "".
     */
    private String publishType = "";
    private String sceneTitle = "";
    private String reportContent = "";
    /**
     * Coordinates are kept as strings and sent unchanged; an empty string means none, which
     * publishReport replaces with locationModel's values.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Once non-empty, later location fixes leave it alone, so an address from a draft or a picked
     * place is not overwritten by a fix.
     */
    private String address = "";
    /**
     * "1" when pictures are attached, "3" when none; publishReport uses it to choose between
     * uploadImages and submitReportWithoutImages.
     */
    private String fileType = "1";
    /**
     * image1..image3 hold local paths and are used only when saving a draft; the imageNKey fields
     * hold the uploaded object keys sent with the report.
     */
    private String image1 = "";
    private String image1Key;
    private String image2 = "";
    private String image2Key;
    private String image3 = "";
    private String image3Key;

    /**
     * Compared with the literal "true". When it matches, draftId names the draft that a save
     * updates and a successful publish deletes.
     */
    private String isFromDraft = "false";
    private String draftId = "";

    /**
     * Placeholder title; while tvSceneTitle shows it, no scene has been chosen and publishReport
     * refuses to publish.
     */
    private String defaultSceneTitle = "点击选择现场标题";

    private AMapLocationClient locationClient;

    private AMapLocationClientOption locationOption;

    private LocationModel locationModel;

    /**
     * Ordered local file paths of the attached pictures; the switches that read it handle at most
     * three.
     */
    private ArrayList<String> imagePaths;

    private final int maxTextLength = 500;
    /**
     * Current character count, shown as "textLength/500" in tvNumber.
     */
    private int textLength = 0;

    private Dialog dialog;

    private SpeechRecognizer speechRecognizer;

    /**
     * 0 while idle, 1 while the recognizer is listening. speek toggles it, and the listener's
     * end-of-speech and error callbacks reset it to 0.
     */
    private int speechState = 0;

    private DraftDao draftDao;

    /**
     * Object keys in upload order, each appended before its put starts; cleared at the start of
     * every upload attempt.
     */
    private List<String> uploadedImageKeys;

    /**
     * Built in the save-draft dialog and handed to a background thread for the database write.
     */
    private DraftModel draft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_scene_or_report);
        // Views must be bound before init, because initData writes to them immediately.
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // initData runs first so an address restored from a draft is already set when the first
        // location callback checks it.
        initData();
        initLocation();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The id from the stored login becomes userId as text; with no login it stays "0".
        loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        userId = loginModel != null ? String.valueOf(loginModel.getId()) : "0";

        imagePaths = new ArrayList<>();
        uploadedImageKeys = new ArrayList<>();

        adapter = new CreateSceneOrReportActivityAdapter2();
        gvImageSelect.setAdapter(adapter);

        // Extras replace the field defaults: sceneId and sceneTitle are read for following a
        // scene, and isFromDraft and draftId for reopening a draft.
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getStringExtra("sceneId");
            sceneTitle = intent.getStringExtra("sceneTitle");
            isFromDraft = intent.getStringExtra("isFromDraft");
            draftId = intent.getStringExtra("draftId");
        }


        // A draft overrides the intent's scene and restores text, place, coordinates and pictures.
        // If getDraft finds nothing, the screen keeps the layout's defaults.
        if (isFromDraft.equals("true")) {

            if (draftDao == null)
                draftDao = new DraftDao(WZXCApplication.instance);

            DraftModel model = draftDao.getDraft(draftId);

            if (model != null) {
                sceneId = model.getSceneId();
                sceneTitle = model.getSceneTitle();

                if (TextUtils.isEmpty(sceneId))
                    tvTag.setText("创建");
                else
                    tvTag.setText("跟");

                tvSceneTitle.setText(sceneTitle);
                etReportContent.setText(model.getInstro());
                address = model.getAddress();
                tvLocation.setText(address);
                latitude = model.getLatitude();
                longitude = model.getLongitude();
                // Each non-empty slot overwrites tvPicNum, so it ends at the number of the last
                // filled slot; with image1 and image2 set it shows "2".
                if (TextUtils.isEmpty(model.getImage1()))
                    tvPicNum.setText("0");

                if (!TextUtils.isEmpty(model.getImage1())) {
                    imagePaths.add(model.getImage1());
                    tvPicNum.setText("1");
                }

                if (!TextUtils.isEmpty(model.getImage2())) {
                    imagePaths.add(model.getImage2());
                    tvPicNum.setText("2");
                }

                if (!TextUtils.isEmpty(model.getImage3())) {
                    imagePaths.add(model.getImage3());
                    tvPicNum.setText("3");
                }

                // Puts the cursor after the restored text.
                etReportContent.setSelection(model.getInstro().length());

                adapter.setPhotos(imagePaths);
            }

        } else {

            if (!TextUtils.isEmpty(sceneId)) {
                tvTag.setText("跟");
                tvSceneTitle.setText(sceneTitle);
            } else {
                tvTag.setText("创建");
                tvSceneTitle.setText(defaultSceneTitle);
            }
        }

        // A restored picture list opens the picture panel at once, with the voice area hidden;
        // otherwise the whole panel starts hidden.
        if (imagePaths.size() > 0) {
            rlImageSelectLayout.setVisibility(View.VISIBLE);
            gvImageSelect.setVisibility(View.VISIBLE);
            llSpeekLayout.setVisibility(View.GONE);
        } else
            rlImageSelectLayout.setVisibility(View.GONE);


        adapter.setPhotoChangeListener(new CreateSceneOrReportActivityAdapter2.PhotoChangeListener() {
            @Override
            public void onPhotosChanged(ArrayList<String> paths) {
                // Adopts the adapter's list, so removing a picture in the grid also removes it
                // from what publishReport uploads and what a draft saves.
                imagePaths = paths;

                int size = imagePaths.size();
                tvPicNum.setText(String.valueOf(size));
            }
        });

        // Input filters from EmojiFilter, built for the 500-character limit, apply to every edit
        // before the watcher below sees it.
        etReportContent.setFilters(EmojiFilter.getEmojiFilters(maxTextLength));

        // Any touch on the text field collapses the picture/voice panel and resets both icons.
        // Returning false leaves the touch to the EditText, so focus and cursor still work.
        etReportContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlImageSelectLayout.setVisibility(View.GONE);
                ivPic.setImageResource(R.drawable.iv_picture_open_default);
                ivVoice.setImageResource(R.drawable.iv_voice_default);
                return false;
            }
        });

        tvNumber.setText(textLength + "/" + maxTextLength);
        etReportContent.addTextChangedListener(new TextWatcher() {

            // Holds the latest text from onTextChanged for the length check in afterTextChanged.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {

                textLength = s.length();

                tvNumber.setText(textLength + "/" + maxTextLength);

                selectionStart = etReportContent.getSelectionStart();
                selectionEnd = etReportContent.getSelectionEnd();

                // Over the limit, the character just before the cursor is deleted together with
                // any selection, and the cursor moves to 500. Typing one character at position 501
                // therefore removes it again.
                if (temp.length() > maxTextLength) {

                    s.delete(selectionStart - 1, selectionEnd);
                    etReportContent.setText(s);
                    etReportContent.setSelection(maxTextLength);
                }
            }

        });

        // Keeps the soft keyboard closed when the screen opens.
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);
    }

    /**
     * 获取定位信息
     */
    private void initLocation() {
        // Starts a high-accuracy location request with this activity as listener. It is stopped by
        // the first successful fix, by a picked place, or in onDestroy.
        locationModel = new LocationModel();
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 updates the location, and only while no place is held (from
        // a draft, a pick or an earlier fix). A 0.0 latitude or longitude is replaced by a fixed
        // fallback value.
        if (amapLocation != null && amapLocation.getErrorCode() == 0 && TextUtils.isEmpty(address)) {
            if (amapLocation.getLatitude() != 0.0) {
                latitude = String.valueOf(amapLocation.getLatitude());
                locationModel.setLatitude(amapLocation.getLatitude());
            } else {
                latitude = "39.911949";
                locationModel.setLatitude(Double.parseDouble("39.911949"));
            }

            if (amapLocation.getLongitude() != 0.0) {
                longitude = String.valueOf(amapLocation.getLongitude());
                locationModel.setLongitude(amapLocation.getLongitude());
            } else {
                longitude = "116.411539";
                locationModel.setLongitude(Double.parseDouble("116.411539"));
            }

            // The model gets a fixed fallback address when the fix has none; this does not change
            // the address field built below.
            if (!TextUtils.isEmpty(amapLocation.getAddress()))
                locationModel.setAddress(amapLocation.getAddress());
            else
                locationModel.setAddress("北京王府井");

            // The remaining components are copied as the fix gives them, null or empty included.
            locationModel.setCountry(amapLocation.getCountry());
            locationModel.setProvince(amapLocation.getProvince());
            locationModel.setCity(amapLocation.getCity());
            locationModel.setDistrict(amapLocation.getDistrict());
            locationModel.setStreet(amapLocation.getStreet());
            locationModel.setStreetNum(amapLocation.getStreetNum());
            locationModel.setCityCode(amapLocation.getCityCode());
            locationModel.setAdCode(amapLocation.getAdCode());

            // Publishes the filled model on the application instance.
            WZXCApplication.instance.setLocationModel(locationModel);

            // Address is built from the city (or the province if there is no city), then "-", then
            // street and number, or else the district. For example,
            // "CityA" with "StreetB" and "12" gives "CityA-StreetB12".
            if (!TextUtils.isEmpty(amapLocation.getCity()))
                address = address + amapLocation.getCity() + "-";
            else
                address = address + amapLocation.getProvince() + "-";

            if (!TextUtils.isEmpty(amapLocation.getStreet())) {
                address = address + amapLocation.getStreet();

                if (!TextUtils.isEmpty(amapLocation.getStreetNum()))
                    address = address + amapLocation.getStreetNum();

            } else if (!TextUtils.isEmpty(amapLocation.getDistrict()))
                address = address + amapLocation.getDistrict();

            // Location updates stop after the first successful fix or a picked place. Failed fixes
            // leave the client running until the screen is destroyed.
            locationClient.stopLocation();
        }

        // Runs on every callback, failures included, so the label always shows whatever address
        // currently holds.
        tvLocation.setText(address);
    }

    /**
     * Opens the scene picker only when no scene is set, with "0" counting as none, so a scene
     * given by the intent cannot be changed here. The choice returns through onActivityResult with
     * request code 400.
     */
    @OnClick(R.id.llSceneTitleLayout)
    void skipFollOrCreateSceneActivity() {
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);
        ivPic.setImageResource(R.drawable.iv_picture_open_default);
        ivVoice.setImageResource(R.drawable.iv_voice_default);

        if (TextUtils.isEmpty(sceneId) || sceneId.equals("0")) {
            Intent intent = new Intent(this, FollowOrCreateSceneActivity.class);
            startActivityForResult(intent, 400);
            transitionForward();
        }
    }

    @OnClick(R.id.tvCommit)
    void publishReport() {
        ivPic.setImageResource(R.drawable.iv_picture_open_default);
        ivVoice.setImageResource(R.drawable.iv_voice_default);

        // Publishing needs a scene: an empty tag, an empty title or the placeholder title stops
        // here with a toast.
        if (TextUtils.isEmpty(tvTag.getText().toString()) || TextUtils.isEmpty(tvSceneTitle.getText().toString()) || tvSceneTitle.getText().toString().equals(defaultSceneTitle)) {
            ToastUtil.showToast("请先选择现场标题～!");
            return;
        }

        // Content is trimmed, so text made only of spaces counts as empty.
        reportContent = etReportContent.getText().toString().trim();

        if (TextUtils.isEmpty(reportContent)) {
            ToastUtil.showToast("报道内容不能为空～!");
            return;
        }

        if (TextUtils.isEmpty(sceneId))
            publishType = "1";
        else
            publishType = "2";

        // Only fileType from this switch affects the request; image1..image3 are not sent, and the
        // upload reads its paths from imagePaths.
        switch (imagePaths.size()) {
            case 0:
                fileType = "3";
                break;

            case 1:
                fileType = "1";
                image1 = imagePaths.get(0);
                break;

            case 2:
                fileType = "1";
                image1 = imagePaths.get(0);
                image2 = imagePaths.get(1);
                break;
            case 3:
                fileType = "1";
                image1 = imagePaths.get(0);
                image2 = imagePaths.get(1);
                image3 = imagePaths.get(2);
                break;
        }

        // Clearing the place in the search screen empties the coordinates, so these lines refill
        // them from locationModel while address stays empty.
        if (TextUtils.isEmpty(latitude))
            latitude = String.valueOf(locationModel.getLatitude());

        if (TextUtils.isEmpty(longitude))
            longitude = String.valueOf(locationModel.getLongitude());

        if (fileType.equals("1")) {
            uploadImages(new ArrayList<>(imagePaths));
        } else {
            submitReportWithoutImages();
        }
    }

    /**
     * 跳转到搜索位置页面
     */
    @OnClick(R.id.llAddressLayout)
    void skipPoiSeachActivity() {
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);

        ivPic.setImageResource(R.drawable.iv_picture_open_default);
        ivVoice.setImageResource(R.drawable.iv_voice_default);

        // The place search answers with poiTitle, lat and lng extras, read in onActivityResult
        // under request code 101.
        Intent intent = new Intent(this, PoiSearchActivity.class);
        startActivityForResult(intent, 101);
        transitionForward();
    }

    @OnClick(R.id.ivClose)
    void close() {
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);

        ivPic.setImageResource(R.drawable.iv_picture_open_default);
        ivVoice.setImageResource(R.drawable.iv_voice_default);

        // An untouched screen (placeholder title, no text, no pictures) closes without asking; the
        // check uses the same literal as defaultSceneTitle.
        if (tvSceneTitle.getText().toString().equals("点击选择现场标题") && TextUtils.isEmpty(etReportContent.getText().toString()) && imagePaths.size() == 0) {
            finish();
            return;
        }

        // Otherwise a centred, cancellable dialog asks whether to keep the work as a draft.
        dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_draft);

        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_animation2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel discards everything and leaves without saving.
                dialog.dismiss();
                finish();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The draft records the fields as they are now: sceneTitle is the stored field,
                // not the label, and publishType may still be "" if no publish was tried.
                draft = new DraftModel();
                draft.setSceneId(sceneId);
                draft.setUserId(userId);
                draft.setPublishType(publishType);
                draft.setSceneTitle(sceneTitle);
                draft.setInstro(etReportContent.getText().toString().trim());

                draft.setLatitude(latitude);
                draft.setLongitude(longitude);
                draft.setAddress(address);

                // Same mapping as in publishReport, repeated here because a draft can be saved
                // without any publish attempt.
                switch (imagePaths.size()) {
                    case 0:
                        fileType = "3";
                        break;

                    case 1:
                        fileType = "1";
                        image1 = imagePaths.get(0);
                        break;

                    case 2:
                        fileType = "1";
                        image1 = imagePaths.get(0);
                        image2 = imagePaths.get(1);
                        break;

                    case 3:
                        fileType = "1";
                        image1 = imagePaths.get(0);
                        image2 = imagePaths.get(1);
                        image3 = imagePaths.get(2);
                        break;
                }

                draft.setFileType(fileType);
                draft.setImage1(image1);
                draft.setImage2(image2);
                draft.setImage3(image3);

                // A reopened draft is updated under its own id and the caller gets RESULT_OK; a
                // new one is inserted. Either write runs on a new thread, and finish does not wait
                // for it.
                if (isFromDraft.equals("true")) {

                    draft.setId(draftId);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (draftDao == null)
                                draftDao = new DraftDao(WZXCApplication.instance);


                            draftDao.updateDraft(draft);
                        }
                    }).start();

                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);

                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (draftDao == null)
                                draftDao = new DraftDao(WZXCApplication.instance);


                            draftDao.insertDraft(draft);
                        }
                    }).start();
                }

                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 打开相册
     */
    @OnClick(R.id.ivPic)
    void openGarelly() {

        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);
        ivPic.setImageResource(R.drawable.iv_picture_open_select);
        ivVoice.setImageResource(R.drawable.iv_voice_default);

        // With no pictures yet, the photo picker opens and its result arrives in
        // onActivityResult's default branch. With pictures, the existing grid is shown instead.
        if (rlImageSelectLayout.getVisibility() == View.VISIBLE)
            llSpeekLayout.setVisibility(View.GONE);

        if (imagePaths == null || imagePaths.size() == 0) {
            PhotoPickUtils.startPick(this, null);
        } else {
            rlImageSelectLayout.setVisibility(View.VISIBLE);
            gvImageSelect.setVisibility(View.VISIBLE);
            llSpeekLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示语音输入布局
     */
    @OnClick(R.id.ivVoice)
    void showVoice() {
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);

        // The shared panel shows the voice area with the picture grid hidden.
        rlImageSelectLayout.setVisibility(View.VISIBLE);
        gvImageSelect.setVisibility(View.GONE);
        llSpeekLayout.setVisibility(View.VISIBLE);

        ivVoice.setImageResource(R.drawable.iv_voice_select);
        ivPic.setImageResource(R.drawable.iv_picture_open_default);
    }


    /**
     * 语音转文字
     */
    @OnClick(R.id.ivSpeek)
    void speek() {

        // The first tap starts dictation and switches the tip and animation; the second tap stops
        // it.
        if (speechState == 0) {

            tvSpeekTip.setText("点击结束");
            speechState = 1;

            ivPic.setImageResource(R.drawable.iv_picture_open_default);
            ivVoice.setImageResource(R.drawable.iv_voice_select);

            // Glide calls are made only when on the main thread.
            if (Util.isOnMainThread()) {
                Glide.with(this).load(Integer.valueOf(R.drawable.iv_speek_default)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivSpeek);
            }

            // A new recognizer is created on each start, set up for Mandarin Chinese dictation.
            speechRecognizer = SpeechRecognizer.createRecognizer(CreateSceneOrReportActivity.this, null);
            speechRecognizer.setParameter("domain", "iat");
            speechRecognizer.setParameter("language", "zh_cn");
            speechRecognizer.setParameter("accent", "mandarin ");
            speechRecognizer.startListening(speechListener);
        } else if (speechState == 1) {
            speechRecognizer.stopListening();
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            speechState = 0;
            if (Util.isOnMainThread()) {
                Glide.with(this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
        }
    }


    private RecognizerListener speechListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }


        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            // End of speech returns the button to idle, so the next tap starts a new session.
            speechState = 0;
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            if (Util.isOnMainThread()) {
                Glide.with(CreateSceneOrReportActivity.this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // Each result piece is appended to the current text as it arrives; the no-match text
            // from parseSpeechResult is shown as a toast instead.
            String text = parseSpeechResult(results.getResultString());

            if (!text.equals("没有匹配结果")) {
                reportContent = etReportContent.getText().toString() + text;

                etReportContent.setText(reportContent);
            } else
                Toast.makeText(CreateSceneOrReportActivity.this, text, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors restore the same idle state as onEndOfSpeech and show the recognizer's error
            // description.
            speechState = 0;
            ivSpeek.setEnabled(true);
            tvSpeekTip.setText("点击开始");
            ToastUtil.showToast(speechError.getErrorDescription());
            if (Util.isOnMainThread()) {
                Glide.with(CreateSceneOrReportActivity.this).load(Integer.valueOf(R.drawable.iv_speek_select)).into(ivSpeek);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Parses a result of the form {"ws":[{"cw":[{"w":...}]}]} and joins every w in order, so
     * entries "ab" and "cd" give "abcd". A w containing "nomatch", or any parse error, appends
     * "没有匹配结果" and stops. If words came first, the result is those words followed by that text.
     */
    public String parseSpeechResult(String speechResult) {
        StringBuffer buffer = new StringBuffer();

        try {
            JSONTokener tokener = new JSONTokener(speechResult);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {

                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                for (int j = 0; j < items.length(); j++) {

                    JSONObject obj = items.getJSONObject(j);
                    if (obj.getString("w").contains("nomatch")) {
                        buffer.append("没有匹配结果");
                        return buffer.toString();
                    }
                    buffer.append(obj.getString("w"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            buffer.append("没有匹配结果");
        }

        return buffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);

        // Request 400 is the scene picker, 101 the place search, and any other code goes to the
        // photo picker. For 400 and 101, a null data changes nothing.
        if (requestCode == 400) {
            if (data != null) {
                // An empty returned sceneId means a new scene is to be created under the returned
                // title.
                sceneId = data.getExtras().getString("sceneId");
                sceneTitle = data.getExtras().getString("title");

                if (TextUtils.isEmpty(sceneId))
                    tvTag.setText("创建");
                else
                    tvTag.setText("跟");

                tvSceneTitle.setText(sceneTitle);
            }
        } else if (requestCode == 101) {
            if (data != null) {
                address = data.getExtras().getString("poiTitle");
                // The picked place is final, so no later fix replaces it.
                locationClient.stopLocation();

                // An empty title means no location was chosen: the coordinates are cleared and the
                // label shows the no-location text.
                if (TextUtils.isEmpty(address)) {
                    latitude = "";
                    longitude = "";

                    tvLocation.setText("不显示位置");
                } else {

                    // A missing lat or lng keeps the previous value.
                    if (!TextUtils.isEmpty(data.getExtras().getString("lat")))
                        latitude = data.getExtras().getString("lat");

                    if (!TextUtils.isEmpty(data.getExtras().getString("lng")))
                        longitude = data.getExtras().getString("lng");

                    tvLocation.setText(address);
                }
            }
        } else {

            // The picture grid is revealed before the picker's result is examined, so it also
            // shows after a cancel.
            rlImageSelectLayout.setVisibility(View.VISIBLE);
            gvImageSelect.setVisibility(View.VISIBLE);

            PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
                @Override
                public void onPickSuccess(ArrayList<String> photos) {

                    int size = photos.size();

                    ivPic.setImageResource(R.drawable.iv_picture_open_select);

                    tvPicNum.setText(String.valueOf(size));

                    // The picked list replaces the old one entirely.
                    imagePaths = photos;

                    int length = imagePaths.size();

                    // Each file whose FileSizeUtil size, queried with argument 3, is above 1 is
                    // replaced in place by ImageCompressor's output path. An exception leaves that
                    // path as it was.
                    for (int i = 0; i < length; i++) {
                        try {

                            // 大于 1 的图片先压缩
                            if (Double.valueOf(FileSizeUtil.getFileSize(imagePaths.get(i), 3)) > 1) {
                                String filePath = ImageCompressor.compressImage(imagePaths.get(i));

                                imagePaths.set(i, filePath);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    adapter.setPhotos(imagePaths);
                }

                @Override
                public void onPreviewBack(ArrayList<String> photos) {
                    // Returning from preview resets the grid to imagePaths and ignores the list
                    // passed back.
                    adapter.setPhotos(imagePaths);
                }

                @Override
                public void onPickFail(String message) {

                    ToastUtil.showToast(message);
                }

                @Override
                public void onPickCancle() {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CreateSceneOrReportActivity.this.hideKeyboard(CreateSceneOrReportActivity.this, etReportContent);

        if (Util.isOnMainThread()) {
            // Resumes Glide requests on the application-level manager, only from the main thread.
            Glide.with(WZXCApplication.instance.getApplicationContext()).resumeRequests();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped and released here even if an earlier fix or a picked place already
        // stopped it.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same draft prompt as the close button.
        close();
    }


    private void uploadImages(final List<String> localImages) {

        // The loading dialog and credential request happen only when isNetworkConnected() is true.
        // Otherwise only the network toast appears.
        if (WZXCApplication.instance.isNetworkConnected()) {
            // The loading dialog opened here is dismissed on every failure branch and after the
            // publish call answers.
            showLoadingDialogWithMessage(false, "发布报道中...");

            // Fetches upload credentials and the bucket name, passing the code "200201" as given;
            // a response code of "1" counts as success.
            WebServiceApi.getOssInfo(new ResponseListener<OssInfoRes>() {
                @Override
                public void onSuccess(OssInfoRes ossInfoRes) {
                    if (ossInfoRes != null && ossInfoRes.getCode().equals("1")) {
                        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ossInfoRes.getKeyId(), ossInfoRes.getKeySecret());
                        ClientConfiguration conf = new ClientConfiguration();
                        // 15-second connect and socket timeouts, at most 5 concurrent requests and
                        // up to 2 retries for a failed request.
                        conf.setConnectionTimeout(15 * 1000);
                        conf.setSocketTimeout(15 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(2);
                        OSS ossClient = new OSSClient(getApplicationContext(), ServiceConfig.rewriteUrl("http://oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);

                        String bucketName = ossInfoRes.getBucket();

                        // Keys of an earlier, failed attempt are not sent again.
                        uploadedImageKeys.clear();
                        uploadImageAt(ossClient, bucketName, localImages);
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(ossInfoRes != null ? ossInfoRes.getMessage() : "程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtil.showToast(error);
                }
            }, "200201");
        } else
            ToastUtil.showToast("请检查网络是否连接上～!");
    }

    /**
     * 无附件发布报道
     */
    private void submitReportWithoutImages() {
        // Publishes with every image key empty; fileType is "3" on this path.
        WebServiceApi.publishReport(new ResponseListener<PublishReportRes>() {
            @Override
            public void onSuccess(PublishReportRes publishReportRes) {

                if (publishReportRes != null) {
                    if (publishReportRes.getCode().equals("1")) {
                        // a draft sent without images leaves the drafts too, as in uploadImageAt
                        if (isFromDraft.equals("true")) {
                            draftDao.deleteDraft(draftId);
                            setResult(RESULT_OK, getIntent());
                        }
                        // On any failure the screen stays open with its content, so the user can
                        // try again.
                        finish();
                        ToastUtil.showToast("发布成功,等待审核～!");
                    } else
                        ToastUtil.showToast(publishReportRes.getMessage());
                } else
                    ToastUtil.showToast("程序开一个小差～!");

                dismissLoading();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(error);
                dismissLoading();
            }
        }, publishType, sceneId, userId, sceneTitle, reportContent, latitude, longitude, address, fileType, "", "", "", "", "");
    }

    /**
     * Uploads the images one at a time, in list order, by recursion. Each successful put removes
     * the head of pLocalImages and calls this method again. When the list is empty, the collected
     * keys are published. From publishReport the list passed in is a copy of imagePaths, so
     * imagePaths keeps the pictures for a retry or a draft.
     */
    public void uploadImageAt(final OSS pOss, final String pBucketName, final List<String> pLocalImages) {

        if (pLocalImages.size() <= 0) {

            // Keys fill image1Key..image3Key in upload order, and unused slots are sent as "".
            switch (uploadedImageKeys.size()) {
                case 0:
                    image1Key = "";
                    image2Key = "";
                    image3Key = "";

                    break;

                case 1:
                    image1Key = uploadedImageKeys.get(0);
                    image2Key = "";
                    image3Key = "";

                    break;

                case 2:
                    image1Key = uploadedImageKeys.get(0);
                    image2Key = uploadedImageKeys.get(1);
                    image3Key = "";

                    break;
                case 3:
                    image1Key = uploadedImageKeys.get(0);
                    image2Key = uploadedImageKeys.get(1);
                    image3Key = uploadedImageKeys.get(2);

                    break;
            }

            WebServiceApi.publishReport(new ResponseListener<PublishReportRes>() {
                @Override
                public void onSuccess(PublishReportRes publishReportRes) {

                    if (publishReportRes != null) {
                        if (publishReportRes.getCode().equals("1")) {
                            if (isFromDraft.equals("true")) {
                                draftDao.deleteDraft(draftId);

                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                            }

                            finish();
                            ToastUtil.showToast("发布成功,等待审核～!");
                        } else
                            ToastUtil.showToast(publishReportRes.getMessage());
                    } else
                        ToastUtil.showToast("程序开一个小差～!");

                    dismissLoading();
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(error);
                    dismissLoading();
                }
            }, publishType, sceneId, userId, sceneTitle, reportContent, latitude, longitude, address, fileType, image1Key, image2Key, image3Key, "", "");
        } else {
            final String localFile = pLocalImages.get(0);

            // An empty path is skipped without adding a key, so the keys stay packed at the front
            // of the list.
            if (TextUtils.isEmpty(localFile)) {
                pLocalImages.remove(0);
                uploadImageAt(pOss, pBucketName, pLocalImages);

                return;
            }

            // The suffix runs from the last dot, so "/x/pic.jpg" gives ".jpg" and a key such as
            // "sceneImage/<unique name>.jpg".
            String fileSuffix = localFile.substring(localFile.lastIndexOf("."));
            String objectKey = "sceneImage/" + TimeFormatter.getInstance().buildUniqueFileName() + fileSuffix;

            // The key is recorded before the put; after a failure, the next uploadImages call
            // clears it.
            uploadedImageKeys.add(objectKey);

            PutObjectRequest put = new PutObjectRequest(pBucketName, objectKey, localFile);
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            // The put runs asynchronously, and the next image starts only from its success
            // callback, so uploads never overlap and keep list order.
            pOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    pLocalImages.remove(0);
                    uploadImageAt(pOss, pBucketName, pLocalImages);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failed put ends the chain: nothing is published, loading is dismissed, and
                    // imagePaths still holds every picture.
                    dismissLoading();

                    // 回调在后台线程，ToastUtil 在主线程弹出提示
                    ToastUtil.showToast("发布失败");
                }
            });
        }
    }
}
