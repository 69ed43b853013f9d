/*
 * Shows MediaBean items as square grid cells: the constructor derives one cell size from the
 * screen size, a gap and the column count, and convert uses that size both to request a thumbnail
 * bitmap and to size the ImageView, then sets the item's name.
 */
package com.bridenix.mangovote.videoUpdate;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.a.a.a.c;
import com.wzp.recyclerview.adapter.CommonRecyclerAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ScreenUtils;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.MediaBean;

import java.io.FileNotFoundException;
import java.util.List;

public class VideoGridAdapter extends CommonRecyclerAdapter<MediaBean> {

    private int columnCount = 3;
    /**
     * gapCount serves twice: as a dp gap converted to pixels, and as the number of gaps subtracted
     * from the width.
     */
    private int gapCount = 3;
    private int itemSize;

    public VideoGridAdapter(Context context, List<MediaBean> dataSet, int layoutId) {
        super(context, dataSet, layoutId);
        int gap = ScreenUtils.dp2px(context, gapCount);
        // Example: if getScreenSize()[0] is 1080 and 3dp is 9px, (1080 - 9*3) / 3 = 351px per
        // cell; integer division drops any remainder.
        itemSize = (ScreenUtils.getScreenSize(context)[0] - gap * gapCount) / columnCount;
    }

    @Override
    protected void convert(CommonViewHolder holder, MediaBean media, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.video_image);
        imageView.setImageBitmap(createThumbnail(media.getPath(), itemSize, itemSize));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));  //每个gridView图片的大小
        holder.setText(R.id.video_name, media.getName());
    }

    /**
     * Returns null when FileNotFoundException is thrown; other exceptions propagate, but the
     * finally block still makes the cleanup call and swallows its RuntimeException so it cannot
     * mask the outcome.
     */
    private Bitmap createThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        c extractor = new c();
        try {
            extractor.b(path);
            bitmap = extractor.a(1, MediaStore.Images.Thumbnails.MICRO_KIND, width, height);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } finally {
            try {
                extractor.d();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
