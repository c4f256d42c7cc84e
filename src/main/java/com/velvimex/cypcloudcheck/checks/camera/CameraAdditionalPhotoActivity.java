/*
 * Reuses the capture-and-remark flow of SupplementaryPhotoActivity for one slot of an
 * additional-photo category, changing only where the photo file lives and what finishing does.
 * initData runs inside the parent's init, before the page chooses between the take and edit
 * screens, so the path set here decides which screen opens. On finishing, the whole category is
 * rebuilt from the list passed in, the slot at gridPosition is overwritten or appended depending
 * on whether the file still exists, and the list is posted before the parent closes the page.
 */
package com.velvimex.cypcloudcheck.checks.camera;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附加照片: 拍照与备注同车况备注照片(SupplementaryPhotoActivity), 照片存为
 * PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + folderName/fileName.jpg(或打开已有的本地照片)。
 * 结束时把该类别的全部照片以 RxBusCameraEvent(31002) 交给拍照页。
 */
public class CameraAdditionalPhotoActivity extends SupplementaryPhotoActivity {

    /**
     * Used only to look up the category code at groupPosition.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;
    private int groupPosition;
    /**
     * Index of the edited slot within additionalPhotoList; a value at or past the list size means
     * a new photo that is appended.
     */
    private int gridPosition;
    private List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalPhotoList;

    /**
     * Missing positions fall back to 0. folderName and fileName were already read from the same
     * bundle by the parent before this runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle bundle) {
        String additionalPhotoLocalPath = null;
        if (bundle != null) {
            additionalPhotoLocalPath = bundle.getString("additionalPhotoLocalPath");
            mDataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
            Integer group = (Integer) bundle.getSerializable("groupPosition");
            Integer grid = (Integer) bundle.getSerializable("gridPosition");
            groupPosition = group == null ? 0 : group;
            gridPosition = grid == null ? 0 : grid;
            additionalPhotoList = (List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>) bundle.getSerializable("additionalPhotoList");
        }
        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
            filePath = additionalPhotoLocalPath;
            // The slot name is taken from the given path, for example "/x/y/A7.jpg" gives "A7.jpg"
            // and then "A7". A path without "/" keeps the whole string, and every ".jpg" in the
            // name is removed.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1).replace(".jpg", "");
        } else {
            // A null folderName or fileName is concatenated as the text "null" here.
            filePath = PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + folderName + "/" + fileName + ".jpg";
        }
    }

    @Override
    protected void finishPhoto() {
        String groupCode = "";
        // The group code stays "" when there is no data bean, no type list, or groupPosition is
        // out of range.
        if (mDataBean != null && mDataBean.getAdditionalTypeList() != null && mDataBean.getAdditionalTypeList().size() > groupPosition) {
            groupCode = mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
        }
        List<CameraBean> cameraBeanList = new ArrayList<>();
        if (additionalPhotoList != null) {
            for (int i = 0; i < additionalPhotoList.size(); i++) {
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item = additionalPhotoList.get(i);
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoGroupCode(groupCode);
                // Items without a source photo id get their index as text, so the third item gets
                // "2".
                cameraBean.setPhotoOnlyCode(TextUtils.isEmpty(item.getSourcePhotoId()) ? "" + i : item.getSourcePhotoId());
                cameraBean.setPhotoDesc(item.getPhotoDesc());
                cameraBean.setPhotoLocalPath(item.getAdditionalPhotoLocalPath());
                cameraBean.setPhotoNetPath(item.getFullPhotoPath());
                cameraBean.setRemarksInfo(item.getRemark());
                cameraBean.setAddDefectDataBean(item.getPhotoDefect());
                cameraBeanList.add(cameraBean);
            }
        }
        // The file may have been removed before this runs, because the parent's back, retake and
        // delete buttons delete it and then call finishPhoto.
        boolean isExist = new File(filePath).exists();
        // With three items and gridPosition 1, the second item is updated. A missing file clears
        // both paths so the slot shows as empty.
        if (gridPosition < cameraBeanList.size()) {
            cameraBeanList.get(gridPosition).setPhotoLocalPath(isExist ? filePath : "");
            if (!isExist) {
                cameraBeanList.get(gridPosition).setPhotoNetPath("");
            }
        } else if (isExist) {
            CameraBean cameraBean = new CameraBean();
            cameraBean.setPhotoGroupCode(groupCode);
            cameraBean.setPhotoOnlyCode(fileName);
            cameraBean.setPhotoLocalPath(filePath);
            cameraBeanList.add(cameraBean);
        }
        // This happens when the passed list was null or empty and no photo file exists.
        if (cameraBeanList.size() == 0) {
            // 类别中没有照片时以加号交回, 让拍照页清空该类别
            CameraBean cameraBean = new CameraBean();
            cameraBean.setPhotoGroupCode(groupCode);
            cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
            cameraBeanList.add(cameraBean);
        }
        // Posted before the parent finishes, so receivers get the list before the page closes.
        RxBus2.get().post(new RxBusCameraEvent(31002, cameraBeanList, false));
        super.finishPhoto();
    }
}
