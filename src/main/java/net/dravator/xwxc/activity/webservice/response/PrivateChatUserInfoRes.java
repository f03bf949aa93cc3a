/*
 * Chat user info arrives as a list of lists of PrivateChatUserInfoModel. Callers walk two levels,
 * e.g. getData().get(0).get(0) for the first entry of the first inner list.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.rongim.chat.PrivateChatUserInfoModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//获取聊天用户信息
public class PrivateChatUserInfoRes extends BaseRes {
    private List<List<PrivateChatUserInfoModel>> data;

    public List<List<PrivateChatUserInfoModel>> getData() {
        return data;
    }

    public void setData(List<List<PrivateChatUserInfoModel>> data) {
        this.data = data;
    }
}
