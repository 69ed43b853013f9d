// Stand-in for the com.wzp viewpager library (no registry serves it): a ViewPager of picture pages
// taken from a PageDataSource, optionally endless (wrapping around), reporting page changes and
// page taps. Written from its callers.
package com.wzp.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WZPMutifunctionalViewPager extends ViewPager {

    /** Where the pages come from. */
    public interface PageDataSource {
        int getCount();

        String getImageUrl(int index);

        /** A drawable for the page, used by local pages; 0 for none. */
        int getImageResource(int index);

        void onPageClick(int index);
    }

    public interface OnPageChangeListener {
        /** index is the page's index in the data source. */
        void onPageChanged(int index, boolean manualScrolling);
    }

    /** Pages an endless pager offers on each side of the start, in rounds of the data. */
    private static final int LOOP_ROUNDS = 1000;

    private BannerImageLoader imageLoader;
    private PageDataSource dataSource;
    private boolean localImages;
    private boolean loop;
    private OnPageChangeListener pageChangeListener;
    private boolean dragging;

    public WZPMutifunctionalViewPager(Context context) {
        this(context, null);
    }

    public WZPMutifunctionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                boolean manual = dragging;
                dragging = false;
                if (pageChangeListener != null && getPageCount() > 0) {
                    pageChangeListener.onPageChanged(toIndex(position), manual);
                }
            }
        });
    }

    public void setLoadPlateform(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Shows the pages of dataSource: from getImageResource when localImages, else from
     * getImageUrl through the loader; endless when loop (and there is more than one page).
     */
    public void setUnlimitPages(PageDataSource dataSource, boolean localImages, boolean loop) {
        this.dataSource = dataSource;
        this.localImages = localImages;
        this.loop = loop;
        setAdapter(new BannerAdapter());
        super.setCurrentItem(isEndless() ? LOOP_ROUNDS * getPageCount() : 0, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Shows the page with this index in the data source. */
    @Override
    public void setCurrentItem(int index) {
        int count = getPageCount();
        if (isEndless() && index >= 0 && index < count) {
            int current = getCurrentItem();
            super.setCurrentItem(current - current % count + index);
        } else {
            super.setCurrentItem(index);
        }
    }

    /** Moves on by one page, back to the first after the last. */
    void showNextPage() {
        int count = getPageCount();
        if (count < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (!isEndless() && next >= count) {
            super.setCurrentItem(0, false);
        } else {
            super.setCurrentItem(next, true);
        }
    }

    int getPageCount() {
        return dataSource == null ? 0 : dataSource.getCount();
    }

    int toIndex(int position) {
        int count = getPageCount();
        return count == 0 ? 0 : position % count;
    }

    private boolean isEndless() {
        return loop && getPageCount() > 1;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getPageCount();
            return isEndless() ? count * LOOP_ROUNDS * 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = toIndex(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int res = dataSource.getImageResource(index);
            if (localImages && res != 0) {
                imageView.setImageResource(res);
            } else if (imageLoader != null) {
                imageLoader.loadImage(imageView, dataSource.getImageUrl(index));
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataSource.onPageClick(index);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
