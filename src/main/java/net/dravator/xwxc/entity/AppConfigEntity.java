/*
 * Holds three string configuration values with plain getters and setters; the fields have no
 * initializers, so each is null until set and callers must check before use.
 */
package net.dravator.xwxc.entity;

public class AppConfigEntity {
	private String viCommentUrl;
	private String viApiUrl;
	private String viVerCode;

	public String getViVerCode() {
		return viVerCode;
	}

	public void setViVerCode(String viVerCode) {
		this.viVerCode = viVerCode;
	}

	public String getViCommentUrl() {
		return viCommentUrl;
	}

	public void setViCommentUrl(String viCommentUrl) {
		this.viCommentUrl = viCommentUrl;
	}

	public String getViApiUrl() {
		return viApiUrl;
	}

	public void setViApiUrl(String viApiUrl) {
		this.viApiUrl = viApiUrl;
	}
}
