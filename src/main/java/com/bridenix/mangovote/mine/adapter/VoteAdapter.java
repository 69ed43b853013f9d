/*
 * Binds each Vote to a row with the voter's avatar, nickname, a support line chosen by pay type
 * and a trimmed creation time, drawn with the ImageLoader supplied by the caller.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Vote;

import java.util.List;

@SuppressWarnings("deprecation")
public class VoteAdapter extends CommonAdapter<Vote> {
	private ImageLoader imageLoader;
	private Context context;

	public VoteAdapter(Context context, List<Vote> datas, int itemLayoutId, ImageLoader imageLoader) {
		super(context, datas, itemLayoutId);
		this.context=context;
		this.imageLoader=imageLoader;
	}

	@Override
	protected void convert(CommonViewHolder viewHolder, Vote data, int pos) {
		ImageView image=viewHolder.getView(R.id.imageView);
		// A null photo gives an empty URL. Values starting with "http" are kept, and any other
		// value is appended to ApiClient.baseUrl.
		imageLoader.displayAvatar(context, data.getProfilePhoto()==null?"":data.getProfilePhoto().startsWith("http")?data.getProfilePhoto():ApiClient.baseUrl+data.getProfilePhoto(),
				image ,R.mipmap.img_tou_default);

		viewHolder.setText(R.id.tv_name, data.getNickName()==null?"":data.getNickName());
		// Pay type 2 reports a gold-bean fee, 0 or 1 a cash fee in yuan, and any other type a
		// plain vote. Each line ends with the vote count, so gold fee 10 with number 5 gives
		// "任性支持10金豆，得5票".
		if (data.getPayType() == 2) {
			viewHolder.setText(R.id.tv_votecontent, "任性支持"+data.getGoldFee()+"金豆，得"+data.getNumber()+"票");
		}else if (data.getPayType() == 0||data.getPayType()==1) {
			viewHolder.setText(R.id.tv_votecontent, "任性支持"+data.getMoneyFee()+"元，得"+data.getNumber()+"票");
		}else {
			viewHolder.setText(R.id.tv_votecontent, "为他投票,得"+data.getNumber()+"票");
		}

		// A trailing ".0" is removed, so "12:30:45.0" becomes "12:30:45". createDate must be
		// non-null here.
		viewHolder.setText(R.id.tv_time, data.getCreateDate().endsWith(".0")?data.getCreateDate().substring(0,data.getCreateDate().length()-2):data.getCreateDate());
	}

}
