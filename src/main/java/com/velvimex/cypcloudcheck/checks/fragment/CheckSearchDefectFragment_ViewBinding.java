/*
 * Binds the defect search fragment's RecyclerView from the inflated view on construction, and
 * clears that field and its own target reference on unbind.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class CheckSearchDefectFragment_ViewBinding<T extends CheckSearchDefectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CheckSearchDefectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView, naming
    // the field in the message.
    target.mCheckSearchDefectRecycler = Utils.findRequiredViewAsType(source, R.id.check_search_defect_recycler, "field 'mCheckSearchDefectRecycler'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckSearchDefectRecycler = null;

    this.target = null;
  }
}
