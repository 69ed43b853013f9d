package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.fragment.VoteFragment;
import com.bridenix.mangovote.vote.subfragment.ColumnVoteFragment;
import com.bridenix.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the vote tab lists the columns, each column's page its header counts and contests. */
@RunWith(RobolectricTestRunner.class)
public class VoteColumnsTest {

    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app from its start, on the vote tab. */
    static Activity openVoteTab() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity main = TestApp.start();
        main.findViewById(R.id.tab_vote).performClick();
        TestApp.idleFor(300);
        return main;
    }

    static VoteFragment voteFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof VoteFragment) {
                return (VoteFragment) f;
            }
        }
        throw new AssertionError("no VoteFragment");
    }

    @Test
    public void voteTabShowsColumnsAndTheFirstColumnsContests() throws Exception {
        Activity main = openVoteTab();
        VoteFragment vote = voteFragment(main);
        ViewPager pager = vote.getView().findViewById(R.id.viewPager);
        TestApp.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View page = ((ColumnVoteFragment) vote.getChildFragmentManager().getFragments().get(0)).getView();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        System.out.println(TestApp.screen(main));
    }
}
