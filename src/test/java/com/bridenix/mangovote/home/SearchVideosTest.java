/*
 * Opens the search screen from the home tab's search box and drives its EditText through a search,
 * a blank submit and a cleared box, then opens a result. Each search is fired with onEditorAction
 * and IME_ACTION_SEARCH. A fixed idle follows each one, since no view count marks when it ends.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLSearchActivity;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchVideosTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** The search box opens the search screen: its grid, a search, an empty submit, a cleared box, then a result opened. */
    @Test
    public void searchShowsResultsAndOpensOne() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        HomeScreens.home(main).getView().findViewById(R.id.search_txt).performClick();
        Activity search = TestApp.follow(500);
        assertTrue(search instanceof ZSLSearchActivity);
        View root = search.getWindow().getDecorView();
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.swipe_target);
        // the 7 entries of pages 1 and 2, and the footer
        TestApp.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 8);
        assertEquals(8, grid.getAdapter().getItemCount());

        EditText box = (EditText) search.findViewById(R.id.search_txt);
        box.setText("小芒");
        // This fires the search the way the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleFor(1000);
        assertEquals("小芒的视频", TestApp.texts(root, R.id.video_tittle).get(0));

        // A box of spaces only leaves the shown results as they were, so the first title is still
        // the earlier match.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleFor(500);
        assertEquals("小芒的视频", TestApp.texts(root, R.id.video_tittle).get(0));

        // Emptying the box brings back the full eight-item grid with no submit.
        box.setText("");
        TestApp.idleFor(1000);
        assertEquals(8, grid.getAdapter().getItemCount());

        TestApp.views(root, R.id.view_key).get(1).performClick();
        Activity detail = TestApp.follow(1000);
        assertTrue(detail instanceof ZSLVideoDetailActivity);
        // The screen text is passed as the failure message, so a failed check shows what the
        // detail displayed.
        assertTrue(TestApp.screen(detail), TestApp.screen(detail).contains("阿杰"));
    }
}
