/*
 * Search reply whose matches arrive as a list of SceneSearchModel in data, which getData returns
 * unchanged.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

public class SceneSearchRes extends BaseRes {
    private List<SceneSearchModel> data;

    public List<SceneSearchModel> getData() {
        return data;
    }

    public void setData(List<SceneSearchModel> data) {
        this.data = data;
    }
}
