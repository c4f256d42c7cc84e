/*
 * Shows a grid of supplementary inspection photos and prefers a locally re-taken copy over the
 * remote image. For each item, the base file name of its remote path is compared with the files in
 * mAdditionalPhotoPath. A match is loaded from disk with caching off and marks the item as
 * re-taken. Otherwise the remote path goes through ImageHelper. A red retake tag appears when the
 * item has image remarks, and a corner icon shows when any remark, axis point or corner flag is
 * present. setAdditionalPhotoPath and setCornerArrayList only store values, so callers set them
 * before the grid draws.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowAdditionalPhotoAdapter extends BaseAdapter {

    private final Context mContext;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> mAdditionalPhotoList;
    /**
     * Per-position maps whose "isCorner" entry, when it reads "show", forces the corner icon on;
     * matched to photos by index.
     */
    private ArrayList<HashMap<String,Object>> mCornerArrayList;
    /**
     * Directory of locally re-taken photos. It is joined directly to a file name when loading, so
     * it needs a trailing separator.
     */
    private String mAdditionalPhotoPath;
    public ShowAdditionalPhotoAdapter(Context context, List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList) {
        this.mContext = context;
        this.mAdditionalPhotoList = additionalPhotoList;
    }

    /**
     * Returns the stored list itself, so changes made through it affect the next redraw.
     */
    public ArrayList<HashMap<String, Object>> getCornerArrayList() {
        return mCornerArrayList;
    }

    public void setCornerArrayList(ArrayList<HashMap<String, Object>> mCornerArrayList) {
        this.mCornerArrayList = mCornerArrayList;
    }

    public void setAdditionalPhotoPath(String additionalPhotoPath) {
        this.mAdditionalPhotoPath = additionalPhotoPath;
    }

    /**
     * Swaps in a new photo list and redraws the grid at once.
     */
    public void updateAdditionalPhotoList(List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList) {
        this.mAdditionalPhotoList = additionalPhotoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAdditionalPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAdditionalPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view holder, so every bind looks up the child views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout cloud_supplement_photo_layout =
                (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout cloud_supplement_show_photo_layout =
                (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView photoIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        TextView cloud_supplement_photo_reason_tv = (TextView) convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        ImageView cloud_supplement_corner_iv = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);

        // Hides the capture layout and shows the photo layout, whatever state a recycled cell was
        // in.
        cloud_supplement_photo_layout.setVisibility(View.GONE);
        cloud_supplement_show_photo_layout.setVisibility(View.VISIBLE);
        String fullPhotoPath = mAdditionalPhotoList.get(position).getFullPhotoPath();
        // Reduces the remote path to a bare name for matching against local files: "a/b/IMG_7.jpg"
        // becomes "IMG_7.jpg" and then "IMG_7". replace removes every ".jpg" in the name, not just
        // the ending.
        String fullPhotoName_Jpg = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1);
        String fullPhotoName = fullPhotoName_Jpg.replace(".jpg", "");
        String remark = mAdditionalPhotoList.get(position).getRemark();
        String repairRemark = mAdditionalPhotoList.get(position).getRepairRemark();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisList =
                mAdditionalPhotoList.get(position).getAxisList();
        List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarksBeanXList = mAdditionalPhotoList.get(position).getImageRemarks();
        // A non-empty remark list marks the photo as needing a retake with a red tag; the
        // local-file check below can turn it green.
        if (imageRemarksBeanXList != null && imageRemarksBeanXList.size() > 0){
            cloud_supplement_photo_reason_tv.setVisibility(View.VISIBLE);
            cloud_supplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FFE53E3E"));
            cloud_supplement_photo_reason_tv.setText("重拍");
        }else {
            cloud_supplement_photo_reason_tv.setVisibility(View.GONE);
        }

        /**
         * 角标为空
         */
        if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(repairRemark) && (axisList == null || axisList.size() <= 0) &&
                !(mCornerArrayList != null && mCornerArrayList.size()>0 && mCornerArrayList.size()>position &&
                        !TextUtils.isEmpty(mCornerArrayList.get(position).get("isCorner").toString()) &&
                        mCornerArrayList.get(position).get("isCorner").toString().equals("show"))
                ){
            // The corner icon is hidden only when there is no remark, no repair remark, no axis
            // point, and no "show" flag in the corner entry at this position. Any one of these
            // shows it. Positions beyond the corner list's size are ignored.
            cloud_supplement_corner_iv.setVisibility(View.GONE);
        }else{
            cloud_supplement_corner_iv.setVisibility(View.VISIBLE);
        }
        //准备数据
        //获取保存照片的集合
        ArrayList<File> allMediaFiles = getAdditionalPhoto(mAdditionalPhotoPath);
        //没数据的情况下
        if (allMediaFiles == null || allMediaFiles.isEmpty()) {
            // With no directory set, or no files in it, the remote photo is always used.
            ImageHelper.getInstance().load(fullPhotoPath, photoIv, 0);
        } else {
            // Every non-matching file first loads the remote image; the first matching file then
            // replaces it with the local one and stops the loop. An empty directory is handled
            // above and loads the remote image.
            for (int i = 0; i < allMediaFiles.size(); i++) {
                String mFileName = allMediaFiles.get(i).getName();
                String mPhotoName = mFileName.replace(".jpg", "");
                // A local file matches when its name without ".jpg" equals the remote base name;
                // empty names never match.
                if (!TextUtils.isEmpty(fullPhotoName) && !TextUtils.isEmpty(mPhotoName) && fullPhotoName.equals(mPhotoName)) {
                    // A matched local file turns an existing retake tag into a green "already
                    // retaken" tag.
                    if (imageRemarksBeanXList != null && imageRemarksBeanXList.size() > 0){
                        cloud_supplement_photo_reason_tv.setVisibility(View.VISIBLE);
                        cloud_supplement_photo_reason_tv.setBackgroundColor(Color.parseColor("#FF33C548"));
                        cloud_supplement_photo_reason_tv.setText("已重拍");
                    }
                    RequestOptions options = new RequestOptions();
                    // Disk and memory caching are both skipped, so a file rewritten under the same
                    // name is read again instead of served stale.
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.placeholder(R.color.ccp_attentoin_color);// 加载中显示的占位图
                    /**
                     * 跳过写入内存缓存
                     */
                    options.skipMemoryCache(true);
                    options.fitCenter();
                    // Loads the local copy by joining the directory and the file name as is.
                    Glide.with(mContext).load(mAdditionalPhotoPath + mFileName).apply(options).into(photoIv);
                    break;
                } else {
                    ImageHelper.getInstance().load(fullPhotoPath, photoIv, 0);
                }
            }
        }
        return convertView;
    }

    /**
     * Returns null for an empty path. Otherwise it creates the directory if it is absent and lists
     * its media files through FileUtils. This runs on every getView call, so each bind rescans the
     * directory.
     */
    private ArrayList<File> getAdditionalPhoto(String mFilePath) {
        ArrayList<File> fromFileToPathObject = null;
        if (TextUtils.isEmpty(mFilePath)) {
            fromFileToPathObject = null;
        } else {
            File file_defect = new File(mFilePath);
            if (!file_defect.exists()) {
                file_defect.mkdirs();
            }
            fromFileToPathObject = FileUtils.getAllMediaFiles(mFilePath);
        }
        return fromFileToPathObject;
    }
}
