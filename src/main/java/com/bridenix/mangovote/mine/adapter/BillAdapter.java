/*
 * Binds BillData rows into a list item in one of two modes chosen by the type string given at
 * construction. In "bill" mode it reads type code, money and balance; any other value reads state,
 * number and residue count. Both modes then split a timestamp into date and time views and toggle
 * two separator lines depending on whether the row is last.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.view.View;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.BillData;

import java.util.List;

/**
 * 账单和兑换列表
 */
public class BillAdapter extends CommonAdapter<BillData>{
	/**
	 * Same list the superclass receives; its size decides which row is treated as last.
	 */
	private List<BillData> items;
	private String type;

	public BillAdapter(Context context, List<BillData> datas,
					   int itemLayoutId,String type) {
		super(context, datas, itemLayoutId);
		items=datas;
		this.type=type;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void convert(CommonViewHolder viewHolder, BillData data, int pos) {
		String time;
		if("bill".equals(type)){
			int tp = data.getType();
			String tstr = "";
			// Codes 0 and 3 both show the income label, 1 shows the expense label, and any other
			// code leaves the type text empty.
			if(tp == 0 || tp ==3){
				tstr="收入";
			} else if(tp == 1){
				tstr="支出";
			}
			viewHolder.setText(R.id.type,tstr);
			viewHolder.setText(R.id.jine,CommonUtil.formatMoney( data.getMoney()));
			viewHolder.setText(R.id.yue, CommonUtil.formatMoney(data.getBalance()));
			time = data.getTime();
		}else{
			viewHolder.setText(R.id.type,data.getState() == 0?"收入":"支出");
			viewHolder.setText(R.id.jine,data.getNumber()+"");
			viewHolder.setText(R.id.yue, data.getResidueBean()+"");
			time = data.getCreateDate();
		}
		//拆分时间
		if(time != null && !time.equals("")){
			// The value is split on whitespace, and then the time part is cut at the first dot, so
			// "X 12:30:45.0" shows "X" as date and "12:30:45" as time. With no dot the whole time
			// part is shown, and with no space the time text is empty.
			String[] tms = time.split("\\s+");
			if(tms != null && tms.length>0){
				viewHolder.setText(R.id.date, tms[0]);
				String tsTemp = tms.length > 1 ? tms[1] : "";
				tms = tsTemp.split("\\.");
				if(tms.length>1){
					viewHolder.setText(R.id.time, tms[0]);
				} else {
					viewHolder.setText(R.id.time, tsTemp);
				}
			}
		}
		//判断是否需要显示的下边的线
		if(pos == items.size()-1){
			viewHolder.getView(R.id.line_2).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.line_1).setVisibility(View.GONE);
		} else {
			viewHolder.getView(R.id.line_2).setVisibility(View.GONE);
			viewHolder.getView(R.id.line_1).setVisibility(View.VISIBLE);
		}
	}

}
