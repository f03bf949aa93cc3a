/*
 * Data holder for one entry in a list: String fields plus one boolean, each paired with a getter
 * and a setter that store or return the value unchanged. There is no logic, validation or shared
 * state, so every value is exactly what was last set, or its initial default.
 */
package net.dravator.xwxc.entity;

public class SceneReposrtListEntity {

	/**
	 * Most String fields default to an empty string, so a new object returns "" from their
	 * getters; the exceptions are newsHasVod, hasScoll and applyStates, noted below.
	 */
	private String id = "";
	private String nsId = "";
	private String nsrContent = "";
	private String nsrHasImg = "";
	private String nsrHasVod = "";
	private String nsrAddress = "";
	private String createUser = "";
	private String userName = "";
	private String userHeadImage = "";
	/**
	 * nsrImgUrl, nsrVodUrl, nsrVodImgUrl, and the later nsrBigImgUrl and newsImgUrl are plain
	 * text; nothing here checks their form, so the empty default reaches any reader that does not
	 * test for it.
	 */
	private String nsrImgUrl = "";
	private String nsrVodUrl = "";
	private String nsrVodImgUrl = "";
	private String nsComments = "";
	private String shortDate = "";
	private String relationNewsId = "";
	private String nsTitle = "";
	private String createDate = "";
	private String nsrBigImgUrl = "";
	private String states = "";
	private String nsIntro = "";
	/**
	 * nsrGoodNum, nsrCommNum and nsrShareNum are Strings, not numbers; the class does no
	 * arithmetic on them, so a reader wanting a count must parse them and handle "" from an object
	 * whose setter was never called.
	 */
	private String nsrGoodNum = "";
	private String nsrCommNum = "";
	private String nsrShareNum = "";
	private String newsTitle = "";
	private String newsImgUrl = "";
	/**
	 * newsHasVod is the one String field that starts as "0" instead of "", so an object built
	 * without calling its setter reports "0" rather than an empty value.
	 */
	private String newsHasVod = "0";
	private String nsHisTitle = "";
	private String nsHisTitleDate = "";
	/**
	 * imgList is a single String, not a collection; this class does no splitting or joining, so
	 * any format inside it is whatever the caller of setImgList passed.
	 */
	private String imgList = "";
	private String nsRemark = "";
	private String nsShareTextMin = "";
	private String nsShareTextMax = "";
	private String nsWxShareUrl = "";
	/**
	 * hasScoll is a primitive boolean defaulting to false; its getter is named isHasScoll,
	 * following the bean convention for boolean properties, so bean-based readers see the property
	 * as hasScoll.
	 */
	private boolean hasScoll = false;
	/**
	 * applyStates has no initializer, so getApplyStates returns null until setApplyStates is
	 * called, unlike states, which starts as "".
	 */
	private String applyStates;

    public String getImgList() {
        return imgList;
    }

    public void setImgList(String imgList) {
        this.imgList = imgList;
    }

    public String getNsRemark() {
        return nsRemark;
    }

    public void setNsRemark(String nsRemark) {
        this.nsRemark = nsRemark;
    }

    public String getNsrShareNum() {
        return nsrShareNum;
    }

    public void setNsrShareNum(String nsrShareNum) {
        this.nsrShareNum = nsrShareNum;
    }

    public String getNsrCommNum() {
        return nsrCommNum;
    }

    public void setNsrCommNum(String nsrCommNum) {
        this.nsrCommNum = nsrCommNum;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsImgUrl() {
        return newsImgUrl;
    }

    public void setNewsImgUrl(String newsImgUrl) {
        this.newsImgUrl = newsImgUrl;
    }

    public String getNewsHasVod() {
        return newsHasVod;
    }

    public void setNewsHasVod(String newsHasVod) {
        this.newsHasVod = newsHasVod;
    }

    public String getNsHisTitle() {
        return nsHisTitle;
    }

    public void setNsHisTitle(String nsHisTitle) {
        this.nsHisTitle = nsHisTitle;
    }

    public String getNsHisTitleDate() {
        return nsHisTitleDate;
    }

    public void setNsHisTitleDate(String nsHisTitleDate) {
        this.nsHisTitleDate = nsHisTitleDate;
    }

    public String getNsIntro() {
        return nsIntro;
    }

    public void setNsIntro(String nsIntro) {
        this.nsIntro = nsIntro;
    }

    public String getNsrBigImgUrl() {
        return nsrBigImgUrl;
    }

    public void setNsrBigImgUrl(String nsrBigImgUrl) {
        this.nsrBigImgUrl = nsrBigImgUrl;
    }


    /**
     * Returns a primitive value that can never be null, unlike every other getter here, each of
     * which returns a String.
     */
    public boolean isHasScoll() {
		return hasScoll;
	}

	public void setHasScoll(boolean hasScoll) {
		this.hasScoll = hasScoll;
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

	public String getNsrHasImg() {
		return nsrHasImg;
	}

	public void setNsrHasImg(String nsrHasImg) {
		this.nsrHasImg = nsrHasImg;
	}

	public String getNsrHasVod() {
		return nsrHasVod;
	}

	public void setNsrHasVod(String nsrHasVod) {
		this.nsrHasVod = nsrHasVod;
	}

	public String getNsrAddress() {
		return nsrAddress;
	}

	public void setNsrAddress(String nsrAddress) {
		this.nsrAddress = nsrAddress;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserHeadImage() {
		return userHeadImage;
	}

	public void setUserHeadImage(String userHeadImage) {
		this.userHeadImage = userHeadImage;
	}

	public String getNsrImgUrl() {
		return nsrImgUrl;
	}

	public void setNsrImgUrl(String nsrImgUrl) {
		this.nsrImgUrl = nsrImgUrl;
	}

	public String getNsrVodUrl() {
		return nsrVodUrl;
	}

	public void setNsrVodUrl(String nsrVodUrl) {
		this.nsrVodUrl = nsrVodUrl;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getNsTitle() {
		return nsTitle;
	}

	public void setNsTitle(String nsTitle) {
		this.nsTitle = nsTitle;
	}

	public String getShortDate() {
		return shortDate;
	}

	public void setShortDate(String shortDate) {
		this.shortDate = shortDate;
	}

	public String getNsComments() {
		return nsComments;
	}

	public void setNsComments(String nsComments) {
		this.nsComments = nsComments;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}

	public String getApplyStates() {
		return applyStates;
	}

	public void setApplyStates(String applyStates) {
		this.applyStates = applyStates;
	}

	public String getNsrVodImgUrl() {
		return nsrVodImgUrl;
	}

	public void setNsrVodImgUrl(String nsrVodImgUrl) {
		this.nsrVodImgUrl = nsrVodImgUrl;
	}

	public String getRelationNewsId() {
		return relationNewsId;
	}

	public void setRelationNewsId(String relationNewsId) {
		this.relationNewsId = relationNewsId;
	}

	public String getNsrGoodNum() {
		return nsrGoodNum;
	}

	public void setNsrGoodNum(String nsrGoodNum) {
		this.nsrGoodNum = nsrGoodNum;
	}

	public String getNsShareTextMin() {
		return nsShareTextMin;
	}

	public void setNsShareTextMin(String nsShareTextMin) {
		this.nsShareTextMin = nsShareTextMin;
	}

	public String getNsShareTextMax() {
		return nsShareTextMax;
	}

	public void setNsShareTextMax(String nsShareTextMax) {
		this.nsShareTextMax = nsShareTextMax;
	}

	public String getNsWxShareUrl() {
		return nsWxShareUrl;
	}

	public void setNsWxShareUrl(String nsWxShareUrl) {
		this.nsWxShareUrl = nsWxShareUrl;
	}
}
