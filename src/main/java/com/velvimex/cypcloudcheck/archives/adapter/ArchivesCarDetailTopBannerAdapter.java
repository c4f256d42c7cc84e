/*
 * Feeds a car photo banner that appears endless: getCount reports a fixed 999 pages and each page
 * index wraps onto the photo list by modulo. Tapping a page opens ArchivesCarBigpicActivity with
 * the whole list and that photo's index.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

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
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarBigpicActivity;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ArchivesCarDetailTopBannerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ViewPager mBanner;
    static String TAG= "CarDetailBannerAdapter";
    public static int DEFAULT_BANNER_SIZE = 13;
    /**
     * 伪上下首标识
     */
    public static final int FAKE_BANNER_SIZE = 999;
    private List<ArchivesPhotoListBean> data = new ArrayList<>();

    public ArchivesCarDetailTopBannerAdapter(Context context, ViewPager Banner, List<ArchivesPhotoListBean> bannerInfos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBanner = Banner;
        data = bannerInfos;
        // This field is static, so every new adapter overwrites it with its own photo count;
        // bannerInfos must be non-null here.
        DEFAULT_BANNER_SIZE = data.size();
    }

    @Override
    public int getCount() {
        return FAKE_BANNER_SIZE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
            return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = mInflater.inflate(R.layout.check_car_detail_banner_item, container, false);
        // With no photos the inflated view is returned without being added to the container.
        if (data != null && data.size() > 0) {
            // With 3 photos, page 7 maps to 7 % 3 = 1, the second photo.
            final int i = position % data.size();
            ImageView imageView = (ImageView) view.findViewById(R.id.car_detail_banner_large_iv);


            // An empty path shows the default image as the background instead of loading one.
            if (TextUtils.isEmpty(data.get(i).getPicPath())) {
                Logger.i(TAG,"data.get(position).getPhoto_samll():"+data.get(i).getPicPath());
                imageView.setBackgroundResource(R.mipmap.default_load_img);
            } else {
                ImageHelper.getInstance().load(data.get(i).getPicPath(), imageView, R.mipmap.default_load_img);

            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext must be an Activity, or the cast fails on tap.
                    ArchivesCarBigpicActivity.start((Activity) mContext, data, i);
                }
            });
            container.addView(view);
        }

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
