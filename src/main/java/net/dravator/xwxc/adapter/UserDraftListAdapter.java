/*
 * Binds a list of DraftEntity rows to item views, showing the title, image and video icons, a
 * delete button for edit mode, a send button and a status line. The status line and buttons follow
 * each draft's uploadMsg code, which setMesg, setVideoPro, sendError, errorSend and the send click
 * write and the binder reads on the next notifyDataSetChanged. A send runs on a background thread:
 * draftType 1 drafts are first reported through WebResponse, then drafts with media are queued on
 * UploadThreadManager and UploadService, while text-only or failed sends go back to the main
 * thread through the Handler. Deletion runs in DelDraftTask, which removes the database row and
 * media files before updating the list and calling the callback set through setDelDraftCallBack.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.dravator.xwxc.activity.LoginActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.RegisterActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.PowerAdapter;
import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.DraftEntity;
import net.dravator.xwxc.entity.ReportEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.media.MediaFileManager;
import net.dravator.xwxc.media.VideoRecoder;
import net.dravator.xwxc.upload.pool.UploadService;
import net.dravator.xwxc.upload.pool.UploadThreadManager;
import net.dravator.xwxc.util.AddressUtil;
import net.dravator.xwxc.web.WebResponse;

public class UserDraftListAdapter extends PowerAdapter {

	private Context context;
	/**
	 * True while the rows show their delete buttons; read by the binder and by AnimListener when
	 * an animation starts or ends.
	 */
	private boolean isEdit;
	/**
	 * When true, the next bind animates the delete button in or out; setEdit turns it on and a
	 * finished delete turns it off so the redraw does not replay the animation.
	 */
	private boolean loadAnim;
	/**
	 * Reassigned on each bind of a delete button, so it only holds the most recently loaded
	 * animation.
	 */
	private Animation animation;
	private NewsDraftDao newsDraftDao;

	private IDelDraftCallBack delDraftCallBack;

	/**
	 * Default coordinates. Each draftType 1 send uses its own local copies when it reports.
	 */
	private String lat = "0";
	private String lng = "0";

	public UserDraftListAdapter(Context context, int listView_id, int[] id,
			Class<?> cls, String[] map) {
		super(context, listView_id, id, cls, map);
		this.context = context;
		// The viewBinder field initializer runs only after super returns, so it is already set
		// when it is registered here.
		setViewBinder(viewBinder);
		newsDraftDao = new NewsDraftDao(context);
	}

	/**
	 * 
	 * @Description: 用来更新UploadMsg
	 * @param id
	 * @return void
	 */
	public void sendError(String id) {
		// Finds the first draft whose id matches and marks it with code 4, which the status line
		// shows as a failed send; with no match nothing changes, and the caller must redraw, as
		// the Handler's failure case does.
		List<Object> list = getAllList();
		for (Object object : list) {
			DraftEntity entity = (DraftEntity) object;
			if (entity.getId().equals(id + "")) {
				entity.setUploadMsg(4);
				Log.e("upload", "draf send error");
				break;
			}
		}
	}

	public void setMesg(String id, String msg) {
		// Code 3 marks a draft as sending; msg is later formatted into the sending_and_wait text.
		List<Object> list = getAllList();
		for (Object object : list) {
			DraftEntity entity = (DraftEntity) object;
			if (entity.getId().equals(id + "")) {
				entity.setUploadMsg(3);
				entity.setMsg(msg);
				break;
			}
		}

	}

	/**
	 * 
	 * @Description: 设置视频的上传进度
	 * @param id
	 * @param msgstr
	 *            上传进度
	 * @return void
	 */
	public void setVideoPro(String id, String msgstr) {
		// Code 6 marks a video upload in progress; msgstr is formatted into the
		// sending_and_progress text.
		List<Object> list = getAllList();
		for (Object object : list) {
			DraftEntity entity = (DraftEntity) object;
			if (entity.getId().equals(id + "")) {
				entity.setUploadMsg(6);
				entity.setMsg(msgstr);
				Log.e("upload", "in vedio progress msgstr" + msgstr);
				break;
			}
		}
	}

	/**
	 * 
	 * @Description: 判断草稿是否带有图片或视频
	 * @param draftEntity
	 * @return boolean
	 */
	private boolean hasImageOrVideo(DraftEntity draftEntity) {
		// Returns true when the three image paths joined by AddressUtil give a non-empty string or
		// the video path is non-empty; a null draft gives false.
		boolean imagehasurl = false;
		if (draftEntity != null) {
			String videourl = draftEntity.getVideoUrl();
			String imgs[] = { draftEntity.getImageUrl1(),
					draftEntity.getImageUrl2(), draftEntity.getImageUrl3() };
			String imagepath = AddressUtil.splitAddressToStr(imgs);
			if (!TextUtils.isEmpty(imagepath) || !TextUtils.isEmpty(videourl)) {
				imagehasurl = true;
			}
		}
		return imagehasurl;
	}

	/**
	 * 编辑 完成
	 */
	public void setEdit(boolean bool) {
		isEdit = bool;
		// Turns on animation so the next redraw slides the delete buttons in or out.
		loadAnim = true;
		notifyDataSetChanged();
	}

	public void setLoadAnim(boolean loadanim) {
		loadAnim = loadanim;
	}

	/**
	 * Shows the view as an animation starts when entering edit mode and hides it only when the
	 * animation ends on leaving it, so the hide animation plays on a visible view.
	 */
	public class AnimListener implements Animation.AnimationListener {

		private View view;

		public AnimListener(View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			if (isEdit) {
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			if (!isEdit) {
				view.setVisibility(View.GONE);
			}
		}

	}

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
		@Override
		public void binderViewValue(View view, View[] viewArr, View v,
				final int position) {
			// A position past the end of the list binds nothing.
			if (position < getAllList().size()) {
				final DraftEntity draftEntity = (DraftEntity) getAllList().get(
						position);
				switch (v.getId()) {
				case R.id.tvSaveTitle:
					String title = draftEntity.getTitle();
					if (TextUtils.isEmpty(title)) {
						// Empty titles get a fallback and every title gets a leading "#", so "abc"
						// is shown as "#abc".
						title = "暂无标题";
					}
					TextView tvTitle = (TextView) v;
					title = "#" + title;
					tvTitle.setText(title);
					break;
				case R.id.ivImgIcon:
					String imageUrl1 = draftEntity.getImageUrl1();
					String imageUrl2 = draftEntity.getImageUrl2();
					String imageUrl3 = draftEntity.getImageUrl3();
					if (TextUtils.isEmpty(imageUrl1)
							&& TextUtils.isEmpty(imageUrl2)
							&& TextUtils.isEmpty(imageUrl3)) {
						v.setVisibility(View.GONE);
					} else {
						ImageView ivImage = (ImageView) v;
						v.setVisibility(View.VISIBLE);
						// pic_icon is used when at least one non-empty image path exists on disk,
						// otherwise pic_del_icon marks the images as gone.
						if ((!TextUtils.isEmpty(imageUrl1) && new File(
								imageUrl1).exists())
								|| (!TextUtils.isEmpty(imageUrl2) && new File(
										imageUrl2).exists())
								|| (!TextUtils.isEmpty(imageUrl3) && new File(
										imageUrl3).exists()))

							ivImage.setImageResource(R.drawable.pic_icon);
						else
							ivImage.setImageResource(R.drawable.pic_del_icon);
					}
					break;
				case R.id.ivVideoIcon:
					String videoUrl = draftEntity.getVideoUrl();
					if (TextUtils.isEmpty(videoUrl)) {
						v.setVisibility(View.GONE);
					} else {
						v.setVisibility(View.VISIBLE);
						ImageView ivVideo = (ImageView) v;
						// video_del_icon marks a stored video path whose file no longer exists.
						if (new File(videoUrl).exists()) {
							ivVideo.setImageResource(R.drawable.video_icon);
						} else {
							ivVideo.setImageResource(R.drawable.video_del_icon);
						}
					}
					break;
				case R.id.ivEditImg:
					// The delete listener is attached before the early break below, so it is set
					// even when the button is hidden.
					v.setOnClickListener(new DelClick(draftEntity));
					// While a draft is sending (3) or uploading video (6) the delete button stays
					// hidden whatever the edit mode.
					if (draftEntity.getUploadMsg() == 6
							|| draftEntity.getUploadMsg() == 3) {
						v.setVisibility(View.GONE);
						break;
					}
					// Without animation the button just follows isEdit at once.
					if (loadAnim) {
						if (isEdit) {
							v.setVisibility(View.VISIBLE);
							animation = AnimationUtils.loadAnimation(context,
									R.anim.left_popshow_anim);
						} else {
							animation = AnimationUtils.loadAnimation(context,
									R.anim.left_pophidden_anim);
							animation
									.setAnimationListener(new AnimListener(v));
						}
						animation.setAnimationListener(new AnimListener(v));
						v.startAnimation(animation);
					} else {
						if (isEdit) {
							v.setVisibility(View.VISIBLE);
						} else {
							v.setVisibility(View.GONE);
						}
					}

					break;
				case R.id.btnSendDraft:
					// While sending (3) or uploading video (6) the send button is shown but
					// disabled.
					if (draftEntity.getUploadMsg() == 3
							|| draftEntity.getUploadMsg() == 6) {
						v.setBackgroundResource(R.drawable.draft_send_disable);
						v.setClickable(false);
						v.setVisibility(View.VISIBLE);
						break;
					}
					// Drafts without content cannot be sent; the status line case below marks them
					// with code 2.
					if (TextUtils.isEmpty(draftEntity.getContent())) {
						v.setBackgroundResource(R.drawable.draft_send_disable);
						v.setClickable(false);
					} else {
						v.setClickable(true);
						v.setBackgroundResource(R.xml.draft_send_click);
						// The button at index 7 of the row's views is handed to the click so it
						// can be disabled when a send starts.
						Button btnSendDraft = (Button) viewArr[7];
						v.setOnClickListener(new SendDraftClick(draftEntity,
								btnSendDraft));
					}
					if (isEdit) {
						// INVISIBLE rather than GONE keeps the row layout unchanged in edit mode.
						v.setVisibility(View.INVISIBLE);
					} else {
						v.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.tvError:
					TextView tvError = (TextView) v;
					String content = draftEntity.getContent();
					if (TextUtils.isEmpty(content)) {
						tvError.setTextColor(context.getResources().getColor(
								R.color.read_error));
						tvError.setText(R.string.no_content_chatsay_taolun);
						// The content check runs before the code switch, so an empty draft always
						// shows the no-content text and never a send state.
						draftEntity.setUploadMsg(2);
					} else {
						// Maps the code to text and color: 1 no network, 3 sending with a file
						// name, 4 failed, 5 waiting for another upload, 6 video progress; any
						// other code clears the text.
						switch (draftEntity.getUploadMsg()) {
						case 1:
							tvError.setTextColor(context.getResources().getColor(
									R.color.read_error));
							tvError.setText(R.string.network_not_available);
							break;
						case 3:
							String warnString = context
									.getString(R.string.sending_and_wait);
							String filenameString = draftEntity.getMsg();
							String show = String.format(warnString,
									filenameString);
							tvError.setTextColor(context.getResources().getColor(
									R.color.news_intro_color));
							tvError.setText(show);
							break;
						case 4:
							tvError.setTextColor(context.getResources().getColor(
									R.color.read_error));
							tvError.setText(R.string.send_failed_and_wait);
							break;
						case 5:
							tvError.setTextColor(context.getResources().getColor(
									R.color.read_error));
							//判断是否可以上传暂存内的东东，假如没有则采用现场上报的提示语
							String nsid = UIApplication.getInstance().getNewsId();
							// The prompt depends on the application's current news id: empty or
							// "0" picks the scene text, any other value the report text.
							if (TextUtils.isEmpty(nsid) || "0".equals(nsid)) {
								tvError.setText(R.string.scene_send_wait);
							} else {
								tvError.setText(R.string.report_send_wait);
							}
							break;
						case 6:
							// 视频传输
							String videowarnstr = context.getString(R.string.sending_and_progress);
							String msgs = draftEntity.getMsg();
							String show2 = String.format(videowarnstr, msgs);
							tvError.setTextColor(context.getResources().getColor(
									R.color.news_intro_color));
							tvError.setText(show2);
							break;
						default:
							Log.e("upload", "uploadmsg: "+draftEntity.getUploadMsg());
							tvError.setText("");
							break;
						}
					}
					break;
				}
			}
		}
	};

	/**
	 * Starts a DelDraftTask for the draft bound when the row was drawn.
	 */
	public class DelClick implements View.OnClickListener {

		private DraftEntity draftEntity;

		public DelClick(DraftEntity draftEntity) {
			this.draftEntity = draftEntity;
		}

		@Override
		public void onClick(View v) {
			new DelDraftTask(draftEntity).execute();
		}

	}

	/**
	 * 删除草稿
	 */
	public class DelDraftTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background step.
		 */
		boolean isDel = false;

		private DraftEntity draftEntity;

		public DelDraftTask(DraftEntity draftEntity) {
			this.draftEntity = draftEntity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String id = draftEntity.getId();
			// Media files are removed only after the database row is deleted, so a failed delete
			// leaves the draft intact.
			isDel = newsDraftDao.delDraftById(id);
			if (isDel) {
				String videoPath = draftEntity.getVideoUrl();
				VideoRecoder.delCompressVideo(videoPath);
				String img1 = draftEntity.getImageUrl1();
				String img2 = draftEntity.getImageUrl2();
				String img3 = draftEntity.getImageUrl3();
				MediaFileManager.delCameraFile(img1);
				MediaFileManager.delCameraFile(img2);
				MediaFileManager.delCameraFile(img3);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (isDel) {
				// The list is changed on the main thread in onPostExecute, and loadAnim is cleared
				// so the redraw does not replay the delete-button animation.
				getAllList().remove(draftEntity);
				loadAnim = false;
				notifyDataSetChanged();
				ToastView.showToast(R.string.str_delete_finish);
				delDraftCallBack.delCallBack();
			} else {
				ToastView.showToast(R.string.str_delete_failed);
			}
		}
	}

	/**
	 * 上报草稿
	 */
	public class SendDraftClick implements View.OnClickListener {

		private DraftEntity draftEntity;
		private Button btnSendDraft;

		public SendDraftClick(DraftEntity draftEntity, Button btnSendDraft) {
			this.draftEntity = draftEntity;
			this.btnSendDraft = btnSendDraft;
		}

		@Override
		public void onClick(View v) {
			// 无网络，或正在上传且草稿带有图片或视频时，只更新提示
			if (!UIApplication.application.isHasNetWork()
					|| (UIApplication.getInstance()
							.getUploadStatus() && hasImageOrVideo(draftEntity))) {
				if(!UIApplication.application.isHasNetWork()){
					errorSend(draftEntity);
				}
				if(UIApplication.getInstance()
						.getUploadStatus()){
					draftEntity.setUploadMsg(5);
					notifyDataSetChanged();
				}
				return;
			}

			// 判断是否登录
			UserEntity loginUser = UIApplication.application.getUserEntity();
			// With no logged-in user the login screen opens; a user with no phone number opens
			// registration unless the stored login model is "800000".
			if (loginUser != null) {
				String uiPhone = loginUser.getUiPhone();
				String loginModel = SharedPreferencesDao
						.getLoginModel(context);
				if (TextUtils.isEmpty(uiPhone)
						&& !loginModel.equals("800000")) {
					RegisterActivity.launcher(context, 2);
				} else {
					// Code 3 and the disabled button are set before the thread starts, so a second
					// tap cannot start another send.
					draftEntity.setUploadMsg(3);
					notifyDataSetChanged();
					btnSendDraft
							.setBackgroundResource(R.drawable.draft_send_disable);
					btnSendDraft.setClickable(false);
					new Thread() {
						@Override
						public void run() {
							super.run();
							// A draft not of type 1 skips the report call with bool still true and
							// newsId "0", going straight to upload or deletion.
							String newsId = "0";
							boolean bool = true;
							int draftType = draftEntity.getDraftType();
							String lat;
							String lng;
							// Coordinates stored in the draft win; an empty value falls back to
							// the application's current latitude or longitude.
							if (draftType == 1) {
								if (TextUtils.isEmpty(draftEntity.getLatitude())) {
									lat = String.valueOf(UIApplication.application.getLat());
								} else {
									lat = draftEntity.getLatitude();
								}

								if (TextUtils.isEmpty(draftEntity.getLongitude())) {
									lng = String.valueOf(UIApplication.application.getLon());
								} else {
									lng = draftEntity.getLongitude();
								}
								ReportEntity reportEntity = WebResponse
										.sendReportContent(
												draftEntity.getNewsId(), lat,
												lng, draftEntity.getTitle(),
												draftEntity.getContent(),
												draftEntity.getAddress(),
												"", draftEntity.getRemoteVideoUrl(), "",
												UIApplication.application.getProvince());
								if (reportEntity != null) {
									// A report succeeds only when its trimmed status equals
									// "Success" ignoring case, and its value carries the new news
									// id; a null response counts as failure.
									bool = "Success".equalsIgnoreCase(reportEntity.getStatus().trim());
									newsId = reportEntity.getValue();
								}else{
									bool = false;
								}
							}
							if (bool) {
								if (hasImageOrVideo(draftEntity)) {
									UploadThreadManager threadPoolManager = UploadThreadManager
											.getInstance();
									// The returned id is stored on the draft only when it is
									// neither empty nor "0", so a draft not of type 1 keeps its
									// own id.
									if (!TextUtils.isEmpty(newsId)
											&& !"0".equals(newsId)) {
										draftEntity.setNsId(newsId);
									}
									threadPoolManager.startUpload(draftEntity, context);
									UploadService.laucherUpload(context);
								} else {
									// Text-only drafts have nothing to upload, so the Handler
									// deletes them on the main thread as sent.
									Message msg = handler.obtainMessage();
									msg.obj = draftEntity;
									msg.what = 1;
									handler.sendMessage(msg);
								}
							} else {
								// A failed report saves upload status 3 to the database before the
								// Handler shows the failure in the list.
								draftEntity.setUploadStatus(3);
								newsDraftDao.update(draftEntity);
								Message msg = handler.obtainMessage();
								msg.what = 2;
								msg.obj = draftEntity;
								handler.sendMessage(msg);
							}
						}
					}.start();
				}
			} else {
				LoginActivity.launcher(context);
			}
		}

	}

	/**
	 * Runs on the Looper of the thread that creates the adapter, carrying results of the send
	 * thread back to the list: 1 removes a sent draft, 2 marks a failed one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					DraftEntity draftEntity = (DraftEntity) msg.obj;
					// The database row, the list entry and the toast come together; any exception
					// is only logged.
					newsDraftDao.delDraftById(draftEntity.getId());
					getAllList().remove(draftEntity);
					ToastView.showToast(R.string.send_report_success);
					notifyDataSetChanged();
				} catch (Exception e) {
					Log.e("upload", "UserDraftListAdapter 异常 删除：" + e.toString());
				}
				break;
			case 2:
				DraftEntity draftEntity = (DraftEntity) msg.obj;
				// sendError sets code 4 on the list entry whose id matches, so the status line
				// shows the failure after the redraw.
				sendError(draftEntity.getId());
				ToastView.showToast(R.string.send_report_failed);
				notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * 网络不好的时候回调
	 * 
	 * @param draftEntity
	 * @return void
	 */
	public void errorSend(final DraftEntity draftEntity) {
		// Code 1 makes the status line show the no-network text on the next redraw.
		draftEntity.setUploadMsg(1);
		notifyDataSetChanged();
	}

	public void setDelDraftCallBack(IDelDraftCallBack delDraftCallBack) {
		this.delDraftCallBack = delDraftCallBack;
	}

	/**
	 * Called after a successful delete so the owner can react, for example to an emptied list.
	 */
	public interface IDelDraftCallBack {
		void delCallBack();
	}

}
