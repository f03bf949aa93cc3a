/*
 * Third-party login or binding response. data is a single LoginModel rather than a list, returned
 * as stored.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//第三方登录/绑定
public class ThirdAuthRes extends BaseRes {
    private LoginModel data;

    public LoginModel getData() {
        return data;
    }

    public void setData(LoginModel data) {
        this.data = data;
    }
}
