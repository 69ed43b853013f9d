/*
 * RecyclerView adapter that binds promotion products to rows of the given layout, showing the
 * name, image, a price made of cash plus gold beans, and the sale price.
 */
package com.bridenix.mangovote.main.adapter;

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

public class ProductListAdapter extends CommonAdapter<GetPromotionCommodityListData> implements View.OnClickListener {

    /**
     * Kept to pass to ImageLoader.displayImage for each row.
     */
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ProductListAdapter(Context context, List<GetPromotionCommodityListData> list, int layout) {
        super(context, list, layout);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void convert(CommonViewHolder holder, GetPromotionCommodityListData product, int position) {
        String title = product.getCname();
        // A null name shows as an empty title rather than the text "null".
        holder.setText(R.id.title, title != null ? title : "");

        String imgPath = product.getImgUrl();
        // Same image rule as the video list: "http:" and "https:" URLs as they are, other paths prefixed with
        // ApiClient.baseUrl, null shows the placeholder.
        imageLoader.displayImage(context, (imgPath != null) ? ((imgPath.startsWith("http:") || imgPath.startsWith("https:")) ? imgPath : ApiClient.baseUrl + imgPath) : "",
                (ImageView) holder.getView(R.id.product_image), R.mipmap.vote_default);
        String douPrice = CommonUtil.formatPrice(product.getRequirePrice());
        // Both cash prices go through CommonUtil.formatPrice and the gold-bean amount is cast to
        // int, so if formatPrice returns "9.90" and gamePrice is 20 the row shows "￥9.90+20个金豆".
        holder.setText(R.id.dou_sale, "￥" + douPrice + "+" + ((int)product.getGamePrice()) + "个金豆");
        String price = CommonUtil.formatPrice(product.getSalePrice());
        holder.setText(R.id.price_sale, "售价：￥" + price);
    }
}
