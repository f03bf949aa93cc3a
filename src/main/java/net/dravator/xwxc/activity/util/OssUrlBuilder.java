/*
 * Turns a stored image or cover URL into a processed variant by appending a query parameter that
 * names a server-side style. The methods differ only in the style name, and the singleton holds no
 * state. Nothing is checked or encoded: the suffix starts with '?', so the input is expected to
 * have no query string, and a null input yields text that starts with "null".
 */
package net.dravator.xwxc.activity.util;

/**
 * 阿里云OSS对于图片或视频封面的样式处理类
 *
 */
public class OssUrlBuilder {

    private static volatile OssUrlBuilder instance = null;

    private OssUrlBuilder() {
    }

    public static OssUrlBuilder getInstance() {
        if (instance == null) {
            synchronized (OssUrlBuilder.class) {
                if (instance == null) {
                    instance = new OssUrlBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 获得现场列表封面样式处理url
     * 
     * @param coverUrl 原始路径
     */
    public String getCoverSceneUrl(String coverUrl) {
        // Example: "a.jpg" becomes "a.jpg?x-oss-process=style/cover_2_scene".
        coverUrl = coverUrl + "?x-oss-process=style/cover_2_scene";
        return coverUrl;
    }

    /**
     * 获得现场列表封面样式处理url
     * 
     * @param coverUrl 原始路径
     */
    public String getCoverSceneSmallUrl(String coverUrl) {
        // Same as getCoverSceneUrl, with a different style name.
        coverUrl = coverUrl + "?x-oss-process=style/cover_1_scene";
        return coverUrl;
    }

    /**
     * 获得报料列表封面样式处理url
     * 
     * @param coverUrl 原始路径
     */
    public String getCoverReportUrl(String coverUrl) {
        // Same pattern, using the report cover style.
        coverUrl = coverUrl + "?x-oss-process=style/cover_1_report";
        return coverUrl;
    }

    /**
     * 获得视频详情封面图样式处理url
     * 
     * @param coverUrl 原始路径
     */
    public String getCoverDetailUrl(String coverUrl) {
        coverUrl = coverUrl + "?x-oss-process=style/cover_detail";
        return coverUrl;
    }
}
