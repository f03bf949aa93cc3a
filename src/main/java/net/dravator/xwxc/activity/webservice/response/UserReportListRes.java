/*
 * Lists a user's reports as UserReportModel entries in data. Like the other list responses, it
 * adds only this one field to code and message.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.my.model.UserReportModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//用户报道列表
public class UserReportListRes extends BaseRes {
    private List<UserReportModel> data;

    public List<UserReportModel> getData() {
        return data;
    }

    public void setData(List<UserReportModel> data) {
        this.data = data;
    }
}
