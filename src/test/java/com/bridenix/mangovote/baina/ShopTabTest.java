/*
 * Drives the shop tab end to end against the test server, checking the advert pager, the three
 * featured products and the exchange grid, then opening product detail twice. ShopSteps opens the
 * tab, finds grid cells and reads the product a detail screen received. TestApp.follow picks up
 * the activity each click started.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.view.View;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLProductDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop tab shows adverts, three featured products and the exchange grid; each opens its product. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {

    /**
     * The names, prices and ids asserted below depend on what this rule's server answers, so
     * changing its data means changing these expectations.
     */
    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void shopTabShowsProductsAndEachOpensItsProduct() throws Exception {
        View shop = ShopSteps.openShopTab();

        // The adverts arrived: the pager is shown and the placeholder image beside it is hidden.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.mViewPager).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.place_imageview).getVisibility());
        assertEquals("芒果干", TestApp.text(shop, R.id.pro_name_1));
        assertEquals("保温杯", TestApp.text(shop, R.id.pro_name_2));
        assertEquals("蓝牙耳机", TestApp.text(shop, R.id.pro_name_3));
        assertEquals("现价：60个金豆", TestApp.text(shop, R.id.pro_price_1));

        // The second featured slot is clicked on purpose, so the id check below can tell which
        // slot opened.
        shop.findViewById(R.id.pro_2).performClick();
        Activity detail = TestApp.follow(1500);
        assertTrue(detail instanceof ZSLProductDetailActivity);
        // The id in the detail intent follows the slot clicked (p2), while the name shown comes
        // from the detail request, so it differs from slot 2's label 保温杯.
        assertEquals("p2", ShopSteps.product(detail).getcId());
        assertEquals("芒果干", TestApp.text(detail, R.id.name)); // the server's detail answer

        // the exchange grid: the header, then one cell a product
        View cell = ShopSteps.cell(shop.findViewById(R.id.swipe_target), 3);
        // Position 3 is the third product, after the header at 0, so it matches the third featured
        // product's name and opens p3 below.
        assertEquals("蓝牙耳机", TestApp.text(cell, R.id.title));
        // The grid cell shows the money price and the bean price together in one text.
        assertEquals("￥100.00+12个金豆", TestApp.text(cell, R.id.dou_sale));
        cell.performClick();
        detail = TestApp.follow(1500);
        assertTrue(detail instanceof ZSLProductDetailActivity);
        assertEquals("p3", ShopSteps.product(detail).getcId());
    }
}
