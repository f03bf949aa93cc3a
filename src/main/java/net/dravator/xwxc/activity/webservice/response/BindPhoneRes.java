package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//绑定手机
public class BindPhoneRes extends BaseRes {
}
