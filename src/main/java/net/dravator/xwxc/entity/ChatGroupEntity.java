/*
 * Holds four strings that start as empty text rather than null. address can be set but has no
 * getter in this class, so only title, msg and sendtime can be read back through methods.
 */
package net.dravator.xwxc.entity;

/**
 * A message row of the group chat list.
 */
public class ChatGroupEntity {
	private String title = "";
	private String msg = "";
	private String sendtime = "";
	private String address = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
