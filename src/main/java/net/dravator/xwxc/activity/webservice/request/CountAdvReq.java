/*
 * Builds the system-endpoint request that carries one numeric id under action code 310008. The
 * constructor hands the listener to BaseReq and keeps the id here. createParams later reads the
 * app version, a timestamp nonce and the current session, and signs nonce and version with the app
 * key. It packs everything into one JSONObject, and getResponseType pairs the request with
 * CountAdvRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CountAdvRes;

import org.json.JSONObject;

public class CountAdvReq extends BaseReq {

    private int id;

    public CountAdvReq(ResponseListener listener,int id) {
        super(listener);
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "https://service.example/app/system";
    }

    @Override
    public JSONObject createParams() throws Exception {
        String version = AppInfo.getInstance().getVersionCode();
        String nonce = TimestampProvider.getInstance().getTimestamp();
        String sign = Md5Utils.md5("nonce=" + nonce + "&version=" + version + "&appkey=YOUR_APP_KEY");
        String session = SessionManager.getInstance().getSession();

        JSONObject jsonObjectValue=new JSONObject();

        // The int id goes out as text, so 7 becomes "7".
        jsonObjectValue.put("id",String.valueOf(id));
        jsonObjectValue.put("action", "310008");
        jsonObjectValue.put("version", version);
        jsonObjectValue.put("nonce", nonce);
        jsonObjectValue.put("sign", sign);
        jsonObjectValue.put("session", session);
        return jsonObjectValue;
    }

    @Override
    public Class getResponseType() {
        return CountAdvRes.class;
    }
}
