/*
 * Reply carrying one SceneDetailModel for a scene's detail view; data is null until set.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//动态详情
public class SceneDetailRes extends BaseRes {
    private SceneDetailModel data;

    public SceneDetailModel getData() {
        return data;
    }

    public void setData(SceneDetailModel data) {
        this.data = data;
    }
}
