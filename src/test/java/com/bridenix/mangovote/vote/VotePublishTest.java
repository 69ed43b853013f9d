/*
 * Covers the contest publishing screen: a full publish that fills column, area, dates and images,
 * sets an Alipay grant and is left unpaid; an edit of a rejected contest sent through the update
 * route; and the form checks that stop an incomplete publish. Screens started for a result are
 * looked up with startedForResult and run by answer(), which hands their result back to the
 * publish screen, while wheel dialogs and the image GridView are driven directly.
 * GalleryProvider's static picture list supplies the picture selector and is emptied before each
 * test.
 */
package com.bridenix.mangovote.vote;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenix.library.pictureSelect.PreviewSelectedActivity;
import com.bridenix.library.pictureSelect.picker.PictureSelector;
import com.bridenix.library.util.PathManager;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.main.activity.ZSLLocationActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyActivitiesActivity;
import com.bridenix.mangovote.vote.activity.ZSLPublishActivity;

import kankan.wheel.loopview.LoopView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a contest (column, area, dates, images, grant, upload, fee) and editing one. */
@RunWith(RobolectricTestRunner.class)
public class VotePublishTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Before
    public void setUp() throws Exception {
        // The list is static, so pictures added by one test would otherwise appear in the next.
        GalleryProvider.pictures.clear();
    }

    /** The last screen the given one started for a result, of this class. */
    static ShadowActivity.IntentForResult startedForResult(Activity screen, Class<?> type) {
        // Drains every pending started-for-result intent and keeps the last one whose component
        // class matches; intents without a component are skipped, and all drained intents are
        // consumed.
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult(); next != null;
                next = shadowOf(screen).getNextStartedActivityForResult()) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        // The class name serves as the failure message when no match is found.
        assertTrue(type.getName(), found != null);
        return found;
    }

    /** Opens the screen the publish screen started for a result, lets the user act on it, and hands its result back. */
    static <T extends Activity> void answer(Activity publish, ShadowActivity.IntentForResult started, Class<T> type,
                                            java.util.function.Consumer<T> act) throws Exception {
        // Builds the started screen from the intent the publish screen sent, so its extras reach
        // that screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        TestApp.idleFor(100);
        act.accept(controller.get());
        TestApp.idleFor(50);
        // The action must have finished the screen; only then is its result returned to the
        // publish screen through TestApp.returnTo.
        assertTrue(controller.get().isFinishing());
        TestApp.returnTo(publish, controller.get());
    }

    /**
     * Sets the wheel's initial position to the index, then confirms with submit.
     */
    static void pickWheel(Dialog dialog, int index) {
        ((LoopView) dialog.findViewById(R.id.loop_type)).setInitPosition(index);
        dialog.findViewById(R.id.submit).performClick();
    }

    /**
     * Lays the grid out at 480 pixels wide with unspecified height so every cell exists as a
     * child; performItemClick then gets the position as both position and id.
     */
    static void tapCell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void publishingAContestUploadsItsImagesAndAsksForTheFeeOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = VoteSteps.openVoteTab();
        VoteSteps.firstColumnList(main);
        main.findViewById(R.id.tv_publishactivity).performClick();
        Activity publish = TestApp.follow(500);
        assertTrue(publish instanceof ZSLPublishActivity);
        // The column list is requested at least three times before the form is ready for input.
        TestApp.idleUntil(() -> server.asked().stream().filter("/mobi/column/getColumnList"::equals).count() >= 3);
        TestApp.idleFor(100);

        // column and area
        publish.findViewById(R.id.tv_lanmu).performClick();
        // Index 1 is 萌宝, and its publishing fee shows as 0.0.
        pickWheel(ShadowDialog.getLatestDialog(), 1);
        assertEquals("萌宝", ((TextView) publish.findViewById(R.id.tv_lanmu)).getText().toString());
        assertEquals("0.0", ((TextView) publish.findViewById(R.id.ed_huodongfabufei)).getText().toString());
        publish.findViewById(R.id.tv_saiqu).performClick();
        // Picking the first city finishes the location screen and replaces the 请选择 placeholder on
        // the form.
        answer(publish, startedForResult(publish, ZSLLocationActivity.class), ZSLLocationActivity.class, location -> {
            ListView cities = location.findViewById(R.id.city_list);
            cities.performItemClick(null, 0, 0);
        });
        assertFalse(((TextView) publish.findViewById(R.id.tv_saiqu)).getText().toString().contains("请选择"));

        // dates: today for both
        publish.findViewById(R.id.tv_start).performClick();
        // Submitting without moving the picker keeps today's date, shown as a four-digit year and
        // two-digit month and day.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        String start = ((TextView) publish.findViewById(R.id.tv_start)).getText().toString();
        assertTrue(start, start.matches("\\d{4}年\\d{2}月\\d{2}日"));
        publish.findViewById(R.id.tv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // An end date equal to the start date is accepted.
        assertEquals(start, ((TextView) publish.findViewById(R.id.tv_end)).getText().toString());

        // images: one from the camera, four from the gallery (the limit is 5), one deleted again
        GridView grid = publish.findViewById(R.id.grid_huodongfabu);
        // While no image is chosen, cell 0 is the add cell, and tapping it opens the source
        // dialog.
        tapCell(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = TestApp.startedForResult(publish, MediaStore.ACTION_IMAGE_CAPTURE);
        Files.write(new File(PathManager.getInstance(publish).getPath("/vote"), "发布图片1.jpg").toPath(), VoteSignUpTest.picture());
        shadowOf(publish).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The photo file is written under PathManager's /vote path before the result is delivered;
        // the grid then has 2 cells, the photo and the add cell.
        assertEquals(2, grid.getAdapter().getCount());

        // Registers GalleryProvider under the MediaStore authority, so the selector's image
        // queries return the five cached files added below.
        Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 5; i++) {
            File picture = new File(publish.getCacheDir(), "gallery" + i + ".png");
            Files.write(picture.toPath(), VoteSignUpTest.picture());
            GalleryProvider.pictures.add(picture.getPath());
        }
        // After the photo, cell 1 is the add cell.
        tapCell(grid, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        answer(publish, startedForResult(publish, PictureSelector.class), PictureSelector.class, selector -> {
            GridView pictures = selector.findViewById(R.id.picture_grid);
            try {
                // The selector's grid is awaited until all five pictures are listed; the
                // InterruptedException is rethrown unchecked because Consumer.accept cannot throw
                // a checked exception.
                TestApp.idleUntil(() -> pictures.getAdapter().getCount() == 5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            for (int i = 0; i < 5; i++) {
                pictures.performItemClick(null, i, i);
            }
            // only 4 places were left
            assertEquals("最多只能选择4张图片", ShadowToast.getTextOfLatestToast());
            selector.findViewById(R.id.picture_confirm).performClick();
        });
        // One photo plus four picked is 5 images, the limit, so the add cell is gone and the count
        // is 5.
        assertEquals(5, grid.getAdapter().getCount());
        // With no add cell, cell 0 is an image, and tapping it opens the preview screen.
        tapCell(grid, 0);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewSelectedActivity.class.getName(), preview.getComponent().getClassName());
        // tapCell lays the grid out again before child 4's delete button is used.
        tapCell(grid, 0);
        grid.getChildAt(4).findViewById(R.id.common_picture_delete).performClick();
        assertEquals(5, grid.getAdapter().getCount()); // 4 images and the add cell

        // the rest of the form: Alipay grant, its total, Alipay for the fee
        ((EditText) publish.findViewById(R.id.ed_name)).setText("春季歌唱赛");
        ((EditText) publish.findViewById(R.id.ed_huodongjieshao)).setText("欢迎报名");
        ((EditText) publish.findViewById(R.id.ed_baoming)).setText("0");
        publish.findViewById(R.id.re_true).performClick();
        publish.findViewById(R.id.radio_zhifubao).performClick();
        ((EditText) publish.findViewById(R.id.ed_hongbaogeshu)).setText("10");
        ((EditText) publish.findViewById(R.id.ed_zongjine)).setText("100");
        publish.findViewById(R.id.re_paytype_zhi).performClick();

        publish.findViewById(R.id.tv_fabu).performClick();
        // With Alipay answering unpaid, publishing ends on the 支付取消 toast after exactly one save
        // request and one pay request.
        TestApp.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.frequency(server.asked(), "/mobi/activity/save"), 1);
        assertEquals(Collections.frequency(server.asked(), "/mobi/activity/pay"), 1);
        // unpaid: the screen stays, and paying again does not save the contest a second time
        assertFalse(publish.isFinishing());
        publish.findViewById(R.id.tv_fabu).performClick();
        TestApp.idleUntil(() -> Collections.frequency(server.asked(), "/mobi/activity/pay") == 2);
        assertEquals(Collections.frequency(server.asked(), "/mobi/activity/save"), 1);
    }

    @Test
    public void editingARejectedContestDownloadsItsImagesAndUpdatesIt() throws Exception {
        // Setting audioState to 2 on the second of my activities makes that row, list position 1,
        // show the 修改 button checked below.
        server.seed().getAsJsonObject("items").getAsJsonArray("myActivities").get(1).getAsJsonObject().addProperty("audioState", 2);
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.myactivity).performClick();
        Activity mine = TestApp.follow(1000);
        assertTrue(mine instanceof ZSLMyActivitiesActivity);
        RecyclerView list = mine.findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView edit = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_del);
        assertEquals("修改", edit.getText().toString());
        edit.performClick();
        Activity publish = TestApp.follow(500);
        assertTrue(publish instanceof ZSLPublishActivity);
        assertEquals("舞蹈之星", ((EditText) publish.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("深圳市", ((TextView) publish.findViewById(R.id.tv_saiqu)).getText().toString());
        // While editing, the WeChat option is disabled.
        assertFalse(publish.findViewById(R.id.radio_weixin).isEnabled());
        // its 2 images are downloaded into the grid (and the add cell after them)
        GridView grid = publish.findViewById(R.id.grid_huodongfabu);
        // The contest's two images arrive after the screen opens, so the grid count of 3 is
        // awaited.
        TestApp.idleUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) publish.findViewById(R.id.ed_huodongjieshao)).setText("改过的介绍");
        publish.findViewById(R.id.tv_fabu).performClick();
        // The edit needs no payment: the screen finishes with 提交成功, and only the update route is
        // asked, never save.
        TestApp.idleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked().contains("/mobi/activity/update"));
        assertFalse(server.asked().contains("/mobi/activity/save"));
    }

    @Test
    public void publishingChecksTheFormAndTheEndDateWaitsForTheStart() throws Exception {
        // Stores the user, then opens the publish screen directly with an empty extras bundle
        // instead of going through the vote tab.
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity publish = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), ZSLPublishActivity.class).putExtras(new android.os.Bundle()), 300);
        // Checks stop at the first gap: with no column the toast is 请选择栏目, and once a column is
        // picked, a missing area gives 请选择区域.
        publish.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择栏目", ShadowToast.getTextOfLatestToast());
        // The end-date picker answers with a toast until a start date has been chosen.
        publish.findViewById(R.id.tv_end).performClick();
        assertEquals("请您先选择开始时间", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.tv_lanmu).performClick();
        pickWheel(ShadowDialog.getLatestDialog(), 0);
        publish.findViewById(R.id.tv_fabu).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(100);
        // None of the refused publishes reached the save route.
        assertFalse(server.asked().contains("/mobi/activity/save"));
    }
}
