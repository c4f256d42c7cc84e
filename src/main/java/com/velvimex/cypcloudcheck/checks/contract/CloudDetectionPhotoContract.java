/*
 * Declares the three MVP roles for the photo-and-submit step of cloud inspection entry. Presenter
 * methods take a Context and the request keys. Model methods take the same keys plus a callback.
 * The View receives either a data bean or a failure for each request; for example, the
 * CloudDetectionInfoBean.DataBean that the model's template call delivers is the type that
 * showCloudInfoView accepts. The three upload methods take that same template bean and have no
 * Model counterpart in this contract.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;

import org.json.JSONObject;

/**
 * 云检录入(第二步: 拍照与提交)的 MVP 约定
 */
public interface CloudDetectionPhotoContract {

    interface View {
        /** 拍照模板 */
        void showCloudInfoView(CloudDetectionInfoBean.DataBean dataBean);

        void failureCloudInfoView(String msg);

        /** 图片上传完成, 提交表单 */
        void upLoadForm();

        /** 提交成功, msg 为估值单号 */
        void saveCloudPhotoInfoSuccessView(String msg);

        /**
         * Takes no message, unlike failureCloudInfoView, so the failure text that the model's save
         * callback produces cannot reach the view through this method.
         */
        void saveCloudPhotoInfoFailure();

        void showSkuInfoView(SkuBean.DataBean dataBean);

        void failureSkuInfoView();

        void showReportInfoView(ShowCloudDetectionInfoBean.DataBean showDataBean);

        void failureReportInfoView();

        void showCarValuationStatusView(CarValuationStatusBean.DataBean dataBean);

        void failureCarValuationStatusView(String msg);

        void weiBaoSearchSuccess(WeiBaoSearchBean.DataBean dataBean);

        void weiBaoSearchFailure(String errorMsg);
    }

    interface Presenter {
        void initCloudInfoPresenter(Context context, String reportCode);

        /**
         * The model's save call posts this JSONObject unchanged as the request body.
         */
        void saveCloudDetectionPresenter(Context context, JSONObject jsonObject);

        void upLoadPhoto(CloudDetectionInfoBean.DataBean dataBean);

        void upLoadSpecify(CloudDetectionInfoBean.DataBean dataBean);

        void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean dataBean);

        void getWeiBaoSearchPresenter(Context context, String reportCode);

        /**
         * CloudDetectionPhotoModel.getSkuModel sends all six strings as request parameters under
         * these same names, without checking any of them.
         */
        void getSkuPresenter(Context context, String buyType, String shopMemberCode, String businessid, String clienttype, String onlineid, String memberCode);

        void getReportInfoPresenter(Context context, String reportCode);

        void getCarValuationStatusPresenter(Context context, String evaluationNo, String thirdMemberCode);
    }

    interface Model {
        void initCloudInfoMode(Context context, String reportCode, ICommonDataCallBack iCommonDataCallBack);

        void saveCloudDetectionModel(Context context, JSONObject jsonObject, InterfaceManage.CallBackSaveCloudDetection callBack);

        void getWeiBaoSearchModel(Context context, String reportCode, InterfaceManage.ICallBackResult callBack);

        void getSkuModel(Context context, String buyType, String shopMemberCode, String businessid, String clienttype, String onlineid, String memberCode, InterfaceManage.CallBackSku callBack);

        void getReportInfoModel(Context context, String reportCode, InterfaceManage.CallBackReportInfo callBack);

        void getCarValuationStatusModel(Context context, String evaluationNo, String thirdMemberCode, InterfaceManage.CallBackCarValuationStatus callBack);
    }
}
