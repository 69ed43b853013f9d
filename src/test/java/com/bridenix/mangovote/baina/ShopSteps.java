package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLShoppingActivity;
import com.bridenix.mangovote.main.fragment.ZSLShopFragment;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** The steps a user takes to reach the shop tab's screens, from the app's start, and what tests read off them. */
final class ShopSteps {

    private ShopSteps() {
    }

    /** The logged-in app's shop tab, filled from the server: the fragment's view. */
    static View openShopTab() throws Exception {
        Activity main = TestApp.startToTab(R.id.tab_shop);
        View shop = TestApp.fragment(main, ZSLShopFragment.class).getView();
        TestApp.idleUntil(() -> TestApp.text(shop, R.id.pro_name_3).length() > 0
                && ((RecyclerView) shop.findViewById(R.id.swipe_target)).getAdapter() != null);
        return shop;
    }

    /** The shop tab's catalogue behind the entry of this id (rl_baina, rl_duihuan), its goods loaded. */
    static Activity openCatalogue(int entry) throws Exception {
        View shop = openShopTab();
        shop.findViewById(entry).performClick();
        Activity shopping = TestApp.follow(1000);
        assertTrue(shopping instanceof ZSLShoppingActivity);
        RecyclerView goods = shopping.findViewById(R.id.swipe_target);
        TestApp.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 8);
        return shopping;
    }

    /** The spec dialog of the first featured product, opened from its detail screen. */
    static Dialog openSpecDialog() throws Exception {
        View shop = openShopTab();
        shop.findViewById(R.id.pro_1).performClick();
        Activity detail = TestApp.follow(1000);
        detail.findViewById(R.id.select).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps spec tag i of the spec dialog. */
    static void chooseSpec(Dialog spec, int i) {
        ((ViewGroup) spec.findViewById(R.id.flowlayout)).getChildAt(i).findViewById(R.id.tv_tagContent).performClick();
    }

    /** Opens a screen of the app straight from an intent (a stored login), as another screen would. */
    static Activity open(Class<? extends Activity> screen, Intent extras) throws Exception {
        TestApp.storeUser(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return TestApp.open(intent, 500);
    }

    /** The server's product detail answer with this gold type (the seed's product p1). */
    static JsonObject productOfGoldType(TestApp.ServerForTest server, int goldType) {
        JsonObject product = server.seed().getAsJsonObject("items").getAsJsonObject("productDetail").deepCopy();
        product.addProperty("goldType", goldType);
        return product;
    }

    /** Makes the server answer this path with this JSON. */
    static void answer(TestApp.ServerForTest server, String path, String json) {
        server.seed().getAsJsonObject("routes").add(path, JsonParser.parseString(json));
    }

    /** The product of a detail screen's launch. */
    static GetPromotionCommodityListData product(Activity detail) {
        return detail.getIntent().getParcelableExtra("productDetail");
    }

    /** The view of the list's item at this adapter position, scrolled to. */
    static View cell(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        TestApp.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
