/*
 * Connects the verification activity's fields and listeners to its layout. The constructor looks
 * up each required view by id and assigns it to the matching field. It forwards text changes and
 * debounced clicks to the activity's handlers. It keeps its own references to every view that
 * received a listener, so unbind can detach the listeners, clear the fields and drop the target.
 * Calling unbind a second time throws.
 */
package com.velvimex.valuation.mycyp.activitys.mybankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class MessageVerificationActivity_ViewBinding<T extends MessageVerificationActivity> implements Unbinder {
  /**
   * Holds the bound activity, and is cleared by unbind. A null value here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Holds the listened-to views and the watcher. unbind needs them to detach listeners after the
   * activity's own fields are nulled.
   */
  private View inputEtView;
  private TextWatcher inputEtTextWatcher;
  private View timerTvView;
  private View submitBtnView;
  private View llBackView;

  @UiThread
  public MessageVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.messageVerificationPhoneNoTv = Utils.findRequiredViewAsType(source, R.id.message_verification_phoneNo_tv, "field 'messageVerificationPhoneNoTv'", TextView.class);
    // A lookup failure message names both the field and the method, because this view carries both
    // bindings.
    view = Utils.findRequiredView(source, R.id.message_verification_input_et, "field 'messageVerificationInputEt' and method 'onAfterTextChanged'");
    target.messageVerificationInputEt = Utils.castView(view, R.id.message_verification_input_et, "field 'messageVerificationInputEt'", EditText.class);
    inputEtView = view;
    // Only afterTextChanged forwards to the activity. The other two callbacks stay empty.
    inputEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.message_verification_timer_tv, "field 'messageVerificationTimerTv' and method 'onClick'");
    target.messageVerificationTimerTv = Utils.castView(view, R.id.message_verification_timer_tv, "field 'messageVerificationTimerTv'", TextView.class);
    timerTvView = view;
    // The debouncing listener suppresses rapid repeated clicks, so one burst of taps triggers
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_verification_submit_btn, "field 'messageVerificationSubmitBtn' and method 'onClick'");
    target.messageVerificationSubmitBtn = Utils.castView(view, R.id.message_verification_submit_btn, "field 'messageVerificationSubmitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llGetSpeechVerification = Utils.findRequiredViewAsType(source, R.id.ll_get_speech_verification, "field 'llGetSpeechVerification'", LinearLayout.class);
    target.picCodeLl = Utils.findRequiredViewAsType(source, R.id.pic_code_ll, "field 'picCodeLl'", LinearLayout.class);
    // The back view is bound only for its click handler. It is stored locally but assigned to no
    // activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.messageVerificationPhoneNoTv = null;
    target.messageVerificationInputEt = null;
    target.messageVerificationTimerTv = null;
    target.messageVerificationSubmitBtn = null;
    target.llGetSpeechVerification = null;
    target.picCodeLl = null;

    ((TextView) inputEtView).removeTextChangedListener(inputEtTextWatcher);
    inputEtTextWatcher = null;
    inputEtView = null;
    timerTvView.setOnClickListener(null);
    timerTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;

    // Clearing the target last marks this binding as released for the guard above.
    this.target = null;
  }
}
