/*
 * Holds one String, siUrl, with a plain getter and setter; it is null until set.
 */
package net.dravator.xwxc.entity;

public class StartImgEntity {

	private String siUrl;

	public String getSiUrl() {
		return siUrl;
	}

	public void setSiUrl(String siUrl) {
		this.siUrl = siUrl;
	}

}
