/*
 * Binds each of the user's activities to a list row: title, banner image, and a status area chosen
 * first by payment state and then by review state. Buttons in the row send actions back to the
 * hosting ZSLMyActivitiesActivity through onItemAction, so the context passed in must be that
 * activity. Rejected rows also open a dialog that shows the reason.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.mine.activity.ZSLMyActivitiesActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Activities;

import java.util.List;

/**
 * desc: 我的活动列表适配器
 */
public class ActivitiesAdapter extends CommonAdapter<Activities> {

    private Context context;
    /**
     * Created on the first tap of a rejection label and reused for every later row.
     */
    private LayoutDialog rejectDialog;
    /**
     * Supplied by the caller and used for every banner image.
     */
    private ImageLoader imageLoader;

    public ActivitiesAdapter(Context context, List<Activities> datas, int layoutId,ImageLoader imageLoader) {
        super(context, datas, layoutId);
        this.context = context;
        this.imageLoader=imageLoader;
    }

    @Override
    protected void convert(CommonViewHolder holder, final Activities items, final int position) {

        holder.setText(R.id.tv_title,items.getName());
        ImageView imageView=(ImageView)holder.getView(R.id.img_bn);
        String imgUr=items.getImgUrl();
        // A null URL becomes an empty string. Only values starting with "http:" or "https:" are
        // used as they are; anything else is appended to ApiClient.baseUrl.
        if(imgUr==null){
            imgUr="";
        }else {
            if(!imgUr.startsWith("http:") && !imgUr.startsWith("https:")){
                imgUr= ApiClient.baseUrl+items.getImgUrl();
            }
        }
        imageLoader.loadImage(context,imgUr,imageView,R.mipmap.bannerdefault);
        // orderState 0 means unpaid: the pay and delete buttons show, and the review state is not
        // considered.
        if (items.getOrderState() == 0) {
            holder.getView(R.id.tv_rejected).setVisibility(View.GONE);
            holder.getView(R.id.lay_content).setVisibility(View.INVISIBLE);
            holder.getView(R.id.lay_del).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_del).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_state, "待支付");
            holder.setText(R.id.tv_del, "删除");
            // onItemAction tells actions apart by its first argument: -1 pays, the row position
            // deletes, and -2 edits a rejected item.
            holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ZSLMyActivitiesActivity) context).onItemAction(-1, items);
                }
            });
            holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ZSLMyActivitiesActivity) context).onItemAction(position, items);
                }
            });
        } else {
            // For paid items, audioState decides the layout: 1 approved, 0 pending, 2 rejected.
            if (items.getAudioState() == 1) {
                holder.getView(R.id.lay_del).setVisibility(View.INVISIBLE);
                holder.getView(R.id.lay_content).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_rejected).setVisibility(View.GONE);
                holder.setText(R.id.tv_state, "已审核");
                // A missing or empty enrolment count is shown as 0.
                String enrem=items.getEnrolment();
                if(enrem==null){
                    enrem="0";
                }else {
                    if(enrem.equals("")){
                        enrem="0";
                    }
                }
                // toString() turns the parsed markup into plain text, so with an enrolment of 5
                // the row text is 共5人.
                holder.setText(R.id.tv_regist, Html.fromHtml("共<font color=\"#ff3d01\">"+enrem+"</font>人").toString());
                holder.setText(R.id.tv_vote, Html.fromHtml("共<font color=\"#ff3d01\">"+items.getVoteNumber()+"</font>票").toString());
            } else {
                // Pending review: both buttons are hidden and no actions are attached.
                if (items.getAudioState() == 0) {
                    holder.getView(R.id.lay_del).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lay_content).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_pay).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.tv_del).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.lay_content).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_state, "待审核");
                    holder.getView(R.id.tv_rejected).setVisibility(View.GONE);
                } else if (items.getAudioState() == 2) {
                    holder.getView(R.id.lay_del).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lay_content).setVisibility(View.INVISIBLE);
                    // Rejected: the pay button is removed from the layout, and the delete button
                    // is reused as an edit button.
                    holder.getView(R.id.tv_pay).setVisibility(View.GONE);
                    holder.getView(R.id.tv_del).setVisibility(View.VISIBLE);
                    holder.getView(R.id.lay_content).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.tv_state, "已驳回");
                    View view = holder.getView(R.id.tv_rejected);
                    view.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) holder.getView(R.id.tv_del);
                    // The label is changed here; the unpaid branch sets it back to 删除 when a
                    // recycled row is bound again.
                    textView.setText("修改");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ZSLMyActivitiesActivity) context).onItemAction(-2, items);
                        }
                    });

                    // Tapping the rejection label opens the reason dialog.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (rejectDialog == null) {
                                rejectDialog = new LayoutDialog(R.layout.dialog_msg, context);
                            }
                            // Title and reason are set on every tap, so the single shared dialog
                            // always shows the tapped item's reason.
                            TextView title = (TextView) rejectDialog.findViewById(R.id.tv_title);
                            title.setText("驳回原因");

                            TextView msg = (TextView) rejectDialog.findViewById(R.id.tv_msgdetail);
                            // The leading spaces indent the first line of the reason.
                            msg.setText("          " + items.getRejectContent());
                            rejectDialog.show();
                        }
                    });
                }

            }
        }
    }


}
