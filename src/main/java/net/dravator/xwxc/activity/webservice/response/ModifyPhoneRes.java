package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//修改手机
public class ModifyPhoneRes extends BaseRes {
}
