/*
 * Lists a comment's replies as one text line each, with the replier's nickname and the reply text
 * in two different font colors. The list is fixed at construction; getView builds an HTML string
 * per reply and renders it with Html.fromHtml into the holder's single TextView.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.model.ReplyModel;

public class ReportDetailActivityReplyAdapter extends BaseAdapter {
    /**
     * Held by reference; null gives a count of 0 and a null getReply.
     */
    private List<ReplyModel> replies;

    public ReportDetailActivityReplyAdapter(List<ReplyModel> replies) {
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    public ReplyModel getReply(int position) {
        return replies == null ? null : replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_report_detail_reply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReplyModel reply = replies.get(position);
        // Example: nickname "Li" and text "ok" become two font spans showing "Li:ok"; the colon
        // sits inside the second span, so it takes the content color.
        String nickName = "<font color=\"#0f3781\">" + reply.getNickName() + "</font>";
        String content = "<font color=\"#535353\">" + ":" + reply.getScComment() + "</font>";
        holder.tvReplyUserNameAndContent.setText(Html.fromHtml(nickName + content));
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    class ViewHolder {
        @BindView(R.id.tvReplyUserNameAndContent)
        TextView tvReplyUserNameAndContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
