/*
 * Holds a member's name and info as strings that start empty rather than null, each with a getter
 * and a setter.
 */
package net.dravator.xwxc.entity;

/**
 * A member of a chat group.
 */
public class ChatUserEntity {
	private String name = "";
	private String info = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
