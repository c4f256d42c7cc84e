/*
 * Connects BindCardActivity's view fields to the views in a layout root and sends their events
 * back into the activity. unbind undoes this. The constructor looks up each required view by id,
 * casts it to the declared widget type and stores it on the target. For every view that gets a
 * listener, it also keeps the view in a private field so unbind can detach that listener later.
 * All clickable views share target.onClick, and the four edit fields share onFocusChanged, but
 * each edit field has its own text-change method. unbind may be called only once after
 * construction; a second call throws.
 */
package com.velvimex.valuation.mycyp.mvpactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

/**
 * The type parameter lets the same binding fill fields on BindCardActivity or on any subclass of
 * it.
 */
public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;
    /**
     * These private view references let unbind detach listeners without reading the target's
     * fields, which unbind nulls first.
     */
    private View llBackView;
    private View cardNumberEtView;
    /**
     * The watcher instance is kept because removeTextChangedListener can only remove the exact
     * object that was added.
     */
    private TextWatcher cardNumberEtTextWatcher;
    private View deleteCardNumberIvView;
    private View selectBankIvView;
    private View nameEtView;
    private TextWatcher nameEtTextWatcher;
    private View deleteNameIvView;
    private View idNumberEtView;
    private TextWatcher idNumberEtTextWatcher;
    private View deleteIdIvView;
    private View phoneEtView;
    private TextWatcher phoneEtTextWatcher;
    private View deletePhoneIvView;
    private View cypPayAgreementTvView;
    private View confirmBindBtnView;

    /**
     * Every lookup below is a required view, so a layout missing any of these ids makes the
     * constructor throw instead of leaving a null field.
     */
    @UiThread
    public BindCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error raised when the id is missing or the
        // view has the wrong type.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener filters out repeated taps that arrive in quick succession
        // before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views used only as fields get no listener, so no private reference is kept for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The card number field gets three bindings: the field, a focus listener and a text
        // watcher.
        view = Utils.findRequiredView(source, R.id.card_number_et, "field 'cardNumberEt', method 'onFocusChanged', and method 'cardNumberOnTextChanged'");
        target.cardNumberEt = Utils.castView(view, R.id.card_number_et, "field 'cardNumberEt'", EditText.class);
        cardNumberEtView = view;
        // All four edit fields report focus to the same onFocusChanged, which receives the view
        // and the new focus state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        // Only onTextChanged is forwarded, and beforeTextChanged and afterTextChanged do nothing.
        // The arguments are (text, start, before, count). For example, typing one digit after
        // "1234" passes ("12345", 4, 0, 1).
        cardNumberEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.cardNumberOnTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(cardNumberEtTextWatcher);
        // The delete icon shares onClick with the other clickable views, so the activity must tell
        // them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.delete_card_number_iv, "field 'deleteCardNumberIv' and method 'onClick'");
        target.deleteCardNumberIv = Utils.castView(view, R.id.delete_card_number_iv, "field 'deleteCardNumberIv'", ImageView.class);
        deleteCardNumberIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bankTypeTv = Utils.findRequiredViewAsType(source, R.id.bank_type_tv, "field 'bankTypeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_bank_iv, "field 'selectBankIv' and method 'onClick'");
        target.selectBankIv = Utils.castView(view, R.id.select_bank_iv, "field 'selectBankIv'", ImageView.class);
        selectBankIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field is wired the same way as the card number field, but its text changes go
        // to nameOnTextChanged.
        view = Utils.findRequiredView(source, R.id.name_et, "field 'nameEt', method 'onFocusChanged', and method 'nameOnTextChanged'");
        target.nameEt = Utils.castView(view, R.id.name_et, "field 'nameEt'", EditText.class);
        nameEtView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        nameEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.nameOnTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(nameEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.delete_name_iv, "field 'deleteNameIv' and method 'onClick'");
        target.deleteNameIv = Utils.castView(view, R.id.delete_name_iv, "field 'deleteNameIv'", ImageView.class);
        deleteNameIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ID number text changes go to idOnTextChanged.
        view = Utils.findRequiredView(source, R.id.id_number_et, "field 'idNumberEt', method 'onFocusChanged', and method 'idOnTextChanged'");
        target.idNumberEt = Utils.castView(view, R.id.id_number_et, "field 'idNumberEt'", EditText.class);
        idNumberEtView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        idNumberEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.idOnTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(idNumberEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.delete_id_iv, "field 'deleteIdIv' and method 'onClick'");
        target.deleteIdIv = Utils.castView(view, R.id.delete_id_iv, "field 'deleteIdIv'", ImageView.class);
        deleteIdIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Phone text changes go to phoneOnTextChanged.
        view = Utils.findRequiredView(source, R.id.phone_et, "field 'phoneEt', method 'onFocusChanged', and method 'phoneOnTextChanged'");
        target.phoneEt = Utils.castView(view, R.id.phone_et, "field 'phoneEt'", EditText.class);
        phoneEtView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChanged(p0, p1);
            }
        });
        phoneEtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.phoneOnTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.delete_phone_iv, "field 'deletePhoneIv' and method 'onClick'");
        target.deletePhoneIv = Utils.castView(view, R.id.delete_phone_iv, "field 'deletePhoneIv'", ImageView.class);
        deletePhoneIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        // The agreement checkbox gets no listener here; only its label text view below is
        // clickable.
        target.cypPayAgreementCb = Utils.findRequiredViewAsType(source, R.id.cyp_pay_agreement_cb, "field 'cypPayAgreementCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.cyp_pay_agreement_tv, "field 'cypPayAgreementTv' and method 'onClick'");
        target.cypPayAgreementTv = Utils.castView(view, R.id.cyp_pay_agreement_tv, "field 'cypPayAgreementTv'", TextView.class);
        cypPayAgreementTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button also uses the shared onClick handler.
        view = Utils.findRequiredView(source, R.id.confirm_bind_btn, "field 'confirmBindBtn' and method 'onClick'");
        target.confirmBindBtn = Utils.castView(view, R.id.confirm_bind_btn, "field 'confirmBindBtn'", Button.class);
        confirmBindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last three views are bound as fields only.
        target.cardLimitTv = Utils.findRequiredViewAsType(source, R.id.card_limit_tv, "field 'cardLimitTv'", TextView.class);
        target.pleaseSelectBankTv = Utils.findRequiredViewAsType(source, R.id.please_select_bank_tv, "field 'pleaseSelectBankTv'", TextView.class);
        target.bankLl = Utils.findRequiredViewAsType(source, R.id.bank_ll, "field 'bankLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's fields are nulled first so the activity stops reaching views after
        // unbinding.
        target.llBack = null;
        target.tvTitle = null;
        target.cardNumberEt = null;
        target.deleteCardNumberIv = null;
        target.bankTypeTv = null;
        target.selectBankIv = null;
        target.nameEt = null;
        target.deleteNameIv = null;
        target.idNumberEt = null;
        target.deleteIdIv = null;
        target.phoneEt = null;
        target.deletePhoneIv = null;
        target.tipTv = null;
        target.cypPayAgreementCb = null;
        target.cypPayAgreementTv = null;
        target.confirmBindBtn = null;
        target.cardLimitTv = null;
        target.pleaseSelectBankTv = null;
        target.bankLl = null;
        // Each listener is set to null before the view reference is dropped, so views that outlive
        // the binding do not keep calling into the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        // For edit fields, both the focus listener and the stored watcher are removed, and only
        // then is the watcher reference dropped.
        cardNumberEtView.setOnFocusChangeListener(null);
        ((TextView) cardNumberEtView).removeTextChangedListener(cardNumberEtTextWatcher);
        cardNumberEtTextWatcher = null;
        cardNumberEtView = null;
        deleteCardNumberIvView.setOnClickListener(null);
        deleteCardNumberIvView = null;
        selectBankIvView.setOnClickListener(null);
        selectBankIvView = null;
        nameEtView.setOnFocusChangeListener(null);
        ((TextView) nameEtView).removeTextChangedListener(nameEtTextWatcher);
        nameEtTextWatcher = null;
        nameEtView = null;
        deleteNameIvView.setOnClickListener(null);
        deleteNameIvView = null;
        idNumberEtView.setOnFocusChangeListener(null);
        ((TextView) idNumberEtView).removeTextChangedListener(idNumberEtTextWatcher);
        idNumberEtTextWatcher = null;
        idNumberEtView = null;
        deleteIdIvView.setOnClickListener(null);
        deleteIdIvView = null;
        phoneEtView.setOnFocusChangeListener(null);
        ((TextView) phoneEtView).removeTextChangedListener(phoneEtTextWatcher);
        phoneEtTextWatcher = null;
        phoneEtView = null;
        deletePhoneIvView.setOnClickListener(null);
        deletePhoneIvView = null;
        cypPayAgreementTvView.setOnClickListener(null);
        cypPayAgreementTvView = null;
        confirmBindBtnView.setOnClickListener(null);
        confirmBindBtnView = null;

        // Clearing target last is what makes the null check at the top reject a repeat call.
        this.target = null;
    }
}
