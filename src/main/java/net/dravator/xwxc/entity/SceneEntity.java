/*
 * Data holder made of String fields and one List<Object>, each exposed through a getter and a
 * setter that store or return the field unchanged. No method validates, converts or combines
 * values, and no state is shared between instances, so an object holds whatever its setters were
 * last given or its initial defaults.
 */
package net.dravator.xwxc.entity;

import java.util.List;

public class SceneEntity {
	/**
	 * The String fields declared here start as empty strings, so their getters return "" rather
	 * than null until a setter stores null.
	 */
	private String id = "";
	private String nsTitle = "";
	private String nsBigTitle = "";
	private String nsIntro = "";
	private String releaseDate = "";
	private String nsShortUrl = "";
	private String nsWxShareUrl = "";
	private String nsShareTextMax = "";
    private String nsShareTextMin = "";
    private String nsYaoqingText = "";
	private String nsAllowVote = "";
	/**
	 * maxViewCount, reports, comments and browses are held as text and nothing here does
	 * arithmetic on them; a reader that needs numbers must parse them and handle the empty
	 * default.
	 */
	private String maxViewCount = "";
	private String reports = "";
	private String comments = "";
	private String browses = "";
	private String nsImgUrl = "";
	private String nsRemarks = "";
	private String createUser = "";
	private String states = "";
	private String userName = "";
	private String userImgUrl = "";
	
	public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getNsShareTextMax() {
        return nsShareTextMax;
    }

    public void setNsShareTextMax(String nsShareTextMax) {
        this.nsShareTextMax = nsShareTextMax;
    }

    public String getNsShareTextMin() {
        return nsShareTextMin;
    }

    public void setNsShareTextMin(String nsShareTextMin) {
        this.nsShareTextMin = nsShareTextMin;
    }

    public String getNsYaoqingText() {
        return nsYaoqingText;
    }

    public void setNsYaoqingText(String nsYaoqingText) {
        this.nsYaoqingText = nsYaoqingText;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    /**
     * isTrack is declared among the accessors rather than with the other fields, but it is
     * initialised the same way to an empty string; its getter is named getIsTrack, so the bean
     * property is isTrack.
     */
    private String isTrack = "";

	public String getIsTrack() {
        return isTrack;
    }

    public void setIsTrack(String isTrack) {
        this.isTrack = isTrack;
    }

    public String getNsImgUrl() {
		return nsImgUrl;
	}

	public void setNsImgUrl(String nsImgUrl) {
		this.nsImgUrl = nsImgUrl;
	}

	public String getNsBigTitle() {
		return nsBigTitle;
	}

	public void setNsBigTitle(String nsBigTitle) {
		this.nsBigTitle = nsBigTitle;
	}

	public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getNsShortUrl() {
        return nsShortUrl;
    }

    public void setNsShortUrl(String nsShortUrl) {
        this.nsShortUrl = nsShortUrl;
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

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getReports() {
		return reports;
	}

	public void setReports(String reports) {
		this.reports = reports;
	}

	public String getBrowses() {
		return browses;
	}

	public void setBrowses(String browses) {
		this.browses = browses;
	}

	public String getMaxViewCount() {
		return maxViewCount;
	}

	public void setMaxViewCount(String maxViewCount) {
		this.maxViewCount = maxViewCount;
	}

	public String getNsRemarks() {
		return nsRemarks;
	}

	public void setNsRemarks(String nsRemarks) {
		this.nsRemarks = nsRemarks;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	
	/**
	 * data also defaults to an empty string and, like the rest, is stored exactly as given.
	 */
	private String data = "";
	public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNsWxShareUrl() {
        return nsWxShareUrl;
    }

    public void setNsWxShareUrl(String nsWxShareUrl) {
        this.nsWxShareUrl = nsWxShareUrl;
    }
	
	public String getNsAllowVote() {
        return nsAllowVote;
    }

    public void setNsAllowVote(String nsAllowVote) {
        this.nsAllowVote = nsAllowVote;
    }

    /**
     * Unlike the String fields, reportList has no initializer, so getReportList returns null until
     * setReportList is called; callers iterating it must check for null first.
     */
    private List<Object> reportList;

    /**
     * Returns the stored list reference itself, not a copy, so changes a caller makes through it
     * are seen by every other holder of this entity.
     */
    public List<Object> getReportList() {
        return reportList;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show through this
     * entity, and passing null restores the unset state.
     */
    public void setReportList(List<Object> reportList) {
        this.reportList = reportList;
    }

}
