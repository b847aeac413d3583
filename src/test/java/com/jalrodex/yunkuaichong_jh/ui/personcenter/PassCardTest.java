/*
 * Robolectric tests of the pass card screen in its two states. With a car bound to the logged-in
 * user, it shows the plate and the holder's phone. With no car, it shows the disabled notice, and
 * its bottom button starts the car-binding screen. setUp registers and logs in a new user for each
 * test. The first test binds a car through the backend directly and then logs in again, so that
 * the app's stored user carries the car.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_view.activities.BindCarAddActivity;
import com.jalrodex.yunkuaichong_jh.ui.login.UILogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 28: the parking pass card. */
@RunWith(RobolectricTestRunner.class)
public class PassCardTest {

    @Before
    public void setUp() {
        // Finals.user is static and outlives a test, so it is cleared before loginNewUser sets the
        // new user.
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void passCardShowsTheBoundCarAndItsHolder() {
        String phone = Finals.user.getPhone();
        Map<String, String> p = new HashMap<>();
        p.put("uid", Finals.user.getId());
        p.put("plateNum", "苏A12345");
        p.put("model", "Model 3");
        // The binding must report code 100 before the card is opened; otherwise the later checks
        // would fail for an unrelated reason.
        assertEquals(100, Screens.backend().handle("user/boundCar", p, false).code);
        login(phone); // the car is part of the user the login answers with

        // The card is opened only after the second login, so it reads the user that includes the
        // car.
        Activity card = Screens.start(UIPassCard.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ly_pass_normal).getVisibility());
        assertEquals("苏A12345", ((TextView) card.findViewById(R.id.tv_pass_car_no)).getText().toString());
        assertEquals("持卡用户 : " + phone, ((TextView) card.findViewById(R.id.tv_pass_card_no)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_pass_disable).getVisibility());
    }

    @Test
    public void passCardOfAUserWithoutACarIsDisabledAndLeadsToBindingOne() {
        // The user from setUp has no car bound, which selects the disabled layout.
        Activity card = Screens.start(UIPassCard.class);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_pass_disable).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ly_pass_normal).getVisibility());
        Screens.click(card, R.id.tv_bottom);
        assertEquals(BindCarAddActivity.class.getName(),
                Shadows.shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login(String phone) {
        // Clearing the user first means the wait below can only be met by this login's answer, not
        // by the user already in memory.
        Finals.user = null;
        Activity login = Screens.start(UILogin.class);
        Screens.type(login, R.id.login_mobile, phone);
        Screens.type(login, R.id.login_pwd, "secret1");
        Screens.click(login, R.id.login_login);
        // Polls until a user is stored and its bound status reads "3"; if the wait runs out,
        // assertTrue fails.
        assertTrue(Screens.waitFor(() -> Finals.user != null && "3".equals(Finals.user.getBoundStatus())));
    }
}
