/*
 * Starts system pickers, the camera and the video recorder for an Activity, then turns the
 * returned result into a MediaEntity. showAlbumDialog and the showVideoDialog methods lead to the
 * get methods, which start activities with the request codes below. The Activity must pass its
 * onActivityResult to this class's onActivityResult, which branches on those codes. curCacheImage
 * links getPhotoFromCamera to the camera-photo branch, and lastBitmapWidth and lastBitmapHeight
 * (480 by 540 unless set) bound how large loaded images are scaled.
 */
package net.dravator.xwxc.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import net.dravator.takephoto.GetMediaUrlHelper;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;

/**
 * @ClassName: GetSysMedia
 * @Description: 获取系统的音视频、图片等
 */
@SuppressWarnings("deprecation")
public class GetSysMedia {
	/**
	 * Request codes matched in onActivityResult; GET_CLIP_PHOTO is sent only by findCutPic.
	 */
	public static final int GET_IMAGE_FROM_CAMERA = 10000;
	public static final int GET_IMAGE_FROM_SDCARD = 20000;
	public static final int GET_VIDEO_FROM_CAMERA = 30000;
	public static final int GET_VIDEO_FROM_SDCARD = 40000;
	
	public static final int GET_CLIP_PHOTO = 50000;
	
	/**
	 * Replaced by the string-array resource each time a dialog opens.
	 */
	private CharSequence[] dialogItems = new CharSequence[2];
	private CharSequence[] videoDialogItems = new CharSequence[2];
	int lastBitmapWidth = 480;
	int lastBitmapHeight = 540;
	/**
	 * Path the camera is told to write to; set by getPhotoFromCamera and read by the
	 * GET_IMAGE_FROM_CAMERA branch.
	 */
	private String curCacheImage;
	private Activity activity;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}
	
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data){
		// A non-OK result returns null. Any OK result returns an entity, even when no branch
		// matched; in that case the flag is -1 and path and uri are empty.
		if (resultCode != Activity.RESULT_OK) {
			return null;
		} else {
			Bitmap bitmap = null;
			int mediaFlag = -1;
			String mediaPath = "";
			String uri = "";

			if (GET_IMAGE_FROM_CAMERA == requestCode) {
				// The path comes from curCacheImage, not from data, so this branch runs even with
				// a null Intent.
				mediaPath = curCacheImage;
				if (!TextUtils.isEmpty(mediaPath)) {
					bitmap = scaleBitmap(mediaPath);
					if (bitmap != null) {
						bitmap = BitmapRotateUtil
								.checkBitmapAngleToAdjust(mediaPath, bitmap);
						bitmap = BitmapScaleUtil.resetBitmapQuality(bitmap, mediaPath);
					}
					// The image flag is set even when scaling returned null, so a null bitmap is
					// possible with this flag.
					mediaFlag = MediaEntity.MEDIA_FLAG_IMAGE;
				} else {
					showGetMediaError(R.string.str_get_image_failed);
				}
			} else if (data != null && GET_IMAGE_FROM_SDCARD == requestCode) {
				Uri uriPath = data.getData();
				// Resolves the content URI to a file path; unlike the camera branch, no rotation
				// step follows.
				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(uriPath, activity, false);
				if (!TextUtils.isEmpty(mediaPath)) {
					uri = uriPath.toString();
					bitmap = scaleBitmap(mediaPath);
					bitmap = BitmapScaleUtil.resetBitmapQuality(bitmap, mediaPath);
					mediaFlag = MediaEntity.MEDIA_FLAG_IMAGE;
				} else {
					showGetMediaError(R.string.str_get_image_failed);
				}
			} else if (data != null && GET_VIDEO_FROM_SDCARD == requestCode) {
				Uri uriVideo = data.getData();
				mediaPath = GetMediaUrlHelper.getMediaPathFromMediaUri(
						uriVideo, activity, true);
				if (!TextUtils.isEmpty(mediaPath)) {
					uri = uriVideo.toString();
					// A video rejected by VideoTimeCompute keeps its uri and the video flag but
					// gets an empty path and no thumbnail.
					if (VideoTimeCompute.isCanUpload(uriVideo, activity)) {
						bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);
					} else {
						mediaPath = "";
					}
				} else {
					showGetMediaError(R.string.str_get_film_failed);
				}
				// Set for every video pick from storage, including a failed path lookup.
				mediaFlag = MediaEntity.MEDIA_FLAG_VIDEO;
			} else if (GET_VIDEO_FROM_CAMERA == requestCode) {
				// The recorded file is found by asking for the latest video, rather than by
				// reading data.
				mediaPath = GetMediaUrlHelper.getLatestVedioUrl(activity);
				if (!TextUtils.isEmpty(mediaPath)) {
					bitmap = GetVideoBitmap.getVideoBitmap(mediaPath);
					mediaFlag = MediaEntity.MEDIA_FLAG_VIDEO;
				} else {
					showGetMediaError(R.string.str_get_film_failed);
				}
			}
			MediaEntity mediaEntity = new MediaEntity();
			mediaEntity.setBitmap(bitmap);
			mediaEntity.setMediaFlag(mediaFlag);
			mediaEntity.setMediaPath(mediaPath);
			mediaEntity.setUri(uri);
			return mediaEntity;
		}
	}
	
	public void showGetMediaError(final int errorMsg) {
		// Posts the toast to the UI thread, so it can be called from a worker thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastView.showToast(errorMsg);
			}
		});
	}
	
	public Bitmap scaleBitmap(String mediaPath){
		// Only when a dimension is 0 and isIs2GNetWork() returns false are both reset to 320 by
		// 480, and the reset persists for later calls. Otherwise the zero is passed on to
		// BitmapScaleUtil. Example: setLastBitmapWidth(0) with isIs2GNetWork() false scales to 320
		// by 480.
		if(lastBitmapWidth == 0 || lastBitmapHeight == 0) {
			boolean netWorkType = UIApplication.application.isIs2GNetWork();
			if(!netWorkType) {
				lastBitmapWidth = 320;
				lastBitmapHeight = 480;
			}
		}
		return BitmapScaleUtil.scaleBitmap(mediaPath, lastBitmapWidth, lastBitmapHeight);
	}
	
	/**
	 * 选择图片Dialog
	 */
	public void showAlbumDialog() {
		// Item 0 picks from the gallery and item 1 takes a photo; without mounted external storage
		// a toast is shown instead.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dialogItems = activity.getResources().getStringArray(
					R.array.dialog_items);
			new AlertDialog.Builder(activity)
					.setItems(dialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0: // 从SD卡选取
										getPhotoFromSdCard();
										break;
									case 1: // 拍照
										getPhotoFromCamera();
										break;
									default:
										break;
									}
								}
							}).setTitle(R.string.str_select_photo).create()
					.show();
		} else {
			ToastView.showToast(R.string.str_get_photo_failed_becauseof_sdcard);
		}
	}

	public void getPhotoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GET_IMAGE_FROM_SDCARD);
	}

	public void getPhotoFromCamera() {
		// The cache path gets a .png suffix and is stored before launching, because the camera
		// writes to EXTRA_OUTPUT and the result branch reads curCacheImage.
		curCacheImage = FileCache.getIns().createCacheFilePath();
		curCacheImage += ".png";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(curCacheImage)));
		activity.startActivityForResult(intent, GET_IMAGE_FROM_CAMERA);
	}

	public void getVideoFromSdCard() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		activity.startActivityForResult(intent, GET_VIDEO_FROM_SDCARD);
	}

	public void getVideoFromCamera() {
		Intent intent;
		intent = new Intent("android.media.action.VIDEO_CAPTURE");
		// When isIs2GNetWork() returns true the quality extra is 0 (low), otherwise 1 (high);
		// recording is capped at 120 seconds.
		boolean netWorkType = UIApplication.application.isIs2GNetWork();
		int videoQuality = 1;
		if(netWorkType) {
			videoQuality = 0;
		}
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2 * 60);
		activity.startActivityForResult(intent, GET_VIDEO_FROM_CAMERA);
	}

	public void showVideoDialog() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			videoDialogItems = activity.getResources().getStringArray(
					R.array.dialog_video_items);
			new AlertDialog.Builder(activity)
					.setItems(videoDialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0: // 从SD卡选取
										getVideoFromSdCard();
										break;
									case 1: // 录像
										getVideoFromCamera();
										break;
									default:
										break;
									}
								}
							}).setTitle(R.string.str_select_video).create()
					.show();
		} else {
			ToastView.showToast(R.string.str_get_video_failed_becauseof_sdcard);
		}
	}
	
	/**
	 * Callback for a custom recording screen chosen from the video dialog.
	 */
	public interface ICustomVideoRecoder{
		void videoRecoder();
	}
	
	/**
	 * Same dialog as showVideoDialog(), but item 1 calls the caller's recorder instead of the
	 * system one; a null callback makes item 1 do nothing.
	 */
	public void showVideoDialog(final ICustomVideoRecoder customVideoRecoder) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			videoDialogItems = activity.getResources().getStringArray(
					R.array.dialog_video_items);
			new AlertDialog.Builder(activity)
					.setItems(videoDialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0: // 从SD卡选取
										getVideoFromSdCard();
										break;
									case 1: // 自定义录像
										if(customVideoRecoder != null) {
											customVideoRecoder.videoRecoder();
										}
										break;
									default:
										break;
									}
								}
							}).setTitle(R.string.str_select_video).create()
					.show();
		} else {
			ToastView.showToast(R.string.str_get_video_failed_becauseof_sdcard);
		}
	}
	
	/**
	 * 打开裁剪
	 */
	public void findCutPic(Activity context,String uri) {
		// Opens a 60 by 60 square crop written as JPEG to the given uri; return-data is false, so
		// no bitmap comes back in the result.
		Intent intent = new Intent(
					"com.android.camera.action.CROP");
					intent.setType("image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 60);
					intent.putExtra("outputY", 60);
					intent.putExtra("scale", true);
					intent.putExtra("return-data", false);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.parse(uri));
					intent.putExtra("outputFormat",
							Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("uri", uri.toString());
					// onActivityResult has no branch for it, so that result comes back with
					// mediaFlag -1.
					context.startActivityForResult(intent, GET_CLIP_PHOTO);
			
	}

	public  int getLastBitmapWidth() {
		return lastBitmapWidth;
	}

	public  void setLastBitmapWidth(int lastBitmapWidth) {
		this.lastBitmapWidth = lastBitmapWidth;
	}

	public int getLastBitmapHeight() {
		return lastBitmapHeight;
	}

	public  void setLastBitmapHeight(int lastBitmapHeight) {
		this.lastBitmapHeight = lastBitmapHeight;
	}
	
}
