/*
 * Mutable record of one local video filled through setters; only path and duration can be read
 * back, so the id, name, width and height set here are write-only from outside.
 */
package net.dravator.xwxc.activity.main.hot.model;

/**
 * 本地视频 (one MediaStore.Video row); duration in milliseconds.
 */
public class VideoSelectModel {

    private long _id;
    private String name;
    private String path;
    private long duration;
    private int width;
    private int height;

    public void set_id(long _id) {
        this._id = _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The duration is stored as given; no check rejects zero or negative values.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
