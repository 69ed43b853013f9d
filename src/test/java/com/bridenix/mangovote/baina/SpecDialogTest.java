/*
 * Walks the spec dialog from ShopSteps.openSpecDialog through validation, spec choice and
 * quantity, then checks what the checkout screen receives. The steps depend on order. Buying
 * before a spec is chosen must be refused with a toast and leave the dialog open. Choosing a spec
 * sets the stock text, and the quantity then reaches both the intent and the order list.
 */
package com.bridenix.mangovote.baina;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.TestApp;
import com.bridenix.mangovote.baina.activity.ZSLSubmitOrderActivity;
import com.bridenix.mangovote.networkservice.model.MgModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing spec and quantity in the spec dialog, then checkout. */
@RunWith(RobolectricTestRunner.class)
public class SpecDialogTest {

    @Rule
    public final TestApp.ServerForTest server = new TestApp.ServerForTest();

    @Test
    public void chosenSpecAndQuantityGoToCheckout() throws Exception {
        Dialog spec = ShopSteps.openSpecDialog();
        assertEquals("请选择规格", TestApp.text(spec, R.id.tip_guige));

        // The first buy attempt comes before chooseSpec so that the refusal path is exercised.
        spec.findViewById(R.id.buy_now).performClick(); // no spec chosen yet
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(spec.isShowing());

        ShopSteps.chooseSpec(spec, 1);
        // The stock text is filled in only once a spec is chosen.
        assertEquals("当前库存99", TestApp.text(spec, R.id.tip_kucun));
        spec.findViewById(R.id.add).performClick();
        spec.findViewById(R.id.add).performClick();
        spec.findViewById(R.id.reduce).performClick();
        // Two adds and one reduce give a net +1, so reaching 2 means the count started at 1: 1 → 2
        // → 3 → 2.
        assertEquals("2", ((EditText) spec.findViewById(R.id.edit_count)).getText().toString());

        spec.findViewById(R.id.buy_now).performClick();
        Activity checkout = TestApp.follow(1000);
        assertTrue(checkout instanceof ZSLSubmitOrderActivity);
        // The chosen goods travel to checkout as MgModule parcelables in the "product" extra.
        ArrayList<MgModule> modules = checkout.getIntent().getParcelableArrayListExtra("product");
        assertEquals("cn12", modules.get(0).getCnId());
        RecyclerView list = checkout.findViewById(R.id.mSubmitRecyclerview);
        View goods = ShopSteps.cell(list, 1); // after the address header
        // The row shows the quantity 2 set in the dialog, and the label of spec index 1.
        assertEquals("X2", TestApp.text(goods, R.id.num));
        assertEquals("规格：礼盒装", TestApp.text(goods, R.id.guige));
    }
}
