/*
 * Binds a GarageCarsFragment's view fields to views found under a root view, and sends clicks on
 * four of them to the fragment's single onViewClicked method. The constructor looks up each
 * required view, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps its own reference, so that unbind can later detach the listener. unbind works only
 * once: it nulls the target's fields, clears the four listeners and drops the target, and a second
 * call throws.
 */
package com.velvimex.valuation.garage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvimex.valuation.R;
import com.velvimex.valuation.businesscomponents.yishoucheview.pagerslidingtab.PagerSlidingTabStrip;

public class GarageCarsFragment_ViewBinding<T extends GarageCarsFragment> implements Unbinder {
  protected T target;

  private View view2131690790;

  private View view2131690944;

  private View view2131690945;

  private View view2131690789;

  @UiThread
  public GarageCarsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming this field if the id is missing from
    // the layout or the view is not an ImageView, so a layout change surfaces at bind time.
    target.ivTitleSeacher = Utils.findRequiredViewAsType(source, R.id.iv_title_seacher, "field 'ivTitleSeacher'", ImageView.class);
    View view;
    // Lookup and cast are split here because the same view also receives a click listener, unlike
    // the plain field lookups.
    view = Utils.findRequiredView(source, R.id.ll_garage_research, "field 'llGarageResearch' and method 'onViewClicked'");
    target.llGarageResearch = Utils.castView(view, R.id.ll_garage_research, "field 'llGarageResearch'", RelativeLayout.class);
    // Kept on the binding so unbind can remove this view's listener after the target's field has
    // already been nulled.
    view2131690790 = view;
    // The debouncing listener collapses rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so the fragment has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.pstsGarageVpTitle = Utils.findRequiredViewAsType(source, R.id.psts_garage_vp_title, "field 'pstsGarageVpTitle'", PagerSlidingTabStrip.class);
    target.vpGarage = Utils.findRequiredViewAsType(source, R.id.vp_garage, "field 'vpGarage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_valuegarage_mine, "field 'tvValuegarageMine' and method 'onViewClicked'");
    // Bound as an ImageView whatever its name suggests, so the layout must declare an ImageView at
    // this id or binding throws.
    target.tvValuegarageMine = Utils.castView(view, R.id.tv_valuegarage_mine, "field 'tvValuegarageMine'", ImageView.class);
    view2131690944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.valuegarage_new_tv, "field 'valuegarage_new_tv' and method 'onViewClicked'");
    target.valuegarage_new_tv = Utils.castView(view, R.id.valuegarage_new_tv, "field 'valuegarage_new_tv'", TextView.class);
    view2131690945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist' and method 'onViewClicked'");
    target.tvCreatNewValuelist = Utils.castView(view, R.id.tv_creat_new_valuelist, "field 'tvCreatNewValuelist'", TextView.class);
    view2131690789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTitleSeacher = null;
    target.llGarageResearch = null;
    target.pstsGarageVpTitle = null;
    target.vpGarage = null;
    target.tvValuegarageMine = null;
    target.valuegarage_new_tv = null;
    target.tvCreatNewValuelist = null;

    // Removing the listeners matters because each anonymous listener captures target, and the view
    // would otherwise keep the fragment reachable.
    view2131690790.setOnClickListener(null);
    view2131690790 = null;
    view2131690944.setOnClickListener(null);
    view2131690944 = null;
    view2131690945.setOnClickListener(null);
    view2131690945 = null;
    view2131690789.setOnClickListener(null);
    view2131690789 = null;

    this.target = null;
  }
}
