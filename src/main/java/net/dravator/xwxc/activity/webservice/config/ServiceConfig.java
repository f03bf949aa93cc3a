package net.dravator.xwxc.activity.webservice.config;

/**
 * 接口相关配置
 */
public class ServiceConfig {
    public static final boolean ENABLED = true;

    public static final String PREFIX = "";

    public static final String SUFFIX = "";

    public static final String SEPARATOR = "";

}
