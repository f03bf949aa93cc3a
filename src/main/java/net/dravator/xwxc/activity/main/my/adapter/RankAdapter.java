/*
 * Turns a list of UserRankModel entries into ranking rows and makes each avatar open a profile
 * screen. getView numbers rows from their position, highlights the top three, loads the avatar
 * with Glide, derives a level from the total score and shows the score. The avatar click compares
 * the row's user id with the logged-in user's id from AppPrefs to choose between the own-profile
 * and other-profile screens. The list's context must be a BaseActivity, since the click handler
 * casts it to one after starting either screen.
 */
package net.dravator.xwxc.activity.main.my.adapter;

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
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.model.UserRankModel;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;

public class RankAdapter extends BaseAdapter {
    private List<UserRankModel> items = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getRankItem(position);
    }

    /**
     * Replaces the list by reference and redraws; null counts as empty.
     */
    public void setItems(List<UserRankModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public UserRankModel getRankItem(int position) {
        return items == null ? null : items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_rank_listview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserRankModel item = items.get(position);
        // The shown rank is the row position plus one, so the order of the list given to setItems
        // decides the ranks.
        viewHolder.tvRankNum.setText("" + (position + 1));
        // Positions 0 to 2 get the highlight color; every other row sets the normal color
        // explicitly so a recycled row does not keep the highlight.
        if(position < 3){
            viewHolder.tvRankNum.setTextColor(parent.getResources().getColor(R.color.color_c20000));
        }else{
            viewHolder.tvRankNum.setTextColor(parent.getResources().getColor(R.color.color_535353));
        }
        String userIcon = item.getUserHeadImage();
        if(!TextUtils.isEmpty(userIcon)){
            // Glide is only started on the main thread; otherwise the avatar view keeps whatever
            // image it had, which on a recycled row can be another user's.
            if (Util.isOnMainThread()){
                Glide.with(parent.getContext())
                        .load(userIcon)
                        .placeholder(R.drawable.icon_head)
                        .into(viewHolder.circleImageViewUserIcon);
            }
        }else{
            // With no avatar URL the default head drawable is loaded through Glide as well, which
            // also replaces a recycled row's previous image.
            if (Util.isOnMainThread()){
                Glide.with(parent.getContext())
                        .load(R.drawable.icon_head)
                        .into(viewHolder.circleImageViewUserIcon);
            }
        }
        viewHolder.tvNickName.setText(item.getUserName());
        // For positive scores the level is the score divided by 400, rounded up: 400 gives zheng 1
        // and mo 0 so LV.1, 401 gives LV.2, 1200 gives LV.3; a score of 0 is shown as LV.1 too.
        if(item.getTotalScore() == 0){
            viewHolder.tvRankGrade.setText("LV." + 1);
        }else{
            int mo = item.getTotalScore() % 400;
            int zheng = item.getTotalScore() / 400;
            if(mo == 0){
                viewHolder.tvRankGrade.setText("LV." + zheng);
            }else{
                viewHolder.tvRankGrade.setText("LV." + (zheng + 1));
            }
        }
        viewHolder.tvRankScore.setText(item.getTotalScore() + " 积分");
        // The status view is hidden on every row.
        viewHolder.tvRankIsIn.setVisibility(View.GONE);
        viewHolder.circleImageViewUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login is read at click time, so a login or logout after the row was drawn is
                // taken into account.
                LoginModel lm = AppPrefs.getLoginModel(WZXCApplication.instance);
                String rankUserId = String.valueOf(item.getUserId());
                if (lm != null) {
                    String loginUserId = String.valueOf(lm.getId());
                    // Only the logged-in user's own row opens Personal2Activity, passing their id.
                    if (rankUserId.equals(loginUserId)) {
                        Intent intent = new Intent(parent.getContext(), Personal2Activity.class);
                        intent.putExtra("userId", loginUserId);
                        parent.getContext()
                                .startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    } else {
                        // An empty id or "0" opens nothing; any other id opens
                        // OtherPersonalActivity.
                        if (TextUtils.isEmpty(rankUserId) || rankUserId.equals("0")) {

                        } else {
                            Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                            intent.putExtra("userId", rankUserId);
                            parent.getContext()
                                    .startActivity(intent);
                            ((BaseActivity) parent.getContext()).transitionForward();
                        }
                    }
                } else {
                    // Without a stored login no row counts as the user's own, so the same
                    // empty-or-zero check decides whether OtherPersonalActivity opens.
                    if (TextUtils.isEmpty(rankUserId) || rankUserId.equals("0")) {

                    } else {
                        Intent intent = new Intent(parent.getContext(), OtherPersonalActivity.class);
                        intent.putExtra("userId", rankUserId);
                        parent.getContext()
                                .startActivity(intent);
                        ((BaseActivity) parent.getContext()).transitionForward();
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder{

        @BindView(R.id.tvRankNum)
        TextView tvRankNum;

        @BindView(R.id.circleImageViewUserIcon)
        CircleImageView circleImageViewUserIcon;

        @BindView(R.id.tvNickName)
        TextView tvNickName;

        @BindView(R.id.tvRankGrade)
        TextView tvRankGrade;

        @BindView(R.id.tvRankScore)
        TextView tvRankScore;

        @BindView(R.id.tvRankIsIn)
        TextView tvRankIsIn;

        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
