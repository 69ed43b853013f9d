/*
 * Pager adapter that serves pages straight from the fragment list given to its constructor; the
 * count is the list size and each position maps to the fragment at the same index.
 */
package com.bridenix.mangovote.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ZSLFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ZSLFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
