/*
 * Binds the detail screen's four views by id into the activity's fields, after the base binding
 * has handled its own fields. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so the layout must hold all four ids. unbind calls the base unbind first, then sets each
 * of the four fields to null so the activity no longer holds those views.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.view.ArchivesObservableScrollView;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

/**
 * 车辆的详情 信息展示
 */
public class ArchivesCarDetailActivity_ViewBinding<T extends ArchivesCarDetailActivity> extends BaseActivity_ViewBinding<T> {


    @UiThread
    public ArchivesCarDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The quoted field description is used only in the error message when the lookup fails.
        target.car_detail_banner_back_llyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_back_llyt, "field 'car_detail_banner_back_llyt'", LinearLayout.class);
        target.checkQuickPricingBtn = Utils.findRequiredViewAsType(source, R.id.check_valuation_quick_pricing, "field 'checkQuickPricingBtn'", Button.class);
        //<SwipeRefreshLayout 下拉刷新 滚动监听>
        target.carDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.car_detail_refresh_layout, "field 'carDetailRefreshLayout'", SwipeRefreshLayout.class);
        target.car_detail_ob_scroll = Utils.findRequiredViewAsType(source, R.id.car_detail_ob_scroll, "field 'car_detail_ob_scroll'", ArchivesObservableScrollView.class);
        //</SwipeRefreshLayout 下拉刷新 滚动监听>
    }

    @Override
    public void unbind() {
        // The target is saved before super.unbind, since the base unbind may clear its stored
        // target.
        T target = this.target;

        super.unbind();

        target.car_detail_banner_back_llyt = null;

        target.checkQuickPricingBtn = null;


        //<SwipeRefreshLayout 下拉刷新 滚动监听>
        target.carDetailRefreshLayout = null;

        target.car_detail_ob_scroll = null;
        //</SwipeRefreshLayout 下拉刷新 滚动监听>

    }

}
