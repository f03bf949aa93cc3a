/*
 * Holds one message record as nine string fields with plain getters and setters. No field has an
 * initializer, so each is null until set, unlike the empty defaults in CommentEntity.
 */
package net.dravator.xwxc.entity;

public class MessageEntity {
	//ID 主键
	//SMCONTENT 消息内容
	//SMPROGID 消息id/新闻id
	//CREATEUSER 消息发送人
	//ADMNAME 消息发送人姓名
	//ADMHEADIMAGE 消息发送人头像
	//SHORTDATE 最近日期
	//CREATEDATE 发送日期

	private String id;
	private String smContent;
	/**
	 * Per the list above, this id may name a message or a news item; nothing here decides which.
	 */
	private String smProgId;
	private String createUser;
	private String admName;
	private String admHeadImage;
	/**
	 * Kept as text, apart from createDate; nothing links the two values.
	 */
	private String shortDate;
	private String createDate;
	/**
	 * The only field without an entry in the column list above; the class gives its values no
	 * meaning.
	 */
	private String smType;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSmContent() {
		return smContent;
	}
	public void setSmContent(String smContent) {
		this.smContent = smContent;
	}
	public String getSmProgId() {
		return smProgId;
	}
	public void setSmProgId(String smProgId) {
		this.smProgId = smProgId;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getAdmName() {
		return admName;
	}
	public void setAdmName(String admName) {
		this.admName = admName;
	}
	public String getAdmHeadImage() {
		return admHeadImage;
	}
	public void setAdmHeadImage(String admHeadImage) {
		this.admHeadImage = admHeadImage;
	}
	public String getShortDate() {
		return shortDate;
	}
	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getSmType() {
		return smType;
	}
	public void setSmType(String smType) {
		this.smType = smType;
	}
}
