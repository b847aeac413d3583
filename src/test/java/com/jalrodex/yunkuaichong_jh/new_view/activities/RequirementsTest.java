/*
 * Opens the build-station requirements page from MainActivity's me tab. It checks that the page's
 * WebView loads the demand list address, with the logged-in user's id as userId.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.webkit.WebView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RequirementsTest {

    @Before
    public void setUp() {
        // Cleared first so loginNewUser replaces any earlier user, and Finals.user.getId() below
        // belongs to the new account.
        Finals.user = null;
        loginNewUser();
    }

    @Test
    public void requirementsPageLoadsItsAddress() {
        Activity main = start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.ly_my_build_station);
        Activity page = next(main);
        assertTrue(page instanceof MyReqirementsActivity);
        assertEquals("http://share.app.example/omp-app/#/StationDemandList?userId=" + Finals.user.getId(),
                Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
