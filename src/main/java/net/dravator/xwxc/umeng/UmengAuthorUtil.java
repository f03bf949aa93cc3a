package net.dravator.xwxc.umeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sina and Tencent Weibo sign-in through the Umeng SDK. The platform's answer is passed to the
 * WeiboListener.
 */
public class UmengAuthorUtil {

	private static UmengAuthorUtil authorUtil = new UmengAuthorUtil();

	private Activity activity;

	public static UmengAuthorUtil getStance(Activity activity) {
		authorUtil.activity = activity;
		return authorUtil;
	}

	public void sinaAuthor(WeiboListener weiboListener) {
		author(SHARE_MEDIA.SINA, weiboListener);
	}

	public void tencentAuthor(WeiboListener weiboListener) {
		author(SHARE_MEDIA.TENCENT, weiboListener);
	}

	/**
	 * Hands a sign-in result that came back to the activity on to the Umeng SDK.
	 */
	public void authorCallBack(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}

	private void author(SHARE_MEDIA platform, final WeiboListener weiboListener) {
		UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				weiboListener.author(true);
				if (data == null) {
					weiboListener.getUserInfo(null);
					return;
				}
				String id = data.containsKey("uid") ? data.get("uid") : data.get("openid");
				weiboListener.getUserInfo(new UserAuthEntity(id, data.get("screen_name"), data.get("gender"),
						data.get("description"), data.get("profile_image_url")));
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				weiboListener.error();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				weiboListener.cancel();
			}
		});
	}
}
