/*
 * Fills an HTML template for the news detail page. The first time getInstance finds the template
 * string empty, it loads content_template.html from assets into a static field; it also creates
 * the single instance. replaceLabel then puts the title, date, source, optional video, image and
 * body into {Label} placeholders, using the append helpers to build the image and video markup.
 * replaceLabel works on whatever template has been loaded, so getInstance must be called with a
 * Context first.
 */
package net.dravator.xwxc.commen;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Display;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 新闻详情页模板Manager
 */
public class NewsTemplateManager {
	
	private static NewsTemplateManager newsTemplateManager;
	
	/**
	 * Stays empty until a load succeeds; an empty result, such as from a failed asset read, makes
	 * the next getInstance try again.
	 */
	private static String newsTemplateStr = "";
	
	private static final String Originate_label = "{Originate}";
	
	private static final String IMAGE_LABEL = "{ImageHtml}";
	
	private static final String VIDEO_LABEL = "{VideoHtml}";
	
	private static final String CONTENT_LABEL = "{Content}";
	
	private static final String TITLE_LABEL = "{Title}";
	
	private static final String PUBLISHDATE_LABEL = "{PublishDate}";
 	
	private static final String VIDEOPLAYER_LABEL = "{VideoPlayer}";
	
	private static final String videoplayer_position = "{playerPosition}";

	// The source icon of the shared template (the other pages' label): these pages show none
	private static final String FROMIMAGE_LABEL = "{FromImageHtml}";

	private NewsTemplateManager() {
	}

    /**
     * 获取单例对象
     */
	public static NewsTemplateManager getInstance(Context mContext){
		if(newsTemplateManager == null){
			newsTemplateManager = new NewsTemplateManager();
		}
		if(TextUtils.isEmpty(newsTemplateStr)){
			newsTemplateStr = loadNewsTemplate(mContext);
		}
		return newsTemplateManager;
	}

    /**
     * 添加默认的html样式
     */
	public static String loadNewsTemplate(Context context){
		StringBuilder stringBuilder = new StringBuilder("");
		InputStream inputStream = null;
		AssetManager assets = context.getAssets();
		try {
			inputStream = assets.open("content_template.html");
			if(inputStream != null){
				BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
				String line ;
				// readLine strips line breaks, so the template lines are joined with nothing
				// between them.
				while((line = bufReader.readLine())!=null){
					stringBuilder.append(line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return stringBuilder.toString();
	}

    /**
     * 填充html页面数据
     */
    public String replaceLabel(Context context,String videoUrl, String videoImg,
                               String imageUrl, String content, String title, String releaseDate, String newsFrom) {
        // Each replace swaps every occurrence of its label and returns a new string; a label that
        // is not in the template is simply left alone.
        String lastContent = newsTemplateStr.replace(FROMIMAGE_LABEL, "");

        // Title, date and source are HTML-encoded, while the content is inserted unencoded at the
        // end.
        lastContent = lastContent.replace(TITLE_LABEL, TextUtils.htmlEncode(title));
        lastContent = lastContent.replace(PUBLISHDATE_LABEL,
                TextUtils.htmlEncode(releaseDate));

        if (TextUtils.isEmpty(newsFrom)) {
            lastContent = lastContent.replace(Originate_label, "");
        } else {
            lastContent = lastContent.replace(Originate_label, TextUtils.htmlEncode(newsFrom));
        }
        String tempStr;
        String tempVP;
        // Without a video, both video labels are removed; with one, the thumbnail, the player icon
        // and the button position are filled in.
        if (TextUtils.isEmpty(videoUrl)) {
            tempStr = lastContent.replace(VIDEO_LABEL, "");
            lastContent = tempStr.replace(VIDEOPLAYER_LABEL, "");
        } else {
            tempStr = appendVideoUrl(videoUrl, videoImg);
            lastContent = lastContent.replace(VIDEO_LABEL, tempStr);

            tempVP = addendVideoPlayer(videoUrl);
            tempStr = lastContent.replace(VIDEOPLAYER_LABEL, tempVP);
            lastContent = tempStr;

            // In this branch context must be an Activity, and videoImg must be non-null, because
            // startsWith is called on it.
            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();

            int y = 150;
            int top = 90;

            // 根据屏幕高度确定播放按钮位置
            if (display != null) {
                int h =display.getHeight();
                if (h >= 320 && h <= 480) {
                    y = 120;
                    top = 75;
                } else if (h > 480 && h <= 854) {
                    y = 120;
                    top = 75;
                } else if (h > 854 && h <= 960) {
                    y = 150;
                    top = 90;
                } else if (h > 960 && h <= 1280) {
                    y = 140;
                    top= 80;
                } else if (h > 1280 &&h <= 1920) {
                    y = 135;
                    top = 70;
                }
            }

            // 本地视频图片时调整播放按钮的位置
            if (videoImg.startsWith("file:///")) {
                top = 52;
            }
            tempStr = appendPlayerBtnPosition(top, y - 8);
            lastContent = lastContent.replace(videoplayer_position, tempStr);
        }

        String tempImg;
        if (TextUtils.isEmpty(imageUrl)) {
            lastContent = lastContent.replace(IMAGE_LABEL, "");
        } else {
            tempImg = appendImageLink(imageUrl);
            lastContent = lastContent.replace(IMAGE_LABEL, tempImg);
        }
        // Content goes in last, so label text inside the article body is not replaced by any
        // earlier step.
        tempStr = lastContent.replace(CONTENT_LABEL, content);
        lastContent = tempStr;
        return lastContent;
    }
	
	public String appendImageLink(String imageUrl){
		
		// The src is HTML-encoded for the single-quoted attribute, while the click URL goes
		// through scriptAttr so it can sit inside a script string in a double-quoted attribute.
		return "<img src='"+TextUtils.htmlEncode(imageUrl)+"' onclick=\"location.href='"+scriptAttr(imageUrl)+"'\"/>";
	}

	private static String scriptAttr(String value) {
		// Backslashes are doubled first so the escapes added for quotes are not doubled again. The
		// HTML encoding suits the double-quoted onclick. Example: it's becomes it\'s, then
		// it\&#39;s, which the attribute turns back into it\'s for the script.
		return TextUtils.htmlEncode(value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n"));
	}
	
	public String appendVideoUrl(String videoUrl, String videoImg){
		
		// Same markup as appendImageLink, but with the thumbnail as the picture, the video URL as
		// the click target and the vimg class added.
		return "<img src='"+TextUtils.htmlEncode(videoImg)+"' onclick=\"location.href='"+scriptAttr(videoUrl)+"'\" class=\"vimg\"/>";
	}

	

	public String addendVideoPlayer(String videoUrl) {
	
		// Overlays the player icon bundled in assets; clicking it opens the same video URL.
		return  "<img src=\"file:///android_asset/video_player.png\" onclick=\"location.href='"+scriptAttr(videoUrl)+"'\"/>";
	}
	
	
	public String appendPlayerBtnPosition(int top, int left) {
		// Example: top 80 and left 132 give "position:absolute; top:80px; left:132px;
		// align:center".
		return "position:absolute; top:" + top + "px; left:" + left + "px; align:center";
	}
	
	
	public static String getNewsTemplateStr(){
		return newsTemplateStr;
	}
}
