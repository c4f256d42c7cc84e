/*
 * Binds the views of a MaintenanceHistoryActivity to its fields and sends taps on the subscribe
 * area and the back area to the activity's onClick. The constructor looks up each view in the
 * source hierarchy, and every lookup requires the view to be present. It keeps the two clicked
 * views in fields so that unbind can detach their listeners. unbind dereferences and then nulls
 * those fields, so it belongs after the constructor and runs once per binding.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class MaintenanceHistoryActivity_ViewBinding<T extends MaintenanceHistoryActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the ll_subscribe view so unbind can remove the click listener set on it; nulled there.
   */
  private View view2131691125;

  private View view2131689664;

  @UiThread
  public MaintenanceHistoryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.specialactLayout = Utils.findRequiredViewAsType(source, R.id.specialact_layout, "field 'specialactLayout'", RelativeLayout.class);
    target.tvNoDataBig = Utils.findRequiredViewAsType(source, R.id.tv_no_data_big, "field 'tvNoDataBig'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // One lookup serves both the field and the click listener, so the same view is cast rather
    // than found twice.
    view = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'llSubscribe' and method 'onClick'");
    target.llSubscribe = Utils.castView(view, R.id.ll_subscribe, "field 'llSubscribe'", LinearLayout.class);
    view2131691125 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back area is bound only for its click and has no field on the target.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured first so this method still holds the target after super.unbind, whatever that does
    // with the shared field.
    T target = this.target;

    super.unbind();

    target.ivNoData = null;
    target.specialactLayout = null;
    target.tvNoDataBig = null;
    target.tvNoData = null;
    target.llSubscribe = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous classes.
    view2131691125.setOnClickListener(null);
    view2131691125 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
  }
}
