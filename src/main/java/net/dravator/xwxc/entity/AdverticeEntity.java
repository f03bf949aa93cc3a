/*
 * Holds one advertisement record as string fields with plain getters and setters; every field
 * starts as an empty string, so a new instance returns no null.
 */
package net.dravator.xwxc.entity;

/**
 * 广告实体类
 * 
 * 
 */
public class AdverticeEntity {

	/**
	 * 标题
	 */
	private String Title = "";
	/**
	 * 图片地址
	 */
	private String ImgUrl = "";
	/**
	 * 网址地址
	 */
	private String WebUrl = "";
	private String id = ""; // 对象主键
	private String latticeid = ""; // 格子元数据id
	private String sort = "";
	/**
	 * Position codes are strings, so compare them as text, e.g. "2".equals(getAdvposition()).
	 */
	private String advposition = ""; // 广告位1=新闻详情页，2=评论页，3=当天界面，4=图集界面，5=application页.
	private String advSize = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLatticeid() {
		return latticeid;
	}

	public void setLatticeid(String latticeid) {
		this.latticeid = latticeid;
	}

	/**
	 * Returns advtype, whose field is declared lower down; Java permits that order inside a class
	 * body.
	 */
	public String getAdvtype() {
		return advtype;
	}

	public void setAdvtype(String advtype) {
		this.advtype = advtype;
	}

	public String getTitle() {
		return Title;
	}

	/**
	 * Assigns the capitalized field Title, which differs from the parameter only in case, so no
	 * this. is needed.
	 */
	public void setTitle(String title) {
		Title = title;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getWebUrl() {
		return WebUrl;
	}

	public void setWebUrl(String webUrl) {
		WebUrl = webUrl;
	}

	// 广告类型(固定否)0=非固定，1=固定
	private String advtype = "";

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getAdvposition() {
		return advposition;
	}

	public void setAdvposition(String advposition) {
		this.advposition = advposition;
	}

	public String getAdvSize() {
		return advSize;
	}

	public void setAdvSize(String advSize) {
		this.advSize = advSize;
	}
}
