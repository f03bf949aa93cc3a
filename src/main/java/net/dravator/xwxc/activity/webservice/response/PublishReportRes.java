package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//发表文章
public class PublishReportRes extends BaseRes {
}
