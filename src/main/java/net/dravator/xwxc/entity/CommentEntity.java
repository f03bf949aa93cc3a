/*
 * Holds one comment record as string fields plus one boolean, through plain getters and setters.
 * Strings start empty and hasScoll starts false, so a new instance has no nulls until a setter
 * passes one.
 */
package net.dravator.xwxc.entity;

public class CommentEntity {
	private String id = "";
	private String nsId = "";
	private String createUser = "";
	private String scComment = "";
	/**
	 * Both dates are kept as text exactly as set; nothing here parses, formats or checks that
	 * shortDate matches createDate.
	 */
	private String createDate = "";
	private String uiName = "";
	/**
	 * Stored as given; nothing here checks its form.
	 */
	private String uiHeadImage = "";
	/**
	 * The only non-string field; its getter follows the boolean is-prefix convention.
	 */
	private boolean hasScoll = false;
	private String nsTitle = "";
	private String shortDate = "";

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

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getScComment() {
		return scComment;
	}

	public void setScComment(String scComment) {
		this.scComment = scComment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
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

	public boolean isHasScoll() {
		return hasScoll;
	}

	public void setHasScoll(boolean hasScoll) {
		this.hasScoll = hasScoll;
	}

	public String getNsTitle() {
		return nsTitle;
	}

	public void setNsTitle(String nsTitle) {
		this.nsTitle = nsTitle;
	}

	public String getShortDate() {
		return shortDate;
	}

	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}
}
