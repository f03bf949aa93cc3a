/*
 * Data holder of String fields plus an android.graphics.Bitmap, each with a getter and a setter
 * that store or return the value unchanged, with no validation or state shared between instances.
 */
package net.dravator.xwxc.entity;

import android.graphics.Bitmap;

public class UserEntity {
	/**
	 * id starts as "0" rather than null, so code reading it from a new object gets a string it can
	 * compare or parse without a null check.
	 */
	private String id = "0";
	private String uiAccount;
	private String uiNick;
	private String uiName;
	private String uiPhone;
	private String uiEmail;
	private String uiSex;
	/**
	 * uiSignature is the only other field with a default, an empty string; all remaining fields
	 * start as null.
	 */
	private String uiSignature = "";
	private String uiHeadImage;
	private String uiUserStatus;
	private String uiPwd;
	/**
	 * The Bitmap is held by reference, so it stays in memory for as long as this entity is
	 * reachable, and getBitmap returns that same object, not a copy.
	 */
	private Bitmap bitmap;
	private String uiScenes;
	private String uiReports;
	private String uiComments;
	/**
	 * uiScenes, uiReports, uiComments and uiScore are Strings that this class never parses, so a
	 * reader needing numbers must convert them and handle null.
	 */
	private String uiScore;
	private String uiUserStatusName;
	private String uiProvince;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUiAccount() {
		return uiAccount;
	}

	public void setUiAccount(String uiAccount) {
		this.uiAccount = uiAccount;
	}

	public String getUiNick() {
		return uiNick;
	}

	public void setUiNick(String uiNick) {
		this.uiNick = uiNick;
	}

	public String getUiName() {
		return uiName;
	}

	public void setUiName(String uiName) {
		this.uiName = uiName;
	}

	public String getUiPhone() {
		return uiPhone;
	}

	public void setUiPhone(String uiPhone) {
		this.uiPhone = uiPhone;
	}

	public String getUiEmail() {
		return uiEmail;
	}

	public void setUiEmail(String uiEmail) {
		this.uiEmail = uiEmail;
	}

	public String getUiSex() {
		return uiSex;
	}

	public void setUiSex(String uiSex) {
		this.uiSex = uiSex;
	}

	public String getUiSignature() {
		return uiSignature;
	}

	public void setUiSignature(String uiSignature) {
		this.uiSignature = uiSignature;
	}

	public String getUiHeadImage() {
		return uiHeadImage;
	}

	public void setUiHeadImage(String uiHeadImage) {
		this.uiHeadImage = uiHeadImage;
	}

	public String getUiUserStatus() {
		return uiUserStatus;
	}

	public void setUiUserStatus(String uiUserStatus) {
		this.uiUserStatus = uiUserStatus;
	}

	public String getUiPwd() {
		return uiPwd;
	}

	public void setUiPwd(String uiPwd) {
		this.uiPwd = uiPwd;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUiScenes() {
		return uiScenes;
	}

	public void setUiScenes(String uiScenes) {
		this.uiScenes = uiScenes;
	}

	public String getUiReports() {
		return uiReports;
	}

	public void setUiReports(String uiReports) {
		this.uiReports = uiReports;
	}

	public String getUiComments() {
		return uiComments;
	}

	public void setUiComments(String uiComments) {
		this.uiComments = uiComments;
	}

	public String getUiScore() {
		return uiScore;
	}

	public void setUiScore(String uiScore) {
		this.uiScore = uiScore;
	}

	public String getUiUserStatusName() {
		return uiUserStatusName;
	}

	public void setUiUserStatusName(String uiUserStatusName) {
		this.uiUserStatusName = uiUserStatusName;
	}

	public String getUiProvince() {
		return uiProvince;
	}

	public void setUiProvince(String uiProvince) {
		this.uiProvince = uiProvince;
	}

}
