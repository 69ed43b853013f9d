/*
 * Custom view that runs its own animation loop. A Runnable posted every 16 ms moves each RedPacket
 * by the real time elapsed and redraws, so fall speed does not depend on the frame rate. raining
 * gates the loop, packets are created on the first frame once the view has a width, and taps are
 * tested against the packets' unrotated boxes from the top-most down.
 */
package com.bridenix.mangovote.common.lockScreen.rain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：startRain后红包从顶部不断落下，点中一个红包时回调OnRedPacketClickListener，stopRain停止并清空。
 */
public class RedPacketTest extends View {

    public interface OnRedPacketClickListener {
        void onRedPacketClick(RedPacket redPacket);
    }

    /**
     * 每帧间隔（毫秒），约60帧每秒
     */
    private static final long FRAME_DELAY = 16;

    private static final int PACKET_COUNT = 10;

    private final List<RedPacket> packets = new ArrayList<RedPacket>();
    private final Random random = new Random();
    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF packetRect = new RectF();
    private OnRedPacketClickListener listener;
    private boolean raining;
    /**
     * Uptime of the previous frame; each frame's step is the difference between this and now.
     */
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!raining) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Created lazily because getWidth is 0 until layout; lastFrameTime is reset so that
            // new packets take a zero first step.
            if (packets.isEmpty() && getWidth() > 0) {
                createPackets();
                lastFrameTime = now;
            }
            // Example: 16 ms since the last frame gives 0.016 s, so a packet falling at 300 px/s
            // moves 4.8 px.
            float seconds = (now - lastFrameTime) / 1000f;
            for (RedPacket packet : packets) {
                packet.move(seconds, getHeight());
            }
            lastFrameTime = now;
            invalidate();
            // Reposts itself; the loop ends when raining is false or the callback is removed.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RedPacketTest(Context context) {
        super(context);
        init();
    }

    public RedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPacketTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        packetPaint.setColor(0xFFE53935);
        sealPaint.setColor(0xFFFFD54F);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.listener = listener;
    }

    /**
     * 开始下红包雨；视图还没有大小时，等有了大小再放出红包
     */
    public void startRain() {
        raining = true;
        lastFrameTime = SystemClock.uptimeMillis();
        // Removed first so that repeated startRain calls keep a single loop.
        removeCallbacks(frame);
        postDelayed(frame, FRAME_DELAY);
    }

    public void stopRain() {
        raining = false;
        removeCallbacks(frame);
        // Cleared so the next start creates packets sized to the width at that time.
        packets.clear();
        invalidate();
    }

    private void createPackets() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PACKET_COUNT; i++) {
            packets.add(new RedPacket(random, getWidth(), density));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RedPacket packet : packets) {
            canvas.save();
            // Rotates about the packet's centre; save and restore keep the rotation from carrying
            // over to the next packet.
            canvas.rotate(packet.rotation, packet.x + packet.width / 2f, packet.y + packet.height / 2f);
            packetRect.set(packet.x, packet.y, packet.x + packet.width, packet.y + packet.height);
            float corner = packet.width / 8f;
            canvas.drawRoundRect(packetRect, corner, corner, packetPaint);
            canvas.drawCircle(packet.x + packet.width / 2f, packet.y + packet.height * 0.4f, packet.width / 5f, sealPaint);
            canvas.restore();
        }
    }

    /**
     * 按下时点中的红包（后画的在上面，先找）回调给监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = packets.size() - 1; i >= 0; i--) {
                RedPacket packet = packets.get(i);
                if (packet.contains(event.getX(), event.getY())) {
                    if (listener != null) {
                        listener.onRedPacketClick(packet);
                    }
                    return true;
                }
            }
        }
        // Taps that miss every packet, and all other actions, fall through to the default
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop on detach. raining is left true, so the loop restarts only through
        // another startRain.
        removeCallbacks(frame);
    }
}
