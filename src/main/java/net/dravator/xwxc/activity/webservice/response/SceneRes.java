/*
 * Scene list reply with three independent parts: data and secData, both SceneModel lists, and
 * startImg, a single AdvertModel. Any of them is null if never set.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.AdvertModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//动态列表
public class SceneRes extends BaseRes {
    private List<SceneModel> data;
    /**
     * secData has the same element type as data but is a separate list; nothing here merges the
     * two.
     */
    private List<SceneModel> secData;
    private AdvertModel startImg;

    public List<SceneModel> getSecData() {
        return secData;
    }

    public void setSecData(List<SceneModel> secData) {
        this.secData = secData;
    }

    public List<SceneModel> getData() {
        return data;
    }

    public void setData(List<SceneModel> data) {
        this.data = data;
    }

    public AdvertModel getStartImg() {
        return startImg;
    }

    public void setStartImg(AdvertModel startImg) {
        this.startImg = startImg;
    }
}
