package net.dravator.xwxc.upload;

/**
 * Outcome of one FTP upload.
 */
public enum FtpUploadStatus {
	CONNECT_FTP_ERROR, CREATE_DIRECTORY_FAILED, FILE_EXITS, UPLOAD_FROM_BREAK_FAILED, UPLOAD_FROM_BREAK_SUCCESS, UPLOAD_NEW_FILE_SUCCESS
}
