// Stand-in for the Umeng social SDK (not served by any registry): the share/sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, TENCENT, LAIWANG, LAIWANG_DYNAMIC, EMAIL, SMS
}
