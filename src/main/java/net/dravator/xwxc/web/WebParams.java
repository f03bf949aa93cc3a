/*
 * Holds the constants shared by the network and UI code: parameter names with their fixed values,
 * service action codes, content type codes, share channels, file extensions, page urls and request
 * codes. HttpRequestHelper reads the client parameter names and values to build requestWeb and
 * addParams requests. NickNameUtil reads NSTYPE_LONG_DRAFT and SkipToScoreDetail reads
 * SCORE_LEVEL_DETAIL_URL. A url starting with a host on HttpRequestHelper.rewrite's list is
 * redirected when it passes through rewrite and the xwxc.service property is set.
 */
package net.dravator.xwxc.web;

/**
 * As interface fields, these are implicitly public, static and final, and a class implementing
 * WebParams can use them without qualification. Primitive and String constants are inlined where
 * they are used, so after a value changes, the code using it must be recompiled.
 */
public interface WebParams {
	
	/**服务器域名**/
	public static final String SERVER_DOMAIN_NAME = "http://api.newsportal.example/MainInterface.ashx";
	
	/** 参数：客户类型 **/
	public static final String clientType = "clientType";
	/**参数：终端类型 devicetype 手机**/
	public static final String clientType_val = "400002";
	/** 参数：终端编号 **/
	public static final String clientId = "clientId";
	/** 参数：客户端信息 **/
	public static final String clientApp = "clientApp";
	/**参数：客户端信息  wangshi	**/
	public static final String clientApp_val = "104";
	/** 参数：版本号 **/
	public static final String clientVer = "clientVer";
	/** 参数：操作系统 **/
	public static final String clientOs = "clientOs";
	/** 参数：手机型号 **/
	public static final String clientModel = "clientModel";
	/** 参数：渠道 **/
	public static final String clientMarket = "clientMarket";
	/** 参数：渠道值**/
	public static final String clentMarket_val = "120";
	/** 参数：应用包名 **/
	public static final String clientLable = "clientLable";
	/** 参数：是否真实设备  1-是  0-否 ***/
	public static final String clientDev = "clientDev";
	/**参数值：是***/
	public static final String clientDev_val = "1";
	/**参数：客户端语言  1-中文  2-英文***/
	public static final String clientLanguage = "clientLanguage";
	/**参数值：中文***/
	public static final String clientLanguage_val = "1";
	/**参数：客户端唯一编码***/
	public static final String clientToken = "clientToken";
	/** 参数：用户编号 **/
	public static final String userId = "userid";
	/** 参数：网络类型，
	 * 网络类别：1-WIFI；2-2G; 
	 * 3-3G/4G等其他网络  **/
	public static final String clientNet = "clientNet";
	/** 参数：纬度 **/
	public static final String clientLatitude = "clientLatitude";
	/** 参数：经度 **/
	public static final String clientLongitude = "clientLongitude";
	/** 参数：地址  **/
	public static final String clientAddress = "clientAddress";
	/** 参数：该段时间的时间戳  防串号  **/
	public static final String clientDate = "clientDate";
	/** 参数：还是安装完后第一次登陆   **/
	public static final String firstLauncher = "firstLauncher";
		
	/**
	 * These three codes match the values listed for clientNet, which HttpRequestHelper fills from
	 * getNetWorkTypeCode.
	 */
	public static final int NET_WIFI_TYPE = 1;
	public static final int NET_2G_TYPE = 2;
	public static final int NET_OTHER_TYPE = 3;
	
	/****************数据请求所需变量********************/
	public static final int PAGESIZE = 15;
	public static final String JSON_CONTENT_TAG = "nsReports";	//json数据集合的标签
	public static final String JSON_HEAD_CHAT = "data";  //json数据的标签
	/***数据类型**/
	public static final String NSTYPE_LONG_DRAFT = "1200002";	//长草稿的nstype
	/**
	 * NickNameUtil compares only against NSTYPE_LONG_DRAFT, so this type, like any other, shows
	 * the user's name.
	 */
	public static final String NSTYPE_NEWS = "1200001";			//手机摄制报告的nstype
	/** 故事详情  **/
	public static final String ACTION_SCENE_DETAILS = "20017";
	//站点点赞功能
	public static final String ACTION_DIAN_ZAN = "20018";
	/**我的广告**/
	public static final String ACTION_ADVERVISE = "20019";
	/**消息备注**/
	public static final String ACTION_MESSAGE_NOTE = "20028";
	//我的关注
	public static final String ACTION_FOLLOW_NOTE = "20020";
	//我的关注内容数据
	public static final String ACTION_FOLLOW_DATA = "20021";
	//长草稿
	public static final String ACTION_LONGDRAFT = "20025";
	//点爆关注按钮  
	public static final String ACTION_BUTTON_FOLLOW_COUNT = "20027";
	//暂行库/新闻评论
	public static final String ACTION_REPORT_DETAILS ="20023";
	//暂行库/stf评论
	public static final String ACTION_STEP_TO_STEP = "20022";
	//一览点赞
	public static final String ACTION_SEE_AND_SAY_NOTE ="20024";
	//评论我的
	public static final String ACTION_GET_COMMENTS="20008";
	//发送评论
	public static final String ACTION_SEND_COMMENTS="30005";
	
	/**
	 * All the action codes here are distinct strings, so a new one must not reuse an existing
	 * value; being strings, they must be compared with equals, not ==.
	 */
	public static final String ACTION_SHARE = "30016";
	/***用户排名**/
	public static final String ACTION_USER_RANK = "30017";
	/** 参数：用户的stf、草稿箱、一览、详情的stf点赞、关注的点赞/关注/转发分享  **/
	public static final String NO_FOLLOWTYPE = "0";
	
	//非广告
	public static final String HEAT_BANNER_POSITION = "1001";
	//暂行库上方
	public static final String SCENE_BANNER_POSITION = "1003";
	//暂行库上方广告的latticeid
	public static final String SCENE_BANNER_LATTICEID = "27";
	
	/*******ActionID************/
	//长草稿
	public static final String ACTID_DRAFT = "1300002";
	//xx邀请您参与现场
	public static final String ACTID_INVITE = "1300011";
	//进入我的暂行库
	public static final String ACTID_SCENE_CREATE = "1300012";
	//更换现场头像
	public static final String ACTID_SCENE_HEAD_ICON = "1300008";
	//进入百宝箱
	public static final String ACTID_SCENE_TOOLS= "1300009";
	//进入 我的地图
	public static final String ACTID_NEARBY_MAP = "1300005";
	//进入 我的地域选择
	public static final String ACTID_NEARBY_PROVINCE_CHOICE = "1300006";
	
	/****************分享渠道*********************/
	//微信
	public static final String CHANNEL_WEIXIN = "weixin";
	//微博
	public static final String CHANNEL_SINA = "sina";
	//QQ
	public static final String CHANNEL_QQ = "qq";
	//空间
	public static final String CHANNEL_QZONE = "qzone";
	//LAI网
	public static final String CHANNEL_LAIWANG = "laiwang";
	//短信
	public static final String CHANNEL_SMS = "sms";
	//邮件
	public static final String CHANNEL_MAIL = "mail";
	//腾讯微博
	public static final String CHANNEL_TENQ = "tenq";
	/***********分享时需要传递的数据**********/
	public static final String SHARE_CHANNEL = "channel";
	public static final String SHARE_REPORTID = "reportid";
	
	/**android apk包后缀名**/
	public static final String APK = ".apk";
	
	/***已登录用户登录渠道*****/
	//新华号登录
	public static final String LOGIN_DEFAULT = "800000";
	//腾讯登陆
	public static final String LOGIN_TENCENT = "800001";
	//新浪登陆
	public static final String LOGIN_SINA = "800002";
	
	/***type*****/
	//加载更多图片新闻类型
	public static final String NEWS_TYPE_IMG = "300001";
	//加载更多文字新闻类型
	public static final String NEWS_TYPE_TXT = "300002";
	//加载更多视频类型
	public static final String NEWS_TYPE_VOD = "300003";
	
	/***传递的数据/图片/视频**/
	public static final int TYPE_IMAGE = 1;
	/**
	 * Together with TYPE_IMAGE, these are four distinct ints from 1 to 4, so code can switch on
	 * them; a new type needs a value not yet used.
	 */
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_AUTO_DONWLOAD = 3;
	public static final int TYPE_CLICK_DOWNLOAD = 4;
	/**
	 * KEY_TYPE, KEY_APK_URL and KEY_APK_LENGTH are distinct strings, so values stored under them
	 * do not overwrite one another.
	 */
	public static final String KEY_TYPE = "key_type";
	public static final String KEY_APK_URL = "key_url";
	public static final String KEY_APK_LENGTH = "key_length";
	/**
	 * The extensions keep their leading dot, so they append straight to a base name or test a path
	 * with endsWith; endsWith is case-sensitive, so an upper-case path needs lowering first.
	 */
	public static final String IMAGE_PNG = ".png";
	public static final String IMAGE_JPG = ".jpg";
	public static final String IMAGE_GIF = ".gif";
	/**
	 * The video suffixes follow the same lower-case, leading-dot form.
	 */
	public static final String VIDEO_3GP = ".3gp";
	public static final String VIDEO_RTSP = ".rtsp";
	public static final String VIDEO_MP4 = ".mp4";
	
	/** 网站举报专用的服务器图片地址 **/
	public static final String FTP_KEY="YOUR_FTP_KEY";
	public static final String REPORT_IMG_BIG="640w_1e_1c_80Q_1x.jpg";
	public static final String REPORT_IMG_MID="490w_320h_1e_1c_80Q_1x_4e.jpg";
	public static final String REPORT_IMG_SMALL="160w_120h_1e_1c_80Q_1x.jpg";
	
	/***评论和赞的实时数据广播标志**/
	public static final String ZAN_INTENT_NUM_KEY = "nsrGoodNum";
	/**
	 * Both keys are distinct, so the good count and the comment count travel in the same intent
	 * without clashing.
	 */
	public static final String COMMENT_INTENT_NUM_KEY = "nsrCommentNum";
	
	/**注册协议**/
	public static final String REGISTER_PROTOCAL_URL = "http://www.newsportal.example/wap/protocol.html";
	
	/**
	 * The three audit states have distinct codes; a status string must be compared against them
	 * with equals.
	 */
	public static final String NOTE_AUDIT_SUCCESS="600001"; 	//笔记审核成功
	public static final String NOTE_AUDIT_FAILED="600002";		//笔记审核失败
	public static final String NO_NOTE_AUDIT = "600003";		//笔记未审核
	
	/** 跳转到网势评分规则 **/
	public static final String SCORE_LEVEL_DETAIL_URL = "http://api.newsportal.example/Wap/level.html"; 
	/** 跳转到榜单详情界面 */
	public static final String RANK_DETAIL_URL = "http://qy.api.newsportal.example/wap/rank.aspx";
	/** 排名标识，榜上有名用这个标识 */
	public static final String RANK_NO_ONE = "1";
	/** 排名标识 */
	public static final String RANK_NO_TWO = "2";
	/** 排名标识 */
	public static final String RANK_NO_THREE = "3";
	
	
	/***用于判断是否有旧版本客户端 ***/
	public static final String CHINA_WANGSHI_APP_PACKAGE="com.chinainternetthings.activity";
	/**
	 * The activity name is the package name plus ".FirstActivity", so the two must change
	 * together.
	 */
	public static final String CHINA_WANGSHI_APP_ACTIVITY="com.chinainternetthings.activity.FirstActivity";
	
	/**
	 * This url starts with none of rewrite's listed hosts, so passing it through rewrite leaves it
	 * unchanged.
	 */
	public static final String CHINA_WANGSHI_DOWNLOAD_APP = "http://app.newsportal.example";
	
	/**
	 * This is a display string with its unit, not a number, so it must be parsed before any
	 * arithmetic.
	 */
	public static final String DEFAULT_CACHE = "0.0M";
	
	/*****注册类型**********/
	public static final int CODE_REGISTER = 0;	//注册
	/**
	 * Together with CODE_REGISTER, these are four distinct ints from 0 to 3; a new kind needs a
	 * value not yet used.
	 */
	public static final int CODE_FINDPWD = 1;//找回密码
	public static final int CODE_BIND_PHONE = 2;//绑定手机号
	public static final int CODE_RESET_PWD = 3;//重置密码
	
	
	/**更新现场code码**/
	public static final int UPDATE_SCENE_CODE = 88;
	
}
