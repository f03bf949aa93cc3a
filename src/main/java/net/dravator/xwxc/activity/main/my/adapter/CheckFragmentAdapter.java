/*
 * Shows review messages in a list. setMessages swaps in the data and refreshes, and getView reuses
 * rows through ViewHolder, choosing the result text from each message's type code. Content and
 * creation date are shown as stored.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.MessageModel;

/**
 * 消息中心Adapter，审核消息列表
 */
public class CheckFragmentAdapter extends BaseAdapter {

    /**
     * setMessages can set this to null, and getCount then reports zero rows.
     */
    private List<MessageModel> messages = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes to it appear on the next
     * refresh.
     */
    public void setMessages(List<MessageModel> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public MessageModel getMessage(int i) {
        return messages == null ? null : messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row keeps its holder as the tag, so recycled rows skip the view lookups.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_check, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MessageModel model = messages.get(i);
        // Only type "600001" shows the approval text; every other type, including unknown ones,
        // shows the failure text.
        if(model.getSmType().equals("600001")){
            holder.tvCheckResult.setText("您的报道通过审核了，并获得5个积分，感谢您的参与");
        }else {
            holder.tvCheckResult.setText("审核未成功");
        }
        holder.tvCheckContent.setText(model.getSmContent());
        holder.tvCheckTime.setText(model.getCreateDate());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tvCheckTip)
        TextView tvCheckTip;
        @BindView(R.id.tvCheckResult)
        TextView tvCheckResult;
        @BindView(R.id.tvCheckContent)
        TextView tvCheckContent;
        @BindView(R.id.tvCheckTime)
        TextView tvCheckTime;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
