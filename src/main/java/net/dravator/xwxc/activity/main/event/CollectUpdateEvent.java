/*
 * Immutable event pairing a scene id with its new collect state; both strings are stored
 * unchecked, so null or empty values reach receivers as given.
 */
package net.dravator.xwxc.activity.main.event;

/**
 * A scene's collect state changed (itemId = scene id).
 */
public class CollectUpdateEvent {

    private String collectState;
    private String itemId;

    public CollectUpdateEvent(String collectState, String itemId) {
        this.collectState = collectState;
        this.itemId = itemId;
    }

    public String getCollectState() {
        return collectState;
    }

    public String getItemId() {
        return itemId;
    }
}
