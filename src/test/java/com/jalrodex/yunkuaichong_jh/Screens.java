/*
 * Static helpers for Robolectric tests that act like a user: start or follow screens, type, click,
 * tap dialog buttons and read visible texts, each followed by pumping, which alternates real
 * sleeps with advancing the paused main looper so worker threads talking to StandInServer can
 * finish and post back. Other helpers reach the StandInBackend directly to register users, run
 * charge sequences and read or change its private store. The helpers that act as a user read
 * Finals.user, so a login must come first.
 */
package com.jalrodex.yunkuaichong_jh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.fragments.StationsFragment;
import com.jalrodex.yunkuaichong_jh.server.StandInBackend;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.util.MD5;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the tests share: screens started and followed as a user goes, with the requests (real threads, the
 * stand-in server) and the main looper given time, and a user registered on the stand-in and logged in.
 */
public final class Screens {

    /**
     * Counter appended to new phone numbers; static, so it grows across all tests in one JVM run.
     */
    private static int sPhones = 0;

    private Screens() {
    }

    /**
     * A rule: nobody logged in and the device at Xuanwu Lake, Nanjing (beside the stand-in's first stations) for
     * each test; the position is cleared after it.
     */
    public static TestRule loggedOutAtXuanwuLake() {
        return new ExternalResource() {
            @Override
            protected void before() {
                // Clearing Finals.user makes each test start logged out whatever the previous test
                // left behind.
                Finals.user = null;
                AMapLocationClient.setTestLocation(32.0717, 118.7969, "江苏省", "南京市", "025", "320102", "玄武湖");
            }

            @Override
            protected void after() {
                AMapLocationClient.setTestLocation(null);
            }
        };
    }

    /** Lets requests, timers and the main looper run for about ms milliseconds. */
    public static void pump(long ms) {
        // A do-while, so even pump(0) advances the looper once; each pass moves looper time by 50
        // ms and sleeps 50 ms, so pump(500) makes about ten passes.
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever was posted during the last sleep without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    /** Pumps until the condition holds (true) or 10 seconds pass (false). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any pumping, so one already true returns at once; after
        // the 10 s deadline the method fails only on the next false check.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            pump(100);
        }
        return true;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Starts a screen as the code does (an intent with these extras), and lets its first requests answer. */
    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs create, start and resume and makes the window visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(500);
        return activity;
    }

    /** Waits for the screen that from starts next, starts it with its intent and returns it. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand the found intent out; getNextStartedActivity
        // consumes it, so it is read only here.
        assertTrue("no screen was started from " + from.getClass().getSimpleName(),
                waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null));
        try {
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next[0]).setup().get();
            pump(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails the test.
        assertTrue(view.performClick());
        pump(300);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static StandInBackend backend() {
        return StandInServer.running().getBackend();
    }

    /** A phone number no earlier test has used in this run. */
    public static String newPhone() {
        // Gives 11 digits: 139, four digits from the clock, then the counter; a clock ending in
        // 0427 on the second call gives 13904270002.
        return String.format("139%04d%04d", (int) (System.nanoTime() % 10000), ++sPhones);
    }

    /** Registers phone/password on the stand-in, as the register screen's requests would. */
    public static void register(String phone, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("account", phone);
        p.put("type", "1");
        // sendCode must come first so the backend holds a code for smsCode to return; the same
        // map, still holding account and type, then carries sms and the hashed password to
        // register.
        backend().handle("user/sendCode", p, false);
        p.put("sms", backend().smsCode(phone));
        p.put("pwd", new MD5().getMD5ofStr(password));
        backend().handle("user/register", p, false);
    }

    /** A new user, registered and logged in through the login screen; Finals.user is then set. */
    public static void loginNewUser() {
        String phone = newPhone();
        register(phone, "secret1");
        Activity login = start(UILogin.class);
        type(login, R.id.login_mobile, phone);
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_login);
        // Comparing the phone, not just checking for non-null, keeps a user left from an earlier
        // step from passing.
        assertTrue("login failed: " + lastToast(), waitFor(() -> Finals.user != null && phone.equals(Finals.user.getPhone())));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the button id of the latest dialog. */
    public static void dialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.findViewById(id).performClick());
        pump(300);
    }

    /** Waits until the list's adapter holds at least min entries (pull header included). */
    public static void waitForRows(AdapterView<?> list, int min) {
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= min));
    }

    /** The visible texts of each row a list shows (not its pull header or footer), '|' after each. */
    public static List<String> rowTexts(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Header and footer rows of a wrapping adapter report a negative view type, so only
            // data rows are rendered.
            if (adapter.getItemViewType(i) >= 0) { // not the pull header or footer
                // Rows are built fresh with no recycled view, so texts come from the adapter's
                // current data, not from what is on screen.
                out.add(texts(adapter.getView(i, null, list)));
            }
        }
        return out;
    }

    /** The texts of the visible text views in view and below it, '|' after each. */
    public static String texts(View view) {
        return texts(view, new StringBuilder()).toString();
    }

    private static StringBuilder texts(View v, StringBuilder sb) {
        // Only the view's own visibility is checked and recursion goes on regardless, so a visible
        // TextView inside a hidden group still counts; AppStart's printTexts prunes such subtrees
        // instead.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
        return sb;
    }

    /** The me tab's row id, tapped on the main screen, and the screen it opens. */
    public static Activity openFromMe(int id) {
        MainActivity main = start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        pump(500);
        click(main, id);
        return next(main);
    }

    /** The detail of the station at row (1 = the nearest, after the pull header) tapped on the main screen's list tab. */
    public static Activity openStation(int row) {
        MainActivity main = start(MainActivity.class);
        main.selectTab(MainActivity.TAB_LIST);
        pump(300);
        StationsFragment tab = null;
        // If several StationsFragment instances are present, the last one listed wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StationsFragment) {
                tab = (StationsFragment) f;
            }
        }
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_stations)).getRefreshableView();
        // More than 2 entries, the pull header counted, must be present before tapping.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        // Position and id both take row, so row 1 is the first entry after the header at position
        // 0.
        assertTrue(list.performItemClick(null, row, row));
        return next(main);
    }

    /** Calls a stand-in endpoint as the logged-in user (uid), with these key, value pairs. */
    public static StandInBackend.Reply call(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        // Needs a logged-in Finals.user; kv must alternate key and value, and an odd count throws
        // on the last key.
        p.put("uid", Finals.user.getId());
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return backend().handle(path, p, false);
    }

    /** A charge of the logged-in user going on at the pile, as the pile's requests make it (auth, charge, polls). */
    public static void startCharge(String pile) {
        // Same order as the pile uses: authorize, poll the record, start charging, poll again.
        call("charge/command", "pileNumber", pile, "cmd", "auth");
        call("charge/getRecord", "pileNumber", pile);
        call("charge/command", "pileNumber", pile, "cmd", "charge");
        call("charge/getRecord", "pileNumber", pile);
    }

    /** A charge at the pile that ran 5 minutes and was stopped, as the pile's requests make it; its tradeSeq. */
    public static String finishedCharge(String pile) {
        call("charge/command", "pileNumber", pile, "cmd", "auth");
        // tradeSeq is read from the record right after auth, before charging starts, and returned
        // at the end.
        String tradeSeq = call("charge/getRecord", "pileNumber", pile).body.getAsJsonObject("record").get("tradeSeq").getAsString();
        call("charge/command", "pileNumber", pile, "cmd", "charge");
        call("charge/getRecord", "pileNumber", pile);
        // Two polls while charging, then stop and a final poll.
        call("charge/getRecord", "pileNumber", pile);
        call("charge/command", "pileNumber", pile, "cmd", "stop");
        call("charge/getRecord", "pileNumber", pile);
        return tradeSeq;
    }

    /** A field of the stand-in's store (its users, flows, coupons...), read by reflection. */
    @SuppressWarnings("unchecked")
    public static <T> T store(String field) {
        try {
            // getDeclaredField reaches StandInBackend's own fields, private ones too, but not
            // inherited ones; a wrong name fails here as an AssertionError, a wrong T as a
            // ClassCastException at the caller.
            Field f = StandInBackend.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(backend());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the logged-in user's balance in the stand-in's store (no stream entry, no bill paid). */
    public static void setBalance(double usefull) {
        Map<String, JsonObject> users = store("mUsers");
        // The write holds the backend object's monitor, the lock any synchronized method on it
        // would also take.
        synchronized (backend()) {
            users.get(Finals.user.getId()).addProperty("_usefull", usefull);
        }
    }

    /** Logs in on the login screen; true when the user is then logged in as phone, false when the server refuses. */
    public static boolean logsIn(String phone, String password) {
        // Resetting both the saved and the in-memory user makes the login screen start with nobody
        // logged in.
        MyApplication.getInstance().resetUser(); // the remembered user too, as logging out clears it
        Finals.user = null;
        // Clearing toasts keeps an error toast from an earlier attempt from ending the wait early.
        ShadowToast.reset();
        Activity login = start(UILogin.class);
        type(login, R.id.login_mobile, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_login);
        // The wait ends on either outcome; any other refusal message times out and fails the
        // assert.
        assertTrue(waitFor(() -> Finals.user != null || "账号或密码错误".equals(lastToast())));
        return Finals.user != null && phone.equals(Finals.user.getPhone());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so pump keeps going and callers can
            // still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
