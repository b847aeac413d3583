/*
 * Robolectric tests for resetting a forgotten password with a texted code and for changing a
 * password from settings. Each test registers or logs in a user through Screens and drives the
 * screens by typing and clicking. It reads the sent code straight from the backend. It proves the
 * outcome by trying both the old and the new password with Screens.logsIn. askCode is the shared
 * step: it enters the phone, asks for a code, and returns only once the send button shows its
 * countdown.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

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
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgotten password (from the login screen) and change password (from settings). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void loggedOut() {
        // Every test starts logged out; the field is static, so a user left by an earlier test
        // would otherwise remain.
        Finals.user = null;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        String phone = newPhone();
        Screens.register(phone, "secret1");
        Activity login = Screens.start(UILogin.class);
        click(login, R.id.forgetPwdTv);
        Activity forget = next(login);
        askCode(forget, phone);
        // The code is taken from the backend's record of the text message, so no real message is
        // needed.
        type(forget, R.id.regist_code, backend().smsCode(phone));
        type(forget, R.id.regist_pwd, "newpwd7");
        click(forget, R.id.btn_pwd_change);
        // The last toast is the failure message if the screen never finishes.
        assertTrue(lastToast(), waitFor(() -> forget.isFinishing()));
        assertEquals("找回密码成功", lastToast());
        // After the reset the old password must be refused and only the new one accepted.
        assertFalse(Screens.logsIn(phone, "secret1"));
        assertTrue(Screens.logsIn(phone, "newpwd7"));
    }

    @Test
    public void aFourthForgottenPasswordCodeInADayIsRefusedAndNotSent() {
        String phone = newPhone();
        Screens.register(phone, "secret1");
        // The first three requests succeed, each on a new screen; the limit is tested on the
        // fourth.
        for (int i = 0; i < 3; i++) {
            askCode(Screens.start(UIForgetPwd.class), phone);
        }
        // The third code is kept so the test can later show that the refused request sent nothing.
        String third = backend().smsCode(phone);
        Activity forget = Screens.start(UIForgetPwd.class);
        type(forget, R.id.login_mobile, phone);
        click(forget, R.id.b_sendcode);
        assertEquals(forget.getString(R.string.forgetsmsmax), lastToast());
        // Pumping for 1000 ms gives any late request time to land; an unchanged code then means no
        // fourth code was sent.
        Screens.pump(1000);
        assertEquals(third, backend().smsCode(phone));
        // A refused request starts no countdown, so the button stays usable.
        assertTrue(forget.findViewById(R.id.b_sendcode).isEnabled());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        Screens.loginNewUser(); // password "secret1"
        String phone = Finals.user.getPhone();
        Activity settings = Screens.start(UISettings.class);
        click(settings, R.id.ly_person_center_setting_update_pwd);
        Activity change = next(settings);
        type(change, R.id.et_change_pwd_old_pwd, "secret1");
        type(change, R.id.et_change_pwd_new_pwd, "secret9");
        type(change, R.id.et_change_pwd_new_pwd_again, "secret9");
        click(change, R.id.top_action);
        assertTrue(lastToast(), waitFor(() -> change.isFinishing()));
        assertEquals("修改密码成功", lastToast());
        // A successful change also logs the user out of the app.
        assertNull(Finals.user);
        assertFalse(Screens.logsIn(phone, "secret1"));
        assertTrue(Screens.logsIn(phone, "secret9"));
    }

    @Test
    public void aResetNeedsARegisteredPhoneAndTheRightCode() {
        String phone = newPhone();
        Screens.register(phone, "secret1");
        Activity forget = Screens.start(UIForgetPwd.class);
        TextView send = forget.findViewById(R.id.b_sendcode);
        // A second newPhone was never registered, so the server refuses it.
        type(forget, R.id.login_mobile, newPhone());
        click(forget, R.id.b_sendcode);
        assertTrue(lastToast(), waitFor(() -> "该手机号尚未注册".equals(lastToast())));
        // The refusal leaves the send button enabled rather than counting down.
        assertTrue(send.isEnabled());
        askCode(forget, phone);
        // Prefixing "x" makes the code wrong whatever value the backend sent.
        type(forget, R.id.regist_code, "x" + backend().smsCode(phone));
        type(forget, R.id.regist_pwd, "newpwd7");
        click(forget, R.id.btn_pwd_change);
        assertTrue(lastToast(), waitFor(() -> "验证码错误".equals(lastToast())));
        // the countdown ends and the code is cleared, so a new code can be asked for at once
        assertTrue(waitFor(() -> send.isEnabled() && "发送验证码".equals(send.getText().toString())));
        assertEquals("", ((TextView) forget.findViewById(R.id.regist_code)).getText().toString());
        assertFalse(forget.isFinishing());
        // A failed reset leaves the original password working.
        assertTrue(Screens.logsIn(phone, "secret1"));
    }

    @Test
    public void aChangeNeedsTheCurrentPasswordAndTheSameNewOneTwice() {
        Screens.loginNewUser();
        Activity change = Screens.start(UIChangePwd.class);
        type(change, R.id.et_change_pwd_old_pwd, "secret1");
        type(change, R.id.et_change_pwd_new_pwd, "secret9");
        // The two new passwords differ, and the toast is checked at once without waiting, so this
        // check happens on the screen before any request.
        type(change, R.id.et_change_pwd_new_pwd_again, "secret8");
        click(change, R.id.top_action);
        assertEquals("两次输入的新密码不一致，请重新输入!", lastToast());
        // Second attempt: a wrong old password with matching new ones. That error arrives from the
        // server, so the check below waits for it.
        type(change, R.id.et_change_pwd_old_pwd, "secret2");
        type(change, R.id.et_change_pwd_new_pwd_again, "secret9");
        click(change, R.id.top_action);
        assertTrue(lastToast(), waitFor(() -> "原密码错误".equals(lastToast())));
        assertFalse(change.isFinishing());
        String phone = Finals.user.getPhone();
        assertTrue(Screens.logsIn(phone, "secret1"));
    }

    /** Asks the forgotten-password screen for a code to phone: the button counts down once it is sent. */
    private static void askCode(Activity forget, String phone) {
        type(forget, R.id.login_mobile, phone);
        click(forget, R.id.b_sendcode);
        TextView send = forget.findViewById(R.id.b_sendcode);
        // A countdown label such as "(59)s" followed by the resend text shows that the send was
        // accepted; a refusal toast leaves the label unchanged, and the wait fails.
        assertTrue(lastToast(), waitFor(() -> send.getText().toString().matches("\\(\\d+\\)s重新发送")));
    }
}
