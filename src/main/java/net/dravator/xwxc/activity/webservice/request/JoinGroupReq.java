/*
 * BaseReq subclass that fixes the user endpoint as its URL and keeps nothing but the listener,
 * which the constructor passes to the superclass.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;

import org.json.JSONObject;

public class JoinGroupReq extends BaseReq {

    public JoinGroupReq(ResponseListener listener) {
        super(listener);
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/user";
    }

    @Override
    public JSONObject createParams() throws Exception {
        return null;
    }

    @Override
    public Class getResponseType() {
        return null;
    }
}
