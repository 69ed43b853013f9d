/*
 * Shows one order's details as a list of its item rows, with a header above and a footer below,
 * all built from the order passed in the launching intent. loadData copies the intent extras into
 * fields and then calls initTitleBar. initTitleBar builds the adapter from the order's detail
 * list, its state and the payWay extra. updateTitleIcons then fills the header with the rejection
 * note, consignee, order type, state and order number, fills the footer with the total amount,
 * payment method and remark, and attaches both. The intent must carry a "deliverOrder" parcelable,
 * because initTitleBar reads order without a null check.
 */
package com.bridenix.mangovote.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.StringFormatUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.mine.adapter.OrderDetailAdapter;
import com.bridenix.mangovote.networkservice.model.QueryOrderDetailList;
import com.bridenix.mangovote.networkservice.model.QueryOrderList;

import java.util.List;

public class ZSLMyOrderDetailActivity extends ZSLBaseBActivity {

    @BindView(R.id.mOrderDetailRecyclerView)
    WZPWrapRecyclerView mOrderDetailRecyclerView;
    /**
     * Order read from the "deliverOrder" extra; every header and footer text comes from it.
     */
    private QueryOrderList order;
    /**
     * True when the screen is opened from the order list; the rejection line is then hidden
     * whatever the order holds.
     */
    private boolean fromOrderList;
    private OrderDetailAdapter adapter;
    /**
     * Read from the "payWay" extra, and 0 when the key is missing. It is passed to the adapter and
     * picks the footer's payment-method label, while the footer amount uses the order's own
     * getPayWay.
     */
    private int payWay;
    /**
     * Only handed on to the adapter.
     */
    private String sizeName;
    @Override
    protected void initViews() {
        setTitleBarInfo(10003, R.mipmap.back_image,"订单详情");
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromOrderList = bundle.getBoolean("isFromOrderList",false);
            order = bundle.getParcelable("deliverOrder");
            payWay = bundle.getInt("payWay");
            sizeName = bundle.getString("sizeName");
        }
        // Must run after the extras are read, because it uses order, payWay and sizeName.
        initTitleBar();
    }

    private void initTitleBar() {
        List<QueryOrderDetailList> orderDetailList = order.getOrderDetailList();

        mOrderDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int state = order.getOrderState();
        adapter = new OrderDetailAdapter(this,sizeName,orderDetailList, R.layout.item_order_detail,state,payWay);
        mOrderDetailRecyclerView.setAdapter(adapter);

        // Header and footer are built and added only after the adapter is attached.
        updateTitleIcons();
    }

    private void updateTitleIcons() {
        View view2 = View.inflate(this, R.layout.layout_order_detail_head, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content.
        view2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        TextView reject = (TextView) view2.findViewById(R.id.reject);
        TextView delever_num = (TextView) view2.findViewById(R.id.delever_num);
        TextView showOrderNum = (TextView) view2.findViewById(R.id.show_order_num);
        if (!fromOrderList){
            String reply = "驳回：" + order.getReply();
            // Uses getState, a different getter from the getOrderState that drives the state text.
            // The line shows only for state 2 with a non-null, non-empty reply, and "驳回" is passed
            // to StringFormatUtil as the part to style with the xieyi color.
            if (order.getState() == 2&& order.getReply() != null && !order.getReply().equals("")){
                reject.setVisibility(View.VISIBLE);
                String string = reply;
                StringFormatUtil stringFormatUtil =
                        new StringFormatUtil(this, string, "驳回");
                reject.setText(stringFormatUtil.applyStyleToString(R.color.xieyi,
                        StringFormatUtil.StringStyle.color));
            }else {
                reject.setVisibility(View.GONE);
            }
        }else {
            reject.setVisibility(View.GONE);
        }



        //收货人信息及投递信息
        TextView tv_name = (TextView) view2.findViewById(R.id.tv_name);
        TextView delever_com = (TextView) view2.findViewById(R.id.delever_com);
        // Looks up the same view as delever_num; the state text is written through this reference.
        TextView de = (TextView) view2.findViewById(R.id.delever_num);
        TextView tv_phone = (TextView) view2.findViewById(R.id.tv_phone);
        TextView tv_address = (TextView) view2.findViewById(R.id.tv_address);

        // A null consignee, phone, address, order number or remark is shown as an empty string.
        String consignee = order.getConsignee() == null ? "" : order.getConsignee();

        tv_name.setText(consignee);

        String phone = order.getPhone() == null ? "" : order.getPhone();
        tv_phone.setText(phone);

        String address = order.getAddress() == null ? "" : order.getAddress();
        tv_address.setText(address);

        int orderType = order.getOrderType();
        // Only orderType 0 gets "白拿订单"; every other value gets "兑换订单".
        delever_com.setText("订单类型：" + (orderType == 0 ? "白拿订单" : "兑换订单"));

        int state = order.getOrderState();
        // States 0, 2 and 3 have their own labels; 1 and any other value fall through to "待发货".
        if (state == 0) {
            de.setText("待付款");
        }else if (state == 2){
            de.setText("待收货");
        }else if (state == 3){
            de.setText("已完成");
        }else {
            de.setText("待发货");
        }

        String orderNO = order.getOrderNO() == null ? "" : order.getOrderNO();

        showOrderNum.setText(orderNO);

        //金额总价
        View view3 = View.inflate(this, R.layout.layout_order_detail_foot, null);
        TextView price = (TextView) view3.findViewById(R.id.price);

        // This local payWay comes from the order and hides the field. 0 shows only the bean count,
        // 2 only the price, and any other value both: for example price 12.5 and 30 species give
        // "￥" + formatPrice(12.5) + "+30个金豆".
        int payWay = order.getPayWay();
        String payAmount = "";
        if (payWay == 0) {
            payAmount = ((int)order.getPaySpecies()) + "个金豆";
        }else if (payWay == 2){
            payAmount = "￥" + CommonUtil.formatPrice(Double.valueOf(order.getPayPrice()));
        }else {
            String payMoney = CommonUtil.formatPrice(Double.valueOf(order.getPayPrice()));
            String payBean = ((int)order.getPaySpecies()) + "";
            payAmount = "￥" + payMoney + "+" + payBean + "个金豆";
        }
        view3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        price.setText("商品总价：" + payAmount);

        TextView pay_type = (TextView) view3.findViewById(R.id.pay_type);
        TextView remark = (TextView) view3.findViewById(R.id.remark);
        // Uses the intent's payWay: 0 gives "金豆支付", 1 gives "混合支付", and anything else "在线支付".
        String payWayText = this.payWay == 0 ? "金豆支付" : this.payWay == 1 ? "混合支付" : "在线支付";
        pay_type.setText("支付方式：" + payWayText);

        String remarkText = order.getRemark() == null ? "" : order.getRemark();
        remark.setText(remarkText);

        // Each call adds another header and footer to the wrapping recycler view, so this runs
        // once per loadData.
        mOrderDetailRecyclerView.addHeaderView(view2);
        mOrderDetailRecyclerView.addFooterView(view3);
    }


}
