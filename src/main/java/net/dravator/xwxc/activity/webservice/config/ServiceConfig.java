/*
 * Holds service constants and rewrites URLs on a fixed list of hosts so they point at a base
 * address read from system properties, keeping everything after the host.
 */
package net.dravator.xwxc.activity.webservice.config;

/**
 * 接口相关配置
 */
public class ServiceConfig {
    public static final boolean ENABLED = true;

    public static final String PREFIX = "";

    public static final String SUFFIX = "";

    public static final String SEPARATOR = "";

    /** 系统属性 xwxc.service（如 "http://127.0.0.1:8080"）：设置后，下列服务主机的地址都指向它，路径和参数不变 */
    public static final String SERVICE_PROPERTY = "xwxc.service";

    /** 系统属性 xwxc.oss：设置后，OSS 主机 (oss-cn-hangzhou.aliyuncs.com) 指向它，而不是 xwxc.service */
    public static final String OSS_PROPERTY = "xwxc.oss";

    /**
     * Matched case-insensitively against the text between :// and the next slash, so a URL with a
     * port or a query right after the host never matches.
     */
    private static final String[] SERVICE_HOSTS = {"service.example", "api.service.example", "app.newsapp.example",
            "api.scene-news.example", "app.example", "oss-cn-hangzhou.aliyuncs.com", "scene.example", "share.example",
            "news.example", "api.app.example", "api.newsapp.example", "www.news-portal.example"};

    /** 未设置 xwxc.service 或主机不在列表中时原样返回 */
    public static String rewriteUrl(String url) {
        String base = System.getProperty(SERVICE_PROPERTY);
        int start = url == null ? -1 : url.indexOf("://");
        if (base == null || base.length() == 0 || start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        String host = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
        for (String serviceHost : SERVICE_HOSTS) {
            if (serviceHost.equalsIgnoreCase(host)) {
                String oss = System.getProperty(OSS_PROPERTY);
                if (host.startsWith("oss-") && oss != null && oss.length() > 0) {
                    base = oss;
                }
                return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + (end < 0 ? "" : url.substring(end));
            }
        }
        return url;
    }

}
