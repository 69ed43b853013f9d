/*
 * Holds one falling packet's box, speed and spin in pixels. move advances it by elapsed time, and
 * restart sends it back above the top with new random values.
 */
package com.bridenix.mangovote.common.lockScreen.rain;

import java.util.Random;

/**
 * 红包雨里的一个红包：位置、大小、下落速度和旋转。落出底部后从顶部重新落下。
 */
public class RedPacket {

    public float x;
    public float y;
    public int width;
    public int height;
    /**
     * 每秒下落的像素
     */
    public float speed;
    public float rotation;
    /**
     * 每秒转过的角度
     */
    public float rotationSpeed;

    private final Random random;
    private final int areaWidth;
    private final float density;

    public RedPacket(Random random, int areaWidth, float density) {
        this.random = random;
        this.areaWidth = areaWidth;
        this.density = density;
        // Width is 30 to 44 dp scaled by density, and height is four thirds of it: density 2 with
        // a draw of 10 gives 80 by 106 pixels.
        width = (int) ((30 + random.nextInt(15)) * density);
        height = width * 4 / 3;
        restart();
        // The first packets start spread over the height above the view, so they don't fall in a row.
        y = -height - random.nextInt(Math.max(1, areaWidth));
    }

    /**
     * 回到顶部，换一个横向位置和速度
     */
    void restart() {
        // Keeps the packet inside the width. Math.max avoids nextInt(0), which throws, when the
        // area is no wider than the packet.
        x = random.nextInt(Math.max(1, areaWidth - width));
        y = -height;
        speed = (150 + random.nextInt(250)) * density;
        rotation = random.nextInt(60) - 30;
        rotationSpeed = random.nextInt(90) - 45;
    }

    /**
     * 走过seconds秒；落出areaHeight后从顶部重新开始
     */
    void move(float seconds, int areaHeight) {
        y += speed * seconds;
        rotation += rotationSpeed * seconds;
        // Restarts only after y passes the bottom, so the packet has left the view entirely.
        if (y > areaHeight) {
            restart();
        }
    }

    /**
     * 点(px, py)是否落在红包上（按不旋转的外框算）
     */
    public boolean contains(float px, float py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
