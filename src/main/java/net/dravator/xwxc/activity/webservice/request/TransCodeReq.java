/*
 * Counts a forward of an object by sending its id with action 310007 to the system endpoint.
 * createParams builds a body with the object id, the version, a timestamp nonce, an MD5 sign and
 * the session read from SessionManager at build time. The reply type is TransCodeRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.TransCodeRes;

import org.json.JSONObject;

/**
 * 转发量统计http请求
 */
public class TransCodeReq extends BaseReq {
	
	/**
	 * Despite the name, this field holds an id string, and it is sent under the key "object".
	 */
	private String object;
	
	/**
	 * 
	 * @param object 对象id
	 */
	public TransCodeReq(ResponseListener listener, String object) {
		super(listener);
		this.object = object;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/system";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// Only nonce and version enter the hash, so the object id does not change the sign.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		 String session = SessionManager.getInstance().getSession();
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "310007");
		requestParam.put("object", object);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		requestParam.put("session", session);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return TransCodeRes.class;
	}

}
