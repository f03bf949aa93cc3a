/*
 * Reply with one group's details in a GroupDetailInfoModel. getData returns null until setData has
 * been called.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.rongim.chat.GroupDetailInfoModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//获取群资料
public class GroupDetailRes extends BaseRes {
    private GroupDetailInfoModel data;

    public GroupDetailInfoModel getData() {
        return data;
    }

    public void setData(GroupDetailInfoModel data) {
        this.data = data;
    }
}
