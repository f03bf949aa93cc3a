package net.dravator.xwxc.activity.main.event;

/**
 * Pairs the kind of edit (0 nickname, 1 signature) with the new value; neither is validated, so any
 * type and null values pass through.
 */
public class ModifyUserInfoEvent {
    private int type;
    private String value;

    public ModifyUserInfoEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
