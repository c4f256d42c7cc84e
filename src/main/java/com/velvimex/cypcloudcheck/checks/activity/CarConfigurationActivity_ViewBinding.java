/*
 * Fills twenty-one view fields of CarConfigurationActivity from its layout and clears the same
 * fields on unbind. The fields are assigned directly, so they must be reachable from this package.
 * Any field added to or removed from the constructor must be matched in unbind, or a stale view
 * reference stays on the activity.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.core.base.recycler.XRecyclerView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CarConfigurationActivity_ViewBinding<T extends CarConfigurationActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarConfigurationActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if its id is missing from source or the view is of a different type, so
    // the layout must provide all twenty-one ids.
    target.ivMycypBack = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'ivMycypBack'", ImageView.class);
    target.actImgBackLl = Utils.findRequiredViewAsType(source, R.id.act_img_back_ll, "field 'actImgBackLl'", LinearLayout.class);
    target.actImgTopview = Utils.findRequiredViewAsType(source, R.id.act_img_topview, "field 'actImgTopview'", RelativeLayout.class);
    // auctionXrv is filled from R.id.valuation_xrv; the field name and the id differ, so a search
    // by one name will not find the other.
    target.auctionXrv = Utils.findRequiredViewAsType(source, R.id.valuation_xrv, "field 'auctionXrv'", XRecyclerView.class);
    target.actSelectedCount = Utils.findRequiredViewAsType(source, R.id.act_selected_count, "field 'actSelectedCount'", TextView.class);
    target.actImgBottomview = Utils.findRequiredViewAsType(source, R.id.act_img_bottomview, "field 'actImgBottomview'", RelativeLayout.class);
    // actImgView and mFakeTabView use findRequiredView without a type, so any View subclass is
    // accepted for those two ids.
    target.actImgView = Utils.findRequiredView(source, R.id.act_img_view, "field 'actImgView'");
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.llConfigOptions = Utils.findRequiredViewAsType(source, R.id.ll_config_options, "field 'llConfigOptions'", LinearLayout.class);
    target.llShortcupOptions = Utils.findRequiredViewAsType(source, R.id.ll_shortcup_options, "field 'llShortcupOptions'", LinearLayout.class);
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
    // llDrawblecontent is typed as RelativeLayout, so the layout must declare that id as a
    // RelativeLayout even though the name starts with ll.
    target.llDrawblecontent = Utils.findRequiredViewAsType(source, R.id.ll_drawblecontent, "field 'llDrawblecontent'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.mFakeTabView = Utils.findRequiredView(source, R.id.fake_tab_view, "field 'mFakeTabView'");
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.valuation_configuration_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_option = Utils.findRequiredViewAsType(source, R.id.tv_title_option, "field 'tv_title_option'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // Fields are set to null after super.unbind, in the same order the constructor set them.
    super.unbind();

    target.ivMycypBack = null;
    target.actImgBackLl = null;
    target.actImgTopview = null;
    target.auctionXrv = null;
    target.actSelectedCount = null;
    target.actImgBottomview = null;
    target.actImgView = null;
    target.tvReload = null;
    target.header = null;
    target.rlNodata = null;
    target.llConfigOptions = null;
    target.llShortcupOptions = null;
    target.drawlayout = null;
    target.llDrawblecontent = null;
    target.cancel = null;
    target.tvOk = null;
    target.mFakeTabView = null;
    target.arrow = null;
    target.valuationConfigurationTitleTv = null;
    target.tv_title = null;
    target.tv_title_option = null;
  }
}
