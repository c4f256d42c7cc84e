package com.velvimex.valuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvimex.valuation.basecomponents.dialog.CommonSimpleDialog;
import com.velvimex.valuation.mycyp.activitys.cashierpay.CYPPaymentAgreementActivity;
import com.velvimex.valuation.mycyp.activitys.mybankcard.MessageVerificationActivity;
import com.velvimex.valuation.mycyp.mvpactivity.BindCardActivity;
import com.velvimex.valuation.mycyp.utils.BindCardController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Binding a bank card: the real-name check, the form (banks, checks, the bank's records), the SMS code and the bound
 * card in the backend; with the error paths: form checks, inconsistent card, card already bound, wrong or old SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {
    private Backend backend;
    private JsonObject savedCashier;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // A deep copy is needed because tests change the live object (cards removed, realName
        // edited); without it tearDown would restore the already changed object.
        savedCashier = backend.state.data.getAsJsonObject("cashier").deepCopy();
        home = AppRunner.signIn("dealer01", "cyp123456");
        // Cleared so awaitToast cannot match a toast left over from signing in.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Replaces the whole cashier object, undoing new cards, bindings and real-name edits in
        // one step.
        backend.state.data.add("cashier", savedCashier);
    }

    private JsonArray cards() {
        return backend.state.data.getAsJsonObject("cashier").getAsJsonArray("cards");
    }

    /** The code the stand-in "sent" for the latest card binding. */
    static String bindingCode(Backend backend) {
        JsonArray bindings = backend.state.data.getAsJsonObject("cashier").getAsJsonArray("bindings");
        // The latest binding is the last element; with no bindings at all, get(-1) throws.
        JsonObject latest = bindings.get(bindings.size() - 1).getAsJsonObject();
        return latest.has("smsCode") ? latest.get("smsCode").getAsString() : null;
    }

    /** The card binding form, opened as the cashier (flag 2) or the bank card list (flag 1) opens it. */
    private Activity openForm(int flag) throws Exception {
        new BindCardController().setFlag(flag);
        BindCardController.getRealNameInfo(home);
        // The form is whatever activity is started next; null when none starts within the 10 s
        // wait.
        return AppRunner.awaitNext();
    }

    private static void click(Activity activity, int id) throws Exception {
        // The 600 ms pause is longer than the half-second in which a button takes no second click;
        // idle runs pending work before the click and the click's effects after it.
        Thread.sleep(600);
        AppRunner.idle();
        activity.findViewById(id).performClick();
        AppRunner.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) throws Exception {
        AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset after a match so a later wait for the same text cannot pass on this toast.
        ShadowToast.reset();
    }

    /** Picks the bank at this row of the form's bank list. */
    static void pickBank(Activity form, int row) throws Exception {
        PopupWindow before = shadowOf(AppRunner.app()).getLatestPopupWindow();
        // A list still showing from an earlier pick is closed, so the wait below passes only once
        // this click has shown a list.
        if (before != null && before.isShowing()) {
            before.dismiss();
        }
        click(form, R.id.select_bank_iv);
        AppRunner.waitFor(() -> shadowOf(AppRunner.app()).getLatestPopupWindow() != null
                && shadowOf(AppRunner.app()).getLatestPopupWindow().isShowing());
        ListView banks = (ListView) shadowOf(AppRunner.app()).getLatestPopupWindow().getContentView().findViewById(R.id.cashier_bank_lv);
        // The row's view comes from the list's own adapter, and both position and id are the row
        // number.
        banks.performItemClick(banks.getAdapter().getView(row, null, banks), row, row);
        AppRunner.idle();
    }

    /** Types a card number, picks a bank, types the phone, agrees and confirms. */
    static void fillAndBind(Activity form, String cardNo, int bankRow, String phone) throws Exception {
        ((EditText) form.findViewById(R.id.card_number_et)).setText(cardNo);
        pickBank(form, bankRow);
        ((EditText) form.findViewById(R.id.phone_et)).setText(phone);
        ((CheckBox) form.findViewById(R.id.cyp_pay_agreement_cb)).setChecked(true);
        click(form, R.id.confirm_bind_btn);
    }

    @Test
    public void aDealerBindsACardWithTheSmsCodeSentToItsPhone() throws Exception {
        Activity form = openForm(1);
        assertTrue(form instanceof BindCardActivity);
        assertTrue(AppRunner.texts(form).containsAll(java.util.Arrays.asList("添加银行卡", "请选择银行", "Wang Lei", "110105198001011238",
                "我已阅读并同意", "支付服务协议", "确认绑定")));

        // the card number is shown in groups of four; the bank comes from the list
        ((EditText) form.findViewById(R.id.card_number_et)).setText("6225880112345678");
        // The 16 digits become four groups of four, separated by spaces.
        assertEquals("6225 8801 1234 5678", text(form, R.id.card_number_et));
        pickBank(form, 2);
        assertFalse(form.findViewById(R.id.please_select_bank_tv).isShown());
        assertEquals("招商银行", text(form, R.id.bank_type_tv));
        // Row 2's bank brings its limits; the 5万元 single limit matches the stored "50000.00"
        // checked at the end.
        assertEquals("单笔5万元，单日20万元", text(form, R.id.card_limit_tv));
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        ((CheckBox) form.findViewById(R.id.cyp_pay_agreement_cb)).setChecked(true);
        click(form, R.id.confirm_bind_btn);

        Activity verification = AppRunner.awaitNext();
        assertTrue(verification instanceof MessageVerificationActivity);
        // The phone is masked so only its first three and last four digits show: 13800000001
        // becomes 138****0001.
        assertTrue(AppRunner.texts(verification).containsAll(java.util.Arrays.asList("短信验证", "验证码已发送至手机138****0001")));
        // the first code was just sent: a new one only after the minute
        assertTrue(text(verification, R.id.message_verification_timer_tv).matches("\\d+s后重新获取"));
        assertFalse(verification.findViewById(R.id.message_verification_timer_tv).isClickable());
        String code = bindingCode(backend);

        EditText input = verification.findViewById(R.id.message_verification_input_et);
        // A wrong code that surely differs from the real one: 111111 if the real code is 000000,
        // else 000000.
        input.setText(code.equals("000000") ? "111111" : "000000");
        click(verification, R.id.message_verification_submit_btn);
        awaitToast("短信验证码错误");
        assertFalse(verification.isFinishing());

        input.setText(code);
        click(verification, R.id.message_verification_submit_btn);
        AppRunner.waitFor(verification::isFinishing);
        // A successful code closes the verification screen and the form behind it.
        assertTrue(form.isFinishing());
        JsonObject card = cards().get(cards().size() - 1).getAsJsonObject();
        assertEquals("6225880112345678", card.get("cardNo").getAsString());
        assertEquals("招商银行", card.get("payOrgName").getAsString());
        assertEquals("13800000001", card.get("cardPhoneNo").getAsString());
        assertEquals("50000.00", card.get("singleLimit").getAsString());
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeACodeIsSent() throws Exception {
        Activity form = openForm(1);
        // None of the rejected submissions below may add a binding, which the count is compared
        // with at the end.
        int bindings = backend.state.data.getAsJsonObject("cashier").getAsJsonArray("bindings").size();
        // Each click shows the toast of the first check that fails, in this order: card number,
        // its format, bank, name, ID number, phone, its format, agreement.
        click(form, R.id.confirm_bind_btn);
        awaitToast("请输入银行卡号");
        ((EditText) form.findViewById(R.id.card_number_et)).setText("622588");
        click(form, R.id.confirm_bind_btn);
        awaitToast("银行卡号格式不正确");
        ((EditText) form.findViewById(R.id.card_number_et)).setText("6225880112345678");
        click(form, R.id.confirm_bind_btn);
        awaitToast("请选择开户银行");
        pickBank(form, 2);
        ((EditText) form.findViewById(R.id.name_et)).setText("Wang Lei 2");
        click(form, R.id.confirm_bind_btn);
        awaitToast("姓名格式不正确");
        ((EditText) form.findViewById(R.id.name_et)).setText("Wang Lei");
        ((EditText) form.findViewById(R.id.id_number_et)).setText("110105198001011239");
        click(form, R.id.confirm_bind_btn);
        awaitToast("身份证号格式不正确");
        ((EditText) form.findViewById(R.id.id_number_et)).setText("110105198001011238");
        click(form, R.id.confirm_bind_btn);
        awaitToast("请输入银行预留手机号");
        ((EditText) form.findViewById(R.id.phone_et)).setText("2380000000");
        click(form, R.id.confirm_bind_btn);
        awaitToast("手机号格式不正确");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        click(form, R.id.confirm_bind_btn);
        awaitToast("请阅读并同意支付服务协议");
        assertEquals(bindings, backend.state.data.getAsJsonObject("cashier").getAsJsonArray("bindings").size());

        // editing the card number asks for the bank again
        form.findViewById(R.id.card_number_et).requestFocus();
        ((EditText) form.findViewById(R.id.card_number_et)).setText("6222020200112233445");
        assertEquals("请选择银行", text(form, R.id.please_select_bank_tv));
        assertTrue(form.findViewById(R.id.please_select_bank_tv).isShown());

        // a card that is bound already
        pickBank(form, 0);
        ((CheckBox) form.findViewById(R.id.cyp_pay_agreement_cb)).setChecked(true);
        click(form, R.id.confirm_bind_btn);
        awaitToast("该银行卡已绑定");
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());

        // the agreement opens its page
        click(form, R.id.cyp_pay_agreement_tv);
        // The earlier null check consumed nothing, so the next started activity is the agreement
        // page.
        assertEquals(CYPPaymentAgreementActivity.class.getName(), shadowOf(AppRunner.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardNotMatchingTheBanksRecordsIsKeptUncheckedOnlyFromTheCardList() throws Exception {
        // the phone differs from the bank's records: from the card list the dealer may go on without the check
        Activity form = openForm(1);
        // 13900000009 differs from the phone the bank has on record for this card.
        fillAndBind(form, "6225880112345678", 2, "13900000009");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonSimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("银行卡信息与银行预留信息不一致", ((TextView) dialog.findViewById(R.id.common_simple_dialog_content_tv)).getText().toString());
        assertEquals("继续保存", ((TextView) dialog.findViewById(R.id.common_simple_dialog_left_tv)).getText().toString());
        assertEquals("返回修改", ((TextView) dialog.findViewById(R.id.common_simple_dialog_right_tv)).getText().toString());
        // The left button ("继续保存") goes on without the bank's check.
        dialog.findViewById(R.id.common_simple_dialog_left_tv).performClick();
        Activity verification = AppRunner.awaitNext();
        assertTrue(verification instanceof MessageVerificationActivity);
        JsonArray bindings = backend.state.data.getAsJsonObject("cashier").getAsJsonArray("bindings");
        // isCheck 0 records that this binding skipped the consistency check.
        assertEquals(0, bindings.get(bindings.size() - 1).getAsJsonObject().get("isCheck").getAsInt());

        // a code asked again after the minute: the old one is no longer taken
        String old = bindingCode(backend);
        // Each waitFor pass sleeps 20 ms but moves the looper on by a second, so the minute's
        // countdown ends after about 60 passes, well inside the 10 s limit.
        AppRunner.waitFor(() -> "重新获取".equals(text(verification, R.id.message_verification_timer_tv)));
        click(verification, R.id.message_verification_timer_tv);
        AppRunner.waitFor(() -> text(verification, R.id.message_verification_timer_tv).endsWith("s后重新获取"));
        String code = bindingCode(backend);
        if (!code.equals(old)) {
            ((EditText) verification.findViewById(R.id.message_verification_input_et)).setText(old);
            click(verification, R.id.message_verification_submit_btn);
            awaitToast("短信验证码错误");
        }
        ((EditText) verification.findViewById(R.id.message_verification_input_et)).setText(code);
        click(verification, R.id.message_verification_submit_btn);
        AppRunner.waitFor(verification::isFinishing);
        // The card is stored with the phone that did not match the bank's records.
        assertEquals("13900000009", cards().get(cards().size() - 1).getAsJsonObject().get("cardPhoneNo").getAsString());

        // from the cashier only going back to the form is offered
        Activity fromCashier = openForm(2);
        fillAndBind(fromCashier, "6225880112345678", 2, "13900000009");
        // The card bound above is still there, so the duplicate check fires first.
        awaitToast("该银行卡已绑定");
        cards().remove(cards().size() - 1);
        click(fromCashier, R.id.confirm_bind_btn);
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonSimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog back = ShadowDialog.getLatestDialog();
        // From the cashier (flag 2) the continue button is hidden.
        assertFalse(back.findViewById(R.id.common_simple_dialog_left_tv).isShown());
        back.findViewById(R.id.common_simple_dialog_right_tv).performClick();
        assertFalse(back.isShowing());
        // Going back only closes the dialog: the form stays open and no verification screen
        // starts.
        assertFalse(fromCashier.isFinishing());
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
    }

    @Test
    public void onlyARealNameCheckedDealerGetsTheForm() throws Exception {
        JsonObject realName = backend.state.data.getAsJsonObject("cashier").getAsJsonObject("realName").getAsJsonObject("dealer01");
        realName.addProperty("isAuthenticate", 2);
        new BindCardController().setFlag(2);
        BindCardController.getRealNameInfo(home);
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The home screen still shows its texts, because no form was opened.
        assertTrue(AppRunner.texts(home).size() > 0);
        Dialog checking = ShadowDialog.getLatestDialog();
        assertEquals("实名认证审核中，请稍后再试", ((TextView) checking.findViewById(R.id.common_simple_dialog_content_tv)).getText().toString());
        checking.findViewById(R.id.common_simple_dialog_right_tv).performClick();

        // isAuthenticate 0 is the not-verified state, which gets a different notice dialog.
        realName.addProperty("isAuthenticate", 0);
        BindCardController.getRealNameInfo(home);
        // The wait requires a new dialog, not the under-review one from before.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != checking && ShadowDialog.getLatestDialog().isShowing());
        Dialog notChecked = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) notChecked.findViewById(R.id.common_simple_dialog_title_tv)).getText().toString());
        notChecked.findViewById(R.id.common_simple_dialog_right_tv).performClick();
        // Declining the notice starts no activity.
        assertNull(shadowOf(AppRunner.app()).getNextStartedActivity());
        // Every stored card must still carry a payUserAccountId once both refusals are done.
        for (JsonElement card : cards()) {
            assertTrue(card.getAsJsonObject().has("payUserAccountId"));
        }
    }
}
