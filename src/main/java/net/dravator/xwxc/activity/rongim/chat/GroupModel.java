/*
 * Read-only record of one group of a scene; the join flag stays a string, so membership tests
 * compare text, and a missing flag is null.
 */
package net.dravator.xwxc.activity.rongim.chat;

/**
 * A group of a scene (101627). joinFlag "1"/"4" = member, others = not joined.
 */
public class GroupModel {

    private String groupId;
    private String groupName;
    private String groupInstro;
    private String createDate;
    private String joinFlag;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupInstro() {
        return groupInstro;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getJoinFlag() {
        return joinFlag;
    }
}
