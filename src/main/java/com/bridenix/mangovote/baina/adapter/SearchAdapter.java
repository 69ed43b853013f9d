/*
 * Binds search results to rows with an image, a name that falls back to "", and price texts chosen
 * by the item's goldType: beans only, cash, or cash and beans.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetPromotionCommodityListData;

import java.util.List;

public class SearchAdapter extends CommonAdapter<GetPromotionCommodityListData> {

    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SearchAdapter(Context context, List<GetPromotionCommodityListData> searchData, int layoutId) {
        super(context, searchData, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, GetPromotionCommodityListData getCommodityListData, int position) {

        ImageView searchImage = (ImageView) holder.getView(R.id.search_picture);
        String imgUrl = getCommodityListData.getImgUrl();
        // A null URL becomes "". Anything not starting with "http:" or "https:" gets ApiClient.baseUrl in
        // front.
        imageLoader.display(context,imgUrl==null? "" : imgUrl.startsWith("http:") || imgUrl.startsWith("https:")? imgUrl : ApiClient.baseUrl + imgUrl, searchImage, R.mipmap.vote_default);

        holder.setText(R.id.search_name,getCommodityListData.getCname()==null? "" : getCommodityListData.getCname());
        String commodityDiscount = getCommodityListData.getCommodityDiscount();
        // A null or empty discount counts as 1.0. Otherwise the text is parsed, so a value that is
        // not a number throws NumberFormatException. Example: discount "0.8" with a sale price of
        // 50 gives 40.0, which CommonUtil.format then formats.
        double discount = 1.0;
        if(commodityDiscount!=null && !commodityDiscount.equals(""))
            discount = Double.parseDouble(commodityDiscount);
        double salePrice = getCommodityListData.getSalePrice();
        double pirce = discount * salePrice;
        holder.setText(R.id.search_price,"￥  " + CommonUtil.format(pirce));

        int goldType = getCommodityListData.getGoldType();

        // goldType 0 hides duihuan_price and shows only whole gold beans. goldType 1 shows the
        // cash sale price plus an exchange line of requirePrice and gamePrice beans. Any other
        // value shows the sale price and the gold beans joined by "/", along with the same
        // exchange line. Bean counts are cast to int, so 9.5 shows as 9.
        if(goldType==0){
            holder.getView(R.id.duihuan_price).setVisibility(View.GONE);
            holder.setText(R.id.search_price, "售价：" + ((int) getCommodityListData.getGoldPrice()) + "个金豆");
        }else if(goldType==1){
            holder.getView(R.id.duihuan_price).setVisibility(View.VISIBLE);
            holder.setText(R.id.duihuan_price,"￥" + CommonUtil.format(getCommodityListData.getRequirePrice()) + "+" + ((int) getCommodityListData.getGamePrice()) + "个金豆");
            holder.setText(R.id.search_price, "售价：" + "￥" +CommonUtil.format(getCommodityListData.getSalePrice()));
        }else{
            holder.getView(R.id.duihuan_price).setVisibility(View.VISIBLE);
            holder.setText(R.id.search_price, "售价：" + "￥" +CommonUtil.format(getCommodityListData.getSalePrice())+ "/" + ((int) getCommodityListData.getGoldPrice()) + "个金豆");
            holder.setText(R.id.duihuan_price,"￥" + CommonUtil.format(getCommodityListData.getRequirePrice()) + "+" + ((int) getCommodityListData.getGamePrice()) + "个金豆");
        }
    }
}
