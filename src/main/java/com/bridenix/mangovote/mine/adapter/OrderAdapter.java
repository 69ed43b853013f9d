/*
 * Shows QueryOrderList orders with a layout chosen by order state and forwards button taps to an
 * OnOrderActionListener. State 0 rows get cancel and pay buttons, and state 2 rows get a
 * confirm-receipt button. Every row, whatever its state, is filled by bindOrderInfo with status,
 * first item name, cover, price, size and counts.
 */
package com.bridenix.mangovote.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.wzp.recyclerview.support.MultiItemTypeSupport;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.CommonManager;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.QueryOrderDetailList;
import com.bridenix.mangovote.networkservice.model.QueryOrderList;

import java.util.List;

/**
 * 订单列表适配器
 *
 */
public class OrderAdapter extends CommonAdapter<QueryOrderList> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Activity activity;
	private CommonManager common =CommonManager.getInstance();
	private OnOrderActionListener listener;

	/**
	 * Callbacks receive the order bound to the tapped row; the listener may be null, in which case
	 * taps do nothing.
	 */
	public interface OnOrderActionListener {
		void onConfirmReceipt(QueryOrderList order);

		void onCancel(QueryOrderList order);

		void onPay(QueryOrderList order);

		void onDelete(QueryOrderList order);

		void onComment(QueryOrderList order);
	}

	public OrderAdapter(Activity context, List<QueryOrderList> mdatas, OnOrderActionListener listener) {
		super(context, mdatas, new MultiItemTypeSupport<QueryOrderList>() {
			@Override
			public int getLayoutId(QueryOrderList t) {
				// The chosen layout must contain the buttons convert looks up: state 0 needs
				// cancle_oeder and pay_order, and state 2 needs entify.
				return t.getOrderState()==0?R.layout.item_my_order:t.getOrderState()==2?R.layout.item_my_order_receipt:R.layout.item_my_order_none;
			}
		});
		this.activity=context;
		this.listener= listener;
		this.datas=mdatas;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(CommonViewHolder viewHolder, final QueryOrderList data, int position) {
		if (data.getOrderState()==0) {//待付款
			bindOrderInfo(viewHolder, data);

			//取消、支付
			View cancleBtn=viewHolder.getView(R.id.cancle_oeder);
			View payBtn=viewHolder.getView(R.id.pay_order);

			cancleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(listener != null) listener.onCancel(data);
				}
			});
			payBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(listener != null) listener.onPay(data);
				}
			});
		}else if (data.getOrderState()==2) {//待收货
			bindOrderInfo(viewHolder, data);

			//确认收货
			View confirmBtn=viewHolder.getView(R.id.entify);
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(listener != null) listener.onConfirmReceipt(data);
				}
			});
		}else {
			bindOrderInfo(viewHolder, data);
		}
	}
	/**
	 * Fills the fields shared by all layouts. It relies on getOrderDetailList being non-null and
	 * uses only its first element for name and size.
	 */
	private void bindOrderInfo(CommonViewHolder viewHolder,final QueryOrderList data) {
		int state = data.getOrderState();
		// Status text: 0 is awaiting payment, 2 awaiting receipt, 3 completed, and any other
		// value, such as 1, awaiting shipment.
		if(state == 0) {
			viewHolder.setText(R.id.tv_order_status, "待付款");
		} else if(state == 2) {
			viewHolder.setText(R.id.tv_order_status, "待收货");
		} else{
			if(state == 3){ //已经完成
				viewHolder.setText(R.id.tv_order_status, "已完成");
			} else {
				viewHolder.setText(R.id.tv_order_status, "待发货");
			}
		}
		//订单商品图片
		ImageView image=viewHolder.getView(R.id.order_image);
		String photoUrl = data.getImgUrl();
		List<QueryOrderDetailList> details = data.getOrderDetailList();
		// An empty detail list or a null first entry gives an empty description.
		viewHolder.setText(R.id.tv_order_desc, details.size()==0?"":details.get(0)==null?"":details.get(0).getCname());
		imageLoader.displayCover(activity, photoUrl==null?"":photoUrl.startsWith("http")?photoUrl:ApiClient.baseUrl+photoUrl,image ,R.mipmap.vote_default);

		int type = data.getPayWay();
		// Pay way 0 shows only gold beans, 2 only cash, and any other value both. The bean count
		// is cast to int, so 12.7 shows as 12, and a mixed price reads "￥" plus the formatted
		// price, then "+12个金豆".
		if(type == 0){		
			viewHolder.setText(R.id.tv_order_mon,(int)data.getPaySpecies()+"个金豆");
		}else if(type == 2){
			viewHolder.setText(R.id.tv_order_mon,"￥"+CommonUtil.formatMoney(data.getPayPrice()));
		}else{
			viewHolder.setText(R.id.tv_order_mon,"￥"+CommonUtil.formatMoney(data.getPayPrice())+"+"+(int)data.getPaySpecies()+"个金豆");
		}
		// The order's size label comes first, then the first detail's size, so label "Color" with
		// size "Red" gives "Color:Red".
		viewHolder.setText(R.id.tv_guige, data.getSizeName()+":"+(details.size()==0?"":details.get(0)==null?"":details.get(0).getSize()));
		viewHolder.setText(R.id.tv_order_num, "共"+data.getSumNumber()+"件商品");
		// orderType 0 gets the first category label, and every other value gets the exchange-order
		// label.
		viewHolder.setText(R.id.tv_order_category, data.getOrderType()==0?"白拿订单":"兑换订单");
	}

}
