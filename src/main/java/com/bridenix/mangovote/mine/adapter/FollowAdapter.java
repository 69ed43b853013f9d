/*
 * Binds each ZSLFollow to a row showing the followed user's avatar, attention name and creation
 * time, drawn with the ImageLoader handed in by the caller.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ZSLFollow;

import java.util.List;

public class FollowAdapter extends CommonAdapter<ZSLFollow> {
	/**
	 * Loader chosen by the caller at construction; here it draws only the avatar.
	 */
	private ImageLoader imageLoader;
	private Context context;

	@SuppressWarnings("deprecation")
	public FollowAdapter(Context context, List<ZSLFollow> datas, int itemLayoutId, ImageLoader imageLoader) {
		super(context, datas, itemLayoutId);
		this.context=context;
		this.imageLoader=imageLoader;
	}

	@Override
	protected void convert(CommonViewHolder viewHolder, ZSLFollow data,int pos) {
		ImageView imgFollow=viewHolder.getView(R.id.img_follow);
		// A null photo becomes an empty URL. Values starting with "http" are used as they are,
		// and any other value is a path appended to ApiClient.baseUrl.
		imageLoader.displayAvatar(context, data.getProfilePhoto()==null?"":data.getProfilePhoto().startsWith("http")?data.getProfilePhoto():ApiClient.baseUrl+data.getProfilePhoto(),
				imgFollow ,R.mipmap.img_tou_default);
		viewHolder.setText(R.id.tv_followname, data.getAttentionName());
		// A trailing ".0" is cut off, so "12:30:45.0" shows as "12:30:45", and other values are
		// shown unchanged. getCreateDate must be non-null, since endsWith is called on it.
		viewHolder.setText(R.id.tv_followtime, data.getCreateDate().endsWith(".0")?data.getCreateDate().substring(0,data.getCreateDate().length()-2):data.getCreateDate());
	}

}
