/*
 * Supplies a pager with one page per photo-guide entry: the entry's picture type is the tab title
 * and its description is the page text. Pages are plain padded TextViews. instantiateItem builds
 * and adds them to the container, and destroyItem removes them. Because the view itself is
 * returned as the page key, isViewFromObject only needs an identity check.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cypcloudcheck.checks.bean.AdditionalPhotoGuideDescBean;

import java.util.List;

/**
 * 附加照片拍摄指引: 每页一类照片(pictureType 为页签标题)的拍摄说明
 */
public class AdditionalPhotoGuideAdapter extends PagerAdapter {

    private final List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;
    private final Context mContext;

    public AdditionalPhotoGuideAdapter(List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> arrBeanList, Context context) {
        this.mArrBeanList = arrBeanList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mArrBeanList == null ? 0 : mArrBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mArrBeanList.get(position).getPictureType();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(mContext);
        // Converts 16 dp to pixels. For example, a density of 3.0 gives 48 px of padding on each
        // side.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(mArrBeanList.get(position).getPictureDes());
        container.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
