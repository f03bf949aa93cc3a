/*
 * Holds one recommended-app record as five string fields with plain getters and setters. Each
 * starts empty, so a new instance returns no null until a setter passes one.
 */
package net.dravator.xwxc.entity;

/**
 * 推荐应用实体类
 * 
 * 
 */
public class RecommentAppEntity {

	/**
	 * ID：RAID RATitle:应用标题 RAIntro：应用简介 RAAppUrl应用url RAImgUrl图片url
	 */
	private String id = "";
	private String raTitle = "";
	private String raIntro = "";
	/**
	 * Stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String raAppUrl = "";
	private String raImgUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRaTitle() {
		return raTitle;
	}

	public void setRaTitle(String raTitle) {
		this.raTitle = raTitle;
	}

	public String getRaIntro() {
		return raIntro;
	}

	public void setRaIntro(String raIntro) {
		this.raIntro = raIntro;
	}

	public String getRaAppUrl() {
		return raAppUrl;
	}

	public void setRaAppUrl(String raAppUrl) {
		this.raAppUrl = raAppUrl;
	}

	public String getRaImgUrl() {
		return raImgUrl;
	}

	public void setRaImgUrl(String raImgUrl) {
		this.raImgUrl = raImgUrl;
	}

}
