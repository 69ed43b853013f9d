/*
 * Opens the rl_baina catalogue from the shop tab and follows its search box to the search screen.
 * It checks the filters the catalogue passed in the intent, then searches first with a blank
 * keyword and then with a real one.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLSearchBaiNaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Searching goods, with the filters the catalogue hands on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void searchFromTheCatalogueKeepsItsFiltersAndAsksForAKeyword() throws Exception {
        Activity shopping = ShopSteps.openCatalogue(R.id.rl_baina);
        shopping.findViewById(R.id.search_txt).performClick();
        Activity search = TestApp.follow(1000);
        assertTrue(search instanceof ZSLSearchBaiNaActivity);
        // the selected category and sub-category and the catalogue's gold type
        assertEquals("cc1", search.getIntent().getStringExtra("firstClassify"));
        assertEquals("cc11", search.getIntent().getStringExtra("secondary"));
        // The gold type travels as text, not as a number.
        assertEquals("0", search.getIntent().getStringExtra("goldType"));

        EditText input = search.findViewById(R.id.activity_search);
        RecyclerView results = search.findViewById(R.id.swipe_target);
        // Whitespace alone counts as no keyword: only a toast appears, and no search is made, so
        // the list never gets an adapter.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.idleFor(300);
        assertEquals("请输入搜索", ShadowToast.getTextOfLatestToast());
        assertNull(results.getAdapter());

        input.setText("芒果");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Eight rows, the last of which is the footer checked below.
        TestApp.idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 8);
        assertEquals("芒果干", TestApp.text(ShopSteps.cell(results, 0), R.id.search_name));
        assertEquals("售价：60个金豆", TestApp.text(ShopSteps.cell(results, 0), R.id.search_price));
        assertEquals("没有更多商品", TestApp.text(ShopSteps.cell(results, 7), R.id.show));
    }
}
