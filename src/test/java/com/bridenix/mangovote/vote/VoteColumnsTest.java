/*
 * Opens the vote tab through VoteSteps and checks it against the seeded server. The test waits for
 * the column pager's adapter, expects three columns with "萌宝" among the titles, and then reads the
 * first column's page. There it checks the header counts, the first contest's name and size, and
 * the footer after both list pages have loaded.
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.fragment.VoteFragment;
import com.bridenix.mangovote.vote.subfragment.ColumnVoteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The vote tab lists the columns, each column's page its header counts and contests. */
@RunWith(RobolectricTestRunner.class)
public class VoteColumnsTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void voteTabShowsColumnsTheirCountsAndContestsPageByPage() throws Exception {
        Activity main = VoteSteps.openVoteTab();
        VoteFragment vote = VoteSteps.voteFragment(main);
        ViewPager pager = vote.getView().findViewById(R.id.viewPager);
        // The adapter is set only after the column list arrives, so the count cannot be read
        // earlier.
        TestApp.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(TestApp.screen(main).contains("\"萌宝\""));

        // The first child fragment is taken as the first column's page.
        View page = ((ColumnVoteFragment) vote.getChildFragmentManager().getFragments().get(0)).getView();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // 5 contests on the first page, the last 2 loaded as the next page
        // (rows: the counts header, the contests, the footer)
        TestApp.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertEquals(1 + 7 + 1, list.getAdapter().getItemCount());
        assertEquals("600", ((TextView) page.findViewById(R.id.leiji_num_txt)).getText().toString());
        assertEquals("1024", ((TextView) page.findViewById(R.id.fangwen_num_txt)).getText().toString());
        assertEquals("3", ((TextView) page.findViewById(R.id.renshu_num_txt)).getText().toString());
        assertEquals("十佳歌手大赛", ((TextView) page.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("共11人", ((TextView) page.findViewById(R.id.num_txt)).getText().toString());
        // Position 8 is the last row, the footer; scrolling there binds it so its end text can be
        // read.
        list.scrollToPosition(8);
        TestApp.idleFor(100);
        assertEquals("我是有底线的", ((TextView) page.findViewById(R.id.show)).getText().toString());
    }
}
