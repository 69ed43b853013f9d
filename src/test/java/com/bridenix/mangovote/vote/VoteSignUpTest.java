/*
 * Robolectric tests that drive the contest sign-up screens end to end against the test server
 * rule, by tapping views, filling dialogs and answering started activities the way a user and the
 * system would. The static helpers build the steps shared by the tests: a valid form with a
 * requested SMS code, and a photo from the camera or the gallery. Each helper expects the sign-up
 * screen to be running and leaves it ready for the submit tap. The tests then check the toasts,
 * the screens reached and the server paths asked for.
 */
package com.bridenix.mangovote.vote;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.library.util.PathManager;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.vote.activity.ZSLBaoMingActivity;
import com.bridenix.mangovote.vote.activity.ZSLVoteDetailActivity;

import kankan.wheel.loopview.LoopView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a contest: SMS code, photo, the upload, the fee's payment. */
@RunWith(RobolectricTestRunner.class)
public class VoteSignUpTest {

    /**
     * Serves the app's requests in each test; seed() changes its answers before a screen loads
     * them, and asked() lists the paths requested so far, which the tests check for the save, pay
     * and code requests.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** A placeholder picture, as the camera or the gallery would give. */
    static byte[] picture() throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        return Files.readAllBytes(Paths.get("stubs/com/bridenix/server/img/orange.png"));
    }

    /** Taps the photo, picks the camera and answers the capture with a picture in the file the screen asked for. */
    static void photoFromCamera(Activity screen) throws Exception {
        // Granted up front so that tapping the camera goes on to the capture instead of stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img_photo).performClick();
        // The photo tap shows a choice of source; the latest dialog is that choice.
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = TestApp.startedForResult(screen, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Written after the capture has started and before its result arrives, in the folder and
        // under the name the screen reads back, so the screen finds the picture when it handles
        // RESULT_OK; the result carries no data, as the picture is in that file.
        File file = new File(PathManager.getInstance(screen).getPath("/examplevote"), "报名.jpg");
        Files.write(file.toPath(), picture());
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Taps the photo, picks the gallery and answers the pick with a picture file. */
    static void photoFromGallery(Activity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under its authority, so the URI handed back as the pick result
        // resolves to the file written below.
        Robolectric.setupContentProvider(GalleryProvider.class, GalleryProvider.AUTHORITY);
        File file = new File(screen.getCacheDir(), "gallery.png");
        Files.write(file.toPath(), picture());
        screen.findViewById(R.id.img_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult pick = TestApp.startedForResult(screen, Intent.ACTION_PICK);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(GalleryProvider.pictureUri(file.getPath())));
    }

    /**
     * Fills the fields in the order the screen checks them, with an 11-digit phone that passes the
     * check, asks for the SMS code and enters one once the sent toast shows.
     */
    static void fillForm(Activity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.ed_name)).setText("小明");
        ((TextView) screen.findViewById(R.id.tv_birth)).setText("1995-05");
        ((EditText) screen.findViewById(R.id.ed_tel)).setText("13912345678");
        screen.findViewById(R.id.send_code).performClick();
        // The code request goes to the server and answers later, so the toast is awaited rather
        // than read at once.
        TestApp.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.show_code)).setText("1234");
    }

    /**
     * A contest with a fee of 10.0, reached from the vote tab, is saved and then paid for, and the
     * unpaid outcome lands on my reports.
     */
    @Test
    public void signUpFromAContestUploadsThePhotoAndUnpaidFeeLeadsToMyReports() throws Exception {
        server.seed().getAsJsonObject("items").getAsJsonObject("voteDetail").addProperty("enrollFee", 10.0);
        Activity detail = VoteSteps.openFirstContest();
        assertTrue(detail instanceof ZSLVoteDetailActivity);
        // The start time is filled only once the detail has loaded, so the contest's data is in
        // place before the sign-up is opened from it.
        TestApp.idleUntil(() -> ((TextView) detail.findViewById(R.id.vote_start_time_txt)).getText().length() > 0);
        detail.findViewById(R.id.baoming).performClick();
        Activity signUp = TestApp.follow(500);
        assertTrue(signUp instanceof ZSLBaoMingActivity);
        assertEquals("十佳歌手大赛", ((TextView) signUp.findViewById(R.id.tv_activity_name)).getText().toString());
        // The seeded fee of 10.0 is shown as is on the sign-up screen.
        assertEquals("10.0", ((TextView) signUp.findViewById(R.id.tv_pay)).getText().toString());

        fillForm(signUp);
        photoFromCamera(signUp);
        // The Alipay option makes the submit go on to the pay request after the save.
        signUp.findViewById(R.id.rb_zfb).performClick();
        signUp.findViewById(R.id.tv_submit).performClick();
        // The longer wait covers the save, the pay request and the move to the next screen.
        Activity reached = TestApp.follow(1500);
        assertTrue(server.asked().contains("/mobi/regist/save"));
        assertTrue(server.asked().contains("/mobi/regist/pay"));
        // Alipay answers unpaid here: the sign-up is kept, to be paid from my reports
        assertTrue(reached.getClass().getName(), reached instanceof ZSLMyReportActivity);
        // The sign-up screen closes once the user is sent on.
        assertTrue(signUp.isFinishing());
    }

    /**
     * Without a contest given, the user picks a column and then one of its contests; a contest
     * without a fee is saved and no payment is asked for.
     */
    @Test
    public void signUpFromTheHomeTabPicksColumnAndContestAndAFreeOneEndsAtOnce() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Activity main = TestApp.start();
        TestApp.idleFor(300);
        main.findViewById(R.id.top_right_baoming).performClick();
        Activity signUp = TestApp.follow(500);
        assertTrue(signUp instanceof com.bridenix.mangovote.home.activity.ZSLBaoMingActivity);

        signUp.findViewById(R.id.tv_lanmu_name).performClick();
        Dialog columns = ShadowDialog.getLatestDialog();
        ((LoopView) columns.findViewById(R.id.loop_type)).setInitPosition(0);
        columns.findViewById(R.id.submit).performClick();
        assertEquals("才艺", ((TextView) signUp.findViewById(R.id.tv_lanmu_name)).getText().toString());
        // Choosing a column fetches its contests; the extra idle lets that answer reach the screen
        // before the contest picker is opened.
        TestApp.idleUntil(() -> server.asked().contains("/mobi/column/getActivityList"));
        TestApp.idleFor(200);
        signUp.findViewById(R.id.select_activity_name).performClick();
        Dialog contests = ShadowDialog.getLatestDialog();
        ((LoopView) contests.findViewById(R.id.loop_type)).setInitPosition(0);
        contests.findViewById(R.id.submit).performClick();
        assertEquals("十佳歌手大赛", ((TextView) signUp.findViewById(R.id.tv_activity_name)).getText().toString());
        // A hidden payment row means the chosen contest has no fee, so the submit ends at the
        // save.
        assertEquals(android.view.View.GONE, signUp.findViewById(R.id.lay_pay).getVisibility());

        fillForm(signUp);
        photoFromGallery(signUp);
        signUp.findViewById(R.id.tv_submit).performClick();
        TestApp.idleUntil(signUp::isFinishing);
        assertTrue(signUp.isFinishing());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked().contains("/mobi/regist/save"));
        // No pay request at all: a free sign-up ends with the save.
        assertTrue(!server.asked().contains("/mobi/regist/pay"));
    }

    /**
     * Each missing or wrong field stops the submit with its own toast, one at a time in screen
     * order, and nothing reaches the server meanwhile.
     */
    @Test
    public void signUpChecksTheFormInScreenOrderAndSendsNothingUntilComplete() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        ColumnDetail contest = new ColumnDetail();
        contest.setaId("a1");
        contest.setActivityName("十佳歌手大赛");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLBaoMingActivity.class)
                .putExtra("baoming", contest).putExtra("isFromVote", true);
        // Opened directly with the contest in the intent, skipping the steps that lead to the
        // screen.
        Activity signUp = TestApp.open(intent, 200);
        View submit = signUp.findViewById(R.id.tv_submit);
        submit.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.ed_name)).setText("小明");
        submit.performClick();
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast());
        ((TextView) signUp.findViewById(R.id.tv_birth)).setText("1995-05");
        submit.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.ed_tel)).setText("1391234");
        submit.performClick();
        // Seven digits are too few for a mobile number.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Asking for the code with the same bad number gives the same toast and sends no request,
        // as the last assertions check.
        signUp.findViewById(R.id.send_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.ed_tel)).setText("13912345678");
        submit.performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // The idle gives any request that was sent time to reach the server before its absence is
        // checked.
        TestApp.idleFor(200);
        assertTrue(!server.asked().contains("/mobi/member/phoneCode"));
        assertTrue(!server.asked().contains("/mobi/regist/save"));
    }

    /**
     * The share button asks for storage with request code 10004; once granted, the share panel
     * shows and no gallery pick is started.
     */
    @Test
    public void grantingStorageForSharingSharesTheSignUpLinkAndOpensNoGallery() throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        ColumnDetail contest = new ColumnDetail();
        contest.setaId("a1");
        contest.setName("十佳歌手大赛");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLBaoMingActivity.class)
                .putExtra("baoming", contest).putExtra("isFromVote", true)
                .putExtra("registLink", server.baseUrl() + "/mobi/article/Regist");
        Activity signUp = TestApp.open(intent, 200);
        signUp.findViewById(R.id.common_title_right).performClick();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(10004, shadowOf(signUp).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric records a permission request but does not answer it, so the grant is
        // delivered by hand; 0 is PackageManager.PERMISSION_GRANTED for each of the two
        // permissions.
        signUp.onRequestPermissionsResult(10004, storage, new int[]{0, 0});
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof android.app.AlertDialog && panel.isShowing());
        // Drains every activity started for a result, so a gallery pick started at any point of
        // the grant would fail the test.
        for (ShadowActivity.IntentForResult next = shadowOf(signUp).getNextStartedActivityForResult(); next != null;
                next = shadowOf(signUp).getNextStartedActivityForResult()) {
            assertFalse(Intent.ACTION_PICK.equals(next.intent.getAction()));
        }
    }
}
