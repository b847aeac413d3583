/*
 * Reports a one-shot timeout to a Handler. start registers a SessionManager callback and schedules
 * a Timer task after timeoutMillis. If the callback runs first, it sets timedOut and sends 9011
 * when the session id or token is empty, otherwise 9010. If the task runs with timedOut still
 * false, it sends 9012. Either way the task then unregisters from SessionManager and cancels and
 * clears the timer.
 */
package com.chinaums.pppay.timer;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.app.TaskScheduler;
import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

public final class TimeoutTimer {
    Handler handler;
    private Context context;

    /**
     * Shared between the session callback and the Timer thread. It is true once the callback has
     * fired during the current wait.
     */
    boolean timedOut = false;
    Timer timer;
    private long timeoutMillis;
    private TaskScheduler callback = new TaskScheduler(new SessionManager.Callback() {
        @Override
        public synchronized void onChanged() {
            timedOut = true;
            if (handler != null) {
                if (Common.isNullOrEmpty(SessionManager.getSessionId())
                        || Common.isNullOrEmpty(SessionManager.getToken())) {
                    handler.sendEmptyMessage(9011);
                } else {
                    handler.sendEmptyMessage(9010);
                }
            }
        }
    });

    private TimeoutTimer(Context context) {
        this.context = context;
    }

    private TimeoutTimer(Context context, long timeoutMillis) {
        this(context);
        this.timeoutMillis = timeoutMillis;
    }

    public TimeoutTimer(Context context, Handler handler, long timeoutMillis) {
        this(context, timeoutMillis);
        this.handler = handler;
    }

    public final void start() {
        SessionManager.getInstance().register(callback);
        long delay = this.timeoutMillis;
        timedOut = false;
        // A repeat start while a task is pending re-registers the callback and resets the flag,
        // but schedules no second task.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public final void run() {
                    if (!timedOut) {
                        if (handler != null)
                            handler.sendEmptyMessage(9012); // 超时错误
                        timedOut = false;
                    }
                    // Clearing timer lets a later start schedule a fresh task.
                    if (timer != null) {
                        SessionManager.getInstance().unregister();
                        timer.cancel();
                        timer = null;
                    }
                }
            }, delay);
        }
    }
}
