/*
 * A plain BaseAdapter for the tasks a user has created. It keeps the entities in its own list and
 * inflates user_create_list_item, reusing rows through a ViewHolder. Each row shows the filtered
 * title, with fixed fallback text when it is empty, the date part of the creation time, the
 * filtered intro, and a state label coloured by a numeric state code. setList appends and clear
 * empties; the head-click interface and listener class hold a user id to pass on.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.entity.SceneReposrtListEntity;

/**
 * @ClassName: UserCreateScenetAdapter
 * @Description: TODO(用户创建的任务列表适配器)
 */
public class UserCreateScenetAdapter extends BaseAdapter {
    /**
     * Items in display order; getAlObjects hands out this live list itself.
     */
    private List<Object> alObjects = new LinkedList<Object>();
    private LayoutInflater inflater;

    public List<Object> getAlObjects() {
        return alObjects;
    }

    public UserCreateScenetAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends and never replaces. With isShow false, the new rows appear only at the next notify.
     */
    public void setList(List<Object> alObjectss, boolean isShow) {
        alObjects.addAll(alObjectss);
        if (isShow) {
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        alObjects.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when there is no recycled view. The holder is stored as the view's tag, so
        // later reuses skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.user_create_list_item, null);
            viewHolder.tvNewsTitle = (TextView) convertView.findViewById(R.id.tvNewsTitle);
            viewHolder.tvScenceCreateTime = (TextView) convertView.findViewById(R.id.tvScenceCreateTime);
            viewHolder.tvcreateIntro = (TextView) convertView.findViewById(R.id.tvcreateIntro);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tvReprotState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SceneReposrtListEntity sceneReposrtListEntity = (SceneReposrtListEntity) alObjects.get(position);
        if (sceneReposrtListEntity != null) {
            String title = TextFilter.stringFilter(sceneReposrtListEntity.getNsTitle());
            if (TextUtils.isEmpty(title)) {
                title = "暂无标题";
            }
            viewHolder.tvNewsTitle.setText(title);
            String createDate = sceneReposrtListEntity.getCreateDate();
            // Keeps the text before the first space. A null date, or one with no space, is
            // shown as it is.
            if (createDate != null && createDate.indexOf(" ") >= 0) {
                createDate = createDate.substring(0, createDate.indexOf(" "));
            }
            viewHolder.tvScenceCreateTime.setText(createDate);
            viewHolder.tvcreateIntro.setText(TextFilter.stringFilter(sceneReposrtListEntity.getNsIntro()));
            // A null or empty state counts as 0. Text that is not an integer makes
            // Integer.parseInt throw NumberFormatException.
            String state = sceneReposrtListEntity.getStates();
            if (TextUtils.isEmpty(state)) {
                state = "0";
            }
            String applyState = sceneReposrtListEntity.getApplyStates();
            Integer stateTemp = Integer.parseInt(state);
            // For state "2", the label shows applyState in red. For "1", it is blanked and keeps
            // its old colour. A number outside 0 to 2 matches no case and leaves the recycled
            // label as it was.
            switch (stateTemp) {
                case 0://审核中
                    viewHolder.tvState.setText(applyState);
                    viewHolder.tvState.setTextColor(Color.parseColor("#2AA4EC"));
                    break;
                case 1://创建成功
                    viewHolder.tvState.setText("");
                    break;
                case 2://创建失败
                    viewHolder.tvState.setText(applyState);
                    viewHolder.tvState.setTextColor(Color.parseColor("#FD6162"));
                    break;
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvNewsTitle;
        TextView tvScenceCreateTime;
        TextView tvcreateIntro;
        TextView tvState;
    }

    /**
     * Read by UserClickListener when clicked, so it must be set before any click.
     */
    private IUserHeadClick userHeadClick;

    public void setUserHeadClick(IUserHeadClick userHeadClick) {
        this.userHeadClick = userHeadClick;
    }

    /**
     * Holds a user id at construction and passes it to the registered IUserHeadClick on each
     * click.
     */
    public class UserClickListener implements View.OnClickListener {
        String userId;

        UserClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            userHeadClick.click(userId);
        }
    }

    public interface IUserHeadClick {
        public void click(String userId);
    }

}
