/*
 * Plain holder for one draft, with every field kept as text and passed between DraftDao and the
 * screens through getters and setters. Each field maps to its own column through DraftDao.
 * DraftDao fills id only when it reads a row, and uses it as the key when it updates one.
 */
package net.dravator.xwxc.activity.db;

/**
 * One row of the draft table (new_draft_tab); id is the row _id as text.
 */
public class DraftModel {

	/**
	 * Key used by DraftDao.updateDraft and filled by readDraft; insertDraft does not store it.
	 */
	private String id;
	private String userId;
	private String sceneId;
	private String publishType;
	private String sceneTitle;
	private String instro;
	/**
	 * Coordinates are kept as text and stored without parsing.
	 */
	private String latitude;
	private String longitude;
	private String address;
	private String fileType;
	/**
	 * Three picture slots, each held as text and written to its own column.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String video;
	private String videoImg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSceneId() {
		return sceneId;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getSceneTitle() {
		return sceneTitle;
	}

	public void setSceneTitle(String sceneTitle) {
		this.sceneTitle = sceneTitle;
	}

	public String getInstro() {
		return instro;
	}

	public void setInstro(String instro) {
		this.instro = instro;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getImage3() {
		return image3;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}
}
