/*
 * Login reply: a LoginModel in data and an unreadType string beside it. Both are plain properties
 * with a getter and a setter, and both are null until set.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//账号登录
public class LoginRes extends BaseRes {
    private LoginModel data;
    private String unreadType;

    public LoginModel getData() {
        return data;
    }

    public void setData(LoginModel data) {
        this.data = data;
    }

    public String getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(String unreadType) {
        this.unreadType = unreadType;
    }
}
