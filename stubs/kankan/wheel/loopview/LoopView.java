// Stand-in for the kankan.wheel LoopView wheel picker (no registry serves it): a vertical wheel of
// text items, the selected one in the middle between two lines. Dragging or flinging turns it, a
// tap on an upper or lower item turns that item to the middle; when it comes to rest on an item
// the listener hears of it. It wraps around unless setNotLoop() was called. Written from its
// callers.
package kankan.wheel.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Items shown at once: the selected one and three above and below it. */
    private static final int VISIBLE_ITEMS = 7;
    private static final float LINE_SPACING = 2.0f;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float minFlingVelocity;

    private d listener;
    private boolean loop = true;
    private boolean percent;
    private boolean reportFirst;
    private float textSizePx;
    /** The wheel's turn in items: the item at the middle is the one nearest to position. */
    private float position;
    private int selectedIndex;

    private ValueAnimator settle;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd0d0d0);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setListener(d listener) {
        this.listener = listener;
    }

    /** The wheel stops at its first and last items instead of wrapping around. */
    public void setNotLoop() {
        loop = false;
    }

    /** true: the text size follows the wheel's height; false: setTextSize gives it. */
    public void setPercent(boolean percent) {
        this.percent = percent;
        requestLayout();
        invalidate();
    }

    /** true: setInitPosition also tells the listener of that first item. */
    public void setFirst(boolean reportFirst) {
        this.reportFirst = reportFirst;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> newItems) {
        stopSettling();
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        selectedIndex = items.isEmpty() ? 0 : Math.min(selectedIndex, items.size() - 1);
        position = selectedIndex;
        invalidate();
    }

    /** Turns the wheel to the item at index, without turning animation. */
    public void setInitPosition(int index) {
        stopSettling();
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        position = selectedIndex;
        invalidate();
        if (reportFirst && listener != null) {
            listener.a(selectedIndex, this);
        }
    }

    private float textSize() {
        if (percent && getHeight() > 0) {
            return getHeight() / (float) VISIBLE_ITEMS / LINE_SPACING;
        }
        return textSizePx;
    }

    private float itemHeight() {
        return textSize() * LINE_SPACING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(textSizePx * LINE_SPACING * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(textSize());
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
        int middle = Math.round(position);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int slot = middle + k;
            int index = itemAt(slot);
            if (index < 0) {
                continue;
            }
            float distance = slot - position;
            float y = centerY + distance * itemHeight;
            float fade = Math.max(0f, 1f - Math.abs(distance) / (half + 0.5f));
            boolean centered = Math.abs(distance) < 0.5f;
            textPaint.setColor(centered ? 0xff313131 : 0xffafafaf);
            textPaint.setAlpha((int) (255 * (centered ? 1f : 0.4f + 0.6f * fade)));
            canvas.drawText(items.get(index), centerX, y + baseline, textPaint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /** The item shown at a slot of the wheel, or -1 where a wheel that doesn't loop has none. */
    private int itemAt(int slot) {
        int count = items.size();
        if (loop) {
            return ((slot % count) + count) % count;
        }
        return slot >= 0 && slot < count ? slot : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position = clamp(position - (event.getY() - lastY) / itemHeight());
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // A fling turns on by a third of a second's worth of its speed.
                    float extra = Math.abs(velocity) > minFlingVelocity ? -velocity / 3f / itemHeight() : 0f;
                    target = Math.round(clamp(position + extra));
                } else {
                    // A tap turns the tapped item to the middle.
                    target = Math.round(clamp(position + (event.getY() - getHeight() / 2f) / itemHeight()));
                }
                releaseTracker();
                settleTo(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    private float clamp(float p) {
        if (loop) {
            return p;
        }
        return Math.max(0f, Math.min(p, items.size() - 1));
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void stopSettling() {
        if (settle != null) {
            settle.removeAllListeners();
            settle.cancel();
            settle = null;
        }
    }

    /** Turns the wheel to rest at slot, then tells the listener which item is in the middle. */
    private void settleTo(final float slot) {
        stopSettling();
        long duration = (long) Math.min(600, 120 + 60 * Math.abs(slot - position));
        settle = ValueAnimator.ofFloat(position, slot);
        settle.setDuration(duration);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settle.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settle = null;
                int index = itemAt((int) slot);
                // Keep the turn small so that a looping wheel's position stays near its items.
                position = loop ? index : slot;
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.a(index, LoopView.this);
                }
            }
        });
        settle.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (settle != null) {
            // Comes to rest at once, so the listener still hears where.
            settle.end();
        }
        super.onDetachedFromWindow();
    }
}
