package net.dravator.xwxc.activity.push;

import java.io.Serializable;

/**
 * 个推透传消息 (JSON payload). key: "1" forced logout, "2"/"4"/"6" messages, "5" scene
 * (nsType, sceneId), "3"/"7" no jump; value is the URL-encoded text.
 */
public class PushModel implements Serializable {

    private String key;
    private String value;
    private String nsType;
    private String sceneId;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getNsType() {
        return nsType;
    }

    public String getSceneId() {
        return sceneId;
    }
}
