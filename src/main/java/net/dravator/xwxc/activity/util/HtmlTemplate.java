/*
 * Builds the HTML for a content detail page. It loads one template from the assets, caches it in a
 * static field, and replaces its placeholders with the title, date, origin and body, plus a
 * clickable cover, a play icon and that icon's position style for videos. getInstance must be
 * called with a Context before fillContent, because getInstance is what loads the template;
 * without it, fillContent works on an empty string and returns "". The get*Html helpers build the
 * img tags that fillContent inserts, escaping the values they embed.
 */
package net.dravator.xwxc.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Display;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 从assest中读取html模版
 *
 */
public class HtmlTemplate {
    private static HtmlTemplate instance;
    //占位符视频封面图和视频播放
    private static final String PLACEHOLDER_VIDEO_HTML = "{VideoHtml}";
    //占位符内容详情
    private static final String PLACEHOLDER_CONTENT = "{Content}";
    //占位符视频播放
    private static final String PLACEHOLDER_VIDEO_PLAYER = "{VideoPlayer}";
    //占位符视频播放样式
    private static final String PLACEHOLDER_PLAYER_POSITION = "{playerPosition}";
    //占位符标题
    private static final String PLACEHOLDER_TITLE = "{Title}";
    //占位符发布时间
    private static final String PLACEHOLDER_PUBLISH_DATE = "{PublishDate}";
    //占位符来源
    private static final String PLACEHOLDER_ORIGINATE = "{Originate}";
    //占位符头像图片地址
    private static final String PLACEHOLDER_FROM_IMAGE_HTML = "{FromImageHtml}";

    /**
     * Shared by all callers and reloaded only while empty, so a failed or empty asset read is
     * tried again on the next getInstance.
     */
    private static String template = "";

    private HtmlTemplate() {
    }

    public static HtmlTemplate getInstance(Context context) {
        if (instance == null) {
            instance = new HtmlTemplate();
        }
        if (TextUtils.isEmpty(template)) {
            template = loadTemplate(context);
        }
        return instance;
    }

    /**
     * 从assets加载html字符串
     * @param context 上下文
     * @return html的String
     */
    public static String loadTemplate(Context context) {
        StringBuilder buf = new StringBuilder("");
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStream inputStream = assetManager.open("content_template.html");
            if (inputStream != null) {
                // Decodes the asset with the platform's default charset.
                bf = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line terminators, so the cached template has its lines
                    // joined with no separator.
                    buf.append(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buf.toString();
    }

    /**
     * 填充内容的html
     * @param context 上下文
     * @param videoSrc 视频的src,如果是视频则填入此项
     * @param videoImage 视频的图像，如果是视频可以使用此项
     * @param imageSrc 图集的src,当前未使用
     * @param content 新闻的内容
     * @return 填充好的Html字符串
     */
    public String fillContent(Context context, String videoSrc, String videoImage, String imageSrc, String content, String title, String date, String origin) {
        // Title and date are HTML-encoded; each replace swaps every occurrence of its placeholder.
        String result = HtmlTemplate.template.replace(PLACEHOLDER_FROM_IMAGE_HTML,getFromImageHtml()).replace(PLACEHOLDER_TITLE, TextUtils.htmlEncode(title)).replace(PLACEHOLDER_PUBLISH_DATE, TextUtils.htmlEncode(date));
        if (!TextUtils.isEmpty(origin)) {
            result = result.replace(PLACEHOLDER_ORIGINATE, TextUtils.htmlEncode(origin));
        } else {
            // A null or empty origin blanks the placeholder instead of being encoded.
            result = result.replace(PLACEHOLDER_ORIGINATE, "");
        }
        if (TextUtils.isEmpty(videoSrc)) {
            // With no video, both video placeholders are removed; {playerPosition} is not replaced
            // on this path and is left as it is.
            result = result.replace(PLACEHOLDER_VIDEO_HTML, "").replace(PLACEHOLDER_VIDEO_PLAYER, "");
        } else {
            result = result.replace(PLACEHOLDER_VIDEO_HTML, getVideoCoverHtml(videoSrc, videoImage)).replace(PLACEHOLDER_VIDEO_PLAYER, getVideoPlayerHtml(videoSrc));
            // The video path needs context to be an Activity, since it is cast to reach the window
            // manager.
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            int rawH;
            int rawV;
            if (display != null) {
                // Picks pixel offsets for the play icon from the raw screen height. Example: a
                // 1920-pixel-high screen falls in the 1281–1920 band, giving left 135 and top 70.
                int screenHeight = display.getHeight();
                if (screenHeight >= 320 && screenHeight <= 480) {
                    rawH = 120;
                    rawV = 75;
                } else if (screenHeight > 480 && screenHeight <= 854) {
                    rawH = 120;
                    rawV = 75;
                } else if (screenHeight > 854 && screenHeight <= 960) {
                    rawH = 150;
                    rawV = 90;
                } else if (screenHeight > 960 && screenHeight <= 1280) {
                    rawH = 140;
                    rawV = 80;
                } else if (screenHeight > 1280 && screenHeight <= 1920) {
                    rawH = 135;
                    rawV = 70;
                } else {
                    rawH = 150;
                    rawV = 90;
                }
            } else {
                rawH = 150;
                rawV = 90;
            }
            if (videoImage.startsWith("file:///")) {
                rawV = 52;
            }
            // Example: the 1920-pixel band's left offset of 135 becomes 127; top is passed as
            // nearTop and left as nearLeft.
            rawH = rawH - 8;
            result = result.replace(PLACEHOLDER_PLAYER_POSITION, getPlayerPositionStyle(rawV, rawH));
        }
        // Content is inserted last and without encoding, so it must already be HTML, and text
        // inside it that looks like a placeholder is not replaced.
        result = result.replace(PLACEHOLDER_CONTENT, content);
        return result;
    }

    /**
     * 图片html,可直接插入到详情html中，当点击图片时，可以查看大图
     * @param imageSrc 图片的src
     * @return 图片的html字符串
     */
    public String getImageHtml(String imageSrc) {
        StringBuilder sb = new StringBuilder();
        sb.append("<img src='");
        // String.valueOf turns a null source into the text "null" before encoding.
        sb.append(TextUtils.htmlEncode(String.valueOf(imageSrc)));
        sb.append("' ");
        // The click target goes through encodeScriptAttribute because it sits in a single-quoted
        // script string inside a double-quoted attribute, where htmlEncode alone would leave
        // backslashes and newlines unescaped.
        sb.append("onclick=\"location.href='").append(encodeScriptAttribute(imageSrc)).append("'\"");
        sb.append("/>");
        return sb.toString();
    }

    /**
     * 视频 封面图片的html,可直接插入到详情的html中，当点击图片时，进入视频播放页面
     * @param videoSrc 视频的src
     * @param videoImage 视频封面图的src
     * @return 视频封面图的html字符串
     */
    public String getVideoCoverHtml(String videoSrc, String videoImage) {
        StringBuilder sb = new StringBuilder();
        sb.append("<img src='");
        sb.append(TextUtils.htmlEncode(String.valueOf(videoImage)));
        sb.append("' ");
        sb.append("onclick=\"location.href='").append(encodeScriptAttribute(videoSrc)).append("'\" class=\"vimg\"");
        sb.append("/>");
        return sb.toString();
    }

    /**
     * 视频播放图标的html,可直接插入到详情的html中，当点击图片时，进入视频播放页面
     * @param videoSrc 视频的src
     * @return 视频播放图片的html字符串
     */
    public String getVideoPlayerHtml(String videoSrc) {
        StringBuilder sb = new StringBuilder();
        // The icon is a packaged asset; only the click target changes.
        sb.append("<img src=\"file:///android_asset/video_player.png\" ");
        sb.append("onclick=\"location.href='").append(encodeScriptAttribute(videoSrc)).append("'\"");
        sb.append("/>");
        return sb.toString();
    }

    /**
     * 获取视频播放影片有关样式的html
     */
    public String getPlayerPositionStyle(int nearTop, int nearLeft) {
        // Produces the inline style that fills {playerPosition}; for (70, 127) it yields
        // "position:absolute; top:70px; left:127px; align:center".
        StringBuilder sb = new StringBuilder();
        sb.append("position:absolute; ");
        sb.append("top:");
        sb.append(nearTop);
        sb.append("px;");
        sb.append(" ");
        sb.append("left:");
        sb.append(nearLeft);
        sb.append("px;");
        sb.append(" ");
        sb.append("align:center");
        return sb.toString();
    }

    /**
     * 获取新闻来源头像html
     * @return html
     */
    public String getFromImageHtml(){
        StringBuilder sb = new StringBuilder();
        sb.append("<img src=\"file:///android_asset/iv_longdraft.png\"");
        sb.append("/>");
        return sb.toString();
    }

    /**
     * Returns the cached template, which stays empty until getInstance has loaded it.
     */
    public static String getTemplate() {
        return template;
    }

    /**
     * 将值编码为位于HTML属性内的单引号JavaScript字符串
     */
    private static String encodeScriptAttribute(String value) {
        // Backslashes are doubled first. Otherwise the backslashes added before quotes and
        // newlines would be doubled too. The result is then HTML-encoded because it sits in a
        // double-quoted attribute, and entities are decoded before the script runs. For example,
        // it's becomes it\'s, then it\&#39;s.
        String script = String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        return TextUtils.htmlEncode(script);
    }
}
