/*
 * Walks from the home grid into an entry's detail, then through the entry's photo to the player's
 * profile, and back into that player's entries. It checks the profile header and its seven
 * entries. It then checks that a follow and a collect made in one detail show correctly when other
 * entries are opened from the same profile list. Every screen change goes through TestApp.follow,
 * and each server answer is awaited on a toast or a text before the next click.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLPlayDetailActivity;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerProfileTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** An entry's photo opens its player's profile: the header and the player's entries, one of which opens again. */
    @Test
    public void photoOpensPlayerHeaderAndEntries() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        TestApp.views(HomeScreens.column(main, 0).getView(), R.id.view_key).get(0).performClick();
        Activity detail = TestApp.follow(500);
        assertTrue(detail instanceof ZSLVideoDetailActivity);
        detail.findViewById(R.id.photo).performClick();
        Activity player = TestApp.follow(500);
        assertTrue(player instanceof ZSLPlayDetailActivity);
        // The header fills only after the profile request answers, so the name is awaited before
        // any header text is read.
        TestApp.idleUntil(() -> ((TextView) player.findViewById(R.id.tv_playername)).getText().length() > 0);

        assertEquals("小芒", ((TextView) player.findViewById(R.id.tv_playername)).getText().toString());
        // Each header cell is a label, a newline, then the value with its unit, for example 投票总数,
        // newline, 180票.
        assertEquals("投票总数\n180票", ((TextView) player.findViewById(R.id.tv_playerdetailvotesum)).getText().toString());
        assertEquals("参与人数\n1人", ((TextView) player.findViewById(R.id.tv_playerdetailparticipation)).getText().toString());
        RecyclerView entries = (RecyclerView) player.findViewById(R.id.recyclerview);
        View root = player.getWindow().getDecorView();
        // The wait counts titles under the whole decor view, while the asserts read only the
        // RecyclerView. Seven entries matches the home grid's two pages.
        TestApp.idleUntil(() -> TestApp.texts(root, R.id.video_info).size() == 7);
        assertEquals("小芒的视频", TestApp.texts(entries, R.id.video_info).get(0));
        assertEquals(7, TestApp.texts(entries, R.id.video_info).size());

        // Clicking the first row itself, not a view inside it, opens that entry's detail.
        entries.getChildAt(0).performClick();
        Activity entry = TestApp.follow(500);
        assertTrue(entry instanceof ZSLVideoDetailActivity);
        assertEquals("小芒的视频", ((TextView) entry.findViewById(R.id.tv_video_title)).getText().toString());

        // collected and followed from the player's page: the player's list keeps it (90003, 90004)
        entry.findViewById(R.id.iv_collect).performClick();
        TestApp.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idleFor(100);
        entry.findViewById(R.id.iv_guanzhu).performClick();
        TestApp.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        TestApp.idleFor(100);
        // Back returns to the profile, and the list's second row is clicked without any new
        // follow.
        entry.findViewById(R.id.back).performClick();
        entries.getChildAt(1).performClick();
        Activity other = TestApp.follow(500);
        assertTrue(other != entry && other instanceof ZSLVideoDetailActivity);
        // Following belongs to the player, so another entry by the same player already shows the
        // followed icon.
        assertEquals(R.mipmap.video_detail_guanzhu_true, VideoDetailTest.imageRes(other, R.id.iv_guanzhu));
        // collecting is for that entry only
        assertNotEquals(R.mipmap.video_detail_collect_true, VideoDetailTest.imageRes(other, R.id.iv_collect));
        TestApp.idleFor(100);
        other.findViewById(R.id.back).performClick();
        // Reopening the first row checks that its collected state outlived leaving its detail.
        entries.getChildAt(0).performClick();
        Activity same = TestApp.follow(500);
        assertEquals(R.mipmap.video_detail_collect_true, VideoDetailTest.imageRes(same, R.id.iv_collect));
    }
}
