/*
 * Read-only holder of one advert; with no setters and no argument constructor, its fields can be
 * filled only by reflection and otherwise stay 0 or null. Both dates remain unparsed strings, so
 * any comparison is left to callers.
 */
package net.dravator.xwxc.activity.main.hot.model;

/**
 * 启动页广告 (SceneRes.startImg, stored by AppPrefs). type 1 = clickable; createDate and endTime
 * are "yyyy-MM-dd HH:mm:ss".
 */
public class AdvertModel {

    private int id;
    private int type;
    private String imageUrl;
    private String androidLinkUrl;
    private String createDate;
    private String endTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAndroidLinkUrl() {
        return androidLinkUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEndTime() {
        return endTime;
    }
}
