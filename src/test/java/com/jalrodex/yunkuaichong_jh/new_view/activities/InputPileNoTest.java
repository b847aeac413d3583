/*
 * Tests opening a charge from a typed pile number. setUp resets StandInServer and logs in a new
 * user. Each test submits a number through submit() and checks the result by the toast, by the
 * next activity, or by the pile's isNeedDownLock flag read back from the backend through
 * pileField().
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Job 19: a pile number typed in opens charging at that pile (pile status, ground lock). */
@RunWith(RobolectricTestRunner.class)
public class InputPileNoTest {

    @Before
    public void setUp() {
        // The reset restores every pile's lock flag, which
        // lockedPileOpensChargingOnlyAfterTheLockIsLowered checks.
        StandInServer.running().reset();
        Finals.user = null;
        loginNewUser();
    }

    @Test
    public void knownPileNumberOpensChargingUnknownOneIsRefused() {
        // The main screen's charge entry opens the pile-number screen.
        Activity main = start(MainActivity.class);
        click(main, R.id.iv_scan);
        Activity input = next(main);
        assertTrue(input instanceof InputPileNoActivity);
        submit(input, "99999999");
        // An unknown number is refused by the server, so the toast is awaited and the screen stays
        // open for another try.
        assertTrue(waitFor(() -> "电桩不存在，请核对桩号".equals(lastToast())));
        assertFalse(input.isFinishing());

        submit(input, "32010203");
        Activity charging = next(input);
        assertTrue(charging instanceof UICharging);
        // The input screen closes once charging opens, so going back does not return to it.
        assertTrue(input.isFinishing());
        assertTrue(waitFor(() -> text(charging, R.id.tv_charging_pile_number).equals("电桩号:玄武湖-03")));
    }

    @Test
    public void emptyNumberIsAskedFor() {
        Activity input = start(InputPileNoActivity.class);
        submit(input, "");
        // An empty number is refused with a toast and nothing is started.
        assertEquals("请输入电桩号", lastToast());
        assertNull(Shadows.shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void lockedPileOpensChargingOnlyAfterTheLockIsLowered() {
        Activity declined = start(InputPileNoActivity.class);
        submit(declined, "31011502");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Cancelling the lock dialog closes the input screen without starting charging, and the
        // pile's lock flag stays "1".
        dialogButton(R.id.btn_cancle);
        assertTrue(declined.isFinishing());
        assertNull(Shadows.shadowOf(declined).getNextStartedActivity());
        assertEquals("1", pileField("31011502", "isNeedDownLock"));

        Activity input = start(InputPileNoActivity.class);
        submit(input, "32010201");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("该桩有地锁,是否打开地锁?", text(ShadowDialog.getLatestDialog(), R.id.textView_dialog_content));
        // Confirming the dialog lowers the lock: the flag becomes "0" and charging opens.
        dialogButton(R.id.btn_sure);
        Activity charging = next(input);
        assertTrue(charging instanceof UICharging);
        assertEquals("0", pileField("32010201", "isNeedDownLock"));
    }

    private static void submit(Activity input, String number) {
        type(input, R.id.et_pile_no_content, number);
        click(input, R.id.tv_submit);
    }

    private static String pileField(String pile, String field) {
        Map<String, String> p = new HashMap<>();
        p.put("pileNumber", pile);
        // Reads one field of the pile from "pile/getPile" as a string.
        return backend().handle("pile/getPile", p, false).body.getAsJsonObject("pile").get(field).getAsString();
    }
}
