package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//完善信息
public class PerfectRes extends BaseRes {
}
