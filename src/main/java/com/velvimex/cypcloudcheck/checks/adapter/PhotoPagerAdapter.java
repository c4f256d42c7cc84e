/*
 * Feeds a ViewPager with one zoomable PhotoView for each CameraBean in the given list, so the page
 * count always equals the list size. Each page is built on demand in instantiateItem and removed
 * again in destroyItem. instantiateItem picks the first non-empty path, in the order signed,
 * local, then network.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;

import java.util.List;

/**
 * 查看大图: 每页一张照片(标注后的照片优先, 然后本地照片, 然后服务器照片), 可缩放
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * The list is kept by reference, not copied, so a change to the caller's list must be followed
     * by notifyDataSetChanged before the pager shows it.
     */
    private final List<CameraBean> mCameraBeanList;

    public PhotoPagerAdapter(Context context, List<CameraBean> cameraBeanList) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
    }

    @Override
    public int getCount() {
        return mCameraBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the PhotoView itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        CameraBean cameraBean = mCameraBeanList.get(position);
        String path = cameraBean.getSignPhotoPath();
        if (TextUtils.isEmpty(path)) {
            path = cameraBean.getPhotoLocalPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = cameraBean.getPhotoNetPath();
        }
        // When all three paths are empty the page is still added, but blank, so page positions
        // keep matching the list.
        if (!TextUtils.isEmpty(path)) {
            photoView.setImageString(path);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
