/*
 * Feeds an image carousel that appears endless: the pager is told there are 150 pages, each page
 * shows the photo at position % data.size(), and finishUpdate jumps the pager away from either
 * end. Each page loads its photo path through ImageHelper, or shows an empty-car image when the
 * path is empty. A tap opens CarBigpicActivity with the whole list and the tapped index. The
 * context must be an Activity because the click handler casts it.
 */
package com.velvimex.valuation.garage.adapeter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.CarBigpicActivity;
import com.velvimex.valuation.garage.bean.PhotoListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 车详情顶部图片轮播适配器
 */

public class CarDetailTopBannerAdapter extends PagerAdapter {
    /**
     * The page count reported to the pager, a fixed number of pages that cycle over the real
     * photos.
     */
    public final static int FAKE_BANNER_SIZE = 150;
    /**
     * Static, so every constructor overwrites it with its own list size and it holds the size of
     * the most recently built adapter.
     */
    public static int DEFAULT_BANNER_SIZE = 13;

    static String TAG = "CarDetailBannerAdapter";
    private Context mContext;
    private LayoutInflater mInflater;

    private ViewPager mBanner;
    private List<PhotoListBean> data = new ArrayList<>();

    public CarDetailTopBannerAdapter(Context context, ViewPager Banner, List<PhotoListBean> bannerInfos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBanner = Banner;
        data = bannerInfos;
        // bannerInfos must be non-null here, since size() is called on it directly.
        DEFAULT_BANNER_SIZE = data.size();
    }

    @Override
    public int getCount() {
        return FAKE_BANNER_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = mInflater.inflate(R.layout.car_detail_banner_item,
                container, false);
        // With no photos the page is inflated and returned but not added to the container.
        if (data != null && data.size() > 0) {
            // Maps a page to a real photo, for example 5 photos and page 7 give photo 2.
            final int finalPosition = position % data.size();
            final ImageView imageView = (ImageView) view.findViewById(R.id.car_detail_banner_large_iv);
            if (TextUtils.isEmpty(data.get(finalPosition).getPicPath())) {
                CYPLogger.i(TAG, "data.get(position).getPhoto_samll():" + data.get(finalPosition).getPicPath());
                imageView.setBackgroundResource(R.mipmap.car_empty);
            } else {
                ImageHelper.getInstance().load(data.get(finalPosition).getPicPath(), imageView, R.mipmap.car_index);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Passes the full list and the wrapped index, not the pager position.
                    CarBigpicActivity.start((Activity) mContext, data, finalPosition);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });            //将创建的View添加到容器中

            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // At page 0 the pager jumps to data.size(), for example page 5 with 5 photos, which still
        // shows photo 0 since 5 % 5 = 0. At page 149 it jumps to page 4, which shows photo 4 as
        // 149 % 5 also does. Using false skips the animation, so the jump is invisible.
        int position = mBanner.getCurrentItem();
        CYPLogger.d(TAG, "finish update before, position=" + position);
        if (position == 0) {
            position = data.size();
            mBanner.setCurrentItem(position, false);
        } else if (position == FAKE_BANNER_SIZE - 1) {
            position = data.size() - 1;
            mBanner.setCurrentItem(position, false);
        }
        CYPLogger.d(TAG, "finish update after, position=" + position);
    }
}
