/*
 * Adds a list of GroupMemberModel in data to the inherited code and message. The field is null
 * until setData is called.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.rongim.chat.GroupMemberModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//群成员
public class GroupMemberRes extends BaseRes {
    private List<GroupMemberModel> data;

    public List<GroupMemberModel> getData() {
        return data;
    }

    public void setData(List<GroupMemberModel> data) {
        this.data = data;
    }
}
