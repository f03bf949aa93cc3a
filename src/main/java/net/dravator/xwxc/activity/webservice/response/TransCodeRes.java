package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//视频转码
public class TransCodeRes extends BaseRes {
}
