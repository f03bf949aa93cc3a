package net.dravator.xwxc.entity;

/**
 * Reply of action 10000: the request key.
 */
public class KeyEntity {
	private String keys = "";

	public String getKeys() {
		return keys;
	}
}
