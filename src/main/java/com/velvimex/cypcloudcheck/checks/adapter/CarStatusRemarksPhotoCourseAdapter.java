/*
 * Feeds a ViewPager with pages that each show one image, where the list holds drawable resource
 * ids loaded through Glide. instantiateItem inflates a page, adds it to the container and returns
 * the page view itself as the key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;

import java.util.List;

/***
 * 车况备注
 */
public class CarStatusRemarksPhotoCourseAdapter extends PagerAdapter {
    private final List<Integer> mList;
    private final Context mContext;
    /**
     * Single rotation animator, created lazily by setViewAnimator and reused on later calls.
     */
    private ObjectAnimator animator = null;//动画

    public CarStatusRemarksPhotoCourseAdapter(Context ctx, List<Integer> list) {
        mContext = ctx;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.check_vp_item_banner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.vp_iv_banner);
        Integer imageView = mList.get(position);
        Glide.with(mContext).load(imageView).into(iv);
        container.addView(view);
        return view;
    }

    /**
     * Turns the image a quarter-turn counter-clockwise over one second at constant speed. It then
     * sizes the image with width equal to the screen height and height equal to the screen width,
     * the dimensions a rotated full-screen image occupies.
     */
    private void setViewAnimator(ImageView img) {
        if (null == animator) {
            animator = ObjectAnimator.ofFloat(img, "rotation", 0F, -90F);
        }
        animator.setFloatValues(0, -90f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        int screenHeight = DeviceUtils.getScreenHeight(mContext);

        final LinearLayout.LayoutParams mParams11 = new LinearLayout.LayoutParams(screenHeight, screenWidth);
        img.setLayoutParams(mParams11);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
