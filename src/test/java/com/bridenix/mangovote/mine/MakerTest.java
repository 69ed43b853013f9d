/*
 * Exercises the maker part of the Mine tab: the maker overview and its subordinates list, the
 * invite share with and without storage permission or an installed client, the maker application
 * form with its code and agreement, and About us. Each test starts at the Mine tab through
 * TestApp.startToTab. It moves between screens with click, which taps a view and takes the
 * activity TestApp.follow yields after a quiet period. Answers come from the rule's server, whose
 * seed a test can change before starting, as the application test does with memberType.
 */
package com.bridenix.mangovote.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.mine.activity.ZSLAboutUSActivity;
import com.bridenix.mangovote.mine.activity.ZSLChuangActivity;
import com.bridenix.mangovote.mine.activity.ZSLChuangXiaJiActivity;
import com.bridenix.mangovote.mine.activity.ZSLGuestApplyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bridenix.mangovote.TestApp.text;
import static com.bridenix.mangovote.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab: maker overview and subordinates, applying to be a maker, agreement and About us, the invite share. */
@RunWith(RobolectricTestRunner.class)
public class MakerTest {

    /**
     * Server each test talks to; seed() returns its JSON data so a test can change answers before
     * the app asks.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * Mine-tab activity of the running test, kept so its top button can be tapped again after
     * child screens finish.
     */
    private Activity main;

    /**
     * Taps the view with that id and returns whatever activity TestApp.follow reports after
     * quietMs of quiet, which may be a newly started screen.
     */
    private Activity click(Activity on, int id, long quietMs) throws Exception {
        on.findViewById(id).performClick();
        return TestApp.follow(quietMs);
    }

    @Test
    public void makerOverviewSubordinatesAndInviteShare() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        // With the seeded member the top button invites makers; the application test shows it
        // reads differently when memberType is 0.
        assertEquals("邀请创客", ((TextView) main.findViewById(R.id.tv_topjoin)).getText().toString());

        Activity maker = click(main, R.id.chuangke, 500);
        assertTrue(maker instanceof ZSLChuangActivity);
        assertEquals("上级:芒果总部", text(maker, R.id.tv_name));
        assertEquals("销售总额:¥1280.00", text(maker, R.id.tv_sell));
        assertEquals("分润总额:¥128.00", text(maker, R.id.tv_profit));
        // Comparing whole lists checks the row order and that exactly two rows showed.
        assertEquals(List.of("创客1", "创客2"), texts(maker, R.id.tv_namechuang));
        assertEquals(List.of("20.00", "40.00"), texts(maker, R.id.tv_sellchuang));
        assertEquals(List.of("2.00", "4.00"), texts(maker, R.id.tv_profitchuang));

        Activity subordinates = click(maker, R.id.common_title_right, 500);
        assertTrue(subordinates instanceof ZSLChuangXiaJiActivity);
        assertEquals(List.of("创客1", "创客2"), texts(subordinates, R.id.tv_namechuang));
        assertEquals(List.of("2026-12-01", "2026-12-02"), texts(subordinates, R.id.tv_settlementYear));
        // Both child screens are finished so that main is again the screen whose button is tapped
        // next.
        subordinates.finish();
        maker.finish();

        // the invite link goes to WeChat once storage may be written
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering a package with this name in the shadow package manager makes the app see
        // that client as installed, so it sends the share intent instead of the not-installed
        // toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        main.findViewById(R.id.tv_topjoin).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the share panel picks the client registered above; the next test uses item 2
        // for one that is not installed.
        shadowOf(panel).clickOnItem(0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("芒果用户邀请您加入创客"));
        // The shared text must hold the invite page under the test server's base URL.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/mobi/article/Invite"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteShareWithoutTheClientAppOrWithoutStorage() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        // storage refused: the permission dialog instead of the share panel
        main.findViewById(R.id.tv_topjoin).performClick();
        // Without granted storage permissions, the tap asks for both instead of showing the share
        // panel.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(asked.requestedPermissions));
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After both are denied, a dialog titled 权限申请 appears in place of the panel.
        assertEquals("权限申请", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // Empties the started-activity queue so the later null check only sees what the share tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.tv_topjoin).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(panel).clickOnItem(2); // QQ, not installed
        // No activity starts for a missing client; a toast reports it instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("没有安装QQ,请安装QQ后再分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyToBeAMakerWithCodeAndAgreement() throws Exception {
        // memberType 0 in the seeded user makes the Mine tab show a guest: the join label and a
        // hidden maker entry.
        server.seed().getAsJsonObject("items").getAsJsonObject("user").addProperty("memberType", 0);
        main = TestApp.startToTab(R.id.tab_mine);
        assertEquals("加入创客", ((TextView) main.findViewById(R.id.tv_topjoin)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.chuangke).getVisibility());

        Activity apply = click(main, R.id.tv_topjoin, 300);
        assertTrue(apply instanceof ZSLGuestApplyActivity);
        assertEquals("张三", text(apply, R.id.ed_name));
        assertEquals("13800000001", text(apply, R.id.ed_phone));

        apply.findViewById(R.id.tv_guestapply).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.send_code).performClick();
        // The code request goes through the server, so the toast is waited for rather than read at
        // once.
        TestApp.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The send button turns into a countdown starting at 60 seconds.
        assertEquals("60秒后重发", text(apply, R.id.send_code));
        ((EditText) apply.findViewById(R.id.ed_code)).setText("1234");
        apply.findViewById(R.id.tv_guestapply).performClick();
        // With a code but the agreement unchecked, submitting is still refused.
        assertEquals("请阅读并同意创客协议", ShadowToast.getTextOfLatestToast());

        Activity deal = click(apply, R.id.tv_xieyi, 300);
        assertTrue(deal instanceof ZSLAboutUSActivity);
        assertEquals("创客协议", text(deal, R.id.common_title_text));
        assertEquals(server.baseUrl() + "/mobi/article/Deal",
                shadowOf((WebView) deal.findViewById(R.id.web)).getLastLoadedUrl());
        deal.finish();

        ((CheckBox) apply.findViewById(R.id.cb_xieyi)).setChecked(true);
        apply.findViewById(R.id.tv_guestapply).performClick();
        // A successful submit finishes the form; waiting on isFinishing covers the network round
        // trip.
        TestApp.idleUntil(apply::isFinishing);
        assertTrue(apply.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsFromTheMineTab() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        Activity about = click(main, R.id.aboutus, 300);
        assertTrue(about instanceof ZSLAboutUSActivity);
        assertEquals("关于我们", text(about, R.id.common_title_text));
        // About us uses the same activity as the agreement, with its own title and page path.
        assertEquals(server.baseUrl() + "/mobi/article/AboutUs",
                shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
