/*
 * Binds withdrawal requests to list rows: the amount, a status label, and the application and
 * settlement times, each split into a date and a time. Rejected requests open a dialog that shows
 * the remark, and the last row gets a different divider.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.ZSLCashRegisterBean;

import java.util.List;

/**
 * desc: 现金申请记录适配器
 */
public class CashRecordAdapter extends CommonAdapter<ZSLCashRegisterBean> {

	private Context context;
	private LayoutDialog rejectDialog;
	/**
	 * The list given to the constructor, used only to find the last row; the convert parameter of
	 * the same name shadows it, hence this.items.
	 */
	private List<ZSLCashRegisterBean> items;

	public CashRecordAdapter(Context context, List<ZSLCashRegisterBean> records, int layoutId) {
		super(context, records, layoutId);
		items=records;
		this.context = context;
	}

	@Override
	public void convert(CommonViewHolder holder, final ZSLCashRegisterBean items, int position) {
		String aplyTime=items.getApplyDate();
		if (aplyTime!=null&&!aplyTime.equals("")){
			// Text before the first whitespace is the date; the next part is the time, with
			// anything from the first dot on removed, so x 12:30:45.0 gives x and 12:30:45.
			// Without a time part, the hour field is set to an empty string.
			String[] times=aplyTime.split("\\s+");
			if (times!=null&&times.length>0){
				holder.setText(R.id.tv_applyYear,times[0]);
				String hor=times.length>1?times[1]:"";
				String[] ho=hor.split("\\.");
				if (ho.length>1){
					holder.setText(R.id.tv_applyHour,ho[0]);
				}else{
					holder.setText(R.id.tv_applyHour,hor);
				}
			}
		}
		holder.setText(R.id.tv_money, items.getApplyMoney());
		String settERec=items.getAccountDate();
		if (settERec!=null&&!settERec.equals("")){
			String[] setstime=settERec.split("\\s+");
			if (setstime!=null&&setstime.length>0){
				holder.setText(R.id.tv_settlementYear,setstime[0]);
				String hor=setstime.length>1?setstime[1]:"";
				String[] ho=hor.split("\\.");
				if (ho.length>1){
					holder.setText(R.id.tv_settlementHour,ho[0]);
				}else{
					holder.setText(R.id.tv_settlementHour,hor);
				}
			}
		}
		String state=items.getState();
		View layView= holder.getView(R.id.lay_aview);
		// Cleared first, so a recycled row that was rejected before does not keep opening the
		// dialog.
		layView.setOnClickListener(null);
		// State 1 is settled, 2 rejected and 0 unsettled; any other value leaves the label
		// unchanged.
		if ("1".equals(state)){
			holder.setText(R.id.tv_state,"已结算");
		}else if("2".equals(state)){////0表示未结算 1表示结算 2表示驳回
			holder.setText(R.id.tv_state,"已驳回");
			layView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rejectDialog==null){
						// Built once and reused; its content is set again on every tap.
						rejectDialog=new LayoutDialog(R.layout.reject_dialog,context);
					}
					TextView msg=(TextView) rejectDialog.findViewById(R.id.tv_content);
					msg.setText("         "+items.getRemark());
					TextView cancle=(TextView)rejectDialog.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rejectDialog.dismiss();
                        }
                    });
					rejectDialog.show();
				}
			});
		}else if ("0".equals(state)){
			holder.setText(R.id.tv_state,"未结算");
		}
		// Only the last row shows line_2 instead of line_1.
		if (position==this.items.size()-1){
			holder.getView(R.id.line_2).setVisibility(View.VISIBLE);
			holder.getView(R.id.line_1).setVisibility(View.GONE);
		}else{
			holder.getView(R.id.line_2).setVisibility(View.GONE);
			holder.getView(R.id.line_1).setVisibility(View.VISIBLE);
		}
	}

}
