/*
 * Drives a full launch under Robolectric: gets StandInServer running, starts LoadingActivity and
 * keeps replacing the current activity with whatever it starts until MainActivity is reached. Each
 * pass sleeps in real time so the splash timer and network threads progress, then advances the
 * paused main looper by the same 200 ms. The last screen is laid out at 720x1280, its visible
 * texts are printed depth first, and it is drawn into a PNG.
 */
package com.jalrodex.yunkuaichong_jh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.new_view.activities.LoadingActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.server.StandInServer;
import com.jalrodex.yunkuaichong_jh.ui.UserGuiderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part: starts the stand-in server, points the app at it, starts the launcher under Robolectric,
 * follows it to the main screen, prints the texts that the screen shows and writes main-screen.png into the build
 * directory (target/, or the one -Dbuild.dir names).
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.running();
        System.out.println("stand-in server: " + server.getBaseUrl());
        Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Follow the screens that each one starts, letting the splash count down (its timer and the requests run
        // in real time on their own threads), until the main screen.
        for (int i = 0; i < 40 && !(activity instanceof MainActivity); i++) {
            // At most 40 passes of 200 ms, about 8 s; if MainActivity never appears, whichever
            // screen is current is printed and drawn.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // i % 5 == 4 holds on passes 4, 9, 14 and so on, so the guide is tapped about once a
            // second while it stays current.
            if (activity instanceof UserGuiderActivity && i % 5 == 4) {
                // First run: the user pages through the guide and taps its start button.
                ((ViewPager) activity.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(3);
                // Lets the page change settle before the button on that page is clicked.
                ShadowLooper.idleMainLooper();
                activity.findViewById(R.id.btn_guider4).performClick();
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            System.out.println("-> " + next.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building from the intent itself keeps its extras for the new screen.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        // Ten more passes, about 2 s, let the main screen's own requests answer before it is
        // captured.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        printTexts(root);
        // Measuring and laying out at exactly 720x1280 makes the drawing fill the bitmap of the
        // same size, whatever size the window had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // With build.dir unset the parent is null and File uses the name alone, relative to the
        // working directory.
        File png = new File(System.getProperty("build.dir"), "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
