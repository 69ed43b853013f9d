/*
 * Draws a prize wheel of coloured sectors with centred, possibly multi-line labels, and animates
 * it by reposting the frame Runnable every FRAME_DELAY ms. rollToIndex starts a constant-speed
 * spin on the UI thread. startSpin only raises a volatile flag; the next onFrame turns it into a
 * fixed stop angle from stopRotation and a three-second ease-out. The rotation field is the state
 * shared by the animation and onDraw, which offsets every sector by it.
 */
package com.bridenix.mangovote.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抽奖转盘：setData给出每格奖品名（可含换行）和颜色，第0格从正上方开始顺时针排列，指针在正上方。
 * rollToIndex开始匀速转动并记下要停的格子；startSpin（可在任意线程调用）让转盘减速，停在该格中间。
 */
public class LuckSpan extends View {

    /**
     * 匀速转动时每秒转过的角度
     */
    private static final float SPIN_SPEED = 720f;
    /**
     * 减速阶段的时长和至少再转的圈数
     */
    private static final long STOP_DURATION = 3000;
    /**
     * STOPPING always adds these full turns before the extra angle to the target, so the wheel
     * covers at least 1080 degrees within STOP_DURATION.
     */
    private static final int STOP_TURNS = 3;

    /**
     * 每帧间隔（毫秒），约60帧每秒
     */
    private static final long FRAME_DELAY = 16;

    /**
     * IDLE posts no frames; while SPINNING or STOPPING, each onFrame reposts the frame Runnable.
     */
    private static final int IDLE = 0;
    private static final int SPINNING = 1;
    private static final int STOPPING = 2;

    private String[] names = new String[0];
    private int[] colors = new int[0];

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();

    /**
     * 转盘已转过的角度（顺时针）
     */
    private float rotation;
    private int state = IDLE;
    private int targetIndex;
    /**
     * volatile because startSpin may run off the UI thread while onFrame reads the flag on the UI
     * thread.
     */
    private volatile boolean stopRequested;
    private long lastFrameTime;
    /**
     * Start and end angles of the deceleration; stopTo can be well above 360 and is wrapped only
     * once the stop finishes.
     */
    private float stopFrom;
    private float stopTo;
    private long stopStartTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            onFrame();
        }
    };

    public LuckSpan(Context context) {
        super(context);
        init();
    }

    public LuckSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LuckSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(String[] names, int[] colors) {
        this.names = names;
        this.colors = colors;
        invalidate();
    }

    /**
     * 开始匀速转动，之后startSpin时停在index格
     */
    public void rollToIndex(int index) {
        // A call while already moving just updates the target and clears a pending stop; during
        // STOPPING the stop angle is already fixed, so the new index only matters for a later
        // stop.
        targetIndex = index;
        stopRequested = false;
        if (state == IDLE) {
            state = SPINNING;
            lastFrameTime = SystemClock.uptimeMillis();
            postDelayed(frame, FRAME_DELAY);
        }
    }

    /**
     * 开始减速停到rollToIndex给出的格子。可以在子线程调用
     */
    public void startSpin() {
        stopRequested = true;
    }

    private void onFrame() {
        long now = SystemClock.uptimeMillis();
        if (state == SPINNING) {
            // Advances by elapsed time rather than per frame, so the speed stays at SPIN_SPEED
            // even if frames arrive late; a 16 ms frame moves 720 * 16 / 1000 = 11.52 degrees.
            rotation = (rotation + SPIN_SPEED * (now - lastFrameTime) / 1000f) % 360f;
            // With no names the stop is postponed, because stopRotation divides by the sector
            // count.
            if (stopRequested && names.length > 0) {
                stopFrom = rotation;
                stopTo = stopRotation(rotation);
                stopStartTime = now;
                state = STOPPING;
            }
        } else if (state == STOPPING) {
            // t runs from 0 at the stop request to 1 once STOP_DURATION has passed.
            float t = (now - stopStartTime) / (float) STOP_DURATION;
            if (t >= 1f) {
                // Wrapping the final angle keeps rotation within 0..360 for the next spin.
                rotation = stopTo % 360f;
                state = IDLE;
            } else {
                // Ease out: fast at first, slowing to a stop on the target.
                float eased = 1f - (1f - t) * (1f - t) * (1f - t);
                // At t = 0.5, eased is 1 - 0.125 = 0.875, so seven eighths of the distance is
                // covered halfway through the time.
                rotation = stopFrom + (stopTo - stopFrom) * eased;
            }
        }
        // Stored in every state so that a SPINNING frame measures its delta from the previous
        // frame.
        lastFrameTime = now;
        invalidate();
        if (state != IDLE) {
            postDelayed(frame, FRAME_DELAY);
        }
    }

    /**
     * 停止时的角度：比from多转至少STOP_TURNS圈，且目标格的中间正对上方指针
     */
    private float stopRotation(float from) {
        float sweep = 360f / names.length;
        // Sector i is centred under the pointer when rotation + (i + 0.5) * sweep is a whole turn.
        float target = 360f - (targetIndex + 0.5f) * sweep;
        // The double modulo maps a negative difference into 0..360. Example: with 6 names and
        // targetIndex 2, sweep is 60 and target is 210; from 300 gives extra ((210 - 300) % 360 +
        // 360) % 360 = 270, so the wheel stops at 300 + 1080 + 270 = 1650, which is 210 after
        // wrapping.
        float extra = ((target - from) % 360f + 360f) % 360f;
        return from + STOP_TURNS * 360f + extra;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending frame and resets to IDLE so that a later rollToIndex restarts the
        // posting loop.
        removeCallbacks(frame);
        state = IDLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = names.length;
        if (count == 0) {
            return;
        }
        // The wheel is the largest circle that fits inside the padded area, centred in it.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        for (int i = 0; i < count; i++) {
            // -90 puts sector 0 at the top, where the pointer is.
            float start = rotation + i * sweep - 90f;
            // Sectors beyond the end of the colours array are drawn grey.
            sectorPaint.setColor(i < colors.length ? colors[i] : Color.GRAY);
            canvas.drawArc(wheelRect, start, sweep, true, sectorPaint);

            canvas.save();
            // Rotating by the sector's middle angle plus 90 turns the canvas so its up direction
            // points outward through the middle of the sector, and text drawn at cx runs across
            // that radius.
            canvas.rotate(start + sweep / 2f + 90f, cx, cy);
            // A null name draws no text.
            String[] lines = names[i] == null ? new String[0] : names[i].split("\n");
            // ascent is negative, so the top of the first line sits 0.75 of the radius from the
            // centre (150 px for radius 200), and later lines step inward by one line height.
            float y = cy - radius * 0.75f - metrics.ascent;
            for (String line : lines) {
                canvas.drawText(line, cx, y, textPaint);
                y += lineHeight;
            }
            canvas.restore();
        }
    }
}
