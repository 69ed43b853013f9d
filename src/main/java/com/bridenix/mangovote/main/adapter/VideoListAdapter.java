/*
 * RecyclerView adapter for video rows. Each row shows the name, remark and cover image, and opens
 * ZSLVideoDetailActivity when its view_key area is tapped. With showAuditState set by the
 * four-argument constructor, rows also show a review label and only videos with audit state "1"
 * open the detail screen; without it every row opens.
 */
package com.bridenix.mangovote.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.List;

public class VideoListAdapter extends CommonAdapter<VideoBean> {

    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * False for the three-argument constructor; controls both the review label and which rows
     * react to taps.
     */
    private boolean showAuditState = false;

    public VideoListAdapter(Context context, List<VideoBean> list, int layout) {
        super(context, list, layout);
        this.context = context;
    }

    public VideoListAdapter(Context context, List<VideoBean> list, int layout, boolean showAuditState) {
        super(context, list, layout);
        this.context = context;
        this.showAuditState = showAuditState;
    }

    @Override
    protected void convert(CommonViewHolder holder, final VideoBean video, final int position) {
        String videoName = video.getVideoName();
        String info = video.getRemark();

        // A null name or remark shows as empty text.
        holder.setText(R.id.video_tittle, videoName != null ? videoName : "");
        holder.setText(R.id.video_info, info != null ? info : "");

        String imgPath = video.getImgAddr();
        // URLs starting with "http:" or "https:" are used as they are. Other paths get ApiClient.baseUrl in
        // front, e.g. "/a.jpg" becomes baseUrl + "/a.jpg". A null path passes "" and leaves the
        // vote_default placeholder.
        imageLoader.displayImage(context,
                (imgPath != null) ? ((imgPath.startsWith("http:") || imgPath.startsWith("https:")) ? imgPath : ApiClient.baseUrl + imgPath) : "",
                (ImageView) holder.getView(R.id.video_image), R.mipmap.vote_default);

        View v = holder.getView(R.id.view_key);

        // Final so the click listener below can read it when the tap happens.
        final String auditState =  video.getAuditState();
        if (showAuditState) {
            TextView tvAudit = (TextView) holder.getView(R.id.tv_end_icon);
            // Made visible again on every bind because the "1" branch hides it, and a reused
            // holder would otherwise keep it hidden.
            tvAudit.setVisibility(View.VISIBLE);
            // "0" shows "under review", "1" hides the label, and any other value shows "not
            // approved".
            if (auditState.equals("0")) {
                tvAudit.setText("审核中");
            } else if (auditState.equals("1")) {
                tvAudit.setVisibility(View.GONE);
            } else {
                tvAudit.setText("审核不通过");
            }
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the VideoBean as the parcelable "videoModule" and its
                // adapter position as "position"; in audit mode a row under review or not approved
                // ignores the tap.
                if(showAuditState && auditState.equals("1")) {
                    //审核通过的可以点击查看视频详情
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoModule", video);
                    bundle.putInt("position", position);
                    Intent intent = new Intent(context, ZSLVideoDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if(!showAuditState) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoModule", video);
                    bundle.putInt("position", position);
                    Intent intent = new Intent(context, ZSLVideoDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

}
