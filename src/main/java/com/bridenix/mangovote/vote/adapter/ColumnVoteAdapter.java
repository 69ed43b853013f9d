/*
 * Fills a RecyclerView with a ranked list of ColumnDetail entries, optionally preceded by one
 * header row. The four overridden RecyclerView hooks hand off to the public methods
 * newColumnHolder, bindColumnHolder, attachColumnHolder and detachColumnHolder. headerView is
 * shared state: getItemCount, getItemViewType and bindColumnHolder all read it to decide whether
 * row 0 is the header. When a header is present, list indices are one lower than row positions.
 * Each bound item row shows a rank mark, text, counts, a cover image and a state label, and
 * reports clicks through ColumnClickListener.
 */
package com.bridenix.mangovote.vote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;

import java.util.List;

public class ColumnVoteAdapter extends RecyclerView.Adapter<ColumnVoteAdapter.ColumnViewHolder>{
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    /**
     * Stays null until setHeaderView is called. While it is null, every row is an item row.
     */
    private View headerView;

    private ColumnClickListener clickListener=null;
    /**
     * Holds the list reference passed in, so later changes to that list show up on the next bind.
     */
    private List<ColumnDetail> columns;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    @Override
    public ColumnVoteAdapter.ColumnViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return newColumnHolder(group,viewType);
    }

    @Override
    public void onBindViewHolder(ColumnVoteAdapter.ColumnViewHolder holder, int position) {
        bindColumnHolder(holder,position);
    }

    @Override
    public void onViewAttachedToWindow(ColumnVoteAdapter.ColumnViewHolder holder) {
        attachColumnHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ColumnVoteAdapter.ColumnViewHolder holder) {
        detachColumnHolder(holder);
    }
    public class ColumnViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView rankView;
        ImageView coverImage;
        LinearLayout fcLayout;
        LinearLayout qdLayout;
        TextView nameText;
        TextView hostText;
        TextView enrolmentText;
        TextView voteCountText;
        TextView qdCountText;
        TextView qdNumText;
        TextView statusText;
        TextView qdNameText;
        /**
         * The header view skips every findViewById, so its holder's fields stay null.
         * bindColumnHolder returns before touching them for header rows.
         */
        public ColumnViewHolder(View view) {
            super(view);
            rootView = view;
            if(view == headerView)
                return;
            rankView= (TextView) view.findViewById(R.id.img_left);
            coverImage = (ImageView) view.findViewById(R.id.imageview_good);
            qdLayout=(LinearLayout) view.findViewById(R.id.lay_qd);
            fcLayout=(LinearLayout) view.findViewById(R.id.lay_fc);
            qdNameText=(TextView) view.findViewById(R.id.tv_myqdname);
            nameText = (TextView) view.findViewById(R.id.name_txt);
            hostText = (TextView) view.findViewById(R.id.host_txt);
            enrolmentText = (TextView) view.findViewById(R.id.num_txt);
            voteCountText = (TextView) view.findViewById(R.id.vote_txt);
            qdNumText=(TextView) view.findViewById(R.id.tv_myqdnom);
            qdCountText=(TextView) view.findViewById(R.id.tv_myqdcount);
            statusText=(TextView) view.findViewById(R.id.tv_end_icon);
        }

    }
    public ColumnVoteAdapter(List<ColumnDetail> activities,
                             Context context, ImageLoader imageLoader) {
        this.columns = activities;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
    }
    /**
     * Only swaps the reference and sends no notify call, so rows already on screen are redrawn
     * only after the caller notifies the adapter.
     */
    public void setColumns(List<ColumnDetail> columns){
        this.columns=columns;
    }
    public ColumnViewHolder newColumnHolder(final ViewGroup group,final int viewType){
        // The header holder wraps the same headerView instance each time. Every other view type
        // inflates a new item layout without attaching it to the parent.
        if(headerView != null && viewType == TYPE_HEADER) {
            return new ColumnViewHolder(headerView);
        }else {
            return new ColumnViewHolder((RelativeLayout) inflater.inflate(R.layout.item_column_vote, group, false));
        }
    }
    public void bindColumnHolder(final ColumnViewHolder holder,final int position){
        int type=getItemViewType(position);
        if(type==TYPE_HEADER){
            return;
        }
        // Maps the row to a list index. Without a header the two match; with a header, row 5 reads
        // index 4.
        final int index = headerView == null ? position : position - 1;
        // The click reports the data index, so with a header row 1 reports item 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(holder.itemView,columns.get(index),index);
            }
        });
        // The rank mark follows the adapter position, not the list index. Rows 1, 2 and 3 get the
        // gold, silver and bronze backgrounds and an empty label.
        if(position==1){
            holder.rankView.setText("");
            Drawable goldMedal = context.getResources().getDrawable(R.mipmap.goldmedal);
            goldMedal.setBounds(0, 0, 70, 106);
            holder.rankView.setBackground(goldMedal);
            holder.rankView.setPadding(0, 0, 0, 0);
        }else if(position==2){
            holder.rankView.setText("");
            Drawable goldMedal = context.getResources().getDrawable(R.mipmap.silvermedal);
            goldMedal.setBounds(0, 0, 70, 106);
            holder.rankView.setBackground(goldMedal);
            holder.rankView.setPadding(0, 0, 0, 0);
        }else if(position==3){
            holder.rankView.setText("");
            Drawable goldMedal = context.getResources().getDrawable(R.mipmap.bronzemedal);
            goldMedal.setBounds(0, 0, 70, 106);
            holder.rankView.setBackground(goldMedal);
            holder.rankView.setPadding(0, 0, 0, 0);
        }else{
            // With no header, the first item is position 0 and takes this branch, so it shows "0".
            // Padding is 18 for positions 0 to 3, 21 for 4 to 9, and 0 from 10 on, because
            // two-digit ranks are wider.
            holder.rankView.setText(position + "");
            int paddingleft=18;
            if(position>3 && position<10){
                paddingleft=21;
            }else if(position>9){
                paddingleft=0;
            }
            holder.rankView.setPadding(paddingleft, 0, 10, 0);
            // Holders are recycled, so a row that once showed a medal must have its background and
            // compound drawables cleared here.
            holder.rankView.setBackground(null);
            holder.rankView.setCompoundDrawables(null,null,null,null);
        }
        // Visibility is set again on every bind, so recycled rows never keep another row's layout
        // state.
        holder.fcLayout.setVisibility(View.VISIBLE);
        holder.qdLayout.setVisibility(View.GONE);
        holder.qdCountText.setVisibility(View.GONE);
        // With a header at row 0, row n shows columns.get(n - 1); for example, row 4 shows the
        // fourth entry. Without a header, row n shows columns.get(n).
        holder.nameText.setText(columns.get(index).getName());
        holder.hostText.setText(columns.get(index).getActivityRemark());
        // The count is wrapped in an orange font tag between 共 and 人. Html.fromHtml turns that tag
        // into styled text.
        holder.enrolmentText
                .setText(Html.fromHtml("共<font color=\"#ff3d01\">"
                        + columns.get(index).getEnrolment()
                        + "</font>人"));
        holder.voteCountText.setText(Html.fromHtml("共<font color=\"#ff3d01\">"
                + columns.get(index).getVoteNumber() + "</font>票"));
        // A null URL becomes "". A URL starting with "http" is used unchanged; any other value is
        // appended to ApiClient.baseUrl.
        imageLoader.displayImage(
                context,
                columns.get(index).getImgUrl() == null ? ""
                        : columns.get(index).getImgUrl().startsWith("http") ?
                        columns.get(index).getImgUrl()
                        : ApiClient.baseUrl
                        + columns.get(index).getImgUrl(),
                holder.coverImage, R.mipmap.bannerdefault);
        // A state of 1 hides the label. A state of 2 shows the not-started text and icon. Any
        // other value, including 0 or a negative number, shows the ended text and icon.
        int voteType=columns.get(index).getActivityState();
        if(voteType==1){
            holder.statusText.setVisibility(View.GONE);
        }else if(voteType==2){
            //未开始
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("未开始");
            holder.statusText.setBackgroundResource(R.mipmap.vote_unstart);
        }else{
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundResource(R.mipmap.vote_end_icon);
        }
    }
    public void attachColumnHolder(ColumnViewHolder holder){
        // Delegates to the base adapter and adds no behaviour of its own.
        super.onViewAttachedToWindow(holder);
    }
    public void detachColumnHolder(ColumnViewHolder holder){
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public int getItemCount() {
        // The header adds one row, so an empty list with a header still gives a count of 1.
        return headerView == null ? columns.size() : columns.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 counts as the header only once headerView is set. Otherwise it is an ordinary
        // item.
        if (headerView == null) return TYPE_ITEM;
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The view is assigned first so that getItemCount already includes the new row when
        // RecyclerView reacts to the insert at position 0.
        notifyItemInserted(0);
    }
    public void setClickListener(ColumnClickListener listener){
        this.clickListener=listener;
    }
    public interface ColumnClickListener{
        /**
         * The position argument is the list index, not the adapter row.
         */
        void onItemClick(View v, ColumnDetail detail, int position);

    }
}
