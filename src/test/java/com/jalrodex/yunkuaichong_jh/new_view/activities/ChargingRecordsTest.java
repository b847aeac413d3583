/*
 * Tests the ongoing-charges list and its stop actions. setUp resets StandInServer, logs in a new
 * user and starts a charge on pile 32010601, so each test opens the list with exactly one row.
 * rows and rowView read the inner ListView of the PullToRefreshListView and skip its header and
 * footer views. ongoing() asks the backend for the record's tradeStatus, so a stop is checked at
 * the server as well as on screen.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Job 22's ongoing charges: listed with their pile, each stopped from its row or all at once. */
@RunWith(RobolectricTestRunner.class)
public class ChargingRecordsTest {

    @Before
    public void setUp() {
        // The reset comes before login so no charge from an earlier test remains, and the one-row
        // count holds.
        StandInServer.running().reset();
        Finals.user = null;
        loginNewUser();
        startCharge("32010601");
    }

    @Test
    public void ongoingChargeIsStoppedFromItsRow() {
        Activity records = start(ChargingRecordsActivity.class);
        assertTrue(waitFor(() -> rows(records) == 1));
        View row = rowView(records);
        assertEquals("32010601", text(row, R.id.tv_pile_no));
        // The label text, including its spacing, is checked exactly as the row shows it.
        assertEquals("已充 : ", text(row, R.id.tv_lable_duration));

        assertTrue(row.findViewById(R.id.btn_ending).performClick());
        // A stop only takes effect after the confirmation dialog's OK button, so the row stays
        // until then.
        dialogButton(R.id.btn_tip_dialog_ok);
        assertTrue(waitFor(() -> rows(records) == 0));
        // The record is still returned by charge/getChargingRecords after the stop, with
        // tradeStatus "8", while the list no longer shows it.
        assertEquals("8", ongoing().get(0).getAsJsonObject().get("tradeStatus").getAsString());
    }

    @Test
    public void stopAllEndsEveryChargeAndAFailedStopKeepsTheRow() {
        Activity records = start(ChargingRecordsActivity.class);
        assertTrue(waitFor(() -> rows(records) == 1));
        // The charge is stopped through the backend behind the screen, so the row's own stop then
        // fails. The toast " 結束失败" keeps its leading space, and the row and its button stay.
        call("charge/command", "pileNumber", "32010601", "cmd", "stop");
        assertTrue(rowView(records).findViewById(R.id.btn_ending).performClick());
        dialogButton(R.id.btn_tip_dialog_ok);
        assertTrue(waitFor(() -> " 结束失败".equals(lastToast())));
        assertEquals(1, rows(records));
        assertEquals(View.VISIBLE, rowView(records).findViewById(R.id.btn_ending).getVisibility());

        // getRecord and a fresh "auth" command put the pile back into an ongoing charge. A new
        // screen is opened so that its first load shows that charge.
        call("charge/getRecord", "pileNumber", "32010601");
        call("charge/command", "pileNumber", "32010601", "cmd", "auth");
        Activity again = start(ChargingRecordsActivity.class);
        assertTrue(waitFor(() -> rows(again) == 1));
        // top_action is the stop-all entry and asks for the same confirmation as a row's stop.
        click(again, R.id.top_action);
        dialogButton(R.id.btn_tip_dialog_ok);
        assertTrue(waitFor(() -> rows(again) == 0));
        assertEquals("8", ongoing().get(0).getAsJsonObject().get("tradeStatus").getAsString());
    }

    @Test
    public void rowOpensItsCharge() {
        Activity records = start(ChargingRecordsActivity.class);
        assertTrue(waitFor(() -> rows(records) == 1));
        ListView lv = list(records).getRefreshableView();
        // List positions count header views, so the first row's position is getHeaderViewsCount(),
        // not 0.
        lv.performItemClick(rowView(records), lv.getHeaderViewsCount(), 0);
        Activity charging = next(records);
        assertTrue(charging instanceof UICharging);
        // The charging screen names the pile by its station label, not by the raw number.
        assertTrue(waitFor(() -> text(charging.getWindow().getDecorView(), R.id.tv_charging_pile_number).equals("电桩号:鼓楼-01")));
    }

    private static JsonArray ongoing() {
        return call("charge/getChargingRecords").body.getAsJsonArray("records");
    }

    private static PullToRefreshListView list(Activity records) {
        return (PullToRefreshListView) records.findViewById(R.id.lv_charging_records);
    }

    private static int rows(Activity records) {
        ListView lv = list(records).getRefreshableView();
        // Header and footer views are counted by getCount, so they are taken off to leave only the
        // charge rows.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static View rowView(Activity records) {
        ListView lv = list(records).getRefreshableView();
        // With a null convertView the adapter builds a new row for that position, so clicks on it
        // reach the adapter's listeners even though it is not the view on screen.
        return lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
    }
}
