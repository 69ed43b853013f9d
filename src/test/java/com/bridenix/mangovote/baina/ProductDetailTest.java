/*
 * Walks from the shop tab into the first featured product. It checks the banner counter, the
 * gold-type-0 price and the description page. Then it clears the stored login so that buying goes
 * through the login screen, logs in with the test account, and taps buy again to reach the spec
 * dialog.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLProductDetailActivity;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product: banner, prices by gold type, description page; buying asks for login when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void productShowsBannerPriceAndDescriptionAndBuyingNeedsALogin() throws Exception {
        View shop = ShopSteps.openShopTab();
        shop.findViewById(R.id.pro_1).performClick();
        // follow returns the screen that the tap started.
        Activity detail = TestApp.follow(1000);
        assertTrue(detail instanceof ZSLProductDetailActivity);

        assertEquals("芒果干", TestApp.text(detail, R.id.name));
        assertEquals("1", TestApp.text(detail, R.id.left));   // banner page 1 of the product's 3 images
        assertEquals("3", TestApp.text(detail, R.id.right));
        assertEquals("售价：60个金豆", TestApp.text(detail, R.id.baina_price)); // gold type 0: beans only
        // With beans only, there is no second price to show.
        assertEquals(View.GONE, detail.findViewById(R.id.duihuan_price).getVisibility());
        WebView description = (WebView) ((ViewGroup) detail.findViewById(R.id.desc)).getChildAt(0);
        // The description is a WebView added as the first child of the desc container, and it
        // loads a page from the test server.
        assertEquals(server.baseUrl() + "/mobi/article/Product", shadowOf(description).getLastLoadedUrl());

        // the stored login is gone (logged out meanwhile): buying opens the login screen
        AppDataStore.getInstance().clearLoginResponse(detail);
        detail.findViewById(R.id.select).performClick();
        Activity login = TestApp.follow(1000);
        assertTrue(login instanceof ZSLLoginActivity);
        ((EditText) login.findViewById(R.id.login_phone)).setText(TestApp.PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // The second buy tap is made only after the login screen has finished, so the new login is
        // in place for it.
        TestApp.idleUntil(login::isFinishing);
        assertTrue(login.isFinishing());

        // logged in again: buying shows the spec dialog
        detail.findViewById(R.id.select).performClick();
        // The spec dialog is recognised by its buy_now button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.buy_now) != null);
    }
}
