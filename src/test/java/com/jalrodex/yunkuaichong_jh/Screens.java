package com.jalrodex.yunkuaichong_jh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.server.StandInBackend;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.util.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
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

    private static int sPhones = 0;

    private Screens() {
    }

    /** Lets requests, timers and the main looper run for about ms milliseconds. */
    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Pumps until the condition holds (true) or 10 seconds pass (false). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        pump(500);
        return activity;
    }

    /** Waits for the screen that from starts next, starts it with its intent and returns it. */
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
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
        return String.format("139%04d%04d", (int) (System.nanoTime() % 10000), ++sPhones);
    }

    /** Registers phone/password on the stand-in, as the register screen's requests would. */
    public static void register(String phone, String password) {
        Map<String, String> p = new HashMap<>();
        p.put("account", phone);
        p.put("type", "1");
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
        assertTrue("login failed: " + lastToast(), waitFor(() -> Finals.user != null && phone.equals(Finals.user.getPhone())));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
