/*
 * Holds one server version response as plain strings, filled through setters and read by
 * UpdateApkVerUtil. That class parses viUpdateState (0 up to date, 1 optional, 2 forced) and
 * viUpdateType as int and viLength as long, treating empty values as 0. It takes the package file
 * name from viAppUrl after the last slash.
 */
package net.dravator.app.update;

/**
 * 版本升级实体类
 * 
 */
public class UpdateApkVerinfo {

	private String viUpdateState;
	private String viTitle;
	private String viContent;
	private String viAppUrl;
	private String viUpdateType;
	/**
	 * Expected package size in bytes as a decimal string, compared with the local file length to
	 * decide whether to download again.
	 */
	private String viLength;
	/**
	 * Version code compared with the stored skipped code and shown in the up-to-date message.
	 */
	private String viUpdateCode;
	private String viVerCode;
	
	
	
	public String getViLength() {
		return viLength;
	}

	public void setViLength(String viLength) {
		this.viLength = viLength;
	}

	
	public String getViTitle() {
		return viTitle;
	}

	public void setViTitle(String viTitle) {
		this.viTitle = viTitle;
	}

	public String getViContent() {
		return viContent;
	}

	public void setViContent(String viContent) {
		this.viContent = viContent;
	}

	public String getViAppUrl() {
		return viAppUrl;
	}

	public void setViAppUrl(String viAppUrl) {
		this.viAppUrl = viAppUrl;
	}

	public String getViUpdateState() {
		return viUpdateState;
	}

	public void setViUpdateState(String viUpdateState) {
		this.viUpdateState = viUpdateState;
	}

	public String getViVerCode() {
		return viVerCode;
	}

	public void setViVerCode(String viVerCode) {
		this.viVerCode = viVerCode;
	}

	public String getViUpdateCode() {
		return viUpdateCode;
	}

	public void setViUpdateCode(String viUpdateCode) {
		this.viUpdateCode = viUpdateCode;
	}

	public String getViUpdateType() {
		return viUpdateType;
	}

	public void setViUpdateType(String viUpdateType) {
		this.viUpdateType = viUpdateType;
	}

}
