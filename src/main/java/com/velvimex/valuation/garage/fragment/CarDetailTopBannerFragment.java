/*
 * Shows a car's photos in a ViewPager with a current/total counter and the description of the
 * photo on screen. init binds the views and registers the fragment as the pager's page-change
 * listener. setBannerData later stores the photo list and, when it has entries, builds the
 * adapter, shows the bottom bar and attaches the adapter. onPageSelected reads that same stored
 * list to fill the counter and description, so it relies on setBannerData having run first.
 */
package com.velvimex.valuation.garage.fragment;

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
import com.velvimex.valuation.R;
import com.velvimex.valuation.garage.adapeter.CarDetailTopBannerAdapter;
import com.velvimex.valuation.garage.bean.PhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CarDetailTopBannerFragment extends AbsBaseFragment implements ViewPager.OnPageChangeListener {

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

    private CarDetailTopBannerAdapter mBannerAdapter;

    /**
     * Shared by setBannerData, which assigns it, and onPageSelected, which reads it, and null
     * until the first assignment.
     */
    List<PhotoListBean> mCarPhotosList;

    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.car_detail_base_banner_fg;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
        mBanner.setOnPageChangeListener(this);
    }

    @Override
    public void setFragmentType(int type) {
    }

    public void setBannerData(List<PhotoListBean> carPhotosList) {
        this.mCarPhotosList = carPhotosList;
        // With an empty list the pager gets no adapter and the bottom bar keeps its layout
        // visibility.
        if (mCarPhotosList.size() > 0) {
            mBannerAdapter = new CarDetailTopBannerAdapter(getActivity(), mBanner, this.mCarPhotosList);
            setViewVisible();
            mBanner.setAdapter(mBannerAdapter);
            // Returning false passes every touch on to the pager's own handling, and the getAction
            // result is discarded.
            mBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
        }

    }

    private void setViewVisible() {
        carDetailBannerBottomLlyt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Positions are folded by this fragment's own photo count, e.g. with 5 photos position 7
        // shows as page 3.
        int intCurrent = position % mCarPhotosList.size();
        carDetailBannerTotalTv.setText(mCarPhotosList.size() + "");// 总数
        carDetailBannerCurrentTv.setText((intCurrent + 1) + "");// 当前页面
        // The description uses the same folded index as the counter, so text and number always
        // refer to the same photo.
        carDetailBannerDescTv.setText(mCarPhotosList.get(intCurrent).getDescription());//图片描述
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds the attaching activity until onDestroy sets it back to null.
        mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
}
