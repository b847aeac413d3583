/*
 * Robolectric tests that drive the recharge, withdraw and card-recharge screens by their views
 * through the Screens helpers, then check the outcome by querying the test backend (Screens.call,
 * Screens.store). Every test starts from setUp's fresh login, so balances, orders and keys begin
 * untouched for each test. openPay and choose encode the steps the recharge screen needs, in
 * order: pick an amount, wait past the tap guard, tap recharge, accept the agreement dialog when
 * it appears, then pick a channel in the popup menu. Reading backend data takes the same lock the
 * backend object is synchronized on.
 */
package com.jalrodex.yunkuaichong_jh.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.common.PermissionsUtil;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.new_view.activities.MainActivity;
import com.jalrodex.yunkuaichong_jh.ui.personcenter.UIMyAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 25 (recharge through each channel), 26 (withdraw) and 27 (card recharge). */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() {
        // Clearing Finals.user first keeps a user from an earlier test from leaking in; the
        // helpers below read Finals.user.getId(), so they rely on loginNewUser filling it.
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void rechargeThroughEachChannelReachesItsStandInAndStaysUnpaid() {
        MainActivity main = Screens.start(MainActivity.class);
        // The Me tab must be shown and given time to load before openPay clicks its chongzhiTv
        // entry.
        main.selectTab(MainActivity.TAB_ME);
        Screens.pump(500);

        UIPay pay = openPay(main);
        choose(pay, R.id.btn_pop_recharge_alipay);
        // The plugin keeps the last request it was handed; the Alipay button must produce channel
        // code "02", and its payData is JSON whose merOrderId is the order number the later toast
        // has to name.
        assertEquals("02", UnifyPayPlugin.getInstance(pay).getLastRequest().payChannel);
        String order = JsonParser.parseString(UnifyPayPlugin.getInstance(pay).getLastRequest().payData)
                .getAsJsonObject().get("merOrderId").getAsString();
        // No pay app ever returns in the test, so onResume is called by reflection to make the
        // screen query the order it just created.
        ReflectionHelpers.callInstanceMethod(pay, "onResume"); // back from the pay app: the order is looked up
        assertTrue(Screens.waitFor(() -> String.valueOf(Screens.lastToast()).contains("尚未支付")));
        assertTrue(Screens.lastToast().contains(order));

        UIPay pay2 = openPay(main);
        choose(pay2, R.id.btn_pop_recharge_wx); // the WeChat SDK finds no WeChat app here
        assertEquals("您还未安装微信客户端", Screens.lastToast());

        UIPay pay3 = openPay(main);
        choose(pay3, R.id.btn_pop_recharge_unionpay);
        assertTrue(Screens.waitFor(() -> "用户取消了支付".equals(Screens.lastToast())));

        // None of the three channels completed a payment, so the account's "usefull" balance is
        // still 0.00.
        assertEquals("0.00", account().get("usefull").getAsString());
    }

    @Test
    public void withdrawSendsTheRequestAndTheWalletShowsTheResult() throws Exception {
        // The wallet starts at 50, so after withdrawing 20 its reloaded total must read 50 − 20 =
        // 30.00.
        Screens.setBalance(50);
        UIMyAccount wallet = Screens.start(UIMyAccount.class);
        Screens.click(wallet, R.id.tv_withdraw);
        Activity tixian = Screens.next(wallet);
        assertEquals("50.00", ((TextView) tixian.findViewById(R.id.tv_withdraw_value)).getText().toString());
        Screens.type(tixian, R.id.et_withdraw_money, "20");
        Screens.type(tixian, R.id.et_withdraw_reason, "行程有变不再充电");
        Screens.pump(3000); // taps within 3 s of opening are ignored
        Screens.click(tixian, R.id.top_action);
        okOfLatestDialog(); // confirms the amount
        assertTrue(Screens.waitFor(() -> dialogText().contains("提现申请已提交")));
        // The second OK closes the result dialog, and closing it finishes the withdraw screen.
        okOfLatestDialog();
        assertTrue(tixian.isFinishing());
        // Calling onResume directly makes the wallet fetch the account again instead of waiting
        // for a real lifecycle pass.
        ReflectionHelpers.callInstanceMethod(wallet, "onResume");
        assertTrue(Screens.waitFor(() -> "¥ 30.00".equals(((TextView) wallet.findViewById(R.id.tv_account0)).getText().toString())));
    }

    @Test
    public void cardRechargeAddsAKnownKeysValueOnceAndTheWalletShowsIt() {
        UICardRecharge card = Screens.start(UICardRecharge.class);
        Screens.click(card, R.id.btn_card_charge);
        // An empty key is refused on the screen itself, before any request is sent.
        assertEquals("充值卡密码不能为空!", Screens.lastToast());
        // The surrounding spaces must be ignored: the same key typed without them is refused as
        // already used further down.
        Screens.type(card, R.id.et_card_charge, " 8600100000000050 ");
        Screens.pump(600); // past the double-tap guard
        Screens.click(card, R.id.btn_card_charge);
        assertTrue(Screens.waitFor(card::isFinishing));
        UIMyAccount wallet = Screens.start(UIMyAccount.class);
        // The key is worth 50, which the wallet shows in tv_account1, and the ledger below must
        // hold exactly one matching row.
        assertTrue(Screens.waitFor(() -> "¥ 50.00".equals(Screens.text(wallet, R.id.tv_account1))));
        List<String> rows = Screens.rowTexts(((PullToRefreshListView) wallet.findViewById(R.id.lv_can_withdraw)).getRefreshableView());
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("充值卡充值") && rows.get(0).contains("+50.00元"));

        // A second use of the same key must fail, so the backend is expected to mark a key spent
        // after one recharge.
        UICardRecharge again = Screens.start(UICardRecharge.class);
        Screens.type(again, R.id.et_card_charge, "8600100000000050");
        Screens.pump(600);
        Screens.click(again, R.id.btn_card_charge);
        assertTrue(Screens.waitFor(() -> "充值卡无效或已使用".equals(Screens.lastToast())));
    }

    @Test
    public void customAmountIsCheckedAndKeptToTwoDecimals() {
        UIPay pay = Screens.start(UIPay.class);
        // After clicking btn_pay_value_8, the amount is taken from et_custom_value.
        Screens.click(pay, R.id.btn_pay_value_8);
        EditText custom = pay.findViewById(R.id.et_custom_value);
        custom.setText("0");
        choose(pay, R.id.btn_pop_recharge_alipay);
        assertEquals("充值金额不能为0", Screens.lastToast());
        custom.setText("60000");
        choose(pay, R.id.btn_pop_recharge_alipay);
        assertEquals("亲，单笔最大充值金额不能超过5万哦", Screens.lastToast());
        // Neither refused amount may create an order, so the refusals happen before any request.
        assertEquals(0, unpaidOrders().size());
        custom.setText("12.345");
        // The field cuts input to two decimals rather than rounding: 12.345 becomes 12.34, not
        // 12.35.
        assertEquals("12.34", custom.getText().toString());
        choose(pay, R.id.btn_pop_recharge_alipay);
        // unpaidOrders lists newest first, so index 0 is the order this tap just created.
        assertEquals("12.34", unpaidOrders().get(0).get("amount").getAsString());
    }

    @Test
    public void withoutDiscountRechargeTheCommonAccountIsChosen() {
        Screens.start(MainActivity.class); // its me tab fetches the user's permissions
        // Permissions arrive asynchronously, so the test waits for the common-account permission
        // before opening the recharge screen.
        assertTrue(Screens.waitFor(() -> PermissionsUtil.hasPermission(PermissionsUtil.COMMON_ACCOUNT_CHARGE)));
        assertFalse(PermissionsUtil.hasPermission(PermissionsUtil.PREFERENTIAL_ACCOUNT_CHARGE));
        UIPay pay = Screens.start(UIPay.class);
        // With only the common permission, the discount panel and the other amount row are hidden
        // and the common account's label is drawn in white.
        assertEquals(View.GONE, pay.findViewById(R.id.fy_youhui).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ly_pay_value_8).getVisibility()); // other amounts: discount account only
        assertEquals(pay.getResources().getColor(R.color.white), ((TextView) pay.findViewById(R.id.tv_pay_account0)).getCurrentTextColor());
    }

    @Test
    public void cardModeOfTheRechargeScreenSendsTheKey() {
        UIPay pay = Screens.start(UIPay.class);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_pay_model_1).getVisibility()); // permission 22
        Screens.click(pay, R.id.btn_pay_model_1);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ly_pay_card).getVisibility());
        // Each tap on chognzhiBtn waits 600 ms so the double-tap guard doesn't swallow it.
        Screens.pump(600);
        Screens.click(pay, R.id.chognzhiBtn);
        assertEquals("充值卡密码不能为空!", Screens.lastToast());
        Screens.type(pay, R.id.et_card, "1234567890");
        Screens.pump(600);
        Screens.click(pay, R.id.chognzhiBtn);
        // An unknown key reaches the backend and comes back with the invalid-or-used toast.
        assertTrue(Screens.waitFor(() -> "充值卡无效或已使用".equals(Screens.lastToast())));
    }

    @Test
    public void withdrawRefusesMoreThanAvailableAndAShortReason() {
        // Started directly with a Bundle whose can_withdraw of 10.00 is the most that may be
        // withdrawn.
        Activity tixian = Screens.start(UITiXian.class, withdrawable("10.00"));
        Screens.type(tixian, R.id.et_withdraw_money, "10.01");
        Screens.type(tixian, R.id.et_withdraw_reason, "行程有变不再充电");
        Screens.pump(3000);
        Screens.click(tixian, R.id.top_action);
        // 10.01 exceeds the available 10.00 by one cent, and that alone is enough to be refused.
        assertEquals("退款金额不能大于可退款金额", Screens.lastToast());
        Screens.type(tixian, R.id.et_withdraw_money, "10");
        // " 不想要 " is five characters with its spaces but three without, so its refusal shows that
        // the reason is trimmed before the five-character check.
        Screens.type(tixian, R.id.et_withdraw_reason, " 不想要 ");
        Screens.pump(3000);
        Screens.click(tixian, R.id.top_action);
        assertEquals("退款理由不能少于5个字符", Screens.lastToast());
    }

    // ------------------------------------------------ helpers

    /** The recharge screen from the Me tab, with its first amount picked. */
    private static UIPay openPay(MainActivity main) {
        // The recharge screen is the next started activity; its amount grid fills asynchronously,
        // hence the wait for one row.
        Screens.click(main, R.id.chongzhiTv);
        UIPay pay = (UIPay) Screens.next(main);
        GridView grid = pay.findViewById(R.id.gv_pay_value);
        Screens.waitForRows(grid, 1);
        // getView with no convertView builds a fresh first cell; clicking its tv_pay_value must
        // reach the listener that selects that amount.
        assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_pay_value).performClick());
        return pay;
    }

    /** Taps recharge, accepts the agreement the first time, and picks a channel in the menu. */
    private static void choose(UIPay pay, int channel) {
        Screens.pump(600); // past the double-tap guard
        Screens.click(pay, R.id.chognzhiBtn);
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        // The agreement dialog appears only on the first recharge and is told apart from older
        // dialogs by its charge_procol_check view; later calls go straight to the menu.
        if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.charge_procol_check) != null) {
            assertTrue(agreement.findViewById(R.id.btn_tip_dialog_ok).performClick());
            Screens.pump(300);
        }
        // The channel menu is the most recent popup the application shadow has recorded.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(channel).performClick());
        // The 1500 ms pump lets the chosen channel's request and the toasts that follow complete.
        Screens.pump(1500);
    }

    /**
     * The extra can_withdraw is what the withdraw screen shows and checks as the available amount.
     */
    private static Bundle withdrawable(String amount) {
        Bundle b = new Bundle();
        b.putString("can_withdraw", amount);
        return b;
    }

    private static void okOfLatestDialog() {
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_tip_dialog_ok).performClick());
        Screens.pump(300);
    }

    /**
     * Returns "" when there is no dialog or no content view, so a waitFor poll keeps retrying
     * instead of throwing.
     */
    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView t = d == null ? null : d.findViewById(R.id.textView_dialog_content);
        return t == null ? "" : t.getText().toString();
    }

    private static JsonObject account() {
        return Screens.call("account/getAccount").body.getAsJsonObject("account");
    }

    /** The user's pay orders the stand-in holds, newest first; all stay unpaid. */
    private static List<JsonObject> unpaidOrders() {
        // The store list is shared with the backend, so it is read only while holding the
        // backend's lock; inserting each match at index 0 reverses the store's order.
        List<JsonObject> orders = Screens.store("mPayOrders");
        synchronized (Screens.backend()) {
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject o : orders) {
                if (o.get("_uid").getAsString().equals(Finals.user.getId()) && "UNPAID".equals(o.get("status").getAsString())) {
                    mine.add(0, o);
                }
            }
            return mine;
        }
    }
}
