/*
 * Binds the banner fragment's six view fields to views looked up by id under the given layout
 * root, and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails if
 * the id is absent or the view has another type, naming the field in the message.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class ArchivesCarDetailTopBannerFragment_ViewBinding<T extends ArchivesCarDetailTopBannerFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ArchivesCarDetailTopBannerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The generic target type lets a subclass of the fragment reuse these bindings.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.car_detail_base_banner_viewpager, "field 'mBanner'", ViewPager.class);
        target.carDetailBannerCurrentTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_current_tv, "field 'carDetailBannerCurrentTv'", TextView.class);
        target.carDetailBannerLineTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_line_tv, "field 'carDetailBannerLineTv'", TextView.class);
        target.carDetailBannerTotalTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_total_tv, "field 'carDetailBannerTotalTv'", TextView.class);
        target.carDetailBannerDescTv = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_desc_tv, "field 'carDetailBannerDescTv'", TextView.class);
        target.carDetailBannerBottomLlyt = Utils.findRequiredViewAsType(source, R.id.car_detail_banner_bottom_llyt, "field 'carDetailBannerBottomLlyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBanner = null;
        target.carDetailBannerCurrentTv = null;
        target.carDetailBannerLineTv = null;
        target.carDetailBannerTotalTv = null;
        target.carDetailBannerDescTv = null;
        target.carDetailBannerBottomLlyt = null;

        // Cleared last, after the fields, so a repeated unbind fails at the check above.
        this.target = null;
    }
}
