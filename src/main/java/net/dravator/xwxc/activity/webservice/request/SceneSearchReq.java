/*
 * Wraps a keyword search over scenes as a signed JSON body with action 210012 for the scene
 * endpoint. createParams adds only the keyword beside the shared version, nonce and sign fields.
 * It sends no session or user id, and the reply is typed as SceneSearchRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneSearchRes;

import org.json.JSONObject;

/**
 * 搜索集合列表
 */
public class SceneSearchReq extends BaseReq {

	/**
	 * The keyword is sent as given; no trimming or empty check happens here.
	 */
	private String keyword;

	public SceneSearchReq(ResponseListener listener, String keyword ) {
		super(listener);
		this.keyword = keyword;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/scene";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// With nonce "1700" and version "12" the hashed text is "nonce=1700&version=12&appkey="
		// plus the fixed key.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "210012");
		requestParam.put("keyword", keyword);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return SceneSearchRes.class;
	}

}
