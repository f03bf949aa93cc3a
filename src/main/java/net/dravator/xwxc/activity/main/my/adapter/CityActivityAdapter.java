/*
 * Feeds an alphabetical, sectioned city list to a pinned-section ListView. setCities maps each
 * city name to an uppercase initial from its pinyin, sorts by that initial, and inserts a header
 * row (type 1) before each new initial, recording the initials in sectionLetters. getView inflates
 * one of two layouts by row type and reuses convert views through holder tags. The SectionIndexer
 * methods translate between positions in the flattened list and indexes into sectionLetters.
 */
package net.dravator.xwxc.activity.main.my.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.widget.PinnedSectionListView;
import net.dravator.xwxc.activity.widget.PinyinUtils;
import net.dravator.xwxc.activity.widget.StringMatcher;

public class CityActivityAdapter extends BaseAdapter implements
        SectionIndexer,
        PinnedSectionListView.PinnedSectionCallbacks {

    /**
     * Flattened display rows, headers and cities mixed in order; getCount, getItem and the
     * view-type methods all index into this list.
     */
    private List<CityModel> cities = new ArrayList<>();
    /**
     * Maps a city name to its uppercase initial. It is built only on the first setCities call and
     * read by getCityLetter, the comparator and the section lookups.
     */
    private Map<String, Character> cityLetters;
    /**
     * Holds one letter per header row, in the same order as the headers in cities.
     */
    private List<String> sectionLetters = new ArrayList<>();

    @Override
    public Object getItem(int i) {
        return getCity(i);
    }

    /**
     * Sorts the caller's list in place and appends rows to the existing ones. Example: cities with
     * initials B, A, B sort to A, B, B and add rows [A header, A city, B header, B city, B city],
     * with sectionLetters [A, B].
     */
    public void setCities(List<CityModel> cities, String currentCity) {
        if (this.cityLetters == null) {
            this.cityLetters = buildLetterMap(cities);
        }

        Collections.sort(cities, new CityModelComparator());
        // An unmapped name also yields '.', so a leading city without a mapping gets no header
        // row.
        char lastFirstChar = '.';
        for (CityModel city : cities) {
            char nowFirstChar = getCityLetter(city.getPcName());
            if (nowFirstChar != lastFirstChar) {
                sectionLetters.add(String.valueOf(nowFirstChar));
                // section header entry (type 1)
                CityModel cityFlag = new CityModel();
                cityFlag.setType(1);
                cityFlag.setText(String.valueOf(nowFirstChar));
                this.cities.add(cityFlag);
                lastFirstChar = nowFirstChar;
            }
            // normal city entry (type 0)
            city.setType(0);
            city.setText(city.getPcName());
            this.cities.add(city);
        }
        // Makes the ListView re-query the count and rows after the append.
        this.notifyDataSetChanged();
    }

    public List<CityModel> getCities() {
        return cities;
    }

    private Map<String, Character> buildLetterMap(List<CityModel> cities) {
        Map<String, Character> map = new HashMap<>();
        for (CityModel city : cities) {
            String cityName = city.getPcName();
            if (cityName.contains("重庆")) {
                map.put(cityName, Character.toUpperCase(getFirstLetter(city.getPinyin())));
            } else {
                map.put(cityName, Character.toUpperCase(getFirstLetter(city.getPinyin())));
            }

        }
        return map;
    }

    /**
     * ASCII first characters are returned unchanged. Anything above 128 is replaced by
     * PinyinUtils.getInitial of the whole string. An empty string throws from charAt.
     */
    private char getFirstLetter(String str) {
        char c = str.charAt(0);
        if (c > 128 || c < 0) {
            c = PinyinUtils.getInitial(str);
            return c;
        } else {
            return c;
        }
    }

    private char getCityLetter(String cityName) {
        char letter = '.';
        if (cityLetters != null) {
            Character ch = cityLetters.get(cityName);
            letter = ch == null ? '.' : ch.charValue();
        }
        return letter;
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    public CityModel getCity(int i) {
        return cities != null ? cities.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The stored type is used directly as the view type, so it must be 0 or 1 to fit
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int i) {
        return cities.get(i).getType();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // Receives the row's view type here, not a position.
        if (isSection(type)) {
            ViewHolderIndex holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_city_selection, null);
                holder = new ViewHolderIndex(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolderIndex) view.getTag();
            }
            CityModel city = cities.get(i);
            if (city != null) {
                String title = city.getText();
                if (!TextUtils.isEmpty(title)) {
                    holder.tvIndex.setText(title);
                }
            }
        } else {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_city, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CityModel city = cities.get(i);
            holder.tvCityName.setText(city.getPcName());
        }
        return view;
    }

    @Override
    public boolean isSection(int position) {
        return position == 1;
    }

    @Override
    public Object[] getSections() {
        String[] str = new String[sectionLetters.size()];
        for (int i = 0; i < sectionLetters.size(); i++) {
            str[i] = sectionLetters.get(i);
        }
        return str;
    }

    /**
     * Tries sections from sectionIndex down to 1. Header text is unmapped and yields '.', so only
     * city rows match; j - 1 is the header just above the section's first city. Example: rows [A
     * header, A city, B header, B city], section 1: row 3 matches, returns 2. Section 0 skips the
     * loop and returns 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = sectionIndex; i >= 1; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.matches(cities.get(j).getText(), String.valueOf(k)))
                            return j - 1;
                    }
                } else {
                    if (StringMatcher.matches(String.valueOf(getCityLetter(getCity(j).getText())), sectionLetters.get(i))) {
                        return j - 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Header rows use their own text and city rows their mapped initial. The result is that
     * letter's index in sectionLetters, or 0 for a negative position or no match. Example: row 3
     * above gives "B", then 1.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0) {
            for (int i = 0; i < sectionLetters.size(); i++) {
                CityModel row = cities.get(position);
                String first = row.getType() == 1 ? row.getText() : String.valueOf(getCityLetter(row.getText()));
                if (sectionLetters.get(i).equals(first)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Holds the name view for city rows (type 0); ButterKnife.bind fills it through the generated
     * binder.
     */
    class ViewHolder {

        @BindView(R.id.tvCityName)
        TextView tvCityName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the letter view for header rows (type 1).
     */
    class ViewHolderIndex {
        @BindView(R.id.tvIndex)
        TextView tvIndex;

        public ViewHolderIndex(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //用CityModelComparator为cities排序
    public class CityModelComparator<T> implements Comparator<T> {
        /**
         * Compares mapped initials as char codes. Example: 'A' (65) minus 'C' (67) is -2, so A
         * sorts first. Unmapped names get '.' (46) and sort before letters, and Collections.sort
         * keeps equal initials in their input order.
         */
        @Override
        public int compare(T lhs, T rhs) {
            CityModel lhsCity = (CityModel) lhs;
            CityModel rhsCity = (CityModel) rhs;

            int lhsFirstLetter = getCityLetter(lhsCity.getPcName());
            int rhsFirstLetter = getCityLetter(rhsCity.getPcName());
            return lhsFirstLetter - rhsFirstLetter;
        }

        @Override
        public boolean equals(Object o) {
            return true;
        }
    }

}
