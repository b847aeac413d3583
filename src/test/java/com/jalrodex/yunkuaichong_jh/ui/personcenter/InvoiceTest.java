/*
 * Robolectric tests for invoices over finished charges: applying through the list and the apply
 * screen, the confirm dialog, the invoice list and details, and the common and special invoice
 * settings. Charges are created through Screens.finishedCharge before the screens open, because
 * the apply screen only lists records that already exist. openedApply, fill and confirmDialog
 * cover the waiting and typing the apply flow needs; results are checked on reloaded screens or
 * through account/getMyInvoice. Each test starts from a freshly logged-in user.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 30: invoices over charge records (list, apply, details) and the invoice settings. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Before
    public void setUp() {
        Finals.user = null;
        Screens.loginNewUser();
    }

    @Test
    public void invoiceAppliedOverChargeRecordsIsListedWithItsDetails() {
        // Two finished charges give the apply screen two records, and the confirm dialog later
        // shows two entries for them.
        Screens.finishedCharge("32010203");
        Screens.finishedCharge("31011503");
        Activity list = Screens.openFromMe(R.id.ly_person_invoice);
        Screens.click(list, R.id.tv_bottom);
        Activity apply = openedApply(list);
        assertEquals(2, ((ListView) apply.findViewById(R.id.lv_can_withdraw)).getAdapter().getCount());
        Screens.click(apply, R.id.rbtn_select_all);
        fill(apply, "zhang@example.com");
        Screens.click(apply, R.id.tv_invoice_submit);
        AlertDialog confirm = confirmDialog();
        assertEquals(2, ((ListView) confirm.findViewById(R.id.lv_invoice)).getAdapter().getCount()); // one per operator
        assertTrue(confirm.findViewById(R.id.btn_sure).performClick());
        // Confirming sends the application and finishes the apply screen once the answer arrives.
        assertTrue(Screens.waitFor(apply::isFinishing));

        Activity list2 = Screens.start(UIMyInvoice.class);
        ListView invoices = ((PullToRefreshListView) list2.findViewById(R.id.lv_my_invoice)).getRefreshableView();
        assertTrue(Screens.waitFor(() -> Screens.rowTexts(invoices).size() == 2));
        // The newly applied invoices carry the company name typed in fill.
        assertTrue(Screens.rowTexts(invoices).toString(), Screens.rowTexts(invoices).get(0).contains("示例科技有限公司"));
        invoices.performItemClick(null, 1, 1); // the first invoice, after the pull header
        Activity details = Screens.next(list2);
        String shown = Screens.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("示例科技有限公司") && shown.contains("张三") && shown.contains("待开票"));
        ListView orders = details.findViewById(R.id.lv_invoice_stream);
        assertEquals(1, orders.getAdapter().getCount() - 1); // its charge record, after the info header
    }

    @Test
    public void invoiceSettingsAreKept() {
        Activity list = Screens.start(UIMyInvoice.class);
        Screens.click(list, R.id.top_action); // the title bar's settings action
        Activity settings = Screens.next(list);
        Screens.type(settings, R.id.et_invoice_name, "张三");
        Screens.click(settings, R.id.tv_bottom);
        assertTrue(Screens.waitFor(() -> "发票信息已保存".equals(Screens.lastToast())));
        // Finishing the screen and starting a new one makes the name come back from what was
        // saved, not from the old view.
        settings.finish();

        Activity again = Screens.start(UIInvoiceSettings.class);
        assertTrue(Screens.waitFor(() -> "张三".equals(((TextView) again.findViewById(R.id.et_invoice_name)).getText().toString())));
    }

    @Test
    public void specialInvoiceSettingsNeedEachFieldAndAreKeptAfterConfirming() {
        Activity settings = Screens.start(UIInvoiceSettings.class);
        Screens.click(settings, R.id.tv_invoice_spec);
        // Choosing the special kind shows its own form with its own submit button, tv_bottom1.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_bottom1).getVisibility());
        Screens.type(settings, R.id.et_invoice_name1, "示例科技有限公司");
        Screens.type(settings, R.id.et_registration_no, "91320100MA1TEST01X");
        Screens.click(settings, R.id.tv_bottom1);
        // Of the missing fields, the bank name is reported first.
        assertEquals("请填基本开户行名称", Screens.lastToast());
        Screens.type(settings, R.id.et_bank_name, "示例银行南京分行");
        Screens.type(settings, R.id.et_bank_account, "6222000011112222");
        Screens.type(settings, R.id.et_company_address, "南京市玄武区示例路1号");
        Screens.type(settings, R.id.et_contract_tel, "025-80000000");
        Screens.click(settings, R.id.tv_bottom1);
        // A complete special form asks for confirmation before it is saved.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_tip_dialog_ok).performClick());
        assertTrue(Screens.waitFor(() -> "发票信息已保存".equals(Screens.lastToast())));
        settings.finish();

        Activity again = Screens.start(UIInvoiceSettings.class);
        assertTrue(Screens.waitFor(() -> "6222000011112222".equals(((TextView) again.findViewById(R.id.et_bank_account)).getText().toString())));
        assertEquals("示例科技有限公司", ((TextView) again.findViewById(R.id.et_invoice_name1)).getText().toString());
    }

    @Test
    public void applyNeedsInvoiceableRecordsASelectionAndAValidEmail() {
        Activity list = Screens.start(UIMyInvoice.class);
        Screens.click(list, R.id.tv_bottom);
        // Without any finished charge the apply screen doesn't open; a toast says there is nothing
        // to invoice.
        assertTrue(Screens.waitFor(() -> "您当前没有可开票金额".equals(Screens.lastToast())));
        Screens.finishedCharge("32010203");
        Screens.click(list, R.id.tv_bottom);
        Activity apply = openedApply(list);
        fill(apply, "zhang@example.com");
        Screens.click(apply, R.id.tv_invoice_submit);
        // With nothing selected the total is 0 and the submit is refused.
        assertEquals("开票金额不能为0", Screens.lastToast());
        Screens.click(apply, R.id.rbtn_select_all);
        // An address without "@" is refused, even with every other field filled.
        Screens.type(apply, R.id.et_contact_email, "zhang.example.com");
        Screens.click(apply, R.id.tv_invoice_submit);
        assertEquals("请输入正确的电子邮箱", Screens.lastToast());
    }

    @Test
    public void companyInvoiceSendsTheTaxNumberTyped() {
        Screens.finishedCharge("32010203");
        Activity list = Screens.start(UIMyInvoice.class);
        Screens.click(list, R.id.tv_bottom);
        Activity apply = openedApply(list);
        Screens.click(apply, R.id.et_invoice_type);
        // The invoice type is picked from a popup menu; btn_pop_invoice_type2 switches to the form
        // with the tax number field et_tx_id.
        PopupWindow types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types.getContentView().findViewById(R.id.btn_pop_invoice_type2).performClick());
        fill(apply, "zhang@example.com");
        Screens.type(apply, R.id.et_tx_id, "91320100MA1TEST01X");
        Screens.click(apply, R.id.rbtn_select_all);
        Screens.click(apply, R.id.tv_invoice_submit);
        assertTrue(confirmDialog().findViewById(R.id.btn_sure).performClick());
        assertTrue(Screens.waitFor(apply::isFinishing));
        JsonObject invoice = Screens.call("account/getMyInvoice").body
                .getAsJsonArray("invoices").get(0).getAsJsonObject();
        // The typed tax number must reach the saved invoice as taxregistryNumber.
        assertEquals("91320100MA1TEST01X", invoice.get("taxregistryNumber").getAsString());
    }

    @Test
    public void personalTitleCanBeChosenAgainAfterCompany() {
        Activity settings = Screens.start(UIInvoiceSettings.class);
        settings.findViewById(R.id.rbtn_company).performClick();
        settings.findViewById(R.id.rbtn_person).performClick();
        // Switching back to the personal title must check its radio button again and show the name
        // field.
        assertEquals(R.id.rbtn_person, ((RadioGroup) settings.findViewById(R.id.rbgp_common)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.et_invoice_name).getVisibility());
    }

    // ------------------------------------------------ helpers

    private static Activity openedApply(Activity list) {
        Activity apply = Screens.next(list);
        ListView records = apply.findViewById(R.id.lv_can_withdraw);
        // The record list fills asynchronously, so callers get the screen only once a row is
        // there.
        Screens.waitForRows(records, 1);
        return apply;
    }

    private static void fill(Activity apply, String email) {
        Screens.type(apply, R.id.et_company_name, "示例科技有限公司");
        Screens.type(apply, R.id.et_invoice_address, "南京市玄武区示例路1号");
        Screens.type(apply, R.id.et_receive_user, "张三");
        Screens.type(apply, R.id.et_contact_phone, "13900000000");
        Screens.type(apply, R.id.et_contact_email, email);
    }

    private static AlertDialog confirmDialog() {
        // Waits for a dialog that has btn_sure, so an older dialog without that button isn't
        // mistaken for the confirmation.
        assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sure) != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
