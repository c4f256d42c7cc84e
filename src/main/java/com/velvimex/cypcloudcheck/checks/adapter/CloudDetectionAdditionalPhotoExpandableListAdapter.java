/*
 * Drives an expandable list in which each group is one additional photo type from the shared
 * CloudDetectionInfoBean.DataBean, and each group has exactly one child row holding a grid of that
 * type's photo items. A grid tap is debounced and then routed by defaultIntent. An item that
 * already has a local or server photo opens the photo viewer; otherwise the camera screen opens
 * with the group's items plus a trailing add entry. The popup path through setPhotoPopWindow
 * instead lets the user take a photo with CameraAdditionalPhotoActivity or pick one through the
 * MediaView. The context must be an Activity, setMediaViewUtil and setvType must be called before
 * those paths run, and updateListView swaps in new data.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.DefectInstructionsActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.camera.CameraAdditionalPhotoActivity;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads mDataBean on every call instead of caching its lists, so positions always index the
 * current data, while listeners keep the groupPosition and gridPosition they captured when their
 * row was bound.
 */
public class CloudDetectionAdditionalPhotoExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating, starting activities and system services, and cast to Activity for the
     * popup, the viewer, the camera and keyboard focus, so it must be an Activity.
     */
    private Context mContext;

    /**
     * Shared with the screens this adapter launches: startIntent puts the whole bean into the
     * bundle, and getChildView writes remarkType into its items.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;
    /**
     * Type code held as a string; "2", "3", "5" and "6" select reject reasons, marker points and a
     * nonzero camera code, and any other value leaves those empty and the code at 0.
     */
    private String vType;
    /**
     * Must be set before a tapped group with items reaches seePhotoIntent or takePhotoIntent,
     * because both switch on vType and a switch on a null String throws NullPointerException; the
     * value is also handed to each grid adapter and to the camera bundle.
     */
    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Time in milliseconds of the last grid tap seen by isFastMaxDrop; it starts at 0, so the
     * first tap is never treated as a repeat.
     */
    private long lastClickTime;

    /**
     * 拍照、选择Media类
     */
    private MediaView mMediaView;

    /**
     * Holds only the most recently created popup; dismissPopupWindow closes that one and checks
     * for null because no popup may have been shown yet.
     */
    private SelectPicPopupWindow mSelectPicPopupWindow;

    /**
     * The bean is stored by reference, so changes made through it are seen by the screens and
     * child adapters that share it.
     */
    public CloudDetectionAdditionalPhotoExpandableListAdapter(Context context, CloudDetectionInfoBean.DataBean dataBean) {
        this.mContext = context;
        this.mDataBean = dataBean;
    }

    // 需要在Activity中初始化MediaViewUtil
    public void setMediaViewUtil(MediaView mediaView) {
        // selectPhoto uses this without a null check, so the picking path needs it set first.
        this.mMediaView = mediaView;
    }

    @Override
    public int getGroupCount() {
        // One group per additional photo type; getAdditionalTypeList must return a non-null list
        // whenever the list asks for a count.
        return mDataBean.getAdditionalTypeList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has a single child row, the grid that shows all of that type's photo items.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataBean.getAdditionalTypeList().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the photo item at childPosition within the group's item list, not the child
        // row's grid as a whole.
        return mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: they shift whenever
        // updateListView replaces the data.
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
        // The child row itself is not selectable; taps are handled per cell by the grid's own item
        // listener set in getChildView.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolderFather viewHolderFather;
        // View-holder reuse: a fresh row inflates its layout and stores its views in the tag, and
        // a recycled row reads them back, so the set-up below must reset every field it uses.
        if (convertView == null) {
            viewHolderFather = new CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolderFather();
            // Inflated with a null parent, so the inflater does not apply layout parameters from
            // the layout's root element.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_expand_lv_item_open_plat_form_father,
                    null);
            viewHolderFather.expand_lv_father_open_plat_form_title_tv = (TextView) convertView.findViewById(R.id
                    .expand_lv_father_open_plat_form_title_tv);
            viewHolderFather.remarks_instructions_ll = (LinearLayout) convertView.findViewById(R.id
                    .remarks_instructions_ll);
            convertView.setTag(viewHolderFather);
        } else {
            viewHolderFather = (CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolderFather) convertView.getTag();
        }
        // The title is set on every bind because a recycled row may have shown another group
        // before.
        viewHolderFather.expand_lv_father_open_plat_form_title_tv.setText(mDataBean.getAdditionalTypeList().get
                (groupPosition).getAdditionalTypeName());

        //缺陷说明入口，已隐藏
        viewHolderFather.remarks_instructions_ll.setVisibility(View.GONE);
        // The listener is still attached even though the entry is hidden, and it captures
        // groupPosition so the instructions screen receives this group's index under
        // defect_instructions_index.
        viewHolderFather.remarks_instructions_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enter and exit instrumentation calls bracket each handler, and every return path
                // in the handlers calls the exit method.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(mContext, DefectInstructionsActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("defect_instructions_index", groupPosition);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolder holder;
        if (null == convertView) {
            holder = new CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_additional_photo_lv_item_child_bgv,
                    null);
            holder.expand_lv_item_open_plat_form_child_bgv = (BaseGridView) convertView.findViewById(R.id
                    .additional_photo_lv_item_open_plat_form_child_bgv);
            convertView.setTag(holder);
        } else {
            holder = (CloudDetectionAdditionalPhotoExpandableListAdapter.ViewHolder) convertView.getTag();
        }

        // Copies the group's remarkType onto every item before the grid adapter sees them, so each
        // cell carries the group's remark type; a null or empty item list is skipped.
        if (mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem() != null && mDataBean
                .getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem().size() > 0) {
            for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean : mDataBean
                    .getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem()) {
                mAdditionalTypeListItemBean.remarkType = mDataBean.getAdditionalTypeList().get(groupPosition)
                        .remarkType;
            }
        }
        // A new item adapter is built on each bind, with an empty list in place of a null item
        // list; otherwise the group's own list is handed over, not a copy.
        CloudDetectionAdditionalPhotoItemAdapter mCloudDetectionAdditionalPhotoItemAdapter = new
                CloudDetectionAdditionalPhotoItemAdapter(mContext, vType, mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem() == null ?
                new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>() : mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeListItem());
            // Both listeners are replaced on each bind, so a recycled grid always reports taps for
            // the group it now shows.
            holder.expand_lv_item_open_plat_form_child_bgv.setAdapter(mCloudDetectionAdditionalPhotoItemAdapter);
            holder.expand_lv_item_open_plat_form_child_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSActionInstrumentation.onItemClickEnter(view, i, this);
                    // Drops a tap made within one second of the previous tap; see isFastMaxDrop.
                    if (isFastMaxDrop()) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    // The grid index i becomes gridPosition, and isTakePhoto is always true from
                    // here, so the camera permission check in takePhotoIntent runs for every grid
                    // tap that reaches the camera.
                    defaultIntent(groupPosition, i, true);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
            holder.expand_lv_item_open_plat_form_child_bgv.setOnItemLongClickListener(new AdapterView
                    .OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Returning true consumes long presses, so a long press does not also count as
                    // a click.
                    return true;
                }
            });
            return convertView;

        }

    /**
     * Replaces the bean reference and rebinds all rows, and getChildView copies remarkType into
     * the new items again as the rows rebind.
     */
    public void updateListView(CloudDetectionInfoBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
        notifyDataSetChanged();// 刷新整个列表
    }

    /**
     * 判断用户快速点击（1秒内重复点击）
     *
     * @return true / false
     */
    private boolean isFastMaxDrop() {
        boolean isClick = false;
        long curTime = System.currentTimeMillis();
        // Both branches store curTime, so each tap is measured against the last tap, whether or
        // not it was accepted. Taps at T, T+900 ms and T+1800 ms give false, true, true, because
        // each gap is 900 ms; a further tap at T+2900 ms gives false, since its gap is 1100 ms.
        if ((curTime - lastClickTime) < 1000) {
            lastClickTime = curTime;
            isClick = true;
        } else {
            lastClickTime = curTime;
            isClick = false;
        }
        return isClick;
    }

    /**
     * Routes the popup's two buttons by view id to takePhoto or selectPhoto, using the positions
     * captured when the popup was made; any other id does nothing.
     */
    @NBSInstrumented
    private class BtnOnClickListener implements View.OnClickListener {

        private int flag;
        private int groupPosition;
        private int gridPosition;

        private BtnOnClickListener(int flag, int groupPosition, int gridPosition) {
            this.flag = flag;
            this.groupPosition = groupPosition;
            this.gridPosition = gridPosition;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (view.getId() == R.id.btn_take_photo) {
                takePhoto(groupPosition, gridPosition);
            } else if (view.getId() == R.id.btn_pick_photo) {
                selectPhoto(groupPosition, gridPosition);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Entry point for choosing between camera and gallery: it builds a new popup for the given
     * positions and shows it at the bottom centre of the window that holds view.
     */
    public void setPhotoPopWindow(View view, int flag, int groupPosition, int gridPosition) {
        mSelectPicPopupWindow = new SelectPicPopupWindow((Activity) mContext, new CloudDetectionAdditionalPhotoExpandableListAdapter.BtnOnClickListener(flag, groupPosition,
                gridPosition));
        mSelectPicPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void dismissPopupWindow() {
        if (mSelectPicPopupWindow != null) {
            mSelectPicPopupWindow.dismiss();
        }
    }


    /**
     * Opens CameraAdditionalPhotoActivity with the folder name additional and a time-based file
     * name, passing both photo paths as empty strings because the cell has no photo yet.
     */
    private void takePhoto(int groupPosition, int gridPosition) {
        dismissPopupWindow();
        String folderName = "additional";
        String fileName = getPhotoName();
        startIntent(folderName, fileName, "", "", groupPosition, gridPosition);
    }

    /**
     * Stores the positions on the MediaView before asking it to pick, so the later result can be
     * matched to this group and cell; mMediaView must have been set by setMediaViewUtil.
     */
    private void selectPhoto(int groupPosition, int gridPosition) {
        dismissPopupWindow();
        mMediaView.setGroupPosition(groupPosition);
        mMediaView.setGridPosition(gridPosition);
        mMediaView.selectPhoto(mContext);
    }

    private void startIntent(String folderName, String fileName, String additionalPhotoLocalPath, String
            additionalPhotoPath, int groupPosition, int gridPosition) {
        Intent intent = new Intent(mContext, CameraAdditionalPhotoActivity.class);
        Bundle mBundle = new Bundle();
        //照片暂时存放的位置
        mBundle.putString("folderName", folderName);
        mBundle.putString("fileName", fileName);
        mBundle.putString("vType", vType);
        mBundle.putString("additionalPhotoLocalPath", additionalPhotoLocalPath);
        mBundle.putString("additionalPhotoPath", additionalPhotoPath);
        // Passes the whole data bean and, separately, the group's item list; the cast to
        // Serializable is checked at run time, so the list's concrete class must be serializable
        // or the cast throws ClassCastException.
        mBundle.putSerializable("dataBean", mDataBean);
        // Positions go in as boxed Integer serializables under their own keys, and gridPosition
        // again as an int under additionalPhotoPosition, so a reader must use the getter that
        // matches each key.
        mBundle.putSerializable("groupPosition", groupPosition);
        mBundle.putSerializable("gridPosition", gridPosition);
        // fullPhotoPath repeats additionalPhotoPath, so both keys carry the same value.
        mBundle.putString("fullPhotoPath", additionalPhotoPath);
        mBundle.putSerializable("additionalPhotoList", (Serializable) mDataBean.getAdditionalTypeList().get
                (groupPosition).getAdditionalTypeListItem());
        mBundle.putInt("additionalPhotoPosition", gridPosition);
        intent.putExtras(mBundle);

        mContext.startActivity(intent);
    }


    /**
     * 默认点击跳转（拍照或查看）
     */
    private void defaultIntent(int groupPosition, int gridPosition, boolean isTakePhoto) {
        // Chooses the action for a tapped cell in three steps: a saved local photo opens the
        // viewer, otherwise a server photo opens the viewer, otherwise the camera opens. A tap
        // past the end of the item list also opens the camera; with three items, gridPosition 3
        // fails the size check and takes the last branch.
        if (mDataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean
                    .getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>
                        additionalTypeListItem = additionalTypeList.get(groupPosition)
                        .getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > gridPosition) {
                    String additionalPhotoPath = additionalTypeListItem.get(gridPosition).getFullPhotoPath();
                    String additionalPhotoLocalPath = additionalTypeListItem.get(gridPosition)
                            .getAdditionalPhotoLocalPath();
                    int remarkType = additionalTypeListItem.get(gridPosition).remarkType;

                    // The local path is tested first, so when both paths are set the local one
                    // decides, though both branches open the same viewer.
                    if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                        String imgName = additionalPhotoLocalPath
                                .substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath
                                        .length())
                                .replace(".jpg", "");
                        //有本地图片
                        seePhotoIntent(groupPosition, gridPosition);
                    } else if (!TextUtils.isEmpty(additionalPhotoPath)) {
                        String imgName = additionalPhotoPath
                                .substring(additionalPhotoPath.lastIndexOf("/") + 1, additionalPhotoPath.length())
                                .replace(".jpg", "");
                        //有服务器图片
                        seePhotoIntent(groupPosition, gridPosition);
                    } else {
                        getPhotoName();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean mAdditionalTypeListBean =
                                additionalTypeList.get(groupPosition);
                        String additionalTypeName = mAdditionalTypeListBean.getAdditionalTypeName();
                        int show = 0;
                        // show is 1 only when the type name contains none of the three keywords; a
                        // name containing any of them, such as one containing DAS, gives 0, which
                        // takePhotoIntent passes on to the camera screen. The name must be
                        // non-null here.
                        if (!additionalTypeName.contains("DAS") && !additionalTypeName.contains("维保记录")
                                && !additionalTypeName.contains("二手车检测")) {
                            show = 1;
                        }
                        takePhotoIntent(groupPosition, gridPosition, isTakePhoto, show);
                    }

                } else {
                    {
                        // Same camera path as the branch above, reached when the item list is null
                        // or gridPosition is past its end.
                        getPhotoName();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean mAdditionalTypeListBean =
                                additionalTypeList.get(groupPosition);
                        String additionalTypeName = mAdditionalTypeListBean.getAdditionalTypeName();
                        int show = 0;
                        if (!additionalTypeName.contains("DAS") && !additionalTypeName.contains("维保记录")
                                && !additionalTypeName.contains("二手车检测")) {
                            show = 1;
                        }
                        takePhotoIntent(groupPosition, gridPosition, isTakePhoto, show);
                    }

                }
            }
        }
    }

    /**
     * 去查看大图
     */
    private void seePhotoIntent(int groupPosition, int gridPosition) {
        // Builds one CameraBean per item in the group, in item order, so the gridPosition handed
        // to the viewer indexes the item that was tapped; report-level settings are copied into
        // every bean.
        if (mDataBean != null) {
            int voiceTextRemarks = mDataBean.getVoiceTextRemarks();
            String reportCode = (String) mDataBean.getReportCode();
            int enableSearchCheckItem = mDataBean.getEnableSearchCheckItem();
            int enableSelectCheckItem = mDataBean.getEnableSelectCheckItem();
            int screenWidth = DeviceUtils.getScreenWidth(mContext);
            // Marker points are scaled to a 4:3 area as wide as the screen: a width of 1080 pixels
            // gives a height of 810.
            int screenHeight = screenWidth * 3 / 4;

            List<CameraBean> mCameraBeanList = new ArrayList<>();
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> optionalTypeItemBeanList =
                    mDataBean.getAdditionalTypeList();
            // If groupPosition is out of range or the group has no items, the viewer still opens,
            // with an empty list.
            if (optionalTypeItemBeanList != null && optionalTypeItemBeanList.size() > groupPosition) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>
                        photoListBeanList = optionalTypeItemBeanList.get(groupPosition)
                        .getAdditionalTypeListItem();
                String optionalTypeCode = mDataBean.getAdditionalTypeList().get(groupPosition)
                        .getAdditionalTypeCode();
                if (photoListBeanList != null && photoListBeanList.size() > 0) {
                    for (int i = 0; i < photoListBeanList.size(); i++) {
                        String localPhotoPath = photoListBeanList.get(i).getAdditionalPhotoLocalPath();
                        String samplePhotoUrl = photoListBeanList.get(i).getSamplePhotoUrl();
                        String helpPhotoUrl = photoListBeanList.get(i).getHelpPhotoUrl();
                        String fullPhotoPath = photoListBeanList.get(i).getFullPhotoPath();
                        String fullPhotoLabelPath = photoListBeanList.get(i).getFullPhotoLabelPath();
                        String photoDesc = photoListBeanList.get(i).getPhotoDesc();
                        String photoCode = photoListBeanList.get(i).getPhotoCode();
                        String signPhotoPath = photoListBeanList.get(i).getSignPhotoPath();
                        String remark = photoListBeanList.get(i).getRemark();
                        String sourcePhotoId = photoListBeanList.get(i).getSourcePhotoId();//照片唯一编号
                        CloudAddDefectDataBean.DataBean photoDefect = photoListBeanList.get(i).getPhotoDefect();//拒收码、配置等
                        String rejectReason = "";//拒收原因
                        List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                        // Types 2, 3, 5 and 6 collect reject remarks and marker points; any other
                        // type leaves rejectReason and pointBeans empty.
                        switch (vType) {
                            case "2":
                            case "3":
                            case "5":
                            case "6":
                                //配置维保记录
                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX>
                                        imageRemarks =
                                        photoListBeanList.get(i).getImageRemarks();
                                if (imageRemarks != null && imageRemarks.size() > 0) {
                                    CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX
                                            imageRemarksBeanX;
                                    for (int j = 0; j < imageRemarks.size(); j++) {
                                        //拒收
                                        imageRemarksBeanX = imageRemarks.get(j);
                                        String remarkContent = imageRemarksBeanX.getRemark();
                                        if (!TextUtils.isEmpty(remarkContent)) {
                                            // Remarks are joined with a trailing space after each
                                            // one, so remarks A and B give "A B ", and empty
                                            // remarks are skipped.
                                            rejectReason = rejectReason + remarkContent + " ";
                                        }
                                    }
                                }
                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean>
                                        axisList =
                                        photoListBeanList.get(i).getAxisList();
                                if (axisList != null && axisList.size() > 0) {
                                    CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean
                                            mAxisListBean;
                                    for (int j = 0; j < axisList.size(); j++) {
                                        //拒收
                                        CameraBean.PointBean point = new CameraBean.PointBean();
                                        mAxisListBean = axisList.get(j);
                                        // Axis values are scaled to the screen-sized area and
                                        // truncated toward zero by the int cast: 0.5 and 0.25 on a
                                        // 1080-wide screen give x 540 and y 202, since 810 × 0.25
                                        // is 202.5.
                                        int axisX = (int) (screenWidth * mAxisListBean.getAxisX());
                                        int axisY = (int) (screenHeight * mAxisListBean.getAxisY());
                                        point.setxPoint(axisX);
                                        point.setyPoint(axisY);
                                        pointBeans.add(point);
                                    }
                                }

                                break;
                            default:

                                break;
                        }

                        CameraBean mCameraBean = new CameraBean();
                        mCameraBean.setPhotoOnlyCode(sourcePhotoId);//唯一标识必传
                        mCameraBean.setPhotoGroupCode(optionalTypeCode);//点位标识
                        mCameraBean.setPhotoDesc(photoDesc);
                        mCameraBean.setPhotoLocalPath(localPhotoPath);
                        mCameraBean.setExampleImageAddress(samplePhotoUrl);
                        mCameraBean.setGuideAddress(helpPhotoUrl);
                        mCameraBean.setPhotoNetPath(fullPhotoPath);
                        mCameraBean.setSignPhotoNetPath(fullPhotoLabelPath);
                        mCameraBean.setSignPhotoPath(signPhotoPath);
                        mCameraBean.setRemarksInfo(remark);
                        mCameraBean.setRejectReason(rejectReason);
                        mCameraBean.setPointBeans(pointBeans);
                        mCameraBean.setAddDefectDataBean(photoDefect);
                        mCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                        mCameraBean.setReportCode(reportCode);
                        mCameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                        mCameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                        mCameraBeanList.add(mCameraBean);
                    }
                }
            }
            // Maps vType to a camera code: 2, 3, 5 and 6 give 31006 to 31009 in that order, and
            // any other or empty value gives 0.
            int cameraCode = 0;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "2":
                        cameraCode = 31006;
                        break;
                    case "3":
                        cameraCode = 31007;
                        break;
                    case "5":
                        cameraCode = 31008;
                        break;
                    case "6":
                        cameraCode = 31009;
                        break;
                    default:
                        cameraCode = 0;
                        break;
                }
            }
            // The viewer receives the built list, the start index, the fixed code 31002 and
            // cameraCode.
            PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, mCameraBeanList, gridPosition, 31002,
                    cameraCode);
        }
    }

    /**
     * 去拍照
     */
    private void takePhotoIntent(int groupPosition, int gridPosition, boolean isTakePhoto, int show) {
        // Builds the camera screen's list the same way as seePhotoIntent, then appends one more
        // bean with the only-code CAMERA_ADD_ICON. With n items the list holds n + 1 beans, and
        // the last one stands for a new shot.
        if (mDataBean != null) {
            // Permission is checked only when isTakePhoto is true; if the camera cannot be used, a
            // toast is shown and nothing else happens, not even closing the popup.
            if (isTakePhoto && !PermissionUtils.isCameraCanUse()) {
                DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
                return;
            }
            // The popup and the soft keyboard are closed before the camera screen starts.
            dismissPopupWindow();
            //先关闭软键盘
            closeSoftKeyboard();

            int voiceTextRemarks = mDataBean.getVoiceTextRemarks();
            String reportCode = (String) mDataBean.getReportCode();
            int enableSearchCheckItem = mDataBean.getEnableSearchCheckItem();
            int enableSelectCheckItem = mDataBean.getEnableSelectCheckItem();
            int screenWidth = DeviceUtils.getScreenWidth(mContext);
            int screenHeight = screenWidth * 3 / 4;

            // Stays empty when groupPosition is out of range; in that case no beans are built, not
            // even the add entry, and the camera opens with an empty list.
            String optionalTypeCode = "";
            List<CameraBean> mCameraBeanList = new ArrayList<>();
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> optionalTypeItemBeanList =
                    mDataBean.getAdditionalTypeList();
            if (optionalTypeItemBeanList != null && optionalTypeItemBeanList.size() > groupPosition) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>
                        photoListBeanList = optionalTypeItemBeanList.get(groupPosition)
                        .getAdditionalTypeListItem();
                optionalTypeCode = mDataBean.getAdditionalTypeList().get(groupPosition).getAdditionalTypeCode();
                if (photoListBeanList != null && photoListBeanList.size() > 0) {
                    for (int i = 0; i < photoListBeanList.size(); i++) {
                        String localPhotoPath = photoListBeanList.get(i).getAdditionalPhotoLocalPath();
                        String samplePhotoUrl = photoListBeanList.get(i).getSamplePhotoUrl();
                        String helpPhotoUrl = photoListBeanList.get(i).getHelpPhotoUrl();
                        String fullPhotoPath = photoListBeanList.get(i).getFullPhotoPath();
                        String fullPhotoLabelPath = photoListBeanList.get(i).getFullPhotoLabelPath();
                        String photoDesc = photoListBeanList.get(i).getPhotoDesc();
                        String photoCode = photoListBeanList.get(i).getPhotoCode();
                        String signPhotoPath = photoListBeanList.get(i).getSignPhotoPath();
                        String remark = photoListBeanList.get(i).getRemark();
                        String sourcePhotoId = photoListBeanList.get(i).getSourcePhotoId();//照片唯一编号
                        String rejectReason = "";//拒收原因
                        CloudAddDefectDataBean.DataBean photoDefect = photoListBeanList.get(i).getPhotoDefect();//拒收码、配置等
                        List<CameraBean.PointBean> pointBeans = new ArrayList<>();
                        // Here only type 2 collects reject remarks and marker points; types 3, 5
                        // and 6 take the default branch and pass empty values, unlike in
                        // seePhotoIntent.
                        switch (vType) {
                            case "2":
                                //配置维保记录
                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX>
                                        imageRemarks =
                                        photoListBeanList.get(i).getImageRemarks();
                                if (imageRemarks != null && imageRemarks.size() > 0) {
                                    CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX
                                            imageRemarksBeanX;
                                    for (int j = 0; j < imageRemarks.size(); j++) {
                                        //拒收
                                        imageRemarksBeanX = imageRemarks.get(j);
                                        String remarkContent = imageRemarksBeanX.getRemark();
                                        if (!TextUtils.isEmpty(remarkContent)) {
                                            rejectReason = rejectReason + remarkContent + " ";
                                        }
                                    }
                                }

                                List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean>
                                        axisList =
                                        photoListBeanList.get(i).getAxisList();
                                if (axisList != null && axisList.size() > 0) {
                                    CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean
                                            mAxisListBean;
                                    for (int j = 0; j < axisList.size(); j++) {
                                        //拒收
                                        CameraBean.PointBean point = new CameraBean.PointBean();
                                        mAxisListBean = axisList.get(j);
                                        int axisX = (int) (screenWidth * mAxisListBean.getAxisX());
                                        int axisY = (int) (screenHeight * mAxisListBean.getAxisY());
                                        point.setxPoint(axisX);
                                        point.setyPoint(axisY);
                                        pointBeans.add(point);
                                    }
                                }
                                break;
                            default:

                                break;
                        }
                        CameraBean mCameraBean = new CameraBean();
                        mCameraBean.setPhotoOnlyCode(sourcePhotoId);//唯一标识必传
                        mCameraBean.setPhotoGroupCode(optionalTypeCode);//点位标识
                        mCameraBean.setPhotoDesc(photoDesc);
                        mCameraBean.setPhotoLocalPath(localPhotoPath);
                        mCameraBean.setExampleImageAddress(samplePhotoUrl);
                        mCameraBean.setGuideAddress(helpPhotoUrl);
                        mCameraBean.setPhotoNetPath(fullPhotoPath);
                        mCameraBean.setSignPhotoNetPath(fullPhotoLabelPath);
                        mCameraBean.setSignPhotoPath(signPhotoPath);
                        mCameraBean.setRemarksInfo(remark);
                        mCameraBean.setRejectReason(rejectReason);
                        mCameraBean.setPointBeans(pointBeans);
                        mCameraBean.setAddDefectDataBean(photoDefect);
                        mCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                        mCameraBean.setReportCode(reportCode);
                        mCameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                        mCameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                        mCameraBeanList.add(mCameraBean);
                    }
                }
                //最末增加照片
                CameraBean mCameraBean = new CameraBean();
                // The add entry carries only the group code and report-level settings; its fixed
                // only-code sets it apart from the real photos.
                mCameraBean.setPhotoGroupCode(optionalTypeCode);
                mCameraBean.setVoiceTextRemarks(voiceTextRemarks);
                mCameraBean.setEnableSearchCheckItem(enableSearchCheckItem);
                mCameraBean.setEnableSelectCheckItem(enableSelectCheckItem);
                mCameraBean.setReportCode(reportCode);
                mCameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
                mCameraBeanList.add(mCameraBean);
            }
            // cameraCode uses the same mapping as in seePhotoIntent.
            int cameraCode = 0;
            // The emptiness check covers all four comparisons, so a null or empty vType leaves
            // cameraCode at 0.
            if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3") ||
                    vType.equals("5") || vType.equals("6"))) {
                switch (vType) {
                    case "2":
                        cameraCode = 31006;
                        break;
                    case "3":
                        cameraCode = 31007;
                        break;
                    case "5":
                        cameraCode = 31008;
                        break;
                    case "6":
                        cameraCode = 31009;
                        break;
                    default:
                        cameraCode = 0;
                        break;
                }
            }
            // 检查项回调添加照片接口时，第二个参数 requestCode 固定传值
            CameraImplActivity.startCameraImplActivity((Activity) mContext, 31002,
                    mCameraBeanList, optionalTypeCode, gridPosition,
                    cameraCode, show);
        }
    }


    /**
     * 关闭软键盘
     */
    private void closeSoftKeyboard() {
        // Does nothing when there is no context, no active input method, or no focused view with a
        // window token; otherwise it hides the keyboard for that view's window, and
        // HIDE_NOT_ALWAYS leaves it up if the user opened it explicitly.
        if (null == mContext) {
            return;
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            View view = ((Activity) mContext).getCurrentFocus();
            if (view == null || view.getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Holds the group row's title and the hidden instructions entry so a recycled row skips
     * findViewById.
     */
    private class ViewHolderFather {
        private TextView expand_lv_father_open_plat_form_title_tv;
        private LinearLayout remarks_instructions_ll;
    }

    /**
     * Holds the grid of the single child row.
     */
    private class ViewHolder {
        private BaseGridView expand_lv_item_open_plat_form_child_bgv;
    }

    /**
     * 以当前时间获取照片名称
     *
     * @return 照片名称
     */
    private String getPhotoName() {
        // Formats the current time as month, day, hour, minute, second and millisecond in the
        // default time zone, giving thirteen digits with no year; two calls within the same
        // millisecond return the same name.
        Date mDate = new Date();
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        String date = mDateFormat.format(mDate);
        return date;
    }
}
