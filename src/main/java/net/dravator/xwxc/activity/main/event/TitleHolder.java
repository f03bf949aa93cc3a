package net.dravator.xwxc.activity.main.event;

/**
 * Mutable holder for one title string; null and empty are stored unchecked.
 */
public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
