package net.dravator.xwxc.umeng;

/**
 * The profile a third-party sign-in hands over.
 */
public class UserAuthEntity {
	private String id = "";
	private String nickName = "";
	/** "男" or "女" */
	private String gender = "";
	private String description = "";
	private String headImg = "";

	public UserAuthEntity(String id, String nickName, String gender, String description, String headImg) {
		this.id = id;
		this.nickName = nickName;
		this.gender = gender;
		this.description = description;
		this.headImg = headImg;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getGender() {
		return gender;
	}

	public String getDescription() {
		return description;
	}

	public String getHeadImg() {
		return headImg;
	}
}
