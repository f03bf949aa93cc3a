/*
 * Scene list reply holding only a SceneModel list in data, without a second list or a start image.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//现场列表
public class SceneRes2 extends BaseRes {
    private List<SceneModel> data;

    public List<SceneModel> getData() {
        return data;
    }

    public void setData(List<SceneModel> data) {
        this.data = data;
    }
}
