/*
 * Connects a MaintenancerRecordActivity to its views. The constructor looks up each required view
 * by id, stores it in the matching target field, and wires the ll_subscribe and ll_back views to
 * target.onClick through debouncing listeners. The two clickable views are kept in fields so that
 * unbind can detach their listeners, and unbind clears every target field the constructor set. The
 * string passed with each lookup names the field or method in the error ButterKnife raises when a
 * view is missing or has the wrong type.
 */
package com.velvimex.valuation.servicehall.mvpactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class MaintenancerRecordActivity_ViewBinding<T extends MaintenancerRecordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These hold the ll_subscribe and ll_back views so that unbind can remove their click listeners.
   */
  private View view2131691125;

  private View view2131689664;

  @UiThread
  public MaintenancerRecordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.maintenancerWvH5 = Utils.findRequiredViewAsType(source, R.id.maintenancer_wv_h5, "field 'maintenancerWvH5'", WebView.class);
    target.ivHistoryErr = Utils.findRequiredViewAsType(source, R.id.iv_history_err, "field 'ivHistoryErr'", ImageView.class);
    target.tvHistoryErr = Utils.findRequiredViewAsType(source, R.id.tv_history_err, "field 'tvHistoryErr'", TextView.class);
    target.tvHistoryTip = Utils.findRequiredViewAsType(source, R.id.tv_history_tip, "field 'tvHistoryTip'", TextView.class);
    target.rlErr = Utils.findRequiredViewAsType(source, R.id.rl_err, "field 'rlErr'", RelativeLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoDataBig = Utils.findRequiredViewAsType(source, R.id.tv_no_data_big, "field 'tvNoDataBig'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view;
    // ll_subscribe is both a field and a click source, so it is found once, cast to LinearLayout
    // and reused for the listener; ll_back only gets a listener and no field.
    view = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'llSubscribe' and method 'onClick'");
    target.llSubscribe = Utils.castView(view, R.id.ll_subscribe, "field 'llSubscribe'", LinearLayout.class);
    view2131691125 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // target is read into a local before super.unbind, so the clearing below works on that
    // reference whatever the superclass does with its own.
    T target = this.target;

    super.unbind();

    target.tvTitle = null;
    target.myProgressBar = null;
    target.maintenancerWvH5 = null;
    target.ivHistoryErr = null;
    target.tvHistoryErr = null;
    target.tvHistoryTip = null;
    target.rlErr = null;
    target.ivNoData = null;
    target.tvNoDataBig = null;
    target.tvNoData = null;
    target.llSubscribe = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131691125.setOnClickListener(null);
    view2131691125 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
  }
}
