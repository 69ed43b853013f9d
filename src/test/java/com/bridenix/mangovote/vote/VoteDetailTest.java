/*
 * Robolectric tests of ZSLVoteDetailActivity against the rule's seeded server. One test opens the
 * first contest through VoteSteps and checks its texts, banner, rules page, QR code and share.
 * Another edits the seed's registration answer in place and checks when the sign-up button shows.
 * openContest builds a ColumnDetail with a chosen state and opens the screen with it as the
 * "voteItem" extra. decode reads a QR bitmap back to text with ZXing.
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.vote.activity.ZSLVoteDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A contest's detail: banner, dates, rules page, QR code of the share link, sign-up, share. */
@RunWith(RobolectricTestRunner.class)
public class VoteDetailTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void contestDetailShowsItsDataQrCodeAndShares() throws Exception {
        Activity detail = VoteSteps.openFirstContest();
        assertTrue(detail instanceof ZSLVoteDetailActivity);
        TextView start = detail.findViewById(R.id.vote_start_time_txt);
        // Dates arrive with the detail answer; waiting on the start text means the other fields
        // are filled too.
        TestApp.idleUntil(() -> start.getText().length() > 0);
        assertEquals("活动名称:十佳歌手大赛", ((TextView) detail.findViewById(R.id.vote_name_txt)).getText().toString());
        assertEquals("开始时间:2026-12-01 10:00:00", start.getText().toString());
        assertEquals("结束时间:2026-12-31 23:59:59", ((TextView) detail.findViewById(R.id.vote_end_time_txt)).getText().toString());
        assertEquals("100", ((TextView) detail.findViewById(R.id.vote_piao_txt)).getText().toString());
        // the banner: the contest's 2 images; the rules page in a web view
        android.support.v4.view.ViewPager banner = ((com.wzp.viewpager.WZPViewpagerAndIndictor) detail.findViewById(R.id.pager_votedetail)).getBannerViewpager();
        // At least 2, not exactly 2, since the count checked is the banner pager's adapter, not
        // the image list.
        assertTrue(banner.getAdapter().getCount() >= 2);
        WebView rules = (WebView) ((ViewGroup) detail.findViewById(R.id.strategy_content)).getChildAt(0);
        // The rules web view is the first child of strategy_content, and its URL is built from the
        // server's base URL.
        assertEquals(server.baseUrl() + "/mobi/article/Activity", shadowOf(rules).getLastLoadedUrl());
        // not signed up yet: the sign-up button shows
        assertEquals(View.VISIBLE, detail.findViewById(R.id.baoming).getVisibility());

        // the QR code holds the share link
        detail.findViewById(R.id.erweima_img).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The QR image is read from the dialog's bitmap and decoded below.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img)).getDrawable()).getBitmap();
        assertEquals(server.baseUrl() + "/mobi/article/Share", decode(bitmap));

        // share to WeChat (installed): the link goes to it and the share is reported
        Application app = RuntimeEnvironment.getApplication();
        // Registering a package under that name makes the share target count as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Storage permissions are granted before sharing.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        detail.findViewById(R.id.common_title_right).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first item of the share panel is the one tested.
        shadowOf(panel).clickOnItem(0);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/mobi/article/Share"));
        // The share report goes to the server asynchronously; the toast appears only after its
        // answer.
        TestApp.idleFor(300);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** A contest of the given state, opened as its row opens it. */
    static Activity openContest(int state) throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        ColumnDetail contest = new ColumnDetail();
        contest.setaId("a1");
        contest.setColumnId("c1");
        contest.setActivityName("十佳歌手大赛");
        contest.setActivityState(state);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZSLVoteDetailActivity.class);
        intent.putExtra("voteItem", contest);
        Activity detail = TestApp.open(intent, 300);
        // Opening returns before the detail loads; waiting for the start time and a further 200 ms
        // lets later answers arrive before visibility is read.
        TestApp.idleUntil(() -> ((TextView) detail.findViewById(R.id.vote_start_time_txt)).getText().length() > 0);
        TestApp.idleFor(200);
        return detail;
    }

    @Test
    public void signUpHidesOnceSignedUpOrWhenTheContestHasNotStartedOrEnded() throws Exception {
        // The seed is changed before each open, so each screen reads the registration answer set
        // just before it.
        server.seed().getAsJsonObject("routes").getAsJsonObject("/mobi/regist/isRegist").addProperty("msg", "您已经报名");
        assertEquals(View.GONE, openContest(1).findViewById(R.id.baoming).getVisibility());
        server.seed().getAsJsonObject("routes").getAsJsonObject("/mobi/regist/isRegist").addProperty("msg", "未报名");
        assertEquals(View.VISIBLE, openContest(1).findViewById(R.id.baoming).getVisibility());
        // States 2 and 3 hide the button even with "未报名" still seeded.
        assertEquals(View.GONE, openContest(2).findViewById(R.id.baoming).getVisibility());
        assertEquals(View.GONE, openContest(3).findViewById(R.id.baoming).getVisibility());
    }

    @Test
    public void sharingWithoutWeChatInstalledSaysSoAndReportsNothing() throws Exception {
        Activity detail = openContest(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        detail.findViewById(R.id.common_title_right).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        TestApp.idleFor(300);
        assertEquals("没有安装微信,请安装微信后再分享", ShadowToast.getTextOfLatestToast());
        // Without the app installed, no share intent is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static String decode(Bitmap bitmap) throws Exception {
        // A 300×300 bitmap gives 90000 ARGB ints, copied row by row with the width as stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for the reader, which throws if it
        // finds no QR code, so a missing code fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
