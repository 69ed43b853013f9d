/*
 * Shows the payment result and leads on to the order list. loadData picks the title text and
 * status image from the IsPaySuccess extra, and the order button opens ZSLMyOrderActivity and
 * closes this screen.
 */
package com.bridenix.mangovote.baina.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridenix.library.util.LoadingHelper;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.mine.activity.ZSLMyOrderActivity;

public class ZSLPaySuccessActivity extends ZSLBaseBActivity {


    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.iv_pay_status)
    ImageView ivPayStatus;
    @BindView(R.id.tv_to_order)
    TextView tvToOrder;
    private boolean paySuccess = true;
    LoadingHelper loadingHelper = LoadingHelper.getInstance();

    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image, "提交订单");
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, paySuccess keeps its default of true. With extras that lack the key,
            // getBoolean returns false and the failure state is shown.
            paySuccess = bundle.getBoolean("IsPaySuccess");
        }
        if (paySuccess) {
            activityTitle.setText("支付成功");
            ivPayStatus.setImageResource(R.mipmap.pay_success);
        } else {
            activityTitle.setText("支付失败");
            ivPayStatus.setImageResource(R.mipmap.pay_fail);
        }
    }


    @OnClick(R.id.tv_to_order)
    public void onClick() {
        openActivity(null, ZSLMyOrderActivity.class);
        finish();
    }

    /**
     * 页面finish时候清除
     */
    @Override
    public void finish() {
        // Runs on every call to finish, including the one from onClick, so the shared
        // LoadingHelper is cleared however this method is reached.
        loadingHelper.clear();
        super.finish();
    }
}
