package com.jalrodex.yunkuaichong_jh.ui.login;

import static com.jalrodex.yunkuaichong_jh.Screens.backend;
import static com.jalrodex.yunkuaichong_jh.Screens.click;
import static com.jalrodex.yunkuaichong_jh.Screens.lastToast;
import static com.jalrodex.yunkuaichong_jh.Screens.newPhone;
import static com.jalrodex.yunkuaichong_jh.Screens.next;
import static com.jalrodex.yunkuaichong_jh.Screens.type;
import static com.jalrodex.yunkuaichong_jh.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.new_view.activities.InputCarNoActivity;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIMyProfile;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UISettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The account jobs that start on the login screen: log in, register, bind another account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loggedOut() {
        // Cleared so a user logged in by an earlier test in the same process does not carry over.
        Finals.user = null;
    }

    @Test
    public void logInFromTheMeTabShowsTheUser() {
        String phone = newPhone();
        Screens.register(phone, "secret1");
        MainActivity main = Screens.start(MainActivity.class);
        click(main, R.id.fy_menu_user_center);
        click(main, R.id.goLoginBtn);
        Activity login = next(main);
        type(login, R.id.login_mobile, phone);
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_login);
        // The last toast is the failure message, so a refused login reports the server's reason.
        assertTrue(lastToast(), waitFor(() -> Finals.user != null));
        assertEquals(phone, Finals.user.getPhone());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick(); // "暂不绑定"
        assertTrue(login.isFinishing());
        // Switching away and back makes the Me tab show the new login.
        main.selectTab(MainActivity.TAB_MAP);
        main.selectTab(MainActivity.TAB_ME);
        TextView name = main.findViewById(R.id.tv_user_name);
        // The default name is "用户" plus the phone from index 7 on, e.g. 13812345678 gives 用户5678.
        assertTrue(waitFor(() -> ("用户" + phone.substring(7)).equals(name.getText().toString())));
    }

    @Test
    public void anEmptyFieldIsRefusedWithoutARequest() {
        Activity login = Screens.start(UILogin.class);
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_login);
        // With the account empty the refusal comes at once, before any request.
        assertEquals("账号不能为空！", lastToast());
        type(login, R.id.login_mobile, newPhone()); // not registered: a request would be refused
        // A single space counts as an empty password; the pause gives any request time to finish,
        // and Finals.user staying null shows nobody logged in.
        type(login, R.id.login_pwd, " ");
        click(login, R.id.login_login);
        Screens.pump(1000);
        assertEquals("密码不能为空!", lastToast());
        assertNull(Finals.user);
    }

    @Test
    public void registerWithTheTextedCodeMakesAUserWhoCanLogIn() {
        String phone = newPhone();
        Activity login = Screens.start(UILogin.class);
        click(login, R.id.tv_register);
        Activity regist = next(login);
        type(regist, R.id.login_mobile, phone);
        click(regist, R.id.b_sendcode);
        TextView send = regist.findViewById(R.id.b_sendcode);
        // After a send the button shows a "(N)s重新发送" countdown and is disabled.
        assertTrue(waitFor(() -> send.getText().toString().matches("\\(\\d+\\)s重新发送")));
        assertFalse(send.isEnabled());
        assertTrue(lastToast(), lastToast().contains(backend().smsCode(phone)));
        type(regist, R.id.regist_code, backend().smsCode(phone));
        type(regist, R.id.regist_pwd, "secret2");
        click(regist, R.id.login_procol);
        Activity protocol = next(regist);
        WebView page = protocol.findViewById(R.id.webview);
        // The protocol link opens a WebView on the register document; the registration screen
        // stays open behind it.
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/doc/app/register.html"));
        ((CheckBox) regist.findViewById(R.id.login_procol_check)).setChecked(true);
        click(regist, R.id.login_register);
        assertTrue(lastToast(), waitFor(() -> regist.isFinishing()));
        // Registering logs the new user in and goes straight to InputCarNoActivity.
        assertEquals(InputCarNoActivity.class.getName(),
                Shadows.shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, Finals.user.getPhone());
        // Clearing the user and logging in again proves the password was stored on the server.
        Finals.user = null;
        assertTrue(Screens.logsIn(phone, "secret2"));
    }

    @Test
    public void bindAnotherAccountFromTheMeTab() {
        String other = newPhone();
        Screens.register(other, "other1");
        Screens.loginNewUser();
        MainActivity main = Screens.start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(500);
        TextView bottom = main.findViewById(R.id.tv_bottom);
        // Before binding the bottom entry reads 关联账户; a successful bind sets the server's
        // associateStatus to "1" and the entry reads 切换账户 once the tab is shown again.
        assertTrue(waitFor(() -> "关联账户".equals(bottom.getText().toString())));
        click(main, R.id.tv_bottom);
        Activity bind = next(main);
        type(bind, R.id.login_mobile, other);
        type(bind, R.id.login_pwd, "other1");
        click(bind, R.id.login_login);
        assertTrue(waitFor(() -> bind.isFinishing()));
        assertEquals("关联成功", lastToast());
        Map<String, String> p = Map.of("id", Finals.user.getId());
        assertEquals("1", backend().handle("profile/index", p, false).body.getAsJsonObject("user")
                .get("associateStatus").getAsString());
        main.selectTab(MainActivity.TAB_MAP);
        main.selectTab(MainActivity.TAB_ME);
        assertTrue(waitFor(() -> "切换账户".equals(bottom.getText().toString())));
    }

    @Test
    public void registerRefusesWhatItsRulesForbid() {
        String taken = newPhone();
        Screens.register(taken, "secret1");
        Activity regist = Screens.start(UIRegist.class);
        TextView send = regist.findViewById(R.id.b_sendcode);
        // A first digit of 2 fails the phone format check, refused on the device with no request.
        type(regist, R.id.login_mobile, "2" + newPhone().substring(1));
        click(regist, R.id.b_sendcode);
        assertEquals("手机号有错误!", lastToast());
        type(regist, R.id.login_mobile, taken);
        click(regist, R.id.b_sendcode);
        // A taken number is refused by the server, and the send button stays enabled because no
        // countdown starts.
        assertTrue(lastToast(), waitFor(() -> "该手机号已注册".equals(lastToast())));
        assertTrue(send.isEnabled());

        String phone = newPhone();
        type(regist, R.id.login_mobile, phone);
        click(regist, R.id.b_sendcode);
        assertTrue(waitFor(() -> backend().smsCode(phone) != null));
        // The code is made wrong with an "x" prefix, but it is only judged by the server after the
        // device checks pass: the 5-character password first, then the unticked agreement, then
        // the code.
        type(regist, R.id.regist_code, "x" + backend().smsCode(phone));
        type(regist, R.id.regist_pwd, "12345");
        click(regist, R.id.login_register);
        assertEquals("密码格式有误，密码由6-16位数字和字母组成，区分大小写!", lastToast());
        type(regist, R.id.regist_pwd, "secret1");
        click(regist, R.id.login_register);
        assertEquals("您没有同意用户协议,不能注册!", lastToast());
        ((CheckBox) regist.findViewById(R.id.login_procol_check)).setChecked(true);
        click(regist, R.id.login_register);
        assertTrue(lastToast(), waitFor(() -> "验证码错误".equals(lastToast())));
        assertNull(Finals.user);
        assertFalse(regist.isFinishing());
    }

    @Test
    public void bindRefusesAWrongPassword() {
        String other = newPhone();
        Screens.register(other, "other1");
        Screens.loginNewUser();
        Activity bind = Screens.start(UIBindAccount.class);
        type(bind, R.id.login_mobile, other);
        type(bind, R.id.login_pwd, "other2");
        click(bind, R.id.login_login);
        assertTrue(lastToast(), waitFor(() -> "关联账户的账号或密码错误".equals(lastToast())));
        assertFalse(bind.isFinishing());
        Map<String, String> p = Map.of("id", Finals.user.getId());
        // A wrong password leaves associateStatus "0" and the bind screen open.
        assertEquals("0", backend().handle("profile/index", p, false).body.getAsJsonObject("user")
                .get("associateStatus").getAsString());
    }

    @Test
    public void theLoggedInUserIsBackAfterARestart() {
        Screens.loginNewUser();
        String nickName = Finals.user.getNickName();
        Finals.user = null; // the process ends; the next start reads the saved user
        MainActivity main = Screens.start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(300);
        TextView name = main.findViewById(R.id.tv_user_name);
        // The name shown comes from the saved user and must match the nickname read before the
        // clear.
        assertTrue(waitFor(() -> nickName.equals(name.getText().toString())));
    }

    @Test
    public void aLoggedOutOrExpiredUserIsSentToLogIn() {
        MainActivity main = Screens.start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(300);
        // Logged out, both the record entry and the feedback entry start UILogin.
        click(main, R.id.ly_person_record);
        assertEquals(UILogin.class, next(main).getClass());
        Activity settings = Screens.start(UISettings.class);
        click(settings, R.id.ly_person_center_settings_feedback);
        assertEquals(UILogin.class, next(settings).getClass());

        Finals.user = new User("gone"); // a login the server no longer knows
        Activity profile = Screens.start(UIMyProfile.class);
        // The profile screen's request is refused, which clears Finals.user, shows the expiry
        // toast and opens UILogin.
        assertTrue(waitFor(() -> profile.isFinishing()));
        assertEquals("登录已过期，请重新登录", lastToast());
        assertNull(Finals.user);
        assertEquals(UILogin.class, next(profile).getClass());
    }
}
