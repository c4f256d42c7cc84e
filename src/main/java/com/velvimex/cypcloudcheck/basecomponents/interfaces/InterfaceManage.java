/*
 * Groups the callback interfaces through which the cloud-check requests and pages hand results
 * back; the class has no fields or methods of its own and serves only as a namespace. Most
 * interfaces pair a success method, taking a response DataBean or a raw Object, with a failure
 * method taking a message string. Several declare a single method with no failure path, and
 * ICallBackCameraPhotoList declares none.
 */
package com.velvimex.cypcloudcheck.basecomponents.interfaces;

import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.fragment.FragmentBackBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 云检模块的回调接口集合
 */
public class InterfaceManage {

    /**
     * 界面回调: 结果码与数据
     */
    public interface UICallBack {
        /**
         * obj is untyped, so the receiver casts it according to resId.
         */
        void onResponse(int resId, Object obj);
    }

    /**
     * 通用回调: 一个结果对象
     */
    public interface CallBackCommon {
        void getCallBackCommon(Object mData);
    }

    /**
     * Fragment 把自己交给宿主 Activity, 用于处理返回键
     */
    public interface CallBackFragmentBack {
        void setCallBackFragmentBack(FragmentBackBase mFragmentBackBase);
    }

    /**
     * 通用请求回调
     */
    public interface ICallBack {
        void onCallBackSuccess(Object object);

        /**
         * Failure carries only a message, with no exception, unlike ICommonDataCallBack.
         */
        void onCallBackFailure(String msg);
    }

    /**
     * 通用结果回调
     */
    public interface ICallBackResult {
        void onCallBackResultSuccess(Object result);

        void onCallBackResultFailure(String msg);
    }

    /**
     * 车源 (卖家) 信息
     */
    public interface ICallBackCarSource {
        void onSuccessCarSourceResult(Object object);

        void onFailureCarSourceResult(String msg);
    }

    /**
     * 车源标签
     */
    public interface ICallBackCarSourcelabel {
        void onSuccessCarSourcelabelResult(Object object);

        void onFailureCarSourcelabelResult(String msg);
    }

    /**
     * 行驶证照片识别上传
     */
    public interface ICallBackUploadOcrImg {
        void onSuccessUploadOcrImg(DaSouCheDrivingLicenseOcrBean licenseOcrBean);

        void onFailureUploadOcrImg(String msg);
    }

    /**
     * 查询云检信息 (回显)
     */
    public interface CallBackShowCloudDetection {
        void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean);

        void onCallBackShowCloudDetectionFailure(String msg);
    }

    /**
     * 保存云检信息
     */
    public interface CallBackSaveCloudDetection {
        void onCallBackSaveCloudDetection(String msg);

        /**
         * Named onFailure but takes one String argument, so it does not match
         * ICommonDataCallBack's two-argument onFailure.
         */
        void onFailure(String msg);
    }

    /**
     * 上传检测数据, 回传结果码
     */
    public interface CallBackUpLoadDetectionData {
        /**
         * A single method, so the outcome is read from msg alone.
         */
        void onCallBackUpLoadDetectionData(String msg);
    }

    /**
     * 图片上传结果: 相对路径与绝对路径
     */
    public interface CallBackUpdateImageResult {
        /**
         * Delivers both forms of the uploaded image's path in one call, relative path first.
         */
        void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath);
    }

    /**
     * 套餐 (SKU)
     */
    public interface CallBackSku {
        void onCallBackSkuSuccess(SkuBean.DataBean dataBean);

        void onCallBackSkuFailure(String msg);
    }

    /**
     * 报告信息
     */
    public interface CallBackReportInfo {
        /**
         * Takes the same DataBean type as CallBackShowCloudDetection.
         */
        void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean);

        void onCallBackReportInfoFailure(String msg);
    }

    /**
     * 车辆估值状态
     */
    public interface CallBackCarValuationStatus {
        void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean dataBean);

        void onCallBackCarValuationStatusFailure(String msg);
    }

    /**
     * 估值信息
     */
    public interface CallBackValuationInfo {
        /**
         * Neither valuation callback has a failure method; both take ValuationInfoBean.DataBean.
         */
        void getCallBackValuationInfo(ValuationInfoBean.DataBean dataBean);
    }

    /**
     * 估值列表查询
     */
    public interface CallBackValuationQueryList {
        void getCallBackValuationQueryList(ValuationInfoBean.DataBean dataBean);
    }

    /**
     * 草稿查询 (SDK)
     */
    public interface ICallBackQueryDraftData {
        /**
         * Each draft arrives as a String-keyed map rather than a bean, so its values need casts.
         */
        void onSuccessQueryDraftData(ArrayList<HashMap<String, Object>> draftList);

        void onFailed(String msg);
    }

    /**
     * 外部应用打开相机后的照片回调 (SDK), 由 CheckSDKUtils 保存
     */
    public interface ICallBackCameraPhotoList {
    }
}
