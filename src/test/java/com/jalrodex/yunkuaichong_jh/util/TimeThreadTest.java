package com.jalrodex.yunkuaichong_jh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalrodex.yunkuaichong_jh.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The send-code countdown as UIRegist and UIForgetPwd drive it: ticks from 60 once a second, a reset ends it
 * with 0 (the screen then halts it), and the next send starts it again from 60.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeThreadTest {

    private final List<String> ticks = new ArrayList<>();
    private TimeThread thread;

    @Test
    public void countdownTicksEndsAndStartsAgain() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ticks.add((String) msg.obj);
                if (Long.parseLong((String) msg.obj) <= 0) {
                    thread.halt();
                }
            }
        };
        thread = new TimeThread(handler);
        thread.start();
        assertTrue(Screens.waitFor(() -> ticks.size() >= 2));
        assertEquals(List.of("60", "59"), ticks.subList(0, 2));

        thread.isReset = true;
        assertTrue(Screens.waitFor(() -> ticks.contains("0") && thread.isDead));
        int ended = ticks.size();
        Screens.pump(1500);
        assertEquals(ended, ticks.size());

        if (thread.isDead) {
            thread.isStop = false;
            thread.isDead = false;
            thread.isRun = true;
        }
        thread.isReset = false;
        thread.reStart();
        assertTrue(Screens.waitFor(() -> ticks.size() >= ended + 2));
        assertEquals(List.of("60", "59"), ticks.subList(ended, ended + 2));
        thread.halt();
    }
}
