/*
 * Immutable event naming the user id and scene id of a dissolved group; the constructor keeps both
 * strings as passed, without validation.
 */
package net.dravator.xwxc.activity.main.event;

/**
 * A group of this scene was dissolved.
 */
public class DeleteGroupEvent {

    private String userId;
    private String sceneId;

    public DeleteGroupEvent(String userId, String sceneId) {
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
