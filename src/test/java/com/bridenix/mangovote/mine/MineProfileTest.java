/*
 * Checks the mine tab header built from the stored login, the daily sign-in and the logout, using
 * the server rule and the shared AppDataStore. The first test runs on the default server answers
 * and shows the sign-in rewriting the stored login. The other two switch to fixed answers and seed
 * either the login or a refusal before the main activity starts. What appears on screen therefore
 * comes from the values put there.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.widget.TextView;

import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.activity.MainActivity;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bridenix.mangovote.networkservice.util.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine tab: the header from the stored login, daily sign-in, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * The app's store singleton: what is saved here is what the screen reads on its next refresh.
     */
    private final AppDataStore store = AppDataStore.getInstance();

    @Test
    public void headerSignInAndLogout() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_mine);
        assertTrue(main instanceof MainActivity);
        assertEquals("13800000001", ((TextView) main.findViewById(R.id.tv_myphone)).getText().toString());
        assertEquals("余额：128.50元", ((TextView) main.findViewById(R.id.mywallet)).getText().toString());
        assertEquals("创客", ((TextView) main.findViewById(R.id.tv_huiyuan)).getText().toString());

        // a stale stored balance: the sign-in refreshes the stored login from the server
        LoginResponse stale = store.getLoginResponse(main);
        // The stored balance is lowered to 1.00, so the wait below only ends once the sign-in has
        // written the server's 128.50 back into the stored login.
        stale.getData().setBalance("1.00");
        store.saveLoginResponse(stale, main);
        TextView sign = main.findViewById(R.id.tv_qiandao);
        assertTrue(sign.isEnabled());
        sign.performClick();
        TestApp.idleUntil(() -> "128.50".equals(store.getLoginResponse(main).getData().getBalance()));
        assertEquals("已签到", sign.getText().toString());
        // A successful sign-in disables the button as well as relabelling it.
        assertFalse(sign.isEnabled());
        assertEquals("128.50", store.getLoginResponse(main).getData().getBalance());
        assertTrue(server.asked().contains("/mobi/member/sign"));

        main.findViewById(R.id.logout).performClick();
        // Logout first shows a confirm dialog, and its report button accepts it.
        LayoutDialog dialog = (LayoutDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", TestApp.text(dialog, R.id.dialog_txt_1));
        dialog.findViewById(R.id.report).performClick();
        Activity reached = TestApp.follow(300);
        assertTrue(reached instanceof ZSLLoginActivity);
        // Logout clears the stored login, so the store returns null for it on the login screen.
        assertNull(store.getLoginResponse(reached));
        // The main activity is only checked as finishing after 1600 ms of idling, since it does
        // not finish at once.
        TestApp.idleFor(1600);
        assertTrue(main.isFinishing());
    }

    @Test
    public void ordinaryMemberSignedTodayWithoutBalance() throws Exception {
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        LoginResponse login = store.getLoginResponse(RuntimeEnvironment.getApplication());
        login.setIsSigned(0);
        login.getData().setMemberType(0);
        login.getData().setBalance("");
        // The edited login is served as the login answer as well as stored, so the tab shows
        // signed flag 0, member type 0 and an empty balance whichever of the two it reads.
        fixed.answers.put("/mobi/member/login", GsonUtils.toJson(login));
        Activity main = TestApp.start();
        main.findViewById(R.id.tab_mine).performClick();
        TestApp.idleFor(100);
        assertEquals("普通会员", ((TextView) main.findViewById(R.id.tv_huiyuan)).getText().toString());
        assertEquals("加入创客", ((TextView) main.findViewById(R.id.tv_topjoin)).getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.chuangke).getVisibility());
        // An empty balance is shown as 0.00.
        assertEquals("余额：0.00元", ((TextView) main.findViewById(R.id.mywallet)).getText().toString());
        assertEquals("已签到", ((TextView) main.findViewById(R.id.tv_qiandao)).getText().toString());
        assertFalse(main.findViewById(R.id.tv_qiandao).isEnabled());
    }

    @Test
    public void refusedSignInKeepsTheButton() throws Exception {
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // A status of 0 refuses the sign-in; the button must then stay enabled with its original
        // label.
        fixed.answers.put("/mobi/member/sign", "{\"status\":0,\"msg\":\"\"}");
        Activity main = TestApp.startToTab(R.id.tab_mine);
        TextView sign = main.findViewById(R.id.tv_qiandao);
        sign.performClick();
        // Any toast ends the wait, and the assertion then checks that it is the failure message.
        TestApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isEnabled());
        assertEquals("签到领奖", sign.getText().toString());
    }
}
