/*
 * Robolectric tests of the three plate-number screens, each run as a newly logged-in user. They
 * drive MyCarNoActivity, InputCarNoActivity and EditCarNoActivity only through their views. They
 * check what was saved by asking the backend through plate(), not by reading the screen, so a
 * screen that shows a plate it never sent cannot pass.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.jalrodex.yunkuaichong_jh.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CarNoTest {

    @Before
    public void setUp() {
        // Finals.user is cleared before loginNewUser so each test works on its own account, and a
        // plate saved in one test cannot be read back by plate() in another.
        Finals.user = null;
        loginNewUser();
    }

    /** Job 31: me → my plate: a plate is saved, edited, a malformed one refused, and the plate is listed again. */
    @Test
    public void plateFromMeIsSavedEditedRejectedAndListed() {
        MainActivity main = start(MainActivity.class);
        main.selectTab(MainActivity.TAB_ME);
        // Gives the me tab time to show before its certificate entry is clicked; the plate screen
        // is expected to open from that entry.
        pump(500);
        click(main, R.id.ly_person_certificate);
        Activity car = next(main);
        assertTrue(car instanceof MyCarNoActivity);

        type(car, R.id.et_car_no_content, "苏A12345");
        click(car, R.id.tv_submit);
        // The save is confirmed at the backend first. The toast and the disabled field then show
        // the screen left edit mode after a successful save.
        assertTrue(waitFor(() -> "苏A12345".equals(plate())));
        assertEquals("设置车牌号成功", lastToast());
        assertFalse(car.findViewById(R.id.et_car_no_content).isEnabled());

        // top_action re-enables the field, which the assertion just after it checks, so every
        // later edit starts with this click.
        click(car, R.id.top_action); // 编辑
        assertTrue(car.findViewById(R.id.et_car_no_content).isEnabled());
        type(car, R.id.et_car_no_content, "苏B54321");
        click(car, R.id.tv_submit);
        assertTrue(waitFor(() -> "苏B54321".equals(plate())));

        click(car, R.id.top_action);
        // "12345" has no leading province character like the accepted plates. It must be refused,
        // the stored plate must stay "苏B54321", and submit must stay visible for another try.
        type(car, R.id.et_car_no_content, "12345");
        click(car, R.id.tv_submit);
        assertTrue(waitFor(() -> "设置车牌号失败".equals(lastToast())));
        assertEquals("苏B54321", plate());
        assertEquals(View.VISIBLE, car.findViewById(R.id.tv_submit).getVisibility());

        // Opening the entry again on a new screen checks that the field is loaded from the
        // backend's plate, not from text left by the refused try.
        car.finish();
        click(main, R.id.ly_person_certificate);
        Activity again = next(main);
        assertTrue(waitFor(() -> "苏B54321".equals(text(again))));
    }

    /** After registering: an empty plate is refused, skip saves nothing, a plate is saved and the screen closes; edit keeps it open. */
    @Test
    public void inputAndEditPlateScreens() {
        Activity input = start(InputCarNoActivity.class);
        // An empty submit is refused on the spot: the toast is checked without waitFor and the
        // screen stays open.
        click(input, R.id.tv_submit);
        assertEquals("请输入车牌号", lastToast());
        assertFalse(input.isFinishing());
        type(input, R.id.et_car_no_content, "沪C88888");
        click(input, R.id.tv_submit);
        assertTrue(waitFor(input::isFinishing));
        assertEquals("沪C88888", plate());

        // Skip closes the screen without sending the typed "沪D00000", so the backend still holds
        // the plate saved just before.
        Activity skip = start(InputCarNoActivity.class);
        type(skip, R.id.et_car_no_content, "沪D00000");
        click(skip, R.id.tv_skip);
        assertTrue(skip.isFinishing());
        assertEquals("沪C88888", plate());

        // EditCarNoActivity takes the current plate from the "car_no" extra and shows it in the
        // field.
        Bundle b = new Bundle();
        b.putString("car_no", "沪C88888");
        Activity edit = start(EditCarNoActivity.class, b);
        assertEquals("沪C88888", text(edit));
        type(edit, R.id.et_car_no_content, "沪E12345");
        click(edit, R.id.tv_submit);
        assertTrue(waitFor(() -> "沪E12345".equals(plate())));
        assertEquals("设置车牌号成功", lastToast());
        // Unlike InputCarNoActivity, a successful save here leaves the screen open.
        assertFalse(edit.isFinishing());
    }

    /**
     * All three screens use the same field id, et_car_no_content, so this one reader serves each
     * of them.
     */
    private static String text(Activity a) {
        return ((TextView) a.findViewById(R.id.et_car_no_content)).getText().toString();
    }

    /**
     * Reads plateNum from the current user's "user/index" profile. It needs Finals.user, so it
     * only works after loginNewUser.
     */
    private static String plate() {
        Map<String, String> p = new HashMap<>();
        p.put("uid", Finals.user.getId());
        return backend().handle("user/index", p, false).body.getAsJsonObject("user").get("plateNum").getAsString();
    }
}
