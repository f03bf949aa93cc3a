package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//意见反馈
public class FeedBackRes extends BaseRes {
}
