/*
 * Follows an order from the spec dialog through checkout, an address change and gold-bean payment
 * to the pay-success and my-orders screens. The product detail activity is taken from the dialog's
 * context at the start, so the last checks can confirm that it closed. The checkout activity stays
 * the same object across the trip to address selection, and TestApp.returnTo brings it back before
 * its fields are read again.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLAddressSelectActivity;
import com.bridenix.mangovote.baina.activity.ZSLPaySuccessActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Submitting an order and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void orderPaidWithGoldBeansLeadsToMyOrders() throws Exception {
        Dialog spec = ShopSteps.openSpecDialog();
        // The spec dialog's context wraps the detail activity; unwrapping it here keeps a
        // reference for the later isFinishing check.
        Activity detail = (Activity) ((ContextWrapper) spec.getContext()).getBaseContext();
        ShopSteps.chooseSpec(spec, 0);
        // One add after spec 0 makes the quantity 2, since the count starts at 1.
        spec.findViewById(R.id.add).performClick();
        spec.findViewById(R.id.buy_now).performClick();
        Activity checkout = TestApp.follow(1000);
        // The default address loads after checkout opens, so the test waits for a non-empty name.
        TestApp.idleUntil(() -> TestApp.text(checkout, R.id.tv_name).length() > 0);
        assertEquals("张三", TestApp.text(checkout, R.id.tv_name));
        assertEquals("广东省深圳市南山区粤海街道科技园1号", TestApp.text(checkout, R.id.tv_address));

        // another address from the member's list
        checkout.findViewById(R.id.rl_header).performClick();
        Activity select = TestApp.follow(1000);
        assertTrue(select instanceof ZSLAddressSelectActivity);
        RecyclerView addresses = select.findViewById(R.id.recyclerview);
        // The test waits until both addresses are loaded, then taps index 1, the second one.
        TestApp.idleUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        ShopSteps.cell(addresses, 1).performClick();
        // Choosing an address finishes the selection screen.
        assertTrue(select.isFinishing());
        TestApp.returnTo(checkout, select);
        // All three fields now show the second address, so the selection reached checkout.
        assertEquals("广东省深圳市南山区粤海街道海岸城2栋", TestApp.text(checkout, R.id.tv_address));
        assertEquals("李四", TestApp.text(checkout, R.id.tv_name));
        assertEquals("13800000002", TestApp.text(checkout, R.id.tv_phone));

        // In the submit list the address header is at 0 and the goods at 1, followed by the
        // payment row at 2 and the remark row at 3.
        RecyclerView list = checkout.findViewById(R.id.mSubmitRecyclerview);
        ((EditText) ShopSteps.cell(list, 3).findViewById(R.id.edit_remark)).setText("请尽快发货");
        checkout.findViewById(R.id.tv_pay).performClick();
        // Paying before a method is chosen is refused with a toast and checkout stays open.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(100);

        // gold type 0: gold beans are the one way to pay
        View gold = ShopSteps.cell(list, 2);
        assertEquals("金豆支付", TestApp.text(gold, R.id.tv_1));
        assertEquals("120个金豆", TestApp.text(gold, R.id.bill_msg));
        // Tapping the bill row selects gold beans, and the pay bar then repeats the row's amount.
        gold.findViewById(R.id.rl_bill).performClick();
        assertEquals("120个金豆", TestApp.text(checkout, R.id.tv_pay_info));
        checkout.findViewById(R.id.tv_pay).performClick();
        Activity result = TestApp.follow(1000);
        assertTrue(result instanceof ZSLPaySuccessActivity);
        // A successful payment finishes checkout, so it is not returned to.
        assertTrue(checkout.isFinishing());
        assertEquals("支付成功", TestApp.text(result, R.id.activity_title));

        result.findViewById(R.id.tv_to_order).performClick();
        Activity orders = TestApp.follow(1000);
        // The pay-success screen's order button starts the member's order list.
        assertTrue(orders instanceof ZSLMyOrderActivity);
        assertTrue(detail.isFinishing()); // the product screen that led here is closed
        // its orders load under a loading dialog of its own, not of the closed checkout
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> ((ContextWrapper) d.getContext()).getBaseContext() == orders));
    }
}
