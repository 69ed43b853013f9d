/*
 * Picks images from the device gallery. start launches it for a result with single-mode and
 * max-count extras. onCreate wires up the grid and calls loadImages, which queries MediaStore on a
 * worker thread and swaps the list in on the UI thread. Each tap goes through onPictureClick: in
 * single mode it returns at once, and in multi mode it toggles the path in selected, capped at
 * maxCount. finishWithResult returns selected as a path list, or cancels when nothing is picked.
 * The adapter draws each checkbox from selected, and both lists change only on the UI thread.
 */
package com.bridenix.library.pictureSelect.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridenix.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图片：列出手机里的图片，最多选maxCount张，点“完成”后以
 * SELECT_RESULT（ArrayList&lt;String&gt;，图片文件路径）返回给调用页的onActivityResult。
 * 单选时点一张即返回。
 */
public class PictureSelector extends Activity {

    public static final String SELECT_RESULT = "select_result";
    private static final String EXTRA_SINGLE = "single";
    private static final String EXTRA_MAX_COUNT = "max_count";

    /**
     * Paths in display order (newest first). It is replaced as a whole on the UI thread when a
     * load finishes.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Paths in the order they were picked. This same list is put into the result intent.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean single;
    private int maxCount;
    private GridView gridView;
    private TextView titleText;
    private PictureAdapter adapter;

    /**
     * @param isSingle 是否只选一张
     * @param maxCount 多选时最多可选的张数
     */
    public static void start(Activity activity, int requestCode, boolean isSingle, int maxCount) {
        Intent intent = new Intent(activity, PictureSelector.class);
        intent.putExtra(EXTRA_SINGLE, isSingle);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_selector);
        single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // Defaults to 1 when the caller omits the extra.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);

        titleText = (TextView) findViewById(R.id.picture_title);
        View confirm = findViewById(R.id.picture_confirm);
        // Single mode has no confirm button, because a tap returns immediately.
        confirm.setVisibility(single ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        gridView = (GridView) findViewById(R.id.picture_grid);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes images, the same list the adapter draws from.
                onPictureClick(images.get(position));
            }
        });
        // Example: before any images arrive, the title already reads "选择图片(0/9)" for maxCount 9.
        updateTitle();
        loadImages();
    }

    /**
     * 在子线程里查询媒体库中的图片（新的在前），查完回到主线程刷新列表。
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                // Sorted by DATE_ADDED descending. Only the DATA column (the file path) is
                // requested, so the code reads column index 0.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows with a null path, or whose file no longer exists, are dropped, so
                        // the grid lists only files present at query time.
                        if (path != null && new File(path).exists()) {
                            paths.add(path);
                        }
                    }
                    cursor.close();
                }
                // The list is swapped and the adapter notified on the UI thread, because the
                // GridView reads images while it lays out.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onPictureClick(String path) {
        if (single) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        // Example with maxCount 3 and three paths picked: tapping a picked path removes it and
        // frees a slot, while tapping a fourth path only shows the toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // This redraws the grid so the checkboxes match selected, then updates the count in the
        // title.
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        if (!single) {
            // Example: two picks with maxCount 9 show "选择图片(2/9)". In single mode the title keeps
            // its layout text.
            titleText.setText("选择图片(" + selected.size() + "/" + maxCount + ")");
        }
    }

    /**
     * 没选图片时按取消处理。
     */
    private void finishWithResult() {
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // The live selected list is handed over. The activity finishes right after, so the
            // list is not changed again.
            data.putStringArrayListExtra(SELECT_RESULT, selected);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_picture_selector, parent, false);
            }
            // 每格为正方形
            int size = gridView.getColumnWidth();
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            // Column width is 0 before the grid is laid out, so the cell keeps its inflated height
            // until a later pass. The comparison skips setting params that already match.
            if (size > 0 && lp.height != size) {
                lp.height = size;
                convertView.setLayoutParams(lp);
            }
            String path = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.picture_image);
            // centerCrop fills the square cell. Recycled cells get a new load for their current
            // path.
            Glide.with(PictureSelector.this).load(new File(path)).centerCrop().into(image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.picture_check);
            check.setVisibility(single ? View.GONE : View.VISIBLE);
            // Recycled cells take their checked state from selected, so a check left over from
            // another path does not carry over.
            check.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
