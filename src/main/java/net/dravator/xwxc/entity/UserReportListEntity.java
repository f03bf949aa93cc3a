/*
 * Holds one report list entry as a mutable bean. Every field is a String except one boolean flag,
 * and each is read and written through a getter and setter with no validation or conversion.
 * Strings start as null and the flag starts as false.
 */
package net.dravator.xwxc.entity;

public class UserReportListEntity {
	private String id;
	private String nsId;
	private String nsTitle;
	private String nsComments;
	private String createUser;
	private String nsrContent;
	/**
	 * Kept as preformatted text; no date parsing happens in this class.
	 */
	private String shortDate;
	private String uiName;
	private String uiHeadImage;
	/**
	 * Image and video presence are kept as text, not booleans, so any test of them must work on
	 * the stored string.
	 */
	private String nsrHasImg;
	private String nsrHasVod;
	private String states;// 采纳状态
	private String applyStates;// 申请状态
	private String nsrImgUrl;
	private String nsrBigImgUrl;
	private String nsrVodUrl;
	private String nsrVodImgUrl;
	/**
	 * The image list is a single String, not a collection, and is returned exactly as set.
	 */
	private String imgList;
	/**
	 * The only boolean field; its false default is explicit, and it is read through isHasScoll,
	 * following the is-prefix bean convention.
	 */
	private boolean hasScoll = false;

	public boolean isHasScoll() {
		return hasScoll;
	}

	public void setHasScoll(boolean hasScoll) {
		this.hasScoll = hasScoll;
	}

	/**
	 * Ids are held as String, so no numeric parsing happens here.
	 */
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

	public String getNsTitle() {
		return nsTitle;
	}

	public void setNsTitle(String nsTitle) {
		this.nsTitle = nsTitle;
	}

	public String getNsComments() {
		return nsComments;
	}

	public void setNsComments(String nsComments) {
		this.nsComments = nsComments;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getNsrContent() {
		return nsrContent;
	}

	public void setNsrContent(String nsrContent) {
		this.nsrContent = nsrContent;
	}

	public String getShortDate() {
		return shortDate;
	}

	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

	public String getNsrHasImg() {
		return nsrHasImg;
	}

	public void setNsrHasImg(String nsrHasImg) {
		this.nsrHasImg = nsrHasImg;
	}

	public String getNsrHasVod() {
		return nsrHasVod;
	}

	public void setNsrHasVod(String nsrHasVod) {
		this.nsrHasVod = nsrHasVod;
	}

	public String getStates() {
		return states;
	}

	/**
	 * Stores any text, including null, with no check against known state values.
	 */
	public void setStates(String states) {
		this.states = states;
	}

	public String getApplyStates() {
		return applyStates;
	}

	public void setApplyStates(String applyStates) {
		this.applyStates = applyStates;
	}

	public String getNsrImgUrl() {
		return nsrImgUrl;
	}

	public void setNsrImgUrl(String nsrImgUrl) {
		this.nsrImgUrl = nsrImgUrl;
	}

	public String getNsrBigImgUrl() {
		return nsrBigImgUrl;
	}

	public void setNsrBigImgUrl(String nsrBigImgUrl) {
		this.nsrBigImgUrl = nsrBigImgUrl;
	}

	public String getNsrVodUrl() {
		return nsrVodUrl;
	}

	public void setNsrVodUrl(String nsrVodUrl) {
		this.nsrVodUrl = nsrVodUrl;
	}

	public String getNsrVodImgUrl() {
		return nsrVodImgUrl;
	}

	public void setNsrVodImgUrl(String nsrVodImgUrl) {
		this.nsrVodImgUrl = nsrVodImgUrl;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

}
