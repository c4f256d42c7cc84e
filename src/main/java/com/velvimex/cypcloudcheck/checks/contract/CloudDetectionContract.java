/*
 * Declares the three MVP roles for cloud-check input: the page implements View, Model issues the
 * network requests, and Presenter sits between them. Model methods start a request and return
 * nothing, so their results arrive later through the callback argument. The View reports results
 * in success and failure pairs, one pair per kind of request: the success method receives parsed
 * data and the failure method receives a message. Saving has a single View pair,
 * saveCloudInfoSuccess and saveCloudInfoFailuer, while both the Presenter and the Model offer a
 * full save and a quick save.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;
import android.widget.EditText;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 云检录入 (行驶证信息录入、快速录入) 的 MVP 约定: 页面、接口请求和中间的 presenter
 */
public interface CloudDetectionContract {

    interface View {
        void showCarSourceSuccess(List<CarSourceBean.DataBean> dataBeanList);

        void showCarSourceFailuer(String msg);

        void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> dataBeanList);

        void showCarSourceLabelFailuer(String msg);

        void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeanList);

        void showFollowPeopleFailuer(String msg);

        /**
         * Receives the whole OCR answer bean, while the other success methods get a list or only
         * the data part.
         */
        void showOcrRecognizeInfoSuccess(DaSouCheDrivingLicenseOcrBean drivingLicenseOcrBean);

        void showOcrRecognizeFailure(String msg);

        /**
         * @param data 报告号
         */
        void saveCloudInfoSuccess(String data);

        void saveCloudInfoFailuer(String msg);

        /**
         * Shows the report fetched by reportCode through showCloudInfoPresenter and
         * showCloudInfoMode.
         */
        void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean);

        void showCloudInfoFailuer(String msg);
    }

    /**
     * The two saves answer through ICommonDataCallBack; every other method uses a callback type
     * from InterfaceManage.
     */
    interface Model {
        void saveCloudInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);

        void saveQuickInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);

        void showCloudInfoMode(Context context, String reportCode, InterfaceManage.CallBackShowCloudDetection callBackShowCloudDetection);

        void loadCarSourceMode(Context context, String userId, InterfaceManage.ICallBackCarSource iCallBackCarSource);

        void loadCarSourceLable(Context context, String modeld, InterfaceManage.ICallBackCarSourcelabel iCallBackCarSource);

        void loadFollowPeopleMode(Context context, String autoId, InterfaceManage.ICallBack iCallBack);

        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject, InterfaceManage.ICallBackUploadOcrImg iCallBack);
    }

    /**
     * Methods take the same Context and request arguments as the Model methods they correspond to;
     * the last four add page-side checks, navigation and image upload.
     */
    interface Presenter {
        void loadCarSourcePresenter(Context context, String userId);

        void loadCarSourceLabelPresenter(Context context, String modelCode);

        void loadFollowPeoplePresenter(Context context, String userId);

        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject);

        void saveCloudInfoPresenter(Context context, JSONObject jsonObject);

        void saveQuickInfoMode(Context context, JSONObject jsonObject);

        void showCloudInfoPresenter(Context context, String reportCode);

        /**
         * @return VIN 码是否为17位
         */
        boolean checkVin(EditText editText);

        /**
         * 离开录入页
         */
        void setBackStatus();

        /**
         * 没有可保存的内容时, 询问是否离开录入页
         */
        void setSaveDraftPrompt();

        /**
         * 上传一张图片, 结果(相对路径、绝对路径)交给 callBack; 失败时两者为空串
         */
        void updateImage(Context context, String fileType, String imgFileNo, String receiveNum, File file, InterfaceManage.CallBackUpdateImageResult callBack);
    }
}
