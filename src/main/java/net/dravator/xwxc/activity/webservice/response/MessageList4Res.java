/*
 * Reply holding a list of MessageModel4 entries. getData returns the same list setData stored, so
 * changes to it are shared.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.MessageModel4;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//消息列表4
public class MessageList4Res extends BaseRes {
    private List<MessageModel4> data;

    public List<MessageModel4> getData() {
        return data;
    }

    public void setData(List<MessageModel4> data) {
        this.data = data;
    }
}
