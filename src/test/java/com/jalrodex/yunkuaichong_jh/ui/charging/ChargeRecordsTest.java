/*
 * Exercises the charge-record list opened from the me tab, and a record's detail pages. Each test
 * resets StandInServer and logs in a new user, then creates finished charges before opening the
 * list. recordsListPages checks paging with 21 records. The unpaid test goes from the unpaid
 * detail and its share popup, through a balance credit and a refresh, to the paid detail. The
 * helpers read rows through the adapter, offset by header views, and take expected values from the
 * backend's record detail.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIChargeRecord;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Jobs 22 and 23: the finished charges from the me tab, their pages, and a record's details (pay, share). */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordsTest {

    @Before
    public void setUp() {
        // Reset before the new login, so records from earlier tests do not reach the list.
        StandInServer.running().reset();
        Finals.user = null;
        loginNewUser();
    }

    @Test
    public void recordsListPages() {
        // 21 records: the first load is asserted at 20, which leaves one row for the second page.
        for (int i = 0; i < 21; i++) {
            finishedCharge("32010203");
        }
        Activity records = openRecords();
        assertTrue(waitFor(() -> rows(records) == 20));
        list(records).pullUp();
        assertTrue(waitFor(() -> rows(records) == 21));
        // Index 20 is the 21st row, the one the second page added.
        assertTrue(row(records, 20).startsWith("充电单号 :CD"));
        list(records).pullUp();
        // A further pull-up with nothing left gives this toast instead of rows.
        assertEquals("当前已经是加载的所有数据了！", lastToast());
        // The pull-down's result is polled, so the test goes on only once the pull is accepted.
        // The refresh then brings back just the first 20.
        assertTrue(waitFor(() -> list(records).pullDown()));
        assertTrue(waitFor(() -> rows(records) == 20));
    }

    @Test
    public void unpaidRecordIsPaidFromTheBalanceAndShared() {
        String tradeSeq = finishedCharge("32010203");
        Activity records = openRecords();
        assertTrue(waitFor(() -> rows(records) == 1));
        // With nothing charged yet, the cost column shows 未扣费 instead of an amount.
        assertEquals("未扣费", rowCost(records));

        Activity notPaid = openRow(records);
        assertTrue(notPaid instanceof UIChargeRecordDetailsNotPay);
        String tradeNo = detail(tradeSeq, "tradeNo");
        // tradeNo comes from the backend's detail for tradeSeq, so the page must show that same
        // order number.
        assertTrue(waitFor(() -> tradeNo.equals(text(notPaid, R.id.tv_oder_no))));

        int shares = Tencent.getShareCount();
        pump(600);
        click(notPaid, R.id.top_action);
        // The popup is not among the activity's views, so it is reached through the application's
        // latest popup window.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(pop.findViewById(R.id.tv_share_qq).performClick());
        pump(300);
        assertEquals(shares + 1, Tencent.getShareCount());
        // The shared link must end with this record's tradeNo.
        assertTrue(Tencent.getLastShareParams().getString("targetUrl").endsWith("tradeNo=" + tradeNo));
        assertTrue(pop.findViewById(R.id.tv_share_wx_friend).performClick());
        assertEquals("您还未安装微信客户端", lastToast());

        // After crediting 100 and pulling down, the first row's cost must change from 未扣费 to ¥
        // followed by the record's consume value.
        backend().credit(Finals.user.getPhone(), 100);
        list(records).pullDown();
        assertTrue(waitFor(() -> rowCost(records).equals("¥" + detail(tradeSeq, "consume"))));
        Activity paid = openRow(records);
        assertTrue(paid instanceof UIChargeRecordDetails);
        assertTrue(waitFor(() -> !text(paid, R.id.tv_pay_time).isEmpty()));
        // The paid page shows the consume value followed by 元.
        assertEquals(detail(tradeSeq, "consume") + "元", text(paid, R.id.tv_charge_card_pay));
    }

    /** The me tab's charge-records row, as a user opens it from the main screen. */
    private static Activity openRecords() {
        Activity main = start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.ly_person_record);
        Activity records = next(main);
        assertTrue(records instanceof UIChargeRecord);
        return records;
    }

    private static PullToRefreshListView list(Activity records) {
        return (PullToRefreshListView) records.findViewById(R.id.lv_can_withdraw);
    }

    private static int rows(Activity records) {
        ListView lv = list(records).getRefreshableView();
        // Header and footer views are subtracted, so only record rows are counted.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The text of a row's order number (row counts from 0). */
    private static String row(Activity records, int index) {
        return text(rowView(records, index), R.id.tv_order_no);
    }

    private static String rowCost(Activity records) {
        return text(rowView(records, 0), R.id.tv_charge_cost);
    }

    private static View rowView(Activity records, int index) {
        ListView lv = list(records).getRefreshableView();
        // index counts from the first record, so header views are added before asking the adapter.
        // A null convertView builds a fresh row.
        return lv.getAdapter().getView(index + lv.getHeaderViewsCount(), null, lv);
    }

    private static Activity openRow(Activity records) {
        ListView lv = list(records).getRefreshableView();
        // The position passed includes the header views, so this clicks the first record.
        lv.performItemClick(rowView(records, 0), lv.getHeaderViewsCount(), 0);
        return next(records);
    }

    private static String detail(String tradeSeq, String field) {
        // Reads one field of the record's detail as a string, so expected values follow the
        // backend's data instead of fixed numbers.
        return call("charge/getRecordDetail", "tradeSeq", tradeSeq).body.getAsJsonObject("detail").get(field).getAsString();
    }
}
