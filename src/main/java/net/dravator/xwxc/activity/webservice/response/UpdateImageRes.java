package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//修改头像/背景
public class UpdateImageRes extends BaseRes {
}
