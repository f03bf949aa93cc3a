/*
 * Feeds an AdapterView with up to eight group member avatars, then two action cells: one opens
 * GroupAddMemberActivity and the other opens GroupMemberActivity. setData stores the member list
 * and the group, scene and ground identifiers, then notifies observers. getCount derives the cell
 * count from the list size, and getView compares each position with that count to choose between a
 * member cell and one of the two trailing actions. Views are recycled through a ViewHold kept in
 * the view's tag, so each branch resets what the other branches set.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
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
import net.dravator.xwxc.activity.base.BaseActivity;

public class GroupDetailActivityAdapter extends BaseAdapter {

    /**
     * Public and replaceable through setData; when it is null, getCount reports no cells.
     */
    public List<GroupMemberModel> members = new ArrayList<>();
    /**
     * These defaults go into the action Intents until setData supplies real values.
     */
    private String groupId = "0";
    private String sceneId = "0";
    private String groundName = "";

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public void setData(List<GroupMemberModel> members, String groupId,
                        String sceneId, String groundName) {
        // Stores the caller's list reference, so later changes to that list appear on the next
        // redraw.
        this.members = members;
        this.groupId = groupId;
        this.sceneId = sceneId;
        this.groundName = groundName;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (members == null) {
            return 0;
        }
        // For 3 members this gives 5 cells: positions 0–2 are members, 3 is add and 4 is delete.
        // For 12 members it gives 10 cells: 0–7 are members, 8 is add and 9 is delete.
        int count = members.size();

        // at most 8 members, followed by the "add" and "delete" items
        return count <= 8 ? count + 2 : 10;
    }

    /**
     * Returns null only when the list is null; otherwise List.get throws for any position outside
     * the list, and that includes the two action cells.
     */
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
        // The holder is cached in the tag, so recycled views skip the id lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_activity_group_detail, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        // The second-to-last cell is the add action. Comparing against getCount keeps this correct
        // whether or not the list was capped at eight.
        if (position == getCount() - 2) {
            // Glide is called only on the main thread; on any other thread the icon keeps the
            // image the recycled view last showed.
            if (Util.isOnMainThread()) {

                Glide.with(parent.getContext())
                        .load(R.drawable.iv_add_member)
                        .into(hold.circleImageViewUserIcon);
            }
            // Action cells get a border in color_c20000 with width 1; the member branch sets the
            // width back to 0.
            hold.circleImageViewUserIcon.setBorderColor(parent.getContext()
                    .getResources().getColor(R.color.color_c20000));
            hold.circleImageViewUserIcon.setBorderWidth(1);
            hold.circleImageViewUserIcon
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A click swaps in the selected icon before the new screen opens.
                            if (Util.isOnMainThread()) {

                                Glide.with(parent.getContext())
                                        .load(R.drawable.iv_add_member_select)
                                        .into(hold.circleImageViewUserIcon);
                            }

                            Intent intent = new Intent(parent.getContext(), GroupAddMemberActivity.class);
                            // The three identifiers travel as String extras under these keys.
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("sceneId", sceneId);
                            intent.putExtra("groundName", groundName);
                            // The parent's context must be a BaseActivity, because it is cast to
                            // one right after this call to run its forward transition.
                            parent.getContext().startActivity(intent);
                            ((BaseActivity) parent.getContext()).transitionForward();

                        }
                    });

        } else if (position == getCount() - 1) {
            if (Util.isOnMainThread()) {

                Glide.with(parent.getContext())
                        .load(R.drawable.iv_delete_member)
                        .into(hold.circleImageViewUserIcon);
            }
            hold.circleImageViewUserIcon.setBorderColor(parent.getContext()
                    .getResources().getColor(R.color.color_c20000));
            hold.circleImageViewUserIcon.setBorderWidth(1);
            hold.circleImageViewUserIcon
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (Util.isOnMainThread()) {
                                Glide.with(parent.getContext())
                                        .load(R.drawable.iv_delete_member_select)
                                        .into(hold.circleImageViewUserIcon);

                            }
                            Intent intent = new Intent(parent.getContext(), GroupMemberActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("sceneId", sceneId);
                            intent.putExtra("groundName", groundName);
                            // GroupDetailActivityAdapter2 opens the same screen with isEqual set
                            // to false.
                            intent.putExtra("isEqual", true);
                            parent.getContext().startActivity(intent);
                            ((BaseActivity) parent.getContext()).transitionForward();
                        }
                    });
        } else {
            // Positions that reach this branch are below getCount()-2, so they are at most 7 and
            // always index a real member.
            String userAvatar = members.get(position).getUserAvatar();
            // A recycled view may have been an action cell, so its click listener and border are
            // cleared here.
            hold.circleImageViewUserIcon.setOnClickListener(null);
            hold.circleImageViewUserIcon.setBorderWidth(0);

            // A non-empty avatar URL loads with icon_head shown while it loads; a null or empty
            // one shows icon_head directly.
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
        }
        return convertView;
    }

    /**
     * Holds the single avatar view, which ButterKnife.bind fills through the matching view binder.
     */
    class ViewHold {

        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
