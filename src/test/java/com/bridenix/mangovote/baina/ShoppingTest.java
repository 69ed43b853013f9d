/*
 * Exercises the free-take catalogue opened from the rl_baina entry: category tabs, the
 * sub-categories of the chosen tab, the paged goods list and the "+" quick-buy spec dialog.
 * ShopSteps.openCatalogue starts the screen and ShopSteps.cell reads RecyclerView cells. After
 * each click the test idles with TestApp.idleFor or idleUntil so that loading and re-rendering
 * finish before it asserts.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The free-take and gold-bean catalogues. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void freeTakeCataloguePagesItsGoodsAndQuickBuys() throws Exception {
        Activity shopping = ShopSteps.openCatalogue(R.id.rl_baina);
        assertEquals("免费白拿", TestApp.text(shopping, R.id.common_title_text));

        // category tabs, the first one's sub-categories, its goods: a page of 5, then the last 2
        LinearLayout tabs = shopping.findViewById(R.id.category_container);
        RecyclerView subs = shopping.findViewById(R.id.rv_left);
        RecyclerView goods = shopping.findViewById(R.id.swipe_target);
        assertEquals("食品", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("数码", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The first sub-category is already selected before any tap.
        assertTrue(ShopSteps.cell(subs, 0).findViewById(R.id.content).isSelected());
        // Goods cells start at position 0 with no header, so this is the first product's price.
        assertEquals("售价：60个金豆", TestApp.text(ShopSteps.cell(goods, 0), R.id.sale_price));
        // Two pages give 5 + 2 = 7 goods at positions 0 to 6, so position 6 is the last product.
        assertEquals("手机支架", TestApp.text(ShopSteps.cell(goods, 6), R.id.title));
        // Position 7, one past the last product, is the end-of-list footer.
        assertEquals("我是有底线的", TestApp.text(ShopSteps.cell(goods, 7), R.id.show));

        // another tab shows its own sub-categories; a tap selects one
        tabs.getChildAt(1).performClick();
        // Switching tabs reloads the sub-category list, so the test idles before reading cell 0
        // again.
        TestApp.idleFor(300);
        assertEquals("数码1", TestApp.text(ShopSteps.cell(subs, 0), R.id.content));
        ShopSteps.cell(subs, 1).performClick();
        TestApp.idleFor(300);
        // Selection is exclusive: tapping cell 1 clears cell 0's selected state.
        assertTrue(ShopSteps.cell(subs, 1).findViewById(R.id.content).isSelected());
        assertFalse(ShopSteps.cell(subs, 0).findViewById(R.id.content).isSelected());

        // "+" on a row: the product's spec dialog
        ShopSteps.cell(goods, 0).findViewById(R.id.add).performClick();
        // The dialog only appears after work on the looper, so the test polls for a showing dialog
        // instead of reading it right after the click.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog spec = ShadowDialog.getLatestDialog();
        ViewGroup tags = spec.findViewById(R.id.flowlayout);
        assertEquals(2, tags.getChildCount());
        // Tag index 1 is the spec that SpecDialogTest chooses, and it shows there as "规格：礼盒装".
        assertEquals("礼盒装", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tagContent)).getText().toString());
    }
}
