/*
 * Reply holding a list of MessageModel3 entries. getData returns the same list setData stored, so
 * changes to it are shared.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.MessageModel3;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//消息列表3
public class MessageList3Res extends BaseRes {
    private List<MessageModel3> data;

    public List<MessageModel3> getData() {
        return data;
    }

    public void setData(List<MessageModel3> data) {
        this.data = data;
    }
}
