/*
 * Fills one additional-photo category's grid with thumbnails, plus a trailing add cell unless
 * vType marks the page as view-only. Each bind decides between the add layout and the photo layout
 * by position. For a photo it picks the image source, the corner badge, and a retake label based
 * on the item's remarks.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.util.List;

/**
 * 一个附加照片类别的九宫格: 照片(本地照片优先于服务器照片), 有备注时显示角标, 被驳回的照片标"重拍";
 * 查看类页面(vType "3"、"5")之外最后一格为添加照片。
 */
public class CloudDetectionAdditionalPhotoItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final String vType;
    private final List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mItems;

    public CloudDetectionAdditionalPhotoItemAdapter(Context context, String vType,
                                                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> items) {
        this.mContext = context;
        this.vType = vType;
        this.mItems = items;
    }

    private boolean isSeeOnly() {
        // A null or empty vType counts as editable, so the add cell is shown in that case.
        return !TextUtils.isEmpty(vType) && (vType.equals("3") || vType.equals("5"));
    }

    @Override
    public int getCount() {
        // Example: four photos give five cells in edit mode and four in view-only mode.
        return mItems.size() + (isSeeOnly() ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so it maps to null.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout addLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView photoIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);
        TextView reasonTv = (TextView) convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        // Positions at or past the item count can only be the add cell, which needs no item data,
        // so the method returns early.
        if (position >= mItems.size()) {
            addLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            return convertView;
        }
        // Both layouts are set on every bind because a recycled view may last have shown the add
        // cell.
        addLayout.setVisibility(View.GONE);
        showLayout.setVisibility(View.VISIBLE);
        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item = mItems.get(position);
        String localPath = item.getAdditionalPhotoLocalPath();
        // A local path takes precedence over the server photo, so a newly taken picture replaces
        // the server one in the grid.
        if (!TextUtils.isEmpty(localPath)) {
            GlideUtils.getInstance().load(mContext, localPath, photoIv, 120, 90);
        } else if (!TextUtils.isEmpty(item.getFullPhotoPath())) {
            GlideUtils.getInstance().load(mContext, item.getFullPhotoPath(), photoIv, 120, 90);
        }
        // Any one of the three signals is enough to show the corner badge.
        boolean hasRemark = item.isSubscript() || !TextUtils.isEmpty(item.getRemark()) || item.getPhotoDefect() != null;
        cornerIv.setVisibility(hasRemark ? View.VISIBLE : View.GONE);
        if (item.getImageRemarks() != null && item.getImageRemarks().size() > 0) {
            reasonTv.setVisibility(View.VISIBLE);
            // A rejected item that already has a local photo is labelled "已重拍" (retaken) on a
            // different background. Without a local photo it still reads "重拍" (retake).
            if (!TextUtils.isEmpty(localPath)) {
                reasonTv.setBackgroundColor(Color.parseColor("#FF33C548"));
                reasonTv.setText("已重拍");
            } else {
                reasonTv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
                reasonTv.setText("重拍");
            }
        } else {
            reasonTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
