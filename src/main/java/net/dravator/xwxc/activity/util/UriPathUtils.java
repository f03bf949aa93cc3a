/*
 * Turns a Uri returned by a picker into a local file path. getPath chooses a branch by scheme and,
 * for document Uris, by provider authority. Branches that need a lookup call queryData, which
 * reads the MediaStore DATA column of the first matching row. Any Uri without a local file ends in
 * null, so callers must handle null.
 */
package net.dravator.xwxc.activity.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 类名称: UriPathUtils  把选择器返回的 Uri 转成本地文件路径
 */
public class UriPathUtils {

    /**
     * Local file path of a file:// Uri, of a media content:// Uri, or of a media/download document
     * Uri from the system picker. Returns null when the Uri has no local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris also use the content scheme, so they are checked first: their id must be
        // mapped to a MediaStore or downloads row. DocumentsContract exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // docId is "type:id", e.g. "video:42"
                String[] split = docId.split(":");
                Uri contentUri;
                // Any type other than image or audio queries the video table, e.g. "video:42"
                // looks up _id 42 there.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after the four-character prefix, so no query
                // is made.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                long id;
                try {
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        id);
                return queryData(context, contentUri, null, null);
            }
            if ("com.android.externalstorage.documents".equals(authority)) {
                // docId is "primary:relative/path"
                String[] split = docId.split(":");
                // Only the primary volume is mapped, by joining the external storage directory
                // with the relative part, e.g. "primary:DCIM/a.jpg" gives "<storage
                // dir>/DCIM/a.jpg". Other volumes fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Requests only the DATA column and returns the first row's value. A null cursor, no rows or
     * any exception gives null, and finally closes the cursor on every path, including the early
     * return.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
