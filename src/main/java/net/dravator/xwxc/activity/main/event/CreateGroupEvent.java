/*
 * Immutable event pairing the user id and scene id of a new group; both strings are kept as
 * passed, with no null or empty check.
 */
package net.dravator.xwxc.activity.main.event;

/**
 * A group was created in this scene.
 */
public class CreateGroupEvent {

    private String userId;
    private String sceneId;

    public CreateGroupEvent(String userId, String sceneId) {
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
