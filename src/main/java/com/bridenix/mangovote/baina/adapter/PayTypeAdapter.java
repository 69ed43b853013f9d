/*
 * Lists payment methods as single-choice rows and reports the user's pick. Each bind sets the
 * radio button from isSelect, the name, and an icon chosen by dicCode. A tap on the row or on its
 * radio button marks only the matching method as selected in the list, passes the code to the
 * PayTypeListener, and then calls notifyDataSetChanged() so the rows are drawn again from the new
 * flags.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.PayType;

import java.util.List;

public class PayTypeAdapter extends CommonAdapter<PayType> {

    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private PayTypeListener listener;
    private List<PayType> payTypes;

    public PayTypeAdapter(Context context, List<PayType> payTypes, int layoutId,PayTypeListener listener) {
        super(context, payTypes, layoutId);
        this.payTypes = payTypes;
        this.listener = listener;
    }

    public interface PayTypeListener{
        void onPayTypeSelected(String payTypeCode);
    }

    @Override
    protected void convert(CommonViewHolder holder, PayType payType, int position) {
        //选中的支付
        RadioButton radioButton = (RadioButton) holder.getView(R.id.weixin_rb);
        if(payType.isSelect()){
            radioButton.setChecked(true);
        }else {
            radioButton.setChecked(false);
        }

        holder.setText(R.id.pay_name,payType.getDicName()==null? "" : payType.getDicName());

        String code = payType.getDicCode();
        // dicCode must be non-null, because a switch on a null String throws NullPointerException.
        // Codes other than the two listed leave w_iv's image as it was.
        switch (code) {
            case "WeChatPay":
                holder.setImageResource(R.id.w_iv,R.mipmap.pay_wechant);
                break;
            case "AliPay":
                holder.setImageResource(R.id.w_iv,R.mipmap.pay_zhi);
                break;
        }

        // The row and the radio button run the same steps. Selection is stored in payTypes before
        // the listener is told, and notifyDataSetChanged() runs last.
        holder.getView(R.id.wechant_zhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payTypeCode = payType.getDicCode();
                selectPayType(payTypeCode);
                listener.onPayTypeSelected(payTypeCode);
                notifyDataSetChanged();
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payTypeCode = payType.getDicCode();
                selectPayType(payTypeCode);
                listener.onPayTypeSelected(payTypeCode);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Gives radio-style selection: each PayType whose code equals the given one is set selected
     * and every other one is cleared. With WeChatPay and AliPay in the list, selecting "AliPay"
     * leaves only AliPay true. Two entries sharing a code would both become true.
     */
    private void selectPayType(String code){
        for(PayType type : payTypes){
            if(type.getDicCode().equals(code)){
                type.setSelect(true);
            }else{
                type.setSelect(false);
            }
        }
    }
}
