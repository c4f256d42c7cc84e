/*
 * Shows a swipeable vehicle photo banner with a "current / total" counter and the caption of the
 * current photo. ButterKnife binds the views in init, and setBannerData must run after that with a
 * non-null list, since it reads the list size and uses the bound ViewPager. For a non-empty list
 * it builds the adapter, shows the bottom info bar, registers the page listener and calls it once
 * for position 0. That fills the counter and caption before any swipe. The context captured on
 * attach is cleared on detach and on destroy.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailTopBannerAdapter;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ArchivesCarDetailTopBannerFragment extends AbsBaseFragment {

    @BindView(R.id.car_detail_base_banner_viewpager)
    ViewPager mBanner;
    @BindView(R.id.car_detail_banner_current_tv)
    TextView carDetailBannerCurrentTv;
    @BindView(R.id.car_detail_banner_line_tv)
    TextView carDetailBannerLineTv;
    @BindView(R.id.car_detail_banner_total_tv)
    TextView carDetailBannerTotalTv;
    @BindView(R.id.car_detail_banner_desc_tv)
    TextView carDetailBannerDescTv;
    @BindView(R.id.car_detail_banner_bottom_llyt)
    LinearLayout carDetailBannerBottomLlyt;

    private Context mContext;
    private ArchivesCarDetailTopBannerAdapter mBannerAdapter;
    List<ArchivesPhotoListBean> mCarPhotosList;
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tracing enter and exit calls bracket the handler body, so the exit call must
            // stay last.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The modulo maps any page position onto a photo index. For example, position 7 with 5
            // photos gives index 2, which is shown as "3". The list is non-empty here because the
            // listener is only registered when its size is above 0.
            int intCurrent = position % mCarPhotosList.size();
            //设置总数
            carDetailBannerTotalTv.setText(mCarPhotosList.size() + "");
            //设置当前图片序号
            carDetailBannerCurrentTv.setText((intCurrent + 1) + "");
            //设置当前图片描述
            carDetailBannerDescTv.setText(mCarPhotosList.get(intCurrent).getDescription());
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the context, so mContext is set whichever one the platform
        // version invokes.
        this.mContext = context;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the context here keeps the fragment from holding its host once detached.
        this.mContext = null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.check_car_detail_base_banner_fg;
    }


    public void setBannerData(List<ArchivesPhotoListBean> carPhotosList) {
        this.mCarPhotosList = carPhotosList;
        // With an empty list nothing is set up, and the bottom bar keeps the visibility it has in
        // the layout.
        if (mCarPhotosList.size() > 0) {
            mBannerAdapter = new ArchivesCarDetailTopBannerAdapter(mContext, mBanner, mCarPhotosList);
            setViewVisible();
            mBanner.setOnPageChangeListener(mPageChangeListener);
            mBanner.setAdapter(mBannerAdapter);
            // Called directly so the counter and caption show the first photo without waiting for
            // a page change.
            mPageChangeListener.onPageSelected(0);
            mBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int action = event.getAction();
                    // Returning false leaves the event unconsumed, so the ViewPager still receives
                    // it and handles swipes.
                    return false;
                }
            });
        }
    }

    private void setViewVisible() {
        carDetailBannerBottomLlyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
}
