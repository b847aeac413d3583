/*
 * Starts the heartbeat through HeartControl. It reads back the service intent it asked for, then
 * does the system's part by creating and binding MainHeartSer. It then waits until at least two
 * toasts have shown, the last one being the heartbeat toast, and unbinds.
 */
package com.jalrodex.yunkuaichong_jh.service.service;

import android.content.Intent;

import com.jalrodex.yunkuaichong_jh.service.file.HeartControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void heartbeatSendsItsRequest() {
        HeartControl.getInstance().bindSer();
        // Robolectric records the start request instead of running the service, so the test takes
        // the intent from the application's shadow.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainHeartSer.class.getName(), started.getComponent().getClassName());
        // the system's part: it creates the service that was started and binds it
        ServiceController<MainHeartSer> service = Robolectric.buildService(MainHeartSer.class, started).create().bind();
        // each beat asks the server for its hosts; only its answer arms the next beat
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() >= 2));
        assertEquals("心跳!", lastToast());
        service.unbind();
    }
}
