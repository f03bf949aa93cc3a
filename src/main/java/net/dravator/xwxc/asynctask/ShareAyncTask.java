/*
 * Records a share of a scene report with the server. onPreExecute takes the report's ids, maps the
 * share platform to a channel name and puts that name into the short link. doInBackground sends
 * the ids, channel and link, and onPostExecute tells the optional listener whether the returned
 * status counts as success. The listener must be set before the task finishes to be called.
 */
package net.dravator.xwxc.asynctask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.StatusEntitiy;
import net.dravator.xwxc.web.WebResponse;

public class ShareAyncTask extends AsyncTask<Void, Void, StatusEntitiy> {
    /**
     * Stays empty for a platform outside the mapping, so the "[channel]" placeholder is then
     * replaced with an empty string.
     */
    private String channel = "";
    private String shortUrl = "";
    private String reportId = "";
    private String nsId = "";

    private SHARE_MEDIA platform;

    private SceneReposrtListEntity reportEntity;
    private OnCallbackResultListener resultListener;

    public ShareAyncTask(SceneReposrtListEntity sceneEntity, SHARE_MEDIA platType, String shortUrl) {
        this.reportEntity = sceneEntity;
        this.platform = platType;
        this.shortUrl = shortUrl;
    }

    public void setResultListener(OnCallbackResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // With a null entity the ids and channel stay empty and shortUrl stays as passed in, and
        // the request is still sent with those values.
        if (reportEntity != null) {
            reportId = reportEntity.getId();
            nsId = reportEntity.getNsId();

            // The two WeChat targets share one channel name, as do the two Laiwang targets.
            if (SHARE_MEDIA.SINA.equals(platform)) {
                channel = "sina";
            } else if (SHARE_MEDIA.TENCENT.equals(platform)) {
                channel = "tenq";
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)
                    || SHARE_MEDIA.WEIXIN_CIRCLE.equals(platform)) {
                channel = "weixin";
            } else if (SHARE_MEDIA.LAIWANG.equals(platform)
                    || SHARE_MEDIA.LAIWANG_DYNAMIC.equals(platform)) {
                channel = "laiwang";
            } else if (SHARE_MEDIA.EMAIL.equals(platform)) {
                channel = "mail";
            } else if (SHARE_MEDIA.SMS.equals(platform)) {
                channel = "sms";
            }
            // Every "[channel]" placeholder in the link is replaced; for example "a=[channel]"
            // shared to WEIXIN_CIRCLE becomes "a=weixin".
            shortUrl = replaceChannel(shortUrl, channel);
            System.out.println("shortUrl = " + shortUrl);
        }
    }

    @Override
    protected StatusEntitiy doInBackground(Void... params) {
        return WebResponse.countShare(reportId, nsId, channel, shortUrl);
    }

    @Override
    protected void onPostExecute(StatusEntitiy result) {
        super.onPostExecute(result);
        boolean success = false;
        // A null result or a status that WebResponse.success rejects both give false, and the
        // listener still receives the raw result.
        if (result != null) {
            if (WebResponse.success(result.getStatus())) {
                success = true;
            }
        }
        if (resultListener != null) {
            resultListener.onPostResult(success, result);
        }
    }

    private String formatChannel(String linkUrl, String channel, String reportid) {
        if (!TextUtils.isEmpty(linkUrl)) {
            StringBuilder builder = new StringBuilder(linkUrl);
            if (linkUrl.contains("?")) {
                if (!linkUrl.endsWith("?")) {
                    builder.append("&");
                }
            } else {
                builder.append("?");
            }
            builder.append("channel=" + channel);
            builder.append("&").append("reportid=" + reportid);
            linkUrl = builder.toString();
        }
        return linkUrl;
    }

    /**
     * Null or empty content is returned as it is; String.replace swaps every occurrence of the
     * placeholder, not just the first.
     */
    public String replaceChannel(String content, String channel) {
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("[channel]", channel);
        }
        return content;
    }
}
