/*
 * Holds a report's comments as CommentModel entries in data, beside code and message. The list is
 * null until setData assigns it.
 */
package net.dravator.xwxc.activity.webservice.response;

import java.util.List;

import net.dravator.xwxc.activity.main.hot.model.CommentModel;
import net.dravator.xwxc.activity.webservice.base.BaseRes;

//报道评论列表
public class ReportDetailCommentRes extends BaseRes {
    private List<CommentModel> data;

    public List<CommentModel> getData() {
        return data;
    }

    public void setData(List<CommentModel> data) {
        this.data = data;
    }
}
