// Stand-in for the com.wzp viewpager library (no registry serves it): a banner, i.e. a
// WZPMutifunctionalViewPager with a row of indicator dots along its bottom that follows the
// current page, and an auto-play that turns the pages at a fixed period. Written from its callers.
package com.wzp.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class WZPViewpagerAndIndictor extends FrameLayout {

    /** The period of startBanner's auto-play. */
    private static final long DEFAULT_PERIOD = 3000L;

    private final WZPMutifunctionalViewPager bannerViewpager;
    private final LinearLayout indicatorLayout;
    private int pageCount;
    private long autoPlayPeriod;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            bannerViewpager.showNextPage();
            postDelayed(this, autoPlayPeriod);
        }
    };

    public WZPViewpagerAndIndictor(Context context) {
        this(context, null);
    }

    public WZPViewpagerAndIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerViewpager = new WZPMutifunctionalViewPager(context);
        bannerViewpager.setId(View.generateViewId());
        addView(bannerViewpager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        bannerViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(bannerViewpager.toIndex(position));
            }
        });
    }

    public WZPMutifunctionalViewPager getBannerViewpager() {
        return bannerViewpager;
    }

    /**
     * Puts count dots along the bottom, each with the given (state_selected) drawable as its
     * background, width by height pixels, spacing pixels apart.
     */
    public void setBannerIndictor(int count, int dotDrawable, int width, int height, int spacing) {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(dotDrawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            indicatorLayout.addView(dot, params);
        }
        selectDot(bannerViewpager.toIndex(bannerViewpager.getCurrentItem()));
    }

    /** The gap in pixels between the dots and the bottom edge. */
    public void setBannerParams(int bottomMargin) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.bottomMargin = bottomMargin;
        indicatorLayout.setLayoutParams(params);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** Turns to the next page every period milliseconds while there is more than one page. */
    public void startAutoScroll(long period) {
        removeCallbacks(nextPage);
        autoPlayPeriod = period;
        if (pageCount > 1 && period > 0) {
            postDelayed(nextPage, period);
        }
    }

    /** Stops turning the pages. */
    public void stopAutoScroll() {
        removeCallbacks(nextPage);
        autoPlayPeriod = 0;
    }

    /** Auto-plays pageCount pages at the default period. */
    public void startBanner(int pageCount) {
        setPageCount(pageCount);
        startAutoScroll(DEFAULT_PERIOD);
    }

    /** Stops the auto-play and removes the dots, before the banner is set up anew. */
    public void resetBanner() {
        stopAutoScroll();
        pageCount = 0;
        indicatorLayout.removeAllViews();
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll(autoPlayPeriod);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
