/*
 * Connects a photo-check screen to its model: each lookup (detection info, SKU, report info,
 * valuation status, WeiBao search) and the save call creates a fresh model with this presenter as
 * callback and forwards the result to the view. The three submit paths first check that each
 * additional photo has a remark or defect, then rebuild the bean's SPX category from the
 * additional type list, using remarks and defect points from a local database table. They then
 * collect the local photos that still need uploading. Those photos go up one at a time through
 * updateImage, each success recursing into upLoadImage while a progress dialog shows the count.
 * When every photo has succeeded, the returned paths are written back into the shared bean and the
 * view is told to upload the form; a failure closes the dialog and stops the batch, and two back
 * presses within two seconds set a flag that stops it before the next photo.
 */
package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ImageUploadBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.UpLoadImageBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionPhotoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Passes itself as the callback object to every model request, so each interface method below is
 * the return path of one request made here; mView is the view held by the base presenter.
 */
public class CloudDetectionPhotoPresenter extends CYPBasePresenter<CloudDetectionPhotoContract.View> implements CloudDetectionPhotoContract.Presenter, ICommonDataCallBack, InterfaceManage.CallBackSaveCloudDetection, InterfaceManage.CallBackSku, InterfaceManage.CallBackReportInfo, InterfaceManage.CallBackCarValuationStatus,InterfaceManage.ICallBackResult {
    private static final String TAG = "CloudDetectionPhotoPres";
    /**
     * The context given to the constructor, used for toasts, dialogs, resource strings and the
     * database helper.
     */
    private Context mContext;
    /**
     * Created on the first showProgress and reused for every later batch; each upload step updates
     * and reshows it, and the failure, cancel and completion paths close it.
     */
    private ProgressDialog mProgress;
    /**
     * Replaced by a fresh model in every request method, so it holds only the one built for the
     * latest request.
     */
    private CloudDetectionPhotoContract.Model model;
    private String additionalFilePath;
    /**
     * Screen width in pixels and three quarters of it; defect coordinates read from the remarks
     * table are divided by these to become fractions of the photo area.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Index into the current upload list of the next photo to send; it rises only after a
     * successful upload, so it also equals the number of photos sent so far in this batch.
     */
    private int currentIndex = 0;
    /**
     * Set by a second back press within two seconds; upLoadImage checks it before each photo and
     * stops the chain when it is true.
     */
    public boolean isCancleUpLoadPhoto = false;
    /**
     * One entry per successful upload, in upload order, pairing the local path with the relative
     * path returned by the server; emptied at the start of each submit.
     */
    private ArrayList<UpLoadImageBean> mPhotoUpLoadSuccessList;
    /**
     * The bean of the latest submit; upLoadImage writes the returned remote paths into its image
     * infos once every photo has gone up.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;
    private CYPDBHelper mCypDBHelper;
    /**
     * Time in milliseconds of the last first back press; shared by the dialog key listener and
     * closeDialog, so a press handled by either counts toward the two-press cancel.
     */
    private long mExitTime;
    /**
     * Table holding per-photo remarks and defect points, read by queryRemarksInfo.
     */
    private final String remarksInfoTable = "tb_remarksInfo";

    private String getAdditionalFilePath() {
        return additionalFilePath;
    }

    public void setAdditionalFilePath(String additionalFilePath) {
        this.additionalFilePath = additionalFilePath;
    }

    /**
     * Creates the database helper and measures the screen at once, because the SPX builders need
     * both the helper and the view size before any submit can run.
     */
    public CloudDetectionPhotoPresenter(Context context) {
        super(context);
        mContext = context;
        this.mPhotoUpLoadSuccessList = new ArrayList<>();
        if (mCypDBHelper == null) {
            mCypDBHelper = CYPDBHelper.create(mContext);
        }
        getViewSize();
    }

    /**
     * Assumes a 4:3 photo area as wide as the screen: a width of 1080 gives a height of 1080 * 3 /
     * 4 = 810, with integer division dropping any fraction.
     */
    private void getViewSize() {
        viewWidth = DeviceUtils.getScreenWidth(mContext);
        viewHeight = viewWidth * 3 / 4;
    }

    /**
     * Asks a fresh model for the detection info of reportCode; the result comes back through
     * onSuccess or onFailure(String, Exception).
     */
    @Override
    public void initCloudInfoPresenter(Context context, String reportCode) {
        model = new CloudDetectionPhotoModel();
        model.initCloudInfoMode(context, reportCode, this);
    }

    /**
     * Success path of initCloudInfoPresenter; the result must be a
     * CloudDetectionInfoBean.DataBean, or the cast throws ClassCastException.
     */
    @Override
    public void onSuccess(Object result) {
        CloudDetectionInfoBean.DataBean dataBean = (CloudDetectionInfoBean.DataBean) result;
        mView.showCloudInfoView(dataBean);
    }

    /**
     * Failure path of initCloudInfoPresenter; only the message reaches the view, and the exception
     * is dropped.
     */
    @Override
    public void onFailure(String msg, Exception e) {
        mView.failureCloudInfoView(msg);
    }

    /**
     * Sends the prepared JSON through a fresh model; a successful save comes back through
     * onCallBackSaveCloudDetection.
     */
    @Override
    public void saveCloudDetectionPresenter(Context context, JSONObject jsonObject) {
        model = new CloudDetectionPhotoModel();
        model.saveCloudDetectionModel(context, jsonObject, this);
    }

    /**
     * Hands the server message from a successful save straight to the view.
     */
    @Override
    public void onCallBackSaveCloudDetection(String msg) {
        mView.saveCloudPhotoInfoSuccessView(msg);
    }

    /**
     * Message-only failure callback: marks the save as failed on the view, then shows the message
     * as a long toast.
     */
    @Override
    public void onFailure(String msg) {
        mView.saveCloudPhotoInfoFailure();
        DialogUtils.showLongToast(mContext, msg);
    }

    /**
     * Submit path that validates additional photo remarks, rebuilds the SPX category with
     * setAdditionalPhotoJson, gathers new local photos and starts the one-by-one upload. It
     * returns early with no upload on an unremarked additional photo, or on a required photo with
     * neither a local nor a full path; unlike upLoadSpecify and upLoadCopyPhoto, an empty upload
     * list here ends without calling upLoadForm.
     */
    @Override
    public void upLoadPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        // Reset before the null check, so every call, even one that returns early, leaves the next
        // batch to start from index zero with no stale successes.
        currentIndex = 0;
        mPhotoUpLoadSuccessList.clear();
        if (dataBean == null) {
            return;
        }
        // Kept for upLoadImage, which writes the returned paths back into this same bean after the
        // last upload.
        mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int k = 0; k < additionalTypeListItem.size(); k++) {
                        String additionalPhotoLocalPath = additionalTypeListItem.get(k).getAdditionalPhotoLocalPath();
                        // Only additional items that already have a local photo are checked; items
                        // without one are neither validated here nor turned into SPX entries by
                        // setAdditionalPhotoJson.
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            boolean isSubscript = additionalTypeListItem.get(k).isSubscript();
                            String additionalRemark = additionalTypeListItem.get(k).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(k).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                            if (photoDefect != null) {
                                appearance = photoDefect.getAppearance();
                                interior = photoDefect.getInterior();
                                skeleton = photoDefect.getSkeleton();
                            }
                            // An item passes if any one of these holds: the subscript flag is set,
                            // the remark is non-empty, there is at least one appearance, interior
                            // or skeleton defect, or remarkType equals 1. For example, an item
                            // with no flag, no remark, a null photoDefect and remarkType 0 fails,
                            // and the whole submit stops before the bean is changed.
                            if (!isSubscript && TextUtils.isEmpty(additionalRemark) && (appearance == null || appearance.size() <= 0) && (interior == null || interior.size() <= 0) && (skeleton == null || skeleton.size() <= 0) && (additionalTypeListItem.get(k).remarkType != 1)) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Must run before the gathering loop: it replaces the SPX category with fresh entries
        // whose local paths point at the additional photos, so those photos are collected and
        // uploaded with the rest.
        setAdditionalPhotoJson(dataBean);
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        // Images that have no usable local path and no server path, and whose require value is not
        // 1, are skipped without any message.
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            for (int i = 0; i < dataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean = dataBean.getList().get(i).getImageInfos();
                if (mImageInfosBean != null && mImageInfosBean.size() > 0) {
                    for (int j = 0; j < mImageInfosBean.size(); j++) {
                        String localPhotoPath = mImageInfosBean.get(j).getLocalPhotoPath();
                        String photoCode = mImageInfosBean.get(j).getPhotoCode();
                        String photoDesc = mImageInfosBean.get(j).getPhotoDesc();
                        String fullPhotoPath = mImageInfosBean.get(j).getFullPhotoPath();
                        int require = mImageInfosBean.get(j).getRequire();
                        // A photo is queued when its local path is set, does not start with http
                        // and ends in .jpg or .png; for example /a/b.jpg is queued, while a path
                        // starting with http or one ending in .webp is not.
                        if (!TextUtils.isEmpty(localPhotoPath) && !localPhotoPath.startsWith("http") && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            photoList.add(map);
                        } else if (TextUtils.isEmpty(fullPhotoPath)) {
                            if (require == 1) {
                                // The collected list is dropped and the method returns, so nothing
                                // queued before the failing image is uploaded.
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                // Removing the SPX category undoes the change made by
                                // setAdditionalPhotoJson above, so an aborted submit leaves no SPX
                                // category in the list.
                                deleteAdditionalPhotoInfo(dataBean);
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Shows the dialog at 0/n before the first upload; upLoadImage then drives the rest of the
        // batch through its own callbacks.
        if (photoList.size() > 0) {
            showProgress(mContext, photoList.size());
            upLoadImage(photoList);
        }
    }

    /**
     * Submit path that rebuilds SPX with setRejectAdditionalPhotoJson, which also keeps additional
     * items that have no local photo. Photos are gathered by two checks per image, and when
     * nothing needs uploading the view goes straight to upLoadForm.
     */
    @Override
    public void upLoadSpecify(CloudDetectionInfoBean.DataBean dataBean) {
        currentIndex = 0;
        mPhotoUpLoadSuccessList.clear();
        if (dataBean == null) {
            return;
        }
        mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int k = 0; k < additionalTypeListItem.size(); k++) {
                        String additionalPhotoLocalPath = additionalTypeListItem.get(k).getAdditionalPhotoLocalPath();
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            boolean isSubscript = additionalTypeListItem.get(k).isSubscript();
                            String additionalRemark = additionalTypeListItem.get(k).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(k).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                            if (photoDefect != null) {
                                appearance = photoDefect.getAppearance();
                                interior = photoDefect.getInterior();
                                skeleton = photoDefect.getSkeleton();
                            }
                            if (!isSubscript && TextUtils.isEmpty(additionalRemark) && (appearance == null || appearance.size() <= 0) && (interior == null || interior.size() <= 0) && (skeleton == null || skeleton.size() <= 0) && (additionalTypeListItem.get(k).remarkType != 1)) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Unlike setAdditionalPhotoJson, this also copies additional items that have no local
        // path, carrying their server paths, remarks and axis points into the SPX category.
        setRejectAdditionalPhotoJson(dataBean);
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            for (int i = 0; i < dataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean = dataBean.getList().get(i).getImageInfos();
                if (mImageInfosBean != null && mImageInfosBean.size() > 0) {
                    for (int j = 0; j < mImageInfosBean.size(); j++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = mImageInfosBean.get(j).getImageRemarks();
                        String localPhotoPath = mImageInfosBean.get(j).getLocalPhotoPath();
                        String photoCode = mImageInfosBean.get(j).getPhotoCode();
                        String photoDesc = mImageInfosBean.get(j).getPhotoDesc();
                        String photoPath = mImageInfosBean.get(j).getPhotoPath();
                        int require = mImageInfosBean.get(j).getRequire();
                        boolean isEditAdditionalPhoto = mImageInfosBean.get(j).isEditAdditionalPhoto();
                        // The first check applies only to images that have remark entries; such an
                        // image is queued when its local path ends in .jpg or .png, with no test
                        // for a leading http.
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("localPhotoPath", localPhotoPath);
                                map.put("photoCode", photoCode);
                                map.put("photoDesc", photoDesc);
                                photoList.add(map);
                            } else if (!(!TextUtils.isEmpty(photoCode) && photoCode.equals("SPX") && !TextUtils.isEmpty(photoPath) && isEditAdditionalPhoto)) {
                                if (require == 1) {
                                    if (photoList.size() > 0) {
                                        photoList.clear();
                                    }
                                    deleteAdditionalPhotoInfo(dataBean);
                                    DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }
                        // The second check runs for every image: with no server photoPath, any
                        // non-empty local path is queued whatever its ending, and a required image
                        // with neither path aborts the submit.
                        if (TextUtils.isEmpty(photoPath)) {
                            if (!TextUtils.isEmpty(localPhotoPath)) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("localPhotoPath", localPhotoPath);
                                map.put("photoCode", photoCode);
                                map.put("photoDesc", photoDesc);
                                photoList.add(map);
                            } else {
                                if (require == 1) {
                                    if (photoList.size() > 0) {
                                        photoList.clear();
                                    }
                                    deleteAdditionalPhotoInfo(dataBean);
                                    DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // With nothing to upload, the view moves on to upLoadForm at once.
        if (photoList.size() > 0) {
            showProgress(mContext, photoList.size());
            upLoadImage(photoList);
        } else {
            mView.upLoadForm();
        }
    }

    /**
     * Submit path that gathers photos by the same rule as upLoadPhoto but rebuilds SPX with
     * setRejectAdditionalPhotoJson, and calls upLoadForm directly when there is nothing to upload.
     */
    @Override
    public void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        currentIndex = 0;
        mPhotoUpLoadSuccessList.clear();
        if (dataBean == null) {
            return;
        }
        mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int k = 0; k < additionalTypeListItem.size(); k++) {
                        String additionalPhotoLocalPath = additionalTypeListItem.get(k).getAdditionalPhotoLocalPath();
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            boolean isSubscript = additionalTypeListItem.get(k).isSubscript();
                            String additionalRemark = additionalTypeListItem.get(k).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(k).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton = null;
                            if (photoDefect != null) {
                                appearance = photoDefect.getAppearance();
                                interior = photoDefect.getInterior();
                                skeleton = photoDefect.getSkeleton();
                            }
                            if (!isSubscript && TextUtils.isEmpty(additionalRemark) && (appearance == null || appearance.size() <= 0) && (interior == null || interior.size() <= 0) && (skeleton == null || skeleton.size() <= 0) && (additionalTypeListItem.get(k).remarkType != 1)) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Copied SPX entries carry the item's fullPhotoPath and require values, so the gathering
        // loop below accepts them when the full path is set and aborts on a required one without
        // it.
        setRejectAdditionalPhotoJson(dataBean);
        ArrayList<HashMap<String, String>> photoList = new ArrayList<>();
        if (dataBean.getList() != null && dataBean.getList().size() > 0) {
            for (int i = 0; i < dataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBean = dataBean.getList().get(i).getImageInfos();
                if (mImageInfosBean != null && mImageInfosBean.size() > 0) {
                    for (int j = 0; j < mImageInfosBean.size(); j++) {
                        String fullPhotoPath = mImageInfosBean.get(j).getFullPhotoPath();
                        String localPhotoPath = mImageInfosBean.get(j).getLocalPhotoPath();
                        String photoCode = mImageInfosBean.get(j).getPhotoCode();
                        String photoDesc = mImageInfosBean.get(j).getPhotoDesc();
                        mImageInfosBean.get(j).getPhotoPath();
                        int require = mImageInfosBean.get(j).getRequire();
                        if (!TextUtils.isEmpty(localPhotoPath) && !localPhotoPath.startsWith("http") && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            photoList.add(map);
                        } else if (TextUtils.isEmpty(fullPhotoPath)) {
                            if (require == 1) {
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                deleteAdditionalPhotoInfo(dataBean);
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }
                    }
                }
            }
        }
        if (photoList.size() > 0) {
            showProgress(mContext, photoList.size());
            upLoadImage(photoList);
        } else {
            mView.upLoadForm();
        }
    }

    /**
     * Called once before the first upload and again after each success, so the text and bar track
     * currentIndex; for example, after the second of five photos it reads 2/5 with the bar at 2 of
     * 5.
     */
    private void showProgress(Context context, int photoSize) {
        // The dialog is created once per presenter and keeps the context of its first use.
        if (mProgress == null) {
            mProgress = new ProgressDialog(context);
        }
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传第" + currentIndex + "张照片!" + "  " + currentIndex + "/" + photoSize);
        mProgress.setMax(photoSize);
        mProgress.setProgress(currentIndex);
        // Not cancelable, so a single back press does not close it; only the key listener below or
        // an explicit cancel ends an upload in progress.
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
        //返回键由下面的监听处理：连按两次取消上传
        setDialogOnKeyListener();
    }

    /**
     * Uploads one photo per call and recurses from the upload callback, so photos go up strictly
     * one at a time in list order. currentIndex and mPhotoUpLoadSuccessList are not reset here;
     * the submit paths reset them before each new batch.
     */
    private void upLoadImage(ArrayList<HashMap<String, String>> photoList) {
        // A null or empty list has nothing to send; the submit paths only call this with a
        // non-empty list.
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        // Checked before each photo, so a cancel takes effect when the current upload's callback
        // recurses, and the next photo is never started.
        if (isCancleUpLoadPhoto) {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.cancel();
            }
            return;
        }
        // Completion test: the index has passed the last photo and the success count matches it.
        // For three photos this holds only after three successes, with currentIndex 3 and three
        // entries in the success list.
        if (currentIndex == photoList.size() && mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0 && mPhotoUpLoadSuccessList.size() == currentIndex) {
            // Writes each returned relative path into every image of mDataBean whose local path
            // matches, so the form sent by upLoadForm carries server paths; images with no match
            // keep their photoPath.
            if (mDataBean.getList() != null && mDataBean.getList().size() > 0) {
                List<CloudDetectionInfoBean.DataBean.ListBean> list = mDataBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                    if (imageInfos == null || imageInfos.size() <= 0) {
                        continue;
                    }
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            for (int t = 0; t < mPhotoUpLoadSuccessList.size(); t++) {
                                String listLocalPhotoPath = mPhotoUpLoadSuccessList.get(t).getLocalPhotoPath();
                                String photoPath = mPhotoUpLoadSuccessList.get(t).getPhotoPath();
                                // Matching is by exact local path string, so two images sharing
                                // one local file both receive the same remote path.
                                if (!TextUtils.isEmpty(listLocalPhotoPath) && localPhotoPath.equals(listLocalPhotoPath)) {
                                    imageInfos.get(j).setPhotoPath(photoPath);
                                }
                            }
                        }
                    }
                }
            }
            // Only here does the view move on to upLoadForm; each failure path closes the dialog
            // and leaves the form unsent.
            if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0 && mPhotoUpLoadSuccessList.size() == photoList.size()) {
                DialogUtils.showToast(mContext, mPhotoUpLoadSuccessList.size() + "张图片上传成功!");
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.cancel();
                }
                if (mView != null) {
                    mView.upLoadForm();
                }
            }
        } else {
            // The tag name and type are fixed for every photo in this chain and are sent as form
            // fields with the file.
            String tagName = "EasyUploadCarPicture";
            String tagType = "10";
            // Within a batch, each success adds one entry and advances currentIndex by one
            // together, so reaching the list size leads to the completion branch and this get
            // stays in range.
            String currentLocalPhotoPath = photoList.get(currentIndex).get("localPhotoPath");
            String currentPhotoDesc = photoList.get(currentIndex).get("photoDesc");
            if (!TextUtils.isEmpty(currentLocalPhotoPath) && (currentLocalPhotoPath.endsWith(".jpg") || currentLocalPhotoPath.endsWith(".png"))) {
                File file = new File(currentLocalPhotoPath);
                // A path that does not exist on disk or that names a directory stops the batch
                // with a toast naming the photo, and the dialog is closed.
                if (file.exists() && file.isFile()) {
                    // The next upload starts only inside this callback, which keeps uploads
                    // strictly sequential and lets currentIndex and the success list change
                    // without overlap.
                    updateImage(mContext, tagName, tagType, "", file, new InterfaceManage.CallBackUpdateImageResult() {
                        @Override
                        public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                            // updateImage reports every failure as two nulls; the batch then stops
                            // with the dialog closed and no retry, and the success list keeps its
                            // earlier entries.
                            if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                                if (mProgress != null && mProgress.isShowing()) {
                                    mProgress.cancel();
                                }
                            } else {
                                if (mPhotoUpLoadSuccessList != null) {
                                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                                    upLoadImageBean.setLocalPhotoPath(currentLocalPhotoPath);
                                    // Only the relative path is stored; the absolute path is
                                    // checked for presence but not kept.
                                    upLoadImageBean.setPhotoPath(RelativePath);
                                    mPhotoUpLoadSuccessList.add(upLoadImageBean);
                                }
                                // Advances and redraws the dialog before recursing, so the message
                                // shows the count of finished photos while the next one uploads.
                                currentIndex = currentIndex + 1;
                                showProgress(mContext, photoList.size());
                                upLoadImage(photoList);
                            }
                        }
                    });
                } else {
                    DialogUtils.showLongToast(mContext, currentPhotoDesc + mContext.getString(R.string.upload_image_exists));
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.cancel();
                    }
                }
            }
        }
    }


    /**
     * Uploads one file through the Retrofit client and reduces every outcome to one callback: the
     * relative and absolute paths on success, or two nulls after a toast on any failure. The file
     * goes in a request body built by ParameterUtils together with a new CloudHandler.
     */
    private void updateImage(final Context context, String tagName, String tagType, String ReceiveNum, File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        final ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        mParameterUtils.setmContext(context);
        // Form fields sent with the file; ReceiveNum is whatever the caller passes, which is an
        // empty string from upLoadImage.
        Map<String, String> map = new HashMap<>();
        map.put("tagName", tagName);
        map.put("tagType", tagType);
        map.put("ReceiveNum", ReceiveNum);
        RetrofitClinetImpl
                .getInstance(context)
                .setRetrofitBaseURL("https://mapi.example/")
                .newRetrofitClient()
                .upload(
                        context.getString(R.string.upload_cyp_image),
                        map,
                        mParameterUtils.addProgressRequestBodyMap(tagName, file, new CloudHandler(context)),
                        new CoreBaseSubscriber<ResponseBody>() {
                            // Holds the raw response text for the failure toasts; it stays empty
                            // unless onNext has read the body.
                            String result = "";

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // An OkHttp response body can be read only once, so the text
                                    // is kept in result for both parsing and the error messages.
                                    result = new String(responseBody.bytes());
                                    Log.i("uploadImage-->", "onNext: " + result);
                                    Type type = new TypeToken<ImageUploadBean>() {
                                    }.getType();
                                    // Gson returns null for an empty body, which falls to the else
                                    // branch below; malformed JSON throws and lands in the catch.
                                    ImageUploadBean response = new Gson().fromJson(result, type);
                                    if (response != null) {
                                        String resId = response.getResId();
                                        ImageUploadBean.DataBean dataBean = response.getData();
                                        // Success requires resId to be exactly "0" and a data
                                        // object to be present; a null resId throws here and is
                                        // handled by the catch as a failure.
                                        if (resId.equals("0") && dataBean != null) {
                                            String RelativePath = dataBean.getRelativePath();
                                            String AbsolutePath = dataBean.getAbsolutePath();
                                            // Both paths must be present; a response carrying only
                                            // one of them is treated like any other failure.
                                            if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                                                DialogUtils.showLongToast(context, context.getString(R.string.upload_image_failed)
                                                        + "\n返回值为：" + result);
                                                if (mCallBack != null) {
                                                    mCallBack.getCallBackUpdateImageResult(null, null);
                                                }
                                            } else {
                                                if (mCallBack != null) {
                                                    mCallBack.getCallBackUpdateImageResult(RelativePath, AbsolutePath);
                                                }
                                            }
                                        } else {
                                            DialogUtils.showLongToast(context, context.getString(R.string.upload_image_failed)
                                                    + "\n返回值为: " + result);
                                            if (mCallBack != null) {
                                                mCallBack.getCallBackUpdateImageResult(null, null);
                                            }
                                        }
                                    } else {
                                        DialogUtils.showLongToast(context, context.getString(R.string.upload_image_failed)
                                                + "\n返回值为: " + result);
                                        if (mCallBack != null) {
                                            mCallBack.getCallBackUpdateImageResult(null, null);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading or parsing is shown with its
                                    // message and the raw text, then reported as two nulls, so the
                                    // caller still closes its dialog.
                                    e.printStackTrace();
                                    DialogUtils.showLongToast(context, "图片上传异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为: " + result);
                                    if (mCallBack != null) {
                                        mCallBack.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport failures are told apart only for the toast text; every
                                // kind ends in the same null callback below.
                                if (e instanceof ConnectException) {
                                    DialogUtils.showLongToast(context, "网络连接异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + result);
                                } else if (e instanceof HttpException) {
                                    DialogUtils.showLongToast(context, "服务器异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + result);
                                } else if (e instanceof SocketTimeoutException) {
                                    DialogUtils.showLongToast(context, "服务器连接超时！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + result);
                                } else {
                                    DialogUtils.showLongToast(context, "图片上传异常！原因：\n" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "") + "\n返回值为：" + result);
                                }
                                if (mCallBack != null) {
                                    mCallBack.getCallBackUpdateImageResult(null, null);
                                }
                            }
                        }
                );
    }


    /**
     * Installs a listener on the current dialog that needs two back presses within 2000 ms to
     * cancel; showProgress calls this each time, and each call replaces the previous listener.
     */
    private void setDialogOnKeyListener() {
        //设置按下事件
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of back while the dialog is showing, so the key-up
                // of the same press does not count as a second press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mProgress != null && mProgress.isShowing()) {
                    // For example, a first press at t=10000 ms with mExitTime 0 shows the hint and
                    // stores 10000; a second press at 11500 is within 2000 ms and cancels, while
                    // one at 12500 only shows the hint again.
                    if (System.currentTimeMillis() - mExitTime > 2000) {
                        Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    } else {
                        // Sets the flag before closing, so that when the pending upload callback
                        // recurses, upLoadImage stops instead of starting the next photo.
                        isCancleUpLoadPhoto = true;
                        //主动取消dialog
                        mProgress.cancel();
                        Log.i("OnKeyListener->", "isCancleUpLoadPhoto");
                    }
                    Log.i("OnKeyListener->", "setDialogOnKeyListener");
                }
                // Returning false leaves the event to the dialog's own handling, which does not
                // close it because it is not cancelable.
                return false;
            }
        });
    }

    /**
     * Same two-press rule for a back press handled outside the dialog. The first press only
     * records the time while the dialog is showing; a second press within 2000 ms sets the cancel
     * flag and closes the dialog, and does nothing when no dialog is up.
     */
    public void closeDialog() {
        if (System.currentTimeMillis() - mExitTime > 2000) {
            if (mProgress != null && mProgress.isShowing()) {
                Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }
        } else {
            if (mProgress != null && mProgress.isShowing()) {
                isCancleUpLoadPhoto = true;
                mProgress.cancel();
            }
        }
    }


    /**
     * Each lookup below creates a fresh model and passes this presenter as callback; the matching
     * success and failure methods forward to the view.
     */
    @Override
    public void getSkuPresenter(Context context, String buyType, String shopMemberCode, String businessid, String clienttype, String onlineid, String memberCode) {
        model = new CloudDetectionPhotoModel();
        model.getSkuModel(context, buyType, shopMemberCode, businessid, clienttype, onlineid, memberCode, this);
    }

    @Override
    public void onCallBackSkuSuccess(SkuBean.DataBean dataBean) {
        mView.showSkuInfoView(dataBean);
    }

    /**
     * Only the fact of failure reaches the view; the message is dropped.
     */
    @Override
    public void onCallBackSkuFailure(String msg) {
        mView.failureSkuInfoView();
    }

    @Override
    public void getReportInfoPresenter(Context context, String reportCode) {
        model = new CloudDetectionPhotoModel();
        model.getReportInfoModel(context, reportCode, this);
    }

    @Override
    public void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean) {
        mView.showReportInfoView(dataBean);
    }

    @Override
    public void onCallBackReportInfoFailure(String msg) {
        // As with the SKU lookup, the failure message is not passed on.
        mView.failureReportInfoView();
    }

    @Override
    public void getCarValuationStatusPresenter(Context context, String evaluationNo, String thirdMemberCode) {
        model = new CloudDetectionPhotoModel();
        model.getCarValuationStatusModel(context, evaluationNo, thirdMemberCode, this);
    }

    @Override
    public void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean dataBean) {
        mView.showCarValuationStatusView(dataBean);
    }

    @Override
    public void onCallBackCarValuationStatusFailure(String msg) {
        // Unlike the SKU and report lookups, this failure passes its message to the view.
        mView.failureCarValuationStatusView(msg);
    }


    /**
     * Creates the folder, with any missing parents, when it is absent, then returns what
     * FileUtils.getAllMediaFiles lists in it.
     */
    private ArrayList<File> getAdditionalPhoto(String mFilePath) {
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUtils.getAllMediaFiles(mFilePath);
    }

    /**
     * Removes every category whose code is SPX from the bean's own list, changing it in place, and
     * returns that same list; it returns null for a null bean and leaves a null or empty list as
     * it is.
     */
    public List<CloudDetectionInfoBean.DataBean.ListBean> deleteAdditionalPhotoInfo(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> mListBeanList = dataBean.getList();
        if (mListBeanList != null && mListBeanList.size() > 0) {
            // An explicit iterator is used because removing through it during the walk is allowed,
            // whereas removing from the list inside a for-each loop throws
            // ConcurrentModificationException.
            Iterator<CloudDetectionInfoBean.DataBean.ListBean> it = mListBeanList.iterator();
            while (it.hasNext()) {
                CloudDetectionInfoBean.DataBean.ListBean listBean = it.next();
                if (listBean != null) {
                    String categoryCode = listBean.getCategoryCode();
                    // Null entries and entries without a category code are kept.
                    if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("SPX")) {
                        it.remove();
                    }
                }
            }
        }
        return mListBeanList;
    }

    /**
     * Replaces the SPX category with one entry per additional item that has a local photo, filling
     * each with its remark, defect data, and a repair remark and defect points looked up in the
     * remarks table by file name. Every entry gets photo code SPX, require 1, display 1 and sort
     * 1.
     */
    private void setAdditionalPhotoJson(CloudDetectionInfoBean.DataBean dataBean) {
        // Clearing first means that calling this twice on one bean still leaves a single SPX
        // category.
        List<CloudDetectionInfoBean.DataBean.ListBean> mListBeanList = deleteAdditionalPhotoInfo(dataBean);
        CloudDetectionInfoBean.DataBean.ListBean listBean = new CloudDetectionInfoBean.DataBean.ListBean();
        listBean.setCategoryCode("SPX");
        listBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int k = 0; k < additionalTypeListItem.size(); k++) {
                        String additionalPhotoLocalPath = additionalTypeListItem.get(k).getAdditionalPhotoLocalPath();
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            String additionalRemark = additionalTypeListItem.get(k).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(k).getPhotoDefect();
                            // The lookup key is the file name without folders and without .jpg:
                            // /a/b/IMG_7.jpg gives IMG_7, while a .png name keeps its extension,
                            // as in IMG_7.png.
                            String additionalPhotoLocalName = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length());
                            String photoName = additionalPhotoLocalName.replace(".jpg", "");
                            String repair_remarks = "";
                            // Each returned row is one stored point for this photo; the repair
                            // remark is taken from the first row only.
                            ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(photoName);
                            if (mArrayList != null && mArrayList.size() > 0) {
                                mArrayList.get(0).get("voice_remarks").toString();
                                repair_remarks = mArrayList.get(0).get("repair_remarks").toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisListBeanList = new ArrayList<>();
                            if (mArrayList != null && mArrayList.size() > 0) {
                                // Declared outside the loop, so a row with an empty coordinate
                                // reuses the previous row's value, or 0 for the first row.
                                int xPoint = 0;
                                int yPoint = 0;
                                for (int j = 0; j < mArrayList.size(); j++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    String axisX = mArrayList.get(j).get("x_point").toString();
                                    String axisY = mArrayList.get(j).get("y_point").toString();
                                    if (!TextUtils.isEmpty(axisX)) {
                                        xPoint = Integer.parseInt(axisX);
                                    }
                                    if (!TextUtils.isEmpty(axisY)) {
                                        yPoint = Integer.parseInt(axisY);
                                    }
                                    // Pixel coordinates become fractions of the photo area: with
                                    // viewWidth 1080 and viewHeight 810, a point at (540, 405) is
                                    // stored as "0.5" and "0.5".
                                    float x_point_float = (float) xPoint / viewWidth;
                                    float y_point_float = (float) yPoint / viewHeight;
                                    axisListBean.setAxisX(x_point_float + "");
                                    axisListBean.setAxisY(y_point_float + "");
                                    axisListBeanList.add(axisListBean);
                                }
                            }
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setHelpPhotoUrl("");
                            imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                            imageInfosBean.setPhotoCode("SPX");
                            imageInfosBean.setPhotoDesc("附加照");
                            imageInfosBean.setPhotoType(additionalTypeCode);
                            imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                            imageInfosBean.setSamplePhotoUrl("");
                            imageInfosBean.setDisplay(1);
                            imageInfosBean.setExtend(false);
                            // Marked required, so a local path that the gathering loop cannot
                            // queue, such as one ending in .webp, aborts the submit when no full
                            // path is set.
                            imageInfosBean.setRequire(1);
                            imageInfosBean.setSort(1);
                            imageInfosBean.setRemark(additionalRemark);
                            imageInfosBean.setRepairRemark(repair_remarks);
                            imageInfosBean.setAxisList(axisListBeanList);
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfos.add(imageInfosBean);
                        }
                    }
                }
            }
            // The new category is appended at the end of the list only when the additional type
            // list is non-empty; otherwise the old SPX category is removed and nothing replaces
            // it. It is appended even when no item had a local photo, which leaves an SPX category
            // with no images.
            listBean.setImageInfos(imageInfos);
            if (mListBeanList != null) {
                mListBeanList.add(listBean);
            }
        }
    }

    /**
     * Builds the SPX category like setAdditionalPhotoJson for items with a local photo, but also
     * copies items without one from their server data, so both new and existing additional photos
     * end up in the list.
     */
    private void setRejectAdditionalPhotoJson(CloudDetectionInfoBean.DataBean dataBean) {
        List<CloudDetectionInfoBean.DataBean.ListBean> mListBeanList = deleteAdditionalPhotoInfo(dataBean);
        CloudDetectionInfoBean.DataBean.ListBean listBean = new CloudDetectionInfoBean.DataBean.ListBean();
        listBean.setCategoryCode("SPX");
        listBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = dataBean.getAdditionalTypeList();
        if (additionalTypeList != null && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItem = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (additionalTypeListItem != null && additionalTypeListItem.size() > 0) {
                    for (int k = 0; k < additionalTypeListItem.size(); k++) {
                        String additionalPhotoLocalPath = additionalTypeListItem.get(k).getAdditionalPhotoLocalPath();
                        String additionalRemark = additionalTypeListItem.get(k).getRemark();
                        CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItem.get(k).getPhotoDefect();
                        // Items with a local photo get the same fresh entry as in
                        // setAdditionalPhotoJson, with coordinates read from the remarks table and
                        // scaled by the view size.
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            String additionalPhotoLocalName = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length());
                            String photoName = additionalPhotoLocalName.replace(".jpg", "");
                            String repair_remarks = "";
                            ArrayList<HashMap<String, Object>> mArrayList = queryRemarksInfo(photoName);
                            if (mArrayList != null && mArrayList.size() > 0) {
                                mArrayList.get(0).get("voice_remarks").toString();
                                repair_remarks = mArrayList.get(0).get("repair_remarks").toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisListBeanList = new ArrayList<>();
                            if (mArrayList != null && mArrayList.size() > 0) {
                                int xPoint = 0;
                                int yPoint = 0;
                                for (int j = 0; j < mArrayList.size(); j++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    String axisX = mArrayList.get(j).get("x_point").toString();
                                    String axisY = mArrayList.get(j).get("y_point").toString();
                                    if (!TextUtils.isEmpty(axisX)) {
                                        xPoint = Integer.parseInt(axisX);
                                    }
                                    if (!TextUtils.isEmpty(axisY)) {
                                        yPoint = Integer.parseInt(axisY);
                                    }
                                    float x_point_float = (float) xPoint / viewWidth;
                                    float y_point_float = (float) yPoint / viewHeight;
                                    axisListBean.setAxisX(x_point_float + "");
                                    axisListBean.setAxisY(y_point_float + "");
                                    axisListBeanList.add(axisListBean);
                                }
                            }
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setHelpPhotoUrl("");
                            imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                            imageInfosBean.setPhotoCode("SPX");
                            imageInfosBean.setPhotoDesc("附加照");
                            imageInfosBean.setPhotoType(additionalTypeCode);
                            imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                            imageInfosBean.setSamplePhotoUrl("");
                            imageInfosBean.setDisplay(1);
                            imageInfosBean.setExtend(false);
                            imageInfosBean.setRequire(1);
                            imageInfosBean.setSort(1);
                            imageInfosBean.setRemark(additionalRemark);
                            imageInfosBean.setRepairRemark(repair_remarks);
                            imageInfosBean.setAxisList(axisListBeanList);
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfos.add(imageInfosBean);
                        } else {
                            // Items without a local photo are copied field by field from their
                            // server data, keeping their own require, sort and display values
                            // instead of the fixed ones used for new photos.
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setSourcePhotoId(additionalTypeListItem.get(k).getSourcePhotoId());
                            imageInfosBean.setPhotoCode(additionalTypeListItem.get(k).getPhotoCode());
                            imageInfosBean.setPhotoDesc(additionalTypeListItem.get(k).getPhotoDesc());
                            imageInfosBean.setPhotoType(additionalTypeListItem.get(k).getPhotoType() + "");
                            imageInfosBean.setPhotoTypeDesc(additionalTypeListItem.get(k).getPhotoTypeDesc() + "");
                            imageInfosBean.setExtend(additionalTypeListItem.get(k).isIsExtend());
                            imageInfosBean.setPhotoPath(additionalTypeListItem.get(k).getPhotoPath());
                            imageInfosBean.setFullPhotoPath(additionalTypeListItem.get(k).getFullPhotoPath());
                            imageInfosBean.setSmallPhotoPath(additionalTypeListItem.get(k).getSmallPhotoPath());
                            imageInfosBean.setSort(additionalTypeListItem.get(k).getSort());
                            imageInfosBean.setRequire(additionalTypeListItem.get(k).getRequire());
                            imageInfosBean.setSamplePhotoUrl(additionalTypeListItem.get(k).getSamplePhotoUrl() + "");
                            imageInfosBean.setHelpPhotoUrl(additionalTypeListItem.get(k).getHelpPhotoUrl() + "");
                            imageInfosBean.setDisplay(additionalTypeListItem.get(k).getDisplay());
                            imageInfosBean.setEditAdditionalPhoto(additionalTypeListItem.get(k).isEditAdditionalPhoto());

                            /****************Bean 转换_start ********************/
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarks = new ArrayList<>();
                            // The additional item's remark beans are a different type from the
                            // image info's, so each one is copied into a new ImageRemarksBean; a
                            // null or empty source gives an empty list.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarksAdditional = additionalTypeListItem.get(k).getImageRemarks();
                            if (imageRemarksAdditional != null && imageRemarksAdditional.size() > 0) {
                                for (int j = 0; j < imageRemarksAdditional.size(); j++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean imageRemarksBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean();
                                    imageRemarksBean.setCode(imageRemarksAdditional.get(j).getCode());
                                    imageRemarksBean.setRemark(imageRemarksAdditional.get(j).getRemark());
                                    imageRemarksBean.setIsSelected(imageRemarksAdditional.get(j).isIsSelected());
                                    imageRemarks.add(imageRemarksBean);
                                }
                            }
                            imageInfosBean.setImageRemarks(imageRemarks);
                            /****************Bean 转换_end ********************/

                            imageInfosBean.setRemark(additionalTypeListItem.get(k).getRemark());

                            /************缺陷点更新 —— 修改Bean类_start ***************/
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisList = new ArrayList<>();
                            // Axis points are copied as strings without being divided by the view
                            // size, unlike the points read from the remarks table.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> axisListAdditional = additionalTypeListItem.get(k).getAxisList();
                            if (axisListAdditional != null && axisListAdditional.size() > 0) {
                                for (int j = 0; j < axisListAdditional.size(); j++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    axisListBean.setAxisX(axisListAdditional.get(j).getAxisX() + "");
                                    axisListBean.setAxisY(axisListAdditional.get(j).getAxisY() + "");
                                    axisList.add(axisListBean);
                                }
                            }
                            imageInfosBean.setAxisList(axisList);
                            /************缺陷点更新 —— 修改Bean类_end ***************/
                            imageInfosBean.setRepairRemark(additionalTypeListItem.get(k).getRepairRemark());
                            // The defect data is taken from the item for both kinds of entry.
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfos.add(imageInfosBean);
                        }
                    }
                }
            }
            // As in setAdditionalPhotoJson, the category is appended only when the additional type
            // list is non-empty.
            listBean.setImageInfos(imageInfos);
            if (mListBeanList != null) {
                mListBeanList.add(listBean);
            }
        }
    }

    /**
     * Search by report code through a fresh model; the result comes back through
     * onCallBackResultSuccess, which casts it to WeiBaoSearchBean.DataBean.
     */
    @Override
    public void getWeiBaoSearchPresenter(Context context, String reportCode) {
        model = new CloudDetectionPhotoModel();
        model.getWeiBaoSearchModel(context, reportCode, this);
    }

    @Override
    public void onCallBackResultSuccess(Object result) {
        WeiBaoSearchBean.DataBean dataBean = (WeiBaoSearchBean.DataBean) result;
        mView.weiBaoSearchSuccess(dataBean);
    }

    @Override
    public void onCallBackResultFailure(String msg) {
        mView.weiBaoSearchFailure(msg);
    }

    /**
     * Returns every row of the remarks table whose key_id equals the given file name, as the list
     * of column-to-value maps built by the database helper.
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String mFileName) {
        // 转义单引号，避免文件名破坏 SQL 语句
        String safeFileName = mFileName == null ? null : mFileName.replace("'", "''");
        // Single quotes in the name are doubled so they stay inside the quoted literal, so O'B
        // becomes O''B; a null name is concatenated as the text null.
        String sql = "SELECT * FROM '" + remarksInfoTable + "' WHERE key_id = '" + safeFileName + "'";
        return mCypDBHelper.queryBySqlReturnArrayList(sql);
    }

    /**
     * Passed to ParameterUtils with each upload body; it holds the context only through a weak
     * reference, so the handler does not keep the context from being collected.
     */
    private static class CloudHandler extends Handler {
        private WeakReference<Context> mWeakReference;

        private CloudHandler(Context context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // May be null once the context has been collected.
            Context context = mWeakReference.get();
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0 && msg.what < 100) {

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
