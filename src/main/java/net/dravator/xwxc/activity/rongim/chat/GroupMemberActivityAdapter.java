/*
 * Supplies rows for both member lists from a list of GroupMemberModel. setItems stores the given
 * list by reference and refreshes. A caller that later changes that list, as the activity does
 * when it removes a member, only needs to call notifyDataSetChanged. getView reuses row views
 * through a ViewHolder kept in the view's tag. It fills each row with the avatar through Glide,
 * the badge for userType "1", the verification icon for userStatu "0", and checkbox visibility
 * from isHideCheck.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;

public class GroupMemberActivityAdapter extends BaseAdapter {

    private List<GroupMemberModel> items = new ArrayList<>();

    /**
     * No copy is made, and a null list is accepted and treated as empty by getCount and getMember.
     */
    public void setItems(List<GroupMemberModel> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getMember(i);
    }

    public GroupMemberModel getMember(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when a row is removed and do not identify a
        // member.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_group_member, null);
            holder = new ViewHolder(convertView);
            // The holder rides in the tag so recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GroupMemberModel model = items.get(position);
        String userAvatar = model.getUserAvatar();
        String userType = model.getUserType();
        String userStatu = model.getUserStatu();
        if (!TextUtils.isEmpty(userAvatar)) { // 用户头像
            // Glide is called only on the main thread; otherwise the image view keeps whatever
            // avatar the recycled row last showed.
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(userAvatar).placeholder(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
            }
        }

        // Each attribute sets visibility in both branches because a recycled row keeps the state
        // of the member it showed before.
        if(userType.equals("1")){  //1 群主
            holder.tvGroupHolder.setVisibility(View.VISIBLE);
        }else{
            holder.tvGroupHolder.setVisibility(View.GONE);
        }

        holder.tvUserName.setText(model.getUserName());

        if(userStatu.equals("0")){   //实名认证   0通过
            holder.ivIdentifyReport.setVisibility(View.VISIBLE);
            holder.ivIdentifyReport.setImageResource(R.drawable.iv_identify_report);
        }else{
            holder.ivIdentifyReport.setVisibility(View.GONE);

        }

        if(model.isHideCheck()){
            holder.checkbox.setVisibility(View.GONE);
        }else{
            holder.checkbox.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Created once per inflated row, with its fields bound from that row view.
     */
    class ViewHolder {

        @BindView(R.id.rlCheckLayout)
        RelativeLayout rlCheckLayout;

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;

        @BindView(R.id.tvGroupHolder)
        TextView tvGroupHolder;

        @BindView(R.id.tvUserName)
        TextView tvUserName;

        @BindView(R.id.ivIdentifyReport)
        ImageView ivIdentifyReport;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
