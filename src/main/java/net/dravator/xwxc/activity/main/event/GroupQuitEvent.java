package net.dravator.xwxc.activity.main.event;

/**
 * A member left (or was removed from) a group of this scene.
 */
public class GroupQuitEvent {

    private String userId;
    private String sceneId;

    public GroupQuitEvent(String userId, String sceneId) {
        this.userId = userId;
        this.sceneId = sceneId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSceneId() {
        return sceneId;
    }
}
