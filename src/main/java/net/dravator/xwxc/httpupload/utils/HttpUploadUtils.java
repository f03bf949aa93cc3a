/*
 * doUpload checks the local file, reads the upload address and the part size, and then walks the
 * file in slices of that size. It sends each slice through postPart and reports the running total
 * after each accepted part. The first rejected part or exception ends the upload through error,
 * and sucess is reported only after every part has been accepted. postPart builds the multipart
 * body by hand with writeField. The callback is read at each report, so it must be set before
 * doUpload runs for any event to be seen.
 */
package net.dravator.xwxc.httpupload.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.httpupload.interfaces.UploadCallBack;
import net.dravator.xwxc.upload.UploadFileEntity;
import net.dravator.xwxc.web.JsonParse;

/**
 * Uploads one file over HTTP in parts. Each part is a multipart/form-data POST to the upload
 * address from preferences (uploadHttp) with the fields nsId, fileType, type, fileName, fileSize,
 * partIndex, partCount, offset and userid, and the part's bytes as "file". A part succeeds on
 * HTTP 200, unless the reply is JSON with a status other than success. The part size comes from
 * preferences (uploadPartSize). doUpload blocks, so it must run off the main thread.
 */
public class HttpUploadUtils {

	private static final String BOUNDARY = "----xwxcUploadBoundary";
	private static final String LINE_END = "\r\n";

	private Context context;
	private UploadCallBack callback;

	public HttpUploadUtils(Context context) {
		this.context = context;
	}

	public void setCallback(UploadCallBack callback) {
		this.callback = callback;
	}

	public void doUpload(UploadFileEntity entity) {
		int fileTag = entity.getCurrentFileTag();
		File file = new File(entity.getLocalFilePath());
		// A missing path or a directory ends the upload through error before any request is made.
		if (!file.isFile()) {
			error("file not found: " + entity.getLocalFilePath());
			return;
		}
		String uploadUrl = SharedPreferencesDao.getUploadHttp(context);
		int partSize = SharedPreferencesDao.getUploadPartSize(context);
		// A stored size of 0 or less falls back to 102400 bytes.
		if (partSize <= 0) {
			partSize = 1024 * 100;
		}
		// When a remote path is set it becomes the fileName field, and its last segment becomes
		// the filename of the file part.
		String fileName = TextUtils.isEmpty(entity.getRemoteFilePath()) ? file.getName() : entity.getRemoteFilePath();
		long fileSize = file.length();
		// Rounds up: a 250000-byte file with 102400-byte parts gives (250000 + 102399) / 102400 =
		// 3 parts, of 102400, 102400 and 45200 bytes.
		int partCount = (int) ((fileSize + partSize - 1) / partSize);
		// An empty file still makes one request, with a part of length 0.
		if (partCount == 0) {
			partCount = 1;
		}
		RandomAccessFile input = null;
		try {
			input = new RandomAccessFile(file, "r");
			// One buffer is reused for every part; only its first length bytes are sent, so bytes
			// left over from the previous part are never posted.
			byte[] buffer = new byte[partSize];
			long offset = 0;
			for (int partIndex = 0; partIndex < partCount; partIndex++) {
				// Only the last part can be shorter; the value is at most partSize, so the cast to
				// int cannot overflow.
				int length = (int) Math.min(partSize, fileSize - offset);
				input.seek(offset);
				// readFully throws EOFException if the file has shrunk since its length was read,
				// and the catch below turns that into error.
				input.readFully(buffer, 0, length);
				String result = postPart(uploadUrl, entity, fileName, fileSize, partIndex, partCount, offset, buffer, length);
				// Stops at the first rejected part; parts already sent are neither retried nor
				// withdrawn.
				if (result == null) {
					error("upload failed at part " + (partIndex + 1) + "/" + partCount);
					return;
				}
				offset += length;
				if (callback != null) {
					// The progress is cumulative, e.g. 102400, then 204800, then 250000 for the
					// file above.
					callback.uploadedSize(offset, fileSize, fileTag);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network and file exceptions end up here. The return skips sucess, and finally still
			// closes the file.
			error(e.toString());
			return;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
		if (callback != null) {
			callback.sucess(fileTag);
		}
	}

	/**
	 * Returns the reply body, or null when the part was not accepted.
	 */
	private String postPart(String uploadUrl, UploadFileEntity entity, String fileName, long fileSize, int partIndex,
			int partCount, long offset, byte[] data, int length) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
		try {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// The boundary here must match the one written by writeField and by the closing line.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writeField(out, "nsId", entity.getNsId());
			writeField(out, "fileType", entity.getFileType());
			writeField(out, "type", entity.getType());
			writeField(out, "fileName", fileName);
			writeField(out, "fileSize", String.valueOf(fileSize));
			writeField(out, "partIndex", String.valueOf(partIndex));
			writeField(out, "partCount", String.valueOf(partCount));
			writeField(out, "offset", String.valueOf(offset));
			// The user id is sent empty when there is no application instance.
			writeField(out, "userid", UIApplication.getInstance() == null ? "" : UIApplication.getInstance().getUserId_2());
			out.writeBytes("--" + BOUNDARY + LINE_END);
			// This line is encoded as UTF-8 because writeBytes keeps only the low byte of each
			// char and would garble a non-ASCII file name.
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + new File(fileName).getName() + "\"" + LINE_END).getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
			out.write(data, 0, length);
			// The boundary followed by "--" marks the end of the multipart body.
			out.writeBytes(LINE_END + "--" + BOUNDARY + "--" + LINE_END);
			out.flush();
			out.close();
			// Any status other than 200 rejects the part without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			String reply = body.toString("UTF-8").trim();
			// A reply is treated as a rejection only if it starts with "{", JsonParse finds a
			// non-empty status in it, and successFilter returns false. Plain text such as "OK", or
			// JSON without a status, counts as accepted.
			if (reply.startsWith("{") && !TextUtils.isEmpty(JsonParse.getJsonParse().getStatus(reply))
					&& !JsonParse.getJsonParse().successFilter(reply)) {
				return null;
			}
			return reply;
		} finally {
			// The connection is released after every part, including when writing the body throws.
			conn.disconnect();
		}
	}

	private void writeField(DataOutputStream out, String name, String value) throws Exception {
		out.writeBytes("--" + BOUNDARY + LINE_END);
		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END);
		// A null value is sent as an empty field instead of failing.
		out.write((value == null ? "" : value).getBytes("UTF-8"));
		out.writeBytes(LINE_END);
	}

	/**
	 * Failures are reported only when a callback is set; without one, doUpload just returns.
	 */
	private void error(String message) {
		if (callback != null) {
			callback.error(message);
		}
	}
}
