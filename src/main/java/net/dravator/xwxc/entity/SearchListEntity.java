/*
 * Holds two Strings, id and nsTitle, with plain getters and setters; both stay null until their
 * setters are called.
 */
package net.dravator.xwxc.entity;

public class SearchListEntity {

	private String id;
	private String nsTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNsTitle() {
		return nsTitle;
	}

	public void setNsTitle(String nsTitle) {
		this.nsTitle = nsTitle;
	}

}
