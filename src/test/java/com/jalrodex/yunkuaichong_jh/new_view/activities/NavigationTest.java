/*
 * Checks the navigation button on a station's detail page. With a location, it starts
 * AMapNavActivity with a route from the device's location to the station. Without one, it is
 * refused with a toast and nothing starts. The loggedOutAtXuanwuLake rule wraps each test, and
 * setUp then sets a test location just south-west of the station.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.AMapNavi;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: navigation from a station's detail page, through MyNavigate to AMapNavActivity and the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Rule
    public final TestRule device = loggedOutAtXuanwuLake();

    @Before
    public void setUp() {
        // A little south-west of the lake, so that the route starts away from the station.
        AMapLocationClient.setTestLocation(32.0700, 118.7950, "江苏省", "南京市", "025", "320102", "玄武湖");
    }

    @Test
    public void navigateStartsRouteToStation() {
        Activity detail = openStation(1);
        click(detail, R.id.tv_station_detail);
        click(detail, R.id.fy_navigation);
        Activity nav = next(detail);
        assertTrue(nav instanceof AMapNavActivity);
        Bundle route = nav.getIntent().getExtras();
        // The start extras must equal the location set in setUp, and the end extras the station's
        // coordinates, each within 1e-6 degrees.
        assertEquals(32.0700, route.getDouble("start_lat"), 1e-6);
        assertEquals(118.7950, route.getDouble("start_lng"), 1e-6);
        assertEquals(32.0717, route.getDouble("end_lat"), 1e-6);
        assertEquals(118.7969, route.getDouble("end_lng"), 1e-6);
        // Polled rather than read once, since the activity's calls into AMapNavi may come after it
        // has started.
        assertTrue(waitFor(() -> AMapNavi.getInstance(nav).getNaviType() == 1));
    }

    @Test
    public void withoutALocationFixNavigationIsRefused() {
        AMapLocationClient.setTestLocation(null);
        // Finals.Lbsx and Finals.Lbsy are zeroed as well as the client's location, so no
        // coordinate is left over in the shared static fields.
        Finals.Lbsx = 0;
        Finals.Lbsy = 0;
        Activity detail = openStation(1);
        click(detail, R.id.tv_station_detail);
        click(detail, R.id.fy_navigation);
        assertEquals("定位信息错误", lastToast());
        // Refusal means no activity was started from the detail page.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
