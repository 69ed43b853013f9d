package com.bridenix.mangovote.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.subfragment.ZSLHomeContentFragment;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.main.fragment.ZSLHomePagesFragment;

import java.util.ArrayList;
import java.util.List;

/** Test support for the home tab: the app started to its home tab, and its column pages. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** Stores the seed user, starts the app from its launcher and selects the home tab, its feed shown. */
    static MainActivity startAtHome() throws Exception {
        MainActivity reached = TestApp.startToTab(R.id.tab_home);
        TestApp.idleUntil(() -> TestApp.texts(reached, R.id.video_tittle).size() > 0);
        return reached;
    }

    static ZSLHomePagesFragment home(FragmentActivity main) {
        return TestApp.fragment(main, ZSLHomePagesFragment.class);
    }

    /** The column page at the given index of the home tab's column pager. */
    static ZSLHomeContentFragment column(FragmentActivity main, int index) {
        List<ZSLHomeContentFragment> pages = new ArrayList<>();
        for (Fragment f : home(main).getChildFragmentManager().getFragments()) {
            if (f instanceof ZSLHomeContentFragment) {
                pages.add((ZSLHomeContentFragment) f);
            }
        }
        return pages.get(index);
    }
}
