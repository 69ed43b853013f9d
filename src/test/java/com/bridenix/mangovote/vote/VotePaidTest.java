/*
 * Drives paid support (任性支持) from a ranking row through the pay dialog: the pay-type list, the
 * on-screen keypad that fills the amount field, and the pay button. The tests then check the row's
 * votes, the gold-bean balance stored in the login response, and which server routes were asked.
 * Gold-bean support is settled through the server alone, Alipay's answer is switched to paid or
 * unpaid with AlipayPaidSwitch, and a WeChat payment is only handed off. Seeded figures used
 * throughout: 阿杰 has 160 votes and the user holds 520 gold beans; the helpers here also serve
 * VoteGameTest.
 */
package com.bridenix.mangovote.vote;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.vote.activity.ZSLVoteGameActivity;

import com.alipay.sdk.app.AlipayPaidSwitch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paid support from a ranking row: pay type, amount keypad, the order, then the payment. */
@RunWith(RobolectricTestRunner.class)
public class VotePaidTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /** Taps 任性支持 on a row and returns the pay dialog. */
    static Dialog openPayDialog(RecyclerView grid, int row) throws Exception {
        // Assumes the row's holder is bound; the short idle lets the dialog appear before the
        // latest dialog is taken.
        VoteFreeTest.row(grid, row).findViewById(R.id.tv_renxing).performClick();
        TestApp.idleFor(100);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the pay type at position (gold beans 0, Alipay 1, WeChat 2) and types the digits on the keypad. */
    static void choose(Dialog dialog, int payType, String digits) throws Exception {
        // Both lists are laid out in full first, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out and later keys would be missing.
        RecyclerView types = dialog.findViewById(R.id.recyclerview);
        layOutWhole(types);
        types.findViewHolderForAdapterPosition(payType).itemView.performClick();
        TestApp.idleFor(50);
        RecyclerView keys = dialog.findViewById(R.id.part_1_recyclerview);
        layOutWhole(keys);
        // An empty digits string taps no key, so only the pay type is chosen.
        for (char c : digits.toCharArray()) {
            // keys 1..9 at positions 0..8, "0" at 10
            keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            TestApp.idleFor(20);
        }
    }

    /** Lays out every row of a list (the test screen is shorter than the dialog). */
    static void layOutWhole(View list) {
        // An exact 480-pixel width with an unspecified height lets the list grow to hold every row
        // instead of clipping at the screen's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    static int storedGoldBeans(android.content.Context context) {
        // Reads the balance from the login response held by AppDataStore, so it reflects what the
        // app stored after each order.
        return AppDataStore.getInstance().getLoginResponse(context).getData().getGoldBean();
    }

    /** From the start: 10 gold beans of support for the second player of the first contest; returns the screen reached. */
    static Activity supportWithGoldBeans() throws Exception {
        RecyclerView grid = VoteFreeTest.rankingShown(VoteSteps.openFirstContest());
        Dialog dialog = openPayDialog(grid, 1);
        choose(dialog, 0, "10");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        // Returns the screen TestApp.follow yields after the pay tap; callers check it is the draw
        // screen.
        return TestApp.follow(1500);
    }

    @Test
    public void goldBeanSupportAddsVotesPaysThroughTheServerAndOpensTheDraw() throws Exception {
        Activity detail = VoteSteps.openFirstContest();
        RecyclerView grid = VoteFreeTest.rankingShown(detail);
        assertEquals("阿杰", VoteRankingTest.name(grid, 1));
        Dialog dialog = openPayDialog(grid, 1);
        assertTrue(dialog.isShowing());
        choose(dialog, 0, "10");
        // Tapping 1 then 0 on the keypad puts "10" in the amount field.
        assertEquals("10", ((EditText) dialog.findViewById(R.id.et_num)).getText().toString());

        dialog.findViewById(R.id.btn_entify_pay).performClick();
        Activity game = TestApp.follow(1500);
        assertTrue(game instanceof ZSLVoteGameActivity);
        // 10 gold beans = 5 votes for 阿杰 (160 -> 165), 10 beans fewer stored (520 -> 510)
        assertEquals(510, storedGoldBeans(game));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // The pay dialog is closed once the order succeeds.
        assertFalse(dialog.isShowing());
        TestApp.idleFor(100);
        // The grid's new count is read after a short idle, since it refreshes after the draw
        // screen has opened.
        assertEquals("165", VoteFreeTest.votes(grid, 1));
    }

    @Test
    public void alipayAnswersUnpaidSoTheVoteOrderIsCancelledAndNoVotesAdded() throws Exception {
        RecyclerView grid = VoteFreeTest.rankingShown(VoteSteps.openFirstContest());
        Dialog dialog = openPayDialog(grid, 1);
        choose(dialog, 1, "2");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        // With Alipay answering unpaid, the app must ask the support, pay and cancel routes; the
        // test waits for the cancel request before checking all three.
        TestApp.idleUntil(() -> server.asked().contains("/mobi/vote/cancel"));
        assertTrue(server.asked().containsAll(Arrays.asList("/mobi/vote/support", "/mobi/vote/pay", "/mobi/vote/cancel")));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(100);
        assertEquals("160", VoteFreeTest.votes(grid, 1));
    }

    @Test
    public void alipayPaidAddsFiveVotesAYuanAndOpensTheDraw() throws Exception {
        RecyclerView grid = VoteFreeTest.rankingShown(VoteSteps.openFirstContest());
        Dialog dialog = openPayDialog(grid, 1);
        choose(dialog, 1, "2");
        // The switch is reset in finally so that a failed assertion cannot leave later tests
        // receiving a paid answer.
        AlipayPaidSwitch.answerPaid(true);
        try {
            dialog.findViewById(R.id.btn_entify_pay).performClick();
            Activity game = TestApp.follow(1500);
            assertTrue(game instanceof ZSLVoteGameActivity);
        } finally {
            AlipayPaidSwitch.answerPaid(false);
        }
        // A paid answer must not cancel the order.
        assertFalse(server.asked().contains("/mobi/vote/cancel"));
        TestApp.idleFor(100);
        // 2 yuan = 10 votes: 阿杰 160 -> 170
        assertEquals("阿杰", VoteRankingTest.name(grid, 1));
        assertEquals("170", VoteFreeTest.votes(grid, 1));
    }

    /** The payment's result reaches the full ranking screen too: unpaid cancels the order, paid adds the votes. */
    @Test
    public void fullRankingScreenCancelsAnUnpaidOrderAndCountsAPaidOne() throws Exception {
        // The same flow on the full ranking list; the second, paid attempt reuses the dialog left
        // from the unpaid one.
        RecyclerView list = VoteRankingTest.openFullRanking().findViewById(R.id.swipe_target);
        TestApp.idleFor(300);
        assertEquals("阿杰", VoteRankingTest.name(list, 1));
        Dialog dialog = openPayDialog(list, 1);
        choose(dialog, 1, "2");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        TestApp.idleUntil(() -> server.asked().contains("/mobi/vote/cancel"));
        TestApp.idleFor(100);
        assertEquals("160", VoteFreeTest.votes(list, 1));

        AlipayPaidSwitch.answerPaid(true);
        try {
            dialog.findViewById(R.id.btn_entify_pay).performClick();
            assertTrue(TestApp.follow(1500) instanceof ZSLVoteGameActivity);
        } finally {
            AlipayPaidSwitch.answerPaid(false);
        }
        TestApp.idleFor(100);
        assertEquals("170", VoteFreeTest.votes(list, 1));
    }

    @Test
    public void weChatSupportOrdersAndHandsThePaymentToWeChatWithoutCountingVotesYet() throws Exception {
        RecyclerView grid = VoteFreeTest.rankingShown(VoteSteps.openFirstContest());
        Dialog dialog = openPayDialog(grid, 1);
        // One yuan through WeChat: the order and pay routes are asked and the dialog closes, but
        // votes and beans stay at 160 and 520 since no paid answer comes back.
        choose(dialog, 2, "1");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        TestApp.idleUntil(() -> server.asked().contains("/mobi/vote/pay"));
        TestApp.idleFor(300);
        assertFalse(dialog.isShowing());
        assertFalse(server.asked().contains("/mobi/vote/cancel"));
        assertEquals("160", VoteFreeTest.votes(grid, 1));
        assertEquals(520, storedGoldBeans(grid.getContext()));
    }

    @Test
    public void goldBeansMustBeEvenAndWithinTheBalance() throws Exception {
        RecyclerView grid = VoteFreeTest.rankingShown(VoteSteps.openFirstContest());
        Dialog dialog = openPayDialog(grid, 1);
        // An empty amount, then an odd one (7), are each refused with their own toast before any
        // request.
        choose(dialog, 0, "");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        assertEquals("请输入支持金豆数", ShadowToast.getTextOfLatestToast());
        choose(dialog, 0, "7");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        assertEquals("请输入偶数金豆数", ShadowToast.getTextOfLatestToast());
        // the delete key takes the last digit off: 7 -> "", then 600 is over the 520 beans
        dialog.findViewById(R.id.custom_keybord_delete).performClick();
        TestApp.idleFor(20);
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_num)).getText().toString());
        // 600 is above the 520-bean balance.
        choose(dialog, 0, "600");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        assertEquals("当前可用金豆为520个", ShadowToast.getTextOfLatestToast());
        // more digits than a whole number holds are over the balance too
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.custom_keybord_delete).performClick();
        TestApp.idleFor(20);
        // Clearing the toasts makes the next assertion prove a fresh toast for the eleven-digit
        // amount rather than the one left from 600.
        ShadowToast.reset();
        // 10000000000 is above the int range (2147483647 at most), yet it still gets the
        // over-balance toast.
        choose(dialog, 0, "10000000000");
        dialog.findViewById(R.id.btn_entify_pay).performClick();
        assertEquals("当前可用金豆为520个", ShadowToast.getTextOfLatestToast());
        TestApp.idleFor(200);
        // None of the refused amounts reached the support route, and the balance is unchanged.
        assertFalse(server.asked().contains("/mobi/vote/support"));
        assertEquals(520, storedGoldBeans(grid.getContext()));
    }
}
