/*
 * Fills the four view fields of a DialogUtils instance by looking up their IDs in a source view,
 * and nulls them again on unbind.
 */
package com.velvimex.valuation.basecomponents.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;

public class DialogUtils_ViewBinding<T extends DialogUtils> implements Unbinder {
  protected T target;

  @UiThread
  public DialogUtils_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type; the quoted field name
    // goes into the error message.
    target.tvDialogTwoeditTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_dialog_twoedit_title_top, "field 'tvDialogTwoeditTitleTop'", TextView.class);
    target.etDialogTwoeditTitleTop = Utils.findRequiredViewAsType(source, R.id.et_dialog_twoedit_title_top, "field 'etDialogTwoeditTitleTop'", EditText.class);
    target.tvDialogTwoeditTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_dialog_twoedit_title_bottom, "field 'tvDialogTwoeditTitleBottom'", TextView.class);
    target.etDialogTwoeditTitleBottom = Utils.findRequiredViewAsType(source, R.id.et_dialog_twoedit_title_bottom, "field 'etDialogTwoeditTitleBottom'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogTwoeditTitleTop = null;
    target.etDialogTwoeditTitleTop = null;
    target.tvDialogTwoeditTitleBottom = null;
    target.etDialogTwoeditTitleBottom = null;

    // Clearing target makes any later unbind call fail fast instead of nulling fields again.
    this.target = null;
  }
}
