/*
 * Message list response whose data holds MessageModel items. A null list (never set) and an empty
 * list are different states.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.MessageModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//消息列表
public class MessageListRes extends BaseRes {
    private List<MessageModel> data;

    public List<MessageModel> getData() {
        return data;
    }

    public void setData(List<MessageModel> data) {
        this.data = data;
    }
}
