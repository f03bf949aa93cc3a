/*
 * Carries one message record that Gson parses from JSON, with every field, including id and
 * readFlag, kept as a String. Because of this, JSON numbers and text are both accepted without
 * parse errors, and values come back as their text. It is Serializable, and its accessors do no
 * checks.
 */
package net.dravator.xwxc.activity.main.my.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageModel implements Serializable{

	@SerializedName("id")
	private String id;
	@SerializedName("smType")
	private String smType;
	@SerializedName("smContent")
	private String smContent;
	@SerializedName("sendUser")
	private String sendUser;
	@SerializedName("createDate")
	private String createDate;
	/**
	 * A String here, while SysOrCheckMessage maps the same readFlag key to an int; compare it as
	 * text, with equals, not as a number.
	 */
	@SerializedName("readFlag")
	private String readFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSmType() {
		return smType;
	}

	public void setSmType(String smType) {
		this.smType = smType;
	}

	public String getSmContent() {
		return smContent;
	}

	public void setSmContent(String smContent) {
		this.smContent = smContent;
	}

	public String getSendUser() {
		return sendUser;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
}
