package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//广告计数统计
public class CountAdvRes extends BaseRes {
}
