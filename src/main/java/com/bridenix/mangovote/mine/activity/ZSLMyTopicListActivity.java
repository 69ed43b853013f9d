/*
 * Shows a three-tab screen where each tab is a MyTopicFragment in a ViewPager; the pages differ
 * only by their "type" argument of 0, 1 or 2. selectedIndex is state shared by every path: tab
 * clicks and pager swipes both set it. selectTab then recolors the tab labels and underlines,
 * rewrites the current fragment's arguments and moves the pager to that page. initViews builds the
 * pager, and initListeners sends the tab clicks to onViewClick.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.main.adapter.VotePagerAdapter;
import com.bridenix.mangovote.mine.fragment.MyTopicFragment;

import java.util.ArrayList;

/**
 * ====================================================
 * 榜单列表
 * ====================================================
 */

public class ZSLMyTopicListActivity extends ZSLBaseActivity {
    private TextView tabOne, tabTwo, tabThree;

    private View lineOne, lineTwo, lineThree;

    private ViewPager viewPager;

    private ArrayList<Fragment> fragments;

    /**
     * Index of the current tab, from 0 to 2; it also serves as the loop counter while the
     * arguments are first set.
     */
    private int selectedIndex = 0;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2,"我的榜单", R.mipmap.back_image);
        setContentView(R.layout.activity_mytopiclist);

        tabOne = (TextView) findViewById(R.id.rb_one);
        tabTwo = (TextView) findViewById(R.id.rb_two);
        tabThree = (TextView) findViewById(R.id.rb_three);

        lineOne = findViewById(R.id.one_line);
        lineTwo = findViewById(R.id.two_line);
        lineThree = findViewById(R.id.three_line);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        initStatusBar();
    }

    private void initStatusBar() {
        fragments = new ArrayList<>();
        // Three instances of the same fragment class; the only difference between them is the type
        // that initTitleBar writes.
        fragments.add(new MyTopicFragment());
        fragments.add(new MyTopicFragment());
        fragments.add(new MyTopicFragment());

        FragmentManager manager = getSupportFragmentManager();
        VotePagerAdapter adapter = new VotePagerAdapter(manager, fragments);

        // Runs before setAdapter, so every page has its type before the pager attaches it: a page
        // reached by swiping loads before selectTab runs for it.
        for (selectedIndex = fragments.size() - 1; selectedIndex >= 0; selectedIndex--) {
            initTitleBar();
        }
        // The loop leaves the index at -1, so it must be reset before any fragments.get call reads
        // it.
        selectedIndex = 0;

        viewPager.setAdapter(adapter);
        // A swipe stores the new page and restyles the tabs through selectTab, which also calls
        // setCurrentItem for the page already shown.
        adapter.setPageChangeListener(viewPager, new VotePagerAdapter.PageSelectListener() {
            @Override
            public void onPageSelected(int currentPage) {
                selectedIndex = currentPage;
                selectTab(currentPage);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // An unmatched id keeps the previous index, so selectTab just reapplies the current tab.
        switch (v.getId()) {
            case R.id.rb_one:
                selectedIndex = 0;
                break;
            case R.id.rb_two:
                selectedIndex = 1;
                break;
            case R.id.rb_three:
                selectedIndex = 2;
                break;
            default:
                break;
        }

        selectTab(selectedIndex);
    }

    /**
     * The parameter hides the field. The styling and setCurrentItem use the parameter, but
     * initTitleBar reads the field, so callers must set the field first, as both callers do.
     */
    public void selectTab(int selectedIndex) {
        // The chosen tab gets colorAccent and a visible underline. The other two get
        // textColor_three and INVISIBLE underlines, which keep their layout space.
        switch (selectedIndex) {
            case 0:
                tabOne.setTextColor(getResources().getColor(R.color.colorAccent));
                tabTwo.setTextColor(getResources().getColor(R.color.textColor_three));
                tabThree.setTextColor(getResources().getColor(R.color.textColor_three));

                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.INVISIBLE);
                lineThree.setVisibility(View.INVISIBLE);

                break;
            case 1:
                tabOne.setTextColor(getResources().getColor(R.color.textColor_three));
                tabTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                tabThree.setTextColor(getResources().getColor(R.color.textColor_three));

                lineOne.setVisibility(View.INVISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
                lineThree.setVisibility(View.INVISIBLE);

                break;
            case 2:
                tabOne.setTextColor(getResources().getColor(R.color.textColor_three));
                tabTwo.setTextColor(getResources().getColor(R.color.textColor_three));
                tabThree.setTextColor(getResources().getColor(R.color.colorAccent));

                lineOne.setVisibility(View.INVISIBLE);
                lineTwo.setVisibility(View.INVISIBLE);
                lineThree.setVisibility(View.VISIBLE);
                break;
            // Any index outside 0 to 2 changes no styling.
            default:
                break;
        }

        // Writes a fresh "type" bundle into the current fragment each time a tab is selected.
        initTitleBar();
        viewPager.setCurrentItem(selectedIndex);
    }

    private void initTitleBar() {
        // fragments.get throws for an index outside 0 to 2, so selectedIndex must be in that range
        // here.
        Fragment fragment = fragments.get(selectedIndex);
        Bundle bundle = new Bundle();
        bundle.putInt("type", selectedIndex);
        fragment.setArguments(bundle);
    }



}
