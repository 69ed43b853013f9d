/*
 * Renders a ranked list of MyDuiHuanListData entries, where uiType picks both the row layout and
 * the fields shown. The multi-type support given to the superclass maps uiType 0 and 1 to one
 * layout and any other value to a second. convert then fills a rank badge from the position and a
 * title. For uiType 2 it adds a user avatar with a ticket count; for every other uiType it adds a
 * cover image with participant and vote totals.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.wzp.recyclerview.support.MultiItemTypeSupport;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.MyDuiHuanListData;

import java.util.List;

/**
 * 我的兑换列表
 */
public class ExchangeListAdapter extends CommonAdapter<MyDuiHuanListData> {

	/**
	 * Shared loader from ImageLoader.getInstance(), used for both avatars and covers.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private Context context;
	public ExchangeListAdapter(Context context,List<MyDuiHuanListData> mdatas) {
		super(context, mdatas, new MultiItemTypeSupport<MyDuiHuanListData>() {

			@Override
			public int getLayoutId(MyDuiHuanListData t) {
				// Must agree with convert: only uiType 2 falls through to the second layout, and
				// that is the branch that fills the avatar and ticket count.
				if (t.getUiType() == 1||t.getUiType() == 0) {
					return R.layout.item_column_type_1;
				}
				return R.layout.item_column_type_2;
			}
		});
		this.context=context;
		this.datas=mdatas;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(CommonViewHolder viewHolder, MyDuiHuanListData data, int position) {
		ImageView image=viewHolder.getView(R.id.iv_level);
		//左边图片或文本
		TextView leftTV=viewHolder.getView(R.id.img_left);

		// Both views are reset first because rows are recycled. The first three positions show a
		// medal image and the rest show the 1-based rank, so position 3 displays "4".
		image.setVisibility(View.VISIBLE);
		leftTV.setVisibility(View.GONE);
		if (position==0) {
			image.setImageResource(R.mipmap.goldmedal);
		}else if (position==1) {
			image.setImageResource(R.mipmap.silvermedal);
		}else if (position==2) {
			image.setImageResource(R.mipmap.bronzemedal);
		}else {
			image.setVisibility(View.GONE);
			leftTV.setVisibility(View.VISIBLE);
			leftTV.setText(position+1+"");
		}

		// The title comes from the nickname for uiType 2, the name for 0 and the activity name
		// otherwise; null becomes an empty string.
		if (data.getUiType()==2) {
			viewHolder.setText(R.id.tv_myqdname, data.getNickName()==null?"":data.getNickName());
			String url=data.getProfilePhoto();
			ImageView imagePhoto=viewHolder.getView(R.id.iv_photo);
			// A null URL becomes empty, an "http" URL is used as is, and any other value is
			// treated as a path under ApiClient.baseUrl.
			imageLoader.displayAvatar(context, url==null?"":url.startsWith("http")?url:ApiClient.baseUrl+url,imagePhoto, R.mipmap.img_tou_default);
			TextView tvCishu = viewHolder.getView(R.id.cishu);
			tvCishu.setText(Html.fromHtml("<font color=\"#cd0000\">"+data.getTicket()+"</font>"+"<font color=\"#666666\">次</font>"));
		}else if (data.getUiType()==0) {
			viewHolder.setText(R.id.tv_myqdname, data.getName()==null?"":data.getName());
		}else {
			viewHolder.setText(R.id.tv_myqdname, data.getActivityName()==null?"":data.getActivityName());
		}

		if (data.getUiType()!=2) {
			TextView tv=	viewHolder.getView(R.id.tv_myqdnom);
			String voteCount=data.getVoteCount();
			// A missing or empty vote count is shown as "0" inside the colored total.
			if (voteCount==null) {
				voteCount = "0";
			}else if(voteCount.equals("")){
				voteCount = "0";
			}
			tv.setText(Html.fromHtml("<font  color=\"#666666\">共</font>"+"<font color=\"#cd0000\">"+(data.getEnrolment())+"</font>人&nbsp;"+"&nbsp;共"+
					"<font color=\"#cd0000\">"+voteCount+"</font>票"));

			ImageView imagePhoto=viewHolder.getView(R.id.iv_photo);
			String url=data.getImgUrl();
			imageLoader.displayCover(context, url==null?"":url.startsWith("http")?url:ApiClient.baseUrl+url,imagePhoto, R.mipmap.vote_default);
		}

	}

}
