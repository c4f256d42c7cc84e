/*
 * Builds one pager page per CameraBean as an ImageView created in code, loads that bean's example
 * image into it through GlideUtils, and removes the view again when the pager destroys the page.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;

import java.util.List;

/**
 * 相机中的样例图: 每页一个拍摄项的样例图(exampleImageAddress)
 */
public class ExampleDiagramPhotoAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<CameraBean> mCameraBeanList;

    public ExampleDiagramPhotoAdapter(Context context, List<CameraBean> cameraBeanList) {
        this.mContext = context;
        this.mCameraBeanList = cameraBeanList;
    }

    @Override
    public int getCount() {
        // The page count follows the list size at each call.
        return mCameraBeanList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // FIT_CENTER scales the whole example image to fit inside the page without cropping it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.getInstance().load(mContext, mCameraBeanList.get(position).getExampleImageAddress(), imageView);
        // The view is added at full width and height so it fills the page, and the same view is
        // returned as the key that isViewFromObject compares.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
