/*
 * Lists ZSLMsgSubData messages by content. When a row's view button is tapped, it shows the full
 * message in a dialog. For a message whose state is 0, it also posts a readMsg request with that
 * message's pushId through the ApiClient given at construction.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.RegisterResponse;
import com.bridenix.mangovote.networkservice.model.ZSLMsgSubData;

import java.util.HashMap;
import java.util.List;

public class MsgAdapter extends CommonAdapter<ZSLMsgSubData> {
	private Context context;
	/**
	 * Created on the first tap and reused for every row afterwards, so only its detail text
	 * changes between messages.
	 */
	private LayoutDialog dialog;
	private ApiClient api;

	@SuppressWarnings("deprecation")
	public MsgAdapter(Context context, List<ZSLMsgSubData> datas, int itemLayoutId, ApiClient api) {
		super(context, datas, itemLayoutId);
		this.context=context;
		this.api=api;
	}

	@Override
	protected void convert(CommonViewHolder viewHolder, final ZSLMsgSubData data, int pos) {
		viewHolder.setText(R.id.tv_name, data.getContent());
		viewHolder.getView(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog==null) {
					dialog=new LayoutDialog(R.layout.dialog_msg, context);
				}
				((TextView)dialog.findViewById(R.id.tv_msgdetail)).setText("          "+data.getContent());
				dialog.show();
				// The dialog is shown for every state, but only state 0 messages send the read
				// request.
				if (data.getState()==0) {
					HashMap<String, String> datas = new HashMap<String, String>();
					datas.put("pushId", data.getPushId());
					api.postPush("readMsg", datas, RegisterResponse.class, new ApiClient.ResponseCallback<RegisterResponse>() {
						
						@Override
						public void onSuccess(Response<RegisterResponse> response, RegisterResponse result) {
						}
						
						@Override
						public void onFailure(Response<RegisterResponse> response, ZSLOperationCode code) {
						}
					});
				}
			}
		});
	}

}
