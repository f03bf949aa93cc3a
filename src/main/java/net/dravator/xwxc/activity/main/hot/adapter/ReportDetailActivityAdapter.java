/*
 * Shows a list of comments, each with the author's avatar, name, time and text, a nested list of
 * its replies and a reply button. setComments swaps the list and refreshes; getView binds one
 * comment through the ButterKnife ViewHolder, loads the avatar with Glide and sets two click
 * listeners that read the login state from AppPrefs at click time. The avatar tap opens the user's
 * own page or another user's page, and the reply tap opens CommentActivity with the comment's ids,
 * or LoginActivity when no one is logged in. The replies and replyAdapter fields are overwritten
 * on every getView call. setListViewHeight sizes a ListView to fit all its rows.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.activity.CommentActivity;
import net.dravator.xwxc.activity.main.hot.model.CommentModel;
import net.dravator.xwxc.activity.main.hot.model.ReplyModel;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.widget.AutoHeightListView;

public class ReportDetailActivityAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before setComments; setComments may still set it to null,
     * which getCount and getComment allow for.
     */
    private List<CommentModel> comments = new ArrayList<CommentModel>();
    private List<ReplyModel> replies = new ArrayList<ReplyModel>();
    private ReportDetailActivityReplyAdapter replyAdapter;

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * The caller's list is kept by reference, not copied.
     */
    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    public CommentModel getComment(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; returns null only when
        // the list itself is null.
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null root drops the layout params on the item layout's root, and
            // the parent list supplies defaults.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_report_detail, null);
            // The constructor binds the fields through ButterKnife, so this runs once per newly
            // inflated row; recycled rows reuse the holder from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentModel comment = comments.get(position);
        String userAvatar = comment.getUserAvatar();
        if (!TextUtils.isEmpty(userAvatar)) {
            // Glide is called only on the main thread; off it the avatar view keeps whatever image
            // it already had.
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(userAvatar).placeholder(R.drawable.icon_head).into(holder.circleImageViewCommentUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                // With no avatar URL the default head drawable also goes through Glide, which
                // replaces any earlier request for this recycled view.
                Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.icon_head)).into(holder.circleImageViewCommentUserIcon);
            }
        }
        holder.circleImageViewCommentUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at tap time, not at bind time, so a later login or logout
                // changes where the tap goes.
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.appContext);
                if (loginModel != null) {
                    String myUserId = String.valueOf(loginModel.getId());
                    String userId = String.valueOf(comment.getCreateUser());
                    // Both ids pass through String.valueOf and compare as text; example: login id
                    // 42 and author 42 give "42".equals("42") and open Personal2Activity.
                    if (userId.equals(myUserId)) {
                        Intent intent = new Intent(parent.getContext(), Personal2Activity.class);
                        intent.putExtra("userId", userId);
                        // The parent's context must be a BaseActivity, since the next step casts
                        // it for transitionForward; any other context throws ClassCastException
                        // after the activity has already been started.
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    } else if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        // Reached only for an author id that is not empty and not "0"; an author
                        // id of "0" makes the tap do nothing.
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", userId);
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                } else {
                    // Logged out, a tap can only open another user's page, under the same
                    // not-empty and not-"0" check.
                    String userId = String.valueOf(comment.getCreateUser());
                    if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", userId);
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                }
            }
        });
        holder.tvCommentUser.setText(comment.getNickName());
        holder.tvCommentTime.setText(comment.getCreateDate());
        holder.tvCommentContent.setText(comment.getScComment());

        // The shared field now holds this comment's replies.
        replies = comment.getComment();
        int replyCount = replies != null ? replies.size() : 0;
        if (replyCount > 0) {
            holder.lvReply.setVisibility(View.VISIBLE);
            // tvMore is set to GONE in both branches.
            holder.tvMore.setVisibility(View.GONE);
            // A fresh reply adapter per bind means a recycled row never shows the previous
            // comment's replies.
            replyAdapter = new ReportDetailActivityReplyAdapter(replies);
            holder.lvReply.setAdapter(replyAdapter);
        } else {
            // Hiding the list here matters because a recycled row may still have it visible from
            // an earlier comment.
            holder.lvReply.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.GONE);
        }
        holder.tvReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoggedIn is checked first, but getLoginModel may still return null; the user
                // id then falls back to "0".
                if (AppPrefs.isLoggedIn(parent.getContext())) {
                    LoginModel loginModel = AppPrefs.getLoginModel(parent.getContext());
                    String userId;
                    if (loginModel != null) {
                        userId = String.valueOf(loginModel.getId());
                    } else {
                        userId = "0";
                    }
                    String label = String.valueOf(3);
                    String commentId = String.valueOf(comment.getNsrId());
                    String commentSecId = String.valueOf(comment.getId());
                    // The reply goes to the comment's author, and this id is also compared with
                    // the current user's id below.
                    String replyedId = String.valueOf(comment.getCreateUser());
                    //不能回复自己
                    if (!userId.equals(replyedId)) {
                        // With no login model userId is "0", so a comment whose author id is also
                        // "0" takes the toast branch instead.
                        String uiNick = loginModel != null ? loginModel.getUiNick() : null;
                        String replyedName = comment.getNickName();
                        // commentId comes from getNsrId and commentSecId from getId, so
                        // CommentActivity receives both ids of this comment along with the sender
                        // and the replied-to user.
                        Intent t = new Intent(parent.getContext(), CommentActivity.class);
                        t.putExtra("from", "reply");
                        t.putExtra("commentType", label);
                        t.putExtra("commentId", commentId);
                        t.putExtra("userId", userId);
                        t.putExtra("userNickName", uiNick);
                        t.putExtra("commentSecId", commentSecId);
                        t.putExtra("toUserId", replyedId);
                        t.putExtra("replyedName", replyedName);
                        parent.getContext().startActivity(t);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    } else {
                        // Shown when the current user's id matches the comment author's id.
                        ToastUtil.showToast("自己暂时不能回复自己哦～!");
                    }
                } else {
                    // Not logged in, so LoginActivity opens in place of the reply screen.
                    Intent tologin = new Intent(parent.getContext(), LoginActivity.class);
                    parent.getContext().startActivity(tologin);
                    ((BaseActivity) parent.getContext()).transitionForward();
                }

            }
        });
        return convertView;
    }

    /**
     * Fields are package-private so the ViewBinder in this package can assign them directly.
     */
    class ViewHolder {
        @BindView(R.id.circleImageViewCommentUserIcon)
        CircleImageView circleImageViewCommentUserIcon;
        @BindView(R.id.tvCommentUser)
        TextView tvCommentUser;
        @BindView(R.id.tvReplay)
        TextView tvReplay;
        @BindView(R.id.tvCommentTime)
        TextView tvCommentTime;
        @BindView(R.id.tvCommentContent)
        TextView tvCommentContent;
        @BindView(R.id.lvReply)
        AutoHeightListView lvReply;
        @BindView(R.id.tvMore)
        TextView tvMore;

        public ViewHolder(View view) {
            // Fills each @BindView field from the view; each id must exist in the inflated layout
            // with a matching type.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 重新绘制ListView的高度
     */
    public void setListViewHeight(ListView listView) {
        // Returns without change when the list or its adapter is null.
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Example: three rows of 100, 120 and 80 pixels with a 2-pixel divider give 300 + 2 × 2 =
        // 304, since dividers lie only between rows; Math.max keeps an empty adapter at 0 instead
        // of minus one divider.
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            // Every row is built fresh with a null convertView, so the work grows with the
            // adapter's count.
            View listViewItem = listAdapter.getView(index, null, listView);
            // Zero for both specs means MeasureSpec UNSPECIFIED, so each row reports the height it
            // wants with no width limit.
            listViewItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listViewItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        //获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //设置高度
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        //设置参数
        listView.setLayoutParams(params);
    }
}
