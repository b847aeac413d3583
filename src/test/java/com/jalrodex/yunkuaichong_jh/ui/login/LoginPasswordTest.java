package com.jalrodex.yunkuaichong_jh.ui.login;

import static com.jalrodex.yunkuaichong_jh.Screens.backend;
import static com.jalrodex.yunkuaichong_jh.Screens.click;
import static com.jalrodex.yunkuaichong_jh.Screens.lastToast;
import static com.jalrodex.yunkuaichong_jh.Screens.newPhone;
import static com.jalrodex.yunkuaichong_jh.Screens.type;
import static com.jalrodex.yunkuaichong_jh.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The password as log in sends it (its MD5), and the server's refusal of a wrong one shown to the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest {

    @Before
    public void loggedOut() {
        Finals.user = null;
    }

    @Test
    public void passwordGoesAsItsMd5() {
        String phone = newPhone();
        register(phone, "e10adc3949ba59abbe56e057f20f883e"); // MD5 of "123456"
        login(phone, "123456");
        assertTrue("login failed: " + lastToast(), waitFor(() -> Finals.user != null));
        assertEquals(phone, Finals.user.getPhone());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersNotice() {
        String phone = newPhone();
        Screens.register(phone, "secret1");
        Activity login = login(phone, "secret2");
        assertTrue(lastToast(), waitFor(() -> "账号或密码错误".equals(lastToast())));
        login = login(newPhone(), "secret1");
        assertTrue(lastToast(), waitFor(() -> "该账号尚未注册".equals(lastToast())));
        Screens.pump(300);
        assertNull(Finals.user);
        assertFalse(login.isFinishing());
    }

    private static Activity login(String phone, String password) {
        Activity login = Screens.start(UILogin.class);
        type(login, R.id.login_mobile, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_login);
        return login;
    }

    /** Registers phone with the password digest given, as the register screen's requests would. */
    private static void register(String phone, String pwdDigest) {
        Map<String, String> p = new HashMap<>();
        p.put("account", phone);
        p.put("type", "1");
        backend().handle("user/sendCode", p, false);
        p.put("sms", backend().smsCode(phone));
        p.put("pwd", pwdDigest);
        assertEquals(100, backend().handle("user/register", p, false).code);
    }
}
