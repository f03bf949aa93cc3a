/*
 * Uploads the files attached to waiting news drafts and tracks each draft until every one of its
 * files has reported back. Both entry points load the waiting drafts from NewsDraftDao, put them
 * in concurrentHashMap keyed by draft id, store status 4, and build one UploadFileEntity per
 * non-empty image or video path. FTP files go through UploadThreadPool, while HTTP files are sent
 * in order on one new thread per draft. Each success clears that path on the draft and each
 * failure stores status 3 and raises fileError; both raise currentFileNum. Once currentFileNum
 * equals fileCount, fileUploadFinish reports the draft, deletes it on full success and drops it
 * from the map. Videos are compressed with VideoBrowser before sending unless a compressed copy
 * already exists.
 */
package net.dravator.xwxc.upload.pool;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.entity.DraftEntity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.httpupload.interfaces.ICallPercentListener;
import net.dravator.xwxc.httpupload.interfaces.UploadCallBack;
import net.dravator.xwxc.httpupload.utils.HttpUploadUtils;
import net.dravator.xwxc.media.VideoRecoder;
import net.dravator.xwxc.upload.FtpEntity;
import net.dravator.xwxc.upload.FtpUploadStatus;
import net.dravator.xwxc.upload.UploadFileEntity;
import net.dravator.xwxc.upload.UploadManager;
import net.dravator.xwxc.util.FilePathUtil;

import roman10.ffmpegTest.VideoBrowser;

public class UploadThreadManager {
	ArrayList<UploadFileEntity> uploadFileList = new ArrayList<UploadFileEntity>();
	private static UploadThreadManager uploadThreadPoolManager;
	HttpUploadUtils httpUploadUtils;
	private int index = 0;
	private Context context = null;

	/**
	 * Replaced on every upload or httpUpload call, so every later result broadcast goes through
	 * the most recently created instance.
	 */
	private UploadResultBroadCast uploadResultBroadCast;

	/**
	 * Holds the same DraftEntity objects whose counters the upload callbacks change. The map is
	 * created lazily by upload or httpUpload, so isUpload returns false before either has run.
	 */
	public ConcurrentHashMap<String, DraftEntity> concurrentHashMap; // 等待上传草稿列表<ID,对象>

	private UploadThreadManager() {

	}

	/**
	 * Lazily creates the single shared instance. The null check and the assignment are not
	 * synchronized.
	 */
	public static UploadThreadManager getInstance() {
		if (uploadThreadPoolManager == null) {
			uploadThreadPoolManager = new UploadThreadManager();
		}
		return uploadThreadPoolManager;
	}

	/**
	 * True only while the draft id is in the map, which is from queueing until fileUploadFinish or
	 * a compression failure removes it.
	 */
	public boolean isUpload(String id) {
		if (concurrentHashMap != null) {
			if (concurrentHashMap.containsKey(id))
				return true;
			else
				return false;
		}
		return false;
	}

	/**
	 * ftp上传文件
	 * 
	 * @param context
	 *            从数据库取草稿数据执行上传
	 */
	public void upload(Context context, FtpEntity entity) {
		uploadResultBroadCast = new UploadResultBroadCast(context);
		if (concurrentHashMap == null) {
			concurrentHashMap = new ConcurrentHashMap<String, DraftEntity>();
		}
		NewsDraftDao draftDao = new NewsDraftDao(context);
		// The DAO returns plain Objects that are cast to DraftEntity. A null or empty result
		// returns before anything is stored or started.
		ArrayList<Object> alUploadWaitFile = draftDao.findWaitUploadDraft();
		if (alUploadWaitFile == null)
			return;
		int uploadSize = alUploadWaitFile.size();
		if (uploadSize <= 0)
			return;
		for (int i = 0; i < uploadSize; i++) {
			DraftEntity entityDraft = (DraftEntity) alUploadWaitFile.get(i);
			concurrentHashMap.put(entityDraft.getId(), entityDraft);
			// Status 4 is written before the draft's files are handed off.
			entityDraft.setUploadStatus(4);
			draftDao.update(entityDraft);
			// The FTP variant of initUploadFile counts the draft's files itself, whereas
			// httpUpload counts them before its call.
			initUploadFile(entityDraft, context, entity);
		}
	}

	/**
	 * http上传文件 <br>
	 * 从数据库取草稿数据执行上传
	 */
	public void httpUpload(Context context) {
		uploadResultBroadCast = new UploadResultBroadCast(context);
		if (concurrentHashMap == null) {
			concurrentHashMap = new ConcurrentHashMap<String, DraftEntity>();
		}
		// 查询未上传草稿数据
		NewsDraftDao draftDao = new NewsDraftDao(context);
		ArrayList<Object> alUploadWaitFile = draftDao.findWaitUploadDraft();
		if (alUploadWaitFile == null)
			return;

		int uploadSize = alUploadWaitFile.size();
		if (uploadSize <= 0)
			return;
		for (int i = 0; i < uploadSize; i++) {
			DraftEntity entityDraft = (DraftEntity) alUploadWaitFile.get(i);
			// Adds one per non-empty path on top of the stored fileCount. For example, a stored 0
			// with image 1 and the video set gives 2, so fileUploadFinish waits for two outcomes.
			if (!TextUtils.isEmpty(entityDraft.getImageUrl1())) {
				entityDraft.setFileCount(entityDraft.getFileCount() + 1);
			}
			if (!TextUtils.isEmpty(entityDraft.getImageUrl2())) {
				entityDraft.setFileCount(entityDraft.getFileCount() + 1);
			}
			if (!TextUtils.isEmpty(entityDraft.getImageUrl3())) {
				entityDraft.setFileCount(entityDraft.getFileCount() + 1);
			}
			if (!TextUtils.isEmpty(entityDraft.getVideoUrl())) {
				entityDraft.setFileCount(entityDraft.getFileCount() + 1);
			}
			// The entry is stored before any file starts so that the callbacks and fileFailed can
			// find it by id.
			concurrentHashMap.put(entityDraft.getId(), entityDraft);
			entityDraft.setUploadStatus(4);
			draftDao.update(entityDraft);
			initUploadFile(entityDraft, context);
		}
	}

	/**
	 * uploadFile returns its status directly and the callback passed to it is empty, so the
	 * outcome is taken from the return value. Three error statuses go to fileFailed and three
	 * success statuses clear the matching path. Any other status leaves the draft's counters
	 * unchanged.
	 */
	private void ftpUploadFileListener(UploadFileEntity uploadFileEntity, FtpEntity entity, Context context) {
		UploadManager upload = new UploadManager();
		FtpUploadStatus status = upload.uploadFile(uploadFileEntity, new UploadManager.UploadCallBack() {

			@Override
			public void callBack(UploadFileEntity uploadEntity, FtpUploadStatus uploadStatus, int uploadedSize) {

			}
		}, entity);
		if (FtpUploadStatus.CONNECT_FTP_ERROR == status || FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED == status || FtpUploadStatus.CREATE_DIRECTORY_FAILED == status) {
			fileFailed(uploadFileEntity.getId(), context);
		} else if (FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS == status || FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS == status || FtpUploadStatus.FILE_EXITS == status) {
			// 处理草稿中资源字段
			DraftEntity entity2 = concurrentHashMap.get(uploadFileEntity.getId());
			// The flags 1 to 3 are the image slots and 4 is the video, as assigned in the FTP
			// initUploadFile.
			int fileFlag = uploadFileEntity.getFileFlag();
			switch (fileFlag) {
			case 1:
				entity2.setImageUrl1("");
				break;
			case 2:
				entity2.setImageUrl2("");
				break;
			case 3:
				entity2.setImageUrl3("");
				break;
			case 4:
				entity2.setVideoUrl("");
				break;
			default:

				break;
			}
			NewsDraftDao draftDao = new NewsDraftDao(context);
			// The cleared path is saved before the counter rises, so a later run that rebuilds
			// tasks from the stored draft skips files already sent, because initUploadFile ignores
			// empty paths.
			draftDao.update(entity2);
			entity2.setCurrentFileNum(entity2.getCurrentFileNum() + 1);
			fileUploadFinish(uploadFileEntity.getId(), context);
			// For a video, this path is the compressed copy that ftpUploadVideoFile put on the
			// entity.
			VideoRecoder.delCompressVideo(uploadFileEntity.getLocalFilePath());
		}
	}

	/**
	 * One file of the draft failed: the draft is stored as failed (status 3), then the file counts
	 * as reported. The counters change after the row update, so fileUploadFinish reads them from
	 * the in-memory entry.
	 */
	private void fileFailed(String id, Context context) {
		DraftEntity entity2 = concurrentHashMap.get(id);
		entity2.setUploadStatus(3);
		// 更新草稿数据
		NewsDraftDao draftDao = new NewsDraftDao(context);
		draftDao.update(entity2);
		entity2.setFileError(entity2.getFileError() + 1);
		entity2.setCurrentFileNum(entity2.getCurrentFileNum() + 1);
		// 文件上传完成
		fileUploadFinish(id, context);
	}

	/**
	 * Does nothing until currentFileNum equals fileCount. Example: three files with one failure,
	 * so after the third outcome fileError is 1. That gives a failure broadcast, an upload flag of
	 * true, failUpload, and a draft kept with status 3. With no errors, the draft row is deleted,
	 * a success broadcast is sent and the flag is set to false. A missing map entry is ignored.
	 */
	private void fileUploadFinish(String id, Context context) {
		DraftEntity entityDraft = concurrentHashMap.get(id);
		if (entityDraft != null && entityDraft.getFileCount() == entityDraft.getCurrentFileNum()) {
			int fileError = entityDraft.getFileError();
			String nsTitle = entityDraft.getContent();
			String xcId = entityDraft.getNewsId();
			// The listener may be absent; in that case the result is only logged, and the
			// broadcast and the stored flag still happen.
			ICallPercentListener callPercentListener = UIApplication.getInstance().getCallPercentListener();
			if (fileError > 0) { // 发送结果广播
				uploadResultBroadCast.sendResultBroadCast(false, id);
				SharedPreferencesDao.saveUploadFlag(context, true);
				if (callPercentListener != null)
					callPercentListener.failUpload(nsTitle, xcId);
				else {
					Log.e("upload", "---接口初始化失败--- ");
				}
			} else {
				if (callPercentListener != null)
					callPercentListener.success(nsTitle, xcId);
				else {
					Log.e("upload", "---接口初始化失败--- ");
				}
				NewsDraftDao draftDao = new NewsDraftDao(context);
				draftDao.delDraftById(id);
				uploadResultBroadCast.sendResultBroadCast(true, id);
				SharedPreferencesDao.saveUploadFlag(context, false);

			}
			concurrentHashMap.remove(id);
		}
	}

	/**
	 * All files are counted before any task is queued. Otherwise a pool task that finished early
	 * could see currentFileNum equal to a fileCount that is still partial, and the draft would be
	 * reported too soon.
	 */
	private void initUploadFile(DraftEntity entityDraft, final Context context, final FtpEntity entity) {
		String imageUrl1 = entityDraft.getImageUrl1();
		String imageUrl2 = entityDraft.getImageUrl2();
		String imageUrl3 = entityDraft.getImageUrl3();
		String videoUrl = entityDraft.getVideoUrl();
		if (!TextUtils.isEmpty(imageUrl1)) {
			entityDraft.setFileCount(entityDraft.getFileCount() + 1);
		}
		if (!TextUtils.isEmpty(imageUrl2)) {
			entityDraft.setFileCount(entityDraft.getFileCount() + 1);
		}
		if (!TextUtils.isEmpty(imageUrl3)) {
			entityDraft.setFileCount(entityDraft.getFileCount() + 1);
		}
		if (!TextUtils.isEmpty(videoUrl)) {
			entityDraft.setFileCount(entityDraft.getFileCount() + 1);
		}
		if (!TextUtils.isEmpty(imageUrl1)) {
			UploadFileEntity uploadentity = new UploadFileEntity();
			uploadentity.setId(entityDraft.getId());
			uploadentity.setLocalFilePath(imageUrl1);
			uploadentity.setRemoteFilePath(entityDraft.getRemoteImageUrl1());
			// uploadFileType 2 marks an image and 1 marks the video. addUploadTask uses this to
			// send the video through compression first.
			uploadentity.setUploadFileType(2);
			uploadentity.setFileFlag(1);
			addUploadTask(uploadentity, context, entity);
		}
		if (!TextUtils.isEmpty(imageUrl2)) {
			UploadFileEntity uploadentity = new UploadFileEntity();
			uploadentity.setId(entityDraft.getId());
			uploadentity.setLocalFilePath(imageUrl2);
			uploadentity.setRemoteFilePath(entityDraft.getRemoteImageUrl2());
			uploadentity.setUploadFileType(2);
			uploadentity.setFileFlag(2);
			addUploadTask(uploadentity, context, entity);
		}
		if (!TextUtils.isEmpty(imageUrl3)) {
			UploadFileEntity uploadentity = new UploadFileEntity();
			uploadentity.setId(entityDraft.getId());
			uploadentity.setLocalFilePath(imageUrl3);
			uploadentity.setRemoteFilePath(entityDraft.getRemoteImageUrl3());
			uploadentity.setUploadFileType(2);
			uploadentity.setFileFlag(3);
			addUploadTask(uploadentity, context, entity);
		}
		if (!TextUtils.isEmpty(videoUrl)) {
			UploadFileEntity uploadentity = new UploadFileEntity();
			uploadentity.setId(entityDraft.getId());
			uploadentity.setLocalFilePath(videoUrl);
			uploadentity.setRemoteFilePath(entityDraft.getRemoteVideoUrl());
			uploadentity.setUploadFileType(1);
			uploadentity.setFileFlag(4);
			addUploadTask(uploadentity, context, entity);
		}
	}

	/**
	 * One new thread per draft sends image 1, image 2, image 3 and then the video through
	 * uploadVideoImg. currentFileTag 0 to 3 tells the success callback which path to clear. The
	 * type code is the first of each pair when newsId is empty or "0", and the second otherwise.
	 */
	private void initUploadFile(DraftEntity entityDraft, final Context context) {
		Log.e("upload", "initUploadFiel nsid :" + entityDraft.getNsId());
		uploadFileList.clear();

		String imageUrl1 = entityDraft.getImageUrl1();
		String imageUrl2 = entityDraft.getImageUrl2();
		String imageUrl3 = entityDraft.getImageUrl3();
		String videoUrl = entityDraft.getVideoUrl();
		// Copied into final locals so that the Runnable can use them.
		final DraftEntity draftEntity = entityDraft;
		final String nsId = entityDraft.getNsId();
		final String newsId = entityDraft.getNewsId();

		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 是否正在上传标示
					UIApplication.getInstance().setNewsId(newsId);
					// The running flag and the current newsId live on the application object. The
					// flag is cleared when run reaches its end.
					UIApplication.getInstance().setUploadStatus(true);
					if (!TextUtils.isEmpty(imageUrl1)) {
						UploadFileEntity uploadentity = new UploadFileEntity();
						uploadentity.setId(draftEntity.getId());
						uploadentity.setNsId(nsId);
						uploadentity.setLocalFilePath(imageUrl1);
						uploadentity.setRemoteFilePath(draftEntity.getRemoteImageUrl1());
						uploadentity.setFileType("img");
						if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
							uploadentity.setType("300001");
						} else {
							uploadentity.setType("300002");
						}
						uploadentity.setCurrentFileTag(0);
						uploadVideoImg(uploadentity, context, draftEntity.getId());
					}

					if (!TextUtils.isEmpty(imageUrl2)) {
						UploadFileEntity uploadentity = new UploadFileEntity();
						uploadentity.setId(draftEntity.getId());
						uploadentity.setNsId(nsId);
						uploadentity.setLocalFilePath(imageUrl2);
						uploadentity.setRemoteFilePath(draftEntity.getRemoteImageUrl2());
						uploadentity.setFileType("img");
						uploadentity.setCurrentFileTag(1);
						if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
							uploadentity.setType("300001");
						} else {
							uploadentity.setType("300002");
						}
						uploadVideoImg(uploadentity, context, draftEntity.getId());
					}
					if (!TextUtils.isEmpty(imageUrl3)) {
						UploadFileEntity uploadentity = new UploadFileEntity();
						uploadentity.setId(draftEntity.getId());
						uploadentity.setNsId(nsId);
						uploadentity.setLocalFilePath(imageUrl3);
						uploadentity.setRemoteFilePath(draftEntity.getRemoteImageUrl3());
						uploadentity.setFileType("img");
						uploadentity.setCurrentFileTag(2);
						if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
							uploadentity.setType("300001");
						} else {
							uploadentity.setType("300002");
						}
						uploadVideoImg(uploadentity, context, draftEntity.getId());
					}

					videoUpload:
					if (!TextUtils.isEmpty(videoUrl)) {
						UploadFileEntity uploadentity = new UploadFileEntity();
						uploadentity.setId(draftEntity.getId());
						uploadentity.setNsId(nsId);
						uploadentity.setLocalFilePath(videoUrl);
						uploadentity.setRemoteFilePath(draftEntity.getRemoteVideoUrl());
						uploadentity.setFileType("vod");
						if (TextUtils.isEmpty(newsId) || "0".equals(newsId)) {
							uploadentity.setType("301001");
						} else {
							uploadentity.setType("301002");
						}
						uploadentity.setCurrentFileTag(3);

						String localVideoPath = uploadentity.getLocalFilePath();
						if (TextUtils.isEmpty(localVideoPath))
							return;
						VideoBrowser videoBrowser = new VideoBrowser();
						try {
							// compressFilePath gives the target path for the compressed copy. If
							// that file already exists, compression is skipped and the existing
							// copy is sent.
							String mCompressVidePth = videoBrowser.compressFilePath(localVideoPath, FilePathUtil.RECODER_MEDIA_DIR);
							File file = new File(mCompressVidePth);
							if (!file.exists()) {
								synchronized (this) {
									videoBrowser.compress(localVideoPath, FilePathUtil.RECODER_MEDIA_DIR);
									// Busy-polls compression progress. A negative value is
									// handled as a compression failure. A value of 100 or more
									// ends the wait.
									while (true) {
										// Progress values are passed to the listener as text,
										// together with the draft id.
										int value = videoBrowser.compressProgress();
										if (value < 0) { // error
											throw new Exception("compress error");
										}
										Log.e("upload", "视频压缩:" + value);
										if (UIApplication.getInstance().getCallPercentListener() != null) {
											UIApplication.getInstance().getCallPercentListener().vedioProcess(value + "", draftEntity.getId());
										}
										if (value >= 100) {
											break;
										}
									}

									// Keeps the original video path when compressFilePath returned
									// an empty string.
									if (!TextUtils.isEmpty(mCompressVidePth)) {
										uploadentity.setLocalFilePath(mCompressVidePth);
									}
									uploadVideoImg(uploadentity, context, draftEntity.getId());
								}
							} else {
								uploadentity.setLocalFilePath(mCompressVidePth);
								uploadVideoImg(uploadentity, context, draftEntity.getId());
							}
						} catch (Exception e) {
							// On a compression failure or any exception here, the draft gets
							// status 3 and the failure broadcast carries "0" rather than the draft
							// id. The entry is removed without calling fileUploadFinish or the
							// listener.
							DraftEntity entity2 = concurrentHashMap.get(uploadentity.getId());
							entity2.setUploadStatus(3);
							// 更新草稿数据
							NewsDraftDao draftDao = new NewsDraftDao(context);
							draftDao.update(entity2);
							uploadResultBroadCast.sendResultBroadCast(false, "0");
							SharedPreferencesDao.saveUploadFlag(context, true);
							concurrentHashMap.remove(uploadentity.getId());
						}

					}

					UIApplication.getInstance().setUploadStatus(false);
				}
			}).start();
		} catch (Exception e) {
			// This only covers an exception from creating or starting the thread.
			UIApplication.getInstance().setUploadStatus(false);
		}
	}

	/**
	 * The pool calls the listener with the entity. Type 1 goes through ftpUploadVideoFile for
	 * compression, and every other type goes straight to ftpUploadFileListener.
	 */
	private void addUploadTask(UploadFileEntity uploadFileEntity, final Context context, final FtpEntity entity) {
		uploadFileEntity.setUploadListener(new UploadThreadPool.IUploadListener() {

			@Override
			public void upload(UploadFileEntity uploadFileEntity) {
				// 视频文件需要首先进行视频压缩，再执行上传
				if (uploadFileEntity.getUploadFileType() == 1) {
					ftpUploadVideoFile(uploadFileEntity, entity, context);
				} else {
					ftpUploadFileListener(uploadFileEntity, entity, context);
				}
			}
		});
		UploadThreadPool uploadThreadPool = UploadThreadPool.getInstance();
		uploadThreadPool.execute(uploadFileEntity);
	}

	/**
	 * Uses the same compression steps as the HTTP path. A negative progress value counts as one
	 * failed file through fileFailed, so the draft can still complete its count. Any exception
	 * instead stores status 3, sends a failure broadcast and drops the draft from the map.
	 */
	private void ftpUploadVideoFile(UploadFileEntity entity, FtpEntity ftpEntity, Context context) {
		String localVideoPath = entity.getLocalFilePath();
		if (TextUtils.isEmpty(localVideoPath))
			return;

		VideoBrowser videoBrowser = new VideoBrowser();
		try {
			String mCompressVidePth = videoBrowser.compressFilePath(localVideoPath, FilePathUtil.RECODER_MEDIA_DIR);
			File file = new File(mCompressVidePth);
			if (!file.exists()) {
				synchronized (this) {
					videoBrowser.compress(localVideoPath, FilePathUtil.RECODER_MEDIA_DIR);
					while (true) {
						int value = videoBrowser.compressProgress();
						if (value < 0) {
							fileFailed(entity.getId(), context);
							return;
						}
						if (value >= 100) {
							break;
						}
					}
					// Falls back to the original path when compressFilePath returned empty.
					if (!TextUtils.isEmpty(mCompressVidePth)) {
						entity.setLocalFilePath(mCompressVidePth);
					}
					ftpUploadFileListener(entity, ftpEntity, context);
				}
			} else {
				entity.setLocalFilePath(mCompressVidePth);
				ftpUploadFileListener(entity, ftpEntity, context);
			}
		} catch (Exception e) {
			DraftEntity entity2 = concurrentHashMap.get(entity.getId());
			entity2.setUploadStatus(3);
			// 更新草稿数据
			NewsDraftDao draftDao = new NewsDraftDao(context);
			draftDao.update(entity2);
			uploadResultBroadCast.sendResultBroadCast(false, "0");
			SharedPreferencesDao.saveUploadFlag(context, true);
			concurrentHashMap.remove(entity.getId());
		}

	}

	/**
	 * Each call creates a new HttpUploadUtils, replaces the field with it and registers callbacks
	 * that capture this file entity and this draft id.
	 */
	private void uploadVideoImg(UploadFileEntity uploadFileEntity, final Context context, final String id) {
		this.context = context;
		Log.e("upload", "=====================" + index);
		httpUploadUtils = new HttpUploadUtils(context);
		httpUploadUtils.setCallback(new UploadCallBack() {
			@Override
			public void uploadedSize(long numauploaded, long fileSize, int currentFileTag) {
				Log.e("upload", uploadFileEntity.getLocalFilePath() + ": " + numauploaded / 1024 + "K / " + fileSize / 1024 + "K");
				// The percent is computed in long arithmetic. For example, 512000 bytes sent of
				// 2048000 gives 512000*100/2048000 = 25, reported as "25%".
				String percent = (numauploaded * 100 / fileSize) + "%";
				if (UIApplication.getInstance().getCallPercentListener() != null) {
					UIApplication.getInstance().getCallPercentListener().callbackPercent(percent, currentFileTag, id);
				}
			}

			@Override
			public void sucess(int currentFileTag) {
				// The tag chosen in initUploadFile selects the slot to clear. The draft row is
				// saved before currentFileNum rises, and fileUploadFinish then decides whether the
				// whole draft is done.
				DraftEntity entity2 = concurrentHashMap.get(uploadFileEntity.getId());
				// 更新草稿数据
				NewsDraftDao draftDao = new NewsDraftDao(context);
				if (currentFileTag == 0) {
					Log.e("upload", "image path 1");
					entity2.setImageUrl1("");
				} else if (1 == currentFileTag) {
					Log.e("upload", "image path 2");
					entity2.setImageUrl2("");
				} else if (2 == currentFileTag) {
					Log.e("upload", "image path 3");
					entity2.setImageUrl3("");
				} else if (3 == currentFileTag) {
					Log.e("upload", "VideoUrl");
					entity2.setVideoUrl("");
				}
				boolean update = draftDao.update(entity2);
				Log.e("upload", "状态：" + update);
				entity2.setCurrentFileNum(entity2.getCurrentFileNum() + 1);
				// 文件上传完成
				fileUploadFinish(uploadFileEntity.getId(), context);
				// For the video this is the compressed path set before the upload.
				VideoRecoder.delCompressVideo(uploadFileEntity.getLocalFilePath());
				Log.e("upload", "handler.sendEmptyMessage(0");
			}

			@Override
			public void error(String estr) {
				Log.e("upload", "shang chuang error");
				// Error details also go out on the "dravator.upload" action before the draft is
				// marked with status 3.
				Intent intent = new Intent("dravator.upload");
				intent.putExtra("error", estr);
				context.sendBroadcast(intent);
				fileFailed(uploadFileEntity.getId(), context);
			}
		});
		Log.e("upload", "httpUploadUtils:" + httpUploadUtils);
		httpUploadUtils.doUpload(uploadFileEntity);
	}

	/**
	 * 根据草稿id是否为空或0判断该上传任务执行添加或更新草稿数据库
	 * 
	 * @param entityDraft
	 *            新闻包装对象
	 * @param context
	 *            上下文
	 */
	public void startUpload(DraftEntity entityDraft, Context context) {
		// Stores the draft with status 5 and draftType 2. An id that is empty or "0" means a new
		// row, which is added; any other id updates the existing row. No upload is started here.
		entityDraft.setUploadStatus(5);
		NewsDraftDao draftDao = new NewsDraftDao(context);
		String draftId = entityDraft.getId();
		if (TextUtils.isEmpty(draftId) || "0".equals(draftId)) {
			entityDraft.setDraftType(2);
			draftDao.add(entityDraft);
		} else {
			entityDraft.setDraftType(2);
			draftDao.update(entityDraft);
		}
	}
}
