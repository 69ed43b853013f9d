/*
 * Binds ranked prize rows in a RecyclerView. The first three positions show a gold, silver or
 * bronze medal icon, and later positions show their 1-based rank as text. Each row also loads the
 * prize image and sets the title. The medal icon's layout parameters are chosen by the item's
 * rkOrder rather than by its position.
 */
package com.bridenix.mangovote.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.DuiHuanListData;

import java.util.List;

public class ExchangeAdapter extends CommonAdapter<DuiHuanListData> {

    private Context context;
    /**
     * Indexed by position 0 to 2, so only the first three rows show an icon.
     */
    private int[] medalIcons = {R.mipmap.goldmedal, R.mipmap.silvermedal, R.mipmap.bronzemedal};
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ExchangeAdapter(Context context, List<DuiHuanListData> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, DuiHuanListData item, int position) {
        ImageView imgPrize = (ImageView) viewHolder.getView(R.id.img_vouone);
        ImageView imgMedal = (ImageView) viewHolder.getView(R.id.img_voutwo);
        TextView tvMedal = (TextView) viewHolder.getView(R.id.tv_voutwo);
        // Position 0 gets the gold icon and position 2 the bronze icon. Position 5 hides the icon
        // and shows the text "6".
        if (position < 3) {
            imgMedal.setVisibility(View.VISIBLE);
            tvMedal.setVisibility(View.GONE);
            imgMedal.setImageResource(medalIcons[position]);
        } else {
            imgMedal.setVisibility(View.GONE);
            tvMedal.setVisibility(View.VISIBLE);
            tvMedal.setText(position + 1 + "");
        }

        // A null image path loads "", a path starting with http or https is used unchanged, and
        // anything else gets ApiClient.baseUrl as a prefix.
        imageLoader.loadImage(context, item.getImgUrl() == null ? "" : (item.getImgUrl().startsWith("http:") || item.getImgUrl().startsWith("https:") ? item.getImgUrl() : ApiClient.baseUrl + item.getImgUrl()), imgPrize, R.mipmap.prize);
        viewHolder.setText(R.id.tv_vouthree, item.getTitle());
        // LayoutParams margins are in raw pixels. A prize with rkOrder above 3 is top-aligned with
        // a top margin of 50. Any other prize is vertically centred with a right margin of 17.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (item.getRkOrder() > 3) {
            lp1.leftMargin = 22;
            lp1.topMargin = 50;
            lp1.rightMargin = 0;
            lp1.gravity = Gravity.TOP;
        } else {
            lp1.leftMargin = 22;
            lp1.rightMargin = 17;
            lp1.gravity = Gravity.CENTER_VERTICAL;
        }
        imgMedal.setLayoutParams(lp1);
    }
}
