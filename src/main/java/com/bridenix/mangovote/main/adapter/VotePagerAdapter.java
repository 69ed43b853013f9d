/*
 * Pager adapter over a fixed fragment list that also serves as the ViewPager's page-change
 * listener, forwarding each page selection to a PageSelectListener. setPageChangeListener must be
 * called for selections to be reported.
 */
package com.bridenix.mangovote.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bridenix.library.util.LogUtil;

import java.util.List;

public class VotePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Updated with the first visible page on each scroll callback.
     */
    private int scrollPosition;
    private List<Fragment> fragments;
    private PageSelectListener listener;

    public interface PageSelectListener {
        // 页面被选中
        void onPageSelected(int position);
    }

    public VotePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public void onPageSelected(int position) {
        // With no listener set, selections are neither forwarded nor logged.
        if (listener != null) {
            listener.onPageSelected(position);
          LogUtil.log("onPageSelected----",""+position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        scrollPosition = position;
    }

    /**
     * Empty, so the base class never detaches a page's fragment when it leaves the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public void setPageChangeListener(ViewPager viewPager, PageSelectListener listener) {
        this.listener = listener;
        viewPager.addOnPageChangeListener(this);
    }
}
