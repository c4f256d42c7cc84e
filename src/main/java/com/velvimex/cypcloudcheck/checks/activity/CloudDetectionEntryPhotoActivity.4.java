package com.velvimex.cypcloudcheck.checks.activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {
    /**
     * Worker that writes the draft for one activity. It keeps only a weak reference, so an
     * activity that has already been collected is skipped rather than kept alive.
     */
    private static class DraftThread extends Thread {
        WeakReference<CloudDetectionEntryPhotoActivity> mActivityReference;
        private boolean isToast;

        private DraftThread(CloudDetectionEntryPhotoActivity cloudDetectionEntryPhotoActivity, boolean isToast){
            mActivityReference = new WeakReference<>(cloudDetectionEntryPhotoActivity);
            this.isToast = isToast;
        }

        @Override
        public void run() {
            // The reference may already be cleared when the thread starts; in that case nothing is
            // written.
            CloudDetectionEntryPhotoActivity activity = mActivityReference.get();
            if (activity != null){
                activity.handleGlobalDraft(isToast);
            }
        }
    }

    @BindView(R.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;
    @BindView(R.id.cloud_detection_config_choice_cb)
    public CheckBox cloud_detection_config_choice_cb;
    @BindView(R.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;
    @BindView(R.id.cloud_detection_film_cb)
    public CheckBox cloud_detection_film_cb;
    @BindView(R.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;
    @BindView(R.id.ecu_cb)
    public CheckBox ecu_cb;
    @BindView(R.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;
    @BindView(R.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;

    @Autowired
    String vType;
    @Autowired
    String mReportCode;
    @Autowired
    String uu_id;

    /**
     * Base directory for local files. Every folder path is built as Path + folderName + "/".
     */
    private final String Path;
    public String dataSourceType;
    private String folderName;
    private CloudDetectionInfoBean.DataBean mBasicDataBean;
    private CloudDetectionInfoBean.DataBean mExpendDataBean;
    private int mPhotoModelInfo;
    private List<GetConflictReportLableResponse.DataBean> mCarConditionLabelBeanLists;
    private ValuationAddPhotoAdapter addPhotoAdapter;
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    /**
     * While true, saveOrUpdateDraft writes nothing.
     */
    private boolean isDataUpLoadStatus;
    /**
     * The fast-grading selection. When its row is visible, submission needs at least one id.
     */
    private List<String> fastGradingIdList;
    /**
     * Must be non-empty for submission while the multiple car situation row is visible.
     */
    private String mMultipleCarSituationId;

    /**
     * Debounce for the submit path. It returns true when the previous call was less than 1000 ms
     * ago. Every call, including a dropped one, resets lastClickTime. For example, taps at 0, 900
     * and 1800 ms let only the first through, because each gap is measured from the last tap
     * rather than from the last accepted one.
     */
    private boolean isFastMaxDrop() {
        long currentTime = System.currentTimeMillis();
        long intval = 1000;
        if (currentTime - lastClickTime < intval) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private long lastClickTime;
    private String mEcuId;

    /**
     * 提交验车信息
     */
    private void submitCheckInfo() {
        if (isFastMaxDrop())
            return;
        int isNeedAuth = 0;
        // isneedAuth is read from the first CloudDetectionEntryActivity found on the application's
        // activity stack. If there is none, it stays 0 and no authentication is asked for.
        Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
        if (!mActivities.empty()) {
            for (int i = 0; i < mActivities.size(); i++) {
                FragmentActivity fragmentActivity = mActivities.get(i);
                if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                    isNeedAuth = ((CloudDetectionEntryActivity) fragmentActivity).isneedAuth;
                    break;
                }
            }
        }
        if (isNeedAuth == 1) {
            // The result of the authentication screen comes back under request code 10064.
            startActivityForResult(new Intent(this, RealNameAuthenticActivity.class), 10064);
        } else {
            CheckFilePutUtils.writeFile("cloud_detection_submission_three$" + mReportCode);

            String btnContent = cloud_detection_photo_upload_btn.getText().toString();
            // When the button already reads "关闭", submitting only navigates on; no validation or
            // upload takes place.
            if (!TextUtils.isEmpty(btnContent) && btnContent.equals("关闭")) {
                startDetectionLvPage();
            } else {
                // mPhotoModelInfo chooses which bean is validated and uploaded: 0 uses
                // mBasicDataBean and 1 uses mExpendDataBean. Any other value skips the per-bean
                // checks and both upload branches. If the chosen bean is null, its checks are
                // skipped as well.
                if (mPhotoModelInfo == 0) {
                    if (mBasicDataBean != null) {
                        // Each required check applies only while its row is visible and the bean's
                        // flag is 1. A hidden row never blocks submission.
                        if (cloud_detection_film_ll.getVisibility() == View.VISIBLE) {
                            if (mBasicDataBean.getFilmFlag() == 1) {//0是不强制 1是强制
                                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                                    if (!cloud_detection_film_cb.isChecked()) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));//缺少漆膜检测信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                            if (ecu_cb.getVisibility() == View.VISIBLE) {
                                if (mBasicDataBean.getEcuFlag() == 1) {//0是不强制 1是强制
                                    // The ECU counts as missing when the box is unchecked, when
                                    // mEcuId is empty, or when mEcuId is "-1" or "3".
                                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId) || (mEcuId.equals("-1") || mEcuId.equals("3"))) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));//缺少ECU信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                            if (mBasicDataBean.getCarRemarkFlag() == 1) {//0是不强制 1是强制
                                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                                    // The remark is satisfied by either typed text or at least one
                                    // selected condition label. Only having both empty blocks
                                    // submission.
                                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));//缺少车况描述信息
                                        return;
                                    }
                                }
                            }
                        }
                        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoLists = new ArrayList<>();
                        videoLists = mBasicDataBean.videoList;
                        // A missing video list is treated as empty, so the loop below finds no
                        // errors.
                        if (videoLists == null) {
                            videoLists = new ArrayList<>();
                        }
                        for (int i = 0; i < videoLists.size(); i++) {
                            CloudDetectionInfoBean.DataBean.vedioItem mVedioItem = videoLists.get(i);
                            // A video with a reject reason that has not been re-recorded blocks
                            // submission. Otherwise, a video whose path does not contain "http" is
                            // taken as not yet uploaded and also blocks.
                            if (!mVedioItem.isReCareme && mVedioItem.rejectReason != null && !mVedioItem.rejectReason.equals("")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));//缺少录像信息
                                return;
                            } else if (mVedioItem.videoPath != null && !mVedioItem.videoPath.contains("http")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));//录像未全部上传成功
                                return;
                            }
                        }


                    }
                } else if (mPhotoModelInfo == 1) {
                    // Same checks as the branch above, applied to mExpendDataBean.
                    if (mExpendDataBean != null) {
                        if (cloud_detection_film_ll.getVisibility() == View.VISIBLE) {
                            if (mExpendDataBean.getFilmFlag() == 1) {//0是不强制 1是强制
                                if (cloud_detection_film_cb.getVisibility() == View.VISIBLE) {
                                    if (!cloud_detection_film_cb.isChecked()) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_qimo_info));//缺少漆膜检测信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                            if (ecu_cb.getVisibility() == View.VISIBLE) {
                                if (mExpendDataBean.getEcuFlag() == 1) {//0是不强制 1是强制
                                    if (!ecu_cb.isChecked() || TextUtils.isEmpty(mEcuId) || (mEcuId.equals("-1") || mEcuId.equals("3"))) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_completion_ecu_data));//缺少ECU信息
                                        return;
                                    }
                                }
                            }
                        }
                        if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                            if (mExpendDataBean.getCarRemarkFlag() == 1) {//0是不强制 1是强制
                                if (TextUtils.isEmpty(car_remarks_edt.getText().toString())) {
                                    if (mCarConditionLabelBeanLists == null || mCarConditionLabelBeanLists.size() == 0) {
                                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_remarks_data));//缺少车况描述信息
                                        return;
                                    }
                                }
                            }
                        }
                        ArrayList<CloudDetectionInfoBean.DataBean.vedioItem> videoLists = new ArrayList<>();
                        videoLists = mExpendDataBean.videoList;
                        if (videoLists == null) {
                            videoLists = new ArrayList<>();
                        }
                        for (int i = 0; i < videoLists.size(); i++) {
                            CloudDetectionInfoBean.DataBean.vedioItem mVedioItem = videoLists.get(i);
                            if (!mVedioItem.isReCareme && mVedioItem.rejectReason != null && !mVedioItem.rejectReason.equals("")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_data));//缺少录像信息
                                return;
                            } else if (mVedioItem.videoPath != null && !mVedioItem.videoPath.contains("http")) {
                                DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.check_config_car_vedio_unload_data));//录像未全部上传成功
                                return;
                            }
                        }


                    }
                }
                // Bean-independent checks. They run even when mPhotoModelInfo matches neither
                // branch.
                if (cloud_detection_config_choice_ll.getVisibility() == View.VISIBLE) {
                    if (cloud_detection_config_choice_cb.getVisibility() == View.VISIBLE) {
                        if (!cloud_detection_config_choice_cb.isChecked()) {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.car_config_info));//缺少配置信息
                            return;
                        }
                    }
                }
                if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                    if (fastGradingIdList == null || fastGradingIdList.size() == 0) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.fast_grading_info));//缺少快速评分
                        return;
                    }
                }
                if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(mMultipleCarSituationId)) {
                        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, getString(R.string.sel_multiple_car_situation_info));//缺少使用情况评分
                        return;
                    }
                }
                // The cancel flag is reset before any upload starts, so a cancel from an earlier
                // attempt does not stop this one.
                presenter.isCancleUpLoadPhoto = false;
                presenter.setAdditionalFilePath(Path + folderName + "/");

                // The draft is written before the upload for vType "1", "4" and "6". A missing
                // mReportCode ends submission here without a toast and without uploading. If a
                // draft already exists for the report code it is updated; otherwise a new one is
                // inserted.
                if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
                    if (TextUtils.isEmpty(mReportCode)) {
                        return;
                    }
                    if (mPhotoModelInfo == 0) {
                        ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                        if (mArrayList != null && mArrayList.size() > 0) {
                            updatePhotoDraft(mBasicDataBean, false);
                        } else {
                            savePhotoDraft(mBasicDataBean, false);
                        }
                        updateDrivingDraft(mBasicDataBean);
                    } else if (mPhotoModelInfo == 1) {
                        ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                        if (mArrayList != null && mArrayList.size() > 0) {
                            updatePhotoDraft(mExpendDataBean, false);
                        } else {
                            savePhotoDraft(mExpendDataBean, false);
                        }
                        updateDrivingDraft(mExpendDataBean);
                    }
                }

                if (mPhotoModelInfo == 0) {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        presenter.upLoadSpecify(mBasicDataBean);
                    } else {
                        // The && binds tighter than ||, so the copy upload is used when vType is
                        // "6" or dataSourceType is "1". vType "2" and "8" are handled above and
                        // take precedence over both.
                        if (!TextUtils.isEmpty(vType) && (vType.equals("6")) || (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                            presenter.upLoadCopyPhoto(mBasicDataBean);
                        } else {
                            presenter.upLoadPhoto(mBasicDataBean);
                        }
                    }
                } else if (mPhotoModelInfo == 1) {
                    if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
                        presenter.upLoadSpecify(mExpendDataBean);
                    } else {
                        if (!TextUtils.isEmpty(vType) && (vType.equals("6")) || (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1"))) {
                            presenter.upLoadCopyPhoto(mExpendDataBean);
                        } else {
                            presenter.upLoadPhoto(mExpendDataBean);
                        }
                    }
                }
            }

        }
    }

    /**
     * The remark-photo rows are built off the UI thread. The adapter is attached to the grid only
     * afterwards, on the UI thread, so the grid stays empty until that finishes.
     */
    private void initRemarksPhoto() {
        addPhotoAdapter = new ValuationAddPhotoAdapter(this, Path + folderName + "/");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<HashMap<String, Object>> mCornerArrayList = setCarStatusRemarksListStyle();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (addPhotoAdapter != null) {
                            addPhotoAdapter.setCornerArrayList(mCornerArrayList);
                            car_remarks_bgv.setAdapter(addPhotoAdapter);
                        }
                    }
                });
            }
        }).start();
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The folder is created on first use. If it cannot be created, the tap is ignored.
                File newNameFile = new File(Path + folderName + "/");
                if (!newNameFile.exists()) {
                    boolean mkDirs = newNameFile.mkdirs();
                    if (!mkDirs)
                        return;
                }
                ArrayList<File> mFileList = FileUtils.getAllMediaFiles(Path + folderName + "/");
                // A position inside the existing media files opens that photo for retaking; the
                // ".jpg" suffix is stripped to give the file name. Any position past the last file
                // opens the add-photo popup instead.
                if (null != mFileList && mFileList.size() > 0 && mFileList.size() > position) {
                    String fileName = mFileList.get(position).getName().replace(".jpg", "");
                    Intent mIntent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("folderName", folderName);
                    mBundle.putString("fileName", fileName);
                    mIntent.putExtras(mBundle);
                    // The retake result comes back under request code 10063.
                    startActivityForResult(mIntent, 10063);
                } else {
                    setRemarksPhotoPop(cloud_detection_car_remarks_ll);
                    closeSoftKeyboard();
                }
            }
        });
    }

    @BindView(R.id.car_remarks_bgv)
    public BaseGridView car_remarks_bgv;

    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;

    @BindView(R.id.cloud_detection_car_remarks_ll)
    public LinearLayout cloud_detection_car_remarks_ll;

    @BindView(R.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;

    @BindView(R.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;

    /**
     * The model description children are cleared only when there is at least one child. The title
     * row is always hidden.
     */
    private void startTakePhotoStatus() {
        cloud_detection_model_title_layout.setVisibility(View.GONE);
        View child = cloud_detection_model_desc_ll.getChildAt(0);
        if (child != null) {
            cloud_detection_model_desc_ll.removeAllViews();
        }
    }

    /**
     * Runs the draft write on a DraftThread but joins it straight away, so the caller waits until
     * the write finishes. Nothing is written while an upload is running (isDataUpLoadStatus), or
     * unless vType is "1", "4" or "6". An interrupt while waiting only logs the stack trace, and
     * the draft thread keeps running.
     */
    public void saveOrUpdateDraft(boolean isToast) {
        if (!isDataUpLoadStatus) {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("6"))) {
                DraftThread draftThread = new DraftThread(this, isToast);
                draftThread.start();
                try {
                    draftThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Writes or updates the photo draft for mReportCode and then the summary draft keyed by uu_id.
     * Nothing is written when mReportCode is empty. The bean is chosen by mPhotoModelInfo just as
     * on submit. This runs on DraftThread, off the UI thread.
     */
    public void handleGlobalDraft(boolean isToast) {
        Log.i("cloudCheck", " -> reportCode: " + mReportCode);
        Log.i("cloudCheck", " -> uu_id: " + uu_id);
        if (!TextUtils.isEmpty(mReportCode)) {
            if (mPhotoModelInfo == 0) {
                ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updatePhotoDraft(mBasicDataBean, isToast);
                } else {
                    savePhotoDraft(mBasicDataBean, isToast);
                }
                updateDrivingDraft(mBasicDataBean);
            } else if (mPhotoModelInfo == 1) {
                ArrayList<HashMap<String, Object>> mArrayList = queryPhotoDraft(mReportCode);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updatePhotoDraft(mExpendDataBean, isToast);
                } else {
                    savePhotoDraft(mExpendDataBean, isToast);
                }
                updateDrivingDraft(mExpendDataBean);
            }
        }

    }

    /**
     * Builds the summary draft from two photos found by their description. "左前45°" supplies the
     * cover image, falling back to the small photo path when no local path exists. "行驶证正面"
     * supplies the licence photo from its local path only. If a description appears more than
     * once, the last match wins. Both values are empty strings when nothing matches. The summary
     * draft is skipped when uu_id is empty.
     */
    private void updateDrivingDraft(CloudDetectionInfoBean.DataBean mInfoBean) {
        if (mInfoBean != null) {
            String drivingLicensePhoto = "";
            String homePicture = "";
            List<CloudDetectionInfoBean.DataBean.ListBean> mList = mInfoBean.getList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeanList = mList.get(i).getImageInfos();
                    if (mImageInfosBeanList != null && mImageInfosBeanList.size() > 0) {
                        for (int j = 0; j < mImageInfosBeanList.size(); j++) {
                            String groupDesc = mImageInfosBeanList.get(j).getPhotoDesc();
                            if (!TextUtils.isEmpty(groupDesc) && groupDesc.equals("左前45°")) {
                                homePicture = mImageInfosBeanList.get(j).getLocalPhotoPath();
                                if (TextUtils.isEmpty(homePicture)) {
                                    homePicture = mImageInfosBeanList.get(j).getSmallPhotoPath();
                                }
                            }
                            if (!TextUtils.isEmpty(groupDesc) && groupDesc.equals("行驶证正面")) {
                                drivingLicensePhoto = mImageInfosBeanList.get(j).getLocalPhotoPath();
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(uu_id)) {
                ArrayList<HashMap<String, Object>> mArrayList = selectOneDraft(uu_id);
                if (mArrayList != null && mArrayList.size() > 0) {
                    updateOneDraft(uu_id, drivingLicensePhoto, homePicture);
                } else {
                    saveOneDraft(uu_id, drivingLicensePhoto, homePicture);
                }
            }
        }
    }


    /**
     * Copies the licence photo path into the first CloudDetectionEntryActivity on the stack whose
     * imageRealName is empty or different, then stops. An empty path changes nothing.
     */
    private void refreshDrivingLicense(String drivingLicensePhoto) {
        if (!TextUtils.isEmpty(drivingLicensePhoto)) {
            Stack<FragmentActivity> mActivities = BaseApplication.getApplication().getActivityStack();
            if (!mActivities.empty()) {
                for (int i = 0; i < mActivities.size(); i++) {
                    FragmentActivity fragmentActivity = mActivities.get(i);
                    if (fragmentActivity instanceof CloudDetectionEntryActivity) {
                        String routeUrl = ((CloudDetectionEntryActivity) fragmentActivity).imageRealName;
                        if (TextUtils.isEmpty(routeUrl) || !TextUtils.isEmpty(routeUrl) && !routeUrl.equals(drivingLicensePhoto)) {
                            Log.i("cloudCheck", " -> drivingLicensePath:" + drivingLicensePhoto + " -> drivingLicensePhoto:" + routeUrl);
                            ((CloudDetectionEntryActivity) fragmentActivity).imageRealName = drivingLicensePhoto;
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean) {
        // The result is kept before it is shown, so the bean stays available to later calls.
        mWeiBaoSearchBean = dataBean;
        showWeiBaoSearch(mWeiBaoSearchBean);
    }

    @Override
    public void weiBaoSearchFailure(String errorMsg) {
        DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, errorMsg);
    }

}
