package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 云检录入(第一步: 行驶证与车辆基本信息)的 MVP 约定
 */
public interface CloudDetectionContract {

    interface View {
        void showCarSourceSuccess(List<CarSourceBean.DataBean> dataBeanList);

        void showCarSourceFailuer(String msg);

        void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> dataBeanList);

        void showCarSourceLabelFailuer(String msg);

        void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> dataBeanList);

        void showFollowPeopleFailuer(String msg);

        void showOcrRecognizeInfoSuccess(DaSouCheDrivingLicenseOcrBean drivingLicenseOcrBean);

        void showOcrRecognizeFailure(String msg);

        void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean mBean);

        void showCloudInfoFailuer(String msg);

        void saveCloudInfoSuccess(String data);

        void saveCloudInfoFailuer(String msg);
    }

    interface Presenter {
        void saveCloudInfoPresenter(Context context, JSONObject jsonObject);

        void showCloudInfoPresenter(Context context, String reportCode);

        void loadCarSourcePresenter(Context context, String userId);

        void loadCarSourceLabelPresenter(Context context, String modeld);

        void loadFollowPeoplePresenter(Context context, String autoId);

        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject);
    }

    interface Model {
        void saveCloudInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);

        void saveQuickInfoMode(Context context, JSONObject jsonObject, ICommonDataCallBack iCommonDataCallBack);

        void showCloudInfoMode(Context context, String reportCode, InterfaceManage.CallBackShowCloudDetection callBackShowCloudDetection);

        void loadCarSourceMode(Context context, String userId, InterfaceManage.ICallBackCarSource iCallBackCarSource);

        void loadCarSourceLable(Context context, String modeld, InterfaceManage.ICallBackCarSourcelabel iCallBackCarSource);

        void loadFollowPeopleMode(Context context, String autoId, InterfaceManage.ICallBack iCallBack);

        void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject, InterfaceManage.ICallBackUploadOcrImg iCallBack);
    }
}
