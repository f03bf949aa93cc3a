/*
 * Shows one row per SceneSearchModel, with its title and release date. setScenes replaces the list
 * and redraws the view. getView takes a recycled row's ViewHolder from its tag, and only inflates
 * and binds a new row when nothing is recycled.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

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
import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;

public class FollowOrCreateSceneActivityAdapter extends BaseAdapter {

    private List<SceneSearchModel> scenes = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getScene(position);
    }

    public void setScenes(List<SceneSearchModel> scenes) {
        this.scenes = scenes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row in that case.
        return scenes == null ? 0 : scenes.size();
    }

    public SceneSearchModel getScene(int position) {
        // Returns null for a null list; otherwise the position must be in range or get throws.
        return scenes == null ? null : scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent drops the layout_* attributes on the row layout's root
            // view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_follow_or_create_scene, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // scenes is non-null here, because a null list makes getCount 0 and no row is requested.
        SceneSearchModel scene = scenes.get(position);
        viewHolder.tvSceneTitle.setText(scene.getNsTitle());
        viewHolder.tvReportTime.setText(scene.getReleaseDate());
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tvSceneTitle)
        TextView tvSceneTitle;
        @BindView(R.id.tvReportTime)
        TextView tvReportTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
