/*
 * Holds the string keys under which SharedPreferencesDao stores each setting, all in one
 * namespace, so two constants with the same value would read and overwrite each other's data. Most
 * keys have their own accessor pair in SharedPreferencesDao. The help and hint tags such as
 * MAIN_MENU_TAG have no dedicated accessor and fit the key argument of its generic methods such as
 * saveHelp and getHelpTag. Changing a value makes data saved under the old string unreachable.
 */
package net.dravator.xwxc.file;

/**
 *@category 本app用到的所有key值都保存在此处，保证key值的唯一。以免造成失误
 */

public interface SharedPreferencesKey
{
    //保存的应用用户接收的key值
    String REQUEST_KEYS = "auth_keys";
    //保存请求服务的地址
    String APP_REQUEST_URL = "app_url";
    //保存请求服务的地址版本号
    String APP_REQUEST_URL_VER= "app_url_ver";
    //保存的用户名
    String LOGIN_USER_NAME = "user_name";
    
    //保存的用户id
    String LOGIN_USER_ID = "user_id";
    //保存的用户密码
    String LOGIN_USER_PWD = "user_pwd";
    //保存第三方登陆标识
    String LOGIN_MODEL = "login_model";
    //保存第三方登陆AppId
    String LOGIN_SINA_TENCENT_APPID = "login_appId";
    //保存评论的发表时间
    String NOTE_LAST_DATE = "note_last_date";
    // 字体大小设置
    String TEXT_SIZE_TAG = "text_size";
    // 省流量设置
    String WIFI_OR_3G = "wifi_or_3g";
    String NOTE_FOLLOWE = "note_follow";
    
    //上传流媒体文件地址
    String UPLOAD_FTP = "uploadFtp";
    //上传数据文件地址
    String UPLOAD_HTTP = "uploadHttp";
    //上传分段大小
    String UPLOAD_PART_SIZE = "uploadPartSize";
    //上传log文件地址
    String UPLOAD_LOG_FTP = "log_uploadFtp";
    //保存推送的 clientId
    String PUSH_CLIENT_ID = "clientId";
    //介绍页展示状态
    String ISSHOW_INTRO = "intro_tag";
    //主界面功能提示
    String MAIN_MENU_TAG = "menu_tag";
    //创建场景时功能提示
    String CREATE_SCENE_TAG = "create_scene_tag";
    //发送报料提示
    String SEND_REPORT_TAG = "sendreport_tag";
    //周边热点提示
    String ZHOUBIAN_TAG= "zhoubian_tag";
    //现场详情提示
    String SCENE_DETAIL_HELP = "scene_help";
    //关注条件提示
    String FOLLOW_TAG = "follow_tag";
    //新手指引
    String ISLEIDA_SHOW = "leida_show";
    //待上传标识
    String UPLOAD_REPORT_ERROR_TAG = "upload_error_tag";
    
}
