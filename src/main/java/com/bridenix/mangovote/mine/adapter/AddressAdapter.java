/*
 * Binds saved delivery addresses to list rows and handles the row buttons for set as default, edit
 * and delete. Editing opens ZSLModifyAddressActivity with the address, and deleting is handed to
 * the DeleteListener. Setting a default calls the server; on success it updates the flags locally,
 * moves the chosen address to the top and redraws the list. addresses and defaultPosition are
 * shared between binding and that callback.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.mine.activity.ZSLModifyAddressActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.AddressData;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;

import java.util.HashMap;
import java.util.List;

/**
 * desc: 地址列表适配器
 */
public class AddressAdapter extends CommonAdapter<AddressData> {

	private Context context;
	private DeleteListener deleteListener;
	/**
	 * Row of the current default address as last seen while binding. It is reset to 0 after a
	 * successful change, because the new default is moved to the top.
	 */
	private int defaultPosition;
	private ApiClient networkService;
	/**
	 * The same list the base adapter shows; setData keeps it in step, so the default-change
	 * callback edits the displayed list.
	 */
	private List<AddressData> addresses;
	
	public interface DeleteListener{
		void onDelete(AddressData addressDate);
	}

	public AddressAdapter(Context context, List<AddressData> datas, int layoutId,DeleteListener deleteListener) {
		super(context, datas, layoutId);
		this.networkService = ApiClient.getInstance();
		this.addresses=datas;
		this.context=context;
		this.deleteListener=deleteListener;
	}
	
	@Override
	public void setData(List<AddressData> datas) {
		super.setData(datas);
		this.addresses=datas;
	}
	
	@Override
	protected void convert(final CommonViewHolder holder, final AddressData items, final int position) {
		RelativeLayout rl_bottom=(RelativeLayout)holder.getView(R.id.rl_bottom);
		LinearLayout set_default=(LinearLayout)holder.getView(R.id.default_address);
		final RadioButton delete_address=(RadioButton)holder.getView(R.id.delete_address);
		final RadioButton modify_address=(RadioButton)holder.getView(R.id.modify_address);
		holder.setText(R.id.tv_recriver, items.getConsignee()==null?"":items.getConsignee());
		holder.setText(R.id.tv_phoneNumber, items.getPhone()==null?"":items.getPhone());
		holder.setText(R.id.tv_address, formatAddress(items));

		// isDefault 1 marks the default address; its icon is shown and its label is coloured.
		if(items.getIsDefault() == 1){
			defaultPosition = position;
			holder.getView(R.id.default_address_iv).setVisibility(View.VISIBLE);
			holder.getView(R.id.default_address_iv).setBackgroundResource(R.mipmap.setdefault);
			((TextView)holder.getView(R.id.default_address_tv)).setTextColor(ContextCompat.getColor(context,R.color.xieyi));
		}else{
			holder.getView(R.id.default_address_iv).setVisibility(View.INVISIBLE);
			((TextView)holder.getView(R.id.default_address_tv)).setTextColor(ContextCompat.getColor(context,R.color.color_cccccc));
		}

		set_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current default does nothing, so no request is sent.
				if(items.getIsDefault() != 1){
					setDefaultAddress(items, position); 
				}
			}
		});
		
		modify_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();  
                // The whole address goes to the edit screen under the key modifyAddres.
                bundle.putParcelable("modifyAddres",items);  
                Intent intent = new Intent(context,ZSLModifyAddressActivity.class);
                intent.putExtras(bundle); 
                context.startActivity(intent);
			}
		});
		
		delete_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, a delete tap is ignored.
				if(deleteListener != null){
					deleteListener.onDelete(items);
				}
			}
		});

	}
	/**
	 * 设置一个默认地址
	 */
	private void setDefaultAddress(final AddressData items,final int position){
		// The request sends the logged-in user id as mId and the address id as maId.
		HashMap<String, String> paramete = new HashMap<>();
		paramete.put("mId", AppDataStore.getInstance().getLoginUserId(context));
		paramete.put("maId", items.getMaId());
		networkService.fetchAddressById("setDefault", paramete, new ApiClient.ResponseCallback<RegisterResponse>() {

			@Override
			public void onSuccess(Response<RegisterResponse> response,RegisterResponse result) {
				int status = result.getStatus();
				if(status == 1){
					// A null or empty server message falls back to 设置成功.
					ToastUtil2.showToast(context, result.getMsg()==null?"设置成功":result.getMsg().equals("")?"设置成功":result.getMsg());
					// Example: default at row 0, tap on row 3. The old default is cleared and the
					// tapped item flagged, then it is removed from index 3 and inserted at 0,
					// giving [item3, item0, item1, item2, ...], and defaultPosition becomes 0.
					addresses.get(defaultPosition).setIsDefault(0);
					items.setIsDefault(1);
					addresses.remove(position);
					addresses.add(0,items);
					setData(addresses);
					refresh();
					defaultPosition = 0;
				} else {
					ToastUtil2.showToast(context, result.getMsg());
                }
			}

			// A failure shows nothing and leaves the list unchanged.
			@Override
			public void onFailure(Response<RegisterResponse> response,ZSLOperationCode errorOperationCode) {
			}
		});
	}
	/**
	 *  省-市-区
	 */
	private String formatAddress(AddressData data) {
		// Parts that are null, empty, the text null or a single space are skipped. Province, city
		// and country each get a trailing space, but town is followed directly by the street
		// address, so P, C, D, T and address A give P C D TA.
		StringBuffer sb = new StringBuffer();
		String address = data.getAddress();
		String province = data.getProvince();
		String city = data.getCity();
		String country = data.getCountry();
		String town = data.getTown();
		if(province!=null&&!province.equals("")&&!province.equals("null")&&!province.equals(" ")){
			sb.append(province);
			sb.append(" ");
		}
		if(city!=null&&!city.equals("")&&!city.equals("null")&&!city.equals(" ")){
			sb.append(city);
			sb.append(" ");
		}
		if(country!=null&&!country.equals("")&&!country.equals("null")&&!country.equals(" ")){
			sb.append(country);
			sb.append(" ");
		}
		if(town!=null&&!town.equals("")&&!town.equals("null")&&!town.equals(" ")){
			sb.append(town);
		}
		if(address!=null){
			sb.append(address);
		}
		return sb.toString();
	}
}
