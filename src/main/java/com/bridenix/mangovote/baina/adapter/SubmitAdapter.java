/*
 * Builds the order-confirmation list from MgModule entries of two kinds: type 1 entries are cart
 * items, and every other type is a payment-option row. The MultiItemTypeSupport given to the
 * constructor picks the layout with the same type test that convert uses, so each branch finds the
 * views of its own layout. Tapping a payment row or its radio button marks that option selected
 * across all modules, hands the shown bill text and the code to the BillListener, and redraws the
 * list.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.wzp.recyclerview.support.MultiItemTypeSupport;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;
import com.bridenix.mangovote.networkservice.model.MgModule;
import com.bridenix.mangovote.networkservice.model.PayType;

import java.util.List;

public class SubmitAdapter extends CommonAdapter<MgModule> {

    private Context context;
    private BillListener listener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AppDataStore userManager = AppDataStore.getInstance();
    /**
     * The same list given to super; selectPayType walks it to update the PayType objects.
     */
    private List<MgModule> modules;

    public SubmitAdapter(Context context, List<MgModule> modules, BillListener listener) {
        super(context, modules, new MultiItemTypeSupport<MgModule>() {
            @Override
            public int getLayoutId(MgModule cartData) {
                int type = cartData.getType();
                if (type == 1) {
                    return R.layout.item_submit;
                } else {
                    return R.layout.item_submit_2;
                }
            }
        });
        this.context = context;
        this.listener = listener;
        this.modules = modules;
    }

    @Override
    protected void convert(CommonViewHolder holder, MgModule mgModule, int position) {
        int modeType = mgModule.getType();
        if (modeType == 1) {
            GetPromotionCommodityListData mCartData = mgModule.getmCartData();

            ImageView submitImage = (ImageView) holder.getView(R.id.submit_image);
            String imgUrl = mCartData.getImgUrl();
            // Any URL starting with "http" is used as it is, which covers "https:" too. Other URLs
            // get ApiClient.baseUrl in front, and null becomes "".
            imageLoader.display(context, imgUrl == null ? "" : imgUrl.startsWith("http") ? imgUrl : ApiClient.baseUrl + imgUrl, submitImage, R.mipmap.vote_default);
            holder.setText(R.id.num, "X" + mCartData.getNumber());
            holder.setText(R.id.name, mCartData.getCname() == null ? "" : mCartData.getCname());
            // A null sizeName gives "". Otherwise sizeName and sizeValue are joined by "：", and a
            // null sizeValue then shows as the text "null".
            holder.setText(R.id.guige, mCartData.getSizeName() == null ? "" : mCartData.getSizeName() + "：" + mCartData.getSizeValue());

            int goldType = mCartData.getGoldType();

            // Uses the same price rules as the search list. goldType 0 shows beans only and hides
            // duihuan_price. goldType 1 shows the cash price with an exchange line. Any other
            // value shows cash and beans joined by "/", with the exchange line. Bean counts drop
            // their fraction through the int cast.
            if(goldType==0){
                holder.getView(R.id.duihuan_price).setVisibility(View.GONE);
                holder.setText(R.id.per_price, "售价：" + ((int) mCartData.getGoldPrice()) + "个金豆");
            }else if(goldType==1){
                holder.getView(R.id.duihuan_price).setVisibility(View.VISIBLE);
                holder.setText(R.id.duihuan_price,"￥" + CommonUtil.format(mCartData.getRequirePrice()) + "+" + ((int) mCartData.getGamePrice()) + "个金豆");
                holder.setText(R.id.per_price, "售价：" + "￥" +CommonUtil.format(mCartData.getSalePrice()));
            }else{
                holder.getView(R.id.duihuan_price).setVisibility(View.VISIBLE);
                holder.setText(R.id.per_price, "售价：" + "￥" +CommonUtil.format(mCartData.getSalePrice())+ "/" + ((int) mCartData.getGoldPrice()) + "个金豆");
                holder.setText(R.id.duihuan_price,"￥" + CommonUtil.format(mCartData.getRequirePrice()) + "+" + ((int) mCartData.getGamePrice()) + "个金豆");
            }



        } else {
            // Payment rows need a non-null PayType with a non-null dicCode, because both are used
            // without checks. isShow only toggles the tip view.
            final PayType payType = mgModule.getPayType();
            if (payType.isShow()) {
                holder.getView(R.id.tip).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tip).setVisibility(View.GONE);
            }
            final TextView billMsg = (TextView) holder.getView(R.id.bill_msg);
            holder.setText(R.id.tv_1, payType.getDicName());
            // Online shows price and Gold shows bill as whole beans. GoldAndMoney shows
            // requirePrice plus requireBill beans, so requireBill 5.7 shows as 5. Other codes
            // clear the text.
            if(payType.getDicCode().equals("Online")){
                billMsg.setText("￥"+CommonUtil.format(payType.getPrice()));
            }else if(payType.getDicCode().equals("Gold")){
                billMsg.setText((int)payType.getBill()+"个金豆");
            }else if(payType.getDicCode().equals("GoldAndMoney")){
                billMsg.setText("￥"+CommonUtil.format(payType.getRequirePrice())+"+"+(int)payType.getRequireBill()+"个金豆");
            }else{
                billMsg.setText("");
            }
            // The checked state is set from isSelect on every bind, so after
            // notifyDataSetChanged() only the options that selectPayType marked stay checked.
            RadioButton radioButton = (RadioButton) holder.getView(R.id.rb_bill);
            if (payType.isSelect()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            // The listener gets the bill text as currently shown, which is what this bind set.
            // Selection is stored before the listener runs, and notifyDataSetChanged() runs last.
            holder.getView(R.id.rl_bill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String payTypeCode = payType.getDicCode();
                    selectPayType(payTypeCode);
                    LogUtil.log("你好",modules.toString());
                    listener.onBillSelected(billMsg.getText().toString(),payTypeCode );
                    notifyDataSetChanged();
                }
            });

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String payTypeCode = payType.getDicCode();
                    selectPayType(payTypeCode);
                    listener.onBillSelected(billMsg.getText().toString(),payTypeCode);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Walks every module and skips those whose PayType is null. It sets selected on each PayType
     * whose code equals the given one and clears the rest. Example: with Online, Gold and
     * GoldAndMoney, a tap on "Gold" leaves only Gold selected.
     */
    private void selectPayType(String code){
        for(MgModule mgModule : modules) {
            PayType payType = mgModule.getPayType();
            if(payType != null) {
                if (payType.getDicCode().equals(code)) {
                    payType.setSelect(true);
                } else {
                    payType.setSelect(false);
                }
            }
        }
    }

    public interface BillListener {
        /**
         * priceType receives display text from bill_msg, such as "￥" plus the formatted price for
         * Online, rather than a code; payTypeCode carries the dicCode.
         */
        void onBillSelected(String priceType, String payTypeCode);
    }

}
