/*
 * Exercises the free vote on a contest ranking row, and supplies the helpers that locate the
 * ranking grid, a row's item view and its vote count, which VotePaidTest reuses. Each test opens a
 * contest, waits until row 1 is bound, taps the row's hand control and checks the count, the
 * selected state, the toast or the loading dialog. Row 1 is the seeded second player, 阿杰, who
 * starts with 160 votes.
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A free vote from a ranking row. */
@RunWith(RobolectricTestRunner.class)
public class VoteFreeTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * Waits until the adapter has at least two items and row 1 has a bound holder, because row()
     * and votes() dereference the holder directly and a null holder would throw
     * NullPointerException; the extra idle lets pending layout settle.
     */
    static RecyclerView rankingShown(Activity detail) throws Exception {
        RecyclerView grid = detail.findViewById(R.id.recyclerview);
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() > 1 && grid.findViewHolderForAdapterPosition(1) != null);
        TestApp.idleFor(300);
        return grid;
    }

    static View row(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the count as text, so callers compare strings such as "160", not numbers.
     */
    static String votes(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.tv_player_piao)).getText().toString();
    }

    @Test
    public void freeVoteCountsOneMoreForThePlayer() throws Exception {
        RecyclerView grid = rankingShown(VoteSteps.openFirstContest());
        assertEquals("阿杰", VoteRankingTest.name(grid, 1));
        assertEquals("160", votes(grid, 1));
        assertTrue(!row(grid, 1).findViewById(R.id.lin_hand).isSelected());

        row(grid, 1).findViewById(R.id.lin_hand).performClick();
        // The count changes only after the server answers, so the test waits for 161 (160 plus the
        // one free vote) instead of reading at once.
        TestApp.idleUntil(() -> "161".equals(votes(grid, 1)));
        assertEquals("161", votes(grid, 1));
        assertTrue(row(grid, 1).findViewById(R.id.lin_hand).isSelected());
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeVoteAnsweredWithoutAMessageClosesItsLoadingDialog() throws Exception {
        // Removing msg from the seeded support route makes the reply carry no message, the case in
        // which the loading dialog must still close.
        server.seed().getAsJsonObject("routes").getAsJsonObject("/mobi/vote/support").remove("msg");
        RecyclerView grid = rankingShown(VoteSteps.openFirstContest());
        row(grid, 1).findViewById(R.id.lin_hand).performClick();
        // Checked before any idling, so the dialog is seen while the request is still pending; the
        // idle afterwards lets the reply close it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApp.idleFor(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noVoteBeforeTheContestStartsOrAfterItEnds() throws Exception {
        // Contest 2 has not started: the free vote and the 任性支持 button each answer with their own
        // not-started toast.
        RecyclerView grid = rankingShown(VoteDetailTest.openContest(2));
        row(grid, 1).findViewById(R.id.lin_hand).performClick();
        assertEquals("活动还没开始，不能投票", ShadowToast.getTextOfLatestToast());
        row(grid, 1).findViewById(R.id.tv_renxing).performClick();
        assertEquals("活动还没开始，不能任性支持", ShadowToast.getTextOfLatestToast());

        // Contest 3 has ended; after idling the count is still 160, so the refused tap added
        // nothing.
        grid = rankingShown(VoteDetailTest.openContest(3));
        row(grid, 1).findViewById(R.id.lin_hand).performClick();
        assertEquals("活动已结束，不能投票", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(300);
        assertEquals("160", votes(grid, 1));
    }
}
