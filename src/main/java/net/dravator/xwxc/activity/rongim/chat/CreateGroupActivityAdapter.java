/*
 * Serves scene members as checkable rows and records each row's tick in a map from position to
 * Boolean. The constructor sets every position to false. getView draws a row and installs a
 * checkbox listener that flips that position's entry. The activity then reads the map and calls
 * getUser to collect the ticked users.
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

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.model.SignUserModel;

public class CreateGroupActivityAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, so later changes the caller makes to that
     * list also change the rows.
     */
    private List<SignUserModel> users = new ArrayList<>();
    private HashMap<Integer, Boolean> checkedMap;

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public CreateGroupActivityAdapter(List<SignUserModel> users) {
        this.users = users;
        // Every position gets a false entry here, which getView and the activity rely on when they
        // unbox the map's values.
        checkedMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < users.size(); ++i) {
            getCheckedMap().put(i, false);
        }
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    public void setCheckedMap(HashMap<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    public SignUserModel getUser(int position) {
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated rows are tagged with their holder, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_create_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SignUserModel user = users.get(position);
        String userAvatar = user.getUserAvatar();
        String userType = user.getUserType();

        if (!TextUtils.isEmpty(userAvatar)) {
            // Images load only on the main thread; off it, the row keeps whatever image it showed
            // before.
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(userAvatar).placeholder(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.icon_head)).into(holder.circleImageViewUserIcon);
            }
        }

        holder.tvUserName.setText(user.getUserName());
        // Type "0" marks a reporter and shows the badge; other rows hide it, so a recycled row
        // drops an earlier badge.
        if (userType.equals("0")) {
            holder.ivIdentifyReport.setVisibility(View.VISIBLE);
            holder.ivIdentifyReport.setImageResource(R.drawable.iv_identify_report);
        } else {
            holder.ivIdentifyReport.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled checkbox flips the entry of the row
        // it now shows. For example, tapping row 2 twice sets entry 2 to true and then back to
        // false.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedMap.get(position)) {
                    checkedMap.put(position, false);
                    setCheckedMap(checkedMap);
                } else {
                    checkedMap.put(position, true);
                    setCheckedMap(checkedMap);
                }
            }
        });
        // setChecked does not trigger the click listener, and it restores the right tick when a
        // row is recycled.
        holder.checkbox.setChecked((checkedMap.get(position)));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.rlCheckLayout)
        RelativeLayout rlCheckLayout;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.ivIdentifyReport)
        ImageView ivIdentifyReport;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
