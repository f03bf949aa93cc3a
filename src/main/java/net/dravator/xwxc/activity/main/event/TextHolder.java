package net.dravator.xwxc.activity.main.event;

/**
 * Mutable holder for one string; null and empty are stored as given.
 */
public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
