/*
 * A mutable bean with no logic, only getters and setters for eighteen text fields and six int
 * fields. The text fields start as empty strings, so a new draft returns "" rather than null until
 * a setter stores null. The int fields start at 0, so a draft that was never given a type or
 * status reads as 0.
 */
package net.dravator.xwxc.entity;

/**
 * A local draft or queued report (a row of draft_news_tab). fileCount, currentFileNum and fileError
 * are upload counters kept only in memory.
 */
public class DraftEntity {
	/**
	 * id, nsId and newsId are three separate values; nothing in this class links one to another,
	 * so each must be set on its own.
	 */
	private String id = "";
	private String nsId = "";
	private String newsId = "";
	private String title = "";
	private String content = "";
	private String address = "";
	private String time = "";
	private String msg = "";
	/**
	 * Latitude and longitude are kept as text and returned exactly as stored, with no parsing or
	 * range check, so "" or any other string comes back unchanged.
	 */
	private String latitude = "";
	private String longitude = "";
	/**
	 * There are three numbered image slots and one video slot, and each is paired with a remote
	 * field of the same number further down. The pairs are independent, and nothing here keeps a
	 * slot and its remote field in step.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String videoUrl = "";
	private String remoteImageUrl1 = "";
	private String remoteImageUrl2 = "";
	private String remoteImageUrl3 = "";
	private String remoteVideoUrl = "";
	/**
	 * draftType, uploadStatus and uploadMsg are plain int codes with no checks. Their meaning is
	 * set by whatever writes them, and the starting value 0 cannot be told apart from a 0 that was
	 * stored on purpose.
	 */
	private int draftType;
	private int uploadStatus;
	private int uploadMsg;
	/**
	 * These three counters start at 0 on every new object. Because they are kept only in memory, a
	 * draft rebuilt from its row starts counting again from 0.
	 */
	private int fileCount;
	private int currentFileNum;
	private int fileError;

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

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * Any text is stored as given, including null, which then replaces the empty default.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getImageUrl1() {
		return imageUrl1;
	}

	public void setImageUrl1(String imageUrl1) {
		this.imageUrl1 = imageUrl1;
	}

	public String getImageUrl2() {
		return imageUrl2;
	}

	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}

	public String getImageUrl3() {
		return imageUrl3;
	}

	public void setImageUrl3(String imageUrl3) {
		this.imageUrl3 = imageUrl3;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getRemoteImageUrl1() {
		return remoteImageUrl1;
	}

	public void setRemoteImageUrl1(String remoteImageUrl1) {
		this.remoteImageUrl1 = remoteImageUrl1;
	}

	public String getRemoteImageUrl2() {
		return remoteImageUrl2;
	}

	public void setRemoteImageUrl2(String remoteImageUrl2) {
		this.remoteImageUrl2 = remoteImageUrl2;
	}

	public String getRemoteImageUrl3() {
		return remoteImageUrl3;
	}

	public void setRemoteImageUrl3(String remoteImageUrl3) {
		this.remoteImageUrl3 = remoteImageUrl3;
	}

	public String getRemoteVideoUrl() {
		return remoteVideoUrl;
	}

	public void setRemoteVideoUrl(String remoteVideoUrl) {
		this.remoteVideoUrl = remoteVideoUrl;
	}

	public int getDraftType() {
		return draftType;
	}

	public void setDraftType(int draftType) {
		this.draftType = draftType;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public int getUploadMsg() {
		return uploadMsg;
	}

	public void setUploadMsg(int uploadMsg) {
		this.uploadMsg = uploadMsg;
	}

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public int getCurrentFileNum() {
		return currentFileNum;
	}

	public void setCurrentFileNum(int currentFileNum) {
		this.currentFileNum = currentFileNum;
	}

	public int getFileError() {
		return fileError;
	}

	public void setFileError(int fileError) {
		this.fileError = fileError;
	}
}
