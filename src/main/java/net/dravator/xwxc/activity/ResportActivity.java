/*
 * Lets the user compose and send a report made of text, up to three pictures, one video, a place
 * and an optional related field, or save it as a local draft. A draft can be handed in through the
 * application's shared params map, and its fields and media are then loaded into the form. Sending
 * runs sendReport, which checks the input and the login, then upload, an optional GetSystemTask,
 * and releaseReport, whose listener posts the text and passes any media to UploadThreadManager.
 * Location callbacks, picker results and the draft loader all write the same fields (newsId,
 * title, coordinates, address parts, draftId), which the send and draft tasks read later.
 * enableView locks the form while a prompt or upload is showing, and disableView unlocks it again.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.xwxc.adapter.ReportImgListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.SimpleDate;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.dialog.SimpleAlertDialogShow;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.DraftEntity;
import net.dravator.xwxc.entity.ImageListEntity;
import net.dravator.xwxc.entity.ReportEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.media.GetSysMedia;
import net.dravator.xwxc.media.GetVideoBitmap;
import net.dravator.xwxc.media.MediaEntity;
import net.dravator.xwxc.media.MediaFileManager;
import net.dravator.xwxc.media.VideoRecoder;
import net.dravator.xwxc.upload.FtpDecode;
import net.dravator.xwxc.upload.FtpEntity;
import net.dravator.xwxc.upload.pool.UploadService;
import net.dravator.xwxc.upload.pool.UploadThreadManager;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.ScrollInGridView;

/**
 * UIApplication calls back into hasLocation once enableMyLocation(this) has registered the screen.
 * The media grid adapter uses type codes 1 for a video, 2 for a picture and 3 for the "add" tile.
 */
public class ResportActivity extends XwxcBaseActivity implements
		View.OnClickListener, UIApplication.IHasLocationListener {
	private ImageButton ibtnBack;
	private Button btnRight;
	private RelativeLayout rlgetlocation = null;
	private TextView tvLocation = null, tvxianchang, tvTitle;
	/**
	 * province, city and desc are the location parts that getAddress packs together. They are
	 * filled by a location fix, a picked place or a loaded draft.
	 */
	private String province = "";
	private String city = "";
	private String desc = "";
	/**
	 * Holds the packed address of a loaded draft. DraftTask keeps it as is unless it is empty, and
	 * a picked place clears it.
	 */
	private String addressArray = "";
	private Button btnTxtBack;
	private Button btnChoiceVideo, btnChoicePic, btnChoiceAudio, btnSaveDraft,
			btnCancelDraft, btnDelDialog, btnCancelUpload;
	private GetSysMedia getSysMedia;
	private ScrollInGridView mediaGridView;
	private ReportImgListAdapter reportImgListAdapter;
	private EditText etReprotContent;
	private RequstWebTask requstWebTask;
	private SoftKeyboardManager softKeyboardManager;
	private NewsDraftDao newsDraftDao;
	private FtpEntity ftpEntity;
	private String title = "";
	/**
	 * An empty value or "0" means no related field is chosen yet, which makes btnRight open the
	 * picker instead of sending.
	 */
	private String newsId = "0";
	private String latitude = "";
	private String longitude = "";
	/**
	 * An empty value means the form did not come from a draft, so live location fixes may
	 * overwrite the place. Either "0" or empty makes DraftTask add a new row instead of updating
	 * one.
	 */
	private String draftId = "";
	/**
	 * Taken from the server reply value after sending, and stored as the draft's nsId so queued
	 * media uploads refer to the report.
	 */
	private String reportId = "";
	/** 是否创建了录像文件 */
	private boolean hasSaveRecoder = false;
	
	private TextView tvshownumber = null;

	/**
	 * True once a related field is set. btnRight then sends directly.
	 */
	private boolean isSend = false;
	/**
	 * llUploadLayout is shown while a send is running. rlSaveDraftLayout is the prompt that offers
	 * to save a draft.
	 */
	private RelativeLayout llUploadLayout, rlSaveDraftLayout;

	private SimpleAlertDialogShow simpleAlertDialogShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);
		initWdiget();
	}

	/**
	 * 启动
	 */
	public static void launcher(Context context, String newsId, String title) {
		Intent intent = new Intent(context, ResportActivity.class);
		intent.putExtra("newsId", newsId);
		intent.putExtra("title", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * Finds and wires the views, registers for location fixes, and then fills the form from a
	 * handed-over draft or from the intent extras. The adapter, getSysMedia and newsDraftDao must
	 * exist before the draft branch, because LoadDraftPicTask and later the tasks use them.
	 */
	public void initWdiget() {
		
		tvshownumber = (TextView) findViewById(R.id.tvshownumber);
		
		tvxianchang = (TextView) findViewById(R.id.tvxianchang);
		tvxianchang.setVisibility(View.GONE);
		tvxianchang.setOnClickListener(this);
		rlgetlocation = (RelativeLayout) findViewById(R.id.rlgetlocation);
		rlgetlocation.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.send_report);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setVisibility(View.VISIBLE);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnTxtBack = (Button) findViewById(R.id.btnTxtBack);
		btnTxtBack.setVisibility(View.GONE);
		UIApplication.getInstance().enableMyLocation(this);
		btnChoiceVideo = (Button) findViewById(R.id.btnChoiceVideo);
		btnChoiceVideo.setOnClickListener(this);
		btnChoicePic = (Button) findViewById(R.id.btnChoicePic);
		btnChoicePic.setOnClickListener(this);
		btnChoiceAudio = (Button) findViewById(R.id.btnChoiceAudio);
		btnChoiceAudio.setOnClickListener(this);
		getSysMedia = new GetSysMedia(this);
		mediaGridView = (ScrollInGridView) findViewById(R.id.mediaGridView);
		reportImgListAdapter = new ReportImgListAdapter(this);
		reportImgListAdapter
				.setClickImgListener(new ReportImgListAdapter.IClickImgListener() {
					@Override
					public void click(int position, ImageListEntity imageListEntity) {
						// The add tile (type 3) opens the album picker. In edit mode, any other
						// tile asks for deletion. Otherwise a picture opens in the photo browser
						// at its position, and a video opens in the player.
						int mediaType = imageListEntity.getMediaType();
						if (mediaType == 3) {
							getSysMedia.showAlbumDialog();
						} else {
							if (reportImgListAdapter.isEdit()) {
								dialogDelMedia(position,
										imageListEntity.getMediaPath(),
										mediaType);
							} else {
								if (mediaType == 2) {
									BrowserSdcardPhotoActivity.launcher(
											ResportActivity.this,
											imageListEntity.getMediaPath(),
											position);
								} else if (mediaType == 1) {
									XhMmMediaPlayerActivity.luncher(
											ResportActivity.this,
											imageListEntity.getMediaPath(), "");
								}
							}
						}
					}
				});
		mediaGridView.setAdapter(reportImgListAdapter);
		etReprotContent = (EditText) findViewById(R.id.etReprotContent);
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		softKeyboardManager = SoftKeyboardManager.getStance();
		newsDraftDao = new NewsDraftDao(this);

		rlSaveDraftLayout = (RelativeLayout) findViewById(R.id.rlSaveDraftLayout);
		btnSaveDraft = (Button) findViewById(R.id.btnSaveDraft);
		btnSaveDraft.setOnClickListener(this);
		btnCancelDraft = (Button) findViewById(R.id.btnCancelDraft);
		btnCancelDraft.setOnClickListener(this);
		btnDelDialog = (Button) findViewById(R.id.btnDelDialog);
		btnDelDialog.setOnClickListener(this);
		btnCancelUpload = (Button) findViewById(R.id.btnCancelUpload);
		btnCancelUpload.setOnClickListener(this);
		llUploadLayout = (RelativeLayout) findViewById(R.id.llUploadLayout);
		// The draft travels through a shared map rather than the intent. It is removed at the end
		// of this branch so the next opening of the screen starts empty.
		Object object = UIApplication.application.getParams_2().get("draft");
		if (object != null) {
			DraftEntity draftEntity = (DraftEntity) object;
			draftId = draftEntity.getId();
			newsId = draftEntity.getNewsId();
			title = draftEntity.getTitle();
			addressArray = draftEntity.getAddress();
			latitude = draftEntity.getLatitude();
			longitude = draftEntity.getLongitude();
			// splitAddress yields desc, province and city in that order, which is the reverse of
			// getAddress. A null result leaves the location fields and label untouched.
			String[] address = AddressUtil.splitAddress(addressArray);
			if (address != null) {
				desc = address[0];
				province = address[1];
				city = address[2];
				setlocationadd(desc);
			}

			// Bitmaps are decoded off the main thread, and that task appends the add tile itself.
			// New reports get the add tile right away in the else branch.
			new LoadDraftPicTask(draftEntity).execute();
			String content = draftEntity.getContent();
			etReprotContent.setText(content);
			if (!TextUtils.isEmpty(content)) {
				try {
					// The cursor is placed after the loaded text so typing continues at the end.
					etReprotContent.setSelection(content.length());
				} catch (Exception e) {
				}
			}
			UIApplication.application.getParams_2().remove("draft");
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				newsId = getIntent().getStringExtra("newsId");
				title = getIntent().getStringExtra("title");
			}
			addMedia("", null, 3);
			reportImgListAdapter.notifyDataSetChanged();
		}
		// The title is shown with a leading "#", and the button switches to send mode when a
		// related field is already known.
		if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
			btnRight.setText(R.string.str_next);
			isSend = false;
		} else {
			tvxianchang.setText("#" + title);
			btnRight.setText(R.string.str_send);
			isSend = true;
		}
		
		etReprotContent.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp;
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				this.temp = s;
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// The counter only shows the length, for example 42 characters gives "42/300". It does
			// not cut the text.
			public void afterTextChanged(Editable s) {
				tvshownumber.setText(s.length()+"/300");
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Decodes the stored upload configuration into ftpEntity, which upload checks before deciding
	 * whether to fetch system parameters.
	 */
	public void parseFtp() {
		String ftpinfo = SharedPreferencesDao.getUploadFtp(this);
		ftpEntity = FtpDecode.decode(ftpinfo);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtnBack:
			// 判断是否是编辑，如果是就显示保存修改的窗口
			String cotent = etReprotContent.getText().toString().trim();
				// When there is no text and nothing besides the add tile, the screen closes at
				// once. Otherwise the save-draft prompt appears and the form is locked behind it.
				if (TextUtils.isEmpty(cotent)
						&& reportImgListAdapter.getCount() <= 1) {
					back();
				} else {
					rlSaveDraftLayout.setVisibility(View.VISIBLE);
					enableView();
				}
			
			break;
		case R.id.btnChoicePic:
			// A toast is shown only when all three picture slots hold a path. For example, with
			// two pictures slot 2 is empty and the album opens.
			if (reportImgListAdapter != null
					&& !(TextUtils.isEmpty(reportImgListAdapter.getImageUrl(0))
							|| TextUtils.isEmpty(reportImgListAdapter
									.getImageUrl(1)) || TextUtils
								.isEmpty(reportImgListAdapter.getImageUrl(2)))) {
				ToastView.showToast(R.string.over_image_num);
			} else {
				hiden();
				getSysMedia.showAlbumDialog();
			}

			break;
		case R.id.btnChoiceVideo:
			// Only one video is allowed, so any stored video path blocks another pick.
			if (reportImgListAdapter != null
					&& !TextUtils.isEmpty(reportImgListAdapter.getVideoUrl())) {
				ToastView.showToast(R.string.over_vedio_num);
			} else {
				hiden();
				getSysMedia
						.showVideoDialog(new GetSysMedia.ICustomVideoRecoder() {

							@Override
							public void videoRecoder() {
								RecoderVideoActivity
										.luncher(ResportActivity.this);
							}
						});
			}

			break;
		case R.id.btnChoiceAudio:
			// Id 1 makes onCreateDialog build the speech recognizer dialog.
			showDialog(1);
			break;
		case R.id.tvxianchang:
			RelatedFieldActivity.launcher(ResportActivity.this);
			break;
		case R.id.rlgetlocation:
			// The place picker reports back with request 11111 and result 11112, which
			// onActivityResult handles.
			OnPositionSelectionActivity.launcher(this, 11111, latitude,
					longitude, desc);

			break;
		case R.id.btnSaveDraft:
			// Passing false means this is a plain save, so DraftTask shows the "saved" toast
			// before closing.
			new DraftTask().execute(false);
			break;
		case R.id.btnCancelDraft:
			rlSaveDraftLayout.setVisibility(View.GONE);
			// Media files are deleted when the form is not a stored draft. A stored draft's files
			// stay because the draft row still points at them.
			if (TextUtils.isEmpty(draftId)
					|| ("0".equals(draftId) && reportImgListAdapter.getCount() > 0)) {
				new DelSaveDraftTask().execute();
			}
			back();
			break;
		case R.id.btnDelDialog:
			// Closes the prompt and unlocks the form without saving.
			disableView();
			break;
		case R.id.btnRight:
			sendReport();

			break;

		default:
			break;
		}
	}

	/**
	 * 发布爆料信息
	 */
	private void sendReport() {
		// 验证数据
		if (checkInput()) {
			// 登录验证
			UserEntity userEntity = UIApplication.application.getUserEntity();
			if (userEntity != null && !("0").equals(userEntity.getId())) {
				if (isSend) {
					boolean uploading = UIApplication.getInstance()
							.getUploadStatus();
					// 正在上传时先保存为草稿
					if (uploading && reportImgListAdapter.getCount() > 1) {
						new DraftTask().execute(uploading);
					} else {
						sendReport(userEntity);
					}
				} else {
					// With no related field, the picker opens. Its result (request 11113) turns on
					// send mode and can call this method again.
					RelatedFieldActivity.launcher(this);
				}
			} else {
				LoginActivity.launcher(this);
			}

		}
	}

	/**
	 * 发布信息
	 * 
	 * @param userEntity
	 */
	private void sendReport(final UserEntity userEntity) {
		// A user without a phone number is sent to registration, unless the stored login model
		// equals "800000".
		String phone = userEntity.getUiPhone();
		if (TextUtils.isEmpty(phone)
				&& !SharedPreferencesDao.getLoginModel(this).equals("800000")) {
			RegisterActivity.launcher(ResportActivity.this, 2);
		} else {
			// 验证网络
			softKeyboardManager.hidenSoftKeyboard(this,
					etReprotContent.getWindowToken());

			// The form stays locked from here until disableView runs in the send listener or in a
			// failed GetSystemTask.
			if (UIApplication.application.isHasNetWork()) {
				enableView();
				upload();
			} else {
				ToastView.showToast(R.string.network_error);
			}
		}
	}

	public void hiden() {
		softKeyboardManager.hidenSoftKeyboard(this,
				etReprotContent.getWindowToken());
	}

	/**
	 * 有媒体文件且无上传配置时先获取系统参数，再发布
	 */
	public void upload() {

		// A count above 1 is taken to mean at least one media item besides the add tile. Only then
		// are system parameters fetched first, when no upload configuration is decoded.
		if (ftpEntity == null && reportImgListAdapter.getCount() > 1) {
			new GetSystemTask().execute();
		} else {
			releaseReport();
		}

	}

	/**
	 * 发布内容
	 */
	public void releaseReport() {
		// Runs the web task whose listener, asyncTaskLister, does the actual posting and the
		// cleanup.
		requstWebTask.execute();
	}

	/**
	 * 获取发布的地址
	 * 
	 * @return
	 */
	public String getAddress() {

		// Packs desc, province and city in the same order that splitAddress unpacks them.
		String[] addressArray = new String[] { desc, province, city };
		return AddressUtil.splitAddressToStr(addressArray);
	}

	/**
	 * 验证数据
	 * 
	 * @return
	 */
	public boolean checkInput() {
		// Only the trimmed text is required, so text made of spaces alone fails with a toast.
		boolean result = true;
		String content = etReprotContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastView.showToast(R.string.input_report_content);
			result = false;
		}
		return result;
	}

	/**
	 * Back first leaves grid edit mode. An empty form closes, unless the upload overlay is
	 * showing. Otherwise the back key toggles the save-draft prompt. The back key is always
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeep = true;
		// 如果回退键为编辑返回，并且有内容要提示是否要保存
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String cotent = etReprotContent.getText().toString().trim();
			if (reportImgListAdapter.isEdit()) {
				reportImgListAdapter.cancelEdit();
			} else {
				if (TextUtils.isEmpty(cotent)
						&& reportImgListAdapter.getCount() <= 1) {
					if (llUploadLayout.getVisibility() != View.VISIBLE) {
						back();
					}
				} else {
					if (rlSaveDraftLayout.getVisibility() == View.VISIBLE) {
						disableView();
					} else {
						rlSaveDraftLayout.setVisibility(View.VISIBLE);
						enableView();
					}
				}
			}
		} else {
			isKeep = super.onKeyDown(keyCode, event);
		}

		return isKeep;
	}

	/**
	 * Locks the form: it drops focus from the text field and makes the header, media, place and
	 * related-field controls unclickable. The upload overlay is not changed here.
	 */
	public void enableView() {
		etReprotContent.clearFocus();
		etReprotContent.setEnabled(false);
		ibtnBack.setClickable(false);
		btnRight.setClickable(false);
		btnChoiceVideo.setClickable(false);
		btnChoicePic.setClickable(false);
		btnChoiceAudio.setClickable(false);
		rlgetlocation.setClickable(false);
		tvxianchang.setClickable(false);
	}

	/**
	 * Undoes enableView and also hides both the save-draft prompt and the upload overlay.
	 */
	public void disableView() {
		rlSaveDraftLayout.setVisibility(View.GONE);
		etReprotContent.setEnabled(true);
		ibtnBack.setClickable(true);
		btnRight.setClickable(true);
		btnChoiceVideo.setClickable(true);
		btnChoicePic.setClickable(true);
		btnChoiceAudio.setClickable(true);
		rlgetlocation.setClickable(true);
		tvxianchang.setClickable(true);
		llUploadLayout.setVisibility(View.GONE);
	}

	public void back() {
		SoftKeyboardManager.getStance().hidenSoftKeyboard(this,
				etReprotContent.getWindowToken());
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * sendResult and count live in the listener, so the background step can hand them to
	 * onPostExecute. They keep their values between runs.
	 */
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		boolean sendResult = false;
		int count = 0;

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public void onPreExecute() {
			softKeyboardManager.hidenSoftKeyboard(ResportActivity.this,
					etReprotContent.getWindowToken());
			llUploadLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public List<Object> doInBackground(int currentPage) {

			String content = etReprotContent.getText().toString().trim();
			String address = getAddress();
			String imageUrl = "";
			String videoUrl = "";
			String cover = "";

			// 发布: with the place this report holds, from the location, a picked place or a draft.
			// A place without coordinates takes the current ones, as a draft sent from the list does.
			ReportEntity reportEntity = WebResponse.sendReportContent(
					newsId,
					TextUtils.isEmpty(latitude) ? UIApplication.application.getLat() + "" : latitude,
					TextUtils.isEmpty(longitude) ? UIApplication.application.getLon() + "" : longitude,
					title,
					content,
					address,
					imageUrl,
					videoUrl,
					cover,
					province);
			if (reportEntity != null) {
				// The status is compared after trimming and ignoring case, so " success " also
				// counts as success.
				sendResult = "Success".equalsIgnoreCase(reportEntity
						.getStatus().trim());
				reportId = reportEntity.getValue();
			}
			if (sendResult) {
				count = reportImgListAdapter.getCount();
				// With media attached, a DraftEntity carrying local paths and empty remote URLs is
				// passed to the upload pool. Without media, a stored draft is deleted, since the
				// report is then fully sent.
				if (count > 1) {
					DraftEntity draftEntity = new DraftEntity();
					draftEntity.setImageUrl1(reportImgListAdapter
							.getImageUrl(0));
					draftEntity.setImageUrl2(reportImgListAdapter
							.getImageUrl(1));
					draftEntity.setImageUrl3(reportImgListAdapter
							.getImageUrl(2));
					draftEntity.setVideoUrl(reportImgListAdapter.getVideoUrl());
					draftEntity.setRemoteImageUrl1("");
					draftEntity.setRemoteImageUrl2("");
					draftEntity.setRemoteImageUrl3("");
					draftEntity.setRemoteVideoUrl(videoUrl);
					draftEntity.setAddress(address);
					draftEntity.setContent(content);
					draftEntity.setId(draftId);
					draftEntity.setNewsId(newsId);
					draftEntity.setNsId(reportId);
					draftEntity.setLatitude(latitude);
					draftEntity.setLongitude(longitude);
					draftEntity.setContent(content);
					draftEntity.setTitle(title);
					draftEntity.setTime(SimpleDate.getDate());
					UploadThreadManager threadPoolManager = UploadThreadManager.getInstance();
					threadPoolManager.startUpload(draftEntity, ResportActivity.this);
				} else {
					if (!TextUtils.isEmpty(draftId)
							&& !"0".equals(draftId)) {
						NewsDraftDao newsDraftDao = new NewsDraftDao(
								ResportActivity.this);
						newsDraftDao.delDraftById(draftId);
					}
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> alObjects, int currentPage,
				boolean isRefresh) {
			// On success the background upload service starts only when media were queued, the
			// form is cleared and the screen closes. disableView runs whatever the outcome.
			if (sendResult) {
				if(count > 1){
					UploadService.laucherUpload(ResportActivity.this);
				}
				ToastView.showToast(R.string.send_report_success);
				reportImgListAdapter.clear();
				llUploadLayout.setVisibility(View.GONE);
				etReprotContent.setText("");
				tvxianchang.setText(R.string.select_xgxc);
				newsId = "0";
				title = "";
				back();
			} else {
				ToastView.showToast(R.string.send_report_failed);
			}
			disableView();
		}
	};

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The keyboard is shown again on every return, before the result is examined.
		SoftKeyboardManager.getStance().showSoftKeyboard(ResportActivity.this,
				etReprotContent.getWindowToken());
		// Branches: 11113 is the related-field picker, 1 is a picture removal from the browser,
		// 11111 with 11112 is the place picker, result 50000 is the video recorder, and anything
		// else goes to getSysMedia as album or camera output.
		if (11113 == requestCode) {
			if (data != null) {
				// The related-field picker hands back no coordinates, so the chosen place is kept.
				latitude = data.getExtras().getString("latitude", latitude);
				longitude = data.getExtras().getString("longitude", longitude);
				newsId = data.getStringExtra("newsId");
				title = data.getStringExtra("title");
				// When the picker asks to release, the whole send check chain runs again now that
				// a field is set.
				boolean release = data.getBooleanExtra("isSend", false);
				btnRight.setText(R.string.str_send);
				isSend = true;
				if (release) {
					sendReport();
				}
			}
		} else if (requestCode == 1) {
			if (data != null) {
				// After the removal the add tile is restored if it was absent. For example, with
				// three pictures and no tile, removing one brings the tile back.
				int position = data.getExtras().getInt("position");
				reportImgListAdapter.remove(position);
				boolean hasAdd = isExistsAdd();
				if (!hasAdd) {
					addMedia(null, null, 3);
				}
			}
		} else if (requestCode == 11111 && resultCode == 11112) {
			String checkinputaddress = data.getStringExtra("checkinputaddress");
			latitude = data.getStringExtra("latitude");
			longitude = data.getStringExtra("longitude");
			desc = checkinputaddress;
			// A draft's stored address gives way to the picked place when the draft is saved again.
			addressArray = "";
			setlocationadd(checkinputaddress);
		}
		// 录制视频返回
		else if (50000 == resultCode) {
			String vodFilePath = data.getStringExtra("videoUrl");
			String videoImgPath = data.getStringExtra("videoImgPath");
			// Recording whether the recorder saved its file decides whether DelSaveDraftTask may
			// delete the video.
			hasSaveRecoder = data.getBooleanExtra("saveRecoder", false);
			if (!TextUtils.isEmpty(vodFilePath)) {
				// The thumbnail is scaled from the recorder's image path, and the entry is added
				// only when a video path came back.
				Bitmap videoBitmap = getSysMedia.scaleBitmap(videoImgPath);
				addMedia(vodFilePath, videoBitmap, 1);
			}
		} else {
			// getSysMedia decodes the picked media on a worker thread. A media flag of 1 becomes a
			// video tile, and any other flag becomes a picture tile.
			new Thread() {
				public void run() {
					MediaEntity mediaEntity = getSysMedia.onActivityResult(
							requestCode, resultCode, data);
					if (mediaEntity != null) {
						if (mediaEntity.getMediaFlag() == 1) {
							// 获取视频
							final String vodFilePath = mediaEntity
									.getMediaPath();
							if (!TextUtils.isEmpty(vodFilePath)) {
								addMedia(vodFilePath,
										mediaEntity.getBitmap(), 1);
							}
						} else {
							// 获取图片
							final String picFilePath = mediaEntity
									.getMediaPath();
							if (!TextUtils.isEmpty(picFilePath)) {
								Bitmap picBitmap = mediaEntity.getBitmap();
								addMedia(picFilePath, picBitmap, 2);
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Builds one grid entry. Type 3 entries are the add tile and carry a null or empty path with
	 * no bitmap.
	 */
	public void addMedia(String filePath, Bitmap bitmap, int type) {
		ImageListEntity imageListEntity = new ImageListEntity();
		imageListEntity.setMediaType(type);
		imageListEntity.setMediaPath(filePath);
		imageListEntity.setBitmap(bitmap);
		reportImgListAdapter.addBitmap(imageListEntity);
	}

	/**
	 * Fixes are ignored once a draft is loaded, so the draft's stored place stays. Province and
	 * city are updated even when the fix has no description.
	 */
	@Override
	public void hasLocation(AMapLocation aMapLocation) {
		if (aMapLocation != null && TextUtils.isEmpty(draftId)) {
			latitude = aMapLocation.getLatitude() + "";
			longitude = aMapLocation.getLongitude() + "";
			province = aMapLocation.getProvince();
			city = aMapLocation.getCity();
			Bundle locBundle = aMapLocation.getExtras();
			if (locBundle != null) {
				desc = locBundle.getString("desc");
				if (!TextUtils.isEmpty(desc)) {
					// Spaces are removed from the description, so "A B" becomes "AB" before it is
					// shown.
					desc = desc.replace(" ", "").trim();
					setlocationadd(desc);
				}
			}
		}
	}

	/**
	 * Shows the place in grey with a pin icon. setCompoundDrawables needs explicit bounds, which
	 * are set here to the drawable's minimum size.
	 */
	public void setlocationadd(String values) {
		tvLocation.setText(values);
		tvLocation.setTextColor(Color.parseColor("#777777"));
		Drawable drawable = getResources().getDrawable(
				R.drawable.report_location_default);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvLocation.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		RecognizerDialog recognizerDialog = new RecognizerDialog(this,
				"appid=YOUR_APP_ID");
		recognizerDialog.setEngine("sms", null, null);
		recognizerDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> results,
					boolean arg1) {
				StringBuffer result = new StringBuffer();

				for (RecognizerResult r : results) {
					result.append(r.text);
				}

				String haveValueString = etReprotContent.getText().toString();
				int startselect = etReprotContent.getSelectionStart();
				// With the cursor at the end, the text is appended. Otherwise it is spliced in.
				// For example, "abcd" with the cursor at 2 and result "XY" becomes "abXYcd" with
				// the cursor at 4.
				if (startselect == haveValueString.length()) {
					etReprotContent.setText(haveValueString + result.toString());
					etReprotContent.setSelection(etReprotContent.getText()
							.length());
				} else {
					String beginString = haveValueString.substring(0,
							startselect);
					String endString = haveValueString.substring(startselect,
							haveValueString.length());
					etReprotContent.setText(beginString + result.toString()
							+ endString);
					etReprotContent.setSelection(startselect
							+ result.toString().length());
				}
			}

			@Override
			public void onEnd(SpeechError arg0) {
			}
		});
		return recognizerDialog;
	}

	/**
	 * One dialog object is reused, and both listeners are replaced on each call so they act on the
	 * tapped position. Confirming removes the tile first and then deletes the file in the
	 * background.
	 */
	public void dialogDelMedia(final int position, final String mediaPath,
			final int type) {
		if (simpleAlertDialogShow == null) {
			simpleAlertDialogShow = new SimpleAlertDialogShow();
		}
		simpleAlertDialogShow
				.setNegativeListener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						reportImgListAdapter.cancelEdit();
					}

				});
		simpleAlertDialogShow
				.setPositiveListener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						reportImgListAdapter.remove(position);
						// 清除文件
						new DelMediaTask(mediaPath, type).execute();
					}
				});
		String alert;
		// Type 2 gets the picture message. Every other type gets the video message.
		if (type == 2) {
			alert = "确定要删除图片吗？";
		} else {
			alert = "确定要删除视频吗？";
		}
		simpleAlertDialogShow.setMessage(alert);
		simpleAlertDialogShow.show(this);
	}

	/**
	 * 判断是否存在添加按钮
	 * 
	 * @return
	 */
	public boolean isExistsAdd() {
		boolean isExists = false;
		int count = reportImgListAdapter.getCount();
		for (int i = 0; i < count; i++) {
			ImageListEntity imageListEntity = reportImgListAdapter.getItem(i);
			if (imageListEntity.getMediaType() == 3) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * Deletes the file of a removed tile. Videos go through the recorder's delete, and pictures
	 * through the camera-file delete followed by a recheck for the add tile. hasAdd starts as
	 * true, so a video deletion never adds a tile.
	 */
	public class DelMediaTask extends AsyncTask<String, String, String> {
		String mediaPath;
		int type;
		boolean hasAdd = true;

		public DelMediaTask(String mediaPath, int type) {
			this.mediaPath = mediaPath;
			this.type = type;
		}

		@Override
		protected String doInBackground(String... params) {
			if (type == 1) {
				VideoRecoder.delCompressVideo(mediaPath);
			} else {
				MediaFileManager.delCameraFile(mediaPath);
				hasAdd = isExistsAdd();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The add tile is restored on the main thread when the picture removal left none.
			if (!hasAdd) {
				addMedia(null, null, 3);
			}
		}
	}

	/**
	 * Deletes the media files of a discarded report. The video is kept when the recorder saved it,
	 * and all three picture slots are passed to delCameraFile whether or not they are filled.
	 */
	public class DelSaveDraftTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String vodFilePath = reportImgListAdapter.getVideoUrl();
			if (!TextUtils.isEmpty(vodFilePath) && !hasSaveRecoder) {
				VideoRecoder.delCompressVideo(vodFilePath);
			}
			String imageUrl1 = reportImgListAdapter.getImageUrl(0);
			String imageUrl2 = reportImgListAdapter.getImageUrl(1);
			String imageUrl3 = reportImgListAdapter.getImageUrl(2);
			MediaFileManager.delCameraFile(imageUrl1);
			MediaFileManager.delCameraFile(imageUrl2);
			MediaFileManager.delCameraFile(imageUrl3);
			return null;
		}
	}

	/**
	 * Writes the form to the local draft table. params[0] tells whether another upload was
	 * running, which only changes the toast. The row is updated when draftId names a stored draft,
	 * and added otherwise.
	 */
	public class DraftTask extends AsyncTask<Boolean, Void, Void> {
		boolean saveDraft = false;
		boolean uploading = false;
		@Override
		protected Void doInBackground(Boolean... params) {
			uploading = params[0];
			String content = etReprotContent.getText().toString().trim();
			// An address from a loaded draft is kept as is until a place is picked. One is built
			// from the current location parts only when it is empty.
			if (TextUtils.isEmpty(addressArray)) {
				addressArray = getAddress();
			}

			DraftEntity draftEntity = new DraftEntity();
			draftEntity.setId(draftId);
			draftEntity.setNewsId(newsId);
			draftEntity.setNsId(reportId);
			draftEntity.setImageUrl1(reportImgListAdapter.getImageUrl(0));
			draftEntity.setImageUrl2(reportImgListAdapter.getImageUrl(1));
			draftEntity.setImageUrl3(reportImgListAdapter.getImageUrl(2));
			draftEntity.setVideoUrl(reportImgListAdapter.getVideoUrl());
			String remoteVideoPath = "";
			draftEntity.setRemoteVideoUrl(remoteVideoPath);
			draftEntity.setAddress(addressArray);
			draftEntity.setLatitude(latitude);
			draftEntity.setLongitude(longitude);
			draftEntity.setContent(content);
			draftEntity.setTitle(title);
			draftEntity.setDraftType(1);
			draftEntity.setTime(SimpleDate.getMonthDayDate());
			
			if (!TextUtils.isEmpty(draftId) && !"0".equals(draftId)) {
				saveDraft = newsDraftDao.update(draftEntity);
			} else {
				saveDraft = newsDraftDao.add(draftEntity);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Save success shows a toast only for a plain save. In the uploading case the toast
			// depends on whether the application's current newsId is set. The screen closes even
			// when saving failed.
			if (!uploading  && saveDraft) {
				ToastView.showToast(R.string.save_draft_success);
			}else if(uploading){
				String uploadNewsid = UIApplication.getInstance().getNewsId();
				if(!TextUtils.isEmpty(uploadNewsid) && !"0".equals(uploadNewsid)){
					ToastView.showToast(R.string.save_report_and_wait_to_upload);
				}else{
					ToastView.showToast(R.string.save_live_and_wait_to_upload);
				}
			}
			back();
		}
	}

	/**
	 * Decodes a draft's picture and video thumbnails in the background, then adds them to the grid
	 * on the main thread.
	 */
	public class LoadDraftPicTask extends AsyncTask<Void, Void, Void> {
		DraftEntity draftEntity;
		private String imageUrl1;
		private String imageUrl2;
		private String imageUrl3;
		private String videoUrl;
		private Bitmap picBitmap1;
		private Bitmap picBitmap2;
		private Bitmap picBitmap3;
		private Bitmap videoBitmap;

		public LoadDraftPicTask(DraftEntity draftEntity) {
			this.draftEntity = draftEntity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			imageUrl1 = draftEntity.getImageUrl1();
			if (!TextUtils.isEmpty(imageUrl1)) {
				picBitmap1 = getSysMedia.scaleBitmap(imageUrl1);
			}
			imageUrl2 = draftEntity.getImageUrl2();
			if (!TextUtils.isEmpty(imageUrl2)) {
				picBitmap2 = getSysMedia.scaleBitmap(imageUrl2);
			}
			imageUrl3 = draftEntity.getImageUrl3();
			if (!TextUtils.isEmpty(imageUrl3)) {
				picBitmap3 = getSysMedia.scaleBitmap(imageUrl3);
			}
			videoUrl = draftEntity.getVideoUrl();
			if (!TextUtils.isEmpty(videoUrl)) {
				videoBitmap = GetVideoBitmap.getVideoBitmap(videoUrl);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(!TextUtils.isEmpty(imageUrl1)&& picBitmap1 != null){
				addMedia(imageUrl1, picBitmap1, 2);
			}
			if(!TextUtils.isEmpty(imageUrl2)&& picBitmap2 != null){
				addMedia(imageUrl2, picBitmap2, 2);
			}
			if(!TextUtils.isEmpty(imageUrl3)&& picBitmap3 != null){
				addMedia(imageUrl3, picBitmap3, 2);
			}
			// The add tile goes after the pictures whenever any of the three bitmaps is missing,
			// and the video goes last. For example, two pictures and a video give picture,
			// picture, add tile, video.
			if (picBitmap1 == null || picBitmap2 == null
					|| picBitmap3 == null) {
				addMedia("", null, 3);
			}
			if(!TextUtils.isEmpty(videoUrl) && videoBitmap != null){
				addMedia(videoUrl, videoBitmap, 1);
			}
		}
	}

	/**
	 * Fetches system parameters before a send with media. On success it continues with
	 * releaseReport. On failure it shows a toast and unlocks the form.
	 */
	public class GetSystemTask extends AsyncTask<Void, Void, Void> {
		boolean isResult = false;

		@Override
		protected Void doInBackground(Void... params) {
			isResult = WebResponse.getSysParam();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (isResult) {
				releaseReport();
			} else {
				ToastView.showToast(R.string.send_report_error);
				disableView();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Recycles every grid bitmap on a separate thread after the screen is destroyed. Any
		// exception there is swallowed.
		new Thread(){

			@Override
			public void run() {
				try{
					int count = reportImgListAdapter.getCount();
					if(count >0){
						for(int i=0;i<count;i++){
							ImageListEntity imageListEntity = reportImgListAdapter.getItem(i);
							UIApplication.application.getImageLoader().recycle(imageListEntity.getBitmap());
						}
					}
				}catch(Exception e){
					
				}
			}
		}.start();
		
	}
	

}
