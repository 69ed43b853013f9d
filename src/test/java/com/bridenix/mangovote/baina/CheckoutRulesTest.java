/*
 * Drives the submit-order screen under Robolectric against a test server, one checkout scenario
 * per test. checkout() loads the seed product with a chosen gold type and wraps it as a one-item
 * order. It opens the screen and waits for either an address or a dialog. The other helpers pick a
 * pay row, tap pay and, for online pay, choose a channel in the pay dialog. asked() counts the
 * requests the server logged, which shows whether an order was placed or paid. The checkout field
 * is shared with tearDown, which takes the screen off EventBus so a leftover screen gets no
 * payment events in later tests.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLPaySuccessActivity;
import com.bridenix.mangovote.baina.activity.ZSLSubmitOrderActivity;
import com.bridenix.mangovote.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.MgModule;
import com.bridenix.mangovote.networkservice.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of submitting an order: its address, the gold-bean check, the payment channels. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

    /**
     * JUnit builds a new test object, and so a new rule, for each test. Tests change the rule's
     * seed through ShopSteps.answer before opening a screen, since the screens ask the server as
     * they start.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    /**
     * Set by checkout(). It stays null in a test that never opens one, which is why tearDown
     * checks it.
     */
    private Activity checkout;

    @After
    public void tearDown() {
        // a checkout left open still listens for payment results: not into the next test
        if (checkout != null && EventBus.getDefault().isRegistered(checkout)) {
            EventBus.getDefault().unregister(checkout);
        }
    }

    /** Checkout, as the spec dialog opens it, for number pieces of the seed's product p1 of this gold type. */
    private Activity checkout(int goldType, int number) throws Exception {
        // Any {base} in the seed product's text becomes this server's address before Gson parses
        // it, so links in the product point at the test server.
        String json = ShopSteps.productOfGoldType(server, goldType).toString().replace("{base}", server.baseUrl());
        GetPromotionCommodityListData product = GsonUtils.fromJson(json, GetPromotionCommodityListData.class);
        // The count is set on both the product and the module (as text there). cnId and the size
        // value stand for the spec the dialog would have chosen.
        product.setNumber(number);
        MgModule module = new MgModule(product, 1);
        module.setNumber("" + number);
        module.setCnId("cn11");
        module.setSizeValue("标准装");
        // putParcelableArrayListExtra takes an ArrayList, so the single module is wrapped in one.
        checkout = ShopSteps.open(ZSLSubmitOrderActivity.class,
                new Intent().putParcelableArrayListExtra("product", new ArrayList<>(Collections.singletonList(module))));
        // The screen shows either the default address or, when the server has none, a dialog.
        // Waiting for either lets the no-address tests use the same helper.
        TestApp.idleUntil(() -> addressShown() || ShadowDialog.getLatestDialog() != null);
        return checkout;
    }

    private boolean addressShown() {
        // Null-checked first because the lookup runs over the whole activity, and the name view
        // may not exist yet. A present but empty name still counts as not shown.
        return checkout.findViewById(R.id.tv_name) != null && TestApp.text(checkout, R.id.tv_name).length() > 0;
    }

    /** Chooses the pay row at this list position (0 is the address header, 1 the goods). */
    private void choosePayRow(int position) throws Exception {
        ShopSteps.cell(checkout.findViewById(R.id.mSubmitRecyclerview), position).findViewById(R.id.rl_bill).performClick();
    }

    private void pay() throws Exception {
        TestApp.idleFor(50); // the pay button ignores taps in quick succession
        checkout.findViewById(R.id.tv_pay).performClick();
    }

    /** The pay-channel dialog (支付宝 0, 微信 1) shown after the order is placed. */
    private Dialog channelDialog() throws Exception {
        // The latest dialog can still be an earlier one. This waits until it is the visible one
        // that holds the channel radio group.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_group) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void payBy(Dialog channels, int channel) {
        RadioGroup group = channels.findViewById(R.id.pay_type_group);
        // The channel is picked by child index, so 0 and 1 follow the order of the radio buttons
        // in the group.
        group.check(group.getChildAt(channel).getId());
        channels.findViewById(R.id.pay_type_confirm).performClick();
    }

    private long asked(String path) {
        // Counts exact path matches in the server's log, so each repeated call adds one: two
        // placed orders give 2 for the buy path.
        return server.asked().stream().filter(path::equals).count();
    }

    @Test
    public void withoutADefaultAddressTheDialogOffersToAddOneOrLeave() throws Exception {
        // Status 0 makes the default-address request fail, which leads to the no-address dialog.
        ShopSteps.answer(server, "/mobi/memberAddr/default", "{\"status\":0,\"msg\":\"暂无默认地址\"}");
        checkout(0, 1);
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.isShowing());
        // The order list stays hidden while no address is known.
        assertEquals(View.GONE, checkout.findViewById(R.id.mSubmitRecyclerview).getVisibility());

        // adding one: the address screen opens for the checkout; back from it, the default address is asked again
        none.findViewById(R.id.report).performClick();
        // The address screen was started for a result, so the checkout is told when it returns.
        Intent add = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(ZSLModifyAddressActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("isFromSubmit", false));
        // The next answer is the seed's second address, spliced in for the placeholder.
        ShopSteps.answer(server, "/mobi/memberAddr/default", "{\"status\":1,\"msg\":\"\",\"data\":\"@addresses\"}".replace("\"@addresses\"",
                server.seed().getAsJsonObject("items").getAsJsonArray("addresses").get(1).toString()));
        // Even a cancelled result makes the checkout ask for the default address again, and this
        // time the server has one.
        shadowOf(checkout).receiveResult(add, Activity.RESULT_CANCELED, null);
        TestApp.idleUntil(this::addressShown);
        assertEquals("李四", TestApp.text(checkout, R.id.tv_name));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.mSubmitRecyclerview).getVisibility());
        // Row 2 is the first pay row; for gold type 0 it offers gold-bean payment.
        assertEquals("金豆支付", TestApp.text(ShopSteps.cell(checkout.findViewById(R.id.mSubmitRecyclerview), 2), R.id.tv_1));
    }

    @Test
    public void leavingTheNoAddressDialogClosesTheCheckout() throws Exception {
        ShopSteps.answer(server, "/mobi/memberAddr/default", "{\"status\":0,\"msg\":\"暂无默认地址\"}");
        checkout(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void tooFewGoldBeansStopBeforeTheOrder() throws Exception {
        checkout(0, 9); // 9 x 60 beans, the user has 520
        choosePayRow(2);
        // 9 × 60 = 540 beans are asked for, which is more than the 520 held. That is why no buy
        // request is expected.
        assertEquals("540个金豆", TestApp.text(checkout, R.id.tv_pay_info));
        pay();
        TestApp.idleFor(300);
        assertEquals("您的金豆不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, asked("/mobi/order/buy"));
    }

    @Test
    public void goldPaymentTheServerRefusesShowsTheFailedResult() throws Exception {
        // Only the payment is refused: the order is placed, the screen still moves on to the
        // result screen and shows the server's message.
        ShopSteps.answer(server, "/mobi/order/orderPay", "{\"status\":0,\"msg\":\"订单已失效\"}");
        checkout(0, 1);
        choosePayRow(2);
        pay();
        Activity result = TestApp.follow(1000);
        assertTrue(result instanceof ZSLPaySuccessActivity);
        assertEquals("订单已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", TestApp.text(result, R.id.activity_title));
    }

    @Test
    public void onlinePaymentByAlipayIsUnpaidHereAndLeadsToMyOrders() throws Exception {
        // Gold type 1 turns pay row 2 into online payment at the cash price.
        checkout(1, 1);
        RecyclerView list = checkout.findViewById(R.id.mSubmitRecyclerview);
        assertEquals("线上支付（微信，支付宝）", TestApp.text(ShopSteps.cell(list, 2), R.id.tv_1));
        choosePayRow(2);
        assertEquals("￥69.00", TestApp.text(checkout, R.id.tv_pay_info));
        pay();
        Dialog channels = channelDialog();
        assertEquals("线上支付", TestApp.text(channels, R.id.pay_type_title));
        assertEquals("￥69.00", TestApp.text(channels, R.id.pay_type_amount));

        // Channel 0 is Alipay. No payment completes here, so it ends as cancelled, the checkout
        // closes and My Orders opens, after one orderPay call.
        payBy(channels, 0);
        Activity reached = TestApp.follow(1500);
        assertEquals(1, asked("/mobi/order/orderPay"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(reached instanceof ZSLMyOrderActivity);
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void theOrderIsPlacedOnceWhenPaymentIsTriedAgain() throws Exception {
        // Closing the channel dialog and tapping pay again only shows the dialog again. The order
        // already placed is reused, so buy stays at one call.
        checkout(1, 1);
        choosePayRow(2);
        pay();
        Dialog channels = channelDialog();
        channels.findViewById(R.id.pay_type_close).performClick();
        assertFalse(channels.isShowing());

        pay();
        TestApp.idleFor(300);
        assertTrue(channels.isShowing());
        assertEquals(1, asked("/mobi/order/buy"));

        // another pay way is paid on an order placed with it
        channels.findViewById(R.id.pay_type_close).performClick();
        // Row 3 is mixed payment, which places a second order of its own, so the buy count rises
        // to 2.
        choosePayRow(3);
        pay();
        assertEquals("混合支付", TestApp.text(channelDialog(), R.id.pay_type_title));
        assertEquals(2, asked("/mobi/order/buy"));
    }

    @Test
    public void mixedPaymentByWeChatHandsTheServersPayRequestToTheWeChatSdk() throws Exception {
        // Two pieces, so the mixed row shows the price for the whole quantity.
        checkout(1, 2);
        RecyclerView list = checkout.findViewById(R.id.mSubmitRecyclerview);
        assertEquals("￥200.00+21个金豆", TestApp.text(ShopSteps.cell(list, 3), R.id.bill_msg));
        choosePayRow(3);
        pay();
        Dialog channels = channelDialog();
        assertEquals("混合支付", TestApp.text(channels, R.id.pay_type_title));
        assertEquals("￥200.00", TestApp.text(channels, R.id.pay_type_amount)); // the cash part

        // Cleared so the log checks below see only lines from this payment.
        ShadowLog.clear();
        payBy(channels, 1);
        TestApp.idleUntil(() -> !channels.isShowing());
        assertFalse(channels.isShowing());
        // the pay request built from the server's answer went to the SDK, which finds no WeChat app here
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("微信的---》Sign=WXPay")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("sendReq failed")));
        TestApp.idleFor(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no result until WeChat answers
        assertFalse(checkout.isFinishing());
    }
}
