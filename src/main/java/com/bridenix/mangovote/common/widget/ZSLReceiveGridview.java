/*
 * Shows a three-column grid of picked pictures, followed by an add cell while fewer than maxCount
 * are shown. init must be called first: it attaches the inner PictureAdapter, which reads the
 * pictures list and maxCount on every bind, and it sets the click handler. A click on a picture
 * asks the listener to preview it. A click on the add cell opens a dialog whose buttons forward to
 * the listener. A delete button removes the entry from the grid's own copy before passing the same
 * position on. The grid measures all its rows so it can sit inside a scrolling parent.
 */
package com.bridenix.mangovote.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridenix.library.util.ZSLUploadFileModel;
import com.bridenix.mangovote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图片的网格：显示已选图片，不满max张时最后一格是“+”。点“+”选择拍照或相册，
 * 点图片预览，点右上角删除。具体的拍照、选图、预览交给OnPictureSelectListener。
 */
public class ZSLReceiveGridview extends GridView implements AdapterView.OnItemClickListener {

    public interface OnPictureSelectListener {
        void onTakePhoto();

        void onPickFromGallery();

        void onPreview(int position);

        void onDelete(int position);
    }

    /**
     * Context for the camera/gallery chooser dialog; set by init.
     */
    private Activity activity;
    private int maxCount;
    private List<ZSLUploadFileModel> pictures = new ArrayList<ZSLUploadFileModel>();
    private OnPictureSelectListener listener;
    private PictureAdapter adapter = new PictureAdapter();

    public ZSLReceiveGridview(Context context) {
        super(context);
        setNumColumns(3);
    }

    public ZSLReceiveGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }

    public ZSLReceiveGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNumColumns(3);
    }

    /**
     * 最多maxCount张
     */
    public void init(Activity activity, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void clear() {
        pictures.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示这些图片（保存一份副本，删除时副本和调用方各自移除）
     */
    public void setPictures(List<ZSLUploadFileModel> list) {
        // Because the list is copied, later changes to the caller's list do not reach the grid
        // until setPictures is called again.
        pictures = new ArrayList<ZSLUploadFileModel>(list);
        adapter.notifyDataSetChanged();
    }

    public void setSelectPictureListener(OnPictureSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 放在ScrollView里时也显示全部行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest usable size; with AT_MOST, GridView sizes itself to every row instead of
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        // Positions below the picture count are pictures; the only cell past them is the add cell.
        if (position < pictures.size()) {
            listener.onPreview(position);
        } else {
            showPickDialog();
        }
    }

    private void showPickDialog() {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_verify);
        // One listener serves all three buttons: each click dismisses the dialog, and the quit
        // button does nothing more.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.btn_camera) {
                    listener.onTakePhoto();
                } else if (v.getId() == R.id.btn_picture) {
                    listener.onPickFromGallery();
                }
            }
        };
        dialog.findViewById(R.id.btn_camera).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_picture).setOnClickListener(clickListener);
        dialog.findViewById(R.id.quit).setOnClickListener(clickListener);
        dialog.show();
    }

    private void delete(int position) {
        // The grid's copy is trimmed first, so onDelete sees the grid already updated and gets the
        // index the item had before removal.
        pictures.remove(position);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDelete(position);
        }
    }

    /**
     * 按格子大小缩小解码，避免大图占满内存
     */
    private Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image would still cover the cell in both directions.
        // A 4000x3000 file with a 360 px cell gives sample 8 and decodes to 500x375. If the bounds
        // pass fails, outWidth is -1 and the sample stays 1.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The add cell appears only below the limit: with maxCount 3, two pictures give three
            // cells, and three pictures also give three.
            return pictures.size() < maxCount ? pictures.size() + 1 : pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return position < pictures.size() ? pictures.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.common_item_receive_picture, parent, false);
            }
            ImageView pictureView = (ImageView) convertView.findViewById(R.id.common_picture);
            View addView = convertView.findViewById(R.id.common_picture_add);
            View deleteView = convertView.findViewById(R.id.common_picture_delete);
            // Views are recycled, so each branch resets the image, both overlays and the delete
            // listener.
            if (position < pictures.size()) {
                ZSLUploadFileModel model = pictures.get(position);
                Bitmap bitmap = model.getThumbnail();
                if (bitmap == null && model.getFilePath() != null) {
                    // Without a stored thumbnail, the file is decoded at a third of the screen
                    // width, one column's worth; this decode runs on every bind.
                    bitmap = decodeThumbnail(model.getFilePath(), getResources().getDisplayMetrics().widthPixels / 3);
                }
                pictureView.setImageBitmap(bitmap);
                addView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                // Set on every bind so that a recycled view deletes its current position, not an
                // earlier one.
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(position);
                    }
                });
            } else {
                pictureView.setImageBitmap(null);
                addView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                deleteView.setOnClickListener(null);
            }
            return convertView;
        }
    }
}
