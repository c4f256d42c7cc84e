package com.velvimex.cypcloudcheck.checks.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.UriUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 描述:
 * 检测项照片的拍摄、选择与备注
 */
@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    private SelectPicPopupWindow menuWindow; // 自定义的弹出框类
    private String fileName;//拍照，选择照片，保存时的照片文件名
    private String folderName;//文件夹名
    private CYPDBHelper dbHelper;

    private MediaView mMediaView;//相机拍照，从照片选择，打开系统相机

    private final String Path;//文件路径

    private CloudDetectionAdditionalPhotoExpandableListAdapter mCloudDetectionAdditionalPhotoExpandableListAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;//附加照片适配器（除初检拍摄项、车漆外观拍摄项照片显示）
    private ValuationAddPhotoAdapter addPhotoAdapter;//初检拍摄项照片和车漆外观拍摄项照片显示
    private CloudDetectionInfoBean.DataBean mBasicDataBean;//车况详情(基础)
    private CloudDetectionInfoBean.DataBean mExpendDataBean;//车况详情(扩展)
    //用来标识是哪种额外照片，0是基础，1是扩展
    private int mPhotoModelInfo;

    @Autowired
    String mReportCode;

    private void saveOneDraft(String uu_id, String licensePhotoPath, String homePicture) {

        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String CarLocationProvinceCode = "110000";
        String CarLocationProvince = "北京";
        String CarLocationCityCode = "110100";
        String CarLocationCity = "北京市";

        String reportCode = mReportCode;

        String createDate = getTime();

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        cv.put("createDate", createDate);

        // Empty paths are left out, so those columns take their table defaults.
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            cv.put("licensePhotoPath", licensePhotoPath);
        }

        if (!TextUtils.isEmpty(homePicture)) {
            cv.put("homePicture", homePicture);
        }

        cv.put("reportCode", reportCode);

        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);

        cv.put("isOcr", "isOcr");

        Log.i("cloudCheck", " -> saveOneDraft：" + cv.toString());
        // An insert result of 0 or less is treated as failure and is not logged.
        if (dbHelper.insert(cv, "tb_drivingLicense") > 0L) {
            //保存成功
            Log.i("cloudCheck", " -> saveOneDraft：" + "success");
        }
    }

    /**
     * 更新草稿信息
     *
     * @param uu_id           草稿id
     * @param licensePhotoPah 行驶证附件路径
     * @param homePicture     车头图片路径
     */
    private void updateOneDraft(String uu_id, String licensePhotoPah, String homePicture) {
        // Without an id there is no row to match, so nothing is written.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        String createDate = getTime();
        String energyTypeStatus = "1";

        ContentValues cv = new ContentValues();
        cv.put("uu_id", uu_id);
        // Empty paths are left out of the update so the stored value stays as it was.
        if (!TextUtils.isEmpty(licensePhotoPah)) {
            cv.put("licensePhotoPath", licensePhotoPah);
        }
        if (!TextUtils.isEmpty(homePicture)) {
            cv.put("homePicture", homePicture);
        }
        cv.put("createDate", createDate);
        cv.put("energyTypeStatus", energyTypeStatus);
        Log.i("cloudCheck", " -> updateOneDraft：" + cv.toString());
        try {
            // Only rows whose uu_id matches are changed; zero matches is silent.
            if (dbHelper.update("tb_drivingLicense", cv, "uu_id=?", new String[]{uu_id}) > 0) {
                Log.i("cloudCheck", " -> updateOneDraft：" + "success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getTime() {
        // The time is stored as epoch milliseconds in text form, for example "1700000000000".
        long timestamp = System.currentTimeMillis();
        String time = String.valueOf(timestamp);
        return time;
    }

    /**
     * 照片名字格式化
     */
    public void initRemarksPhotoName() {
        // The folder is kept once set, so every photo in this screen goes into one folder;
        // fileName is cleared for the next capture.
        if (TextUtils.isEmpty(folderName)) {
            folderName = getFolderName();
        }
        fileName = "";
    }

    /**
     * 文件夹名称格式化
     */
    public String getFolderName() {
        Date mDate = new Date();
        // The pattern has no year, so names taken on the same date and time in different years
        // would collide.
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        String folderName = mDateFormat.format(mDate);
        return folderName;
    }


    /**
     * 车况备注---设置弹出窗,获取拍摄或者本地照片
     *
     * @param layout
     */
    public void setRemarksPhotoPop(LinearLayout layout) {
        // A new popup is made on each call, and its buttons are handled by itemsOnClick.
        menuWindow = new SelectPicPopupWindow(CloudDetectionEntryPhotoActivity.this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 底部居中靠下
    }

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener itemsOnClick;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes decide which result handler runs; resultCode is ignored except for 10064,
        // so 10061 and 10062 still run their handlers after a cancel and rely on their own file
        // and data checks.
        switch (requestCode) {
            case 10061:
                takePhotoResult();//获取初检拍摄项照片和车漆外观拍摄项拍摄照片
                break;
            // There is no break here: a picked photo is stored first and then execution falls into
            // 10063, so the remark badges are refreshed after every pick. When data or its Uri is
            // null, only the refresh runs.
            case 10062:
                if (data != null && data.getData() != null) {
                    selectAdditionalPhotoResult(data);//获取从照片选择到的额外照片
                }
            case 10063:
                getAdditionalResult();//刷新列表项照片的备注角标
                break;
            case 10064:
                // Only result code 100 from the 10064 screen leads to submission; any other code
                // leaves the check unsubmitted.
                if (resultCode == 100) {
                    Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
                    if (!mActivities.empty()) {
                        // The stack is scanned from index 0 and stops at the first
                        // CloudDetectionEntryActivity found, so only that one instance has
                        // isneedAuth cleared before submitCheckInfo runs.
                        for (int i = 0; i < mActivities.size(); i++) {
                            FragmentActivity fragmentActivity = mActivities.get(i);
                            if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                                ((CloudDetectionEntryActivity) fragmentActivity).isneedAuth = 0;
                                break;
                            }
                        }
                    }
                    submitCheckInfo();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取初检拍摄项照片和车漆外观拍摄项拍摄照片
     */
    public void takePhotoResult() { // 拍照完成后对图片旋转、压缩保存的操作
        // This path must match the one given to the camera, so folderName and fileName must not
        // change between launching the camera and getting the result. With folderName
        // "0102030405678" and fileName "a", the file is Path + "0102030405678/a.jpg".
        String filePath = Path + folderName + "/" + fileName + ".jpg";
        File file = new File(filePath);
        // A cancelled capture leaves no file, so nothing is decoded or saved and the adapter is
        // not refreshed.
        if (file != null && file.exists() && file.isFile()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);// 把图片转换成Bitmap
            int degree = mMediaView.loadImageDegree(filePath);// 读取图片的旋转角度
            // The photo is rotated to its stored orientation before saving, because the saved file
            // replaces the original at the same path and would otherwise lose that rotation.
            bitmap = mMediaView.rotateBitmap(bitmap, degree);// 按旋转角度旋转图片
            int quality = 80;
            int width = 0; //像素宽可省略
            // The compressed image overwrites the camera file in place. A width of 0 is passed to
            // keep the pixel size, and quality is 80 on the JPEG 0 to 100 scale.
            boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);

            if (isSaveStatus) {
                if (addPhotoAdapter != null) {
                    addPhotoAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * 获取从照片选择到的初检拍摄项照片和车漆外观拍摄项照片
     *
     * @param data
     */
    public void selectPhotoResult(Intent data) {
        // The picked image is copied into the same slot a camera capture would write, so the
        // adapter finds both by the same name.
        String filePath = Path + folderName + "/" + fileName + ".jpg";
        Uri uri = data.getData();
        String uriPath = UriUtil.getImageAbsolutePath(this, uri);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);// 把图片转换成Bitmap
        int quality = 80;
        int width = 0; //像素宽可省略
        boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);
        if (isSaveStatus) {
            if (addPhotoAdapter != null) {
                addPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取从照片选择到的额外照片
     *
     * @param data
     */
    public void selectAdditionalPhotoResult(Intent data) {
        String folderPath = PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + "additional/";
        File mFile = new File(folderPath);
        if (!mFile.exists()) {
            mFile.mkdirs(); //创建该文件夹
        }
        // Each picked extra photo gets a fresh name from the current time down to milliseconds, so
        // two picks in the same millisecond would write to the same file.
        String filePath = PathManagerBase.SDCARD_ADDITIONAL_PHOTO_PATH + "additional/" + getFolderName() + ".jpg";
        Uri uri = data.getData();
        String uriPath = UriUtil.getImageAbsolutePath(this, uri);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uriPath);// 把图片转换成Bitmap
        int quality = 80;
        int width = 0; //像素宽可省略
        boolean isSaveStatus = mMediaView.compressSaveBitmap(bitmap, quality, width, filePath);
        if (isSaveStatus) {
            CloudDetectionInfoBean.DataBean mDataBean = null;
            // mPhotoModelInfo picks the target list: 0 is basic, 1 is extended. Any other value
            // leaves mDataBean null, so the photo is saved but not linked into either list or
            // shown.
            if (mPhotoModelInfo == 0) {
                mDataBean = mBasicDataBean;
            } else if (mPhotoModelInfo == 1) {
                mDataBean = mExpendDataBean;
            }
            if (mDataBean != null) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
                if (additionalTypeList != null && additionalTypeList.size() > 0) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(mMediaView.getGroupPosition()).getAdditionalTypeListItem();
                    // Three cases follow. A grid position inside the list replaces that item. A
                    // position equal to the size, but not 0, appends a new item. Anything else,
                    // including an empty or null list, replaces the group's items with a one-item
                    // list.
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > mMediaView.getGridPosition()) {
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setLocalAddPhotoSign(true);
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setAdditionalPhotoLocalPath(filePath);
                        // A new local photo starts with no remark badge; the refresh from 10063
                        // sets it again if a remark exists.
                        additionalTypeListItem.get(mMediaView.getGridPosition()).setSubscript(false);
                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else if (mMediaView.getGridPosition() != 0 && additionalTypeListItem != null && additionalTypeListItem.size() == mMediaView.getGridPosition()) {
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        mAdditionalTypeListItemBean.setLocalAddPhotoSign(true);
                        mAdditionalTypeListItemBean.setAdditionalPhotoLocalPath(filePath);
                        mAdditionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItem.add(mAdditionalTypeListItemBean);
                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItem);
                    } else {
                        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemNull = new ArrayList<>();
                        CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean mAdditionalTypeListItemBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                        mAdditionalTypeListItemBean.setLocalAddPhotoSign(true);
                        mAdditionalTypeListItemBean.setAdditionalPhotoLocalPath(filePath);
                        mAdditionalTypeListItemBean.setSubscript(false);
                        additionalTypeListItemNull.add(mAdditionalTypeListItemBean);

                        additionalTypeList.get(mMediaView.getGroupPosition()).setAdditionalTypeListItem(additionalTypeListItemNull);
                    }
                }
                // The list is redrawn even when no item was changed, as long as a target bean
                // exists.
                if (mCloudDetectionAdditionalPhotoExpandableListAdapter != null) {
                    mCloudDetectionAdditionalPhotoExpandableListAdapter.updateListView(mDataBean);
                }
            }
        }
    }


    /**
     * 删除该照片对应的备注信息
     *
     * @param mFileName 照片名
     */
    private void deleteRemarksInfo(String mFileName) {
        if (TextUtils.isEmpty(mFileName)) {
            return;
        }
        try {
            HashMap<String, String> primaryKey = new HashMap<String, String>();
            primaryKey.put("key", "key_id");
            primaryKey.put("keyValue", mFileName);
            // A remark row is keyed by key_id, which is the photo file name without its extension.
            dbHelper.delete(primaryKey, "tb_remarksInfo");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除额外照片对应备注信息(删除额外照片时同时删除备注信息)
     *
     * @param mDataBean
     */
    private void deleteAdditionPhotoRemarks(CloudDetectionInfoBean.DataBean mDataBean) {
        // Remarks are removed for every extra photo in the bean, not just one. The local path wins
        // over the full path; an item with neither is skipped.
        if (mDataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(i).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                        for (int j = 0; j < additionalTypeListItem.size(); j++) {
                            String mAdditionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                            String mFullPhotoPath = additionalTypeListItem.get(j).getFullPhotoPath();
                            if (!TextUtils.isEmpty(mAdditionalPhotoLocalPath)) {
                                // The key is the file name after the last "/", with ".jpg"
                                // stripped. For example, "/x/additional/0102030405678.jpg" gives
                                // "0102030405678". A name without ".jpg" is used whole.
                                String key_id = mAdditionalPhotoLocalPath.substring(mAdditionalPhotoLocalPath.lastIndexOf("/") + 1, mAdditionalPhotoLocalPath.length()).replace(".jpg", "");
                                if (!TextUtils.isEmpty(key_id)) {
                                    // The query runs first so that only keys with a stored remark
                                    // lead to a delete.
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        deleteRemarksInfo(key_id);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                String key_id = mFullPhotoPath.substring(mFullPhotoPath.lastIndexOf("/") + 1, mFullPhotoPath.length()).replace(".jpg", "");
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        deleteRemarksInfo(key_id);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 为车况详情设置缩略图上是否有备注信息
     *
     * @param mDataBean 车况详情
     */
    private void setAdditionPhotoRemarksSubscript(CloudDetectionInfoBean.DataBean mDataBean) {
        if (mDataBean != null) {
            List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = mDataBean.getAdditionalTypeList();
            if (additionalTypeList != null && additionalTypeList.size() > 0) {
                for (int i = 0; i < additionalTypeList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem
                            = additionalTypeList.get(i).getAdditionalTypeListItem();
                    if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                        for (int j = 0; j < additionalTypeListItem.size(); j++) {
                            String mAdditionalPhotoLocalPath = additionalTypeListItem.get(j).getAdditionalPhotoLocalPath();
                            String mFullPhotoPath = additionalTypeListItem.get(j).getFullPhotoPath();
                            if (!TextUtils.isEmpty(mAdditionalPhotoLocalPath)) {
                                // Unlike the delete pass, both .jpg and .png are accepted here,
                                // and any other extension gives an empty key so no lookup is made.
                                mAdditionalPhotoLocalPath = mAdditionalPhotoLocalPath.substring(mAdditionalPhotoLocalPath.lastIndexOf("/") + 1, mAdditionalPhotoLocalPath.length());
                                String key_id = "";
                                if (mAdditionalPhotoLocalPath.endsWith(".jpg")) {
                                    key_id = mAdditionalPhotoLocalPath.replace(".jpg", "");
                                } else if (mAdditionalPhotoLocalPath.endsWith(".png")) {
                                    key_id = mAdditionalPhotoLocalPath.replace(".png", "");
                                }
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        // The badge is only ever set to true here and never
                                        // cleared, so items that lose their remark keep their
                                        // earlier flag until they are rebuilt.
                                        additionalTypeListItem.get(j).setSubscript(true);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                mFullPhotoPath = mFullPhotoPath.substring(mFullPhotoPath.lastIndexOf("/") + 1, mFullPhotoPath.length());
                                String key_id = "";
                                if (mFullPhotoPath.endsWith(".jpg")) {
                                    key_id = mFullPhotoPath.replace(".jpg", "");
                                } else if (mFullPhotoPath.endsWith(".png")) {
                                    key_id = mFullPhotoPath.replace(".png", "");
                                }
                                if (!TextUtils.isEmpty(key_id)) {
                                    ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(key_id);
                                    if (mArrayList != null && mArrayList.size() > 0) {
                                        additionalTypeListItem.get(j).setSubscript(true);
                                        // This reads the first remark row's "isedit" column; a row
                                        // without that column throws on toString.
                                        String edit = mArrayList.get(0).get("isedit").toString();
                                        if(!TextUtils.isEmpty(edit)&&edit.equals("isEdit")){

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (mCloudDetectionAdditionalPhotoExpandableListAdapter != null) {
                mCloudDetectionAdditionalPhotoExpandableListAdapter.updateListView(mDataBean);
            }
        }
    }

    /**
     * 重新获取列表项显示内容
     * 刷新拍摄项照片和额外照片的备注角标
     */
    private void getAdditionalResult() {
        // The database and file scan run off the UI thread; the adapters are only touched inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The badge list follows the order of the files in the folder, so the adapters
                // must list photos in that same order for the badges to line up.
                final ArrayList<HashMap<String, Object>> mCornerArrayList = setCarStatusRemarksListStyle();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            addPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showAdditionalPhotoAdapter != null) {
                            //展示额外图片
                            showAdditionalPhotoAdapter.setAdditionalPhotoPath(Path + folderName + "/");
                            showAdditionalPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            showAdditionalPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取拍摄项缩略图是否含有备注信息
     */
    private ArrayList<HashMap<String, Object>> setCarStatusRemarksListStyle() {
        ArrayList<HashMap<String, Object>> mCornerArrayList = new ArrayList<>();
        // An empty or missing folder gives an empty badge list rather than null.
        ArrayList<File> allFiles = FileUtils.getAllMediaFiles(Path + folderName + "/");
        if (allFiles != null && allFiles.size() > 0) {
            for (int i = 0; i < allFiles.size(); i++) {
                // Every media file gets exactly one entry, "show" or "hide", so the list length
                // equals the file count.
                String photoName = allFiles.get(i).getName().replace(".jpg", "");
                ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(photoName);
                if (mArrayList != null && mArrayList.size() > 0) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("isCorner", "show");
                    mCornerArrayList.add(map);
                } else {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("isCorner", "hide");
                    mCornerArrayList.add(map);
                }
            }
        }
        return mCornerArrayList;
    }

    /**
     * 查询该拍摄项备注信息
     *
     * @param mFileName 照片名
     * @return 备注信息集合
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String mFileName) {
        ArrayList<HashMap<String, Object>> mArrayList;
        // A null result means the helper is not available; callers treat it the same as no
        // remarks.
        if (dbHelper == null) {
            mArrayList = null;
        } else {
            // 转义单引号，避免照片名破坏 SQL 语句
            String safeFileName = mFileName == null ? null : mFileName.replace("'", "''");
            // The table name is quoted as a string literal, which SQLite accepts as an identifier
            // in this position.
            String sql = "SELECT * FROM " + "'" + "tb_remarksInfo" + "'" + " WHERE key_id" + " = '" + safeFileName + "'";
            mArrayList = dbHelper.queryBySqlReturnArrayList(sql);
        }
        return mArrayList;
    }


}
