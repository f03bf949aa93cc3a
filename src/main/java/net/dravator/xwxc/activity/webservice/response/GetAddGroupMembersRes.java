/*
 * Reply listing users who can be added to a group, as AddGroupMemberModel items in data. data
 * stays null until set.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.rongim.chat.AddGroupMemberModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//获取群可添加的用户
public class GetAddGroupMembersRes extends BaseRes {

    private List<AddGroupMemberModel> data;

    public List<AddGroupMemberModel> getData() {
        return data;
    }

    public void setData(List<AddGroupMemberModel> data) {
        this.data = data;
    }
}
