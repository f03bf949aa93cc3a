/*
 * Feeds a list of group-join applications to a ListView, one row per MessageModel4. setMessages
 * swaps in the list and refreshes the view. getView reuses row views through a ViewHolder kept as
 * the view's tag, fills in avatar, names, content and date, and shows the agree and refuse icons
 * to match the application's state. Tapping either icon while the state is "0" sends the decision
 * through WebServiceApi.handApply. A successful reply writes the new state back into the model, so
 * later redraws of the row show it.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.my.model.MessageModel4;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.HandApplyRes;

/**
 * 群聊消息
 */
public class GrouopFragmentAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount is 0 before any data arrives. setMessages may set it to
     * null, which getCount and getMessageAt treat as empty.
     */
    private List<MessageModel4> messages = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    /**
     * Stores the given list itself, not a copy, then asks the ListView to redraw.
     */
    public void setMessages(List<MessageModel4> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }


    /**
     * Returns null only when the list is null. An out-of-range position still throws from
     * List.get.
     */
    public MessageModel4 getMessageAt(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated, a new holder
        // is bound and the holder is kept in the tag. Otherwise the holder saved with the recycled
        // view is reused, which avoids repeating the lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageModel4 model = messages.get(position);


        // 请求网络图片
        String applyUserAvatar = model.getApplyUserAvatar();
        if (!TextUtils.isEmpty(applyUserAvatar)) {
            // Glide is called only on the main thread. When there is no URL, the default head
            // drawable is also loaded through Glide, so it replaces any image left by a recycled
            // row.
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(applyUserAvatar).placeholder(R.drawable.icon_head).into(holder.userIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(R.drawable.icon_head).into(holder.userIcon);
            }
        }

        holder.tvUserName.setText(model.getApplyUserName());
        holder.tvGroupName.setText("申请加群 "+model.getGroupName());
        holder.tvApplyContent.setText(model.getApplyContent());
        holder.tvApplyDate.setText(model.getApplyDate());


        // 申请状态：0 待处理，1 已同意，2 已拒绝
        String applyState = model.getApplyState();
        // Each branch sets the visibility of both icons, because a recycled row may still show
        // another state. Any value other than "0", "1" or "2" leaves the icons as the recycled row
        // had them.
        if (applyState.equals("0")) {
            holder.ivAgree.setVisibility(View.VISIBLE);
            holder.ivDisagree.setVisibility(View.VISIBLE);

            holder.ivAgree.setImageResource(R.drawable.iv_agree);
            holder.ivDisagree.setImageResource(R.drawable.iv_disagree);
        } else if (applyState.equals("1")) {
            holder.ivAgree.setVisibility(View.VISIBLE);
            holder.ivDisagree.setVisibility(View.GONE);

            holder.ivAgree.setImageResource(R.drawable.iv_agreed);
        } else if (applyState.equals("2")) {
            holder.ivAgree.setVisibility(View.VISIBLE);
            holder.ivDisagree.setVisibility(View.GONE);

            holder.ivAgree.setImageResource(R.drawable.iv_disagreed);
        }


        final ViewHolder finalHolder = holder;
        // Tagging the icon with this model lets the asynchronous reply below check whether the row
        // still shows the same application before it touches the views.
        holder.ivAgree.setTag(model);
        holder.ivAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a pending application sends a request. Once the model becomes "1" or "2",
                // further taps do nothing.
                if (model.getApplyState().equals("0")) {
                    WebServiceApi.handApply(new ResponseListener<HandApplyRes>() {
                        @Override
                        public void onSuccess(HandApplyRes res) {
                            if (res != null) {
                                if (res.getCode().equals("1")) {
                                    // If the row view was recycled for another item in the
                                    // meantime, its tag points elsewhere and the views are left
                                    // alone. The model is still updated, so the next getView for
                                    // it draws the agreed icon.
                                    if (finalHolder.ivAgree.getTag() == model) {
                                        finalHolder.ivAgree.setVisibility(View.VISIBLE);
                                        finalHolder.ivDisagree.setVisibility(View.GONE);

                                        finalHolder.ivAgree.setImageResource(R.drawable.iv_agreed);
                                    }
                                    model.setApplyState("1");

                                } else {
                                    ToastUtil.showToast(res.getMessage());
                                }
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(message);
                        }
                    }, model.getApplyId(), "1");
                }

            }
        });

        // Refusing mirrors agreeing but sends "2". On success the refuse icon is hidden and the
        // agree icon shows the disagreed image, which matches the state-"2" branch above.
        holder.ivDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getApplyState().equals("0")) {
                    WebServiceApi.handApply(new ResponseListener<HandApplyRes>() {
                        @Override
                        public void onSuccess(HandApplyRes res) {
                            if (res != null) {
                                if (res.getCode().equals("1")) {
                                    // ivDisagree has no tag of its own, so this check reads
                                    // ivAgree's tag, which getView set to the same model.
                                    if (finalHolder.ivAgree.getTag() == model) {
                                        finalHolder.ivAgree.setVisibility(View.VISIBLE);
                                        finalHolder.ivDisagree.setVisibility(View.GONE);

                                        finalHolder.ivAgree.setImageResource(R.drawable.iv_disagreed);
                                    }
                                    model.setApplyState("2");

                                } else {
                                    ToastUtil.showToast(res.getMessage());
                                }
                            } else {
                                ToastUtil.showToast("程序开一个小差～!");
                            }
                        }

                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(message);
                        }
                    }, model.getApplyId(), "2");
                }

            }
        });


        return convertView;
    }


    class ViewHolder {

        @BindView(R.id.userIcon)
        CircleImageView userIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvGroupName)
        TextView tvGroupName;
        @BindView(R.id.tvApplyContent)
        TextView tvApplyContent;
        @BindView(R.id.tvApplyDate)
        TextView tvApplyDate;
        @BindView(R.id.ivAgree)
        ImageView ivAgree;
        @BindView(R.id.ivDisagree)
        ImageView ivDisagree;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
