/*
 * Robolectric tests of the personal and company wallet screens: the balance, the list of account
 * entries, paging on pull-up and the type filter in the top popup. Each test starts from a freshly
 * logged-in user and seeds the backend store through Screens: a balance, a card balance on the
 * user's JSON in mUsers, or flow objects in mFlows via addFlow. It then opens UIMyAccount,
 * UIMyAccountFirm or the wallet entry of the Me screen. The list fills after the screen is up, so
 * checks on it poll through Screens.waitFor, while rows reads the shown texts and filter picks a
 * type from the popup.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.Screens;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 24: the wallet, its balance and its stream with the type filter. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Dropping the current user before logging in a new one means each test's balance and
        // flows belong to an account no earlier test touched.
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void walletShowsBalanceAndStreamAndTheFilterNarrowsIt() throws Exception {
        Screens.setBalance(88.5);
        // Three entries, one per source. The assertions below show the list puts the last one
        // added first: row 0 is the points entry and row 1 the recharge.
        addFlow("1", "常用账户", "充电消费", "-20.00");
        addFlow("2", "优惠账户", "账户充值", "100.00");
        addFlow("3", "积分账户", "充值送积分", "30");
        Activity wallet = Screens.openFromMe(R.id.ly_person_wallet);
        // Read without waiting, so the balance must already be on screen when openFromMe returns.
        // 88.5 is shown with two decimals after "¥ ".
        assertEquals("¥ 88.50", ((TextView) wallet.findViewById(R.id.tv_account0)).getText().toString());
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 3));
        // Positive amounts gain a plus sign and a unit that follows the account: 100.00 in the
        // 优惠账户 shows as "+100.00元", and 30 in the 积分账户 as "+30个". The first argument prints every
        // row if the check fails.
        assertTrue(rows(wallet).toString(), rows(wallet).get(1).contains("+100.00元"));
        assertTrue(rows(wallet).get(0).contains("+30个"));

        // Only the "账户充值" entry passes the recharge filter. The points entry "充值送积分" is not
        // counted, so the list drops from 3 rows to 1.
        filter(wallet, R.id.btn_pop_stream_type_recharge);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 1));
        assertTrue(rows(wallet).get(0).contains("账户充值"));
    }

    @Test
    public void eachFilterShowsTheEntriesOfItsKind() {
        Screens.setBalance(100);
        // A finished charge paid from the balance gives the consume entry. The card recharge on
        // the next line gives the "充值卡充值" entry, so the unfiltered list holds 2.
        Screens.finishedCharge("32010203"); // paid from the balance
        Screens.call("account/cardRecharge", "cardkey", "8600100000000100");
        Activity wallet = Screens.start(UIMyAccount.class);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 2));
        filter(wallet, R.id.btn_pop_stream_type_consume);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 1 && rows(wallet).get(0).contains("充电消费")));
        filter(wallet, R.id.btn_pop_stream_type_recharge);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 1 && rows(wallet).get(0).contains("充值卡充值")));
        filter(wallet, R.id.btn_pop_stream_type_coins);
        // Neither entry is of the coins kind, so the list must empty out rather than keep the rows
        // of the previous filter.
        assertTrue(Screens.waitFor(() -> rows(wallet).isEmpty()));
    }

    @Test
    public void streamPagesOnPullUpAndKeepsItsFilterOnPullDown() throws Exception {
        // 25 consume entries plus 1 recharge make 26. The first load shows 20, and one pull-up
        // adds the remaining 6.
        for (int i = 0; i < 25; i++) {
            addFlow("1", "常用账户", "充电消费", "-1.00");
        }
        addFlow("2", "优惠账户", "账户充值", "50.00");
        Activity wallet = Screens.start(UIMyAccount.class);
        PullToRefreshListView list = wallet.findViewById(R.id.lv_can_withdraw);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 20));
        list.pullUp();
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 26));
        list.pullUp();
        // A third page finds nothing more and answers with this toast instead of adding rows.
        assertEquals("当前已经是加载的所有数据了！", Screens.lastToast());

        filter(wallet, R.id.btn_pop_stream_type_recharge);
        assertTrue(Screens.waitFor(() -> rows(wallet).size() == 1));
        list.pullDown();
        // Here the expected count equals the current one, so waiting for a condition would pass at
        // once. A fixed pump lets the refresh finish first; a refresh that forgot the filter would
        // bring back 20 rows.
        Screens.pump(1000);
        assertEquals(1, rows(wallet).size());
    }

    @Test
    public void companyWalletShowsTheCardBalanceAndTheStream() throws Exception {
        Map<String, JsonObject> users = Screens.store("mUsers");
        // The test thread edits the shared store only while holding Screens.backend()'s monitor;
        // addFlow does the same for mFlows.
        synchronized (Screens.backend()) {
            users.get(Finals.user.getId()).addProperty("_card", 20.0);
        }
        addFlow("2", "优惠账户", "充值卡充值", "20.00");
        Activity firm = Screens.start(UIMyAccountFirm.class);
        // The company screen formats the card balance 20.0 as "¥20.00", with no space, unlike the
        // personal wallet. It fills after loading, hence the wait.
        assertTrue(Screens.waitFor(() -> "¥20.00".equals(((TextView) firm.findViewById(R.id.tv_user_usefull)).getText().toString())));
        assertTrue(Screens.waitFor(() -> rows(firm).size() == 1));
        assertTrue(rows(firm).get(0).contains("充值卡充值"));
    }

    private static void filter(Activity wallet, int button) {
        // Clicking top_action opens the type popup, and Robolectric's latest popup window is that
        // one. performClick is true only when the button has a click listener, so a button that
        // does nothing fails the test.
        Screens.click(wallet, R.id.top_action);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.getContentView().findViewById(button).performClick());
    }

    /** The texts of each row the stream list shows. */
    private static List<String> rows(Activity a) {
        // The text of each row is read from the ListView inside the pull-to-refresh wrapper.
        return Screens.rowTexts(((PullToRefreshListView) a.findViewById(R.id.lv_can_withdraw)).getRefreshableView());
    }

    // ------------------------------------------------ data set up in the stand-in's store

    private static void addFlow(String source, String sourceLabel, String label, String amount) throws Exception {
        List<JsonObject> flows = Screens.store("mFlows");
        JsonObject f = new JsonObject();
        f.addProperty("_uid", Finals.user.getId());
        // The id is one more than the entries already in the store for all users, so on an empty
        // store successive calls get 1, 2, 3.
        f.addProperty("id", String.valueOf(flows.size() + 1));
        f.addProperty("type", "1");
        f.addProperty("label", label);
        f.addProperty("status", "");
        // Epoch seconds of now, so entries added in one test share or nearly share a timestamp.
        f.addProperty("seconds", String.valueOf(System.currentTimeMillis() / 1000));
        f.addProperty("source", source);
        f.addProperty("sourceLabel", sourceLabel);
        // The amount is stored as given, sign and decimals included; the screen adds its own plus
        // sign and unit.
        f.addProperty("amount", amount);
        synchronized (Screens.backend()) {
            flows.add(f);
        }
    }
}
