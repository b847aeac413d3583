/*
 * Logs in, follows the pass card's top action to UIStations and checks which stations it lists.
 */
package com.jalrodex.yunkuaichong_jh.ui.charging;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIPassCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

/** Job 18: the pass card's "适用网点" opens UIStations, which lists the stations the pass applies to. */
@RunWith(RobolectricTestRunner.class)
public class UIStationsTest {

    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Test
    public void passCardOpensListOfDiscountStations() {
        loginNewUser();
        Activity pass = start(UIPassCard.class);
        click(pass, R.id.top_action);
        Activity stations = next(pass);
        ListView list = ((PullToRefreshListView) stations.findViewById(R.id.lv_stations)).getRefreshableView();
        waitForRows(list, 3);
        // Four rows are two stations at positions 1 and 2 plus the list's two extra rows.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("玄武湖充电站", name(list, 1));
        assertEquals("陆家嘴充电站", name(list, 2));
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_station_item_name)).getText().toString();
    }
}
