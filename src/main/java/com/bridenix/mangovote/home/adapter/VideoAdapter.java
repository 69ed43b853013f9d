/*
 * Binds each video row by loading its thumbnail into video_image and showing its name in
 * video_info.
 */
package com.bridenix.mangovote.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.VideoBean;

import java.util.List;

public class VideoAdapter extends CommonAdapter<VideoBean> {
    private Context context;
    private ImageLoader imageLoader= ImageLoader.getInstance();

    public VideoAdapter(Context context, List<VideoBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, VideoBean item, int position) {
        String videoImage = item.getImgAddr();
        ImageView imageView= (ImageView) viewHolder.getView(R.id.video_image);
        // A path not starting with "http:" or "https:" is treated as relative and prefixed with
        // ApiClient.baseUrl. A null path loads "" with vote_default as the placeholder.
        imageLoader.loadImage(context, videoImage==null?"":(videoImage.startsWith("http:")||videoImage.startsWith("https:"))?videoImage:(ApiClient.baseUrl+videoImage),imageView, R.mipmap.vote_default);
        // A null video name is shown as an empty string, so a recycled row does not keep the
        // previous item's text.
        viewHolder.setText(R.id.video_info, item.getVideoName()==null?"":item.getVideoName());
    }
}
