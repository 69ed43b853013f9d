/*
 * Builds a lock-screen layout with two ways to dismiss it: dragging an image into the right half
 * until it passes the left edge of a target image, or tapping a red packet in a falling-packet
 * animation. Both paths start WZPLockService with action "unlock" and post EventMessage code 7003.
 * A drag sends isFromLock true with data false, and a tap sends isFromLock false with data true.
 * Separately, a Handler cycles four frames in one image every 500 ms; the constructor starts that
 * loop, and attaching or detaching the view restarts or stops it.
 */
package com.bridenix.mangovote.common.lockScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.lockScreen.rain.RedPacket;
import com.bridenix.mangovote.common.lockScreen.rain.RedPacketTest;

public class LockView extends RelativeLayout {

    public TextView tvGgpOne, tvGgpTwo, tvGgpThree, tvGgpFour, tvGgpFive;
    public RedPacketTest redPacketView;
    String mainTag = "MainActivity";
    String sainTag = "sainActivity";
    private View rootView;// 布局根视图
    private ImageView dragImage, rightImage, cwImage;
    /**
     * rightBound and leftBound are the target image's horizontal edges; the view* fields hold the
     * drag image's rectangle at touch-down, so a release can snap it back.
     */
    private int rightBound, leftBound, viewLeft, viewRight, viewTop, viewBottom;
    /**
     * Set during a move and consumed on release; it is true only while the drag image sits snapped
     * inside the target.
     */
    private boolean unlockReady = false;
    private int touchX, touchY;
    private Context context;
    private int screenWidth = 0;

    public LockView(Context context) {
        super(context);
        this.context = context;
        // Falls back to 0 when no width was stored, and then the half-screen check in the move
        // handler passes for any positive x.
        screenWidth = this.context.getSharedPreferences("phonesize", Context.MODE_PRIVATE).getInt("width", 0);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view passed as root, the layout is attached into this RelativeLayout and
        // rootView is this view itself.
        rootView = mInflater.inflate(R.layout.activity_lock, this);
        // Must run before initDragListener, which puts its listener on dragImage, and before the
        // frame loop, which draws into cwImage.
        initViews();
        initDragListener();
        // Field initializers run before this body, so frameHandler and frameIds already exist.
        // This starts a loop that runs until the view is detached from its window.
        frameHandler.sendEmptyMessage(0x123);

    }

    private void initDragListener() {

        dragImage.setOnTouchListener(new OnTouchListener() {
            private int touchOffsetY;

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Bounds are read at touch time, after layout has given the views their
                        // positions.
                        rightBound = rightImage.getRight();
                        leftBound = rightImage.getLeft();
                        dragImage.setImageDrawable(getResources().getDrawable(R.mipmap.lockleft));
                        System.out.println("event.getRawX()" + event.getRawX() + "event" + ".getRawY()" + event
                                .getRawY());
                        System.out.println("event" + ".getX()" + event.getX() + "event.getY()" + event.getY());
                        touchOffsetY = (int) (event.getRawY() - 50);
                        System.out
                                .println("v.getTop()" + v.getTop() + "event" + ".getBottom()" + v.getBottom() +
                                        "v.getLeft()" + v.getLeft() + "v.getRight" + v.getRight());
                        viewLeft = v.getLeft();
                        viewRight = v.getRight();
                        viewTop = v.getTop();
                        viewBottom = v.getBottom();
                        break;

                    // The unlock only fires if the last move left the image in the target; either
                    // way the flag is cleared and the image returns to its touch-down rectangle.
                    case MotionEvent.ACTION_UP:
                        if (unlockReady) {
                            EventBusUtil.postMessage(new EventMessage(7003, false));
                            Intent intentStart = new Intent(context, WZPLockService.class);
                            intentStart.setAction("unlock");
                            intentStart.putExtra("isFromLock", true);
                            context.startService(intentStart);
                        }
                        unlockReady = false;
                        v.layout(viewLeft, viewTop, viewRight, viewBottom);

                        break;

                    case MotionEvent.ACTION_MOVE:
                        touchX = (int) event.getRawX();
                        touchY = (int) (event.getRawY() - 50);// 当前手指的坐标
                        Log.i(mainTag, "  mx " + touchX + "   my" + touchY + "  img.getWidth()/2" + dragImage
                                .getWidth() / 2 + "   img" + ".getHeight()/2" + dragImage.getHeight() / 2);
                        // Example with a drag image 100 wide, target spanning 800 to 1000: at x
                        // 900 the first check (950 < 1000) centres it at 850..950, then 900 > 800
                        // snaps it to 800..1000 and arms unlock. At x 700 it is centred at
                        // 650..750 and unlock is disarmed.
                        if (touchX > screenWidth / 2) {
                            if (touchX + dragImage.getWidth() / 2 < rightBound) {// 移动圆球的中心到当前位置的X坐标

                                v.layout(touchX - dragImage.getWidth() / 2, viewTop, touchX + dragImage.getWidth() /
                                        2, viewBottom);

                                Log.i(sainTag, "  int l " + (touchX - dragImage.getWidth() / 2) + "   int top" +
                                        (touchY - dragImage.getHeight
                                                () /
                                                2) + "    int right" + (touchX + dragImage.getWidth() / 2) + "   " +
                                        "int bottom" + (touchY + dragImage.getHeight() / 2));
                            }
                            // This check runs after the one above, so its layout call always
                            // decides the final position.
                            if (touchX > leftBound) {
                                v.layout(leftBound, viewTop, rightBound, viewBottom);
                                unlockReady = true;
                            } else {
                                v.layout(touchX - dragImage.getWidth() / 2, viewTop, touchX + dragImage.getWidth
                                        () / 2, viewBottom);
                                unlockReady = false;
                            }
                        }
                        break;
                }
                // Consuming every event keeps the move and release events of the gesture coming to
                // this listener.
                return true;
            }
        });
    }

    /**
     * 初始化模块View
     */
    private void initViews() {

        rightImage = (ImageView) rootView.findViewById(R.id.iv_right);
        dragImage = (ImageView) rootView.findViewById(R.id.iv_drag);
        cwImage = (ImageView) rootView.findViewById(R.id.imgcw);
        redPacketView = (RedPacketTest) rootView.findViewById(R.id.red_packets_view1);
        initRedPackets();

        tvGgpOne = (TextView) rootView.findViewById(R.id.tv_ggpone);
        tvGgpTwo = (TextView) rootView.findViewById(R.id.tv_ggptwo);
        tvGgpThree = (TextView) rootView.findViewById(R.id.tv_ggpthree);
        tvGgpFour = (TextView) rootView.findViewById(R.id.tv_ggpfour);
        tvGgpFive = (TextView) rootView.findViewById(R.id.tv_ggpfive);

    }

    /**
     * 初始化红包雨
     */
    private void initRedPackets() {
        // The rain starts before the listener is set; tapping a packet stops the rain so no
        // further taps unlock again.
        redPacketView.startRain();
        redPacketView.setOnRedPacketClickListener(new RedPacketTest.OnRedPacketClickListener() {
            @Override
            public void onRedPacketClick(RedPacket redPacket) {
                Intent intentStart = new Intent(context, WZPLockService.class);
                intentStart.setAction("unlock");
                intentStart.putExtra("isFromLock", false);
                context.startService(intentStart);
                EventBusUtil.postMessage(new EventMessage(7003, true));
                redPacketView.stopRain();
            }
        });
    }

    /**
     * 每隔500毫秒切换一帧图片
     */
    private final Handler frameHandler = new Handler() {

        // Runs on the Looper of the thread that built the view, because the Handler was created
        // without one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The index wraps before use: after frame 3 is shown it becomes 4, and the next call
            // resets it to 0.
            int length = frameIds.length;
            if (frameIndex == length) {
                frameIndex = 0;
            }
            cwImage.setImageResource(frameIds[frameIndex]);
            // Each call schedules the next one, so one message keeps the loop going until it is
            // removed.
            this.sendEmptyMessageDelayed(0x123, 500);
            frameIndex++;

        }
    };
    /**
     * 当前播放的帧下标
     */
    private int frameIndex = 0;
    private int[] frameIds = {R.mipmap.cwone, R.mipmap.cwtwo, R.mipmap.cwthree, R.mipmap.cwfour};

    private int pendingFrame = 0;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps the constructor's pending message and this one from forming two
        // chains that would switch frames twice as often.
        frameHandler.removeMessages(0x123);
        frameHandler.sendEmptyMessage(0x123);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending message ends the chain; attaching again starts a new one.
        frameHandler.removeMessages(0x123);
        super.onDetachedFromWindow();
    }
}
