/*
 * Supplies a FragmentPagerAdapter with fragments made by the caller and tab titles read at the
 * same index, so titles needs at least as many entries as fragments, whose list size sets the page
 * count.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * tab
 */
public class TabFragmentAdapter2 extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private int behavior = 1;


    private Context context;

    private String[] titles;

    public TabFragmentAdapter2(FragmentManager manager, Context context, int behavior, List<Fragment> fragments, String[] titles) {
        super(manager);
        this.context = context;
        this.behavior = behavior;
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {

        // Returns the caller's instance for that position; none is created here.
        return fragments.get(position);


    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
