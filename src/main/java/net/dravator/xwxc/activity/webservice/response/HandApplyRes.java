package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//处理申请加入群请求
public class HandApplyRes extends BaseRes {
}
