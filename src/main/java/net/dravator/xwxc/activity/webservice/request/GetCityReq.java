/*
 * Builds a parameterless system-endpoint request with action 310005. Its body holds only the
 * signing fields: app version, a timestamp nonce and their MD5 sign with the app key, with no
 * session. The constructor only hands the listener to BaseReq, and getResponseType pairs the call
 * with GetCityRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.GetCityRes;

import org.json.JSONObject;

public class GetCityReq extends BaseReq {

	public GetCityReq(ResponseListener listener) {
		super(listener);
	}

	@Override
	public String getUrl() {
		return "https://service.example/app/system";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String versinCode = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// The same nonce string appears in the hashed text and in the JSON, so reading it once
		// keeps the two equal.
		String signStr = "nonce=" + nonce + "&version=" + versinCode
				+ "&appkey=YOUR_APP_KEY";
		String sign = Md5Utils.md5(signStr);
		JSONObject jsonObjectValue = new JSONObject();
		jsonObjectValue.put("action", "310005");
		jsonObjectValue.put("version", versinCode);
		jsonObjectValue.put("nonce", nonce);
		jsonObjectValue.put("sign", sign);

		return jsonObjectValue;
	}

	@Override
	public Class getResponseType() {
		return GetCityRes.class;
	}

}
