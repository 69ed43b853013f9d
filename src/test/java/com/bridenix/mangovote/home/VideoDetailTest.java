/*
 * Checks an entry's detail screen opened from the home grid: playback, toggling the controls,
 * follow, collect, vote and a WeChat share. It then checks that the grid's entry keeps the new
 * vote count and icons when opened again. Before start, ShadowMediaPlayer gets media info for the
 * entry's URL, so the player can prepare. The share step installs a package and grants storage
 * first. imageRes compares icons by the resource they were made from, and PlayerProfileTest reuses
 * it.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.networkservice.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * Robolectric's drawable shadow. Icons are therefore compared by resource, not by pixels.
     */
    static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A grid entry opens its detail, which plays the video; follow, collect, share and a free vote
     * answer on screen, and the grid's entry carries the new state when opened again.
     */
    @Test
    public void detailPlaysFollowsCollectsSharesVotesAndTheGridKeepsIt() throws Exception {
        // Registers media info for the entry's video URL: a 10000 ms duration and a 0 ms
        // preparation delay. The shadow player can then prepare the clip at once and report it
        // playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiClient.baseUrl + "/media/v1.mp4"),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity main = HomeScreens.startAtHome();
        View grid = HomeScreens.column(main, 0).getView();
        TestApp.views(grid, R.id.view_key).get(0).performClick();
        Activity detail = TestApp.follow(500);
        assertTrue(detail instanceof ZSLVideoDetailActivity);
        assertEquals("小芒的视频", ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("180票", ((TextView) detail.findViewById(R.id.tv_show_tickt_count)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mian_videoplayer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.main_image).getVisibility());
        // playing: the buffering indicator and the black cover are gone
        assertEquals(View.GONE, detail.findViewById(R.id.progress_bar_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_black).getVisibility());
        // taps on the playing video show and hide its controls (the bar with the pause button)
        View player = detail.findViewById(R.id.mian_videoplayer);
        for (int tap = 0; tap < 2; tap++) {
            // An ACTION_UP at (10, 10) counts as a tap. After each of two taps, the pause button's
            // visibility must equal the controller bar's.
            player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(detail.findViewById(R.id.btn_pause).getVisibility(),
                    detail.findViewById(R.id.controller_layout).getVisibility());
        }

        detail.findViewById(R.id.iv_guanzhu).performClick();
        TestApp.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The icon switches to the followed resource only after the follow call succeeds, as the
        // awaited toast shows.
        assertEquals(R.mipmap.video_detail_guanzhu_true, imageRes(detail, R.id.iv_guanzhu));
        detail.findViewById(R.id.iv_collect).performClick();
        TestApp.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.video_detail_collect_true, imageRes(detail, R.id.iv_collect));
        detail.findViewById(R.id.tv_toupiao).performClick();
        TestApp.idleUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        // A free vote raises the shown count from 180 to 181 once the vote call answers.
        assertEquals("181票", ((TextView) detail.findViewById(R.id.tv_show_tickt_count)).getText().toString());

        // share to WeChat, installed
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm is installed in the shadow package manager, so the share
        // code finds WeChat present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.iv_share).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The first panel item is the WeChat choice. The success toast is read right away, and the
        // started intent's EXTRA_TEXT must carry the video URL.
        shadowOf(panel).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(android.content.Intent.EXTRA_TEXT).contains("/media/v1.mp4"));

        TestApp.idleFor(100);
        // Back finishes the detail, and the short idle before it lets the share step settle.
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        // The same grid entry opens as a new activity, and it must show 181 votes and both set
        // icons, so the detail's changes were written back to the grid's entry.
        TestApp.views(grid, R.id.view_key).get(0).performClick();
        Activity again = TestApp.follow(500);
        assertTrue(again != detail && again instanceof ZSLVideoDetailActivity);
        assertEquals("181票", ((TextView) again.findViewById(R.id.tv_show_tickt_count)).getText().toString());
        assertEquals(R.mipmap.video_detail_guanzhu_true, imageRes(again, R.id.iv_guanzhu));
        assertEquals(R.mipmap.video_detail_collect_true, imageRes(again, R.id.iv_collect));
    }
}
