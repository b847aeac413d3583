/*
 * Covers the station search reached from the map tab. Typing only fetches tips into the
 * AutoCompleteTextView's drop-down; only picking a tip or a history row sets the place, and that
 * pick opens the result list. Each pick is kept in the "search_history" preference as a JSON array
 * of pointName, lat and lng, which setUp empties and some tests seed directly. The history list
 * shows that array newest first, moves a re-picked entry to the top without a repeat and keeps at
 * most ten; the result list loads ten stations a page.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: search from the map tab, tips from the AMap stand-in, results and the kept history. */
@RunWith(RobolectricTestRunner.class)
public class StationSearchTest {

    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Before
    public void setUp() {
        // Emptied so history left by an earlier test cannot change the row counts below.
        MyApplication.getInstance().saveString("search_history", "");
    }

    @Test
    public void searchByNameListsNearStationsAndKeepsHistory() {
        Activity search = openSearch();
        AutoCompleteTextView key = search.findViewById(R.id.et_station_search);
        key.setText("玄武湖");
        // Picking the tip both fills the field and opens the result screen; typed text alone opens
        // nothing.
        tapSuggestion(key, 0);
        assertEquals("玄武湖", key.getText().toString());
        Activity result = next(search);
        // The result screen repeats the picked name in its own search field.
        assertEquals("玄武湖", ((TextView) result.findViewById(R.id.et_station_search)).getText().toString());
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_stations)).getRefreshableView();
        waitForRows(list, 6);
        assertEquals("玄武湖充电站", rowText(list, 1, R.id.tv_station_item_name));

        Activity again = openSearch();
        ListView history = again.findViewById(R.id.lv_search_history);
        // One search leaves exactly one history row, holding the picked name.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("玄武湖", rowText(history, 0, R.id.tv_search_key));
        assertEquals("清空历史记录", ((TextView) again.findViewById(R.id.tv_clear_history)).getText().toString());
    }

    @Test
    public void searchButtonNeedsAPickedPlace() {
        Activity search = openSearch();
        type(search, R.id.et_station_search, "玄武湖");
        // Text without a picked tip is refused with a toast, and no activity is started.
        click(search, R.id.btn_search);
        assertEquals("请输入要搜索的地址", lastToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        tapSuggestion(search.findViewById(R.id.et_station_search), 0);
        // This check also takes the started intent off the queue, so the last assertNull sees only
        // what the later tap started.
        assertNotNull(shadowOf(search).getNextStartedActivity());
        type(search, R.id.et_station_search, "鼓楼"); // typed over the place picked before
        click(search, R.id.btn_search);
        // Retyping dropped the earlier pick, so the button again starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void historyShowsNewestFirstAndATapSearchesThatPlace() {
        // Stored oldest first, 鼓楼 then 玄武湖; the list shows them reversed.
        MyApplication.getInstance().saveString("search_history",
                "[{\"pointName\":\"鼓楼\",\"lat\":32.0621,\"lng\":118.7786},"
                        + "{\"pointName\":\"玄武湖\",\"lat\":32.0717,\"lng\":118.7969}]");
        Activity search = openSearch();
        ListView history = search.findViewById(R.id.lv_search_history);
        assertEquals("玄武湖", rowText(history, 0, R.id.tv_search_key));
        assertEquals("鼓楼", rowText(history, 1, R.id.tv_search_key));

        // Tapping row 1, 鼓楼, moves it to the top before its result screen opens.
        assertTrue(history.performItemClick(null, 1, 1));
        assertEquals("鼓楼", rowText(history, 0, R.id.tv_search_key));
        Activity result = next(search);
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_stations)).getRefreshableView();
        waitForRows(list, 6);
        assertEquals("鼓楼广场充电站", rowText(list, 1, R.id.tv_station_item_name));

        // Clearing empties both the list and the saved preference, so a newly opened search screen
        // also has no rows.
        click(search, R.id.tv_clear_history);
        assertEquals(0, history.getAdapter().getCount());
        assertEquals("暂无历史记录", ((TextView) search.findViewById(R.id.tv_clear_history)).getText().toString());
        assertEquals(0, ((ListView) openSearch().findViewById(R.id.lv_search_history)).getCount());
    }

    @Test
    public void historyKeepsTheTenNewestWithoutRepeats() {
        StringBuilder json = new StringBuilder("[");
        // Ten entries 地点1 to 地点10 are stored in that order, so the list shows 地点10 at row 0 and
        // 地点1 at row 9.
        for (int i = 1; i <= 10; i++) {
            json.append(i > 1 ? "," : "").append("{\"pointName\":\"地点").append(i).append("\",\"lat\":32.07,\"lng\":118.79}");
        }
        MyApplication.getInstance().saveString("search_history", json.append("]").toString());
        Activity search = openSearch();
        ListView history = search.findViewById(R.id.lv_search_history);
        // Tapping row 9, 地点1, moves it to row 0 without a repeat: the count stays 10 and 地点2
        // becomes the last row.
        assertTrue(history.performItemClick(null, 9, 9));
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("地点1", rowText(history, 0, R.id.tv_search_key));
        assertEquals("地点2", rowText(history, 9, R.id.tv_search_key));

        AutoCompleteTextView key = search.findViewById(R.id.et_station_search);
        key.setText("玄武湖");
        // An eleventh distinct place pushes out the oldest: 玄武湖 takes row 0, 地点2 drops off and 地点3
        // is last.
        tapSuggestion(key, 0);
        assertEquals(10, history.getAdapter().getCount());
        assertEquals("玄武湖", rowText(history, 0, R.id.tv_search_key));
        assertEquals("地点3", rowText(history, 9, R.id.tv_search_key));
    }

    @Test
    public void resultsPageByTenAndPullDownStartsOver() {
        MyApplication.getInstance().saveString("search_history",
                "[{\"pointName\":\"玄武湖\",\"lat\":32.0717,\"lng\":118.7969}]");
        Activity search = openSearch();
        assertTrue(((ListView) search.findViewById(R.id.lv_search_history)).performItemClick(null, 0, 0));
        Activity result = next(search);
        PullToRefreshListView ptr = result.findViewById(R.id.lv_stations);
        ListView list = ptr.getRefreshableView();
        // The first page is 12 rows: ten stations at positions 1 to 10 between the list's two
        // extra rows.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12));
        String tenth = rowText(list, 10, R.id.tv_station_item_name);
        // Pulling up appends the next ten: 22 rows, the first page unchanged and position 11 now a
        // new station.
        assertTrue(ptr.pullUp());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 22 && !ptr.isRefreshing()));
        assertEquals("玄武湖充电站", rowText(list, 1, R.id.tv_station_item_name));
        assertEquals(tenth, rowText(list, 10, R.id.tv_station_item_name));
        assertNotEquals(tenth, rowText(list, 11, R.id.tv_station_item_name));
        // Pulling down drops the added page and reloads page one, back to 12 rows.
        assertTrue(ptr.pullDown());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12 && !ptr.isRefreshing()));
        assertEquals("玄武湖充电站", rowText(list, 1, R.id.tv_station_item_name));
    }

    private static Activity openSearch() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_station_search);
        return next(main);
    }

    private static String rowText(ListView list, int row, int id) {
        ListAdapter a = list.getAdapter();
        return ((TextView) a.getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Waits for the tips, then taps row i of the field's drop-down, as the user does. */
    private static void tapSuggestion(AutoCompleteTextView field, int i) {
        // Tips arrive asynchronously, so the adapter must hold more than i rows before the
        // drop-down is shown.
        assertTrue(waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > i));
        field.showDropDown();
        try {
            // AutoCompleteTextView keeps its popup in the private mPopup field; reflection reaches
            // its ListView so the item click goes through the popup's own list.
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            ListView list = ((ListPopupWindow) f.get(field)).getListView();
            assertTrue(list.performItemClick(list.getAdapter().getView(i, null, list), i, i));
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // The pause lets the pick's work, such as saving history and starting the result screen,
        // run before callers check.
        pump(300);
    }
}
