// Stand-in for the PhotoPicker library (not served by any registry): picks an image with the device's own picker
// (ACTION_GET_CONTENT, image/*), one per call, added to those already chosen, and hands the file paths back.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class PhotoPickUtils {

    public static final int REQUEST_PICK = 6601;
    public static final int REQUEST_PREVIEW = 6602;

    /** The paths chosen before the running pick; the new one is added to them. */
    private static ArrayList<String> chosenBefore = new ArrayList<>();
    private static Context context;

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos);

        void onPreviewBack(ArrayList<String> photos);

        void onPickFail(String error);

        void onPickCancle();
    }

    public static void startPick(Activity activity, ArrayList<String> chosen) {
        chosenBefore = chosen == null ? new ArrayList<String>() : new ArrayList<>(chosen);
        context = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Answers the two request codes above; any other code is not the picker's and is ignored. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        if (requestCode == REQUEST_PREVIEW) {
            ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
            handler.onPreviewBack(photos == null ? new ArrayList<String>() : photos);
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode != Activity.RESULT_OK) {
                handler.onPickCancle();
            } else if (data == null || data.getData() == null) {
                handler.onPickFail("没有选中图片");
            } else {
                ArrayList<String> photos = new ArrayList<>(chosenBefore);
                String path = pathOf(data.getData());
                if (!photos.contains(path)) {
                    photos.add(path);
                }
                handler.onPickSuccess(photos);
            }
        }
    }

    /** A file:// Uri gives its path, a content Uri the MediaStore DATA column where there is one, else the Uri text. */
    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (RuntimeException e) {
                // no DATA column at this provider: the Uri text is used
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }
}
