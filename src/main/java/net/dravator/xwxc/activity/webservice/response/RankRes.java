/*
 * Ranking reply: a list of UserRankModel in data, kept in whatever order it was set.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.UserRankModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//排行榜
public class RankRes extends BaseRes {
    private List<UserRankModel> data;

    public List<UserRankModel> getData() {
        return data;
    }

    public void setData(List<UserRankModel> data) {
        this.data = data;
    }
}
