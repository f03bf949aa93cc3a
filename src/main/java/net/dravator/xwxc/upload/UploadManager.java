/*
 * Uploads one local file over FTP on a plain control socket. uploadFile connects and logs in,
 * walks to the remote directory and creates any missing level, then compares the server's SIZE
 * with the local length to skip, resume or store the file. connect sets the control socket, reader
 * and writer as shared fields, so calls on one instance must not overlap. Each outcome goes
 * through report, which passes it to the callback and returns it. Once connect has succeeded, the
 * finally block sends QUIT and closes the control socket, including on early returns.
 */
package net.dravator.xwxc.upload;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uploads a file to the FTP server of an FtpEntity (passive mode, binary). The remote directory
 * is created level by level. A file already on the server with the local size is not sent again
 * (FILE_EXITS); a shorter one is resumed from its size (REST); otherwise the file is stored new.
 * uploadFile blocks, so it must run off the main thread.
 */
public class UploadManager {

	public interface UploadCallBack {
		public void callBack(UploadFileEntity uploadFileEntity, FtpUploadStatus status, int percent);
	}

	private Socket control;
	private BufferedReader reader;
	private Writer writer;

	/**
	 * 日期目录, e.g. "20140512"
	 */
	public static String getDirDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/**
	 * The remote path: the directory plus the local file name.
	 */
	public static String getFtpRemotePath(String localPath, String dir) {
		// Example: local "/sd/a.jpg" with dir "pics" gives "pics/a.jpg"; a null dir gives
		// "/a.jpg".
		String name = new File(localPath).getName();
		if (dir == null) {
			dir = "";
		}
		return dir.endsWith("/") ? dir + name : dir + "/" + name;
	}

	public FtpUploadStatus uploadFile(UploadFileEntity uploadFileEntity, UploadCallBack callBack, FtpEntity ftpEntity) {
		FtpUploadStatus status;
		int percent = 0;
		File local = new File(uploadFileEntity.getLocalFilePath());
		String remotePath = uploadFileEntity.getRemoteFilePath();
		try {
			// A failed connect or login closes the socket and reports CONNECT_FTP_ERROR, without
			// sending QUIT.
			connect(ftpEntity);
		} catch (IOException e) {
			e.printStackTrace();
			close();
			return report(uploadFileEntity, callBack, FtpUploadStatus.CONNECT_FTP_ERROR, 0);
		}
		try {
			// Example: "/a/b/c.jpg" gives dir "/a/b" and name "c.jpg"; "/c.jpg" gives dir "", so
			// the file stays in the login directory.
			int slash = remotePath.lastIndexOf('/');
			String dir = slash > 0 ? remotePath.substring(0, slash) : "";
			String name = remotePath.substring(slash + 1);
			if (!makeDirs(dir)) {
				return report(uploadFileEntity, callBack, FtpUploadStatus.CREATE_DIRECTORY_FAILED, 0);
			}
			command("TYPE I");
			long remoteSize = -1;
			// A "213 1024" reply gives 1024; any other reply leaves -1, which no file length
			// equals.
			String sizeReply = command("SIZE " + name);
			if (sizeReply.startsWith("213")) {
				remoteSize = Long.parseLong(sizeReply.substring(4).trim());
			}
			long localSize = local.length();
			if (remoteSize == localSize) {
				status = FtpUploadStatus.FILE_EXITS;
				percent = 100;
			} else if (remoteSize > 0 && remoteSize < localSize) {
				boolean ok = store(local, name, remoteSize);
				status = ok ? FtpUploadStatus.UPLOAD_FROM_BREAK_SUCCESS : FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
				percent = ok ? 100 : 0;
			} else {
				boolean ok = store(local, name, 0);
				status = ok ? FtpUploadStatus.UPLOAD_NEW_FILE_SUCCESS : FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
				percent = ok ? 100 : 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = FtpUploadStatus.UPLOAD_FROM_BREAK_FAILED;
		} finally {
			// QUIT may fail on a broken connection; the failure is ignored so that close still
			// runs.
			try {
				command("QUIT");
			} catch (Exception e) {
			}
			close();
		}
		return report(uploadFileEntity, callBack, status, percent);
	}

	private FtpUploadStatus report(UploadFileEntity entity, UploadCallBack callBack, FtpUploadStatus status, int percent) {
		if (callBack != null) {
			callBack.callBack(entity, status, percent);
		}
		return status;
	}

	/**
	 * Both the connect and every later read are limited to 30 seconds, and the greeting must be a
	 * 2xx reply.
	 */
	private void connect(FtpEntity ftpEntity) throws IOException {
		control = new Socket();
		control.connect(new InetSocketAddress(ftpEntity.getHost(), ftpEntity.getPort()), 30000);
		control.setSoTimeout(30000);
		reader = new BufferedReader(new InputStreamReader(control.getInputStream(), "UTF-8"));
		writer = new OutputStreamWriter(control.getOutputStream(), "UTF-8");
		if (!readReply().startsWith("2")) {
			throw new IOException("ftp server refused the connection");
		}
		String reply = command("USER " + ftpEntity.getUserName());
		// A 3xx reply asks for the password; a 2xx reply to USER alone counts as logged in without
		// PASS.
		if (reply.startsWith("3")) {
			reply = command("PASS " + ftpEntity.getPassword());
		}
		if (!reply.startsWith("2")) {
			throw new IOException("ftp login failed: " + reply);
		}
	}

	/**
	 * Example: "/a/b" sends CWD /, then CWD a (MKD a if that fails), then CWD b; a relative dir
	 * starts from the login directory.
	 */
	private boolean makeDirs(String dir) throws IOException {
		if (dir.startsWith("/") && !command("CWD /").startsWith("2")) {
			return false;
		}
		for (String part : dir.split("/")) {
			if (part.length() == 0) {
				continue;
			}
			if (!command("CWD " + part).startsWith("2")) {
				// The MKD reply is not checked; the CWD after it decides success.
				command("MKD " + part);
				if (!command("CWD " + part).startsWith("2")) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Sends the file from offset on through a passive data connection.
	 */
	private boolean store(File local, String name, long offset) throws IOException {
		// The last two numbers in the reply give the port: for example 19 and 137 give 19*256+137
		// = 5001.
		String pasv = command("PASV");
		if (!pasv.startsWith("227")) {
			return false;
		}
		String[] numbers = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
		String host = numbers[0] + "." + numbers[1] + "." + numbers[2] + "." + numbers[3];
		int port = Integer.parseInt(numbers[4].trim()) * 256 + Integer.parseInt(numbers[5].trim());
		// REST comes after PASV and before STOR and must get a 3xx reply.
		if (offset > 0 && !command("REST " + offset).startsWith("3")) {
			return false;
		}
		Socket data = new Socket();
		try {
			data.connect(new InetSocketAddress(host, port), 30000);
			// STOR is sent only after the data socket is connected and needs a 1xx reply before
			// any bytes are written.
			String reply = command("STOR " + name);
			if (!reply.startsWith("1")) {
				return false;
			}
			RandomAccessFile input = new RandomAccessFile(local, "r");
			try {
				input.seek(offset);
				OutputStream out = data.getOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = input.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.flush();
			} finally {
				input.close();
			}
		} finally {
			// Closing the data socket marks the end of the file for the server; only after that
			// does the final transfer reply arrive.
			data.close();
		}
		return readReply().startsWith("2");
	}

	private String command(String line) throws IOException {
		writer.write(line + "\r\n");
		writer.flush();
		return readReply();
	}

	/**
	 * Reads one reply, skipping the lines of a multi-line reply, and returns its last line.
	 */
	private String readReply() throws IOException {
		// Example: a reply of "230-" lines is read until its "230 " line, and that last line is
		// returned.
		String line = reader.readLine();
		if (line == null) {
			throw new IOException("ftp connection closed");
		}
		if (line.length() > 3 && line.charAt(3) == '-') {
			String code = line.substring(0, 3) + " ";
			while (line != null && !line.startsWith(code)) {
				line = reader.readLine();
			}
			if (line == null) {
				throw new IOException("ftp connection closed");
			}
		}
		return line;
	}

	private void close() {
		try {
			if (control != null) {
				control.close();
			}
		} catch (IOException e) {
		}
		control = null;
	}
}
