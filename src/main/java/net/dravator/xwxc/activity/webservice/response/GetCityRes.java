package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//获取城市
public class GetCityRes extends BaseRes {
}
