/*
 * Feeds an AdapterView with member avatars followed by one trailing "more" cell that opens
 * GroupMemberActivity with isEqual set to false. setData stores the list and the group, scene and
 * ground identifiers before notifying observers. getCount adds the extra cell, and getView treats
 * the last position as that cell and every earlier position as a member. Recycled views carry
 * their ViewHold in the tag, so the member branch undoes the border, listener and clickability
 * that the "more" branch sets.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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

public class GroupDetailActivityAdapter2 extends BaseAdapter {

    /**
     * May be set to null through setData, which makes getCount return 0.
     */
    public List<GroupMemberModel> members = new ArrayList<>();
    private String groupId = "0";
    private String sceneId = "0";
    private String groundName = "";


    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public void setData(List<GroupMemberModel> members, String groupId,
                        String sceneId, String groundName) {
        // Keeps the caller's list reference rather than a copy.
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
        // With exactly 10 members the count stays 10, so position 9 becomes the "more" cell and
        // only members 0–8 show. Any other size n gives n+1 cells; for example, 4 members fill
        // positions 0–3 and "more" sits at 4.
        int count = members.size();

        // the last item opens the full member list
        return count == 10 ? count : (count) + 1;


    }

    /**
     * Returns null only for a null list; List.get throws for positions past the end.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_activity_group_detail, null);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // The last cell is always the "more" action, whatever the list size.
        if (position == getCount() - 1) {
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext())
                        .load(R.drawable.iv_group_member_more)
                        .into(hold.circleImageViewUserIcon);

            }
            hold.circleImageViewUserIcon.setBorderColor(parent.getContext()
                    .getResources().getColor(R.color.color_c20000));
            // The border marks the action cell; the member branch sets the width back to 0.
            hold.circleImageViewUserIcon.setBorderWidth(1);
            hold.circleImageViewUserIcon
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // On click the icon switches to its selected image, and then the
                            // member screen opens.
                            if (Util.isOnMainThread()) {
                                Glide.with(parent.getContext())
                                        .load(R.drawable.iv_group_member_more_select)
                                        .into(hold.circleImageViewUserIcon);
                            }
                            Intent intent = new Intent(parent.getContext(), GroupMemberActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("sceneId", sceneId);
                            intent.putExtra("groundName", groundName);
                            // isEqual false separates this entry from the delete cell in
                            // GroupDetailActivityAdapter, which sends true.
                            intent.putExtra("isEqual", false);
                            // The context is cast to BaseActivity next, so the adapter must live
                            // inside one.
                            parent.getContext().startActivity(intent);
                            ((BaseActivity) parent.getContext()).transitionForward();
                        }
                    });

        } else {

            // Logs each member position at info level under the tag "position".
            Log.i("position", position + "");

            hold.circleImageViewUserIcon.setBorderWidth(0);
            // setOnClickListener marks a view clickable even when the listener is null, so
            // clickability is switched off afterwards; the order of these two calls matters.
            hold.circleImageViewUserIcon.setOnClickListener(null);
            hold.circleImageViewUserIcon.setClickable(false);

            // In both count cases every position before the last is below members.size(), so this
            // get stays in range.
            String userAvatar = members.get(position).getUserAvatar();

            // A non-empty URL loads with the icon_head placeholder; a null or empty one shows
            // icon_head directly, and only on the main thread.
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
     * Holds the one avatar view, which ButterKnife.bind fills.
     */
    class ViewHold {

        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
