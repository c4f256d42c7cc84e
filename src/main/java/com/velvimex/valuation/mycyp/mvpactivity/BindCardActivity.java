/*
 * Android screen for adding a bank card: it collects the card number, bank choice, holder name, ID
 * number and phone, and hands them to BindCardPresenter. The presenter answers through the
 * IBindCardView methods. showSupportBanks opens a bank list popup, setBankName stores the chosen
 * bank's ids and swaps the prompt for a bank row, toMessageValidation opens the SMS verification
 * screen, and showInconsistent shows a dialog whose buttons depend on bindCardFlag. The focus and
 * text-change handlers share isETFocus, so a field's clear icon shows only while a field has focus
 * and text. The activity registers with EventBus in init and unregisters in onDestroy, and a
 * FinishBindCardActivityEvent closes it.
 */
package com.velvimex.valuation.mycyp.mvpactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.basemvp.CYPBaseMVPActivity;
import com.velvimex.valuation.basecomponents.dialog.CommonSimpleDialog;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.IntentUtil;
import com.velvimex.valuation.basecomponents.utils.StringUtils;
import com.velvimex.valuation.mycyp.activitys.cashierpay.CYPPaymentAgreementActivity;
import com.velvimex.valuation.mycyp.activitys.mybankcard.MessageVerificationActivity;
import com.velvimex.valuation.mycyp.bean.SupportBankBean;
import com.velvimex.valuation.mycyp.mvp.BindCardPresenter;
import com.velvimex.valuation.mycyp.mvp.IBindCardView;
import com.velvimex.valuation.mycyp.utils.FinishBindCardActivityEvent;
import com.velvimex.valuation.mycyp.view.SelectBankTypePopupWindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.List;

@NBSInstrumented
public class BindCardActivity extends CYPBaseMVPActivity<IBindCardView, BindCardPresenter> implements IBindCardView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.card_number_et)
    EditText cardNumberEt;
    @BindView(R.id.delete_card_number_iv)
    ImageView deleteCardNumberIv;
    @BindView(R.id.please_select_bank_tv)
    TextView pleaseSelectBankTv;
    @BindView(R.id.select_bank_iv)
    ImageView selectBankIv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.delete_name_iv)
    ImageView deleteNameIv;
    @BindView(R.id.id_number_et)
    EditText idNumberEt;
    @BindView(R.id.delete_id_iv)
    ImageView deleteIdIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.delete_phone_iv)
    ImageView deletePhoneIv;
    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.confirm_bind_btn)
    Button confirmBindBtn;
    @BindView(R.id.cyp_pay_agreement_cb)
    CheckBox cypPayAgreementCb;
    @BindView(R.id.cyp_pay_agreement_tv)
    TextView cypPayAgreementTv;
    @BindView(R.id.bank_type_tv)
    TextView bankTypeTv;
    @BindView(R.id.bank_ll)
    LinearLayout bankLl;
    @BindView(R.id.card_limit_tv)
    TextView cardLimitTv;

    /**
     * One flag shared by all four input fields: set true when any field gains focus and false when
     * one loses it; editTextChanged reads it to decide whether the clear icon may show.
     */
    private boolean isETFocus = false;
    /**
     * Filled only by confirmBind; the locals of the same name in init shadow this field and the
     * one below, so both stay null until the first confirm.
     */
    private String name;
    private String ID;
    private SelectBankTypePopupWindow banksWindow;
    /**
     * Null until setBankName runs, then the selected item's id as text, e.g. id 12 becomes "12".
     */
    private String payItemId;
    /**
     * Default card type sent to the presenter until setBankName replaces it with the chosen bank's
     * card type.
     */
    private String cardType = "1";
    private int payOrgId = 0;
    /**
     * Created lazily on the first showInconsistent call and reused for every later one.
     */
    private CommonSimpleDialog noVerifyCardDialog;
    //从哪个界面跳转过来的
    private int bindCardFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        // Must follow setContentView so the bound views exist, and must precede init, which uses
        // them.
        ButterKnife.bind(this);
        init();
        NBSTraceEngine.exitMethod();
    }

    private void init() {
        tvTitle.setText(getString(R.string.add_bank_card));

        String name = getIntent().getStringExtra("name");
        String ID = getIntent().getStringExtra("ID");

        // Defaults to 0 when the extra is absent; showInconsistent shows a dialog only for 1 or 2,
        // so any other value shows none.
        bindCardFlag = getIntent().getIntExtra("bindcardflag", 0);
        presenter.setBindCardFlag(bindCardFlag);

        if (!TextUtils.isEmpty(name)) {
            nameEt.setText(name);
        }
        // Prefilled text triggers the text-change callback while isETFocus is still false, so the
        // clear icon stays hidden until the field is focused.
        if (!TextUtils.isEmpty(ID)) {
            idNumberEt.setText(ID);
        }

        // confirmBind later passes the field text through StringUtils.getRightNumber before
        // sending it.
        StringUtils.inputFourDigitsAddSpace(cardNumberEt);

        // Needed for onEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public BindCardPresenter initPresenter() {
        // Stored in the inherited presenter field and returned, so init and the click handlers can
        // use it after creation.
        presenter = new BindCardPresenter(this);
        return presenter;
    }

    @Override
    @OnClick({R.id.ll_back, R.id.delete_card_number_iv, R.id.select_bank_iv, R.id.delete_name_iv,
            R.id.delete_id_iv, R.id.delete_phone_iv, R.id.confirm_bind_btn, R.id.cyp_pay_agreement_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.delete_card_number_iv:
                // Setting empty text fires cardNumberOnTextChanged, which hides the clear icon
                // because the text is empty.
                cardNumberEt.setText("");
                break;
            case R.id.select_bank_iv:
                // Sends the current prompt text and the trimmed card number; the presenter replies
                // through showSupportBanks.
                presenter.selectBank(pleaseSelectBankTv.getText().toString(), cardNumberEt.getText().toString().trim());
                break;
            case R.id.delete_name_iv:
                nameEt.setText("");
                break;
            case R.id.delete_id_iv:
                idNumberEt.setText("");
                break;
            case R.id.delete_phone_iv:
                phoneEt.setText("");
                break;
            case R.id.confirm_bind_btn:
                confirmBind();
                break;
            case R.id.cyp_pay_agreement_tv:
                toPaymentAgreement();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @OnFocusChange({R.id.card_number_et, R.id.name_et, R.id.id_number_et, R.id.phone_et})
    public void onFocusChanged(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.card_number_et:
                editTextFocusChanged(focus, cardNumberEt, deleteCardNumberIv);
                break;
            case R.id.name_et:
                editTextFocusChanged(focus, nameEt, deleteNameIv);
                break;
            case R.id.id_number_et:
                editTextFocusChanged(focus, idNumberEt, deleteIdIv);
                break;
            case R.id.phone_et:
                editTextFocusChanged(focus, phoneEt, deletePhoneIv);
                break;
        }
    }

    @OnTextChanged(value = R.id.card_number_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void cardNumberOnTextChanged(CharSequence s, int start, int before, int count) {
        editTextChanged(s, deleteCardNumberIv);
    }

    @OnTextChanged(value = R.id.name_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void nameOnTextChanged(CharSequence s, int start, int before, int count) {
        editTextChanged(s, deleteNameIv);
    }

    @OnTextChanged(value = R.id.id_number_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void idOnTextChanged(CharSequence s, int start, int before, int count) {
        editTextChanged(s, deleteIdIv);
    }

    @OnTextChanged(value = R.id.phone_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void phoneOnTextChanged(CharSequence s, int start, int before, int count) {
        editTextChanged(s, deletePhoneIv);
    }

    /**
     * Shows the icon only when isETFocus is true and the text is non-empty, else hides it.
     * Example: with a bank already chosen, typing "6" into the focused card field restores the
     * prompt, hides the bank row and shows the icon; deleting back to "" hides the icon.
     */
    private void editTextChanged(CharSequence s, ImageView deleteIv) {
        if (isETFocus && !TextUtils.isEmpty(s)) {
            // The card field is recognised by its clear icon's id, since the helper gets no other
            // reference to the field.
            if (deleteIv.getId() == R.id.delete_card_number_iv) {
                // The prompt is hidden once setBankName has run, so a card number edit drops the
                // shown bank. Only the display resets; payItemId, payOrgId and cardType keep the
                // last selection.
                if (!pleaseSelectBankTv.isShown()) {
                    pleaseSelectBankTv.setVisibility(View.VISIBLE);
                    pleaseSelectBankTv.setText(getString(R.string.please_select_bank));

                    bankLl.setVisibility(View.GONE);
                }
            }

            deleteIv.setVisibility(View.VISIBLE);
        } else {
            deleteIv.setVisibility(View.INVISIBLE);
        }
    }

    private void editTextFocusChanged(boolean isFocused, EditText editText, ImageView deleteIv) {
        if (isFocused) {
            isETFocus = true;
            // On gaining focus, a field that already holds text shows its icon at once, because no
            // text change will follow to show it.
            if (!TextUtils.isEmpty(editText.getText())) {
                deleteIv.setVisibility(View.VISIBLE);
            }
        } else {
            isETFocus = false;
            deleteIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 确认绑卡
     */
    private void confirmBind() {
        // Name and ID are saved to the fields, while the card number and phone stay local; every
        // value is trimmed first.
        String cardNo = StringUtils.getRightNumber(cardNumberEt.getText().toString().trim());
        name = nameEt.getText().toString().trim();
        ID = idNumberEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();

        // The prompt text is sent as the bank value. It is "" after a bank is chosen (setBankName
        // clears it) and the prompt string otherwise. The agreement checkbox state and the stored
        // bank ids go with it.
        presenter.sendValidationCode(cardNo, pleaseSelectBankTv.getText().toString(), name, ID, phone, cypPayAgreementCb.isChecked()
        , payItemId, payOrgId, cardType, 1);
    }

    /**
     * 点击了支付协议
     */
    private void toPaymentAgreement() {
        IntentUtil.startIntent(this, CYPPaymentAgreementActivity.class);
    }

    @Override
    public void showToast(String string) {
        DialogUtils.showToast(this, string);
    }

    @Override
    public void setBankName(SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean bankBean) {
        String bandType = bankBean.getPayOrg().getPayOrgName();
        String cardLimit = bankBean.getPayOrg().getCardLimit();

        // The ids are stored before the check below, so they update even when the name or limit is
        // empty and the prompt stays shown.
        payItemId = "" + bankBean.getPayItemId();
        payOrgId = bankBean.getPayOrg().getPayOrgId();
        cardType = bankBean.getPayOrg().getCardType();

        if (!TextUtils.isEmpty(bandType) && !TextUtils.isEmpty(cardLimit)) {
            pleaseSelectBankTv.setVisibility(View.GONE);
            // Cleared because confirmBind and selectBank send this text to the presenter as the
            // selection state.
            pleaseSelectBankTv.setText("");

            bankLl.setVisibility(View.VISIBLE);
            bankTypeTv.setText(bankBean.getPayOrg().getPayOrgName());
            cardLimitTv.setText(cardLimit);
        }
    }

    @Override
    public void showSupportBanks(final List<SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean> mPayItemListBean) {
        // A null list means the presenter could not load banks, so only a toast is shown.
        if (mPayItemListBean == null) {
            DialogUtils.showToast(this, getString(R.string.get_bank_card_failed));
        } else {
            // The popup is built from the list of the first call and kept; later calls reuse the
            // same window.
            if (banksWindow == null) {
                banksWindow = new SelectBankTypePopupWindow(this, mPayItemListBean);
            }
            banksWindow.showAtLocation(bankTypeTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The listener is set again on each call and captures that call's list, which maps the
            // clicked position to a bank.
            banksWindow.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (mPayItemListBean != null && mPayItemListBean.size() > 0) {
                        SupportBankBean.DataBean.PayItemGroupListBean.PayItemListBean bankBean = mPayItemListBean.get(position);
                        if (bankBean != null) {
                            setBankName(bankBean);
                        }
                    }
                    if (banksWindow != null) {
                        // 单选处理
                        banksWindow.mAdapter.checkedMap.put(position, true);
                        // 循环遍历
                        for (int i = 0; i < banksWindow.mAdapter.checkedMap.size(); i++) {
                            if (position != i) {
                                banksWindow.mAdapter.checkedMap.put(i, false);
                            }
                        }
                        // 更新
                        banksWindow.mAdapter.notifyDataSetChanged();

                        // 最后关闭
                        banksWindow.dismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }
    }

    @Override
    public void toMessageValidation(Bundle bundle) {
        // Opens the verification screen with the bundle the presenter built for it.
        doActivity(MessageVerificationActivity.class, bundle);
    }

    @Override
    public void showInconsistent(String showMessage, final Bundle bundle) {
        // The left button asks the presenter to keep binding with the same bundle that came with
        // the message; the null check passes because the dialog is created below before it is
        // shown.
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (noVerifyCardDialog != null) {
                    presenter.continueBindCard(bundle);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        // The right button does no work of its own beyond instrumentation.
        View.OnClickListener rightOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        if (noVerifyCardDialog == null) {
            noVerifyCardDialog = new CommonSimpleDialog(this);
        }
        // Flag 1 offers both continue and back-to-edit; flag 2 offers only back-to-edit, so
        // binding cannot go on from this dialog.
        if (bindCardFlag == 1){
            noVerifyCardDialog.setContent(showMessage)
                    .setButton(true, getString(R.string.continue_save), getString(R.string.back_modify), leftOnClickListener, rightOnClickListener)
                    .build()
                    .show();
        }else if (bindCardFlag == 2){
            noVerifyCardDialog.setContent(showMessage)
                    .setButton(false, null, getString(R.string.back_modify), null, rightOnClickListener)
                    .build()
                    .show();
        }

    }

    /**
     * This EventBus finds handlers by the method name onEvent and its parameter type, so posting a
     * FinishBindCardActivityEvent closes this screen.
     */
    public void onEvent(FinishBindCardActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This override and the lifecycle ones below report each stage to the NBS agent before handing
     * over to the platform.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        // Restart timing is bracketed by begin and end calls around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor rather than the trace
        // engine.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
