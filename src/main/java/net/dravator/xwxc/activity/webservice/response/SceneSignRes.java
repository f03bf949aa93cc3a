/*
 * Scene sign-in reply: a list of SignUserModel in data and an int signType. signType is a
 * primitive, so it reads 0, not null, when never set.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.SignUserModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//活动现场签到
public class SceneSignRes extends BaseRes {
    private List<SignUserModel> data;
    private int signType;

    public List<SignUserModel> getData() {
        return data;
    }

    public void setData(List<SignUserModel> data) {
        this.data = data;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }
}
