package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.wzp.recyclerview.a.a;
import com.wzp.recyclerview.a.b;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.PayType;

import java.util.List;

/**
 * Shows pay types as a radio list. A tap marks its code selected and reports it through
 * PayTypeListener.
 */
public class PayTypeAdapter extends a<PayType> {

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
    protected void a(b holder, PayType payType, int position) {
        //选中的支付
        RadioButton radioButton = (RadioButton) holder.c(R.id.weixin_rb);
        if(payType.isSelect()){
            radioButton.setChecked(true);
        }else {
            radioButton.setChecked(false);
        }

        holder.a(R.id.pay_name,payType.getDicName()==null? "" : payType.getDicName());

        String code = payType.getDicCode();
        // A null dicCode throws NullPointerException in this switch. Codes other than WeChatPay
        // and AliPay set no icon.
        switch (code) {
            case "WeChatPay":
                holder.b(R.id.w_iv,R.mipmap.pay_wechant);
                break;
            case "AliPay":
                holder.b(R.id.w_iv,R.mipmap.pay_zhi);
                break;
        }

        // The row and the radio button run the same steps. Selection is stored in payTypes before
        // the listener is told, and d() runs last.
        holder.c(R.id.wechant_zhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payTypeCode = payType.getDicCode();
                selectPayType(payTypeCode);
                listener.onPayTypeSelected(payTypeCode);
                d();
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payTypeCode = payType.getDicCode();
                selectPayType(payTypeCode);
                listener.onPayTypeSelected(payTypeCode);
                d();
            }
        });

    }

    /**
     * Selects every entry whose code equals code and clears the rest. Every entry needs a non-null
     * dicCode, since equals is called on it.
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
