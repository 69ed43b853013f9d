/*
 * Opens two home-tab screens directly, with the intents their callers build, and checks rules
 * those screens keep. A seed user is stored before each test, so both screens find a stored user.
 * The detail test loops over two contest states on one photo entry. The exchange test reads a made
 * exchange that the server returns.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLDuiHuanActivity;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Rules the home tab's screens rest on, each screen opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * Runs before each test, so every screen opened below sees the stored user from its first
     * lifecycle call.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the entry passed as the videoModule extra. Type 1 is the photo kind the test expects
     * to show as a picture, and the 140 votes let the test see that the count stays the same after
     * a refused vote.
     */
    private static VideoBean photoEntry(int activityState) {
        VideoBean photo = new VideoBean();
        photo.setType(1);
        photo.setVideoName("糖糖的照片");
        photo.setImgAddr("/img/red.png");
        photo.setVotes(140);
        photo.setActivityState(activityState);
        return photo;
    }

    /** A photo entry shows the picture, not the player; an ended or not yet started contest takes no vote. */
    @Test
    public void photoEntryOfAClosedContestShowsThePictureAndTakesNoVote() throws Exception {
        String[] refusals = {"活动还没开始，不能投票", "活动已结束，不能投票"};
        // The state indexes the refusals array as state minus 2. State 2 picks the not-yet-started
        // message and state 3 picks the ended one.
        for (int state = 2; state <= 3; state++) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ZSLVideoDetailActivity.class);
            open.putExtra("videoModule", photoEntry(state));
            Activity detail = TestApp.open(open, 100);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.main_image).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.mian_videoplayer).getVisibility());

            detail.findViewById(R.id.tv_toupiao).performClick();
            TestApp.idleFor(300);
            assertEquals(refusals[state - 2], ShadowToast.getTextOfLatestToast());
            assertEquals("140票", ((TextView) detail.findViewById(R.id.tv_show_tickt_count)).getText().toString());
            // Each detail is finished before the next pass opens a fresh one with the other state.
            detail.finish();
        }
    }

    /** An exchange already made shows its state from the server, with no submit button. */
    @Test
    public void madeExchangeShowsItsState() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ZSLDuiHuanActivity.class);
        // With isDuiHuaned set, the screen fills its fields from the server's answer. That is why
        // the test waits for the name before reading any field.
        open.putExtra("isDuiHuaned", true);
        open.putExtra("type", 0);
        Activity state = TestApp.open(open, 100);
        TestApp.idleUntil(() -> TestApp.text(state, R.id.name).length() > 0);
        assertEquals("张三", TestApp.text(state, R.id.name));
        assertEquals("广东省深圳市南山区科技园1号", TestApp.text(state, R.id.order_address));
        assertEquals("第1名奖品", TestApp.text(state, R.id.duihuan_name));
        assertEquals("状态：未发货", TestApp.text(state, R.id.duihuan_status));
        // A made exchange hides the submit button, unlike the unmade flow in PrizeExchangeTest,
        // where tv_fabu is clicked.
        assertEquals(View.GONE, state.findViewById(R.id.tv_fabu).getVisibility());
    }
}
