/*
 * Builds the signed, session-bearing JSON body of fourteen caller strings for one scene, sent to
 * the scene URL and read back as PublishReportRes. The constructor takes the strings in a fixed
 * order and stores each one. createParams writes each under a key of the same name, followed by
 * the shared version, nonce, sign and session.
 */
package net.dravator.xwxc.activity.webservice.request;

import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.SessionManager;
import net.dravator.xwxc.activity.util.security.Md5Utils;
import net.dravator.xwxc.activity.util.time.TimestampProvider;
import net.dravator.xwxc.activity.webservice.base.BaseReq;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.PublishReportRes;

import org.json.JSONObject;

public class PublishReportRequest extends BaseReq {
    private String publishType;
    private String sceneId;
    private String userId;
    private String title;
    private String instro;
    /**
     * latitude and longitude are kept as strings and sent without parsing, so whatever number
     * format the caller uses goes out unchanged.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String fileType;
    private String image1;
    private String image2;
    private String image3;
    private String video;
    private String videoImg;



	/**
	 * Every parameter after the listener is a String in one long list, so swapping neighbours such
	 * as latitude and longitude, or image1 and image2, still compiles and sends the values under
	 * the wrong keys.
	 */
	public PublishReportRequest(ResponseListener responseListener, String publishType, String sceneId, String userId,
								String title, String instro, String latitude, String longitude, String address,
								String fileType, String image1, String image2, String image3, String video, String videoImg) {
		super(responseListener);
		this.publishType = publishType;
		this.sceneId = sceneId;
		this.userId = userId;
		this.title = title;
		this.instro = instro;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.fileType = fileType;
		this.image1 = image1;
		this.image2 = image2;
		this.image3 = image3;
		this.video = video;
		this.videoImg = videoImg;
	}

	/**
	 * 接口的URL
	 */
	@Override
	public String getUrl() {
        return "https://api.service.example/app/scene";
    }

	/**
	 * 构造参数
	 */
	@Override
    public JSONObject createParams() throws Exception {
        final String appVersion = AppInfo.getInstance().getVersionCode();
        final String nonce = TimestampProvider.getInstance().getTimestamp();
        String md5 = Md5Utils.md5("nonce=" + nonce + "&version=" + appVersion
                + "&appkey=YOUR_APP_KEY");
        String session = SessionManager.getInstance().getSession();
        JSONObject params = new JSONObject();
        params.put("action", "210004");
        params.put("publishType", publishType);
        params.put("sceneId", sceneId);
        params.put("userId", userId);
        params.put("title", title);
        params.put("instro", instro);
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		params.put("address", address);
		params.put("fileType", fileType);
		// Unused image slots can be passed as null; org.json's put removes a key given null, so
		// the body then simply lacks image2 or image3.
		params.put("image1", image1);
		params.put("image2", image2);
		params.put("image3", image3);
        params.put("video", video);
		params.put("videoImg", videoImg);
        params.put("version", appVersion);
        params.put("nonce", nonce);
        params.put("sign", md5);
        params.put("session", session);
        return params;

    }

	/**
	 * 返回的类
	 */
	@Override
    public Class getResponseType() {
        return PublishReportRes.class;
    }
}
