/*
 * Feeds an AdapterView with one avatar cell per group member and nothing else. setData swaps in
 * the list and notifies observers, getCount returns its size, and getView recycles a ViewHold
 * through the view tag and loads each member's avatar. These cells have no click actions and no
 * borders.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

public class GroupDetailActivityAdapter3 extends BaseAdapter {

    public List<GroupMemberModel> members = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * Stores the caller's list itself and triggers a redraw; a null list gives an empty adapter.
     */
    public void setData(List<GroupMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null counts as empty, so getView is never asked for a member of a null list.
        int count = members == null ? 0 : members.size();

        return count;
    }

    public GroupMemberModel getMember(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_activity_group_detail, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

            // position is below getCount, so it always indexes an existing member.
            String userAvatar = members.get(position).getUserAvatar();

            // Empty or null URLs fall back to icon_head. Glide runs only on the main thread; on
            // other threads a recycled cell keeps its previous avatar.
            if (!TextUtils.isEmpty(userAvatar)) {
                if (Util.isOnMainThread()) {
                    Glide.with(parent.getContext()).load(userAvatar)
                            .placeholder(R.drawable.icon_head)
                            .into(hold.circleImageViewUserIcon);

                }

            } else {
                if (Util.isOnMainThread()) {
                    Glide.with(parent.getContext())
                            .load(R.drawable.icon_head)
                            .into(hold.circleImageViewUserIcon);

                }
            }

        return convertView;
    }

    class ViewHold {

        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
