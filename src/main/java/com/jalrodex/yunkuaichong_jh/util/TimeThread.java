/*
 * Counts down from 60, sending one message a second with the seconds left as a string. It can run
 * as this thread or on a fresh thread that reStart() makes over the same object. All state changes
 * happen inside synchronized blocks on this object, so halt() and reStart() from the UI thread act
 * on the loop between two ticks.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.os.Handler;
import android.os.Message;

/**
 * 发送验证码后的倒计时: 每秒向 handler 发一条消息, msg.obj 为剩余秒数的字符串
 * (60, 59, ... 0). 收到 "0" 时界面调用 halt() 结束计时; isReset 置为 true 时下一次
 * 直接发 "0" 提前结束; reStart() 重新从 60 开始.
 */
public class TimeThread extends Thread {

    /** 倒计时秒数 */
    public static final int COUNT_DOWN = 60;

    /** 计时循环是否继续 */
    public volatile boolean isRun = true;
    /** 计时是否停止(不再发消息) */
    public volatile boolean isStop = false;
    /** 计时循环是否已结束 */
    public volatile boolean isDead = false;
    /** 是否提前结束(下一次直接发 0) */
    public volatile boolean isReset = false;

    private final Handler mHandler;
    /**
     * The next value to send; it only goes down, until reStart() sets it back to COUNT_DOWN.
     */
    private int mTime = COUNT_DOWN;
    /** 是否有线程在跑计时循环 */
    private boolean mLooping = false;

    public TimeThread(Handler handler) {
        mHandler = handler;
    }

    @Override
    public synchronized void start() {
        // Set before the thread starts, so a reStart() right after start() does not launch a
        // second loop.
        mLooping = true;
        super.start();
    }

    @Override
    public void run() {
        while (true) {
            int time;
            // A snapshot of the state is taken under the lock, and the message is sent outside it
            // so the handler is never called while the lock is held.
            synchronized (this) {
                if (!isRun) {
                    isDead = true;
                    mLooping = false;
                    return;
                }
                if (isStop) {
                    // -1 means send nothing this tick but keep looping until halt() ends the loop.
                    time = -1;
                } else {
                    if (isReset) {
                        mTime = 0;
                    }
                    time = mTime;
                    // Sends 60, 59 down to 0: 61 messages over about 60 seconds. After sending 0
                    // it sets isStop, and the loop then idles once a second.
                    if (mTime > 0) {
                        mTime--;
                    } else {
                        // 0 已发出, 等界面 halt()
                        isStop = true;
                    }
                }
            }
            // A null handler still runs the countdown, only with no messages.
            if (time >= 0 && mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.obj = String.valueOf(time);
                mHandler.sendMessage(msg);
            }
            try {
                // An interrupt during the sleep clears isRun, so the loop exits at the top of the
                // next pass.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                synchronized (this) {
                    isRun = false;
                }
            }
        }
    }

    /** 结束计时, 计时循环随后退出(isDead 变为 true) */
    public synchronized void halt() {
        isStop = true;
        isRun = false;
    }

    /** 从 60 秒重新开始; 计时循环已退出时另起一个线程运行 */
    public void reStart() {
        boolean needThread;
        synchronized (this) {
            mTime = COUNT_DOWN;
            isReset = false;
            isRun = true;
            isStop = false;
            isDead = false;
            // If a loop is still alive, even while only idling after 0, it picks up the new count
            // within a second and no thread is added.
            needThread = !mLooping;
            mLooping = true;
        }
        if (needThread) {
            // A Thread cannot be started twice, so a new Thread wraps this object and runs the
            // same run() and state.
            new Thread(this, "TimeThread").start();
        }
    }
}
