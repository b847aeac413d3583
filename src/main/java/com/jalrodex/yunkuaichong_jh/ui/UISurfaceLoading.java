/*
 * Plays a welcome video at full screen height on a SurfaceView when the app starts, then moves on
 * to the guide page or the main page. create sets up the application and the surface and registers
 * this page as the surface callback, so playback starts once the surface exists. Playback stops
 * when the surface is destroyed or the page is destroyed. mIsPlaying is shared by startPlay and
 * stopPaly, so a player is created at most once at a time and released once.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class UISurfaceLoading extends UIParent implements SurfaceHolder.Callback {
    private SurfaceView surface;

    // 播放器
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;

    // 加载中布局
    private LinearLayout mLyLoading;


    // 判断当前视频是否已经在播放中
    private boolean mIsPlaying = false;

    @Override
    protected void create() {
        MyApplication.getInstance().getDeviceInfo(this);
        MyApplication.getInstance().init();
        this.setContentView(R.layout.activity_video_loading);

        surface = (SurfaceView) findViewById(R.id.surface);
        mLyLoading = (LinearLayout) findViewById(R.id.ly_loading);
        // Must run after the surface view has been found, since it rewrites that view's layout
        // params.
        setPlayerSize();

        surfaceHolder = surface.getHolder();
        surfaceHolder.addCallback(this);
        // The buffer size keeps the same 752:1344 ratio that setPlayerSize gives the view.
        surfaceHolder.setFixedSize(752, 1344);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Only the task's root instance carries on; any other instance finishes here, after the
        // surface callback has already been registered.
        if (!isTaskRoot()) {
            finish();
            return;
        }
    }

    /**
     * 设置播放器宽高
     */
    private void setPlayerSize() {
        // 屏幕的高度为标准进行缩放
        int height = Util.getScreenHeight(this);
        ViewGroup.LayoutParams layoutParams = surface.getLayoutParams();
        layoutParams.height = height;
        // Width follows the 752:1344 ratio from the screen height, rounded up; e.g. height 1920
        // gives 1920 * 752 / 1344 ≈ 1074.29, so width 1075.
        layoutParams.width = (int) Math.ceil(height * 752.0 / 1344.0);
        surface.setLayoutParams(layoutParams);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each time the surface is created and nothing is playing, a fresh player starts the video
        // from the beginning.
        startPlay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPaly();
    }

    @Override
    protected void onDestroy() {
        // 如果页面销毁，停止播放
        stopPaly();
        super.onDestroy();
    }

    /**
     * 播放视频
     */
    private void startPlay() {
        // Stops a second player from being made while one is already running.
        if (mIsPlaying) {
            return;
        }

        /** 1.创建播放的Player对象 */
        player = new MediaPlayer();

        /** 2.设置播放类型 */
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        /** 3.设置显示容器 */
        player.setDisplay(surfaceHolder);

        /** 4.设置视频播放的文件源 */
        try {
            // Points at the raw resource welcome inside this app's own package.
            Uri uri = Uri.parse("android.resource://" + getPackageName()
                    + "/" + R.raw.welcome);
            player.setDataSource(this, uri);

            /** 5.准备播放 */
            player.prepare();

            /** 6.开始播放 */
            player.start();
            // Set only after start succeeds, so stopPaly does nothing for a player that failed to
            // start.
            mIsPlaying = true;
        } catch (Exception e) {
            e.printStackTrace();
            // 播放失败时释放播放器并直接跳转
            player.release();
            jumpNext();
        }
        // The listener is attached even when start failed; in that case the page has already
        // moved on from the catch block.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                //停止播放
                stopPaly();
                jumpNext();
            }
        });
    }

    private void jumpNext() {
        //首次启动跳转到引导页，否则跳转到首页
        p_h.postDelayed(new Runnable() {
            public void run() {
                // The flag defaults to true, so the guide keeps showing until UserGuiderActivity
                // stores false under this key.
                if (MyApplication.getInstance().readBoolean(UserGuiderActivity.FLAG_FIRST_LAUNCHER, true)) {
                    jumpToPage(UserGuiderActivity.class, null, true);
                } else {
                    jumpToPage(MainActivity.class, null, true);
                }
            }
        }, 50);
    }

    /**
     * 停止播放
     */
    private void stopPaly() {
        // Guarded by mIsPlaying, so calls from completion, surfaceDestroyed and onDestroy release
        // the player only once.
        if (mIsPlaying) {
            mIsPlaying = false;
            // After the video completes, the player is no longer playing, so only release runs.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    @Override
    protected void resume() {

    }

    @Override
    protected void stop() {

    }
}
