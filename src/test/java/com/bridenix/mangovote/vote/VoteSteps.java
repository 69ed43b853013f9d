package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.fragment.VoteFragment;
import com.bridenix.mangovote.vote.subfragment.ColumnVoteFragment;

/** The steps a user takes to reach the vote tab's screens, from the app's start. */
final class VoteSteps {

    private VoteSteps() {
    }

    /** The app from its start (a stored login), on the vote tab. */
    static Activity openVoteTab() throws Exception {
        return TestApp.startToTab(R.id.tab_vote);
    }

    static VoteFragment voteFragment(Activity main) {
        return TestApp.fragment(main, VoteFragment.class);
    }

    /** The list of the first column's page, once its contests are shown. */
    static RecyclerView firstColumnList(Activity main) throws Exception {
        VoteFragment vote = voteFragment(main);
        ViewPager pager = vote.getView().findViewById(R.id.viewPager);
        TestApp.idleUntil(() -> pager.getAdapter() != null);
        ColumnVoteFragment page = (ColumnVoteFragment) vote.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return list;
    }

    /** From the start to the detail of the first contest of the first column (row 1: row 0 is the counts header). */
    static Activity openFirstContest() throws Exception {
        RecyclerView list = firstColumnList(openVoteTab());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return TestApp.follow(1500);
    }
}
