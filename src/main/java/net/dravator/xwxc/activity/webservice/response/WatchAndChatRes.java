/*
 * Carries WatchAndChatModel entries in data alongside code and message. The field is null until
 * setData stores the list, which it does without copying.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.WatchAndChatModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//看与聊
public class WatchAndChatRes extends BaseRes {
    private List<WatchAndChatModel> data;

    public List<WatchAndChatModel> getData() {
        return data;
    }

    public void setData(List<WatchAndChatModel> data) {
        this.data = data;
    }
}
