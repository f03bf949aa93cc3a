package com.bramerel.ui;

import com.app.annotation.FieldKey;

/**
 * One picture of the picture browser: its address (SERVER_DOMAIN), name and description. The
 * browser finds the fields through their FieldKey keys.
 */
public class PhotoEntity {

	@FieldKey("PIC_NAME")
	private String PIC_NAME = "";

	@FieldKey("PIC_MEMO")
	private String PIC_MEMO = "";

	@FieldKey("SERVER_DOMAIN")
	private String SERVER_DOMAIN = "";

	public String getSERVER_DOMAIN() {
		return SERVER_DOMAIN;
	}

	public void setSERVER_DOMAIN(String sERVER_DOMAIN) {
		SERVER_DOMAIN = sERVER_DOMAIN;
	}
}
