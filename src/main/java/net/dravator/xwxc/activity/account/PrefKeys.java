/*
 * Names the keys under which AppPrefs stores each setting in the one preferences file that
 * PrefsHelper opens. These strings are the persisted names, so changing one leaves earlier saved
 * data unreachable under the new key.
 */
package net.dravator.xwxc.activity.account;

/**
 * 本地偏好设置存储Key列表
 */
public interface PrefKeys {
    // 第一次启动App
    String KEY_FIRST_START = "first_start_200";
    // 是否第一次启动
    String KEY_FIRST_LAUNCH = "first_launch_200";
    // 用户是否登录
    String KEY_IS_LOGIN = "is_login";
    // 用户信息
    String KEY_USER_INFO = "user_info";
    // 广告信息
    String KEY_ADVERT_INFO = "advert_info";
    // 是否连接融云
    String KEY_CONNECT_RONGYUN = "connect_rongyun";
    // 第一次打开现场详情
    String KEY_FIRST_OPEN_SCENE_DETAIL = "is_first_open_scene_detail";
    // 第一次打开现场地图
    String KEY_FIRST_OPEN_SCENE_MAP = "is_first_open_scene_map";
    // 第一次打开现场成员
    String KEY_FIRST_OPEN_GROUP_MEMBER = "is_first_open_group_member";

    String KEY_BIND_WEIXIN_DATA = "bind_weixin_data";
    String KEY_BIND_QQ_DATA = "bind_qq_data";
    String KEY_BIND_SINA_DATA = "bind_sina_data";

    // 仅wifi加载图片
    String KEY_ONLY_WIFI_LOAD_IMAGE = "only_wifi_load_image_state";
    /**
     * Backs isChatSwitchOn and setChatSwitch, and is read with a default of true.
     */
    String KEY_SWITCH_CHAT = "switch_chat_state";
    String KEY_SWITCH_COLLECT = "switch_collect_state";
    // 系统通知接收
    String KEY_SWITCH_SYSTEM = "switch_system_state";
    /**
     * Backs getCid and setCid; besides the two JSON model keys, it is the only string-valued key
     * AppPrefs uses.
     */
    String KEY_CID = "cid";
    // 新消息通知
    String KEY_NEW_MESSAGE_NOTIFY = "is_new_message_notify";
    /**
     * Backs the user-icon update flag, which is read with a default of false.
     */
    String KEY_UPDATE_USERICON = "is_update_usericon";
}
