/*
 * Reply to a code request with two strings, data and random. They have package access, so classes
 * in this package can read them without the getters.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//发送验证码
public class SendCodeRes extends BaseRes {
    String data;
    String random;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}
