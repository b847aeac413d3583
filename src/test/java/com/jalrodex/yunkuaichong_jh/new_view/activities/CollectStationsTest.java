/*
 * Tests collecting a station and removing it from the collection. Each test logs in under the
 * loggedOutAtXuanwuLake rule. It collects either from a station's detail or straight through the
 * backend, then works on the list reached from the me tab. collected() counts the user's collected
 * stations at the server.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Job 15: collect a station on its detail, see it in my collection (from the me tab), delete it there. */
@RunWith(RobolectricTestRunner.class)
public class CollectStationsTest {

    /**
     * The rule runs around every test, so each starts logged out and calls loginNewUser itself.
     */
    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Test
    public void collectThenDeleteChangesCollectedList() {
        loginNewUser();
        Activity detail = openStation(1);
        click(detail, R.id.top_action);
        assertTrue(waitFor(() -> "收藏成功".equals(lastToast())));
        assertEquals(1, collected());

        Activity list = openFromMe(R.id.ly_person_collect);
        ListView lv = list.findViewById(R.id.lv_stations);
        // The adapter can still be null before the first load, so it is checked before its count.
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("玄武湖充电站", ((TextView) row.findViewById(R.id.tv_station_item_name)).getText().toString());
        assertTrue(row.findViewById(R.id.delete_action).performClick());
        // The toast and the emptied adapter are awaited together, because they need not arrive at
        // the same moment.
        assertTrue(waitFor(() -> "删除成功".equals(lastToast()) && lv.getAdapter().getCount() == 0));
        assertEquals(0, collected());
    }

    @Test
    public void tapOnACollectedStationOpensItsDetail() {
        loginNewUser();
        // Station "1002" is collected through the backend, skipping the detail screen. Its name is
        // what the detail opened from the list must show.
        call("user/collectionStation", "stationId", "1002");
        Activity list = openFromMe(R.id.ly_person_collect);
        ListView lv = list.findViewById(R.id.lv_stations);
        assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
        // Position 0 is the one row here; this list is not read with a header offset.
        assertTrue(lv.performItemClick(null, 0, 0));
        Activity detail = next(list);
        assertEquals("鼓楼广场充电站", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
    }

    private static int collected() {
        return call("user/getAllCollectionStation").body.getAsJsonArray("stations").size();
    }
}
