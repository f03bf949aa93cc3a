/*
 * Builds the parameters for checking a verification code against a phone number. They are sent as
 * JSON to the system endpoint rather than the user endpoint, and the reply is parsed into
 * CheckCodeRes. No session is read or attached.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckCodeRes;

import org.json.JSONObject;

/**
 * 检查验证码
 */
public class CheckCodeReq extends BaseReq {
    private String phone;
    private String code;

    public CheckCodeReq(ResponseListener listener, String phone, String code) {
        super(listener);
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/system";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        StringBuilder md5Sb = new StringBuilder();
        md5Sb.append("nonce=");
        md5Sb.append(nonce);
        md5Sb.append("&");
        md5Sb.append("version=");
        md5Sb.append(version);
        md5Sb.append("&");
        md5Sb.append("appkey=");
        md5Sb.append("YOUR_APP_KEY");

        // Signed the same way as the other requests, as the MD5 of the nonce, version and app key
        // string, so this request is signed even without a session.
        String sign = Md5Utils.md5(md5Sb.toString());

        JSONObject object = new JSONObject();
        object.put("action", "310002");
        object.put("phone", phone);
        // Phone and code go out as given, unhashed.
        object.put("code", code);
        object.put("version", version);
        object.put("nonce", nonce);
        object.put("sign", sign);
        return object;
    }

    @Override
    public Class getResponseType() {
        return CheckCodeRes.class;
    }
}
