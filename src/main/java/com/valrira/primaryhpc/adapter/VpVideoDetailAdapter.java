/*
 * Pages a fixed list of prebuilt views in a ViewPager. A view is added to the container when its
 * page is created and removed when the page is destroyed, and titles come from an array that
 * setPageTitle can change.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.primaryhpc.view.TabLayout.TabLayout;

import java.util.List;

public class VpVideoDetailAdapter extends PagerAdapter {
    private List<View> views;
    private String[] tabTitles;

    public VpVideoDetailAdapter(List<View> lvs, String[] titles) {
        views = lvs;
        tabTitles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return views.get(position);
    }

    /**
     * 设置tablayout title
     */
    public void setPageTitle(Context mContext, TabLayout tlTab, int position, String title) {
        // An out-of-range position or a null title is ignored. A valid one overwrites the shared
        // title array and notifies the pager's observers.
        if (position >= 0 && position < tabTitles.length && title != null) {
            tabTitles[position] = title;
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
