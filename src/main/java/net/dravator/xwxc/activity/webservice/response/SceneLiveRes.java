/*
 * Reply for a live scene feed: a list of SceneLiveModel in data, returned exactly as stored.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//直播动态列表
public class SceneLiveRes extends BaseRes {
    private List<SceneLiveModel> data;

    public List<SceneLiveModel> getData() {
        return data;
    }

    public void setData(List<SceneLiveModel> data) {
        this.data = data;
    }
}
