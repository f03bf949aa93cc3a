/*
 * Data holder of String fields plus one List<Object>, each with a getter and a setter that store
 * or return the value unchanged, with no validation or shared state.
 */
package net.dravator.xwxc.entity;

import java.util.List;

public class SceneParentEntity {

	/**
	 * Most fields start as empty strings, so their getters return "" on a new object; nsReports
	 * and nsRangeDisplay are the exceptions and start as null.
	 */
	private String id = "";
	private String nsTitle = "";
	private String nsHasImg = "";
	private String nsHasVod = "";
	private String nsrId = "";
	private String nsComments = "";
	private String reports = "";
	/**
	 * nsReports is explicitly null until setNsReports is called, so code reading getNsReports must
	 * check for null before iterating.
	 */
	private List<Object> nsReports = null;
	private String createDate = "";
	private String createUser = "";
	/**
	 * nsRangeDisplay has no initializer, so it is null by default, unlike its neighbours; calling
	 * methods on its value unchecked, as the empty-string defaults of the other fields would
	 * allow, throws NullPointerException.
	 */
	private String nsRangeDisplay;
	private String nsIntro = "";
	private String nsImageUrl = "";
	/**
	 * nsLat and nsLng are kept as Strings; nothing here parses or range-checks them, so any reader
	 * that needs numbers must parse them and cope with the empty default.
	 */
	private String nsLat = "";
    private String nsLng = "";
    private String nsType ="";
    private String nsNewsContent ="";
    
    
    
    public String getNsLat() {
		return nsLat;
	}

	public void setNsLat(String nsLat) {
		this.nsLat = nsLat;
	}

	public String getNsLng() {
		return nsLng;
	}

	public void setNsLng(String nsLng) {
		this.nsLng = nsLng;
	}

	public String getNsImageUrl() {
        return nsImageUrl;
    }

    public void setNsImageUrl(String nsImageUrl) {
        this.nsImageUrl = nsImageUrl;
    }

    public String getNsIntro() {
        return nsIntro;
    }

    public void setNsIntro(String nsIntro) {
        this.nsIntro = nsIntro;
    }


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

	public String getNsHasImg() {
		return nsHasImg;
	}

	public void setNsHasImg(String nsHasImg) {
		this.nsHasImg = nsHasImg;
	}

	public String getNsHasVod() {
		return nsHasVod;
	}

	public void setNsHasVod(String nsHasVod) {
		this.nsHasVod = nsHasVod;
	}

	public String getNsrId() {
		return nsrId;
	}

	public void setNsrId(String nsrId) {
		this.nsrId = nsrId;
	}

	public String getNsComments() {
		return nsComments;
	}

	public void setNsComments(String nsComments) {
		this.nsComments = nsComments;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	/**
	 * Returns the stored list reference, not a copy, so callers share the same list object with
	 * this entity.
	 */
	public List<Object> getNsReports() {
		return nsReports;
	}

	public void setNsReports(List<Object> nsReports) {
		this.nsReports = nsReports;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getNsRangeDisplay() {
		return nsRangeDisplay;
	}

	public void setNsRangeDisplay(String nsRangeDisplay) {
		this.nsRangeDisplay = nsRangeDisplay;
	}

	public String getNsType() {
		return nsType;
	}

	public void setNsType(String nsType) {
		this.nsType = nsType;
	}

	public String getNsNewsContent() {
		return nsNewsContent;
	}

	public void setNsNewsContent(String nsNewsContent) {
		this.nsNewsContent = nsNewsContent;
	}
}
