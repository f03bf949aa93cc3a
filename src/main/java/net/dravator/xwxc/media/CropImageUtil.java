/*
 * Gets a photo from the gallery or the camera, crops it to lastBitmapWidth by lastBitmapHeight
 * (200 by 200 unless set), and hands the result to an ICropImageCallBack as a MediaEntity.
 * choicePhotoDialog leads to pickFromFile or pickFromCamera, which start activities. The host
 * Activity must forward its own onActivityResult here, where the pick branches call doCrop. doCrop
 * either starts the first matching crop activity, whose result returns as CROP_FROM_IMAGE, or
 * builds a thumbnail itself when there is none. mImageCaptureUri and isCameraFile carry the chosen
 * image across these round trips.
 */
package net.dravator.xwxc.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import net.dravator.takephoto.GetMediaUrlHelper;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.ToastView;

/**
 * @ClassName: CropImageUtil
 * @Description: 裁剪图片工具
 */

public class CropImageUtil {

	/**
	 * Request codes; onActivityResult tells the three round trips apart by these values.
	 */
	public static final int PICK_FROM_CAMERA = 1;
	public static final int CROP_FROM_IMAGE = 2;
	public static final int PICK_FROM_FILE = 3;

	/**
	 * Source image of the current pick, set by pickFromCamera to the save file or by the gallery
	 * result to the returned URI; getFilePath and the crop steps read it.
	 */
	private Uri mImageCaptureUri;

	/**
	 * True only after a camera result, so the crop result deletes the temporary camera file but
	 * never a gallery image.
	 */
	private boolean isCameraFile;

	private ICropImageCallBack cropImageCallBack;

	/**
	 * Target crop and thumbnail size in pixels; the setters take effect on the next doCrop call.
	 */
	private int lastBitmapWidth = 200;
	private int lastBitmapHeight = 200;

	public CropImageUtil(ICropImageCallBack iCropImageCallBack) {
		// With a null callback only a toast is shown, and the field stays null until
		// setCropImageCallBack is called.
		if (iCropImageCallBack == null) {
			ToastView.showToast(R.string.str_callback_not_null);
		} else {
			cropImageCallBack = iCropImageCallBack;
		}
	}

	/**
	 * 拍照
	 * 
	 * @param context
	 */
	public void pickFromCamera(Context context, String savePath) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The URI is stored before launching because the camera result branch reads this field,
		// not the returned Intent.
		mImageCaptureUri = Uri.fromFile(new File(savePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		// With no camera app the exception is printed and nothing starts, though mImageCaptureUri
		// already points at savePath.
		try {
			intent.putExtra("return-data", true);
			((Activity) context).startActivityForResult(intent, PICK_FROM_CAMERA);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件中选择图片
	 * 
	 * @param context
	 */
	public void pickFromFile(Context context) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		String sp = context.getResources().getString(R.string.str_select_photo);
		((Activity) context).startActivityForResult(Intent.createChooser(intent, sp), PICK_FROM_FILE);
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return at once and leave mImageCaptureUri and isCameraFile
		// as they were.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case PICK_FROM_CAMERA:
			try {
				isCameraFile = true;
				doCrop(context);
			} catch (Exception e) {

			}
			break;

		case PICK_FROM_FILE:
			try {
				// A null data Intent throws here and the exception is swallowed, so no crop
				// starts.
				mImageCaptureUri = data.getData();
				isCameraFile = false;

				doCrop(context);
			} catch (Exception e) {

			}
			break;

		case CROP_FROM_IMAGE:
			try {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// doCrop requests return-data, and the cropped bitmap is read from the "data"
					// extra.
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						// The media path is that of the source image, not of a cropped file, since
						// only the bitmap comes back.
						String bitmapPath = getFilePath(context);
						// The rotation check is skipped when the device model string is empty or
						// contains the excluded model name.
						String mDeviceModel = Build.MODEL;
						// 该机型不做角度校正
						if (!TextUtils.isEmpty(mDeviceModel)
								&& !mDeviceModel.contains("GT-I9100G")) {
							photo = BitmapRotateUtil
									.checkBitmapAngleToAdjust(bitmapPath, photo);
						}
						MediaEntity mediaEntity = new MediaEntity();
						mediaEntity.setBitmap(photo);
						mediaEntity.setMediaPath(bitmapPath);
						cropImageCallBack.result(mediaEntity);
					}
				}

				// Runs whether or not a bitmap came back. It removes the file at the URI's path
				// only if it is a camera file and such a file exists.
				File f = new File(mImageCaptureUri.getPath());
				if (isCameraFile && f.exists()) {
					f.delete();
				}
			} catch (Exception e) {

			}

			break;
		}
	}

	public String getFilePath(Context context) {
		// Paths ending in png, jpg or gif are used as they are. Anything else, such as a gallery
		// content URI path or an upper-case ".JPG", is resolved through GetMediaUrlHelper.
		// Example: a file URI ending "x.png" returns its path directly.
		String path = mImageCaptureUri.getPath();
		if (!(path.endsWith("png") || path.endsWith("jpg") || path
				.endsWith("gif"))) {
			path = GetMediaUrlHelper.getMediaPathFromMediaUri(mImageCaptureUri,
					(Activity) context, false);
		}
		return path;
	}

	private void doCrop(Context context) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");

		// Asks the package manager which activities accept the crop action for images; the count
		// chooses between a crop activity and the local fallback.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);

		int size = list.size();

		if (size == 0) {

			// Fallback when no crop app exists: an empty resolved path ends the call without any
			// callback.
			String bitmapPath = getFilePath(context);
			if (TextUtils.isEmpty(bitmapPath)) {
				return;
			}
			// 缩放图片
			Bitmap extractThumbnail = null;
			// Scales the source file to lastBitmapWidth by lastBitmapHeight, then corrects its
			// rotation before delivering it.
			extractThumbnail = DrawableUtils.extractThumbnail(bitmapPath,
					lastBitmapWidth, lastBitmapHeight, true);
			if (extractThumbnail != null) {
				extractThumbnail = BitmapRotateUtil.checkBitmapAngleToAdjust(
						bitmapPath, extractThumbnail);
				MediaEntity mediaEntity = new MediaEntity();
				mediaEntity.setBitmap(extractThumbnail);
				mediaEntity.setMediaPath(bitmapPath);
				cropImageCallBack.result(mediaEntity);
			}
		} else {
			intent.setData(mImageCaptureUri);
			// Requests a 1:1 crop of lastBitmapWidth by lastBitmapHeight, returned inline as the
			// "data" extra that the CROP_FROM_IMAGE branch reads.
			intent.putExtra("outputX", lastBitmapWidth);
			intent.putExtra("outputY", lastBitmapHeight);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			// An activity is started when at least one crop handler matches. With two or more,
			// the first one is used.
			if (size >= 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);

				// Setting the component makes the Intent explicit, so that one activity is
				// targeted instead of a chooser.
				i.setComponent(new ComponentName(res.activityInfo.packageName,
						res.activityInfo.name));

				((Activity) context).startActivityForResult(i, CROP_FROM_IMAGE);
			}
		}
	}

	public void setCropImageCallBack(ICropImageCallBack cropImageCallBack) {
		this.cropImageCallBack = cropImageCallBack;
	}

	/**
	 * 选择图片Dialog
	 * 
	 * @param context
	 */
	public void choicePhotoDialog(final Context context) {
		// Shown only while external storage is mounted; otherwise a toast is shown instead.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			CharSequence[] dialogItems = context.getResources().getStringArray(R.array.dialog_items);
			new AlertDialog.Builder(context)
					.setItems(dialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0: // 从SD卡选取
										pickFromFile(context);
										break;
									case 1: // 拍照
										// Builds a fresh cache file name with a .png suffix for
										// the camera to write into.
										String photoPath = FileCache
												.getIns().createCacheFilePath();
										photoPath += ".png";
										pickFromCamera(context, photoPath);
										break;
									default:
										break;
									}
								}
							}).setTitle(R.string.str_select_photo).create().show();
		} else {
			ToastView.showToast(R.string.str_get_photo_failed_becauseof_sdcard);
		}
	}

	public void setLastBitmapWidth(int lastBitmapWidth) {
		this.lastBitmapWidth = lastBitmapWidth;
	}

	public void setLastBitmapHeight(int lastBitmapHeight) {
		this.lastBitmapHeight = lastBitmapHeight;
	}

	/**
	 * Receives the finished MediaEntity from either the crop result or the no-crop-app fallback.
	 */
	public interface ICropImageCallBack {
		public void result(MediaEntity mediaEntity);
	}

}
