/*
 * Pager adapter that serves a fixed, ordered list of fragments by position; a null list reports
 * zero pages.
 */
package com.jalrodex.yunkuaichong_jh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：按顺序显示给定的 Fragment 列表。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// Position comes from the pager within 0..getCount()-1, so it maps straight onto the list
		// index.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
