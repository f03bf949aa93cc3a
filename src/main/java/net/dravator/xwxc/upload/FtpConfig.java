package net.dravator.xwxc.upload;

/**
 * Remote directories on the upload FTP server.
 */
public class FtpConfig {

	/** 头像目录, followed by the date directory */
	public static String FTP_HEAD_DIR = "/head/";
}
