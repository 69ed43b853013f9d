/*
 * Binds the user's video favourites to rows showing each video's name, remark and cover image.
 * Tapping a row opens ZSLVideoDetailActivity for that video. Each row reads its data from the
 * VideoBean inside the favourite entry.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.home.activity.ZSLVideoDetailActivity;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.CollectData;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.List;

/**
 * desc: 视频收藏列表适配器
 */
public class CollectAdapter extends CommonAdapter<CollectData> {

    private Context context;
    /**
     * A single shared loader instance is used for every cover image.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public CollectAdapter(Context context, List<CollectData> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final CollectData items, final int position) {

        // Every favourite is expected to carry a video, since it is read here without a null
        // check.
        final VideoBean video = items.getVides();
        com.yixia.camera.a.d.b("刷新","收藏---------------"+items.getSvId());
        String name = video.getVideoName();
        String address = video.getRemark();
        // A missing name or remark shows as empty text.
        holder.setText(R.id.video_tittle,name == null ? "" : name);
        holder.setText(R.id.video_info,address == null ? "" : address);

        String img = video.getImgAddr();
        ImageView imageView = (ImageView) holder.getView(R.id.video_image);
        // A null image gives an empty URL. Values starting with "http" are used as they are;
        // others get ApiClient.baseUrl in front.
        imageLoader.loadImage(context, img == null ? "" : img.startsWith("http") ? img : ApiClient.baseUrl + img, imageView, R.mipmap.vote_default);


        holder.getView(R.id.view_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the video as a Parcelable under videoModule and the
                // row index under position.
                Bundle bundle = new Bundle();
                bundle.putParcelable("videoModule", video);
                bundle.putInt("position",position);
                Intent intent = new Intent(context, ZSLVideoDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }
}
