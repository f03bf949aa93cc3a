/*
 * Builds the signed JSON body for a scene call with action 210002 and sends it to the scene
 * endpoint. The call carries a scene id, a page number and four filter strings. The constructor
 * only stores the caller's strings. Each call to createParams reads the app version and a
 * timestamp nonce from shared singletons, hashes them into a sign, and fills a fresh JSONObject.
 * getResponseType ties the reply to SceneLiveRes.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneLiveRes;

import org.json.JSONObject;

/**
 * 集合详情直播列表http请求
 */
public class SceneLiveReq extends BaseReq {

	/**
	 * All six fields stay strings and are put into the body without parsing, validation or
	 * conversion.
	 */
	private String sceneId;
	private String pageNum;
	private String type;
	private String contentId;
	private String orderType;
	private String timePointType;
	

	/**
	 * 
	 * @param sceneId
	 *            集合ID
	 * @param pageNum
	 *            当前页码
	 */
	public SceneLiveReq(ResponseListener listener, String sceneId,
			String pageNum, String type, String contentId, String orderType,
			String timePointType) {
		super(listener);
		this.sceneId = sceneId;
		this.pageNum = pageNum;
		this.type = type;
		this.contentId = contentId;
		this.orderType = orderType;
		this.timePointType = timePointType;
	}

	@Override
	public String getUrl() {
		return "https://app.newsapp.example/app/scene";
	}

	@Override
	public JSONObject createParams() throws Exception {
		String version = AppInfo.getInstance().getVersionCode();
		// The nonce is read once and reused, so the value sent under "nonce" is the same one that
		// was hashed into the sign.
		String nonce = TimestampProvider.getInstance().getTimestamp();
		// Only nonce, version and the fixed app key go into the hash, in that order; with nonce
		// "1700" and version "12" the hashed text is "nonce=1700&version=12&appkey=" followed by
		// the key.
		String sign = Md5Utils.md5("nonce=" + nonce
				+ "&version=" + version + "&appkey=YOUR_APP_KEY");
		JSONObject requestParam = new JSONObject();
		requestParam.put("action", "210002");
		requestParam.put("sceneId", sceneId);
		requestParam.put("type", type);
		requestParam.put("contentId", contentId);
		requestParam.put("orderType", orderType);
		requestParam.put("timePointType", timePointType);
		requestParam.put("pageNum", pageNum);
		requestParam.put("version", version);
		requestParam.put("nonce", nonce);
		requestParam.put("sign", sign);
		return requestParam;
	}

	@Override
	public Class getResponseType() {
		return SceneLiveRes.class;
	}

}
