/*
 * Holds four strings, id, uiNick, uiHeadImage and uiUserStatus, with plain getters and setters and
 * no checks. Because it implements Serializable, Java serialization can write it, for example into
 * an Intent extra.
 */
package net.dravator.xwxc.activity.rongim.chat;

import java.io.Serializable;

public class PrivateChatUserInfoModel implements Serializable {

  private String id;

  private String uiNick;

  private String uiHeadImage;

  private String uiUserStatus;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUiNick() {
    return uiNick;
  }

  public void setUiNick(String uiNick) {
    this.uiNick = uiNick;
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
}
