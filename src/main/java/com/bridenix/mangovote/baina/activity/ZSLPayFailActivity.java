/*
 * Payment-failure screen with a title bar reading 支付 and a back icon; it inflates the pay-success
 * layout and does no data loading, listener setup or click handling.
 */
package com.bridenix.mangovote.baina.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;

public class ZSLPayFailActivity extends ZSLBaseActivity {

    private TextView titleView;
    private LinearLayout leftLayout,rightLayout;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "支付", R.mipmap.back_image);
        setContentView(R.layout.activity_pay_success);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClick(View view) {

    }
}
