/*
 * Holds one String, hkKeys, with a plain getter and setter; it is null until set.
 */
package net.dravator.xwxc.entity;

public class SearchHistoryEntity {

	private String hkKeys;

	public String getHkKeys() {
		return hkKeys;
	}

	public void setHkKeys(String hkKeys) {
		this.hkKeys = hkKeys;
	}
}
