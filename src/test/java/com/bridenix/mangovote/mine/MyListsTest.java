/*
 * Robolectric tests that start the app at the Mine tab, open its list screens by clicking their
 * entries, and check the rows each screen lays out from the seeded test server. Every screen is
 * reached through open, which clicks a view inside main, so each test sets main with
 * TestApp.startToTab first. Seed changes are made on server.seed() before the tab is started, so
 * that the screens load the changed data. The tests of the my-lists screen read which
 * /mobi/mylist/ paths the server was asked for through listRequests. They find each pager page by
 * its type argument through page.
 */
package com.bridenix.mangovote.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.mine.activity.ZSLCollectActivity;
import com.bridenix.mangovote.mine.activity.ZSLFollowActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyTopicListActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyVideoActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyVoteActivity;
import com.bridenix.mangovote.networkservice.model.VideoBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bridenix.mangovote.TestApp.texts;
import static com.bridenix.mangovote.TestApp.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: my videos (with share), favourites, follows, vote records and my lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // tall enough for every row of a page to be laid out
public class MyListsTest {

    /**
     * A JUnit rule, so each test gets its own test server and seed; tests change server.seed() and
     * read server.asked() and server.baseUrl() from it.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * The activity at the Mine tab; each test sets it before calling open, since open clicks a
     * view inside it.
     */
    private Activity main;

    /**
     * Clicks the entry with the given id on main and returns the screen that TestApp.follow gives
     * back; if main is still null this throws NullPointerException.
     */
    private Activity open(int id) throws Exception {
        main.findViewById(id).performClick();
        return TestApp.follow(500);
    }

    @Test
    public void myVideoSharedFromItsDetailAndAFavouriteOpened() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        Activity videos = open(R.id.myvideo);
        assertTrue(videos instanceof ZSLMyVideoActivity);
        // Only the first five titles are compared, so rows past the fifth don't affect the test.
        assertEquals(List.of("小芒的视频", "阿杰的视频", "糖糖的照片", "大伟的视频", "小雨的视频"),
                texts(videos, R.id.video_tittle).subList(0, 5));

        // Tapping the first row's view_key must open the detail, and the videoModule parcel in its
        // intent must carry the first seeded id, v1.
        views(videos, R.id.view_key).get(0).performClick();
        Activity detail = TestApp.follow(500);
        assertTrue(detail instanceof ZSLVideoDetailActivity);
        assertEquals("v1", ((VideoBean) detail.getIntent().getParcelableExtra("videoModule")).getSvId());

        // Storage permissions are granted and a package with the share target's name is installed
        // before share is tapped, because the test then expects the started intent to be aimed at
        // that package.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        detail.findViewById(R.id.iv_share).performClick();
        // Picks the first item of the dialog that share shows; the intent it starts must carry a
        // text containing the server's /media/v1.mp4 link.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/media/v1.mp4"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Both screens are finished before the next entry is clicked on main.
        detail.finish();
        videos.finish();

        Activity favourites = open(R.id.mycollection);
        assertTrue(favourites instanceof ZSLCollectActivity);
        // The favourites hold two rows; tapping the second must open the detail for v2 with
        // position 1, the row's index in the list.
        assertEquals(List.of("小芒的视频", "阿杰的视频"), texts(favourites, R.id.video_tittle));
        views(favourites, R.id.view_key).get(1).performClick();
        Activity favourite = TestApp.follow(500);
        assertTrue(favourite instanceof ZSLVideoDetailActivity);
        assertEquals("v2", ((VideoBean) favourite.getIntent().getParcelableExtra("videoModule")).getSvId());
        assertEquals(1, favourite.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void myFollowsAndVoteRecords() throws Exception {
        // Before the tab starts, the second seeded vote record is set to payType 1 with moneyFee 5
        // and the third to payType 3; the first keeps its seeded values.
        JsonObject inYuan = server.seed().getAsJsonObject("items").getAsJsonArray("myVotes").get(1).getAsJsonObject();
        inYuan.addProperty("payType", 1);
        inYuan.addProperty("moneyFee", 5);
        server.seed().getAsJsonObject("items").getAsJsonArray("myVotes").get(2).getAsJsonObject().addProperty("payType", 3);
        main = TestApp.startToTab(R.id.tab_mine);
        Activity follows = open(R.id.myfollow);
        assertTrue(follows instanceof ZSLFollowActivity);
        assertEquals(List.of("小芒", "阿杰"), texts(follows, R.id.tv_followname));
        // Only the first follow row's time is compared, against the time text the seed gives.
        assertEquals("2026-12-04 10:00:00", texts(follows, R.id.tv_followtime).get(0));
        follows.finish();

        Activity votes = open(R.id.myvote);
        assertTrue(votes instanceof ZSLMyVoteActivity);
        assertEquals(List.of("小芒", "阿杰", "糖糖"), texts(votes, R.id.tv_name));
        // One row per record in seed order: the first as seeded shows 0 beans for 1 vote, the
        // second (payType 1, moneyFee 5) shows 5 yuan for 2 votes, and the third (payType 3) shows
        // the plain vote text for 3 votes.
        assertEquals(List.of("任性支持0金豆，得1票", "任性支持5元，得2票", "为他投票,得3票"),
                texts(votes, R.id.tv_votecontent));
    }

    @Test
    public void myListsTabsEachLoadTheirOwnList() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        Activity lists = open(R.id.mytopic);
        assertTrue(lists instanceof ZSLMyTopicListActivity);
        // The page with type argument 0 holds two list names, and only MyActivity has been
        // requested when the screen opens.
        assertEquals(List.of("十佳歌手大赛", "舞蹈之星"), texts(page(lists, 0).getView(), R.id.tv_myqdname));
        assertEquals(List.of("/mobi/mylist/MyActivity"), listRequests());

        // Clicking the third tab button must request MySign and fill the page of type 2, with
        // MyActivity as the only earlier list request.
        lists.findViewById(R.id.rb_three).performClick();
        TestApp.idleFor(500);
        assertEquals(List.of("/mobi/mylist/MyActivity", "/mobi/mylist/MySign"), listRequests());
        assertEquals(List.of("十佳歌手大赛", "舞蹈之星"), texts(page(lists, 2).getView(), R.id.tv_myqdname));
    }

    @Test
    public void aListPageReachedBySwipingGetsItsTypeBeforeItLoads() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        Activity lists = open(R.id.mytopic);
        // a swipe ends in the pager's own page change, ahead of the tab bar
        ((ViewPager) lists.findViewById(R.id.viewPager)).setCurrentItem(1, true);
        TestApp.idleFor(500);
        // Moving the pager straight to item 1 must still request MyVote, the second page's list,
        // with no click on the tab bar.
        assertEquals(List.of("/mobi/mylist/MyActivity", "/mobi/mylist/MyVote"), listRequests());
        assertEquals(List.of("十佳歌手大赛", "舞蹈之星"), texts(page(lists, 1).getView(), R.id.tv_myqdname));
    }

    @Test
    public void aVideoUnderReviewShowsItsStateAndDoesNotOpen() throws Exception {
        JsonObject second = server.seed().getAsJsonObject("items").getAsJsonArray("videos").get(1).getAsJsonObject();
        // auditState 0 on the second row and 2 on the third row give those rows their end labels;
        // the test expects the two labels as the first two tv_end_icon texts.
        second.addProperty("auditState", "0");
        JsonObject third = server.seed().getAsJsonObject("items").getAsJsonArray("videos").get(2).getAsJsonObject();
        third.addProperty("auditState", "2");
        main = TestApp.startToTab(R.id.tab_mine);
        Activity videos = open(R.id.myvideo);
        assertEquals(List.of("审核中", "审核不通过"), texts(videos, R.id.tv_end_icon).subList(0, 2));
        views(videos, R.id.view_key).get(1).performClick();
        views(videos, R.id.view_key).get(2).performClick();
        // Neither tap may start an activity, so the next started intent must be null.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Keeps, in the order asked() gives them, only the paths under /mobi/mylist/, so other
     * requests the Mine tab makes don't count.
     */
    private List<String> listRequests() {
        return server.asked().stream().filter(p -> p.startsWith("/mobi/mylist/")).toList();
    }

    /**
     * Returns the first fragment whose arguments hold the given type and skips fragments with no
     * arguments; a bundle without type reads as 0 and so matches type 0.
     */
    private static Fragment page(Activity lists, int type) {
        for (Fragment f : ((FragmentActivity) lists).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return f;
            }
        }
        // Throwing an AssertionError reports the missing type in the test result instead of
        // handing null to the caller.
        throw new AssertionError("no page of type " + type);
    }
}
