package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//修改密码
public class ModifyPwdRes extends BaseRes {
}
