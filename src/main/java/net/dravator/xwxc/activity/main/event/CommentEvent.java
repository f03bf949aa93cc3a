package net.dravator.xwxc.activity.main.event;

/**
 * A comment was sent: type is the comment type ("1" scene, "2" report, "3" reply), count the
 * value the comment screen was opened with.
 */
public class CommentEvent {

    private String type;
    private String count;

    public CommentEvent(String type, String count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public String getCount() {
        return count;
    }
}
