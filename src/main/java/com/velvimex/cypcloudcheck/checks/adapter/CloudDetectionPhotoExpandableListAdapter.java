/*
 * Runs an expandable list in which each photo category is a group holding a single grid of its
 * shots, and turns grid taps into camera or photo-viewer launches. getCameraBeanList flattens the
 * whole mode into one CameraBean list, and getCameraPosition maps a group and cell to the same
 * flat index, so the camera or viewer opens on the tapped shot. Local paths missing in this mode
 * are borrowed from mOtherDataBean by photo code and written back into the item. mContext must be
 * an Activity, because the launches and the keyboard handling cast it.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.GlideUtils;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄项照片列表: 每个照片分类一组, 组内一个九宫格。
 * 点击已有照片的格子查看大图(PhotoSeeActivity), 点击没有照片的格子打开相机(CameraImplActivity, 31001),
 * 相机按整个模式的拍摄项依次拍摄, 从点击的那一项开始。
 */
public class CloudDetectionPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Replaced by updateListView. Every getter reads it directly, so counts and items always
     * reflect the latest data set.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;
    /**
     * 另一照片模式的数据: 本模式没有的照片从中取
     */
    private CloudDetectionInfoBean.DataBean mOtherDataBean;
    /**
     * Set through setvType and read only by getCameraCode; if it is never set, every launch gets
     * camera code 0.
     */
    private String vType;
    /**
     * Holds the time of the last grid tap in milliseconds. It is a single adapter field shared by
     * all groups' grids, so a quick second tap in a different group is dropped too.
     */
    private long lastClickTime;

    public CloudDetectionPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean dataBean) {
        this.mContext = context;
        this.mDataBean = dataBean;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public void setOtherModelList(CloudDetectionInfoBean.DataBean otherDataBean) {
        this.mOtherDataBean = otherDataBean;
    }

    /**
     * 替换照片数据并刷新整个列表
     */
    public void updateListView(CloudDetectionInfoBean.DataBean dataBean) {
        this.mDataBean = dataBean;
        // Every visible group and grid rebinds, so each grid gets a fresh PhotoItemAdapter over
        // the new lists.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null category list gives no groups; the other getters assume the list is present.
        return mDataBean.getList() == null ? 0 : mDataBean.getList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每组一个九宫格
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataBean.getList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataBean.getList().get(groupPosition).getImageInfos();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable themselves; taps are handled by the grid's item listener
        // set in getChildView.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_expand_lv_item_open_plat_form_father, null);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.expand_lv_father_open_plat_form_title_tv);
        LinearLayout remarksInstructionsLl = (LinearLayout) convertView.findViewById(R.id.remarks_instructions_ll);
        // Hidden on every bind, including for reused headers, so this list never shows that row.
        remarksInstructionsLl.setVisibility(View.GONE);
        titleTv.setText(mDataBean.getList().get(groupPosition).getCategoryName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_additional_photo_lv_item_child_bgv, null);
        }
        BaseGridView gridView = (BaseGridView) convertView.findViewById(R.id.additional_photo_lv_item_open_plat_form_child_bgv);
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mDataBean.getList().get(groupPosition).getImageInfos();
        // A new grid adapter is created on each bind. A null image list is swapped for an empty
        // one so PhotoItemAdapter never sizes a null list.
        gridView.setAdapter(new PhotoItemAdapter(imageInfos == null ? new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>() : imageInfos));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // 一秒内的重复点击不再打开相机或大图
                if (!isFastMaxDrop()) {
                    defaultIntent(groupPosition, i, true);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        return convertView;
    }

    private boolean isFastMaxDrop() {
        // Example: taps at 0, 800 and 1900 ms give accepted, dropped, accepted. The 800 ms tap
        // still moves lastClickTime, so the third tap is measured from 800 and its 1100 ms gap
        // passes.
        long curTime = System.currentTimeMillis();
        boolean isClick = (curTime - lastClickTime) < 1000;
        lastClickTime = curTime;
        return isClick;
    }

    /**
     * 默认点击跳转: 有照片(本地或服务器)时查看大图, 否则拍照
     */
    public void defaultIntent(int groupPosition, int gridPosition, boolean isTakePhoto) {
        // Out-of-range or missing data is ignored silently, for example a position that no longer
        // exists after updateListView supplied a shorter list.
        if (mDataBean == null || mDataBean.getList() == null || mDataBean.getList().size() <= groupPosition) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mDataBean.getList().get(groupPosition).getImageInfos();
        if (imageInfos == null || imageInfos.size() <= gridPosition) {
            return;
        }
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = imageInfos.get(gridPosition);
        // The flat list is rebuilt on every tap, so the camera and viewer get the current local
        // and server paths.
        List<CameraBean> mCameraBeanList = getCameraBeanList();
        int position = getCameraPosition(groupPosition, gridPosition);
        int cameraCode = getCameraCode();
        // A shot with either a local path (its own or borrowed) or a server path opens the viewer;
        // an empty shot opens the camera. Both launches get the same request code and flat
        // position.
        if (!TextUtils.isEmpty(localPhotoPath(imageInfosBean)) || !TextUtils.isEmpty(imageInfosBean.getFullPhotoPath())) {
            PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, position, 31001, cameraCode);
        } else {
            // The permission check runs only when isTakePhoto is true; a caller passing false goes
            // straight to the camera.
            if (isTakePhoto && !PermissionUtils.isCameraCanUse()) {
                DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                return;
            }
            closeSoftKeyboard();
            CameraImplActivity.startCameraImplActivity((Activity) mContext, 31001, mCameraBeanList, position, cameraCode);
        }
    }

    /**
     * 本模式的照片, 没有时取另一模式同一拍摄项的照片
     */
    private String localPhotoPath(CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean) {
        String localPhotoPath = imageInfosBean.getLocalPhotoPath();
        // The search runs only when the item has no path of its own. It matches equal, non-empty
        // photo codes across every category of the other mode. The loop does not stop at the first
        // hit, so the last match wins. The write-back changes the shared bean, so later binds and
        // camera lists find the path directly.
        if (TextUtils.isEmpty(localPhotoPath) && mOtherDataBean != null && mOtherDataBean.getList() != null) {
            for (CloudDetectionInfoBean.DataBean.ListBean listBean : mOtherDataBean.getList()) {
                if (listBean.getImageInfos() == null) {
                    continue;
                }
                for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean other : listBean.getImageInfos()) {
                    if (!TextUtils.isEmpty(other.getPhotoCode()) && other.getPhotoCode().equals(imageInfosBean.getPhotoCode())
                            && !TextUtils.isEmpty(other.getLocalPhotoPath())) {
                        localPhotoPath = other.getLocalPhotoPath();
                        imageInfosBean.setLocalPhotoPath(localPhotoPath);
                    }
                }
            }
        }
        return localPhotoPath;
    }

    private int getCameraPosition(int groupPosition, int gridPosition) {
        int position = 0;
        // Counts the shots in all earlier groups, with a null list counting as zero. Example:
        // group sizes 3, null and 4 with group 2, cell 1 give 3 + 0 + 1 = 4.
        for (int i = 0; i < groupPosition; i++) {
            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mDataBean.getList().get(i).getImageInfos();
            position += imageInfos == null ? 0 : imageInfos.size();
        }
        return position + gridPosition;
    }

    /**
     * 相机类型: 2 重拍, 3 查看, 5 查看(可关闭), 6 复制; 其他为新拍
     */
    private int getCameraCode() {
        // A null or empty vType maps to 0, the same as any value not listed below.
        if (TextUtils.isEmpty(vType)) {
            return 0;
        }
        switch (vType) {
            case "2":
                return 31006;
            case "3":
                return 31007;
            case "5":
                return 31008;
            case "6":
                return 31009;
            default:
                return 0;
        }
    }

    /**
     * 本模式全部拍摄项, 按分类顺序
     */
    private List<CameraBean> getCameraBeanList() {
        int voiceTextRemarks = mDataBean.getVoiceTextRemarks();
        // A missing report code becomes an empty string, so no CameraBean gets null here.
        String reportCode = mDataBean.getReportCode() == null ? "" : mDataBean.getReportCode().toString();
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        // The camera frame is taken as 4:3 of the screen width; a width of 1080 gives a height of
        // 810.
        int screenHeight = screenWidth * 3 / 4;
        List<CameraBean> mCameraBeanList = new ArrayList<>();
        for (CloudDetectionInfoBean.DataBean.ListBean listBean : mDataBean.getList()) {
            if (listBean.getImageInfos() == null) {
                continue;
            }
            for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean : listBean.getImageInfos()) {
                String rejectReason = "";
                List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                if (imageInfosBean.getImageRemarks() != null) {
                    for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean imageRemarksBean : imageInfosBean.getImageRemarks()) {
                        if (!TextUtils.isEmpty(imageRemarksBean.getRemark())) {
                            // Non-empty remarks are joined with a trailing space each: "A", "" and
                            // "B" give "A B ".
                            rejectReason = rejectReason + imageRemarksBean.getRemark() + " ";
                        }
                    }
                }
                if (imageInfosBean.getAxisList() != null) {
                    for (CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean : imageInfosBean.getAxisList()) {
                        try {
                            CameraBean.PointBean point = new CameraBean.PointBean();
                            // Axis values are fractions of the frame size: "0.5" and "0.25" on a
                            // 1080 × 810 frame give the point (540, 202). A null or non-numeric
                            // value throws a RuntimeException, and that point is skipped.
                            point.setxPoint((int) (screenWidth * Float.parseFloat(axisListBean.getAxisX())));
                            point.setyPoint((int) (screenHeight * Float.parseFloat(axisListBean.getAxisY())));
                            pointBeans.add(point);
                        } catch (RuntimeException e) {
                            // 没有坐标的点不显示
                        }
                    }
                }
                CameraBean mCameraBean = new CameraBean();
                // The shot's own photo code identifies it, while the category code of the
                // enclosing group groups it.
                mCameraBean.setPhotoOnlyCode(imageInfosBean.getPhotoCode());
                mCameraBean.setPhotoGroupCode(listBean.getCategoryCode());
                mCameraBean.setPhotoDesc(imageInfosBean.getPhotoDesc());
                mCameraBean.setPhotoType(imageInfosBean.getPhotoType());
                mCameraBean.setPhotoTypeDesc(imageInfosBean.getPhotoTypeDesc());
                mCameraBean.setRequire(imageInfosBean.getRequire());
                // The number is 1-based in the flat order. Both this loop and getCameraPosition
                // skip null lists the same way, so the number equals getCameraPosition + 1 for the
                // same shot.
                mCameraBean.setNumber(mCameraBeanList.size() + 1);
                // This goes through localPhotoPath, so a path borrowed from the other mode also
                // reaches the camera.
                mCameraBean.setPhotoLocalPath(localPhotoPath(imageInfosBean));
                mCameraBean.setPhotoNetPath(imageInfosBean.getFullPhotoPath());
                mCameraBean.setSmallPhotoPath(imageInfosBean.getSmallPhotoPath());
                mCameraBean.setExampleImageAddress(imageInfosBean.getSamplePhotoUrl());
                mCameraBean.setGuideAddress(imageInfosBean.getHelpPhotoUrl());
                mCameraBean.setRemarksInfo(imageInfosBean.getRemark());
                mCameraBean.setRejectReason(rejectReason);
                mCameraBean.setPointBeans(pointBeans);
                mCameraBean.setAddDefectDataBean(imageInfosBean.getPhotoDefect());
                mCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                mCameraBean.setReportCode(reportCode);
                // These mode-level flags are copied onto every shot.
                mCameraBean.setEnableSearchCheckItem(mDataBean.getEnableSearchCheckItem());
                mCameraBean.setEnableSelectCheckItem(mDataBean.getEnableSelectCheckItem());
                mCameraBeanList.add(mCameraBean);
            }
        }
        return mCameraBeanList;
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to take the keyboard token from, so hiding is
        // skipped.
        View view = ((Activity) mContext).getCurrentFocus();
        if (imm != null && view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 一个分类的拍摄项: 缩略图(本地照片优先), 描述, 必拍项标 "*"
     */
    private class PhotoItemAdapter extends BaseAdapter {
        private final List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfos;

        private PhotoItemAdapter(List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos) {
            this.mImageInfos = imageInfos;
        }

        @Override
        public int getCount() {
            // The list is never null, because getChildView substitutes an empty list.
            return mImageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_cloud_photo, null);
            }
            ImageView photoIv = (ImageView) convertView.findViewById(R.id.cloud_photo_item_iv);
            TextView descTv = (TextView) convertView.findViewById(R.id.cloud_photo_item_desc_tv);
            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = mImageInfos.get(position);
            // Required shots (require == 1) get a "*" prefix; for example, the description "Front"
            // becomes "*Front".
            descTv.setText((imageInfosBean.getRequire() == 1 ? "*" : "") + imageInfosBean.getPhotoDesc());
            String localPhotoPath = localPhotoPath(imageInfosBean);
            // Thumbnail order: local path (own or borrowed), then the server's small photo, then
            // the add icon. The add-icon branch also clears any image left on a recycled cell.
            if (!TextUtils.isEmpty(localPhotoPath)) {
                GlideUtils.getInstance().load(mContext, localPhotoPath, photoIv, 120, 90);
            } else if (!TextUtils.isEmpty(imageInfosBean.getSmallPhotoPath())) {
                GlideUtils.getInstance().load(mContext, imageInfosBean.getSmallPhotoPath(), photoIv, 120, 90);
            } else {
                photoIv.setImageResource(R.mipmap.check_add_photo_icon);
            }
            return convertView;
        }
    }
}
