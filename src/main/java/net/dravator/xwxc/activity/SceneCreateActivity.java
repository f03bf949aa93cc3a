/*
 * Collects a title, description, place and one photo or video for a new scene tied to a news item,
 * then publishes it, saves it as a local draft, or discards it. initWdiget either restores a draft
 * handed over through the application's params map or reads newsId and title from the launching
 * intent. The place comes from the application's location callback, a draft, or the position
 * picker result. Publishing runs checkInput, the login and phone checks, an optional
 * system-parameter fetch, then RequstWebTask, whose listener sends the text and queues media files
 * for background upload. A back press with content or media shows the save-draft panel; enableView
 * and disableView lock and unlock the form around that panel and the upload progress.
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
import android.text.TextUtils;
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
 * 创建现场
 * 
 * @ClassName SceneCreateActivity
 * @Description 创建现场
 * 
 */
public class SceneCreateActivity extends XwxcBaseActivity implements
		View.OnClickListener, UIApplication.IHasLocationListener {
	/**
	 * 返回
	 */
	private ImageButton ibtnBack;

	/**
	 * 标题
	 */
	private TextView tvTitle;

	/**
	 * 地址
	 */
	private TextView tvLocation = null;

	/**
	 * 省
	 */
	private String province = "";

	/**
	 * 市
	 */
	private String city = "";

	/**
	 * 新闻点描述
	 */
	private String desc = "";

	/**
	 * 祥细地址
	 */
	private String addressArray = "";

	/**
	 * 发送
	 */
	private Button btnRight;

	/**
	 * 系统资源多媒体
	 */
	private GetSysMedia getSysMedia;

	/**
	 * 多媒体列表
	 */
	private ScrollInGridView mediaGridView;

	/**
	 * 多媒体列表适配器
	 */
	private ReportImgListAdapter reportImgListAdapter;

	/**
	 * 新闻ID
	 */
	private String newsId = "0";

	/**
	 * 文章标题
	 */
	private String title = "";

	/**
	 * 发送事件
	 */
	private RequstWebTask requstWebTask;

	/**
	 * 输入现场标题
	 */
	private EditText etSceneTitle;

	/**
	 * 输入现场描述
	 */
	private EditText etSceneContent;

	/**
	 * 纬度
	 */
	private String latitude = "";

	/**
	 * 经度
	 */
	private String longitude = "";

	private SoftKeyboardManager softKeyboardManager;

	/**
	 * 草稿ID
	 */
	private String draftId = "";

	/**
	 * 保存草稿DAO
	 */
	private NewsDraftDao newsDraftDao;

	/**
	 * 保存草稿布局
	 */
	private RelativeLayout rlSaveDraftLayout;

	private Button btnSaveDraft;

	private Button btnCancelDraft;

	private Button btnDelDialog;

	private Button btnCancelUpload;

	/**
	 * 上传进度
	 */
	private RelativeLayout llUploadLayout;

	/**
	 * Recomputed from adapter slot 0 right before each use, so a stale value is never read across
	 * actions.
	 */
	private boolean hasUploadImg = false;

	/**
	 * Only read in upload(): when it is null and an image exists, system parameters are fetched
	 * before sending.
	 */
	private FtpEntity ftpEntity;

	/**
	 * Filled from the send response and stored as the nsId of queued uploads and saved drafts.
	 */
	private String reportId = "";

	/**
	 * 提示对话框
	 */
	private SimpleAlertDialogShow simpleAlertDialogShow;

	/**
	 * Set from the video recorder result; when true, DelSaveDraftTask leaves the recorded video on
	 * disk.
	 */
	private boolean hasSaveRecoder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_create_activity);
		initWdiget();

	}

	/**
	 * The extras are read in initWdiget only when no draft is waiting in the application params.
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException.
	 */
	public static void launcher(Context activity, String newsId, String title) {
		Intent intent = new Intent(activity, SceneCreateActivity.class);
		intent.putExtra("newsId", newsId);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		((Activity) activity).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * 初始化控件
	 */
	public void initWdiget() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_goto_create_scene);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setVisibility(View.VISIBLE);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvLocation.setOnClickListener(this);

		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(R.string.str_create);
		btnRight.setOnClickListener(this);
		// Registers this screen for hasLocation callbacks, which fill the place only for a new
		// scene.
		UIApplication.getInstance().enableMyLocation(this);
		getSysMedia = new GetSysMedia(this);
		mediaGridView = (ScrollInGridView) findViewById(R.id.mediaGridView);
		reportImgListAdapter = new ReportImgListAdapter(this);
		// A limit of 1 is passed to the adapter; send and draft code still read image slots 0 to 2
		// and the video path.
		reportImgListAdapter.setMaxImgSize(1);
		reportImgListAdapter
				.setClickImgListener(new ReportImgListAdapter.IClickImgListener() {

					@Override
					public void click(int position, ImageListEntity item) {
						// Type 3 is the add placeholder and opens the album dialog. In edit mode
						// any real item asks for deletion. Otherwise only photos (type 2) open the
						// browser, which answers with request code 1, and videos do nothing.
						int mediaType = item.getMediaType();
						if (mediaType == 3) {// 最后一图
							getSysMedia.showAlbumDialog();
						} else {
							if (reportImgListAdapter.isEdit()) {
								dialogDelMedia(position, item.getMediaPath(),
										mediaType);
							} else {
								if (mediaType == 2) {
									BrowserSdcardPhotoActivity.launcher(
											SceneCreateActivity.this,
											item.getMediaPath(), position);
								}
							}
						}
					}
				});
		mediaGridView.setAdapter(reportImgListAdapter);
		etSceneTitle = (EditText) findViewById(R.id.etSceneTitle);
		etSceneContent = (EditText) findViewById(R.id.etSceneContent);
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

		// The draft travels through the shared params map and is removed at the end of this
		// branch, so a later launch without a draft does not reload it.
		Object object = UIApplication.application.getParams_2().get("draft");
		if (null != object) {// 如果不为空，则说明是加载草稿
			DraftEntity draftEntity = (DraftEntity) object;
			draftId = draftEntity.getId();
			newsId = draftEntity.getNewsId();
			title = draftEntity.getTitle();
			addressArray = draftEntity.getAddress();
			latitude = draftEntity.getLatitude();
			longitude = draftEntity.getLongitude();

			// When splitAddress returns null, desc, province and city stay empty and the location
			// text is left unchanged.
			String[] location = AddressUtil.splitAddress(addressArray);
			if (location != null) {
				desc = location[0];
				province = location[1];
				city = location[2];
				setlocationadd(desc);
			}

			// The placeholder is not added here as in the new-scene branch; the task adds either
			// the loaded photo or the placeholder once decoding ends.
			new LoadDraftPicTask(draftEntity).execute();

			String content = draftEntity.getContent();
			title = draftEntity.getTitle();
			etSceneContent.setText(content); // 把Content填充到EditText的文本内容
			etSceneTitle.setText(title); // 把标题填充到EditText的文本内容
			if (!TextUtils.isEmpty(title)) {
				etSceneTitle.setSelection(title.length()); // 定位EditText光标的位置
			}
			UIApplication.application.getParams_2().remove("draft");

		} else {
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				newsId = getIntent().getStringExtra("newsId");
				title = getIntent().getStringExtra("title");
			}
			addMedia("", null, 3);
			reportImgListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获取FTP服务器地址
	 */
	public void parseFtp() {
		String ftpinfo = SharedPreferencesDao.getUploadFtp(this);
		ftpEntity = FtpDecode.decode(ftpinfo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			// With content or an image present, the save-draft panel is shown and the form locked;
			// an empty form just closes.
			String cotent = etSceneContent.getText().toString().trim();
			hasUploadImg = TextUtils.isEmpty(reportImgListAdapter
					.getImageUrl(0)) ? false : true;
			if (!TextUtils.isEmpty(cotent) || hasUploadImg) {// 判读描述内容及图片不为空
				rlSaveDraftLayout.setVisibility(View.VISIBLE);
				enableView();
			} else {
				back();
			}
			break;
		case R.id.tvLocation:
			// Request code 11111 is matched in onActivityResult together with result code 11112.
			OnPositionSelectionActivity.launcher(this, 11111, latitude,
					longitude, desc);
			break;
		case R.id.btnRight: // 发送
			createScene();
			break;
		case R.id.btnSaveDraft:
			// false means no other upload is running, so DraftTask shows the plain save toast.
			new DraftTask().execute(false);
			break;
		case R.id.btnCancelDraft:
			rlSaveDraftLayout.setVisibility(View.GONE);
			hasUploadImg = TextUtils.isEmpty(reportImgListAdapter
					.getImageUrl(0)) ? false : true;
			// Local media files are deleted when no draft was ever stored (empty id) or the id is
			// "0" and an image exists; drafts with any other id keep their files.
			if (TextUtils.isEmpty(draftId)||("0".equals(draftId)&&hasUploadImg)) {// 首先检查是否存在临时存储文件，如果存在则删除
				new DelSaveDraftTask().execute();
			}
			back();
			break;
		case R.id.btnDelDialog:
			// Closes the draft panel and unlocks the form without leaving.
			disableView();
			break;
		default:
			break;
		}
	}

	/**
	 * 校验输入及登录状态后发布现场
	 */
	private void createScene() {
		if (checkInput()) {// 输入表单内容校验
			UserEntity userEntity = UIApplication.application.getUserEntity();
			// A missing user or user id "0" is treated as not logged in and goes to the login
			// screen.
			if (null != userEntity && !"0".equals(userEntity.getId())) {
				boolean uploading = UIApplication.getInstance()
						.getUploadStatus();
				hasUploadImg = !TextUtils.isEmpty(reportImgListAdapter
						.getImageUrl(0)) ? true : false;
				// While another upload runs, a scene with an image is saved as a draft instead of
				// sent, and DraftTask shows a wait-to-upload toast.
				if (uploading && hasUploadImg) {// 如果当前在上传，而且本次请求也需要上传，则保存至草稿箱
					new DraftTask().execute(uploading);
				} else {
					createScene(userEntity);
				}
			} else {
				LoginActivity.launcher(SceneCreateActivity.this);
			}
		}

	}

	private void createScene(UserEntity userEntity) {
		String phone = userEntity.getUiPhone();
		// Without a stored phone number, and with a login model other than "800000", the register
		// screen opens with 2 instead of sending.
		if (TextUtils.isEmpty(phone)
				&& !SharedPreferencesDao.getLoginModel(this).equals("800000")) {// 如果本地没有保存用户的手机号码，且登录方式不是800000
			RegisterActivity.launcher(SceneCreateActivity.this, 2);
		} else {
			hiden(btnRight);
			if (UIApplication.application.isHasNetWork()) {
				// Locking the form makes the send button unclickable while the request runs; every
				// path of the send unlocks it again.
				enableView();
				upload();
			} else {
				ToastView.showToast(R.string.network_error);
			}
		}
	}

	/**
	 * 隐藏输入法
	 * 
	 * @param v
	 */
	private void hiden(View v) {
		softKeyboardManager.hidenSoftKeyboard(SceneCreateActivity.this,
				v.getWindowToken());
	}

	/**
	 * 
	 * @Description 上传
	 */
	public void upload() {
		hasUploadImg = !TextUtils.isEmpty(reportImgListAdapter.getImageUrl(0)) ? true
				: false;
		// Parameters are fetched only when an image must go up and ftpEntity is still null;
		// GetSystemTask calls releaseReport on success.
		if (ftpEntity == null && hasUploadImg) {
			new GetSystemTask().execute();
		} else {
			releaseReport();
		}
	}

	/**
	 * 
	 * @Description 发布现场
	 */
	public void releaseReport() {
		// Runs the asyncTaskLister callbacks set in initWdiget: onPreExecute, doInBackground, then
		// onPostExecute.
		requstWebTask.execute();
	}

	/**
	 * 
	 * @Description 获取现场地址
	 * @return
	 */
	public String getAddress() {
		// The order desc, province, city matches the indices initWdiget reads back from
		// splitAddress, so a draft's address round-trips.
		String[] stringArray = new String[3];
		stringArray[0] = desc;
		stringArray[1] = province;
		stringArray[2] = city;
		return AddressUtil.splitAddressToStr(stringArray);
	}

	/**
	 * 
	 * @Description 数据校验
	 * @return
	 */
	public boolean checkInput() {
		// Also stores the trimmed title in the field the send reads. A 13-character title passes
		// and 14 fails; content of 301 characters fails. Whitespace-only input counts as empty.
		title = etSceneTitle.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastView.showToast(R.string.input_scene_title_null);
			return false;
		} else if (title.length() > 13) {
			ToastView.showToast(R.string.input_scene_title_length_error);
			return false;
		} else {
			String contentback = etSceneContent.getText().toString().trim();
			if (TextUtils.isEmpty(contentback)) {
				ToastView.showToast(R.string.input_scene_content_null);
				return false;
			} else if (contentback.length() > 300) {
				ToastView.showToast(R.string.input_scene_content_length_error);
				return false;
			}
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in order: leave edit mode first; then, with content or an image, toggle
		// the draft panel; otherwise close unless the upload progress is showing. The key is
		// always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			String cotent = etSceneContent.getText().toString().trim();
			hasUploadImg = !TextUtils.isEmpty(reportImgListAdapter
					.getImageUrl(0)) ? true : false;
			if (reportImgListAdapter.isEdit()) {
				reportImgListAdapter.cancelEdit();
			} else if (!TextUtils.isEmpty(cotent) || hasUploadImg) {
				if (rlSaveDraftLayout.getVisibility() == View.VISIBLE) {
					disableView();
				} else {
					rlSaveDraftLayout.setVisibility(View.VISIBLE);
					enableView();
				}
				return true;
			} else {
				if (llUploadLayout.getVisibility() != View.VISIBLE) {
					back();
				}
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Locks the form while the draft panel or an upload is showing; disableView undoes this and
	 * hides both overlays.
	 */
	public void enableView() {
		etSceneContent.clearFocus();
		etSceneContent.setEnabled(false);
		ibtnBack.setClickable(false);
		btnRight.setClickable(false);
		tvLocation.setClickable(false);
	}

	public void disableView() {
		rlSaveDraftLayout.setVisibility(View.GONE);
		etSceneContent.setEnabled(true);
		ibtnBack.setClickable(true);
		btnRight.setClickable(true);
		tvLocation.setClickable(true);
		llUploadLayout.setVisibility(View.GONE);
	}

	private void back() {
		// Hides the keyboard through the back button's window token before finishing.
		hiden(ibtnBack);
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The keyboard is shown again after every returning screen.
		SoftKeyboardManager.getStance().showSoftKeyboard(
				SceneCreateActivity.this, etSceneContent.getWindowToken());
		// The photo browser returns the position of a deleted photo; after removal the add
		// placeholder is restored if it is gone.
		if (requestCode == 1) {// 图片浏览返回时
			if (null != data) {
				int position = data.getExtras().getInt("position");
				reportImgListAdapter.remove(position);
				boolean hasAdd = isExistsAdd();
				if (!hasAdd) {
					addMedia(null, null, 3);
				}
			}
		} else if (requestCode == 11111 && resultCode == 11112) {// 地图返回时
			String checkinputaddress = data.getStringExtra("checkinputaddress");
			latitude = data.getStringExtra("latitude");
			longitude = data.getStringExtra("longitude");
			desc = checkinputaddress;
			// A draft's stored address gives way to the picked place when the draft is saved again.
			addressArray = "";
			setlocationadd(checkinputaddress);
		} else if (50000 == resultCode) {// 接收视频录制返回
			String vodFilePath = data.getStringExtra("videoUrl");
			String videoImgPath = data.getStringExtra("videoImgPath");
			hasSaveRecoder = data.getBooleanExtra("saveRecoder", false);
			if (!TextUtils.isEmpty(vodFilePath)) {
				Bitmap videoBitmap = getSysMedia.scaleBitmap(videoImgPath);
				addMedia(vodFilePath, videoBitmap, 1);
			}
		} else {
			// Any other result is decoded by getSysMedia on a new thread; flag 1 adds a video
			// (type 1), any other flag a photo (type 2).
			new Thread() {
				@Override
				public void run() {
					MediaEntity mediaEntity = getSysMedia.onActivityResult(
							requestCode, resultCode, data);
					if (null != mediaEntity) {
						if (mediaEntity.getMediaFlag() == 1) {// 录制视频
							String vodFilePath = mediaEntity.getMediaPath();
							if (!TextUtils.isEmpty(vodFilePath)) {
								addMedia(vodFilePath, mediaEntity.getBitmap(),
										1);
							}
						} else {// 拍摄照片
							String picFilePath = mediaEntity.getMediaPath();
							if (!TextUtils.isEmpty(picFilePath)) {
								Bitmap picBitmap = mediaEntity.getBitmap();
								addMedia(picFilePath, picBitmap, 2);
							}
						}
					}
				};
			}.start();
		}
	}

	/**
	 * Types used here are 1 for video, 2 for photo and 3 for the add placeholder.
	 */
	public void addMedia(String filePath, Bitmap bitmap, int type) {
		ImageListEntity ile = new ImageListEntity();
		ile.setMediaType(type);
		ile.setMediaPath(filePath);
		ile.setBitmap(bitmap);

		reportImgListAdapter.addBitmap(ile);
	}

	/**
	 * 设置地址文本信息
	 * 
	 * @param values
	 */
	public void setlocationadd(String values) {
		tvLocation.setText(values);
		tvLocation.setTextColor(Color.parseColor("#777777"));
		Drawable drawable = getResources().getDrawable(
				R.drawable.report_location_default);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvLocation.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void hasLocation(AMapLocation location) {
		if (location != null) {
			// Any draft id, even "0", keeps the draft's stored place. desc comes from the location
			// extras with every space removed.
			if (TextUtils.isEmpty(draftId)) {// 只有在非草稿情况下才更新定位信息,否则采用本地草稿信息
				latitude = location.getLatitude() + "";
				longitude = location.getLongitude() + "";
				province = location.getProvince();
				city = location.getCity();
				Bundle locBundle = location.getExtras();
				if (locBundle != null) {
					desc = locBundle.getString("desc");
					if (!TextUtils.isEmpty(desc)) {
						desc = desc.replace(" ", "").trim();
						setlocationadd(desc);
					}
				}
			}
		}
	}

	/**
	 * 加载现场草稿数据
	 * 
	 * @ClassName: LoadDraftPicTask
	 * 
	 */
	public class LoadDraftPicTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Only the draft's first image is decoded, off the UI thread; onPostExecute then runs on
		 * the UI thread and updates the adapter.
		 */
		private Bitmap picBitmap;
		private String imageUrl;
		DraftEntity draftEntity;

		public LoadDraftPicTask(DraftEntity draftEntity) {
			this.draftEntity = draftEntity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			imageUrl = draftEntity.getImageUrl1();
			if (!TextUtils.isEmpty(imageUrl)) {
				picBitmap = getSysMedia.scaleBitmap(imageUrl);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(imageUrl) && picBitmap != null) {
				addMedia(imageUrl, picBitmap, 2);
			}
			// The placeholder is added whenever no bitmap was decoded, including a non-empty path
			// that failed to decode.
			if (picBitmap == null) {
				addMedia("", null, 3);
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds a speech recognizer dialog for any requested id.
		RecognizerDialog isrDialog = new RecognizerDialog(this,
				"appid=IFLYTEK_APP_ID");
		/**
		 * 设置听写引擎
		 */
		isrDialog.setEngine("sms", null, null);
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> results,
					boolean arg1) {
				// Recognized pieces are joined and inserted at the cursor. With text "abcd",
				// cursor 2 and result "XY", the field becomes "abXYcd" with the cursor at 4; a
				// cursor at the end simply appends.
				StringBuffer result = new StringBuffer();
				for (RecognizerResult r : results) {
					result.append(r.text);
				}
				String haveValueString = etSceneContent.getText().toString();
				int startselect = etSceneContent.getSelectionStart();
				if (startselect == haveValueString.length()) {
					etSceneContent.setText(haveValueString
							+ result.toString());
					etSceneContent
							.setSelection(etSceneContent.getText().length());
				} else {
					String beginString = haveValueString.substring(0,
							startselect);
					String endString = haveValueString.substring(startselect,
							haveValueString.length());
					etSceneContent.setText(beginString + result.toString()
							+ endString);
					etSceneContent.setSelection(startselect
							+ result.toString().length());
				}

			}

			@Override
			public void onEnd(SpeechError arg0) {
				/**
				 * 无操作
				 */
			}
		});
		return isrDialog;
	}

	public void dialogDelMedia(final int position, final String mediaPath,
			final int type) {
		// One alert instance is reused; both listeners are replaced on each call, so the captured
		// position and path belong to the tapped item.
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
						// The item leaves the list at once; the file is deleted in the background.
						reportImgListAdapter.remove(position);
						new DelMediaTask(mediaPath, type).execute();
					}
				});
		String alert = "";
		if (type == 2) {
			alert = "确定要删除图片吗？";
		} else {
			alert = "确定要删除视频吗？";
		}
		simpleAlertDialogShow.setMessage(alert);
		simpleAlertDialogShow.show(this);
	}

	/**
	 * 删除多媒体文件
	 * 
	 */
	public class DelMediaTask extends AsyncTask<String, String, String> {
		/**
		 * Stays true for videos, so only a photo deletion can bring back the add placeholder.
		 */
		private boolean hasAdd = true;
		String mediaPath;
		int type;

		public DelMediaTask(String mediaPath, int type) {
			this.mediaPath = mediaPath;
			this.type = type;
		}

		@Override
		protected String doInBackground(String... params) {
			if (type == 1) {// 视频文件操作
				VideoRecoder.delCompressVideo(mediaPath);
			} else {// 图片文件操作
				MediaFileManager.delCameraFile(mediaPath);
				hasAdd = isExistsAdd();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!hasAdd) {
				addMedia(null, null, 3);
			}
		}
	}

	/**
	 * Scans the adapter for a type 3 item; an empty adapter gives false.
	 */
	public boolean isExistsAdd() {
		int count = reportImgListAdapter.getCount();
		boolean isExists = false;
		for (int i = 0; i < count; i++) {
			ImageListEntity entity = reportImgListAdapter.getItem(i);
			if (entity.getMediaType() == 3) {
				isExists = true;
				break;
			}
		}
		return isExists;
	}

	/**
	 * 获取系统参数task
	 * 
	 * @ClassName: GetSystemTask
	 * 
	 */
	public class GetSystemTask extends AsyncTask<Void, Void, Void> {
		boolean isResult = false;

		@Override
		protected Void doInBackground(Void... params) {
			// On failure the user gets an error toast and the form is unlocked without sending.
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

	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		// sendResult carries the send outcome from doInBackground to onPostExecute.
		boolean sendResult = false;
		int count = 0;

		@Override
		public void onPreExecute() {
			// Shows the upload progress, which also stops a back press from closing the screen.
			hiden(btnRight);
			llUploadLayout.setVisibility(View.VISIBLE); // 开始上传

		}

		@Override
		public void onProgressUpdate(Object object) {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {
			String content = etSceneContent.getText().toString().trim();
			String address = getAddress();
			// These are sent empty; media reaches the server afterwards through the upload queue.
			String imageUrl = "";
			String videoUrl = "";
			String reportByPhone = "";
			// The scene's place is the one this screen holds: the location, a picked place or a draft's.
			// A place without coordinates takes the current ones, as a draft sent from the list does.
			ReportEntity re = WebResponse.sendReportContent(newsId,
					TextUtils.isEmpty(latitude) ? UIApplication.application.getLat() + "" : latitude,
					TextUtils.isEmpty(longitude) ? UIApplication.application.getLon() + "" : longitude, title, content, address, imageUrl, videoUrl, reportByPhone, province);
			if (re != null) {
				// The status is compared with "Success" ignoring case and surrounding spaces; the
				// returned value becomes reportId.
				sendResult = "Success".equalsIgnoreCase(re.getStatus()
						.trim());
				reportId = re.getValue();// 异步保存上传的现场ID，用以更新现场
			}
			if (sendResult) {
				hasUploadImg = TextUtils.isEmpty(reportImgListAdapter
						.getImageUrl(0)) ? false : true;
				// Queues local media paths with empty remote URLs and reportId as nsId, so the
				// upload can be attached to the scene just created.
				if (hasUploadImg) {// 异步添加工程至上传队列
					DraftEntity draftEntity = new DraftEntity();
					draftEntity.setImageUrl1(reportImgListAdapter.getImageUrl(0));
					draftEntity.setImageUrl2(reportImgListAdapter.getImageUrl(1));
					draftEntity.setImageUrl3(reportImgListAdapter.getImageUrl(2));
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
					UploadThreadManager threadPoolManager = UploadThreadManager
							.getInstance();
					threadPoolManager.startUpload(draftEntity, SceneCreateActivity.this);
				} else {// 如果是新的发布，则无需操作
					// A sent draft with no media is deleted here, as long as its id is non-empty
					// and not "0".
					if (!TextUtils.isEmpty(draftId)&&!"0".equals(draftId)) {// 如果对于草稿编辑发布时
						NewsDraftDao newsDraftDao = new NewsDraftDao(SceneCreateActivity.this);
						newsDraftDao.delDraftById(draftId);
					}
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> list, int count,
				boolean isReset) {
			// After a successful send, the upload service starts if media was queued, the help
			// flag is saved, the form is reset and the screen closes.
			if (sendResult) {
				if (hasUploadImg) {// 如果有异步上传成功后，直接启动上传服务
					UploadService.laucherUpload(SceneCreateActivity.this);
				}
				SharedPreferencesDao.saveHelp("create_scene_tag",
						SceneCreateActivity.this, 1);
				ToastView.showToast(R.string.send_report_success);
				reportImgListAdapter.clear();
				llUploadLayout.setVisibility(View.GONE);
				etSceneContent.setText("");
				newsId = "0";
				title = "";
				back();
			} else {
				ToastView.showToast(R.string.send_report_failed);
			}
			// Runs on failure too, so the form becomes editable again.
			disableView();
		}
	};

	public class DraftTask extends AsyncTask<Boolean, Void, Void> {
		boolean saveDraft = false;
		boolean uploading = false;

		@Override
		protected Void doInBackground(Boolean... params) {
			// params[0] is true only when called because another upload is already running.
			uploading = params[0];
			String content = etSceneContent.getText().toString().trim();
			title = etSceneTitle.getText().toString().trim();
			
			// A loaded draft keeps its stored address string until a place is picked. A new scene
			// builds one from desc, province and city.
			if(TextUtils.isEmpty(addressArray)){
				addressArray=getAddress();
			}
			DraftEntity draftEntity = new DraftEntity();
			draftEntity.setId(draftId);
			draftEntity.setNewsId(newsId);
			draftEntity.setNsId(reportId);
			draftEntity.setImageUrl1(reportImgListAdapter.getImageUrl(0));
			draftEntity.setImageUrl2(reportImgListAdapter.getImageUrl(1));
			draftEntity.setImageUrl3(reportImgListAdapter.getImageUrl(2));
			draftEntity.setVideoUrl(reportImgListAdapter.getVideoUrl());
			draftEntity.setRemoteVideoUrl("");
			draftEntity.setAddress(addressArray);
			draftEntity.setLatitude(latitude);
			draftEntity.setLongitude(longitude);
			draftEntity.setContent(content);
			draftEntity.setTitle(title);
			draftEntity.setDraftType(1);
			draftEntity.setTime(SimpleDate.getMonthDayDate());
			// An empty or "0" id means the draft was never stored, so it is added; otherwise the
			// stored row is updated.
			if (TextUtils.isEmpty(draftId)||"0".equals(draftId)) {
				saveDraft = newsDraftDao.add(draftEntity);
			} else {
				saveDraft = newsDraftDao.update(draftEntity);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The uploading case picks its message by the application's current newsId being
			// non-empty and not "0". The screen closes even when saving failed.
			if (!uploading && saveDraft) {// 如果当前没有在上传
				ToastView.showToast(R.string.save_draft_success);
			} else if (uploading) {
				String uploadNewsid = UIApplication.getInstance().getNewsId();
				if (!TextUtils.isEmpty(uploadNewsid)&&!"0".equals(uploadNewsid)) {
					ToastView
							.showToast(R.string.save_report_and_wait_to_upload);
				} else {
					ToastView.showToast(R.string.save_live_and_wait_to_upload);
				}
			}
			back();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * 删除已保存的现场草稿
	 * 
	 * @ClassName: DelSaveDraftTask
	 * 
	 */
	public class DelSaveDraftTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String vodFilePath = reportImgListAdapter.getVideoUrl();
			// A video the recorder reported as saved is kept; all three image slots are deleted.
			if (!TextUtils.isEmpty(vodFilePath)&&!hasSaveRecoder) {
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The first item's bitmap is recycled on a background thread; any exception, for example
		// from an empty list, is ignored.
		new Thread() {
			@Override
			public void run() {
				try {
					hasUploadImg = !TextUtils.isEmpty(reportImgListAdapter.getImageUrl(0)) ? true : false;
					ImageListEntity ile = reportImgListAdapter.getItem(0);
					UIApplication.application.getImageLoader().recycle(
							ile.getBitmap());
				} catch (Exception e) {
				}
			}
		}.start();

	}
	
}
