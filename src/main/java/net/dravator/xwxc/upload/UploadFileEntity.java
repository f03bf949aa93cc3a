package net.dravator.xwxc.upload;

import net.dravator.xwxc.upload.pool.UploadThreadPool;

/**
 * One file to upload: the draft it belongs to, local and remote path, and how the upload code
 * tags it.
 */
public class UploadFileEntity {
	/** 草稿id */
	private String id = "";
	/** 上报id */
	private String nsId = "";
	private String localFilePath = "";
	private String remoteFilePath = "";
	/** "img" or "vod" */
	private String fileType = "";
	/** upload type code, e.g. "300001" */
	private String type = "";
	/** 1 to 3 image slot, 4 video (ftp path) */
	private int fileFlag;
	/** 1 video, 2 image, 3 head image */
	private int uploadFileType;
	/** 0 to 2 image slot, 3 video (http path) */
	private int currentFileTag;
	private UploadThreadPool.IUploadListener uploadListener;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNsId() {
		return nsId;
	}

	public void setNsId(String nsId) {
		this.nsId = nsId;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getRemoteFilePath() {
		return remoteFilePath;
	}

	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFileFlag() {
		return fileFlag;
	}

	public void setFileFlag(int fileFlag) {
		this.fileFlag = fileFlag;
	}

	public int getUploadFileType() {
		return uploadFileType;
	}

	public void setUploadFileType(int uploadFileType) {
		this.uploadFileType = uploadFileType;
	}

	public int getCurrentFileTag() {
		return currentFileTag;
	}

	public void setCurrentFileTag(int currentFileTag) {
		this.currentFileTag = currentFileTag;
	}

	public UploadThreadPool.IUploadListener getUploadListener() {
		return uploadListener;
	}

	public void setUploadListener(UploadThreadPool.IUploadListener uploadListener) {
		this.uploadListener = uploadListener;
	}
}
