/*
 * Holds an update-check reply: a single CheckUpdateModel in data, beside whatever BaseRes carries.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.main.my.model.CheckUpdateModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//检查更新
public class CheckUpdateRes extends BaseRes {

    private CheckUpdateModel data;

    public CheckUpdateModel getData() {
        return data;
    }

    public void setData(CheckUpdateModel data) {
        this.data = data;
    }
}
