/*
 * Response of the create-group call: inherited code and message plus a groupId string, null until
 * set.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//创建群组
public class CreateGroupRes extends BaseRes {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
