package net.dravator.xwxc.httpupload.interfaces;

/**
 * Callbacks of one file upload by HttpUploadUtils.
 */
public interface UploadCallBack {

	public void uploadedSize(long uploaded, long fileSize, int fileTag);

	public void sucess(int fileTag);

	public void error(String error);
}
