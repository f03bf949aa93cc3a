/*
 * Builds a file name from the URL, streams the HTTP body into a temporary file beside it, and
 * swaps that file in under the final name only after a 200 reply has been fully read. A read that
 * fails midway therefore leaves the final name untouched. getInStance hands out one shared
 * instance, and the class keeps no state between calls.
 */
package net.dravator.xwxc.commen;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.util.FilePathUtil;

/**
 * Saves a web picture into the download folder on the SD card.
 */
public class DownloadPhoto {

	private static DownloadPhoto downloadPhoto = new DownloadPhoto();

	public static DownloadPhoto getInStance() {
		return downloadPhoto;
	}

	/**
	 * Blocks while downloading. Returns the path the picture is saved to; the file exists only if
	 * the download worked.
	 */
	public String downloadBitampToSdcard(String url, Context context) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		// A URL ending in "/" leaves an empty name, so the URL's hash code is used in its place.
		if (name.length() == 0) {
			name = String.valueOf(url.hashCode());
		}
		// A name with no dot gets ".jpg", e.g. "photo" becomes "photo.jpg".
		if (name.indexOf('.') < 0) {
			name = name + ".jpg";
		}
		File dir = new File(FilePathUtil.DOWNLOAD_PIC_CACHE);
		// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
		// throws and the catch below removes the temporary file.
		dir.mkdirs();
		File file = new File(dir, name);
		File temp = new File(dir, name + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// With any other status nothing is written, and the path is still returned; an older
			// file of the same name stays as it was.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				OutputStream out = null;
				try {
					out = new FileOutputStream(temp);
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} finally {
						in.close();
					}
				}
				// The old file is deleted first because renameTo may fail when the target already
				// exists.
				file.delete();
				temp.renameTo(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			temp.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// The path is returned even on failure, so callers must check that the file exists.
		return file.getAbsolutePath();
	}
}
