/*
 * Backs the group list in JoinGroupChatActivity. The activity passes each fetched list to
 * setGroups(), which redraws the ListView, and reads a tapped row back through getItem().
 * getView() reuses rows through the ViewHolder stored in each view's tag. It fills in a fixed icon
 * plus the group's name, intro and creation date.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

public class JoinGroupChatActivityAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount() is 0 before the first setGroups(). setGroups() stores the
     * caller's list itself, so the activity's groupList and this field refer to the same object.
     */
    private List<GroupModel> groups = new ArrayList<>();

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.ivGroupIcon)
        ImageView ivGroupIcon;
        @BindView(R.id.tvGroupName)
        TextView tvGroupName;
        @BindView(R.id.tvGroupIntro)
        TextView tvGroupIntro;
        @BindView(R.id.tvGroupTime)
        TextView tvGroupTime;
    }

    @Override
    public Object getItem(int i) {
        return getGroup(i);
    }

    public void setGroups(List<GroupModel> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView requests no positions from getView,
        // which indexes groups without a null check.
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null only when groups is null; an index outside 0..size-1 still throws from
     * List.get.
     */
    public GroupModel getGroup(int i) {
        if (groups != null) {
            return groups.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it and attach a holder with setTag.
        // Otherwise the holder from an earlier inflate is read back, so every row view must have
        // come through this branch first.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_activity_join_group_chat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupModel info = groups.get(i);
        //群聊图标
        holder.ivGroupIcon.setImageResource(R.drawable.iv_group_chat_icon);
        //群聊名称
        holder.tvGroupName.setText(info.getGroupName());
        //群聊简介
        holder.tvGroupIntro.setText(info.getGroupInstro());
        holder.tvGroupTime.setText(info.getCreateDate());

        return convertView;
    }
}
