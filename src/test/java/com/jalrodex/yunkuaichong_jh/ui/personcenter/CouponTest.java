/*
 * Robolectric tests for the coupon screen: the valid list, the used/expired history, the
 * exchange-code dialog, and how both paged lists behave after pull-ups and after leaving and
 * returning. Setup edits go straight to the backend: exchange calls coupon/exchangeCoupon, and
 * addUsedCoupons and expireAll change the mCoupons store under the backend's lock. Assertions read
 * row texts through Screens.rowTexts on each list's refreshable view. Every test starts from a
 * freshly logged-in user.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 29: coupons, used coupons and exchanging a code. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void couponsListUsedListAndExchangeACode() {
        // Exchanging through the backend gives the user one coupon before the screen opens;
        // expiring it afterwards moves it from the valid list to the history.
        exchange("CHARGE5");
        expireAll();
        UIMyCoupon coupons = (UIMyCoupon) Screens.openFromMe(R.id.ly_person_coupon);
        Screens.pump(1000);
        assertEquals(0, rows(coupons.findViewById(R.id.list_coupon)).size());

        Screens.click(coupons, R.id.tv_coupon_history);
        assertTrue(Screens.waitFor(() -> rows(coupons.findViewById(R.id.list_coupon_disable)).size() == 1));
        assertTrue(rows(coupons.findViewById(R.id.list_coupon_disable)).get(0).contains("充电抵用券"));
        ListView used = ((PullToRefreshListView) coupons.findViewById(R.id.list_coupon_disable)).getRefreshableView();
        // The row index skips the list's header views, so this is the first coupon row.
        ImageView stamp = used.getAdapter().getView(used.getHeaderViewsCount(), null, used).findViewById(R.id.iv_disable);
        assertEquals(R.drawable.pic_coupon_lose, Shadows.shadowOf(stamp.getDrawable()).getCreatedFromResId()); // expired, not used

        AlertDialog dialog = exchangeDialog(coupons);
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("welcome10");
        assertTrue(dialog.findViewById(R.id.btn_tip_dialog_ok).performClick());
        assertTrue(Screens.waitFor(() -> "兑换成功".equals(Screens.lastToast())));
        assertTrue(Screens.waitFor(() -> rows(coupons.findViewById(R.id.list_coupon)).size() == 1));
        List<String> row = rows(coupons.findViewById(R.id.list_coupon));
        assertTrue(row.toString(), row.get(0).contains("新用户券") && row.get(0).contains("¥ 10") && row.get(0).contains("满50元可用"));
    }

    @Test
    public void exchangeRefusesAnEmptyAndAnUnknownCode() {
        exchange("CHARGE5");
        UIMyCoupon coupons = Screens.start(UIMyCoupon.class);
        AlertDialog dialog = exchangeDialog(coupons);
        // An empty code is refused on the screen itself and the dialog stays open for another try.
        assertTrue(dialog.findViewById(R.id.btn_tip_dialog_ok).performClick());
        assertEquals("请输入兑换码", Screens.lastToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("NOSUCHCODE");
        assertTrue(dialog.findViewById(R.id.btn_tip_dialog_ok).performClick());
        assertTrue(Screens.waitFor(() -> "兑换码无效".equals(Screens.lastToast())));
        // The unknown code added nothing, so the list still holds only the coupon exchanged in
        // setup.
        assertEquals(1, rows(coupons.findViewById(R.id.list_coupon)).size());
    }

    @Test
    public void exchangeAfterAPullUpShowsEachCouponOnce() {
        exchange("CHARGE5");
        UIMyCoupon coupons = Screens.start(UIMyCoupon.class);
        PullToRefreshListView list = coupons.findViewById(R.id.list_coupon);
        assertTrue(Screens.waitFor(() -> rows(list).size() == 1));
        list.pullUp(); // at the end of the list: there is no next page
        Screens.pump(1000);
        AlertDialog dialog = exchangeDialog(coupons);
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("WELCOME10");
        assertTrue(dialog.findViewById(R.id.btn_tip_dialog_ok).performClick());
        assertTrue(Screens.waitFor(() -> "兑换成功".equals(Screens.lastToast())));
        Screens.pump(1500);
        List<String> shown = rows(list);
        // After the exchange the list reloads from the start: the new coupon comes first, and the
        // earlier page's row isn't repeated.
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.get(0).contains("新用户券") && shown.get(1).contains("充电抵用券"));
    }

    @Test
    public void backAfterAPullUpBothListsStartAgainFromPageOne() {
        exchange("CHARGE5");
        // 23 used coupons fill one page of 20 plus a second page of 3, which the history's pull-up
        // must load.
        addUsedCoupons(23);
        ActivityController<UIMyCoupon> controller = Robolectric.buildActivity(UIMyCoupon.class).setup();
        PullToRefreshListView list = controller.get().findViewById(R.id.list_coupon);
        PullToRefreshListView history = controller.get().findViewById(R.id.list_coupon_disable);
        assertTrue(Screens.waitFor(() -> rows(list).size() == 1));
        list.pullUp();
        Screens.click(controller.get(), R.id.tv_coupon_history);
        assertTrue(Screens.waitFor(() -> rows(history).size() == 20));
        history.pullUp();
        assertTrue(Screens.waitFor(() -> rows(history).size() == 23));
        Screens.click(controller.get(), R.id.tv_coupon_rule);
        // Switching to the rule tab and then stopping the screen, a coupon is exchanged in the
        // meantime; on return both lists must start again from page one.
        controller.pause().stop();
        exchange("WELCOME10"); // meanwhile
        controller.restart().start().resume();
        assertTrue(Screens.waitFor(() -> rows(list).size() >= 2));
        Screens.pump(500);
        List<String> shown = rows(list);
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.get(0).contains("新用户券") && shown.get(1).contains("充电抵用券"));
        List<String> past = rows(history);
        assertEquals(past.toString(), 20, past.size());
        // Each used copy has a distinct value, so 20 distinct texts prove the history shows page
        // one once, with no rows from page two and no duplicates.
        assertEquals(past.toString(), 20, new HashSet<>(past).size());
    }

    /** The exchange dialog, from the title bar's action. */
    private static AlertDialog exchangeDialog(UIMyCoupon coupons) {
        // The title bar action opens the exchange dialog, which is then the latest AlertDialog.
        Screens.click(coupons, R.id.top_action);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The texts of each row a coupon list shows. */
    private static List<String> rows(View pull) {
        return Screens.rowTexts(((PullToRefreshListView) pull).getRefreshableView());
    }

    private static void exchange(String code) {
        Map<String, String> p = new HashMap<>();
        p.put("id", Finals.user.getId());
        p.put("authcode", code);
        // The backend answers a successful exchange with code 100; any other code fails the setup
        // right here.
        assertEquals(100, Screens.backend().handle("coupon/exchangeCoupon", p, false).code);
    }

    /** Adds n used coupons worth 1..n yuan, copies of the user's first, to the stand-in's store. */
    private static void addUsedCoupons(int n) {
        List<JsonObject> coupons = Screens.store("mCoupons");
        synchronized (Screens.backend()) {
            JsonObject mine = null;
            for (JsonObject c : coupons) {
                // Keeps the first coupon belonging to this user; callers must have exchanged one
                // before, or there is nothing to copy.
                mine = mine == null && c.get("_uid").getAsString().equals(Finals.user.getId()) ? c : mine;
            }
            for (int i = 1; i <= n; i++) {
                JsonObject used = mine.deepCopy();
                // Each copy gets its own _code and usefee i, which keeps the rows distinguishable.
                used.addProperty("_code", "USED" + i);
                used.addProperty("usefee", String.valueOf(i));
                used.addProperty("status", "3");
                coupons.add(used);
            }
        }
    }

    /** Moves the end of the user's coupons into the past, in the stand-in's store. */
    private static void expireAll() {
        List<JsonObject> coupons = Screens.store("mCoupons");
        synchronized (Screens.backend()) {
            for (JsonObject c : coupons) {
                if (c.get("_uid").getAsString().equals(Finals.user.getId())) {
                    // 86,400,000 ms is 24 hours, so each end time falls one day before now.
                    c.addProperty("_end", System.currentTimeMillis() - 86_400_000L);
                }
            }
        }
    }
}
