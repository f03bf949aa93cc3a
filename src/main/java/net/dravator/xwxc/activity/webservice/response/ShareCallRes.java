package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//分享成功回调
public class ShareCallRes extends BaseRes {
}
