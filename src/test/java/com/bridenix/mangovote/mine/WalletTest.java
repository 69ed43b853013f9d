/*
 * Robolectric tests of the wallet reached from the Mine tab: its balance and bean count, the
 * withdrawal form and its checks, the withdrawal records with a rejection reason, and the money
 * and gold-bean statements. openWallet starts the app at the Mine tab, stores that screen in main
 * and clicks the wallet entry, so tests call it before touching wallet views. Seed edits such as
 * verifiedUser or a changed balance are made on server.seed() before the screen that reads them is
 * opened. The withdrawal form is filled through fill, and card-to-bank pairs saved by a withdrawal
 * are read back from AppDataStore.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.mine.activity.ZSLApplyActivity;
import com.bridenix.mangovote.mine.activity.ZSLCashRegisterActivity;
import com.bridenix.mangovote.mine.activity.ZSLPaymentActivity;
import com.bridenix.mangovote.mine.activity.ZSLWalletActivity;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bridenix.mangovote.TestApp.texts;
import static com.bridenix.mangovote.TestApp.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine tab: the wallet, withdrawal, withdrawal records, money and gold-bean statements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // tall enough for every row of a page to be laid out
public class WalletTest {

    /**
     * A card number the form accepts; the 16-digit number ending in 2 is refused in another test,
     * so the form's check depends on the digits and not only on their count.
     */
    private static final String CARD = "6225880000001231";

    /**
     * A JUnit rule, so each test gets its own test server and seed.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * Set by openWallet; the refusal test uses it again to reopen the wallet after going back.
     */
    private Activity main;

    /**
     * Starts at the Mine tab, clicks the wallet entry and returns the screen that TestApp.follow
     * gives back.
     */
    private Activity openWallet() throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.mywallet).performClick();
        return TestApp.follow(500);
    }

    /**
     * Sets memberAuthentication to 1 on the seeded user; it has to run before the wallet is
     * opened, and without it the withdraw button only shows the verification toast.
     */
    private void verifiedUser() {
        server.seed().getAsJsonObject("items").getAsJsonObject("user").addProperty("memberAuthentication", 1);
    }

    /**
     * Sets the four form fields in this order: bank, card number, amount, holder name.
     */
    private static void fill(Activity apply, String bank, String card, String amount, String name) {
        ((EditText) apply.findViewById(R.id.et_one)).setText(bank);
        ((EditText) apply.findViewById(R.id.et_two)).setText(card);
        ((EditText) apply.findViewById(R.id.et_three)).setText(amount);
        ((EditText) apply.findViewById(R.id.et_four)).setText(name);
    }

    @Test
    public void withdrawFromTheWalletAndPickTheCardAgainFromHistory() throws Exception {
        verifiedUser();
        Activity wallet = openWallet();
        assertTrue(wallet instanceof ZSLWalletActivity);
        // The balance shows with two decimals and the beans after their label; the web view must
        // have loaded MyPackage from the test server.
        assertEquals("128.50", ((TextView) wallet.findViewById(R.id.money)).getText().toString());
        assertEquals("金豆:520", ((TextView) wallet.findViewById(R.id.tv_jd)).getText().toString());
        assertEquals(server.baseUrl() + "/mobi/article/MyPackage",
                shadowOf((WebView) wallet.findViewById(R.id.web)).getLastLoadedUrl());

        wallet.findViewById(R.id.finish).performClick();
        Activity apply = TestApp.follow(300);
        assertTrue(apply instanceof ZSLApplyActivity);
        // A valid form for 50 must close the screen with the accepted toast and store the card
        // with its bank in AppDataStore.
        fill(apply, "招商银行", CARD, "50", "张三");
        apply.findViewById(R.id.tv_submitapply).performClick();
        // Idles the app until the form screen is finishing, which is the sign that the submit went
        // through.
        TestApp.idleUntil(apply::isFinishing);
        assertTrue(apply.isFinishing());
        assertEquals("后台已受理您的请求", ShadowToast.getTextOfLatestToast());
        assertEquals("招商银行", AppDataStore.getInstance().getApplyInfo(apply).get(CARD));

        // the next withdrawal offers the card used before, and picking it fills in its bank
        wallet.findViewById(R.id.finish).performClick();
        Activity again = TestApp.follow(300);
        EditText card = again.findViewById(R.id.et_two);
        // Focusing the card field must show a popup that lists saved cards with the stored card
        // first; clicking that row fills in both the card and its bank.
        card.requestFocus();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listview);
        assertEquals(CARD, list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(CARD, card.getText().toString());
        assertEquals("招商银行", ((EditText) again.findViewById(R.id.et_one)).getText().toString());
    }

    @Test
    public void withdrawalRecordsAndTheMoneyAndBeanStatements() throws Exception {
        // The first cash record becomes a rejection with a reason, and the second keeps its seeded
        // state.
        JsonObject rejected = server.seed().getAsJsonObject("items").getAsJsonArray("cashRecords").get(0).getAsJsonObject();
        rejected.addProperty("state", "2");
        rejected.addProperty("remark", "卡号有误");
        Activity wallet = openWallet();

        wallet.findViewById(R.id.tv_txjl).performClick();
        Activity records = TestApp.follow(500);
        assertTrue(records instanceof ZSLCashRegisterActivity);
        // Rows keep seed order: state 2 shows as rejected and the second record as settled; each
        // time is split into a date field and an hour field.
        assertEquals(List.of("已驳回", "已结算"), texts(records, R.id.tv_state));
        assertEquals(List.of("50.00", "100.00"), texts(records, R.id.tv_money));
        assertEquals(List.of("2026-12-01", "2026-12-02"), texts(records, R.id.tv_applyYear));
        assertEquals(List.of("10:00:00", "10:00:00"), texts(records, R.id.tv_applyHour));
        // a rejected withdrawal shows why when tapped
        views(records, R.id.lay_aview).get(0).performClick();
        // The reason dialog is the latest dialog; its text is trimmed before the comparison, so
        // padding around the remark doesn't matter.
        LayoutDialog reason = (LayoutDialog) ShadowDialog.getLatestDialog();
        assertEquals("卡号有误", ((TextView) reason.findViewById(R.id.tv_content)).getText().toString().trim());
        records.finish();

        wallet.findViewById(R.id.common_title_right).performClick();
        Activity payment = TestApp.follow(500);
        assertTrue(payment instanceof ZSLPaymentActivity);
        // The statement screen has three type tabs.
        assertEquals(3, ((ViewGroup) payment.findViewById(R.id.order_type)).getChildCount());
        // the second page (pageSize 5) comes in as the end of the list shows
        TestApp.idleUntil(() -> texts(payment, R.id.type).size() == 6);
        assertEquals(List.of("支出", "收入", "支出", "收入", "支出", "收入"), texts(payment, R.id.type));
        assertEquals(List.of("10.00", "20.00", "30.00", "40.00", "50.00", "60.00"), texts(payment, R.id.jine));

        // The bean statement shows whole numbers, with the balance after each entry: 510, 500,
        // 490, 480, 470, falling by 10.
        payment.findViewById(R.id.tv_jindou).performClick();
        // Waits for a whole-number 10, which tells the bean list apart from the money list, whose
        // amounts have two decimals.
        TestApp.idleUntil(() -> texts(payment, R.id.jine).contains("10"));
        assertEquals(List.of("10", "20", "30", "40", "50"), texts(payment, R.id.jine).subList(0, 5));
        assertEquals(List.of("510", "500", "490", "480", "470"), texts(payment, R.id.yue).subList(0, 5));
        // the 收入 tab reloads the bean statement
        ((ViewGroup) payment.findViewById(R.id.order_type)).getChildAt(1).findViewById(R.id.content).performClick();
        TestApp.idleFor(500);
        assertEquals(List.of("支出", "收入", "支出", "收入", "支出"), texts(payment, R.id.type).subList(0, 5));
        assertEquals(List.of("10", "20", "30", "40", "50"), texts(payment, R.id.jine).subList(0, 5));
    }

    @Test
    public void withdrawalRecordsCloseWhenTheLoginIsLeftUndone() throws Exception {
        // The records screen is built directly, outside the Mine tab path, and must start the
        // login screen at once.
        ActivityController<ZSLCashRegisterActivity> records = Robolectric.buildActivity(ZSLCashRegisterActivity.class).setup();
        assertEquals(ZSLLoginActivity.class.getName(),
                shadowOf(records.get()).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming without a login must finish the screen and start nothing more.
        records.pause().resume();
        assertTrue(records.get().isFinishing());
        assertNull(shadowOf(records.get()).getNextStartedActivity());
    }

    @Test
    public void withdrawalIsRefusedUntilVerifiedAndBelowTwenty() throws Exception {
        // The seeded user is not verified here, so the withdraw button must show the verification
        // toast and start no screen.
        Activity wallet = openWallet();
        wallet.findViewById(R.id.finish).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("实名认证成功后才可以提现，快去认证吧", ShadowToast.getTextOfLatestToast());

        verifiedUser();
        // The balance is set to 19.99, and the wallet is left and opened again so that it reads
        // the changed seed.
        server.seed().getAsJsonObject("items").getAsJsonObject("user").addProperty("balance", "19.99");
        wallet.findViewById(R.id.common_title_left).performClick();
        main.findViewById(R.id.mywallet).performClick();
        wallet = TestApp.follow(500);
        wallet.findViewById(R.id.finish).performClick();
        Activity apply = TestApp.follow(300);
        fill(apply, "招商银行", CARD, "10", "张三");
        apply.findViewById(R.id.tv_submitapply).performClick();
        // With a balance of 19.99 and an amount of 10, both under 20, the form must show the
        // minimum-amount toast and stay open.
        assertEquals("最低提现金额20元", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void withdrawalFormChecksAndServerRefusal() throws Exception {
        verifiedUser();
        Activity wallet = openWallet();
        wallet.findViewById(R.id.finish).performClick();
        Activity apply = TestApp.follow(300);
        View submit = apply.findViewById(R.id.tv_submitapply);

        // Each check is tried with the other fields valid: an empty bank, a card number that fails
        // the check, an amount of only ".", and 200 against a 128.50 balance, each with its own
        // toast.
        fill(apply, "", CARD, "50", "张三");
        submit.performClick();
        assertEquals("开户行不能为空!", ShadowToast.getTextOfLatestToast());
        fill(apply, "招商银行", "6225880000001232", "50", "张三");
        submit.performClick();
        assertEquals("请输入正确的银行卡号!", ShadowToast.getTextOfLatestToast());
        fill(apply, "招商银行", CARD, ".", "张三");
        submit.performClick();
        assertEquals("请输入提现金额!", ShadowToast.getTextOfLatestToast());
        fill(apply, "招商银行", CARD, "200", "张三");
        submit.performClick();
        // This toast shows the balance as 128.5, while the toast after a server refusal shows
        // 128.50.
        assertEquals("可提现余额为128.5元", ShadowToast.getTextOfLatestToast());

        // A route answer with status 0 and an empty msg is set for the withdrawal path; the form
        // must then show the balance toast, stay open and save no card.
        JsonObject refusal = new JsonObject();
        refusal.addProperty("status", 0);
        refusal.addProperty("msg", "");
        server.seed().getAsJsonObject("routes").add("/mobi/cashManage/account", refusal);
        fill(apply, "招商银行", CARD, "50", "张三");
        submit.performClick();
        TestApp.idleUntil(() -> "可提现余额为128.50元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("可提现余额为128.50元", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        // No withdrawal succeeded in this test, so AppDataStore holds no apply info and returns
        // null.
        assertNull(AppDataStore.getInstance().getApplyInfo(apply));
    }
}
