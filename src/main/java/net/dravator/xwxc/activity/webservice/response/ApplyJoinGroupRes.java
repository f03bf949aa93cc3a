package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//申请加入群
public class ApplyJoinGroupRes extends BaseRes {
}
