/*
 * Drives the home tab from start to finish against the test server rule. It starts at home, waits
 * for the first column's grid, and then checks the banner, the two column strips, paging, refresh
 * and switching columns. The feed loads asynchronously, so each step waits with idleUntil on a
 * view count or on the footer text. The asserts after each wait read the same views again.
 */
package com.bridenix.mangovote.home;

import android.view.View;
import android.view.ViewGroup;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * JUnit builds a new ServerForTest for each test method through this rule, so no answer or
     * state carries over between tests.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** Banner, both column strips, the first column's grid paged in, load more to the end, pull to refresh, another column. */
    @Test
    public void homeTabShowsBannerColumnsAndPagedGrid() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        View home = HomeScreens.home(main).getView();
        View firstColumn = HomeScreens.column(main, 0).getView();
        // Seven titles means both page 1 (five entries) and page 2 (two entries) have arrived. The
        // wait inside startAtHome, for any title at all, may end after page 1 alone.
        TestApp.idleUntil(() -> TestApp.texts(firstColumn, R.id.video_tittle).size() == 7);

        assertEquals(View.VISIBLE, home.findViewById(R.id.mViewPager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.place_imageview).getVisibility());
        List<String> columns = Arrays.asList("才艺", "萌宝", "美食");
        // The strip under topSelectView and the one under invisibleTopSelectView must list the
        // same three columns in the same order.
        assertEquals(columns, TestApp.texts(home.findViewById(R.id.topSelectView), R.id.content));
        assertEquals(columns, TestApp.texts(home.findViewById(R.id.invisibleTopSelectView), R.id.content));
        // page 1 (5 entries) and, the page being full, page 2 (2 entries) under one header
        assertEquals(7, TestApp.texts(firstColumn, R.id.video_tittle).size());
        assertEquals("小芒的视频", TestApp.texts(firstColumn, R.id.video_tittle).get(0));
        // Exactly one exchange button and one footer show, so the grid header appears once even
        // though two pages were merged.
        assertEquals(1, TestApp.views(firstColumn, R.id.duihuan).size());
        assertEquals(Arrays.asList("查看更多"), TestApp.texts(firstColumn, R.id.show));

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) home.findViewById(R.id.swipeToLoadLayout);
        // Once the last page is reached, loading more changes only the footer text; the title
        // count stays 7, so no page is appended twice.
        swipe.setLoadingMore(true);
        TestApp.idleUntil(() -> TestApp.texts(firstColumn, R.id.show).contains("我是有底线的"));
        assertEquals(Arrays.asList("我是有底线的"), TestApp.texts(firstColumn, R.id.show));
        assertEquals(7, TestApp.texts(firstColumn, R.id.video_tittle).size());

        swipe.setRefreshing(true);
        // Refreshing reloads from page 1 and puts the 查看更多 footer back. The extra idle lets page 2
        // arrive before the count is read, and the count must still be 7, not 14.
        TestApp.idleUntil(() -> TestApp.texts(firstColumn, R.id.show).contains("查看更多"));
        TestApp.idleFor(500);
        assertEquals(Arrays.asList("查看更多"), TestApp.texts(firstColumn, R.id.show));
        assertEquals(7, TestApp.texts(firstColumn, R.id.video_tittle).size());

        // a tab of the strip: the strip holds one row, which holds the tabs
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.topSelectView)).getChildAt(0)).getChildAt(1).performClick();
        // Index 1 is the second ZSLHomeContentFragment in the home fragment's child list, read
        // only after its tab was clicked.
        View secondColumn = HomeScreens.column(main, 1).getView();
        TestApp.idleUntil(() -> TestApp.texts(secondColumn, R.id.video_tittle).size() == 7);
        assertEquals(7, TestApp.texts(secondColumn, R.id.video_tittle).size());
    }
}
