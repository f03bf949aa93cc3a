package net.dravator.xwxc.umeng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.application.UIApplication;

/**
 * Shares scenes, reports, pages and the ranking through the Umeng SDK. The share methods open a
 * board to pick the platform (WeChat, WeChat moments, Sina and Tencent Weibo, SMS, e-mail);
 * shareWX and shareSMS go straight to their platform. Every registered SnsPostListener hears
 * onStart and then onComplete with eCode 200 when the share went out, 40000 when it was cancelled
 * and -1 on an error. A WeChat share also sets the application's sendWeixin flag, which the
 * screens check when they come back.
 */
public class UmengShareUtil {

	private static final int CODE_SUCCESS = 200;
	private static final int CODE_CANCEL = 40000;
	private static final int CODE_ERROR = -1;

	private static final SHARE_MEDIA[] BOARD = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
			SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL };
	private static final String[] BOARD_NAMES = { "微信好友", "微信朋友圈", "新浪微博", "腾讯微博", "短信", "邮件" };

	private static UmengShareUtil shareUtil = new UmengShareUtil();

	private Activity activity;
	private List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();
	/** false after remoreother(): the next board leaves out SMS and e-mail */
	private boolean withOther = true;

	public static UmengShareUtil getStance(Activity activity) {
		shareUtil.activity = activity;
		return shareUtil;
	}

	public void registerShareListener(CallbackConfig.ICallbackListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterShareListener(CallbackConfig.ICallbackListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Leaves SMS and e-mail out of the next share board.
	 */
	public void remoreother() {
		withOther = false;
	}

	/**
	 * Texts: textMin for WeChat, textMax for Weibo, SMS and e-mail, each followed by url. The
	 * picture is the video picture when hasVod, else imgUrl, else xcImgUrl.
	 */
	public void share(boolean isScene, String title, String remark, String textMin, String textMax, String url,
			String imgUrl, boolean hasVod, String vodImgUrl, String xcImgUrl) {
		String image = hasVod && !TextUtils.isEmpty(vodImgUrl) ? vodImgUrl : !TextUtils.isEmpty(imgUrl) ? imgUrl : xcImgUrl;
		if (TextUtils.isEmpty(textMin)) {
			textMin = remark;
		}
		showBoard(title, textMin, textMax, textMax, textMax, url, image);
	}

	public void share(boolean isScene, String title, String textMin, String textMax, String url, String imgUrl) {
		share(isScene, title, textMin, textMin, textMax, url, imgUrl, false, "", "");
	}

	public void shareUrl(boolean isScene, String title, String remark, String textMin, String textMax, String url,
			String imgUrl, boolean hasVod, String vodImgUrl, String xcImgUrl) {
		share(isScene, title, remark, textMin, textMax, url, imgUrl, hasVod, vodImgUrl, xcImgUrl);
	}

	/**
	 * Invites WeChat friends with the text and link.
	 */
	public void shareWX(String title, String remark, String text, String link, String imgUrl) {
		send(SHARE_MEDIA.WEIXIN, title, TextUtils.isEmpty(text) ? remark : text, link, imgUrl);
	}

	public void shareSMS(String text, String imgUrl) {
		send(SHARE_MEDIA.SMS, "", text, "", imgUrl);
	}

	public void shareRank(String shareWord, String shareWordMin, String shareWordMax, String shareWordEmail,
			String shareWordMessage, String shareUrl, String imgUrl) {
		showBoard(shareWord, shareWordMin, shareWordMax, shareWordMessage, shareWordEmail, shareUrl, imgUrl);
	}

	/**
	 * Hands a result that came back to the activity on to the Umeng SDK.
	 */
	public void authorCallBack(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy() {
		activity = null;
	}

	private void showBoard(final String title, final String wxText, final String weiboText, final String smsText,
			final String emailText, final String url, final String image) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final int count = withOther ? BOARD.length : BOARD.length - 2;
		withOther = true;
		String[] names = new String[count];
		System.arraycopy(BOARD_NAMES, 0, names, 0, count);
		new AlertDialog.Builder(activity).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SHARE_MEDIA platform = BOARD[which];
				String text = weiboText;
				if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
					text = wxText;
				} else if (platform == SHARE_MEDIA.SMS) {
					text = smsText;
				} else if (platform == SHARE_MEDIA.EMAIL) {
					text = emailText;
				}
				send(platform, title, text, url, image);
			}
		}).show();
	}

	private void send(SHARE_MEDIA platform, String title, String text, String url, String image) {
		if (activity == null) {
			return;
		}
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			UIApplication.getInstance().setSendWeixin(true);
		}
		for (CallbackConfig.ICallbackListener listener : new ArrayList<CallbackConfig.ICallbackListener>(listeners)) {
			if (listener instanceof SocializeListeners.SnsPostListener) {
				((SocializeListeners.SnsPostListener) listener).onStart();
			}
		}
		String shareText = text == null ? "" : text;
		if (!TextUtils.isEmpty(url) && platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
			shareText = shareText + " " + url;
		}
		ShareAction action = new ShareAction(activity).setPlatform(platform).withTitle(title).withText(shareText)
				.withTargetUrl(url).setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA platform) {
						complete(platform, CODE_SUCCESS);
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						complete(platform, CODE_ERROR);
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						complete(platform, CODE_CANCEL);
					}
				});
		if (!TextUtils.isEmpty(image)) {
			action.withMedia(new UMImage(activity, image));
		}
		action.share();
	}

	private void complete(SHARE_MEDIA platform, int eCode) {
		SocializeEntity entity = new SocializeEntity();
		for (CallbackConfig.ICallbackListener listener : new ArrayList<CallbackConfig.ICallbackListener>(listeners)) {
			if (listener instanceof SocializeListeners.SnsPostListener) {
				((SocializeListeners.SnsPostListener) listener).onComplete(platform, eCode, entity);
			}
		}
	}
}
