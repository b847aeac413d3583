/*
 * Tests the launch flow and the main screen's map, list and me tabs. setUp resets the user, the
 * chosen city (Nanjing, 320100), the station filter, the city list and the prompt flags. These are
 * statics, so a value left by one test would otherwise carry into the next. It also sets the
 * device location to Xuanwu Lake. The helpers turn what the screen shows into sets of station
 * names: onMap from map markers, rows from list rows. They compare those sets with stations(),
 * which asks the backend's station/getStations for the full answer.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.melvetix.utils.PreferencesUtil;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.common.MyGlobal;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.StationBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.CityBean;
import com.jalrodex.yunkuaichong_jh.new_model.beans.StationFilterBean;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.MyMapFragment;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.StationsFragment;
import com.jalrodex.yunkuaichong_jh.ui.UIUpgrade;
import com.jalrodex.yunkuaichong_jh.ui.UserGuiderActivity;
import com.jalrodex.yunkuaichong_jh.ui.charging.UICharging;
import com.jalrodex.yunkuaichong_jh.ui.charging.UIStationDetail;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIChargeRecord;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIMe;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIMyAccount;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UISettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import static com.jalrodex.yunkuaichong_jh.Screens.backend;
import static com.jalrodex.yunkuaichong_jh.Screens.click;
import static com.jalrodex.yunkuaichong_jh.Screens.next;
import static com.jalrodex.yunkuaichong_jh.Screens.pump;
import static com.jalrodex.yunkuaichong_jh.Screens.start;
import static com.jalrodex.yunkuaichong_jh.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: launcher, guide, main screen with its map, list and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Finals.user = null;
        MyApplication.getInstance().resetUser();
        // The tests compare against stations("320100", ...), so the chosen city must start as
        // Nanjing.
        Finals.setSelectCity(RuntimeEnvironment.getApplication(), new CityBean("南京市", "320100"));
        MyGlobal.sFilter = new StationFilterBean();
        MyGlobal.setCities(null);
        MyGlobal.needShowChargingStatus = true;
        // With the flag false, the city-switch prompt can show again; the prompt test clears it a
        // second time before its second prompt.
        MyGlobal.hasCityUpdteTip = false;
        // The location lies in Nanjing, the chosen city, so no switch prompt shows. The 1.46km
        // distance and the user marker's 32.06/118.79 come from this point.
        AMapLocationClient.setTestLocation(32.06, 118.79, "江苏省", "南京市", "025", "320102", "南京市玄武区");
    }

    /** Job 1: first run goes through the guide to the main screen: the map shows the stand-in's stations, the home ad shows once. */
    @Test
    public void launchPassesGuideToMainScreenWithStations() {
        // On a first run the launcher goes to the guide rather than the main screen.
        Activity guide = next(start(LoadingActivity.class));
        assertTrue(guide instanceof UserGuiderActivity);
        ((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(3);
        // Lets the pager settle on its last page before that page's button is clicked.
        pump(100);
        guide.findViewById(R.id.btn_guider4).performClick();
        Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        AMap map = map(main);
        // The markers must name exactly the city's full set of stations, with none missing and
        // none extra.
        assertTrue("markers: " + onMap(map), waitFor(() -> onMap(map).equals(stations("320100", null, null))));
        assertTrue(waitFor(() -> homeAds().size() == 1 && homeAds().get(0).isShowing()));
        // After the ad is closed, leaving and returning to the stations tab must not create a
        // second ad dialog.
        homeAds().get(0).findViewById(R.id.iv_del).performClick();
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.fy_menu_stations);
        pump(1000);
        assertEquals("the home ad shows once", 1, homeAds().size());
        assertFalse(homeAds().get(0).isShowing());
    }

    /** Job 11: the chosen city's stations are markers; a marker fills the panel, which opens the detail. */
    @Test
    public void mapShowsChosenCityAndMarkerOpensDetail() {
        MainActivity main = start(MainActivity.class);
        AMap map = map(main);
        assertTrue(waitFor(() -> onMap(map).equals(stations("320100", null, null))));
        // ly_top opens the city popup; clickText then picks a city by its shown name.
        click(main, R.id.ly_top);
        clickText(popup().getContentView(), "上海市");
        assertTrue("markers: " + onMap(map), waitFor(() -> onMap(map).equals(stations("310100", null, null))));

        // The first station marker fills the bottom panel. Its name is found from its position by
        // name().
        Marker marker = marker(map, true);
        map.clickMarker(marker);
        pump(100);
        String name = ((TextView) main.findViewById(R.id.tv_station_item_name)).getText().toString();
        assertEquals(name(marker), name);
        click(main, R.id.ly_go_station);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UIStationDetail.class.getName(), intent.getComponent().getClassName());
        // The detail screen gets the station as a serialized StationBean in the "select_station"
        // extra.
        assertEquals(name, ((StationBean) intent.getSerializableExtra("select_station")).getsName());
    }

    /**
     * Job 12, from a later launch (no guide): the list tab shows the chosen city a page at a time, pulling up
     * adds the next; an area of the city (from the launcher's parameters) narrows it.
     */
    @Test
    public void listPagesThroughChosenCityAndAreaFilterNarrows() {
        // With "first" false, the launcher skips the guide and opens the main screen directly.
        MyApplication.getInstance().saveBoolean("first", false);
        Activity main = next(start(LoadingActivity.class));
        assertTrue(main instanceof MainActivity);
        click(main, R.id.tv_stations);
        View tab = tab((MainActivity) main, StationsFragment.class);
        PullToRefreshListView list = (PullToRefreshListView) find(tab, v -> v instanceof PullToRefreshListView);
        assertTrue(waitFor(() -> rows(list).equals(stations("320100", null, null))));
        List<String> shown = Screens.rowTexts(list.getRefreshableView()); // distances from the device at Xuanwu Lake (32.06, 118.79)
        assertTrue(shown.toString(), shown.stream().anyMatch(r -> r.startsWith("玄武湖充电站|") && r.contains("|1.46km|")));
        tab.findViewById(R.id.ly_top).performClick();
        clickText(popup().getContentView(), "杭州市");
        // Exactly 20 rows shows the first page of Hangzhou. The pull-up must then bring the rest
        // to the city's full set.
        assertTrue(waitFor(() -> rows(list).size() == 20));
        assertTrue(list.pullUp());
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(stations("330100", null, null))));

        // The area popup needs a choice followed by btn_sure. The list must then equal the
        // stations whose areaCode is "330108".
        tab.findViewById(R.id.fy_area).performClick();
        View pop = popup().getContentView();
        clickText(pop, "滨江区");
        pop.findViewById(R.id.btn_sure).performClick();
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(stations("330100", "areaCode", "330108"))));
    }

    /** Job 36: the me tab offers the log in to nobody, shows a logged-in user's figures from the server, opens its entries. */
    @Test
    public void meTabShowsLoginOrTheUsersFiguresAndOpensEntries() {
        // Built under a controller so the screen can be stopped before login and restarted after
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.fy_menu_user_center);
        View me = tab(main, UIMe.class);
        Button login = (Button) me.findViewById(R.id.goLoginBtn);
        assertTrue(login.isShown());
        assertEquals("登录", login.getText().toString());
        login.performClick();
        assertEquals(UILogin.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The login and the credit happen while the screen is stopped. restart/resume must then
        // refresh the me tab from the server.
        controller.pause().stop();
        Screens.loginNewUser();
        String phone = Finals.user.getPhone();
        backend().credit(phone, 88.5);
        controller.restart().resume();
        TextView balance = (TextView) me.findViewById(R.id.tv_account0);
        // A credit of 88.5 must show with two decimals, as "¥ 88.50".
        assertTrue("balance: " + balance.getText(), waitFor(() -> "¥ 88.50".equals(balance.getText().toString())));
        assertFalse(login.isShown());
        // The name is "用户" plus the phone from its eighth character on, which is the last four
        // digits of an 11-digit number.
        assertEquals("用户" + phone.substring(7), ((TextView) me.findViewById(R.id.tv_user_name)).getText().toString());

        // These two arrays run in parallel: entries[i] must open screens[i], and the top action
        // opens UIMyMsg.
        int[] entries = {R.id.ly_person_record, R.id.ly_person_wallet, R.id.ly_person_settings, R.id.top_action};
        Class<?>[] screens = {UIChargeRecord.class, UIMyAccount.class, UISettings.class, UIMyMsg.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- rules the jobs rest on ----

    /** The main screen locates the user: the map marks the position, and the locate button brings the map back to it. */
    @Test
    public void mapMarksUsersPositionAndLocateButtonReturnsToIt() {
        MainActivity main = start(MainActivity.class);
        AMap map = map(main);
        // The user's marker is the one without a snippet. The station markers are awaited too, so
        // the map has loaded.
        assertTrue(waitFor(() -> marker(map, false) != null && !onMap(map).isEmpty()));
        assertEquals(32.06, marker(map, false).getPosition().latitude, 1e-9);
        assertEquals(118.79, marker(map, false).getPosition().longitude, 1e-9);
        click(main, R.id.ly_top);
        clickText(popup().getContentView(), "上海市");
        // Choosing Shanghai moves the camera south of 31.5. The locate button must then bring it
        // back to the device point within 1e-6.
        assertTrue(waitFor(() -> map.getCameraPosition().target.latitude < 31.5));
        click(main, R.id.btn_location);
        assertTrue(waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 32.06) < 1e-6
                && Math.abs(map.getCameraPosition().target.longitude - 118.79) < 1e-6));
    }

    /** Located in another supported city, the list asks once whether to switch: "切换" switches, "保留" keeps. */
    @Test
    public void cityPromptOnListSwitchesOrKeepsAsItsButtonsSay() {
        // The device is located in Shanghai while the chosen city stays Nanjing. home_show_map
        // false makes the stations tab open as the list.
        AMapLocationClient.setTestLocation(31.23, 121.47, "上海市", "上海市", "021", "310101", "上海市黄浦区");
        PreferencesUtil.saveBoolean(RuntimeEnvironment.getApplication(), "home_show_map", false);
        MainActivity main = start(MainActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) find(tab(main, StationsFragment.class), v -> v instanceof PullToRefreshListView);
        assertTrue(waitFor(() -> "上海市".equals(Finals.city)));
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.fy_menu_stations);
        // Leaving and returning to the stations tab raises the prompt. "保留" keeps Nanjing's
        // stations even though Finals.city already reads Shanghai.
        clickText(dialogShowing("保留"), "保留");
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(stations("320100", null, null))));

        // The prompt shows only while this flag is false, so it is cleared to get a second prompt.
        MyGlobal.hasCityUpdteTip = false;
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.fy_menu_stations);
        clickText(dialogShowing("切换"), "切换");
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(stations("310100", null, null))));
        assertEquals("上海市", ((TextView) tab(main, StationsFragment.class).findViewById(R.id.tv_select_city)).getText().toString());
    }

    /** The list's service-object toggle keeps the stations open to the public; reset brings back all of them. */
    @Test
    public void serviceObjectFilterNarrowsListAndResetRestores() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_stations);
        View tab = tab(main, StationsFragment.class);
        PullToRefreshListView list = (PullToRefreshListView) find(tab, v -> v instanceof PullToRefreshListView);
        assertTrue(waitFor(() -> rows(list).equals(stations("320100", null, null))));
        TreeSet<String> open = stations("320100", "serviceObject", "对外开放");
        // The filter only proves something if the open stations are a non-empty, strict subset of
        // the city's stations.
        assertTrue(open.size() > 0 && open.size() < rows(list).size());
        tab.findViewById(R.id.tv_service_object).performClick();
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(open)));
        tab.findViewById(R.id.fy_reset).performClick();
        assertTrue("rows: " + rows(list), waitFor(() -> rows(list).equals(stations("320100", null, null))));
    }

    /** Settings' home switch (reached from the me tab) makes the stations tab show the list instead of the map. */
    @Test
    public void homeSwitchInSettingsMakesStationsTabTheList() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        tab(main, UIMe.class).findViewById(R.id.ly_person_settings).performClick();
        Activity settings = next(main);
        assertTrue(settings instanceof UISettings);
        click(settings, R.id.tbtn_switch_home);
        click(main, R.id.fy_menu_stations);
        assertTrue(shown(main, StationsFragment.class));
        assertFalse(shown(main, MyMapFragment.class));
        click(main, R.id.fy_menu_user_center);
        // The settings screen is still alive, so its toggle is clicked a second time to switch the
        // home back to the map.
        click(settings, R.id.tbtn_switch_home);
        click(main, R.id.fy_menu_stations);
        assertTrue(shown(main, MyMapFragment.class));
        assertFalse(shown(main, StationsFragment.class));
    }

    /** A logged-in user's ongoing charge shows as a bar on the main screen that opens it; a station panel hides it. */
    @Test
    public void chargeBarShowsOngoingChargeOpensItAndGivesWayToStationPanel() {
        Screens.loginNewUser();
        Map<String, String> p = new HashMap<>();
        p.put("uid", Finals.user.getId());
        p.put("pileNumber", "32010202");
        p.put("cmd", "auth");
        // 100 is the code of an accepted command; the charge must exist before the main screen
        // starts for the bar to show.
        assertEquals(100, backend().handle("charge/command", p, false).code);
        MainActivity main = start(MainActivity.class);
        View bar = main.findViewById(R.id.fy_main_map_bottom_is_charging);
        assertTrue(waitFor(bar::isShown));
        assertTrue(((TextView) main.findViewById(R.id.tv_status)).getText().toString().contains("32010202"));
        click(main, R.id.fy_main_map_bottom_is_charging);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UICharging.class.getName(), intent.getComponent().getClassName());
        assertEquals("32010202", intent.getStringExtra("pile_number"));

        AMap map = map(main);
        assertTrue(waitFor(() -> !onMap(map).isEmpty()));
        // Opening a station's panel hides the charge bar.
        map.clickMarker(marker(map, true));
        assertTrue(waitFor(() -> !bar.isShown()));
    }

    /**
     * The tabs live from the start, so the permissions that the me tab fetches let 我的车型 on the map keep the
     * stations that serve the user's car model (or say nothing of models) before the me tab is opened.
     */
    @Test
    public void myCarFilterOnTheMapKeepsTheStationsServingTheUsersCar() {
        // Clearing the permissions means "41" must be fetched anew by the me tab, which is alive
        // before it is ever shown.
        PermissionsUtil.reset();
        Screens.loginNewUser();
        Screens.call("user/saveCarInfo", "carModel", "Model 3");
        MainActivity main = start(MainActivity.class);
        AMap map = map(main);
        // "河西园区充电站" must first be on the map so that its removal by the filter proves something.
        assertTrue(waitFor(() -> PermissionsUtil.hasPermission("41") && "Model 3".equals(Finals.user.getCarModel())
                && onMap(map).contains("河西园区充电站")));
        tab(main, MyMapFragment.class).findViewById(R.id.tv_my_car).performClick();
        assertTrue("markers: " + onMap(map), waitFor(() -> onMap(map).contains("鼓楼广场充电站") && !onMap(map).contains("河西园区充电站")));
    }

    /** The me tab's car row shows the brand of the car model the user saved. */
    @Test
    public void meTabCarRowShowsTheSavedCarsBrand() {
        Screens.loginNewUser();
        Screens.call("user/saveCarInfo", "carModel", "秦");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        assertTrue(waitFor(() -> "比亚迪".equals(Screens.text(main, R.id.tv_car_label))));
    }

    /** The server's config reaches the charge entry: the pile-lock dialog shows its lock-up time. */
    @Test
    public void lockDialogShowsTheServersLockUpTime() {
        // The server config is changed in place in the store's "mData". The finally block puts
        // back "5" so later tests see the usual value.
        JsonObject config = Screens.<JsonObject>store("mData").getAsJsonObject("config");
        config.addProperty("lockUpTime", "3");
        try {
            Screens.loginNewUser();
            MainActivity main = start(MainActivity.class);
            click(main, R.id.iv_scan);
            Activity input = next(main);
            Screens.type(input, R.id.et_pile_no_content, "32010201");
            click(input, R.id.tv_submit);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            assertEquals("3", Screens.text(ShadowDialog.getLatestDialog(), R.id.tv_tip_content1));
        } finally {
            config.addProperty("lockUpTime", "5");
        }
    }

    /** The main screen checks for a newer version: the upgrade screen opens only when the server has one. */
    @Test
    public void upgradeOpensFromMainScreenOnlyForANewerVersion() {
        MainActivity current = start(MainActivity.class);
        pump(500);
        assertNull(Shadows.shadowOf(current).getNextStartedActivity());
        // A server version of "2.0" is newer, so the next main screen opens UIUpgrade. The finally
        // block restores "1.0" even if the assertion fails.
        backend().setAppVersion("2.0");
        try {
            assertTrue(next(start(MainActivity.class)) instanceof UIUpgrade);
        } finally {
            backend().setAppVersion("1.0");
        }
    }

    // ---- helpers ----

    /** The view of the main screen's tab of that class. */
    private static View tab(MainActivity main, Class<?> cls) {
        // Fragments may not be attached yet, hence the pump. A missing tab fails the test instead
        // of returning null.
        pump(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static boolean shown(MainActivity main, Class<?> cls) {
        pump(300);
        return tab(main, cls).isShown();
    }

    /**
     * Depth-first, parent before children, returning the first match or null. Views that are not
     * ViewGroups are tested but never descended into.
     */
    private static View find(View root, Predicate<View> which) {
        if (which.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view under root that shows text. */
    private static void clickText(View root, String text) {
        pump(300);
        // The text must match exactly, so "上海市" does not match a view that shows more than that.
        View found = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertTrue("no view shows " + text, found != null && found.performClick());
        pump(300);
    }

    /** The window of the showing dialog (the home ad may show too) that shows text. */
    private static View dialogShowing(String text) {
        pump(300);
        // getShownDialogs also keeps dialogs already dismissed, so isShowing is checked before a
        // dialog's text is searched.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View decor = d.getWindow().getDecorView();
            if (d.isShowing() && find(decor, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null) {
                return decor;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The home ad dialogs shown so far. */
    private static List<Dialog> homeAds() {
        List<Dialog> ads = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A home ad is any dialog that holds an iv_home_ad view, shown now or earlier, so a
            // dismissed ad still counts.
            if (d.findViewById(R.id.iv_home_ad) != null) {
                ads.add(d);
            }
        }
        return ads;
    }

    /** The station names that the list's rows show. */
    private static TreeSet<String> rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        TreeSet<String> out = new TreeSet<>();
        // Header and footer views are skipped. The TreeSet drops order and duplicates, so
        // comparisons are of sets of names.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_station_item_name)).getText().toString());
        }
        return out;
    }

    private static AMap map(Activity activity) {
        return ((MapView) find(activity.getWindow().getDecorView(), v -> v instanceof MapView)).getMap();
    }

    /** The first station marker, or (station false) the marker of the user's position, the one naming no station. */
    private static Marker marker(AMap map, boolean station) {
        for (Marker m : map.getMarkers()) {
            // A snippet marks a station marker; the user's marker has none, so station false picks
            // it.
            if ((m.getSnippet() != null) == station) {
                return m;
            }
        }
        return null;
    }

    /** The names of the stations that the map's markers stand on. */
    private static TreeSet<String> onMap(AMap map) {
        TreeSet<String> out = new TreeSet<>();
        for (Marker m : map.getMarkers()) {
            if (m.getSnippet() != null) {
                out.add(name(m));
            }
        }
        return out;
    }

    private static String name(Marker m) {
        for (JsonElement e : list("")) {
            JsonObject st = e.getAsJsonObject();
            // Markers carry no name, so the station is found by exact equality of its parsed
            // latitude and longitude with the marker's position. Unmatched markers give "?".
            if (Double.parseDouble(st.get("latitude").getAsString()) == m.getPosition().latitude
                    && Double.parseDouble(st.get("longitude").getAsString()) == m.getPosition().longitude) {
                return st.get("sName").getAsString();
            }
        }
        return "?";
    }

    /** The names of the stand-in's stations of a city (with key's value, when key is given). */
    private static TreeSet<String> stations(String city, String key, String value) {
        TreeSet<String> out = new TreeSet<>();
        for (JsonElement e : list(city)) {
            // A null key keeps every station. Otherwise value must not be null and must equal the
            // station's field.
            if (key == null || value.equals(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e.getAsJsonObject().get("sName").getAsString());
            }
        }
        return out;
    }

    private static Iterable<JsonElement> list(String city) {
        Map<String, String> p = new HashMap<>();
        p.put("city", city);
        // A page size of 999 asks for every station of the city in one page, so the sets compare
        // whole cities.
        p.put("pageSize", "999");
        return backend().handle("station/getStations", p, true).body.getAsJsonArray("stations");
    }
}
