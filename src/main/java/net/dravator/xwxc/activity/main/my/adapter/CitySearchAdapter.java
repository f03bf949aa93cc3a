/*
 * ListView adapter that shows one city name per row from a list the caller supplies through
 * setCities; rows are recycled, with the row's TextView cached in the view tag.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.CityModel;

/**
 * 城市搜索结果列表，每行显示城市名称（与城市列表的普通行同一布局）。
 */
public class CitySearchAdapter extends BaseAdapter {

    private List<CityModel> cities = new ArrayList<>();

    public CitySearchAdapter() {
    }

    /**
     * The list is kept by reference, so the caller's later changes show after the next
     * notifyDataSetChanged.
     */
    public void setCities(List<CityModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list set through setCities counts as empty, so the list shows no rows instead of
        // failing.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvCityName;
        if (convertView == null) {
            // Inflating with a null parent drops the row root's XML layout params, so the ListView
            // supplies default ones.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_city, null);
            tvCityName = (TextView) convertView.findViewById(R.id.tvCityName);
            // The tag holds the TextView itself, which is what the recycled branch casts it back
            // to.
            convertView.setTag(tvCityName);
        } else {
            tvCityName = (TextView) convertView.getTag();
        }
        tvCityName.setText(cities.get(position).getPcName());
        return convertView;
    }
}
