/*
 * Covers the shop's failure and edge paths, from the shop tab and catalogues through the product
 * screen to the spec dialog. Tests bend the server's answers before a screen loads, either through
 * ShopSteps.answer or by editing the seed's JSON in place. catalogue() opens a catalogue by its
 * title. detail() opens product p1 with a stored login and waits until the price or an error toast
 * appears. Later assertions read views and toasts from those screens.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.view.BaseDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLProductDetailActivity;
import com.bridenix.mangovote.baina.activity.ZSLShoppingActivity;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.main.fragment.ZSLShopFragment;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.personinfo.activity.ZSLLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of the shop tab, the catalogues, the product screen and the spec dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    /**
     * The title extra picks which catalogue the shopping screen shows.
     */
    private Activity catalogue(String title) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        Activity shopping = ShopSteps.open(ZSLShoppingActivity.class, new Intent().putExtras(extras));
        RecyclerView goods = shopping.findViewById(R.id.swipe_target);
        // The full seeded list is taken as eight adapter rows.
        TestApp.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 8);
        return shopping;
    }

    private Activity detail() throws Exception {
        // Only the id is set; the screen loads the rest from the product detail answer.
        GetPromotionCommodityListData product = new GetPromotionCommodityListData();
        product.setcId("p1");
        Activity detail = ShopSteps.open(ZSLProductDetailActivity.class, new Intent().putExtra("productDetail", product));
        // Waiting for a toast as well lets the refused-product test return too.
        TestApp.idleUntil(() -> TestApp.text(detail, R.id.baina_price).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return detail;
    }

    @Test
    public void shopTabRefreshEndsWhenItsRequestsFailAndTheNextRefreshFillsIt() throws Exception {
        // Both shop-tab requests are refused with status 0.
        ShopSteps.answer(server, "/mobi/advert/1", "{\"status\":0,\"msg\":\"系统繁忙\"}");
        ShopSteps.answer(server, "/mobi/commodity/show", "{\"status\":0,\"msg\":\"系统繁忙\"}");
        Activity main = TestApp.startToTab(R.id.tab_shop);
        View view = TestApp.fragment(main, ZSLShopFragment.class).getView();
        // This text appears even after both failures, which shows that the refresh has ended
        // rather than hung.
        TestApp.idleUntil(() -> "刷新成功".equals(TestApp.text(view, R.id.state_tv)));
        assertEquals("刷新成功", TestApp.text(view, R.id.state_tv)); // the spinner stopped
        assertNotNull(((RecyclerView) view.findViewById(R.id.swipe_target)).getAdapter()); // the header still shows

        // pulled again, the server answering now (no adverts): the products, a placeholder for the banner
        ShopSteps.answer(server, "/mobi/advert/1", "{\"status\":1,\"msg\":\"\",\"data\":[]}");
        ShopSteps.answer(server, "/mobi/commodity/show", "{\"status\":1,\"msg\":\"\",\"data\":\"@products\"}");
        TestApp.idleFor(1000);
        ((SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        TestApp.idleUntil(() -> view.findViewById(R.id.pro_name_1) != null && TestApp.text(view, R.id.pro_name_1).length() > 0);
        assertEquals("芒果干", TestApp.text(view, R.id.pro_name_1));
        // An empty advert list hides the banner pager and shows a placeholder image instead.
        assertEquals(View.GONE, view.findViewById(R.id.mViewPager).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.place_imageview).getVisibility());
    }

    @Test
    public void goldBeanCatalogueShowsCashAndBeanPrices() throws Exception {
        Activity shopping = catalogue("金豆兑换");
        View row = ShopSteps.cell(shopping.findViewById(R.id.swipe_target), 0);
        assertEquals("售价：￥69.00", TestApp.text(row, R.id.sale_price));
        assertEquals("￥100.00+10个金豆", TestApp.text(row, R.id.price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.price).getVisibility());
    }

    @Test
    public void categoryWithoutSubCategoriesEmptiesTheGoodsAndHasNothingToSearch() throws Exception {
        // The second category loses its sub-categories before the catalogue loads.
        JsonArray classify = server.seed().getAsJsonObject("items").getAsJsonArray("classify");
        classify.get(1).getAsJsonObject().remove("childs");
        Activity shopping = catalogue("免费白拿");
        RecyclerView subs = shopping.findViewById(R.id.rv_left);
        RecyclerView goods = shopping.findViewById(R.id.swipe_target);

        ((LinearLayout) shopping.findViewById(R.id.category_container)).getChildAt(1).performClick();
        TestApp.idleFor(300);
        assertEquals(0, subs.getAdapter().getItemCount());
        assertEquals(1, goods.getAdapter().getItemCount()); // only the footer is left

        shopping.findViewById(R.id.search_txt).performClick();
        // With nothing to search in, only a toast appears and no screen is started.
        assertEquals("当前分类下没有商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void quickBuyWithoutALoginOpensTheLoginScreen() throws Exception {
        Activity shopping = catalogue("免费白拿");
        // The login is cleared after the catalogue has loaded, so only the quick-buy tap meets the
        // missing login.
        AppDataStore.getInstance().clearLoginResponse(shopping);
        ShopSteps.cell(shopping.findViewById(R.id.swipe_target), 0).findViewById(R.id.add).performClick();
        TestApp.idleFor(300);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZSLLoginActivity.class.getName(), next.getComponent().getClassName());
        // The spec dialog is a BaseDialog, so this checks that it never opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BaseDialog); // no spec dialog
    }

    @Test
    public void productPricesFollowItsGoldType() throws Exception {
        // The route's answer object is edited in place. productOfGoldType deep-copies the seed
        // product, so each variant leaves the seed item untouched.
        JsonObject answer = server.seed().getAsJsonObject("routes").getAsJsonObject("/mobi/commodity/base");
        answer.add("data", ShopSteps.productOfGoldType(server, 1));
        Activity detail = detail();
        // Gold type 1: the sale price is in cash, and the exchange price is shown as well.
        assertEquals("售价：￥69.00", TestApp.text(detail, R.id.baina_price));
        assertEquals("￥100.00+10个金豆", TestApp.text(detail, R.id.duihuan_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.duihuan_price).getVisibility());

        answer.add("data", ShopSteps.productOfGoldType(server, 2));
        // A fresh screen asks the server again and so picks up the type-2 answer: cash and beans
        // together in the sale price.
        detail = detail();
        assertEquals("售价：￥69.00/60个金豆", TestApp.text(detail, R.id.baina_price));
        assertEquals("￥100.00+10个金豆", TestApp.text(detail, R.id.duihuan_price));
    }

    @Test
    public void productTheServerRefusesShowsItsMessage() throws Exception {
        ShopSteps.answer(server, "/mobi/commodity/base", "{\"status\":0,\"msg\":\"商品已下架\"}");
        Activity detail = detail();
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        // After a refusal, nothing is filled in.
        assertEquals("", TestApp.text(detail, R.id.name));
    }

    @Test
    public void specDialogKeepsTheQuantityWithinOneToNinetyNine() throws Exception {
        detail().findViewById(R.id.select).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();
        EditText count = spec.findViewById(R.id.edit_count);

        // Reduce stops at 1, and typing 0 is raised to 1.
        spec.findViewById(R.id.reduce).performClick();
        assertEquals("1", count.getText().toString());
        count.setText("0");
        assertEquals("1", count.getText().toString());
        // Typing 150 is clipped to 99 and shows the limit toast.
        count.setText("150");
        assertEquals("99", count.getText().toString());
        assertEquals("最多只能买99件哦!", ShadowToast.getTextOfLatestToast());
        // Reset so the next check proves that add at 99 shows the toast again.
        ShadowToast.reset();
        spec.findViewById(R.id.add).performClick();
        assertEquals("99", count.getText().toString());
        assertEquals("最多只能买99件哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void specTappedAgainIsUnchosenAndASpecOutOfStockCannotBeBought() throws Exception {
        JsonObject answer = server.seed().getAsJsonObject("routes").getAsJsonObject("/mobi/commodity/base");
        JsonObject product = ShopSteps.productOfGoldType(server, 0);
        // The second price entry gets no stock; spec tag 1 reports it below.
        product.getAsJsonArray("commodityPrices").get(1).getAsJsonObject().addProperty("stock", 0);
        answer.add("data", product);
        detail().findViewById(R.id.select).performClick();
        Dialog spec = ShadowDialog.getLatestDialog();

        // Tapping the same tag twice unselects it, so buying asks for a spec first and the dialog
        // stays open.
        ShopSteps.chooseSpec(spec, 0);
        ShopSteps.chooseSpec(spec, 0);
        spec.findViewById(R.id.buy_now).performClick();
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(spec.isShowing());

        ShopSteps.chooseSpec(spec, 1);
        assertEquals("当前库存0", TestApp.text(spec, R.id.tip_kucun));
        // Buying is disabled while the empty spec is chosen, and enabled again once spec 0 is
        // chosen.
        assertFalse(spec.findViewById(R.id.buy_now).isEnabled());
        ShopSteps.chooseSpec(spec, 0);
        assertTrue(spec.findViewById(R.id.buy_now).isEnabled());
    }
}
