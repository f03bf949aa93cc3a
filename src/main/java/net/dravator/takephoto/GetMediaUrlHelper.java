/*
 * Converts between media references and file paths using the Android media store. File URIs under
 * the SD card root are mapped onto the external storage directory, and content URIs are resolved
 * by reading the DATA column of the image or video table. The reverse lookup, from path to URI,
 * exists for images only. The remaining methods read one value from media store rows or register a
 * file as a new image row. None of the methods share state.
 */
package net.dravator.takephoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

public class GetMediaUrlHelper {
	public static final String SDCARD = "sdcard";
	public static final String SDCARD_MNT = "/mnt/sdcard";

	/**
	 * Returns null for a null URI, for an unrecognized scheme, or for any failure inside the query
	 * block, because its catch only closes the cursor.
	 */
	public static String getMediaPathFromMediaUri(Uri mUri, Activity activity,
			Boolean isVideo) {
		String filePath;
		filePath = null;
		if (null != mUri) {
			String mUriString = mUri.toString();
			mUriString = Uri.decode(mUriString);

			String pre1 = "file:///" + SDCARD + File.separator;
			String pre2 = "file://" + SDCARD_MNT + File.separator;
			String pre3 = "content://";

			if (mUriString.startsWith(pre1)) {
				filePath = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + mUriString.substring(pre1.length());
			} else if (mUriString.startsWith(pre2)) {
				filePath = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + mUriString.substring(pre2.length());
			} else if (mUri.toString().startsWith(pre3)) {
				Uri selectUri;
				String columnString;
				// isVideo is unboxed here, outside the try block, so a null Boolean throws before
				// any query runs.
				if (isVideo) {
					selectUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					columnString = MediaStore.Video.Media.DATA;
				} else {
					selectUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					columnString = MediaStore.Images.Media.DATA;
				}
				Cursor cursor = null;
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// 4.4 and above: document URIs are resolved through their id

						if (DocumentsContract.isDocumentUri(activity, mUri)) {
							String wholeID = DocumentsContract
									.getDocumentId(mUri);

							// Split at colon, use second item in the array
							String id = wholeID.split(":")[1];
							String[] column = { columnString };
							String sel = MediaStore.Images.Media._ID + "=?";
							cursor = activity.getContentResolver().query(
									selectUri, column, sel, new String[] { id },
									null);

							int columnIndex = cursor.getColumnIndex(column[0]);
							if (cursor.moveToFirst()) {
								filePath = cursor.getString(columnIndex);
							}
						} else {
							String[] projection = { columnString };
							cursor = activity.getContentResolver().query(mUri,
									projection, null, null, null);
							// A plain content URI is queried directly, and a provider without the
							// DATA column throws here, which again gives null.
							int column_index = cursor.getColumnIndexOrThrow(columnString);
							cursor.moveToFirst();
							filePath = cursor.getString(column_index);
						}
					} else {
						String[] projection = { columnString };
						cursor = activity.getContentResolver().query(mUri,
								projection, null, null, null);
						int column_index = cursor
								.getColumnIndexOrThrow(columnString);
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);
					}
					cursor.close();
				} catch (Exception e) {
					if (cursor != null) {
						cursor.close();
					}
				}

			}
		}
		return filePath;
	}
	
	/**
	 * Reads the "duration" column of the first row as an int. A null URI, a null or empty cursor,
	 * or a missing column all give 0.
	 */
	public static long durationByUri(Uri mUri,Context context) {
		long duration = 0;
		if (mUri != null) {
			Cursor cursor = context.getContentResolver().query(
					mUri, null, null, null, null);
			if(cursor != null){
				try{
					if(cursor.getCount() > 0){
						cursor.moveToFirst();
						duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					cursor.close();
				}
				
			}
		}
		return duration;
	}

	/**
	 * 根据数据库当中的filepath找到对应的URI
	 */
	public static String getMediaUriByFilePath(String filePath, Activity activity) {
		Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// managedQuery leaves the cursor to the activity to manage, so it is not closed here.
		Cursor cursor = activity.managedQuery(mUri, null, "_data=?",
				new String[] { filePath }, null);
		// A path the media store does not hold has no URI.
		if (!cursor.moveToFirst()) {
			return null;
		}

		int ringtoneID = cursor.getInt(cursor
				.getColumnIndex(MediaStore.MediaColumns._ID));
		// For example, an _ID of 42 gives the images content URI with "/42" appended.
		return Uri.withAppendedPath(mUri, "" + ringtoneID).toString();
	}

	public static String getLatestVedioUrl(Activity activity) {
		String lastvedio = "";
		try {
			String[] items = { "_id", MediaStore.Video.Media.DATA };
			// Sorting by _id descending puts the row with the highest id first. Index 1 below is
			// the DATA column from items, and no rows or any exception give "" instead.
			Cursor cursor = activity.managedQuery(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, items, null,
					null, "_id desc");
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					lastvedio = cursor.getString(1);
				}
			}
		} catch (Exception e) {

		}
		return lastvedio;
	}
	
	/**
	 * The MIME type is always PNG whatever the file holds, and the URI returned by insert is
	 * dropped.
	 */
	public static void insterMedaiToSys(Context context,String filePath) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.DATA, filePath);
		values.put(MediaStore.Images.ImageColumns.DESCRIPTION,
				"photo");
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
				"image/png");

		ContentResolver resolver = context.getContentResolver();
		Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		resolver.insert(imagesUri, values);
	}
}
