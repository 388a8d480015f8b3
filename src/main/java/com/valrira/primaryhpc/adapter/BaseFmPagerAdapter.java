/*
 * Serves a fixed list of fragments to a pager, page n showing fragments.get(n) titled titles[n].
 * The caller's list and array are held directly, and titles needs at least as many entries as
 * fragments or getPageTitle throws for the later pages.
 */
package com.valrira.primaryhpc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFmPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments=null;
	private String[] titles=null;
	public BaseFmPagerAdapter(FragmentManager fm,List<Fragment> frgs,String[] tabTitles) {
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
		return titles[pos];
	}


}
