/*
 * Binds maker list rows: a name, the formatted sales amount, the cut amount, and a creation time
 * split into date and time.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.ChuangBean;

import java.util.List;

/**
 * desc: 创客列表适配器
 */
public class ChuangAdapter extends CommonAdapter<ChuangBean> {
	/**
	 * 0 shows the registered name; any other value shows the nickname.
	 */
	private  int type;
	public ChuangAdapter(Context context, List<ChuangBean> datas, int layoutId, int type) {
		super(context, datas, layoutId);
		this.type=type;
	}

	@Override
	protected void convert(CommonViewHolder holder, ChuangBean items, int position) {
		if (type==0){
			holder.setText(R.id.tv_namechuang, items.getRegistName());
			// Float.valueOf throws NumberFormatException for text that is not a number and
			// NullPointerException for null.
			holder.setText(R.id.tv_sellchuang, CommonUtil.formatMoney(Float.valueOf(items.getMoney())));
			holder.setText(R.id.tv_profitchuang, items.getCutMoney());
		}else{
			holder.setText(R.id.tv_namechuang,items.getNickName());
			holder.setText(R.id.tv_sellchuang,CommonUtil.formatMoney(Float.valueOf(items.getMoney())));
			holder.setText(R.id.tv_profitchuang,items.getCutMoney());
		}
		String ti=items.getCreateDate();
		if (ti!=null&&!ti.equals("")){
			// Date before the first whitespace, then the time with the part from the first dot on
			// removed; without a time part the hour field is set empty.
			String[] tim=ti.split("\\s+");
			LogUtil.log("你好","所有的时间"+ti);
			if (tim!=null&&tim.length>0){
				holder.setText(R.id.tv_settlementYear,tim[0]);
				String hor=tim.length>1?tim[1]:"";
				String[] ho=hor.split("\\.");
				if (ho.length>1){
					holder.setText(R.id.tv_settlementHour,ho[0]);
				}else{
					holder.setText(R.id.tv_settlementHour,hor);
				}
			}
		}
	}
}
