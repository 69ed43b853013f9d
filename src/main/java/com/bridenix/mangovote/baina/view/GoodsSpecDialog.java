/*
 * Runs a product spec picker inside a dialog supplied by the caller, whose content must already
 * hold the views looked up here. The constructor binds the views, fills them from the product,
 * wires the clicks and shows the dialog. fillProduct shows the product-level price and stock and
 * builds one CheckBox tag per CommodityPrices entry; tapping tags keeps at most one checked and
 * switches the price area to that entry. The quantity field is held between 1 and 99 both by the
 * text watcher and by the minus and plus buttons. Buying copies the chosen entry's size and prices
 * into the product and opens the order submission screen with it.
 */
package com.bridenix.mangovote.baina.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.ZSLXCFlowLayout;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.baina.activity.ZSLSubmitOrderActivity;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.CommodityPrices;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.MgModule;

import java.util.ArrayList;
import java.util.List;

/**
 * @类 名: GoodsSpecDialog
 * @描 述: 商品规格弹窗
 */
public class GoodsSpecDialog implements TextWatcher, View.OnClickListener {

    private Activity activity;
    private TextView mixText, billText;
    private ImageView productImage;
    private Dialog dialog;
    private GetPromotionCommodityListData product;
    private TextView tipSpecText;
    private Button buyButton;
    /**
     * Mirrors the quantity field; the watcher and the plus and minus buttons keep it between 1 and
     * 99.
     */
    private int quantity = 1;
    private EditText quantityEdit;
    private RelativeLayout reduceLayout, addLayout, mainLayout;
    /**
     * Same list as product.getCommodityPrices(); entry i matches flow layout child i and CheckBox
     * tag i, set up in buildSpecTags.
     */
    private List<CommodityPrices> prices;
    private ZSLXCFlowLayout flowLayout;
    /**
     * A value of -1 means no tag is currently treated as selected, so the next tap on any tag
     * selects it.
     */
    private int lastSelectedIndex = -1;// 记录上个选中TAG下标
    private int selectedIndex = -1; // 记录选中TAG的下标
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView closeButton;
    private TextView specText;
    private TextView stockText;
    private TextView singlePriceText;
    private String imageUrl;
    private SpecCallback callback;
    private ApiClient service;
    private AppDataStore appCommon;

    /**
     * The order matters: bindView looks up the views that bindClick then attaches listeners to,
     * and showDialog runs only after both.
     */
    public GoodsSpecDialog(final Dialog dialog, Activity activity, GetPromotionCommodityListData module) {
        service = ApiClient.getInstance();
        appCommon = AppDataStore.getInstance();
        this.activity = activity;
        this.dialog = dialog;
        this.product = module;
        bindView();
        bindClick();
        showDialog();

    }

    /**
     * 点击事件
     */
    private void bindClick() {
        reduceLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    /**
     * Looks up every view from the dialog's content; a missing id would fail at first use of that
     * view.
     */
    private void bindView() {
        dialog.findViewById(R.id.dialog_bg).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorWhite));
        quantityEdit = (EditText) dialog.findViewById(R.id.edit_count);
        reduceLayout = (RelativeLayout) dialog.findViewById(R.id.reduce);
        addLayout = (RelativeLayout) dialog.findViewById(R.id.add);
        // The initial "1" is set before the watcher is attached below, so it does not run
        // afterTextChanged.
        quantityEdit.setText("" + quantity);
        closeButton = (ImageView) dialog.findViewById(R.id.close);
        flowLayout = (ZSLXCFlowLayout) dialog.findViewById(R.id.flowlayout);
        mainLayout = (RelativeLayout) dialog.findViewById(R.id.main);
        productImage = (ImageView) dialog.findViewById(R.id.product_image);
        specText = (TextView) dialog.findViewById(R.id.guige);
        stockText = (TextView) dialog.findViewById(R.id.tip_kucun);
        singlePriceText = (TextView) dialog.findViewById(R.id.tv_single_game);
        billText = (TextView) dialog.findViewById(R.id.tv_bill);
        mixText = (TextView) dialog.findViewById(R.id.tv_mix);
        tipSpecText = (TextView) dialog.findViewById(R.id.tip_guige);
        buyButton = (Button) dialog.findViewById(R.id.buy_now);
        quantityEdit.addTextChangedListener(this);
        fillProduct();
    }

    /**
     * Reuses the same dialog for another product; buildSpecTags replaces the old tags, and
     * resetting lastSelectedIndex makes the first tap on a rebuilt tag count as a new selection.
     * The current quantity is kept.
     */
    public void refresh(GetPromotionCommodityListData module) {
        product = module;
        lastSelectedIndex = -1;
        fillProduct();
        showDialog();
    }

    /**
     * Shows the product-level price and stock first; per-entry prices appear only after a tag is
     * tapped.
     */
    private void fillProduct() {
        List<CommodityPrices> commodityPrices = product.getCommodityPrices();
        if (commodityPrices != null && commodityPrices.size() > 0) {
            // Only the first entry's size name labels the spec row and the prompt.
            specText.setText(commodityPrices.get(0).getSizeName());
            tipSpecText.setText("请选择" + commodityPrices.get(0).getSizeName());
        }
        updatePrice();
        imageUrl = product.getImgUrl();
        // A relative path gets ApiClient.baseUrl in front, e.g. "/img/a.png" becomes baseUrl +
        // "/img/a.png"; a null URL is passed as an empty string so the default image is used.
        imageLoader.loadImage(activity, imageUrl == null ? "" : !imageUrl.startsWith("http") ? ApiClient.baseUrl + imageUrl : imageUrl, productImage, R.mipmap.vote_default);
        prices = product.getCommodityPrices();
        if (prices != null && !prices.equals("") && prices.size() > 0) {
            buildSpecTags();
        }
    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Both stepper branches call readQuantity first so a value the user typed is the starting
        // point, and setText then runs afterTextChanged again on the new value.
        switch (v.getId()) {
            case R.id.reduce:
                readQuantity();
                // Example: field "5" becomes 4; field "1" stays 1.
                if (quantity > 1) quantity -= 1;
                else quantity = 1;
                quantityEdit.setText("" + quantity);
                break;
            case R.id.add:
                readQuantity();
                // Example: field "98" becomes 99; field "99" stays 99 and shows the limit toast.
                if (quantity < 99) {
                    quantity += 1;
                } else {
                    quantity = 99;
                    ToastUtil2.show(activity, "最多只能买99件哦!");
                }
                quantityEdit.setText("" + quantity);
                break;
            case R.id.buy_now:
                // A tag must be checked; the entry used below is the one at selectedIndex, the
                // last tag tapped.
                List<CommodityPrices> checkedPrices = getCheckedPrices();
                if (checkedPrices != null && checkedPrices.size() > 0) {
                    dialog.dismiss();
                    // With an empty or null image URL the dialog closes but no order screen opens.
                    if (imageUrl != null && !imageUrl.equals("")) {
                        CommodityPrices price = prices.get(selectedIndex);
                        Bundle bundle = new Bundle();
                        ArrayList mProductModules = new ArrayList();
                        MgModule module = new MgModule(product, 1);
                        module.setNumber(quantityEdit.getText().toString());
                        // The watcher turns an empty field into "1", so the text parsed here is
                        // not empty.
                        product.setNumber(Integer.parseInt(quantityEdit.getText().toString()));
                        String cnId = price.getCnId();
                        String sizeValue = price.getSizeValue();
                        product.setSizeValue(sizeValue);
                        product.setSizeName(price.getSizeName());
                        // Price strings are parsed only when non-empty, so an entry with a blank
                        // price leaves the product's earlier value in place; the gold price is
                        // copied as is.
                        if (price.getSalePrice() != null && !price.getSalePrice().equals("")) {
                            product.setSalePrice(Double.parseDouble(price.getSalePrice()));
                        }
                        product.setGoldPrice(price.getGoldPrice());
                        String requirePrice = price.getRequirePrice();
                        if (requirePrice != null && !requirePrice.equals("")) {
                            product.setRequirePrice(Double.parseDouble(requirePrice));
                        }
                        String gamePrice = price.getGamePrice();
                        if (gamePrice != null && !gamePrice.equals("")) {
                            product.setGamePrice(Double.parseDouble(gamePrice));
                        }
                        module.setSizeValue(sizeValue);
                        module.setCnId(cnId);
                        mProductModules.add(module);
                        bundle.putParcelableArrayList("product", mProductModules);
                        // The order screen gets a one-item list under the key "product".
                        Intent intent = new Intent(activity, ZSLSubmitOrderActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, "请先选择规格", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.close:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Walks the flow layout's children alongside prices, which works because buildSpecTags adds
     * exactly one child per entry in the same order. It returns an empty list when nothing is
     * checked and null only when there is no product.
     */
    private List<CommodityPrices> getCheckedPrices() {
        List<CommodityPrices> checkedPrices = new ArrayList<>();
        if (product != null) {
            for (int i = 0; prices != null && i < prices.size(); i++) {
                View childAt = flowLayout.getChildAt(i);
                CheckBox spec = (CheckBox) childAt.findViewById(R.id.tv_tagContent);
                if (spec.isChecked()) {
                    checkedPrices.add(prices.get(i));
                }
            }
        } else {
            checkedPrices = null;
        }
        return checkedPrices;
    }

    /**
     * Sets quantity from the field, using 1 when the field is empty.
     */
    public void readQuantity() {
        String text = quantityEdit.getText().toString();
        if (text == null || text.equals("")) quantity = 1;
        else quantity = Integer.parseInt(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The setText calls inside run this watcher again, but "1" and "99" fall through to the last
     * branch, so that second pass changes nothing. Example: typing "150" gives 99 and the toast,
     * "0" gives 1, and clearing the field gives 1. setSelection puts the cursor after the replaced
     * text, which is 1 or 2 characters long.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text1 = s.toString();
        if (text1 == null || text1.equals("")) {
            quantity = 1;
            quantityEdit.setText("1");
        } else if (Integer.parseInt(text1) <= 0) {
            quantity = 1;
            quantityEdit.setText("1");
            quantityEdit.setSelection(1);
        } else if (Integer.parseInt(text1) > 99) {
            quantity = 99;
            quantityEdit.setText("99");
            quantityEdit.setSelection(2);
            ToastUtil2.show(activity, "最多只能买99件哦!");
        } else {
            quantity = Integer.parseInt(text1);
        }
    }

    /**
     * Clears the old tags first so a refresh does not add to them. The margins are raw pixels, and
     * one params object is shared by every tag.
     */
    private void buildSpecTags() {
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 0;
        lp.rightMargin = 9;
        lp.topMargin = 11;
        lp.bottomMargin = 0;
        for (int i = 0; i < prices.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_flowlayout, null);
            CheckBox spec = (CheckBox) view.findViewById(R.id.tv_tagContent);
            spec.setText(prices.get(i).getSizeValue());
            // The tag stores the entry's index so the click listener can map a box back to prices.
            spec.setTag(i);
            spec.setOnClickListener(new SpecClickListener());//监听
            flowLayout.addView(view, lp);
        }
    }

    /**
     * Android's CheckBox toggles its own checked state before this listener runs. A tap on a new
     * index checks only that box and shows its prices. A second tap on the same box has already
     * unchecked it, so the product-level price comes back and the index is cleared. Example: tap 2
     * checks it (last = 2); tap 2 again unchecks it (last = -1); a third tap checks it again.
     */
    class SpecClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            selectedIndex = tag;
            if (selectedIndex != lastSelectedIndex) {
                for (int position = 0; position < prices.size(); position++) {
                    View childAt = flowLayout.getChildAt(position);
                    CheckBox spec = (CheckBox) childAt.findViewById(R.id.tv_tagContent);
                    if (position == selectedIndex) {
                        showPrices(prices.get(position));
                        spec.setChecked(true);
                    } else {
                        spec.setChecked(false);
                    }
                }
                // Recording the index lets the next tap on the same box be recognised as a
                // deselect.
                lastSelectedIndex = selectedIndex;
            } else {
                updatePrice();
                lastSelectedIndex = -1;
            }
        }
    }

    /**
     * Shows one entry's prices according to the product's gold type: 0 shows the gold-bean price
     * only, 1 shows cash plus game price with the sale price, and 2 shows all three. Stock at or
     * below 0 greys out and disables the buy button.
     */
    private void showPrices(CommodityPrices price) {
        /**商品价格 金额/金豆*/
        switch (product.getGoldType()) {
            case 0:
                mixText.setVisibility(View.GONE);
                billText.setVisibility(View.GONE);
                singlePriceText.setText("售价：" + (int) price.getGoldPrice() + "个金豆");
                break;
            case 1:
                singlePriceText.setVisibility(View.GONE);
                String gamePrice = price.getGamePrice();
                // The game price is a string cut at the decimal point, e.g. "12.50" shows as "12";
                // null or empty shows "0".
                String gameValue = gamePrice == null ? "0" : gamePrice.equals("") ? "0" : gamePrice.split("\\.")[0];
                mixText.setText("￥" + price.getRequirePrice() + "+" + gameValue + "个金豆");
                billText.setText("售价：￥" + price.getSalePrice());
                break;
            case 2:
                singlePriceText.setText("售价：" + (int) price.getGoldPrice() + "个金豆");
                String gamePrice1 = price.getGamePrice();
                String gameValue1 = gamePrice1 == null ? "0" : gamePrice1.equals("") ? "0" : gamePrice1.split("\\.")[0];
                mixText.setText("￥" + price.getRequirePrice() + "+" + gameValue1 + "个金豆");
                billText.setText("售价：￥" + price.getSalePrice());
                break;
        }
        int stock = price.getStock();
        stockText.setText("当前库存" + stock);
        if (stock <= 0) {
            buyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.line_color));
            buyButton.setTextColor(ContextCompat.getColor(activity, R.color.textColor_three));
            buyButton.setEnabled(false);
        } else {
            buyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.mg_mian_color));
            buyButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            buyButton.setEnabled(true);
        }
    }

    /**
     * Same layout as showPrices but uses product-level values. Money is formatted through
     * CommonUtil.formatMoney and the game price is cast to int, e.g. 12.9 shows as 12. It also
     * restores the display when a tag is deselected.
     */
    private void updatePrice() {
        switch (product.getGoldType()) {
            case 0:
                mixText.setVisibility(View.GONE);
                billText.setVisibility(View.GONE);
                singlePriceText.setText("售价：" + (int) product.getGoldPrice() + "个金豆");
                break;
            case 1:
                singlePriceText.setVisibility(View.GONE);
                mixText.setText("￥" + CommonUtil.formatMoney(product.getRequirePrice()) + "+" + (int) product.getGamePrice() + "个金豆");
                billText.setText("售价：￥" + CommonUtil.formatMoney(product.getSalePrice()));
                break;
            case 2:
                singlePriceText.setText("售价：" + (int) product.getGoldPrice() + "个金豆");
                mixText.setText("￥" + CommonUtil.formatMoney(product.getRequirePrice()) + "+" + (int) product.getGamePrice() + "个金豆");
                billText.setText("售价：￥" + CommonUtil.formatMoney(product.getSalePrice()));
                break;
        }
        int stock = product.getStock();
        stockText.setText("当前库存" + stock);
        if (stock <= 0) {
            buyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.line_color));
            buyButton.setTextColor(ContextCompat.getColor(activity, R.color.textColor_three));
            buyButton.setEnabled(false);
        } else {
            buyButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.mg_mian_color));
            buyButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            buyButton.setEnabled(true);
        }
    }

    public void setCallback(SpecCallback callback) {
        this.callback = callback;
    }

    public interface SpecCallback {
        void onComplete();
    }
}
