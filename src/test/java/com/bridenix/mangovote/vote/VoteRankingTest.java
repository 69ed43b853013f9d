/*
 * Checks the contest ranking grid and the full ranking screen reached from 我的报名: the seeded order,
 * a keyword search and opening a player's profile. Searches are answered by rewriting the seeded
 * rank route's data with a one-page result from answerSearch, so what is listed depends on that
 * seed, not on the typed text. Each list reports one more item than it has players, so an empty
 * search leaves a count of 1 and a single hit a count of 2.
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLPlayDetailActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.vote.activity.ZSLPlayerRankingActivity;
import com.bridenix.mangovote.vote.activity.ZSLVoteDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ranking in a contest and the full ranking screen: list, keyword search, a player's profile. */
@RunWith(RobolectricTestRunner.class)
public class VoteRankingTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** The server's answer to a keyword search: only the seed's third player (the app's search text goes in the encrypted body). */
    private void answerSearchWithThirdPlayer() {
        answerSearch(true);
    }

    /**
     * Builds one page of size 5 whose total is the hit count (0 or 1), with the hit list as data,
     * and puts it on the rank route so the next rank request returns it.
     */
    private void answerSearch(boolean findsThirdPlayer) {
        JsonObject seed = server.seed();
        JsonArray found = new JsonArray();
        if (findsThirdPlayer) {
            // Index 2 is the third seeded player, 糖糖, whose raId is r3.
            found.add(seed.getAsJsonObject("items").getAsJsonArray("players").get(2));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", found.size());
        page.addProperty("pageSize", 5);
        page.addProperty("pageNO", 1);
        page.addProperty("totalPageNO", 1);
        page.add("data", found);
        seed.getAsJsonObject("routes").getAsJsonObject("/mobi/activity/rank").add("data", page);
    }

    /**
     * Assumes the row is laid out; an unbound position gives a null holder and a
     * NullPointerException.
     */
    static String name(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_player_name)).getText().toString();
    }

    @Test
    public void contestRankingSearchesAndOpensAPlayer() throws Exception {
        Activity detail = VoteSteps.openFirstContest();
        assertTrue(detail instanceof ZSLVoteDetailActivity);
        RecyclerView grid = detail.findViewById(R.id.recyclerview);
        // Waits for more than one item so that row 0 holds a player, then idles for layout.
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() > 1);
        TestApp.idleFor(300);
        // Before any search, the seed puts 小芒, with 180 votes, first.
        assertEquals("小芒", name(grid, 0));
        assertEquals("180", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_player_piao)).getText().toString());

        // a search that finds nobody empties the shown list; the next search fills that same list
        answerSearch(false);
        ((EditText) detail.findViewById(R.id.et_player_name)).setText("无人");
        detail.findViewById(R.id.tv_go_search).performClick();
        // With no hits the count falls to 1, and the same grid is filled again by the next search.
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() == 1);
        TestApp.idleFor(300);
        assertEquals(1, grid.getAdapter().getItemCount());

        answerSearchWithThirdPlayer();
        ((EditText) detail.findViewById(R.id.et_player_name)).setText("糖糖");
        detail.findViewById(R.id.tv_go_search).performClick();
        TestApp.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        TestApp.idleFor(100);
        // The single hit is shown at position 0.
        assertEquals("糖糖", name(grid, 0));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity player = TestApp.follow(1000);
        assertTrue(player instanceof ZSLPlayDetailActivity);
        // The profile screen receives the player's raId as an intent extra.
        assertEquals("r3", player.getIntent().getStringExtra("raId"));
    }

    /** From the start: mine tab, 我的报名, 排名 of the first entry; the full ranking screen. */
    static Activity openFullRanking() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.myreport).performClick();
        Activity reports = TestApp.follow(1000);
        assertTrue(reports instanceof ZSLMyReportActivity);
        RecyclerView reportList = reports.findViewById(R.id.swipe_target);
        // The adapter is checked for null before the holder lookup, since the list may have none
        // yet.
        TestApp.idleUntil(() -> reportList.getAdapter() != null && reportList.findViewHolderForAdapterPosition(0) != null);
        reportList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_paiming).performClick();
        Activity ranking = TestApp.follow(1000);
        assertTrue(ranking instanceof ZSLPlayerRankingActivity);
        RecyclerView list = ranking.findViewById(R.id.swipe_target);
        // Returns only once row 1 is bound, so callers can read names at positions 0 and 1 without
        // waiting again.
        TestApp.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        return ranking;
    }

    @Test
    public void fullRankingFromMyReportsSearchesAndOpensAPlayer() throws Exception {
        Activity ranking = openFullRanking();
        RecyclerView list = ranking.findViewById(R.id.swipe_target);
        assertEquals("小芒", name(list, 0));
        // The full ranking shows the same seeded order as the contest grid: 小芒, then 阿杰.
        assertEquals("阿杰", name(list, 1));

        answerSearchWithThirdPlayer();
        ((EditText) ranking.findViewById(R.id.et_player_name)).setText("糖糖");
        ranking.findViewById(R.id.tv_go_search).performClick();
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        TestApp.idleFor(100);
        assertEquals("糖糖", name(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity player = TestApp.follow(1000);
        assertTrue(player instanceof ZSLPlayDetailActivity);
        assertEquals("r3", player.getIntent().getStringExtra("raId"));
    }
}
