/*
 * Wraps a caller-supplied Dialog for picking a payment method. The constructor loads the layout,
 * adds one radio button per PayType, then shows the dialog through updateAmount. Confirm reports
 * the checked button's index; close only dismisses.
 */
package com.bridenix.mangovote.baina.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.PayType;

import java.util.List;
import java.util.Locale;

/**
 * @类 名: PayTypeDialog
 * @描 述: 支付方式选择弹窗。列出 payTypes 的名称，确认时把选中项在列表中的下标（字符串）交给
 * OnPayTypeSelectedListener；调用方按 "1" 为微信、其它为支付宝处理。弹窗放进传入的 Dialog，
 * 构造时即显示，之后由 updateAmount 更新标题与金额并再次显示。支付结果出来后由调用方关闭。
 */
public class PayTypeDialog implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    private List<PayType> payTypes;
    private OnPayTypeSelectedListener listener;
    private TextView titleText;
    private TextView amountText;
    private RadioGroup payTypeGroup;

    public PayTypeDialog(Dialog dialog, Activity activity, String title, double amount,
                         List<PayType> payTypes, OnPayTypeSelectedListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.payTypes = payTypes;
        this.listener = listener;
        // The layout must be set before bindView, which looks up the title, amount, group and
        // button ids inside it.
        dialog.setContentView(R.layout.models_dialog_pay_type);
        bindView();
        updateAmount(title, amount);
    }

    private void bindView() {
        titleText = (TextView) dialog.findViewById(R.id.pay_type_title);
        amountText = (TextView) dialog.findViewById(R.id.pay_type_amount);
        payTypeGroup = (RadioGroup) dialog.findViewById(R.id.pay_type_group);
        dialog.findViewById(R.id.pay_type_close).setOnClickListener(this);
        dialog.findViewById(R.id.pay_type_confirm).setOnClickListener(this);
        // 列表中 isSelect 为 true 的一项预先选中
        for (int i = 0; i < payTypes.size(); i++) {
            PayType payType = payTypes.get(i);
            RadioButton button = (RadioButton) activity.getLayoutInflater()
                    .inflate(R.layout.models_item_pay_type, payTypeGroup, false);
            // Inflated buttons share the item layout's id. Giving each one a fresh id lets the
            // RadioGroup check it by id and keep the selection exclusive.
            button.setId(View.generateViewId());
            button.setText(payType.getDicName());
            payTypeGroup.addView(button);
            if (payType.isSelect()) {
                // check unchecks the previous choice, so if several entries have isSelect set, the
                // last one in the list ends up checked.
                payTypeGroup.check(button.getId());
            }
        }
    }

    /**
     * 更新标题（如“线上支付”“混合支付”）与应付金额，并显示弹窗。
     */
    public void updateAmount(String title, double amount) {
        titleText.setText(title);
        // Always two decimals with a dot: 12.5 shows as ￥12.50.
        amountText.setText("￥" + String.format(Locale.CHINA, "%.2f", amount));
        // Shows the dialog on every call, so updating the amount of a dismissed dialog reopens it.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_type_close:
                dialog.dismiss();
                break;
            case R.id.pay_type_confirm:
                int checkedIndex = -1;
                // Buttons were appended in payTypes order. When the group starts with no other
                // children, the child index therefore equals the list position, and "1" means
                // payTypes.get(1).
                for (int i = 0; i < payTypeGroup.getChildCount(); i++) {
                    if (((RadioButton) payTypeGroup.getChildAt(i)).isChecked()) {
                        checkedIndex = i;
                    }
                }
                // If nothing is checked, a toast asks for a choice and the dialog stays open
                // without calling the listener.
                if (checkedIndex < 0) {
                    ToastUtil2.show(activity, activity.getString(R.string.models_pay_type_choose));
                    return;
                }
                if (listener != null) {
                    // Confirm does not dismiss; the dialog stays up until the caller calls
                    // dismiss.
                    listener.onPayTypeSelected(String.valueOf(checkedIndex));
                }
                break;
        }
    }

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(String payType);
    }
}
