/*
 * Data holder of String values with plain getters and setters that do no validation or conversion.
 */
package net.dravator.xwxc.entity;

public class SysParamEntity {

	private String viStartImage;
	/** 版本号 */
	private String viVerCode;
	private String newVer;
	private String uploadFtp;
	/**
	 * ImageFormatReport and RankUrl start with a capital letter while their accessors use
	 * lower-case property names, so anything matching by field name sees ImageFormatReport and
	 * RankUrl, not imageFormatReport and rankUrl.
	 */
	private String ImageFormatReport;
	/**
	 * Only appstate and RankUrl have initial values: appstate reports "1" even if setAppstate is
	 * never called, and every field without an initializer starts as null.
	 */
	private String appstate = "1";
	/**
	 * httpUploadPartLength is text; any numeric use needs parsing, and null or a non-numeric value
	 * passes through here untouched.
	 */
	private String httpUploadPartLength;
	private String RankUrl = "";
	private String logUploadFtp;
	
	private String httpUploadServerPath;

	public String getHttpUploadServerPath() {
		return httpUploadServerPath;
	}

	public void setHttpUploadServerPath(String httpUploadServerPath) {
		this.httpUploadServerPath = httpUploadServerPath;
	}

	public String getRankUrl() {
        return RankUrl;
    }

    /**
     * The parameter differs from the field RankUrl only in case, so the assignment reaches the
     * field without this.
     */
    public void setRankUrl(String rankUrl) {
        RankUrl = rankUrl;
    }

    public String getHttpUploadPartLength() {
		return httpUploadPartLength;
	}

	public void setHttpUploadPartLength(String httpUploadPartLength) {
		this.httpUploadPartLength = httpUploadPartLength;
	}

	public String getAppstate() {
		return appstate;
	}

	public void setAppstate(String appstate) {
		this.appstate = appstate;
	}

	public String getImageFormatReport() {
		return ImageFormatReport;
	}

	public void setImageFormatReport(String imageFormatReport) {
		ImageFormatReport = imageFormatReport;
	}

	public String getViStartImage() {
		return viStartImage;
	}

	public void setViStartImage(String viStartImage) {
		this.viStartImage = viStartImage;
	}

	public String getViVerCode() {
		return viVerCode;
	}

	public void setViVerCode(String viVerCode) {
		this.viVerCode = viVerCode;
	}

	public String getNewVer() {
		return newVer;
	}

	public void setNewVer(String newVer) {
		this.newVer = newVer;
	}

	public String getUploadFtp() {
		return uploadFtp;
	}

	public void setUploadFtp(String uploadFtp) {
		this.uploadFtp = uploadFtp;
	}

	public String getLogUploadFtp() {
		return logUploadFtp;
	}

	public void setLogUploadFtp(String logUploadFtp) {
		this.logUploadFtp = logUploadFtp;
	}
}
