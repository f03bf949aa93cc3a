/*
 * Supplies a pager with fragments from the list given at construction, where position n returns
 * the n-th element of that list.
 */
package net.dravator.xwxc.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty and gives zero pages; the list is held by reference, not
        // copied.
        return fragments == null ? 0 : fragments.size();
    }
}
