/*
 * Drives a caller-supplied payment dialog. It lists payment methods (a gold-bean entry built from
 * the logged-in account, then two fixed methods), lets the user pick one, and then reveals a
 * custom keypad for the amount. Keypad taps append to inputDigits, and inputHandler rebuilds the
 * EditText from that list, so the list is the true source of the amount. Picking a method swaps
 * the adapter to the one-item selectedPayTypes list. resetState, run by showDialog and by the
 * keypad's last key, restores the full list, hides the keypad and clears input. Confirming checks
 * the amount and hands the type and the raw digit string to PayCallback.
 */
package com.bridenix.mangovote.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择支金额类型对话框
 */
public class ZSLSelectSupportTypeUtil implements View.OnClickListener {
    /**
     * These codes are the payType values passed to PayCallback.onPay.
     */
    public static final int TYPE_GOLD_BEAN = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_ALIPAY = 3;
    private Context context;
    private Dialog dialog;
    private Activity activity;
    private PayCallback callback;
    private ImageView closeButton;
    private WZPWrapRecyclerView payTypeList;
    private WZPWrapRecyclerView keyboardList;
    private PayTypeAdapter payTypeAdapter;
    private TextView payButton;
    private TextView tipView;
    private TextView confirmPayButton;
    private TextView verifyButton;
    private LinearLayout keyboardLayout;
    private EditText amountInput;
    private RelativeLayout deleteKeyLayout;
    /**
     * Cached from the login data and refreshed by resetState. It is both shown in the gold-bean
     * tip and used as the upper bound when confirming.
     */
    private int goldBeanBalance;
    /**
     * Full method list. The gold-bean entry is at index 0 only when the login data has a non-empty
     * balance string; otherwise index 0 is Alipay.
     */
    private List<PayType2> payTypes = new ArrayList<>();
    private AppDataStore accountManager = AppDataStore.getInstance();
    /**
     * Holds at most one entry after a pick. The confirm handler reads index 0 from it.
     */
    private List<PayType2> selectedPayTypes = new ArrayList<>();
    private LinkedList<String> inputDigits = new LinkedList<>();
    /**
     * Each message rebuilds the whole text from inputDigits and moves the caret to the end. The
     * message code 12 is not inspected.
     */
    private Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer stringBuffer = new StringBuffer();
            for (String digit : inputDigits) {
                stringBuffer.append(digit);
            }
            amountInput.setText(stringBuffer.toString());
            amountInput.setSelection(stringBuffer.length());
        }
    };
    private TextWatcher cursorWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            amountInput.setSelection(s.length());
        }
    };

    /**
     * bindViews must run first, because every later setup step uses the views it finds. The dialog
     * must already have its content layout set.
     */
    public ZSLSelectSupportTypeUtil(Dialog dialog, Context context, Activity activity, PayCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        bindViews();
        loadPayTypes(0);
        setupPayTypeList();
        setupKeyboard();
        setupAmountInput();
    }

    /**
     * Resets before showing, so each showing starts with no method selected, a fresh balance, and
     * an empty amount.
     */
    public void showDialog() {
        resetState();
        dialog.show();
    }

    private void bindViews() {
        closeButton = (ImageView) dialog.findViewById(R.id.close);
        payTypeList = (WZPWrapRecyclerView) dialog.findViewById(R.id.recyclerview);
        payButton = (TextView) dialog.findViewById(R.id.btn_pay);
        keyboardLayout = (LinearLayout) dialog.findViewById(R.id.keybord);
        keyboardList = (WZPWrapRecyclerView) dialog.findViewById(R.id.part_1_recyclerview);
        amountInput = (EditText) dialog.findViewById(R.id.et_num);
        deleteKeyLayout = (RelativeLayout) dialog.findViewById(R.id.custom_keybord_delete);
        tipView = (TextView) dialog.findViewById(R.id.tip);
        confirmPayButton = (TextView) dialog.findViewById(R.id.btn_entify_pay);
        verifyButton = (TextView) dialog.findViewById(R.id.entify);
        closeButton.setOnClickListener(this);
        deleteKeyLayout.setOnClickListener(this);
        confirmPayButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    // Keeps the system soft keyboard hidden so only the custom keypad is used
    public void setupAmountInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            amountInput.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(amountInput, false);
            } catch (Exception e) {
            }
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(false);
                setSoftInputShownOnFocus.invoke(amountInput, false);
            } catch (Exception e) {
            }
        }
        amountInput.addTextChangedListener(cursorWatcher);
    }

    /**
     * With judge 0, builds the list in order: gold beans (only with a balance), Alipay, WeChat.
     * Any other judge value only refreshes the subtitle of index 0. The constructor passes 0.
     */
    private void loadPayTypes(int judge) {
        LoginResponse loginResponse = accountManager.getLoginResponse(context);
        if (loginResponse != null) {
            Data data = loginResponse.getData();
            if (data != null) {
                String balance = data.getBalance();
                if (balance != null && !balance.equals("")) {
                    // The gold-bean entry depends on the balance string being present, but its
                    // count comes from getGoldBean.
                    goldBeanBalance = data.getGoldBean();
                    PayType2 payType1 = new PayType2(R.mipmap.jindou, "金豆支付", "当前金豆：" + data.getGoldBean() + "个");
                    if (judge == 0) {
                        payTypes.add(payType1);
                    } else {
                        payTypes.get(0).setSubtitle("当前金豆：" + data.getGoldBean() + "个");
                    }
                }
            }
        }
        if (judge == 0) {
            PayType2 payType2 = new PayType2(R.mipmap.zhifubao, "支付宝支付", "推荐有支付宝账户的用户使用");
            payTypes.add(payType2);
            PayType2 payType3 = new PayType2(R.mipmap.weixin, "微信支付", "推荐安装微信的用户使用");
            payTypes.add(payType3);
        }
    }

    /**
     * The adapter is built once and holds payTypes initially. Later setData calls swap in the list
     * it displays.
     */
    private void setupPayTypeList() {
        if (payTypeAdapter == null) {
            payTypeList.setLayoutManager(new LinearLayoutManager(context));
            payTypeAdapter = new PayTypeAdapter(context, payTypes, R.layout.item_layout_select_support_paytype);
            payTypeList.setAdapter(payTypeAdapter);
            payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // While the keypad is visible, the adapter shows selectedPayTypes, so position
                    // indexes that list; otherwise it indexes payTypes. With gold beans present
                    // and the keypad hidden, tapping row 1 picks Alipay.
                    PayType2 selectedPayType = keyboardLayout.getVisibility() == View.VISIBLE
                            ? selectedPayTypes.get(position) : payTypes.get(position);
                    // The reference is taken before clear(), so re-selecting the shown entry
                    // survives being cleared and re-added.
                    selectedPayType.selected = true;
                    selectedPayTypes.clear();
                    selectedPayTypes.add(selectedPayType);
                    payTypeAdapter.setData(selectedPayTypes);
                    payTypeAdapter.notifyDataSetChanged();
                    // Only the gold-bean subtitle contains this text, so it picks the gold-bean
                    // tip and hint; every other method gets the money tip and hint.
                    if (selectedPayType.getSubtitle().contains("金豆")) {
                        tipView.setText("2金豆等于1票(当前可用金豆：" + goldBeanBalance + ")");
                        amountInput.setHint("请输入支持金豆数");
                    } else {
                        tipView.setText("1元可支持5票");
                        amountInput.setHint("请输入支持金额");
                    }
                    payButton.setVisibility(View.GONE);
                    keyboardLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dialog.dismiss();
                break;
            case R.id.custom_keybord_delete:
                // Delete is a no-op on empty input; otherwise it drops the last digit and redraws
                // the text.
                if (inputDigits.size() > 0) {
                    inputDigits.removeLast();
                    inputHandler.sendEmptyMessage(12);
                }
                break;
            case R.id.btn_entify_pay:
            case R.id.entify:
                // The EditText text mirrors inputDigits, so it holds only the digits 0–9.
                String amount = amountInput.getText().toString();
                // Reads the single chosen method, so a method must be picked before confirming.
                PayType2 payType = selectedPayTypes.get(0);
                int selectedPayType;
                // The type is derived from the title text: a title containing 豆 is gold beans, one
                // containing 微信 is WeChat, and anything else is Alipay.
                if (payType.getTitle().contains("豆")) {
                    selectedPayType = TYPE_GOLD_BEAN;
                } else if (payType.getTitle().contains("微信")) {
                    selectedPayType = TYPE_WECHAT;
                } else {
                    selectedPayType = TYPE_ALIPAY;
                }
                if (callback != null && amount != null && !amount.equals("")) {
                    if (selectedPayType == TYPE_GOLD_BEAN) {
                        int amountInt;
                        try {
                            // A digit string too long for an int becomes MAX_VALUE, so it fails
                            // the balance check below. For example, "99999999999" shows the
                            // balance toast.
                            amountInt = Integer.parseInt(amount);
                        } catch (NumberFormatException e) {
                            amountInt = Integer.MAX_VALUE;
                        }
                        int goldBeanTest = amountInt % 2;
                        // The balance check runs before the parity check. With a balance of 6,
                        // entering 9 shows the balance toast, 7 shows the even-number toast, and 6
                        // pays.
                        if (amountInt > goldBeanBalance) {
                            ToastUtil2.showToast(context, "当前可用金豆为" + goldBeanBalance + "个");
                        } else if (goldBeanTest == 0) {
                            callback.onPay(selectedPayType, amount);
                        } else {
                            ToastUtil2.showToast(context, "请输入偶数金豆数");
                        }
                    } else {
                        // Non-bean methods pass the digit string through without numeric checks.
                        callback.onPay(selectedPayType, amount);
                    }
                } else {
                    // Reached on an empty amount or a missing callback. The hint shown matches the
                    // chosen method.
                    if (selectedPayType == TYPE_GOLD_BEAN) {
                        ToastUtil2.showToast(context, "请输入支持金豆数");
                    } else {
                        ToastUtil2.showToast(context, "请输入支持金额");
                    }
                }
                break;
        }
    }

    /**
     * Builds 12 keys in 3 columns, giving 4 rows: "1"–"9", ".", "0", and "10". "10" is a marker
     * that KeyboardAdapter draws as its alternate layout, not as a digit.
     */
    private void setupKeyboard() {
        final List<String> keys = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            keys.add(i + "");
        }
        keys.add(".");
        keys.add("0");
        keys.add("10");
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, 3);
        // Scrolling is turned off so the keypad grid stays fixed in place.
        layoutManager.setScrollEnabled(false);
        keyboardList.setLayoutManager(layoutManager);
        keyboardList.addItemDecoration(new DividerDecoration(context, R.drawable.item__keybord_decoration));
        final KeyboardAdapter keyboardAdapter = new KeyboardAdapter(context, keys, R.layout.item_keybord);
        keyboardList.setAdapter(keyboardAdapter);
        keyboardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The last key collapses the keypad; the "." key is ignored
                if (position == keys.size() - 1) {
                    resetState();
                } else if (position == keys.size() - 3) {
                } else {
                    // Appends "0"–"9" with no length limit. Tapping 1, 0, 0 produces "100".
                    inputDigits.add(keys.get(position));
                    inputHandler.sendEmptyMessage(12);
                }
            }
        });
    }

    /**
     * Unmarks every method, then reloads the balance from the login data. The index-0 subtitle is
     * rewritten only when that entry is the gold-bean one.
     */
    private void resetState() {
        for (PayType2 payType : payTypes) {
            payType.selected = false;
        }
        LoginResponse loginResponse = accountManager.getLoginResponse(context);
        if (loginResponse != null) {
            Data data = loginResponse.getData();
            if (data != null) {
                String balance = data.getBalance();
                if (balance != null && !balance.equals("")) {
                    goldBeanBalance = data.getGoldBean();
                    if (payTypes.get(0).getTitle().contains("豆")) {
                        payTypes.get(0).setSubtitle("当前金豆：" + data.getGoldBean() + "个");
                    }
                }
            }
        }
        // Puts the full list back in the adapter, undoing the one-item list set when a method was
        // picked.
        payTypeAdapter.setData(payTypes);
        payTypeAdapter.notifyDataSetChanged();
        payButton.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.GONE);
        inputDigits.clear();
        // Posting with the list now empty clears the amount field.
        inputHandler.sendEmptyMessage(12);
    }

    /**
     * selected is read directly by PayTypeAdapter to check the row's radio button.
     */
    class PayType2 {
        boolean selected;
        int iconRes;
        String title;
        String subtitle;

        public PayType2(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    class PayTypeAdapter extends CommonRecyclerAdapter<PayType2> {

        public PayTypeAdapter(Context context, List<PayType2> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void convert(CommonViewHolder holder, PayType2 payType, int position) {
            holder.setImageResource(R.id.pay_type_image, payType.getIconRes());
            holder.setText(R.id.pay_name, payType.getTitle());
            holder.setText(R.id.pay_ino, payType.getSubtitle());
            RadioButton selectCircle = (RadioButton) holder.getView(R.id.weixin_rb);
            // The radio state comes only from the flag, so rows must be rebound after the flag
            // changes for the change to show.
            selectCircle.setChecked(payType.selected);
        }
    }

    class KeyboardAdapter extends CommonRecyclerAdapter<String> {

        public KeyboardAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void convert(CommonViewHolder holder, String s, int position) {
            TextView textView = (TextView) holder.getView(R.id.textView);
            RelativeLayout layout = (RelativeLayout) holder.getView(R.id.keybord);
            // The "10" marker swaps the text for the alternate layout. Every other key shows its
            // text.
            if (s.equals("10")) {
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
            textView.setText(s);
        }
    }

    /**
     * Wraps GridLayoutManager so vertical scrolling can be switched off. Scrolling is allowed only
     * while the flag is on and the base class also allows it.
     */
    public class CustomLinearLayoutManager extends GridLayoutManager {

        private boolean scrollEnabled = true;

        public CustomLinearLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public CustomLinearLayoutManager(Context context, int spanCount, int orientationVertical, boolean reverseLayout) {
            super(context, spanCount, orientationVertical, reverseLayout);
        }

        public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled && super.canScrollVertically();
        }
    }

    /**
     * payType is one of the TYPE_ constants, and amount is the unparsed digit string.
     */
    public interface PayCallback {
        void onPay(int payType, String amount);
    }
}
