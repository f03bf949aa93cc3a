/*
 * Scene group list response whose data holds GroupModel entries. setData keeps the given list
 * reference, so later changes to that list show through getData.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.rongim.chat.GroupModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//现场群组列表
public class SceneGroupListRes extends BaseRes {
    private List<GroupModel> data;

    public List<GroupModel> getData() {
        return data;
    }

    public void setData(List<GroupModel> data) {
        this.data = data;
    }
}
