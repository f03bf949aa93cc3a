package net.dravator.xwxc.activity.main.event;

/**
 * Mutable holder for one label string; null and empty are stored unchecked.
 */
public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String lable) {
        this.label = lable;
    }
}
