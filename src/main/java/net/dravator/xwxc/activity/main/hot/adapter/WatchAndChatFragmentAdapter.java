/*
 * Shows a list of chat entries, each with the author's avatar, name, a time text and the message.
 * setItems replaces the list and refreshes; getView binds one entry through the ButterKnife
 * ViewHolder, loads the avatar with Glide on the main thread and sets a tap listener on it. The
 * tap reads the saved login from AppPrefs when it happens and opens Personal2Activity for the
 * user's own entries or OtherPersonalActivity for other authors.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import net.dravator.xwxc.activity.main.hot.model.WatchAndChatModel;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;

public class WatchAndChatFragmentAdapter extends BaseAdapter {
    /**
     * Package-private and starts empty; setItems may set it to null, which getCount and getModel
     * allow for.
     */
    List<WatchAndChatModel> items = new ArrayList<WatchAndChatModel>();

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public void setItems(List<WatchAndChatModel> items) {
        // Stores the caller's list without copying, then notifies so attached views rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public WatchAndChatModel getModel(int position) {
        // Throws for a position outside the list unless the list is null.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_watch_and_chat, null);
            // The ViewHolder binds through ButterKnife once per inflated row; recycled rows reuse
            // it from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WatchAndChatModel item = items.get(position);
        holder.tvUserName.setText(item.getNickName());
        // The time text is shown as the model gives it, with no formatting here.
        holder.tvTime.setText(item.getHowLong());
        holder.tvContent.setText(item.getScComment());
        String userAvatar = item.getUserAvatar();
        if (!TextUtils.isEmpty(userAvatar)) {
            // Glide runs only on the main thread; off it the avatar keeps its previous image.
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(userAvatar).placeholder(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
            }
        } else {
            if (Util.isOnMainThread()) {
                // Without a URL the default head drawable also goes through Glide, so it replaces
                // any earlier load into this recycled view.
                Glide.with(parent.getContext()).load(Integer.valueOf(R.drawable.icon_head)).into(holder.circleImageViewUserIcon);
            }
        }
        // A new listener per bind captures this row's item, so a recycled view opens the profile
        // for the entry it shows now.
        holder.circleImageViewUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is read at tap time through the application context, so a login change
                // after binding still counts.
                LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.appContext);
                if (loginModel != null) {
                    String myId = String.valueOf(loginModel.getId());
                    String userId = String.valueOf(item.getCreateUser());
                    // Ids compare as strings; example: login id 42 and author 42 give
                    // "42".equals("42") and open the user's own page.
                    if (userId.equals(myId)) {
                        Intent intent = new Intent(parent.getContext(), Personal2Activity.class);
                        intent.putExtra("userId", userId);
                        // The parent's context must be a BaseActivity, since the next step casts
                        // it for transitionForward; any other context throws ClassCastException
                        // after the activity has already been started.
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    } else if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", userId);
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                } else {
                    // Logged out, the tap opens OtherPersonalActivity for any author id that is
                    // not empty and not "0".
                    String userId = String.valueOf(item.getCreateUser());
                    if (!TextUtils.isEmpty(userId) && !userId.equals("0")) {
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", userId);
                        parent.getContext().startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
