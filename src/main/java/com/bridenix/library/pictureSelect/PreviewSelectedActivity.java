/*
 * Full-screen pager over a list of image paths. start copies each model's file path into the
 * intent. onCreate reads the paths and the start index back, then attaches a PagerAdapter that
 * creates one ImageView per page and loads it with Glide. A page-change listener keeps the
 * "n/total" label in step with the pager, and tapping any image closes the activity.
 */
package com.bridenix.library.pictureSelect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridenix.library.R;
import com.bridenix.library.util.ZSLUploadFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看已选的图片：从点中的那张开始，左右滑动切换，点击图片返回。
 */
public class PreviewSelectedActivity extends Activity {

    private static final String EXTRA_PATHS = "paths";
    private static final String EXTRA_POSITION = "position";

    /**
     * Backs both the adapter and the label. It is set once in onCreate and never null after that.
     */
    private ArrayList<String> paths;
    private TextView indexText;

    /**
     * 只传图片路径，不传文件内容。
     */
    public static void start(Activity activity, List<ZSLUploadFileModel> images, int position) {
        // Only the paths travel in the intent, which keeps the extras small. A null path from a
        // model is carried along and skipped when the page loads.
        ArrayList<String> paths = new ArrayList<>();
        for (ZSLUploadFileModel image : images) {
            paths.add(image.getFilePath());
        }
        Intent intent = new Intent(activity, PreviewSelectedActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_selected);
        paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A missing extra gives an empty pager and a blank label instead of a crash.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        indexText = (TextView) findViewById(R.id.preview_index);
        ViewPager pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The jump happens without animation. ViewPager clamps an out-of-range position, so the
        // label reads back getCurrentItem rather than trusting the requested index.
        pager.setCurrentItem(position, false);
        // onPageSelected does not fire when the item stays at 0, so the first label is set here.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: page 0 of 3 paths shows "1/3", and an empty list shows nothing.
        indexText.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for each page is its ImageView, the same object that instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewSelectedActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            String path = paths.get(position);
            // A null path leaves the page blank but still tappable to close.
            if (path != null) {
                Glide.with(PreviewSelectedActivity.this).load(new File(path)).fitCenter().into(imageView);
            }
            // The adapter must add the view to the container itself; destroyItem removes the same
            // view later.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
