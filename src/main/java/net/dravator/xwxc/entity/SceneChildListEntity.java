/*
 * Plain data holder for one child row: String fields, each with a getter and a setter that read or
 * write it directly, with no validation, conversion or state shared between instances.
 */
package net.dravator.xwxc.entity;

public class SceneChildListEntity {

	/**
	 * Every field starts as an empty string rather than null, so a freshly built object returns ""
	 * from each getter; only a setter called with null can make a getter return null.
	 */
	private String id = "";
	private String nsId = "";
	private String nsrContent = "";
	private String createUser = "";
	private String uiName = "";
	private String uiHeadImage = "";
	private String nsrImageUrl = "";
	private String createDate = "";
	/**
	 * nsrHasImg, nsHasVod and nsrHasVod are plain Strings; the class never parses them, so the
	 * meaning of each value is left to the code that sets and reads them.
	 */
	private String nsrHasImg = "";
	private String nsHasVod = "";
	private String nsrHasVod = "";
	private String nsrVodUrl = "";
	

    public String getNsrHasVod() {
		return nsrHasVod;
	}

	public void setNsrHasVod(String nsrHasVod) {
		this.nsrHasVod = nsrHasVod;
	}

	public String getNsrVodUrl() {
		return nsrVodUrl;
	}

	public void setNsrVodUrl(String nsrVodUrl) {
		this.nsrVodUrl = nsrVodUrl;
	}

	public String getNsHasVod() {
		return nsHasVod;
	}

	public void setNsHasVod(String nsHasVod) {
		this.nsHasVod = nsHasVod;
	}

	public String getNsrHasImg() {
        return nsrHasImg;
    }

    public void setNsrHasImg(String nsrHasImg) {
        this.nsrHasImg = nsrHasImg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getNsrImageUrl() {
        return nsrImageUrl;
    }

    public void setNsrImageUrl(String nsrImageUrl) {
        this.nsrImageUrl = nsrImageUrl;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNsId() {
		return nsId;
	}

	public void setNsId(String nsId) {
		this.nsId = nsId;
	}

	public String getNsrContent() {
		return nsrContent;
	}

	public void setNsrContent(String nsrContent) {
		this.nsrContent = nsrContent;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

}
