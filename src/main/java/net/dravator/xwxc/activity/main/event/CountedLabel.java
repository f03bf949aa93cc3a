package net.dravator.xwxc.activity.main.event;

/**
 * Pairs a label with an int count; neither is validated, so negative counts and null labels pass
 * through.
 */
public class CountedLabel {
    private int count;
    private String label;

    public CountedLabel(int count, String label) {
        this.count = count;
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
