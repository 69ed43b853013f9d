/*
 * Follows a prize exchange from the grid header's exchange button through the prize tabs, the
 * exchange check dialog, the exchange screen, the address picker and the submit. Dialogs are found
 * with GoldBeanBonusTest.shownWith by a view id they contain, and screen changes go through
 * TestApp.follow and returnTo. Every server-filled view is awaited before it is read. The exchange
 * screen starts with one address, and the picker's second row replaces it.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLAddressSelectActivity;
import com.bridenix.mangovote.home.activity.ZSLDuiHuanActivity;
import com.bridenix.mangovote.home.activity.ZSLVoucherActivity;
import com.bridenix.mangovote.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrizeExchangeTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * The grid header's exchange button opens the prize tabs; the exchange check offers the prize,
     * the exchange screen shows it with the default address, another address is picked, and the
     * exchange is submitted.
     */
    @Test
    public void prizeIsExchangedToAPickedAddress() throws Exception {
        MainActivity main = HomeScreens.startAtHome();
        TestApp.views(HomeScreens.column(main, 0).getView(), R.id.duihuan).get(0).performClick();
        Activity voucher = TestApp.follow(500);
        assertTrue(voucher instanceof ZSLVoucherActivity);
        View root = voucher.getWindow().getDecorView();
        // The prize list is the first RecyclerView found under the decor view. Its adapter is set
        // only once the prizes load, hence the wait.
        RecyclerView prizes = (RecyclerView) TestApp.views(root, R.id.recyclerview).get(0);
        TestApp.idleUntil(() -> prizes.getAdapter() != null);
        // The adapter holds three items, and only the first two prize names are compared.
        assertEquals(3, prizes.getAdapter().getItemCount());
        assertEquals(Arrays.asList("第1名奖品", "第2名奖品"), TestApp.texts(prizes, R.id.tv_vouthree).subList(0, 2));
        // Switching to the second tab moves the underline: two_line becomes VISIBLE while one_line
        // turns INVISIBLE, not GONE, so it keeps its space.
        voucher.findViewById(R.id.rb_two).performClick();
        TestApp.idleFor(500);
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.two_line).getVisibility());
        assertEquals(View.INVISIBLE, voucher.findViewById(R.id.one_line).getVisibility());

        // The title bar's right action runs the exchange check. Its answer shows in a dialog,
        // found by its second text view.
        voucher.findViewById(R.id.right_tv).performClick();
        TestApp.idleUntil(() -> GoldBeanBonusTest.shownWith(R.id.dialog_txt_2) != null);
        Dialog offer = GoldBeanBonusTest.shownWith(R.id.dialog_txt_2);
        assertEquals("您当前可兑换第1名奖品", ((TextView) offer.findViewById(R.id.dialog_txt_1)).getText().toString());
        // Confirming the offer opens the exchange screen, whose name and address come from the
        // server and are awaited.
        offer.findViewById(R.id.report).performClick();
        Activity exchange = TestApp.follow(500);
        assertTrue(exchange instanceof ZSLDuiHuanActivity);
        TestApp.idleUntil(() -> TestApp.text(exchange, R.id.name).length() > 0);
        assertEquals("张三", TestApp.text(exchange, R.id.name));
        assertEquals("广东省深圳市南山区粤海街道科技园1号", TestApp.text(exchange, R.id.order_address));
        assertEquals("第1名奖品", TestApp.text(exchange, R.id.duihuan_name));
        assertEquals("状态：未兑换", TestApp.text(exchange, R.id.duihuan_status));

        exchange.findViewById(R.id.address_detail).performClick();
        Activity picker = TestApp.follow(500);
        assertTrue(picker instanceof ZSLAddressSelectActivity);
        RecyclerView addresses = (RecyclerView) picker.findViewById(R.id.recyclerview);
        TestApp.idleUntil(() -> addresses.getChildCount() == 2);
        // The second row is picked, and returnTo brings the flow back to the exchange screen,
        // which then shows the picked name and address.
        addresses.getChildAt(1).performClick();
        TestApp.returnTo(exchange, picker);
        assertEquals("李四", TestApp.text(exchange, R.id.name));
        assertEquals("广东省深圳市南山区粤海街道海岸城2栋", TestApp.text(exchange, R.id.order_address));

        TestApp.idleFor(100);
        exchange.findViewById(R.id.tv_fabu).performClick();
        // A successful submit shows a toast and finishes the exchange screen, so isFinishing is
        // the signal waited on.
        TestApp.idleUntil(exchange::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(exchange.isFinishing());
    }
}
