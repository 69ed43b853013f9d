/*
 * Drives the my-orders screen under Robolectric, asserting on rows found through the row helper
 * and on the request paths the server rule records. The first test runs one activity through
 * paging, a pay attempt, a receipt, a cancel, a tab change and the detail screen, so each step
 * relies on the list state the step before left behind. The other two tests switch the server to
 * fixed answers before opening the screen. Those cover the local beans check, a refused pay, a
 * refused cancel and a receipt on a filtered tab. The row and layout helpers force a measure and
 * layout pass so that RecyclerView binds holders without a real frame loop.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.bridenix.mangovote.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine tab: my orders, their tabs and paging, pay, cancel, receipt and detail. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderTest {

    /**
     * Each test gets its own server rule; server.asked() yields the request paths it has seen,
     * which the assertions search and count.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void ordersPageTabsPayCancelReceiptAndDetail() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(R.id.myorder).performClick();
        // follow returns the activity that the click started, which is checked to be the order
        // list.
        Activity orders = TestApp.follow(300);
        assertTrue(orders instanceof ZSLMyOrderActivity);
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        // seven orders at five a page: the second page follows at once
        TestApp.idleUntil(() -> row(list, "帆布包") != null);
        assertEquals("已完成", text(row(list, "帆布包"), R.id.tv_order_status));
        // The last adapter position is the footer row rather than an order. Scrolling there and
        // forcing a layout makes its holder exist before its text is read.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        layout(list);
        assertEquals("我是有底线的", text(list.findViewHolderForAdapterPosition(last).itemView, R.id.show));

        // pay the unpaid 芒果干 (money and beans) through Alipay: the stand-in answers unpaid
        row(list, "芒果干").findViewById(R.id.pay_order).performClick();
        // The pay button only opens a dialog of pay types; getLatestDialog is the one it just
        // showed.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertTrue(payDialog.isShowing());
        ((android.widget.RadioGroup) payDialog.findViewById(R.id.pay_type_group)).getChildAt(0).performClick(); // 支付宝支付
        payDialog.findViewById(R.id.pay_type_confirm).performClick();
        // Waiting for the dialog to close covers the pay request and the handling of its outcome.
        TestApp.idleUntil(() -> !payDialog.isShowing());
        assertFalse(payDialog.isShowing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked().contains("/mobi/order/orderPay"));
        // the list is loaded again (both pages) after the payment's outcome
        TestApp.idleUntil(() -> server.asked().stream().filter("/mobi/order/queryOrder"::equals).count() == 4);
        // Extra idle time lets the adapter rebind after the last response before the row is read.
        TestApp.idleFor(300);
        assertEquals("待付款", text(row(list, "芒果干"), R.id.tv_order_status));

        // confirm receipt of the 保温杯: on the all tab it stays, now done
        row(list, "保温杯").findViewById(R.id.entify).performClick();
        // The confirm dialog's report button is what sends the receipt request.
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        TestApp.idleUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // On the all tab the order keeps its row and only its status changes, unlike the filtered
        // tab in the third test.
        assertEquals("已完成", text(row(list, "保温杯"), R.id.tv_order_status));
        assertTrue(server.asked().contains("/mobi/order/receipt"));

        // cancel the 芒果干: it leaves the list
        row(list, "芒果干").findViewById(R.id.cancle_oeder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        TestApp.idleUntil(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // row returns null once no row's first item name matches, so this shows the cancelled
        // order was removed from the list.
        assertNull(row(list, "芒果干"));
        assertTrue(server.asked().contains("/mobi/order/cancelOrder"));

        // another tab loads the list again from its first page
        orders.findViewById(R.id.fourth).performClick();
        // The cancelled order only shows again if the tab change fetched the first page afresh
        // from the server.
        TestApp.idleUntil(() -> row(list, "芒果干") != null);
        // The selected tab is marked by its label taking the main colour.
        assertEquals(orders.getColor(R.color.mg_mian_color), ((TextView) orders.findViewById(R.id.fourth_content)).getCurrentTextColor());

        // a row opens its detail
        row(list, "蓝牙耳机").performClick();
        Activity detail = TestApp.follow(300);
        assertTrue(detail instanceof ZSLMyOrderDetailActivity);
        // A short idle lets the detail screen bind its fields before they are read.
        TestApp.idleFor(100);
        assertEquals("NO20261203", ((TextView) detail.findViewById(R.id.show_order_num)).getText().toString());
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.delever_num)).getText().toString());
        assertEquals("规格：标准装", ((TextView) detail.findViewById(R.id.guige)).getText().toString());
        assertEquals("蓝牙耳机", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aBeansOnlyOrderNeedsEnoughBeansAndAFailedPayIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // A status of 0 makes the server refuse the pay request, which the screen reports as a
        // failed pay.
        fixed.answers.put("/mobi/order/orderPay", "{\"status\":0,\"msg\":\"\"}");
        TestApp.storeUser(app);
        AppDataStore store = AppDataStore.getInstance();
        LoginResponse login = store.getLoginResponse(app);
        // The stored login's bean count is lowered to 10 before the screen opens, so the 30-bean
        // order below falls short.
        login.getData().setGoldBean(10);
        store.saveLoginResponse(login, app);
        Activity orders = TestApp.open(new Intent(app, ZSLMyOrderActivity.class), 100);
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> row(list, "芒果布丁") != null);
        assertEquals("30个金豆", text(row(list, "芒果布丁"), R.id.tv_order_mon));

        row(list, "芒果布丁").findViewById(R.id.pay_order).performClick(); // 30 beans, 10 owned
        // The toast is read straight after the click with no idling, so the shortfall is decided
        // from the stored login without a request.
        assertEquals("您的金豆不足", ShadowToast.getTextOfLatestToast());
        // Raising the stored beans to 520 lets the same click go on to the pay request, which the
        // fixed answer then refuses.
        login.getData().setGoldBean(520);
        store.saveLoginResponse(login, app);
        row(list, "芒果布丁").findViewById(R.id.pay_order).performClick();
        TestApp.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptOnTheToReceiveTabRemovesTheOrderAndARefusedCancelKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.FixedAnswerServer fixed = server.useFixedAnswers();
        // A status of 0 refuses the cancel, so the order must stay listed with its unpaid status.
        fixed.answers.put("/mobi/order/cancelOrder", "{\"status\":0,\"msg\":\"\"}");
        TestApp.storeUser(app);
        Activity orders = TestApp.open(new Intent(app, ZSLMyOrderActivity.class), 100);
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> row(list, "芒果干") != null);

        row(list, "芒果干").findViewById(R.id.cancle_oeder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        TestApp.idleUntil(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单取消失败", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", text(row(list, "芒果干"), R.id.tv_order_status));

        // The fourth tab is the filtered list holding the order awaiting receipt. There a
        // confirmed receipt removes the row instead of relabelling it.
        orders.findViewById(R.id.fourth).performClick();
        TestApp.idleFor(300);
        row(list, "保温杯").findViewById(R.id.entify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        TestApp.idleUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(list, "保温杯"));
    }

    /** The shown row of the order whose first item has that name (scrolled to it), or null. */
    static View row(RecyclerView list, String name) {
        // Until the adapter is set there are no rows to search, so null is returned and idleUntil
        // keeps polling.
        if (list.getAdapter() == null) {
            return null;
        }
        // Positions are visited in order, each scrolled into view and laid out so its holder is
        // bound. The first match wins, so a duplicate name gives the earliest position. The list
        // is left scrolled to the match, or to the last position when nothing matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                // Rows without a tv_order_desc view, such as the footer, are skipped.
                TextView desc = holder.itemView.findViewById(R.id.tv_order_desc);
                if (desc != null && name.equals(desc.getText().toString())) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }

    /**
     * Measures with EXACTLY specs at the list's current size and lays it out in place. The list's
     * own bounds stay the same, but after a scroll the holders now in view are created and bound
     * without waiting for a frame.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }
}
