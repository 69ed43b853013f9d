/*
 * Binds each QueryOrderDetailList of an order into a row with cover image, name, a size line
 * prefixed by the caller's label, formatted price and quantity. The first value of the partType
 * arguments decides whether the part_3 section stays visible.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.QueryOrderDetailList;

import java.util.List;

/**
 * 订单详情商品列表
 */
public class OrderDetailAdapter extends CommonAdapter<QueryOrderDetailList> {

	private ImageLoader imageLoader=ImageLoader.getInstance();
	private LayoutDialog dialog;
	private Context context;
	/**
	 * Only the first element is read, so at least one value must be passed to the constructor.
	 */
	private int[] partTypes;
	private String sizeLabel;

	public OrderDetailAdapter(Context context,String sizeLabel , List<QueryOrderDetailList> datas, int itemLayoutId, int... partType) {
		super(context, datas, itemLayoutId);
		this.partTypes=partType;
		this.context=context;
		this.sizeLabel = sizeLabel;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(CommonViewHolder viewHolder, QueryOrderDetailList data
			, int pos) {
		View part3=viewHolder.getView(R.id.part_3);
		// Any first value other than 2 hides part_3.
		if (this.partTypes[0] != 2) {
			part3.setVisibility(View.GONE);
		}
		ImageView imageView = viewHolder.getView(R.id.submit_image);
		String photoUrl = data.getImgUrl();
		imageLoader.displayCover(this.context, photoUrl==null?"":photoUrl.startsWith("http")?photoUrl:ApiClient.baseUrl+photoUrl,imageView ,R.mipmap.vote_default);
		viewHolder.setText(R.id.name, data.getCname()==null?"":data.getCname());
		// A full-width colon separates label and size; a null size leaves just the label and
		// colon.
		viewHolder.setText(R.id.guige, sizeLabel+"："+(data.getSize()==null?"":data.getSize()));
		viewHolder.setText(R.id.price,CommonUtil.formatMoney( data.getPrice()));
		// Quantity is "X" followed by the count, so 3 shows as "X3".
		viewHolder.setText(R.id.num, "X"+data.getNumber());
	}

}
