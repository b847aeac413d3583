/*
 * Runs the charge screens against StandInServer's simulated piles. Each test resets the server,
 * logs a new user in, opens UIChargingPrepare or UICharging with a pile number, and drives taps
 * and dialogs. It then checks both the screens and the server's charge records. Time-driven
 * behaviour is reached through clockUntil, which advances the main looper one second per check,
 * and nextAfterPolls, which waits for the screen that the status polls start.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_model.beans.ChargeStatusBean;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Jobs 20 and 21: prepare, then charge at a pile (start, live status, stop) against the stand-in's simulated pile. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    @Before
    public void setUp() {
        // The reset comes first so the new user and its records start from an empty server.
        StandInServer.running().reset();
        Finals.user = null;
        loginNewUser();
    }

    @Test
    public void prepareStartsTheChargeAndHandsItToTheChargingScreen() {
        Activity prepare = start(UIChargingPrepare.class, pile("32010203"));
        pump(500);
        assertNull(lastToast());
        assertEquals("玄武湖-03", text(prepare, R.id.top_title));
        click(prepare, R.id.btn_start_charge);
        assertEquals("确认充电枪已经连接,点确定开始充电", text(ShadowDialog.getLatestDialog(), R.id.textView_dialog_content));
        dialogButton(R.id.btn_tip_dialog_ok);
        Activity charging = nextAfterPolls(prepare);
        assertTrue(charging instanceof UICharging);
        assertTrue(prepare.isFinishing());
        assertTrue(waitFor(() -> charging.findViewById(R.id.sw_prepare).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, charging.findViewById(R.id.btn_charging_end).getVisibility());
        // The server's open charging record for the user must name the pile that the prepare
        // screen started.
        assertEquals("32010203", call("charge/getChargingRecords").body.getAsJsonArray("records").get(0).getAsJsonObject().get("pileNumber").getAsString());
    }

    @Test
    public void prepareRefusesAnUnknownPileAndHoldsBackDuringAuthorisation() {
        Activity unknown = start(UIChargingPrepare.class, pile("99999999"));
        // An unknown pile only shows a toast; the screen stays until back is tapped.
        assertTrue(waitFor(() -> "电桩不存在".equals(lastToast())));
        pump(600);
        click(unknown, R.id.top_back);
        assertTrue(unknown.isFinishing());

        ChargeStatusBean authorising = new ChargeStatusBean();
        // With a record status of "1", both the title back button and the hardware back key must
        // leave the screen open.
        authorising.setTradeStatus("1");
        Bundle extras = pile("32010203");
        extras.putSerializable("record_status", authorising);
        Activity prepare = start(UIChargingPrepare.class, extras);
        pump(600);
        click(prepare, R.id.top_back);
        prepare.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(prepare.isFinishing());
    }

    @Test
    public void prepareOpenedOnAStartedChargeHandsItOver() {
        ChargeStatusBean started = new ChargeStatusBean();
        // Status "5" makes prepare open UICharging at once, without any tap.
        started.setTradeStatus("5");
        Bundle extras = pile("32010203");
        extras.putSerializable("record_status", started);
        Activity prepare = start(UIChargingPrepare.class, extras);
        assertTrue(next(prepare) instanceof UICharging);
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void startWatchAndStopCharging() {
        // Crediting 100 first lets the stop settle the bill; the no-balance test below skips this
        // and ends with status "9" instead of "10".
        backend().credit(Finals.user.getPhone(), 100);
        Activity charging = start(UICharging.class, pile("32010203"));
        assertTrue(waitFor(() -> text(charging, R.id.tv_charging_pile_number).equals("电桩号:玄武湖-03")));

        startCharging(charging);
        assertTrue(clockUntil(() -> charging.findViewById(R.id.sw_prepare).getVisibility() == View.GONE
                && text(charging, R.id.tv_charging_time).equals("已充时间:0小时5分钟")));
        assertEquals(View.VISIBLE, charging.findViewById(R.id.btn_charging_end).getVisibility());
        // A later poll must move the charged time from 5 to 10 minutes, which shows the status
        // keeps refreshing.
        assertTrue(clockUntil(() -> text(charging, R.id.tv_charging_time).equals("已充时间:0小时10分钟")));

        stopCharging(charging);
        Activity details = nextAfterPolls(charging);
        assertTrue(details instanceof UIChargeRecordDetails);
        assertTrue(waitFor(() -> text(details, R.id.tv_station_name).equals("玄武湖充电站")));
        // The power on the details screen must equal the server record's chargedPower, followed by
        // kwh.
        assertEquals("电量 : " + lastRecord().get("chargedPower").getAsString() + "kwh", text(details, R.id.tv_charging_volt));
        assertEquals("10", lastRecord().get("tradeStatus").getAsString());
    }

    @Test
    public void stopWithoutBalanceLeavesTheBillForLater() {
        Activity charging = start(UICharging.class, pile("32010203"));
        startCharging(charging);
        assertTrue(clockUntil(() -> text(charging, R.id.tv_charging_time).equals("已充时间:0小时5分钟")));
        stopCharging(charging);
        assertTrue(clockUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && "该账单将延迟结算".equals(text(ShadowDialog.getLatestDialog(), R.id.textView_dialog_content))));
        dialogButton(R.id.btn_tip_dialog_ok);
        assertTrue(charging.isFinishing());
        assertEquals("9", lastRecord().get("tradeStatus").getAsString());
    }

    @Test
    public void fullBatteryEndsADcChargeIntoItsRecord() {
        backend().credit(Finals.user.getPhone(), 500);
        Activity charging = start(UICharging.class, pile("32010501"));
        startCharging(charging);
        // Pile 32010501 reports a battery percent, and waiting for a non-zero value shows that
        // live status arrived.
        assertTrue(clockUntil(() -> !text(charging, R.id.tv_charging_has_charged_precent).isEmpty()
                && !"0".equals(text(charging, R.id.tv_charging_has_charged_precent))));
        assertTrue(text(charging, R.id.tv_charging_pile_VA).startsWith("电压:"));
        // No stop is tapped here: the charge ends by itself and the polls open the record details.
        Activity details = nextAfterPolls(charging);
        assertTrue(details instanceof UIChargeRecordDetails);
        assertEquals("10", lastRecord().get("tradeStatus").getAsString());
    }

    @Test
    public void startRefusals() {
        Activity charging = start(UICharging.class, pile("32010203"));
        pump(600);
        click(charging, R.id.btn_start_charge);
        // With the protocol box left unticked, the start is refused with the toast below.
        dialogButton(R.id.cancelBtn);
        assertEquals("需同意示例平台充电协议", lastToast());

        // A charge started on another pile for the same user makes the next start a duplicate,
        // which must be refused while the prepare panel stays visible.
        call("charge/command", "pileNumber", "32010601", "cmd", "auth");
        startCharging(charging);
        assertTrue(waitFor(() -> "您有正在进行的充电".equals(lastToast())));
        assertEquals(View.VISIBLE, charging.findViewById(R.id.sw_prepare).getVisibility());
    }

    private static Bundle pile(String number) {
        Bundle b = new Bundle();
        b.putString("pile_number", number);
        b.putString("from_qrcode", "2");
        return b;
    }

    /** Ticks the protocol, taps start and answers the car-binding question with "not now". */
    private static void startCharging(Activity charging) {
        ((CheckBox) charging.findViewById(R.id.chk_charge_protol)).setChecked(true);
        // The pause lets pending main-thread work run before the tap.
        pump(600);
        click(charging, R.id.btn_start_charge);
        dialogButton(R.id.cancelBtn);
    }

    private static void stopCharging(Activity charging) {
        pump(600);
        click(charging, R.id.btn_charging_end);
        dialogButton(R.id.btn_tip_dialog_ok);
    }

    /** The screen that charging opens once its status polls see the charge end. */
    private static Activity nextAfterPolls(Activity charging) {
        // Peeking leaves the started intent queued, so next can still take it.
        assertTrue(clockUntil(() -> Shadows.shadowOf(charging).peekNextStartedActivity() != null));
        return next(charging);
    }

    /** Lets the screen's clock run (its status polls wait 5 s) until the condition holds. */
    private static boolean clockUntil(BooleanSupplier condition) {
        return waitFor(() -> {
            // Each check advances the main looper clock one second and runs whatever falls due, so
            // a 5-second poll runs after about five checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The user's latest finished charge as the server lists it. */
    private static JsonObject lastRecord() {
        // Reads the first entry of charge/getRecords, which these tests treat as the latest.
        return call("charge/getRecords").body.getAsJsonArray("records").get(0).getAsJsonObject();
    }
}
