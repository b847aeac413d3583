/*
 * Opens a station's detail screen through openStation and checks its three views: the pile list,
 * the detail panel behind tv_station_detail and the saturation chart behind tv_station_phd. The
 * tests start logged out, so collecting a station or tapping a pile first sends the user to
 * UILogin; they then call loginNewUser and reopen the station to repeat the action. Pile rows are
 * read by asking the list adapter for a fresh row view, which renders any position without
 * scrolling.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;

import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a station opened from the list tab shows its piles, prices and saturation chart. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    /**
     * The rule sets up the device each test starts from; the login checks below depend on nobody
     * being logged in at first.
     */
    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Test
    public void detailShowsPilesPricesAndSaturation() {
        Activity detail = openStation(1);
        ListView piles = ((PullToRefreshListView) detail.findViewById(R.id.lv_piles)).getRefreshableView();
        // The first pile sits at position 1, behind the pull-to-refresh list's leading row, so
        // asserts start there.
        waitForRows(piles, 4);
        assertEquals("电桩号:玄武湖-01", rowText(piles, 1, R.id.tv_pile_item_name));
        assertEquals("类型 : 直流  60KW", rowText(piles, 1, R.id.tv_pile_item_type));

        click(detail, R.id.tv_station_detail);
        assertEquals("玄武湖充电站", text(detail, R.id.tv_station_item_name));
        // Three price bands joined by newlines, each "start~end  fee+fee元/度"; station 2 below has
        // a single all-day band under the 统一电价 label.
        assertEquals("00:00~08:00  0.40+0.60元/度\n08:00~22:00  0.90+0.80元/度\n22:00~24:00  0.40+0.60元/度",
                text(detail, R.id.tv_price));

        click(detail, R.id.tv_station_phd);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ly_home_ad).getVisibility());
        LineChart chart = detail.findViewById(R.id.line_chart);
        assertTrue(waitFor(() -> chart.getData() != null));
        // The chart must hold 24 entries once its data arrives, and the no-data image must be
        // hidden.
        assertEquals(24, chart.getData().getEntryCount());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_no_data1).getVisibility());
    }

    @Test
    public void pileRowsShowStateTypeAndLock() {
        Activity detail = openStation(1);
        ListView piles = ((PullToRefreshListView) detail.findViewById(R.id.lv_piles)).getRefreshableView();
        waitForRows(piles, 4);
        // Position 1 is an idle locked pile, so the lock flag shows; position 4 is an AC 7KW pile
        // under repair, without the flag.
        View locked = piles.getAdapter().getView(1, null, piles);
        assertEquals("空闲", ((TextView) locked.findViewById(R.id.tv_pile_item_state)).getText().toString());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.tv_lock_flag).getVisibility());
        View repair = piles.getAdapter().getView(4, null, piles);
        assertEquals("维修中", ((TextView) repair.findViewById(R.id.tv_pile_item_state)).getText().toString());
        assertEquals("类型 : 交流  7KW", ((TextView) repair.findViewById(R.id.tv_pile_item_type)).getText().toString());
        assertEquals(View.GONE, repair.findViewById(R.id.tv_lock_flag).getVisibility());
    }

    @Test
    public void stationWithoutOffersShowsNoneAndOnePrice() {
        Activity detail = openStation(2);
        click(detail, R.id.tv_station_detail);
        assertEquals("鼓楼广场充电站", text(detail, R.id.tv_station_item_name));
        assertEquals("无优惠", text(detail, R.id.tv_station_parking));
        assertEquals("无优惠", text(detail, R.id.tv_station_privilege));
        assertEquals("06:00-23:00", text(detail, R.id.tv_work_time));
        assertEquals("统一电价: ", text(detail, R.id.tv_price_flag));
        assertEquals("00:00~24:00  0.80+0.70元/度", text(detail, R.id.tv_price));
    }

    @Test
    public void collectNeedsLoginAndASecondTapUncollects() {
        Activity detail = openStation(1);
        // Collecting while logged out starts UILogin instead of calling the server.
        click(detail, R.id.top_action);
        assertTrue(next(detail) instanceof UILogin);

        loginNewUser();
        detail = openStation(1);
        click(detail, R.id.top_action);
        assertTrue(waitFor(() -> "收藏成功".equals(lastToast())));
        // A freshly opened screen shows the collected icon, proving the collect reached the
        // server; the second tap uncollects and the server's list ends empty.
        Activity again = openStation(1);
        assertTrue(waitFor(() -> collectedIcon(again)));
        click(again, R.id.top_action);
        assertTrue(waitFor(() -> "取消成功".equals(lastToast())));
        assertEquals(0, call("user/getAllCollectionStation").body.getAsJsonArray("stations").size());
    }

    @Test
    public void pileTapNeedsLoginThenOpensChargingForThatPile() {
        Activity detail = openStation(1);
        ListView piles = ((PullToRefreshListView) detail.findViewById(R.id.lv_piles)).getRefreshableView();
        waitForRows(piles, 4);
        // Tapping the pile at position 2 while logged out starts UILogin; after login the same tap
        // opens UICharging for that pile, 32010202.
        assertTrue(piles.performItemClick(null, 2, 2));
        assertEquals(UILogin.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        loginNewUser();
        Activity again = openStation(1);
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.lv_piles)).getRefreshableView();
        waitForRows(list, 4);
        assertTrue(list.performItemClick(null, 2, 2));
        // A one-slot array lets the lambda keep the intent it takes, since getNextStartedActivity
        // removes it from the queue.
        android.content.Intent[] charging = new android.content.Intent[1];
        assertTrue(waitFor(() -> (charging[0] = shadowOf(again).getNextStartedActivity()) != null));
        assertEquals(UICharging.class.getName(), charging[0].getComponent().getClassName());
        assertEquals("32010202", charging[0].getStringExtra("pile_number"));
    }

    private static boolean collectedIcon(Activity a) {
        android.graphics.drawable.Drawable icon = ((TextView) a.findViewById(R.id.top_action)).getCompoundDrawables()[2];
        // Index 2 of the compound drawables is the one at the end of the text; the collected state
        // is told by the resource it was created from.
        return icon != null && shadowOf(icon).getCreatedFromResId() == R.drawable.ic_collections;
    }

    private static String rowText(ListView list, int row, int id) {
        return text(list.getAdapter().getView(row, null, list), id);
    }
}
