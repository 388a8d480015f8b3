/*
 * Gives a ViewPager a fixed list of fragments, one page each, with each page's tab title taken
 * from the title at the same index.
 */
package com.valrira.primaryhpc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrira.primaryhpc.baseclass.BaseFragment;

import java.util.List;

public class VpMyOrderAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private String[] tabTitles;

    public VpMyOrderAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        tabTitles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title array needs at least as many entries as there are fragments. Otherwise later
        // pages throw ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

}
