/*
 * Plays a video from a URL on a TextureView through a MediaPlayer, with a tap-toggled controller
 * bar, a seek bar, a buffering indicator and swipe gestures that seek (horizontal) or change music
 * volume (vertical). The constructor inflates the layout, wires listeners and reads audio levels.
 * When the texture's SurfaceTexture becomes available, prepare builds a player for the URL from
 * setUrl, so setUrl has to run before then. onPrepared calls play, which starts playback, jumps to
 * the saved start position and holds a wake lock. It then starts a one-second Timer whose ticks
 * reach the main-thread uiHandler to refresh the time labels and seek bar. The shared playState
 * field records the player lifecycle, and hasActivePlayer uses it to gate duration, position and
 * seek calls.
 */
package com.bridenix.mangovote.home.videoView;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 横版视频
 * 继承RelativeLayout,提供了视频的播放与暂停功能，播放进度的拖动以及底部进度条的显示
 */
public class HJVideoPlayView extends RelativeLayout implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    /** 控制按钮里的播放按钮 */
    private ImageView pauseButton;
    /** 控制区域里的时间 */
    private TextView durationText;
    /**
     * Label for the current playback position as mm:ss, refreshed by updateTimeLabels on each
     * progress tick and after a drag.
     */
    private TextView currentTimeText;
    private TextureView textureView;
    private RelativeLayout controllerLayout;
    /** 控制区域里拖动条 */
    private SeekBar progressSeekBar;
    /** 界面缓冲等待 */
    private FrameLayout bufferingLayout;
    /**
     * Source handed to setDataSource in prepare; changing it has no effect until the next prepare.
     */
    private String videoUrl;
    private TextView titleText;
    private ImageView backButton;
    /**
     * Image laid over the video; it shows the cover from setImaUrl, covers the view after
     * stopPlayer and during MSG_BUFFERING_START, and play hides it.
     */
    private ImageView blackMask;
    private LinearLayout backLayout;

    /**
     * Shared loader instance, used only by setImaUrl.
     */
    ImageLoader utilHelper = ImageLoader.getInstance();

    /** 播放组件 */
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; onSurfaceTextureAvailable replaces it, releasing the
     * previous one first, and prepare hands it to the player.
     */
    private Surface surface;

    /**
     * Host listener for button clicks and errors; onError checks it for null before calling it.
     */
    private PlayerCallback playerCallback;

    /**
     * Reads and writes the STREAM_MUSIC volume for the swipe gesture and for muting during
     * buffering.
     */
    private AudioManager 			audioManager;

    private RelativeLayout 			volumeGestureLayout;
    private RelativeLayout 			seekGestureLayout = null;
    private TextView 				gestureTimeText;
    private TextView 				gestureTotalTimeText = null;
    private ImageView				gestureProgressIcon;
    private ImageView 				gestureVolumeIcon = null;
    private ProgressBar 			gestureProgressBar;
    private ProgressBar 			volumeBar = null;
    private GestureDetector			gestureDetector;
    private int						screenWidth;
    private int						screenHeight = 0;
    /**
     * Total length in ms, captured when a horizontal swipe picks seek mode, and used as the upper
     * bound for forward steps.
     */
    private long					durationMs;
    /**
     * Running seek target of the current swipe; it starts at the playback position and moves in
     * 3000 ms steps.
     */
    private long					seekStartMs;
    /**
     * Set by onDown and cleared at the end of every onScroll, so only the first scroll event after
     * touch-down picks the gesture mode.
     */
    private boolean					gestureActive = false;
    /**
     * Cached music volume, kept between 0 and maxVolume by the gesture code and restored on
     * MSG_BUFFERING_END.
     */
    private int						currentVolume;
    private int						maxVolume;
    /** 开始播放的位置 */
    private int startPositionMs;

    /** 更新进度条的定时器 */
    private Timer progressTimer;
    /** 更新进度条的定时器任务 */
    private TimerTask progressTask;

    /** 拖动到的进度 */
    private int progressValue;
    /** 缓冲区进度 */
    private int bufferedPercent;
    /** 正在拖动进度条 */
    private boolean seeking;
    /** 拖动時正在播放否 */
    private boolean wasPlaying;
    /** 视频第一次加载完毕准备播放 */
    private boolean started;

    /** 播放器的状态常量，mediaPlayer播放视频的状态 */
    private static final int STATE_IDLE               = 0;
    private static final int STATE_SOURCE_SET         = 1;
    private static final int STATE_PREPARING          = 2;
    private static final int STATE_PREPARED           = 3;
    private static final int STATE_PLAYING            = 4;
    private static final int STATE_PAUSED             = 5;
    private static final int STATE_COMPLETED          = 6;
    private static final int STATE_RELEASED           = 7;
    /**
     * One of the STATE_ constants; hasActivePlayer treats only STATE_PLAYING and STATE_PAUSED as
     * usable, and onError's STATE_ERROR makes stopPlayer skip stop().
     */
    private int playState;

    /** 情况出现错误 */
    private static final int STATE_ERROR = -1;
    /** 控制条是否显示 */
    private boolean controllerVisible;
    /** 自动隐藏控制条的计时线程是否在运行 */
    private boolean hideCountdownRunning;
    /**
     * Seconds counted by the auto-hide thread in toggleController; toggleController and
     * onProgressChanged reset it to 0, which restarts the five-second wait.
     */
    private int hideCountdown;

    /** 手势模式，0为尚未选定 */
    private int gestureMode = 0;
    /** 手势进度跳转 */
    private static final int GESTURE_MODE_SEEK = 1;
    /** 手势音量调节 */
    private static final int GESTURE_MODE_VOLUME = 2;

    /** 手势进度调整阈值 2 */
    private static final float SEEK_THRESHOLD_DP = 2F;
    /** 手势音量调整阈值 2 */
    private static final float VOLUME_THRESHOLD_DP = 2F;

    /** 控制条显示与隐藏的常量以及自定时隐藏的常量 */
    private static final int MSG_SHOW_CONTROLLER = 0;
    private static final int MSG_HIDE_CONTROLLER = 111;
    private static final int MSG_HIDE_CONTROLLER_DELAYED = 333;

    /** 更新进度条的常量 */
    private static final int MSG_UPDATE_PROGRESS = 1000;

    /** 更新播放器和界面上的时间和隐藏菊花以及显示时间的常量 */
    private static final int MSG_BUFFERING_START = 300;
    private static final int MSG_BUFFERING_END   = 301;

    /** 控制区域显示与隐藏的handler */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the Timer thread and the countdown thread change views only
        // by sending messages here. Show and hide codes go to setControllerVisible, where any code
        // other than MSG_SHOW_CONTROLLER hides the bar.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SHOW_CONTROLLER:
                    setControllerVisible(msg.what);
                    break;
                case MSG_HIDE_CONTROLLER:
                    setControllerVisible(msg.what);
                    break;
                case MSG_HIDE_CONTROLLER_DELAYED:
                    setControllerVisible(msg.what);
                    break;
                case MSG_UPDATE_PROGRESS:
                    // Ticks are ignored before the first play and while the user drags the seek
                    // bar, so the thumb is not pulled back under the finger.
                    if (started && !seeking) {
                        updateTimeLabels();
                        updateProgress();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** 显示或者隐藏繁忙的圈圈 */
    public Handler bufferingHandler = new Handler() {
        // This handler is built with no looper argument, so it uses the looper of the thread that
        // constructs the view. No code in this class sends these two codes to it.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_BUFFERING_START:
                    /** 显示繁忙的进度等待 */
                    Log.i("-hanju-", "等待:");
                    // The video is muted and covered only when playback has begun and the player
                    // is currently running.
                    if (started&&mediaPlayer.isPlaying()) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        blackMask.setVisibility(View.VISIBLE);
                        bufferingLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_BUFFERING_END:
                    Log.i("-hanju-", "继续:");
                    if (started) {
                        // Restores the cached volume, which undoes the mute applied at buffering
                        // start.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                        blackMask.setVisibility(View.GONE);
                        bufferingLayout.setVisibility(View.GONE);

                        // Turns the last dragged percentage into ms; for example 40 percent of a
                        // 120000 ms video gives 48000. With duration -1 or progress 0 the result
                        // is not above 0, so the check below skips the seek.
                        int sk = progressValue * getDuration() / 100;
                        Log.i("-hanju-", "当前进度:" + progressValue + "  缓冲进度:" + bufferedPercent);
                        if (sk < getDuration() && sk > 0) {
                            //当没到缓存进度就记录当前进度时间
                            seekTo(sk);
                        }
                        updateTimeLabels();
                        System.out.println("HJvideo onStopTrackingTouch");
                        updateProgress();
                        // Clearing seeking lets MSG_UPDATE_PROGRESS ticks refresh the bar again.
                        seeking = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each constructor delegates to initViews, so all child views exist before any public setter
     * is called.
     */
    public HJVideoPlayView(Context context) {
        super(context);
        initViews(context);

    }

    public HJVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HJVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * 初始化控件
     * @param context
     */
    private void initViews(Context context) {
        System.out.println("-hanju-加载布局");
        // Inflates the layout into this view itself, so the findViewById calls below search this
        // view's own children.
        LayoutInflater.from(context).inflate(R.layout.video_bottom_control,
                this);
        textureView = (TextureView) findViewById(R.id.play_view);
        // The empty click listener below makes the bar clickable, so taps on it are consumed there
        // and never reach this view's onTouchEvent, which would toggle the bar.
        controllerLayout = (RelativeLayout) findViewById(R.id.controller_layout);
        //拦截事件,不让事件继续传递到下一层
        controllerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        pauseButton = (ImageView) findViewById(R.id.btn_pause);
        currentTimeText = (TextView) findViewById(R.id.media_currentTime);
        durationText = (TextView) findViewById(R.id.durtain_text);
        expandButton = (ImageView) findViewById(R.id.btn_expand);
        shrinkButton = (ImageView) findViewById(R.id.btn_shrink);
        progressSeekBar = (SeekBar) findViewById(R.id.media_progress);
        bufferingLayout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        // The back row starts visible and stays so until prepare hides it together with the
        // controller.
        backLayout.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.img_videoView_back);

        titleText = (TextView) findViewById(R.id.tx_videoView_title);

        blackMask = (ImageView)findViewById(R.id.img_black) ;

        /** 全局的手势布局VOLUME */
        volumeGestureLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        /** 托动手势布局 */
        seekGestureLayout   = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        /** 当前时间 */
        gestureTimeText 	= (TextView) findViewById(R.id.geture_tv_progress_time);
        /** 共多少分钟 */
        gestureTotalTimeText = (TextView) findViewById(R.id.geture_tv_progress_time_total);
        /** 显示并控制播放时间图片 */
        gestureProgressIcon  = (ImageView) findViewById(R.id.gesture_iv_progress);
        /** 音量手势图片 */
        gestureVolumeIcon	 = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        /** 播放时间progress */
        gestureProgressBar	 = (ProgressBar) findViewById(R.id.progress_progressBar);
        /** 音量progress */
        volumeBar			 = (ProgressBar) findViewById(R.id.bar);

        // Registering this view here makes onSurfaceTextureAvailable the trigger that starts
        // preparation.
        textureView.setSurfaceTextureListener(this);
        pauseButton.setOnClickListener(this);

        shrinkButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(this);

        // Must come after volumeBar is looked up, because initAudio sets its maximum.
        initScreenAndGesture();
    }

    /**
     * Only stores the URL and sets the title; a running video keeps playing, and the URL is used
     * at the next prepare.
     */
    public void setUrl(String url,String title) {
        this.videoUrl = url;
        titleText.setText(title);
    }
    /**
     * Loads the cover into blackMask, with the default image shown until the load succeeds.
     */
    public void setImaUrl(Context c,String url){
        utilHelper.loadImage(c,url,blackMask,R.mipmap.vote_default);
    }
    private ImageView expandButton;
    private ImageView shrinkButton;

    /**
     * 设置返回按钮是否显示
     * @param show
     */
    public void setBack(boolean show){
        if(show){
            backButton.setVisibility(VISIBLE);
        }else{
            backButton.setVisibility(GONE);
        }
    }

    /**
     * The host should call this before the user taps back, expand or shrink, since onClick calls
     * the listener directly.
     */
    public void setMediaPlayerListenr(PlayerCallback lis) {
        this.playerCallback = lis;
    }

    /**
     * False while idle, preparing, prepared, completed, released or in error, so getDuration
     * returns -1, getCuttentPosition returns 0 and seekTo does nothing in those states.
     */
    private boolean hasActivePlayer() {
        return mediaPlayer != null
                && (playState == STATE_PLAYING || playState == STATE_PAUSED );
    }

    /**
     * Clears started first so the progress and buffering handlers stop touching the player, then
     * stops, resets and releases it. prepare calls this to drop any previous player.
     */
    private void releasePlayer() {

        started=false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_RELEASED;
        }
    }

    public void onPlayerTap() {

    }

    /**
     * 停止播放，释放mediaPlayer
     */
    public void stopPlayer() {
        // The mask covers the view before teardown, and the timers are cancelled so no tick
        // reaches a released player.
        blackMask.setVisibility(View.VISIBLE);
        cancelTimers();
        if (mediaPlayer != null) {
            // stop() is skipped after onError, since the player is then in its error state.
            if (playState != STATE_ERROR) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_RELEASED;
            updatePauseIcon();
            // Drops any queued progress ticks and controller show or hide messages.
            uiHandler.removeCallbacksAndMessages(null); // 停止刷新进度条和控制条的刷新
            textureView.setVisibility(View.GONE);
            //停止播放后释放锁
            releaseWakeLock();
        }
    }

    /***
     * 播放或暂停
     */
    private void togglePlayPause() {
        // Has no effect until play has run once. Pausing stops the progress timer and releases the
        // wake lock; resuming reverses both.
        if(started){
            //如果在播放中
            if (hasActivePlayer()) {
                if (mediaPlayer.isPlaying()) {
                    //暂停
                    mediaPlayer.pause();
                    playState = STATE_PAUSED;
                    //暂停时释放WakeLock锁
                    releaseWakeLock();
                    cancelTimers();
                } else {
                    //播放
                    mediaPlayer.start();
                    playState = STATE_PLAYING;
                    //播放中获取WakeLock锁
                    acquireWakeLock();
                    startProgressTimer();
                }
            }
            // The icon follows the actual player state after the toggle, so it is refreshed even
            // when no player is active.
            updatePauseIcon();
        }
    }
    /**
     * 获取视频的总时长
     * @return -1或者实际的时长
     */
    public int getDuration() {

        System.out.println("HJvideo getDuration："+"mCurrentState="+playState);
        // Returns -1 when no player is active or the stream reports 0 ms; callers such as the drag
        // handlers rely on this negative value to skip seeking.
        if (!hasActivePlayer() || mediaPlayer.getDuration()==0) return -1;
        return mediaPlayer.getDuration();
    }

    public int getCuttentPosition() {
        if (!hasActivePlayer())
            return 0;
        // Position in ms; 0 whenever hasActivePlayer is false.
        return mediaPlayer.getCurrentPosition();
    }
    public void seekTo(int position) {
        // Requests made while preparing or after release are dropped silently.
        if (hasActivePlayer()) {
            mediaPlayer.seekTo(position);
        }
    }
    public boolean isPlaying() {
        return hasActivePlayer() && mediaPlayer.isPlaying();
    }
    private void updatePauseIcon() {
        // Pause icon while playing, start icon in every other case, including when no player
        // exists.
        if (isPlaying()) {
            pauseButton.setImageResource(R.mipmap.video_pause);
        } else {
            pauseButton.setImageResource(R.mipmap.video_start);
        }
    }

    /**
     * true shows the expand button and hides shrink; false does the reverse, so exactly one of the
     * two is visible.
     */
    public void setExpendBtn(boolean full) {
        if (full) {
            Log.i("-hanju-", "缩放===:");
            shrinkButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
        } else {
            Log.i("-hanju-", "全屏===:");
            expandButton.setVisibility(View.GONE);
            shrinkButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The time zone is set to UTC so that a Date built from a duration in ms is not shifted by the
     * device's offset; 125000 ms formats as "02:05".
     */
    private String formatTime(long millisecond) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", new Locale("zh",
                "CN"));
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(millisecond);
        return format.format(date);
    }

    /**
     * 进度条函数
     * progress 播放进度
     * secondaryProgress 第二进度progress
     */
    public void setProgressBar(int progress , int secondaryProgress){
        // Both values are percentages and are clamped to 0..100 before being applied; for example
        // 130 becomes 100 and -5 becomes 0.
        if(progress < 0){
            progress = 0;
        }
        if(progress > 100){
            progress = 100;
        }
        if(secondaryProgress < 0){
            secondaryProgress = 0;
        }
        if(secondaryProgress > 100){
            secondaryProgress = 100;
        }

        progressSeekBar.setProgress(progress);
        progressSeekBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Both labels go through formatTime, so they share the same mm:ss layout.
     */
    private void updateTimeLabels() {
        int totalTime = getDuration();//总数
        int currentTime = getCuttentPosition();//播放的进度
        currentTimeText.setText(formatTime(currentTime));
        durationText.setText(formatTime(totalTime));
    }

    /**
     * Integer percentage of position over duration; for example 30000 ms of 120000 ms gives
     * 3000000 / 120000 = 25. The remainder is truncated, so 29999 ms gives 24.
     */
    private void updateProgress() {
        int totleTimeInt = getDuration();
        int currentTimeInt = getCuttentPosition();
        int progress = 0;
        progress = (currentTimeInt * 100) / totleTimeInt;
        System.out.println("HJvideo updateProgress：totleTime="+totleTimeInt+" currentTime="+currentTimeInt+" progress"+progress);

        // The secondary progress is the last buffering percentage reported by onBufferingUpdate.
        setProgressBar(progress,bufferedPercent);
    }

    /**
     * Stores the start offset in ms; onSurfaceTextureAvailable passes it to prepare, and play
     * applies it and then clears it.
     */
    public void setTime(int time) {
        this.startPositionMs = time;
    }

    //准备播放准备开启新的视频
    public void prepare(int startPosition) {
        // Returns early while a video is playing or paused, so a repeated surface callback does
        // not restart the current video.
        if (isPlaying()||playState==STATE_PAUSED) {
            return;
        }
        this.startPositionMs = startPosition;
        try {
            // Any previous player is released before a new one is made, so at most one player
            // exists.
            releasePlayer();

            // 初始化控制起
            controllerLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            pauseButton.setVisibility(GONE);
            // The bar is hidden while loading and the flag is cleared with it, so the
            // toggleController call in play shows the bar.
            controllerVisible = false;
            // 显示进度框
            bufferingLayout.setVisibility(View.VISIBLE);
            textureView.setVisibility(View.VISIBLE);
            // 创建播放器
            mediaPlayer = new MediaPlayer();
            playState = STATE_IDLE;
            // Listeners are set before prepareAsync so that no callback of this player is missed.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(videoUrl);
            playState = STATE_SOURCE_SET;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的视频流类型
            mediaPlayer.setSurface(surface);// 设置surface作为显示的容器
            // Looping means the video starts again at the end instead of stopping.
            mediaPlayer.setLooping(true);// 设置循环播放
            // Returns at once; onPrepared runs later and starts playback through play.
            mediaPlayer.prepareAsync();
            playState = STATE_PREPARING;

        } catch (IOException e) {

            e.printStackTrace();
            // A bad source leaves playState at STATE_ERROR; hasActivePlayer then returns false, so
            // the timers and the getters stay inactive.
            playState = STATE_ERROR;
            System.out.println("HJvideoIOException" + e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            playState = STATE_ERROR;
            System.out.println("HJvideoIllegalArgumentException"
                    + e.getMessage());
        }
    }
    /**
     * 显示或隐藏控制条
     * @param what MSG_SHOW_CONTROLLER为显示，其他为隐藏
     */
    private void setControllerVisible(int what) {
        // Only MSG_SHOW_CONTROLLER shows the bar; every other value hides the bar, the back row
        // and the pause button, and the flag follows the result.
        if (what == MSG_SHOW_CONTROLLER) {
            controllerLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            // The pause icon is refreshed before it is shown so it matches the current player
            // state.
            updatePauseIcon();
            pauseButton.setVisibility(View.VISIBLE);
            controllerVisible = true;
        } else {
            controllerLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            controllerVisible = false;
        }
    }

    /**
     * Does nothing when no timer exists, so callers can call it whenever they pause or stop.
     */
    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private void startProgressTimer() {
        // Cancelling first keeps at most one progress timer running.
        cancelTimers();
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                Log.i("CPUUsed", "HJVideoPlayView resetUpdateTimer new TimerTask");
                // The task runs on the Timer's own thread, so it only posts a message and leaves
                // the view updates to uiHandler.
                uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        };
        // First tick at once, then one every 1000 ms.
        progressTimer.schedule(progressTask, 0, 1000);
    }





    /** 播放器事件回调 */
    public interface PlayerCallback {
        void onExpandClick();
        void onShrinkClick();
        void onBackClick();
        /**
         * onError passes seekTargetMs here, the last drag target in ms, or 0 if the user never
         * dragged.
         */
        void onPlayError(int temp);

        public void onControllerHide();
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        System.out.println("HJvideoonPrepared");
        // play changes the state to PLAYING right away. The progress timer starts only after
        // that, so its first tick sees an active player.
        playState = STATE_PREPARED;
        play();
        startProgressTimer();

    }
    // 播放完成
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only records the state; with looping set in prepare the player restarts on its own.
        playState = STATE_COMPLETED;

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.i("-hanju-", "缓冲进度:" + percent);
        // Stored percentage; the next tick shows it as secondary progress, and onStopTrackingTouch
        // compares drags against it.
        bufferedPercent = percent;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("-hanju-", "出现错误:" + what + "=======" + extra);
        // STATE_ERROR is set before stopPlayer so that stopPlayer skips stop(). Returning true
        // marks the error as handled, so MediaPlayer does not follow it with onCompletion.
        playState = STATE_ERROR;
        stopPlayer();
        if (playerCallback != null) {
            playerCallback.onPlayError(seekTargetMs);
        }
        return true;
    }
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Codes that are handled return true and all others return false. The buffering indicator
        // is hidden on the first rendered frame and on buffering end, and shown with a transparent
        // background on buffering start.
        switch (what) {
            // Info code 1 is only logged and counted as handled.
            case 1:
                Log.i("TAG", "未知错误");
                return true;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // 读取数据
                Log.i("-hanju-", "读取数据");
                if (bufferingLayout.isShown()||bufferingLayout.getVisibility()==View.VISIBLE) {
                    bufferingLayout.setVisibility(View.GONE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 开始缓冲
                Log.i("-hanju-", "开始缓冲");
                if (!bufferingLayout.isShown()||bufferingLayout.getVisibility()==View.GONE) {
                    bufferingLayout.setBackgroundResource(android.R.color.transparent);
                    bufferingLayout.setVisibility(View.VISIBLE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //缓冲结束
                Log.i("-hanju-", "缓冲结束");
                if(bufferingLayout.isShown()||bufferingLayout.getVisibility()==View.VISIBLE){
                    Log.i("-hanju-", "缓冲结束");
                    bufferingLayout.setVisibility(View.GONE);
                }
                return true;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                          int height) {
        // A new SurfaceTexture means a new Surface, so the old wrapper is released before it is
        // replaced.
        if (this.surface != null) {
            this.surface.release();
        }
        this.surface = new Surface(surface);

        System.out.println("-hanju- onSurfaceTextureAvailable");

        // The saved start offset is passed along; prepare returns early if a video is already
        // playing or paused.
        prepare(startPositionMs);//surface可用后再初始化mediaPlayer，并把surface交给mediaPlayer

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                            int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("-hanju- onSurfaceTextureDestroyed");
        // Tears the player down because its output surface is gone; stop() is skipped in the error
        // state, as in stopPlayer.
        if (mediaPlayer != null) {
            if (playState != STATE_ERROR) {
                mediaPlayer.stop();
            }
            //播放视频销毁界面时释放WakeLock锁
            releaseWakeLock();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = STATE_RELEASED;

        }
        Log.i("TAG","界面被销毁");
        cancelTimers();
        // Returning true tells TextureView that the SurfaceTexture may be released now.
        return true;
    }
    private void releaseWakeLock() {
        // Releasing only when held, and acquiring only when not held, keeps repeated pause and
        // play calls from stacking or over-releasing the shared wake lock.
        if(CommonUtil.getWakeLock(getContext()).isHeld()){
            CommonUtil.getWakeLock(getContext()).release();
        }
    }

    private void acquireWakeLock() {
        if(!CommonUtil.getWakeLock(getContext()).isHeld()){
            CommonUtil.getWakeLock(getContext()).acquire();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    public void play() {

        Log.i("-hanju-","play() == ");
        // Called from onPrepared; toggleController then shows the bar, because prepare left
        // controllerVisible false.
        mediaPlayer.start();
        toggleController();
        pauseButton.setImageResource(R.mipmap.video_pause);
        blackMask.setVisibility(View.GONE);
        playState = STATE_PLAYING;
        // started enables the progress ticks, seek bar drags, play/pause taps and the buffering
        // handler.
        started = true;
        // Applies the saved offset through the player directly, then zeroes it so that a later
        // prepare starts at 0 unless setTime runs again; for example setTime(15000) resumes
        // playback at 15 s.
        mediaPlayer.seekTo(startPositionMs);
        startPositionMs = 0;
        if (bufferingLayout.isShown()||bufferingLayout.getVisibility()==View.VISIBLE) {
            bufferingLayout.setVisibility(View.GONE);
        }
        //播放视频获取WakeLock锁
        acquireWakeLock();
    }
    public void pause() {
        // The timer is cancelled even when nothing is playing; the pause and the wake lock release
        // happen only while the player is running.
        cancelTimers();
        if (hasActivePlayer() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            //暂停播放时释放WakeLock锁
            releaseWakeLock();
            playState = STATE_PAUSED;
        }
    }
    @Override
    public void onClick(View v) {

        // Back, shrink and expand are forwarded to playerCallback; play/pause is handled here.
        switch (v.getId()) {
            case R.id.img_videoView_back://返回
                playerCallback.onBackClick();
                break;
            case R.id.btn_pause://播放或暂停
                togglePlayPause();
                break;
            case R.id.btn_shrink://退出全屏
                playerCallback.onShrinkClick();
                break;
            case R.id.btn_expand://全屏
                playerCallback.onExpandClick();
                break;
                }
        Log.i("activityResult", "-----------+ mProgressData-----------------");
    }




    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags after the first play count. seeking freezes the timer's bar updates, and
        // resetting hideCountdown keeps the bar visible during the drag.
        if (fromUser&&started) {
            seeking=true;
            hideCountdown = 0;
            this.progressValue = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    /**
     * Last drag target in ms, set in onStopTrackingTouch and reported to onPlayError.
     */
    private int seekTargetMs;
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // A drag past the buffered percentage sends playback to 0. Otherwise the target is percent
        // times duration over 100; for example 50 percent of 200000 ms is 100000 ms. A target of 0
        // or at the full duration is not applied.
        if(started){
            if(progressValue>bufferedPercent){
                seekTo(0);
            }else{
                seekTargetMs=progressValue * getDuration() / 100;
                Log.i("-hanju-", "当前进度:" + progressValue + "  缓冲进度:" + bufferedPercent);
                if (seekTargetMs < getDuration() && seekTargetMs > 0) {
                    //当没到缓存进度就记录当前进度时间
                    seekTo(seekTargetMs);
                }
            }

            // The labels and the bar are refreshed at once from the new position, and then seeking
            // is cleared so the ticks take over again.
            updateTimeLabels();
            System.out.println("HJvideo onStopTrackingTouch");
            updateProgress();
            seeking = false;

        }
    }


    /**
     * true installs touchListener so swipes seek or change volume; false removes it, and then only
     * onTouchEvent's tap toggle is left.
     */
    public void setScreen(boolean isVolorPro){
        if(isVolorPro){
            setOnTouchListener(touchListener);
        }else {
            //禁止初始化的touch
            setOnTouchListener(null);
        }
    }
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            // The detector runs first; the GestureListener overrides that return a value return
            // false, so the event goes on to the ACTION_UP check and then to onTouchEvent.
            boolean b = gestureDetector.onTouchEvent(event);
            if (b) {
                return true;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // On finger lift the gesture overlays are hidden after a delay, and returning
                    // false passes the event on to onTouchEvent.
                    scheduleControllerHide();

            }
            return false;
        }
    };
    /** 延时隐藏手势的音量和进度布局 */
    private void scheduleControllerHide() {
        // Removing the pending message first restarts the 500 ms delay, so overlays vanish 500 ms
        // after the last lift.
        hideHandler.removeMessages(MSG_SHOW_CONTROLLER);
        hideHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLLER, 500);
    }
    /** 手势音量进度隐藏事件 */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This handler uses code 0 to hide both gesture overlays and reset gestureMode, so the
            // next touch picks its mode afresh.
            switch (msg.what) {
                case MSG_SHOW_CONTROLLER:
                    gestureMode = 0;
                    volumeGestureLayout.setVisibility(View.INVISIBLE);
                    seekGestureLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };



    /**
     * Sets the volume bar's maximum to the stream maximum and caches the current music volume,
     * which the gesture and buffering code then adjust and restore.
     */
    private void initAudio(){
        // 获取音频管理器
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // 获取音量最大值
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 设置系统音量
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,maxVolume,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        // 获取当前音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // 将音量的最大值设置为进度条的最大值
        volumeBar.setMax(maxVolume);
    }

    /**
     * 设置声音和播放进度管理器
     */
    protected void initScreenAndGesture(){
        //获取屏幕长宽
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // 主类，继承实例化父类SimpleOnGestureListener
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // initAudio needs volumeBar, which initViews looked up before calling this method.
        initAudio();
    }

    public void volumeUp() {
        volumeGestureLayout.setVisibility(View.VISIBLE);
        seekGestureLayout.setVisibility(View.INVISIBLE);
        Log.i("-hanju-", "音量加:");
        if (currentVolume > 0) {
            currentVolume--;
            volumeBar.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

        }
        // Re-arms the 500 ms hide of the volume overlay, as scheduleControllerHide does.
        hideHandler.removeMessages(MSG_SHOW_CONTROLLER);
        hideHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLLER, 500);
    }

    public void volumeDown() {
        Log.i("-hanju-", "音量减:");
        volumeGestureLayout.setVisibility(View.VISIBLE);
        seekGestureLayout.setVisibility(View.INVISIBLE);
        if (currentVolume < maxVolume) {
            currentVolume++;
            volumeBar.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        hideHandler.removeMessages(MSG_SHOW_CONTROLLER);
        hideHandler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLLER, 500);
    }

    public void mute() {
        Log.i("-hanju-", "静音:");

    }


    /**
     * Turns scroll events into seek or volume changes; onDown arms the mode choice and onScroll
     * picks the mode and applies it.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener{


        // 长按时触发
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
        // 双击时触发
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
        // 单击 触屏时触发
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }
        // 滑动时触发
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks the touch as a swipe, so the next ACTION_UP in onTouchEvent does not toggle
            // the controller.
            scrollActive = true;
            //按下后的第一次滑动决定手势：横向为调整进度，纵向为调整音量
            if (gestureActive) {
                // 滑动时改变播放器位置
                if(Math.abs(distanceX)>=Math.abs(distanceY)){
                    // A first move that is mostly horizontal (a tie counts as horizontal) picks
                    // seek mode and captures the position and duration, and the overlay bar's
                    // maximum becomes the duration in ms.
                    volumeGestureLayout.setVisibility(View.INVISIBLE);
                    seekGestureLayout.setVisibility(View.VISIBLE);
                    gestureMode = GESTURE_MODE_SEEK;
                    seekStartMs = getCuttentPosition();
                    durationMs = getDuration();
                    gestureProgressBar.setMax((int) durationMs);
                }else{
                    //改变音量
                    volumeGestureLayout.setVisibility(View.VISIBLE);
                    // A mostly vertical first move shows the volume overlay and picks volume mode.
                    seekGestureLayout.setVisibility(View.INVISIBLE);
                    gestureMode = GESTURE_MODE_VOLUME;
                }
            }
            if(gestureMode == GESTURE_MODE_SEEK){
                //调整播放位置
                //distanceX为正数说明向左滑动，则position需要进行减少
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // 向左滑动
                    if (distanceX >= CommonUtil.dpToPx(getContext(), SEEK_THRESHOLD_DP)) {

                        // Each backward step moves 3000 ms and stops at 0; for example 2000
                        // becomes 0, and 10000 becomes 7000.
                        gestureProgressIcon.setImageResource(R.mipmap.video_player_backforward);
                        if (seekStartMs > 3000) {
                            seekStartMs = seekStartMs - 3000;
                        } else {
                            seekStartMs = 0;
                        }
                    } else if (distanceX <= -CommonUtil.dpToPx(getContext(), SEEK_THRESHOLD_DP)) {
                        // 向右滑动
                        gestureProgressIcon.setImageResource(R.mipmap.video_player_forward);
                        // Moving right adds 3000 ms only while the target is below duration minus
                        // 16000. Otherwise the target is raised to duration minus 10000 if below it,
                        // and is never moved back. With a 60000
                        // ms video, 40000 becomes 43000, but 45000 becomes 50000.
                        if (seekStartMs < durationMs - 16000) {
                            seekStartMs = seekStartMs + 3000;
                        } else {
                            seekStartMs = Math.max(seekStartMs, durationMs - 10000);
                        }
                    }
                }
                //进度条递增
                gestureProgressBar.setProgress((int) seekStartMs);
                // The overlay and the player follow every scroll event in seek mode; seekTo is
                // ignored unless a player is playing or paused.
                gestureTotalTimeText.setText("/" + CommonUtil.formatDuration(durationMs));
                gestureTimeText.setText(CommonUtil.formatDuration(seekStartMs));
                seekTo((int) seekStartMs);
            }else if(gestureMode == GESTURE_MODE_VOLUME){
                // 滑动时改变音量
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    // 增大音量
                    if (distanceY >= CommonUtil.dpToPx(getContext(), VOLUME_THRESHOLD_DP)) {
                        // A positive distanceY means the finger moved up, which raises the volume
                        // by one step up to maxVolume; a downward move lowers it down to 0.
                        if (currentVolume < maxVolume)
                            currentVolume++;
                        gestureVolumeIcon.setImageResource(R.mipmap.video_player_volume);
                    } else if (distanceY <= -CommonUtil.dpToPx(getContext(), VOLUME_THRESHOLD_DP)) {
                        if (currentVolume > 0) {
                            currentVolume--;
                            // 减小音量无声音
                            if (currentVolume == 0)
                                gestureVolumeIcon.setImageResource(R.mipmap.video_player_volume);
                        }
                    }
                    // The bar and the stream are written on every mostly vertical event in volume
                    // mode, even when a move below the threshold left the value unchanged.
                    volumeBar.setProgress(currentVolume);
                    // 设置媒体音量
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
            }
            // Later scroll events of the same touch keep the mode chosen by the first one.
            gestureActive = false;
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Arms the mode choice for the first scroll of this touch.
            gestureActive = true;
            return false;
        }
    }

    /**
     * Set by onScroll and cleared by the next ACTION_UP in onTouchEvent; a lift that ends a swipe
     * therefore does not toggle the bar.
     */
    private boolean scrollActive;
    /**
     * 播放或暂停状态下抬起手指时切换控制面板，滑动后的抬起不切换
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true claims the whole touch stream, so this view receives the ACTION_UP.
        // Toggling happens only while playing or paused.
        if ((playState == STATE_PLAYING || playState == STATE_PAUSED)
                && event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollActive) {
                scrollActive = false;
            } else {
                toggleController();
            }
        }
        return true;
    }

    /**
     * 切换控制面板显示
     */
    private void toggleController() {
        // Showing the bar starts a background countdown unless one is already running. The thread
        // sleeps in 1-second steps until hideCountdown reaches 5 and then, if the bar is still
        // visible, asks uiHandler to hide it. A reset of hideCountdown to 0 restarts the wait; for
        // example, a drag 3 s after showing keeps the bar about 5 s after the drag.
        if (!controllerVisible) {
            setControllerVisible(MSG_SHOW_CONTROLLER);
            hideCountdown = 0;
            if (!hideCountdownRunning) {
                new Thread(new Runnable() {
                    public void run() {
                        hideCountdownRunning = true;
                        while (hideCountdown < 5) {
                            try {
                                Thread.sleep(1000, 0);
                                hideCountdown++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (controllerVisible) {
                            // The thread cannot touch views, so it posts the hide to the
                            // main-thread handler.
                            uiHandler
                                    .sendEmptyMessage(MSG_HIDE_CONTROLLER);
                        }
                        hideCountdownRunning = false;
                    }
                }).start();
            }
        } else {
            // 自动隐藏控制面板
            setControllerVisible(MSG_HIDE_CONTROLLER);
        }
    }
}
