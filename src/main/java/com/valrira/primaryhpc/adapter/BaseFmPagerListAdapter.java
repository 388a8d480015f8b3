/*
 * Pages through the caller's fragment list, with titles from a parallel list at the same index;
 * both lists are held as passed, not copied.
 */
package com.valrira.primaryhpc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFmPagerListAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments=null;
	private List<String> titles=null;
	public BaseFmPagerListAdapter(FragmentManager fm, List<Fragment> frgs, List<String> tabTitles) {
		super(fm);
		fragments=frgs;
		titles=tabTitles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public CharSequence getPageTitle(int pos){
		return titles.get(pos);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager treat every page as gone on
		// notifyDataSetChanged, so all pages are rebuilt from the current list instead of keeping
		// stale fragments.
		return POSITION_NONE;
	}
}
