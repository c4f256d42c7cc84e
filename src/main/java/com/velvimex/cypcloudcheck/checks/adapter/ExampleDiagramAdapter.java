/*
 * Builds one pager page per BannerBean by inflating the page layout and filling its photo, remark
 * and sample views from that bean. Each page is added to the container when it is created and
 * removed when it is destroyed, and the inflated view itself serves as the page key.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.BannerBean;

import java.util.List;

/**
 * 云检样片图: 每页一张照片, 显示拍的照片 (本地照片优先, 否则上传后的地址)、补拍原因或备注, 以及样例图
 */
public class ExampleDiagramAdapter extends PagerAdapter {

    private List<BannerBean> mBannerList;
    private Activity mActivity;

    public ExampleDiagramAdapter(List<BannerBean> bannerList, Activity activity) {
        this.mBannerList = bannerList;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mBannerList != null ? mBannerList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are compared by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mActivity, R.layout.check_vp_item_example_diagram, null);
        ImageView photoIv = (ImageView) view.findViewById(R.id.example_diagram_photo_iv);
        TextView remarkTv = (TextView) view.findViewById(R.id.example_diagram_remark_tv);
        ImageView sampleIv = (ImageView) view.findViewById(R.id.example_diagram_sample_iv);
        BannerBean bannerBean = mBannerList.get(position);
        // Example: an empty local path with a full path set loads the full path; when both are
        // empty the default image is shown instead.
        String photo = !TextUtils.isEmpty(bannerBean.getLocalPhotoPath()) ? bannerBean.getLocalPhotoPath() : bannerBean.getFullPhotoPath();
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(mActivity).load(photo).into(photoIv);
        } else {
            photoIv.setImageResource(R.mipmap.default_load_img);
        }
        // An empty remark hides the text with GONE, so it takes up no space on the page.
        if (!TextUtils.isEmpty(bannerBean.getRemake())) {
            remarkTv.setVisibility(View.VISIBLE);
            remarkTv.setText(bannerBean.getRemake());
        } else {
            remarkTv.setVisibility(View.GONE);
        }
        // The sample view is hidden with GONE when there is no sample URL, so no empty image box
        // is left behind.
        if (!TextUtils.isEmpty(bannerBean.getSamplePhotoUrl())) {
            sampleIv.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(bannerBean.getSamplePhotoUrl()).into(sampleIv);
        } else {
            sampleIv.setVisibility(View.GONE);
        }
        // The adapter itself must add the page to the container here; destroyItem later removes
        // this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
