/*
 * Exercises the settings screen and what it opens: help and about pages loaded in a WebView, and a
 * version check that leads to UIUpgrade and a real UpdateService download. It also covers feedback
 * validation, the server config screen, and the rows shown when logged in or out. Each test first
 * clears the user and the PermissionsUtil state, and afterwards the app version the backend
 * reports is set back to 1.0.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.new_view.activities.FeedBackActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.ServerConfigActivity;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.service.service.UpdateService;
import com.jalrodex.yunkuaichong_jh.ui.UIUpgrade;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;
import com.jalrodex.yunkuaichong_jh.ui.set.UIAbout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Finals.user = null;
        PermissionsUtil.reset();
    }

    @After
    public void tearDown() {
        // Restores 1.0 after the upgrade test raises it, since the about and same-version tests
        // expect V1.0 and no update.
        backend().setAppVersion("1.0");
    }

    @Test
    public void helpListsAndOpensATopic() {
        Activity settings = start(UISettings.class);
        click(settings, R.id.ly_person_center_settings_helps);
        Activity help = next(settings);
        click(help, R.id.ly_person_center_setting_help3);
        Activity topic = next(help);
        assertTrue(topic instanceof UIHelpDetail);
        assertEquals("充电", ((TextView) topic.findViewById(R.id.top_title)).getText().toString());
        assertEquals(PAction.HOST + "/doc/app/guide3.html", lastUrl(topic));
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity settings = start(UISettings.class);
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.tv_person_center_settings_version)).getText().toString());
        click(settings, R.id.ly_person_center_settings_about_us);
        Activity about = next(settings);
        assertTrue(about instanceof UIAbout);
        assertEquals(PAction.HOST + "/doc/app/aboutus.html", lastUrl(about));
    }

    @Test
    public void newerVersionOpensUpgradeAndDownloads() throws Exception {
        // Makes the backend report a newer version, so the check opens UIUpgrade.
        backend().setAppVersion("2.0");
        Activity settings = start(UISettings.class);
        click(settings, R.id.ly_person_center_setting_checkupdate);
        Activity upgrade = next(settings);
        assertTrue(upgrade instanceof UIUpgrade);
        assertEquals("发现新版本2.0", ((TextView) upgrade.findViewById(R.id.up_msg)).getText().toString());
        click(upgrade, R.id.textView_up_now);
        // Tapping upgrade closes the screen and starts UpdateService with the download url.
        assertTrue(upgrade.isFinishing());
        Intent service = Shadows.shadowOf(upgrade).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the test builds the
        // service with the same intent and delivers the start itself. The download then runs on
        // the IntentService worker thread.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // the installer opens on the downloaded file, which holds the stand-in's download page
        Intent[] install = new Intent[1];
        // Waits for the installer intent, which the service starts through the application
        // context.
        assertTrue(waitFor(() -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The content scheme shows that installApp took its FileProvider branch.
        assertEquals("content", install[0].getData().getScheme());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String apk;
        // Reading back through the content resolver proves the FileProvider URI resolves to the
        // downloaded file. UpdateService saves any 200 body, so the file holds the page the server
        // returns.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData())) {
            apk = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(apk, apk.contains("最新版本下载页"));
    }

    @Test
    public void sameVersionSaysThereIsNone() {
        Activity settings = start(UISettings.class);
        click(settings, R.id.ly_person_center_setting_checkupdate);
        assertTrue(waitFor(() -> "您当前使用的是最新版本!".equals(lastToast())));
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void feedbackIsSent() {
        loginNewUser();
        Activity settings = start(UISettings.class);
        click(settings, R.id.ly_person_center_settings_feedback);
        Activity feedback = next(settings);
        assertTrue(feedback instanceof FeedBackActivity);
        click(feedback, R.id.tv_submit);
        assertEquals("请输入您的反馈", lastToast());
        // 501 copies of one character, one over the 500 limit the screen enforces.
        type(feedback, R.id.et_feedback_content, new String(new char[501]).replace('\0', '慢'));
        click(feedback, R.id.tv_submit);
        assertEquals("反馈内容不能大于500字", lastToast());
        type(feedback, R.id.et_feedback_content, "充电桩很好用");
        click(feedback, R.id.tv_submit);
        // Submission goes to the server, so the test waits for the finish.
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("反馈成功", lastToast());
    }

    @Test
    public void serverConfigShowsItsToast() {
        Activity settings = start(UISettings.class);
        click(settings, R.id.top_action);
        Activity config = next(settings);
        assertTrue(config instanceof ServerConfigActivity);
        assertEquals("初始化Activity失败", lastToast());
    }

    @Test
    public void loggedOutSettingsHideTheUsersRows() {
        Activity settings = start(UISettings.class);
        // With no user, these rows and the coin switch are hidden, and feedback sends the user to
        // login instead.
        assertFalse(settings.findViewById(R.id.ly_person_center_settings_logout).isShown());
        assertFalse(settings.findViewById(R.id.ly_person_center_setting_update_pwd).isShown());
        assertFalse(settings.findViewById(R.id.tbtn_switch).isShown());
        click(settings, R.id.ly_person_center_settings_feedback);
        assertTrue(next(settings) instanceof UILogin);
    }

    @Test
    public void coinSwitchReachesTheServer() {
        loginNewUser();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        // Opening the user center loads the permissions, and the switch row appears only once
        // COIN_ACCOUNT is granted. This wait's result is not asserted; the isShown check below
        // covers it.
        waitFor(() -> PermissionsUtil.hasPermission(PermissionsUtil.COIN_ACCOUNT));
        click(main, R.id.ly_person_settings);
        Activity settings = next(main);
        assertTrue(settings.findViewById(R.id.tbtn_switch).isShown());
        click(settings, R.id.tbtn_switch);
        Map<String, String> uid = Collections.singletonMap("uid", Finals.user.getId());
        // Reads the user directly from the backend handler until coinsKey turns 1.
        assertTrue(waitFor(() -> "1".equals(backend().handle("user/index", uid, false).body
                .getAsJsonObject("user").get("coinsKey").getAsString())));
    }

    private static String lastUrl(Activity activity) {
        // The last URL the page's WebView was asked to load, as Robolectric records it.
        return Shadows.shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
