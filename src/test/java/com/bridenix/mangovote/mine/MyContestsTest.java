/*
 * Tests the registrations list and the published-contests list reached from the mine tab. Each
 * test edits the server's seed data before opening a screen so that its rows show chosen states.
 * item returns a live JSON object from the seed's items arrays, so edits made through it shape
 * what the server answers. open starts on the mine tab, clicks an entry and returns the screen it
 * opened. payWith drives the pay dialog, and asked counts requests for a path, which tells a
 * single request apart from a reload.
 */
package com.bridenix.mangovote.mine;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.mine.activity.ZSLMyActivitiesActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyReportActivity;
import com.bridenix.mangovote.networkservice.model.Activities;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.vote.activity.ZSLPlayerRankingActivity;
import com.bridenix.mangovote.vote.activity.ZSLPublishActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.bridenix.mangovote.TestApp.texts;
import static com.bridenix.mangovote.TestApp.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine tab: my registrations (pay the fee, the ranking) and my published contests (pay, edit, delete). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // tall enough for every row of a page to be laid out
public class MyContestsTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();
    private Activity main;

    private JsonObject item(String list, int index) {
        // Returns the seed's own object rather than a copy, so addProperty calls on it change what
        // the server answers.
        return server.seed().getAsJsonObject("items").getAsJsonArray(list).get(index).getAsJsonObject();
    }

    private Activity open(int id) throws Exception {
        main = TestApp.startToTab(R.id.tab_mine);
        main.findViewById(id).performClick();
        return TestApp.follow(500);
    }

    /** Picks the pay type at index in the shown pay dialog and confirms. */
    private static Dialog payWith(int index) {
        // Checks the radio button at the given index, then confirms. The dialog is returned so
        // callers can check that it closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.findViewById(R.id.pay_type_group);
        ((RadioButton) group.getChildAt(index)).setChecked(true);
        dialog.findViewById(R.id.pay_type_confirm).performClick();
        return dialog;
    }

    private long asked(String path) {
        // Counts every request with exactly this path, so repeated loads add up.
        return server.asked().stream().filter(path::equals).count();
    }

    @Test
    public void payARegistrationFeeAndOpenTheRanking() throws Exception {
        // orderState 0 on the second registration makes it the unpaid one, the row that shows the
        // pay label.
        item("reports", 1).addProperty("orderState", 0);
        Activity reports = open(R.id.myreport);
        assertTrue(reports instanceof ZSLMyReportActivity);
        assertEquals(List.of("十佳歌手大赛", "舞蹈之星"), texts(reports, R.id.tv_content));
        assertEquals(List.of("支付成功", "支付"), texts(reports, R.id.tv_topay));

        // The second row's pay button opens the pay dialog for its fee.
        views(reports, R.id.tv_topay).get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("线上支付", ((TextView) dialog.findViewById(R.id.pay_type_title)).getText().toString());
        assertEquals("￥10.00", ((TextView) dialog.findViewById(R.id.pay_type_amount)).getText().toString());
        payWith(0);
        // Alipay's stand-in answers unpaid: the payment ends cancelled, and the pay dialog closes
        TestApp.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(1, asked("/mobi/regist/pay"));
        // A cancelled payment leaves both pay labels as they were.
        assertEquals(List.of("支付成功", "支付"), texts(reports, R.id.tv_topay));

        views(reports, R.id.tv_paiming).get(0).performClick();
        Activity ranking = TestApp.follow(500);
        assertTrue(ranking instanceof ZSLPlayerRankingActivity);
        // The ranking screen gets a ColumnDetail extra under goranking; its ids belong to the
        // first row, whose ranking button was clicked.
        ColumnDetail detail = ranking.getIntent().getParcelableExtra("goranking");
        assertEquals("a1", detail.getaId());
        assertEquals("c1", detail.getColumnId());
    }

    @Test
    public void payEditAndDeleteMyPublishedContests() throws Exception {
        // The third contest is a deep copy of the second with a new aId and name. Copying before
        // the second entry is edited keeps the copy in its first state, which the list shows as
        // audited.
        JsonObject audited = item("myActivities", 1).deepCopy();
        audited.addProperty("aId", "a3");
        audited.addProperty("name", "街舞大赛");
        server.seed().getAsJsonObject("items").getAsJsonArray("myActivities").add(audited);
        // The first contest is made unpaid with a price of 30.0, which the pay dialog shows as
        // ￥30.00.
        item("myActivities", 0).addProperty("orderState", 0);
        item("myActivities", 0).addProperty("payPrice", 30.0);
        // audioState 2 with a reject reason makes the second contest a rejected one.
        item("myActivities", 1).addProperty("audioState", 2);
        item("myActivities", 1).addProperty("rejectContent", "图片不清晰");
        Activity contests = open(R.id.myactivity);
        assertTrue(contests instanceof ZSLMyActivitiesActivity);
        assertEquals(List.of("十佳歌手大赛", "舞蹈之星", "街舞大赛"), texts(contests, R.id.tv_title));
        assertEquals(List.of("待支付", "已驳回", "已审核"), texts(contests, R.id.tv_state));
        // the audited one shows its counts instead of the pay and delete buttons
        assertEquals(List.of("删除", "修改"), texts(contests, R.id.tv_del));
        assertEquals(List.of("共12人"), texts(contests, R.id.tv_regist));

        // pay the unpaid one
        views(contests, R.id.tv_pay).get(0).performClick();
        assertEquals("￥30.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_amount)).getText().toString());
        Dialog payDialog = payWith(0);
        TestApp.idleUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(payDialog.isShowing());
        assertEquals(1, asked("/mobi/activity/pay"));

        // the rejected one shows why, and opens for editing
        views(contests, R.id.tv_rejected).get(0).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("驳回原因", ((TextView) reason.findViewById(R.id.tv_title)).getText().toString());
        // trim drops any whitespace around the reason text before comparing.
        assertEquals("图片不清晰", ((TextView) reason.findViewById(R.id.tv_msgdetail)).getText().toString().trim());
        reason.dismiss();
        // On the rejected row the tv_del button reads 修改 and opens the publish screen with the
        // contest as its act extra.
        views(contests, R.id.tv_del).get(1).performClick();
        Activity edit = TestApp.follow(500);
        assertTrue(edit instanceof ZSLPublishActivity);
        assertEquals("a2", ((Activities) edit.getIntent().getParcelableExtra("act")).getaId());
        // The edit screen is finished so that later clicks go to the contests list.
        edit.finish();

        // deleting the unpaid one reloads the list from the server
        long loads = asked("/mobi/activity/myActivity");
        views(contests, R.id.tv_del).get(0).performClick();
        TestApp.idleUntil(() -> asked("/mobi/activity/myActivity") > loads);
        assertEquals(1, asked("/mobi/activity/delete"));
        // Exactly one reload follows the single delete request.
        assertEquals(loads + 1, asked("/mobi/activity/myActivity"));
    }
}
