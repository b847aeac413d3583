/*
 * Covers the launch screens. UILoading goes to MainActivity, to the guide on first run, restores a
 * remembered user, and offers an upgrade when the backend reports a newer version.
 * UISurfaceLoading goes on once its welcome video ends, and MapActivity simply starts. setUp
 * clears the user and the first-launch flag, so each test changes only what its case needs.
 */
package com.jalrodex.yunkuaichong_jh.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        Finals.user = null;
        // Stored false so UILoading goes straight on instead of to the guide. Only the first-run
        // test sets it back to true.
        MyApplication.getInstance().saveBoolean(UserGuiderActivity.FLAG_FIRST_LAUNCHER, false);
    }

    @Test
    public void loadingReachesMainScreen() {
        Activity loading = start(UILoading.class);
        Activity main = next(loading);
        assertTrue(main instanceof MainActivity);
        // The splash finishes itself, so Back from the main screen does not return to it.
        assertTrue(loading.isFinishing());
    }

    @Test
    public void loadingOnFirstRunOpensTheGuide() {
        MyApplication.getInstance().saveBoolean(UserGuiderActivity.FLAG_FIRST_LAUNCHER, true);
        Activity loading = start(UILoading.class);
        Activity guide = next(loading);
        assertTrue(guide instanceof UserGuiderActivity);
    }

    @Test
    public void loadingRestoresTheRememberedUser() {
        loginNewUser();
        String id = Finals.user.getId();
        // Only the in-memory user is cleared, so UILoading must bring back the same id from what
        // loginNewUser left outside Finals.
        Finals.user = null;
        Activity loading = start(UILoading.class);
        assertTrue(next(loading) instanceof MainActivity);
        assertEquals(id, Finals.user.getId());
    }

    @Test
    public void loadingOffersANewerVersionAndLaterGoesOn() {
        // The backend is set back to 1.0 in finally, so later tests do not get the upgrade page.
        backend().setAppVersion("2.0");
        try {
            Activity loading = start(UILoading.class);
            Activity upgrade = next(loading);
            assertTrue(upgrade instanceof UIUpgrade);
            click(upgrade, R.id.textView_up_later);
            assertTrue(upgrade.isFinishing());
            // Robolectric does not deliver results by itself, so the upgrade's result intent is
            // handed to the splash, as the system would when the upgrade finishes.
            Shadows.shadowOf(loading).receiveResult(upgrade.getIntent(), Activity.RESULT_OK,
                    Shadows.shadowOf(upgrade).getResultIntent());
            assertTrue(next(loading) instanceof MainActivity);
        } finally {
            backend().setAppVersion("1.0");
        }
    }

    @Test
    public void videoLoadingReachesMainScreenWhenTheVideoEnds() {
        Activity video = start(UISurfaceLoading.class);
        // the device's part: the video's length, and the surface coming up
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video,
                Uri.parse("android.resource://" + video.getPackageName() + "/" + R.raw.welcome)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface);
        SurfaceHolder holder = surface.getHolder();
        // Calling surfaceCreated on every registered callback plays the part of the surface
        // becoming ready.
        for (SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
        }
        pump(1500);
        Activity main = next(video);
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void mapActivityRuns() {
        Activity map = start(MapActivity.class);
        assertNotNull(map.findViewById(android.R.id.content));
        assertFalse(map.isFinishing());
    }
}
