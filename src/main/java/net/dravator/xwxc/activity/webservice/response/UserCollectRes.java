/*
 * Favourites list response: a CollectModel list in data plus code and message. getData returns the
 * same list object passed to setData.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.CollectModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//收藏列表
public class UserCollectRes extends BaseRes {
    private List<CollectModel> data;

    public List<CollectModel> getData() {
        return data;
    }

    public void setData(List<CollectModel> data) {
        this.data = data;
    }
}
