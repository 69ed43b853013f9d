/*
 * Binds each ColumnDetail to a RecyclerView row showing its rank, its enrolment and vote totals, a
 * cover image, its name, its remark and an activity-state badge. The rank comes from the list
 * position, so the list must already be in display order. The first three positions get medal
 * images and the rest get a one-based number. Image paths that do not start with http are joined
 * onto ApiClient.baseUrl.
 */
package com.bridenix.mangovote.vote.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;

import java.util.List;

public class ColumnAdapter extends CommonRecyclerAdapter<ColumnDetail> {

    /**
     * Kept for the image loader, which needs a context for each load.
     */
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public ColumnAdapter(Context mContext, List<ColumnDetail> mData, int mLayoutId) {
        super(mContext, mData, mLayoutId);
        this.context = mContext;
    }

    @Override
    protected void convert(CommonViewHolder holder, ColumnDetail t, int position) {
        ImageView paiming_logo = (ImageView) holder.getView(R.id.paiming_logo);
        TextView paiming_num = (TextView) holder.getView(R.id.paiming_num);
        // Each branch sets both the logo and the number view's visibility, so a recycled holder
        // never keeps the other state's view. Position 0 shows gold, 1 silver and 2 bronze.
        if (position == 0) {
            paiming_num.setVisibility(View.GONE);
            paiming_logo.setVisibility(View.VISIBLE);
            paiming_logo.setImageResource(R.mipmap.goldmedal);
        } else if (position == 1) {
            paiming_logo.setVisibility(View.VISIBLE);
            paiming_num.setVisibility(View.GONE);
            paiming_logo.setImageResource(R.mipmap.silvermedal);
        } else if (position == 2) {
            paiming_logo.setVisibility(View.VISIBLE);
            paiming_num.setVisibility(View.GONE);
            paiming_logo.setImageResource(R.mipmap.bronzemedal);
        } else {
            paiming_logo.setVisibility(View.GONE);
            paiming_num.setVisibility(View.VISIBLE);
            // The display rank is one-based: position 3 shows "4".
            String num = position + 1 + "";
            paiming_num.setText(num);
        }

        //共(52人)
        ((TextView) holder.getView(R.id.num_txt)).setText(Html.fromHtml("共" + "<font color=\"#ff3d01\">" + mData.get(position).getEnrolment() + "</font>" + "人"));
       //共(965票)
        ((TextView) holder.getView(R.id.vote_txt)).setText(Html.fromHtml("共" + "<font color=\"#ff3d01\">" + mData.get(position).getVoteNumber() + "</font>" + "票"));
        ImageView imageview_good = (ImageView) holder.getView(R.id.imageview_good);
        // A null image URL is sent to the loader as an empty string, with bannerdefault as the
        // placeholder resource. A relative path such as /img/a.jpg is prefixed with
        // ApiClient.baseUrl, while a value starting with http is used unchanged.
        imageLoader.loadImage(context, mData.get(position).getImgUrl() == null ? "" : (mData.get(position).getImgUrl().startsWith("http") ? mData.get(position).getImgUrl() : ApiClient.baseUrl + mData.get(position).getImgUrl()), imageview_good, R.mipmap.bannerdefault);
        //赛事结束状态
        int activityState = mData.get(position).getActivityState();
        TextView tv_end_icon = (TextView) holder.getView(R.id.tv_end_icon);

        holder.setText(R.id.name_txt, mData.get(position).getActivityName());

        holder.setText(R.id.host_txt, mData.get(position).getActivityRemark());

        // State 1 hides the badge and state 2 shows vote_unstart. Any other value, including 3,
        // shows vote_end_icon. The text is cleared so that only the background image appears.
        if (activityState == 1) {
            tv_end_icon.setVisibility(View.GONE);
        } else if (activityState == 2) {
            tv_end_icon.setVisibility(View.VISIBLE);
            tv_end_icon.setText("");
            tv_end_icon.setBackgroundResource(R.mipmap.vote_unstart);
        } else {
            tv_end_icon.setVisibility(View.VISIBLE);
            tv_end_icon.setText("");
            tv_end_icon.setBackgroundResource(R.mipmap.vote_end_icon);
        }


    }
}
