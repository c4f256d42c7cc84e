package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionModel;

import org.json.JSONObject;

import java.util.List;

/**
 * 云检录入(第一步)的 Presenter: 请求交给 CloudDetectionModel, 结果交给页面
 */
public class CloudDetectionPresenter extends CYPBasePresenter<CloudDetectionContract.View> implements CloudDetectionContract.Presenter {

    private final CloudDetectionContract.Model model = new CloudDetectionModel();

    public CloudDetectionPresenter(Context context) {
        super(context);
    }

    /**
     * 草稿已保存, 关闭页面
     */
    public void setBackStatus() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 没有可保存的内容: 询问是否放弃录入, 确定后关闭页面
     */
    public void setSaveDraftPrompt() {
        DialogUtils.showMessageDialogNoTitle(mContext, "", "确定放弃本次录入吗?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackStatus();
            }
        });
    }

    /**
     * VIN 码为 17 位
     */
    public boolean checkVin(EditText editText) {
        String vin = editText.getText().toString().trim();
        return !TextUtils.isEmpty(vin) && vin.length() == 17;
    }

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject jsonObject) {
        model.saveCloudInfoMode(context, jsonObject, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (mView != null) {
                    mView.saveCloudInfoSuccess((String) result);
                }
            }

            @Override
            public void onFailure(String msg, Exception e) {
                if (mView != null) {
                    mView.saveCloudInfoFailuer(msg);
                }
            }
        });
    }

    @Override
    public void showCloudInfoPresenter(Context context, String reportCode) {
        model.showCloudInfoMode(context, reportCode, new InterfaceManage.CallBackShowCloudDetection() {
            @Override
            public void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean) {
                if (mView != null) {
                    mView.showCloudInfoSuccess(dataBean);
                }
            }

            @Override
            public void onCallBackShowCloudDetectionFailure(String msg) {
                if (mView != null) {
                    mView.showCloudInfoFailuer(msg);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadCarSourcePresenter(Context context, String userId) {
        model.loadCarSourceMode(context, userId, new InterfaceManage.ICallBackCarSource() {
            @Override
            public void onSuccessCarSourceResult(Object object) {
                if (mView != null) {
                    mView.showCarSourceSuccess((List<CarSourceBean.DataBean>) object);
                }
            }

            @Override
            public void onFailureCarSourceResult(String msg) {
                if (mView != null) {
                    mView.showCarSourceFailuer(msg);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadCarSourceLabelPresenter(Context context, String modeld) {
        model.loadCarSourceLable(context, modeld, new InterfaceManage.ICallBackCarSourcelabel() {
            @Override
            public void onSuccessCarSourcelabelResult(Object object) {
                if (mView != null) {
                    mView.showCarSourceLabelSuccess((List<CarSourceLabelBean.DataBean>) object);
                }
            }

            @Override
            public void onFailureCarSourcelabelResult(String msg) {
                if (mView != null) {
                    mView.showCarSourceLabelFailuer(msg);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFollowPeoplePresenter(Context context, String autoId) {
        model.loadFollowPeopleMode(context, autoId, new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                if (mView != null) {
                    mView.showFollowPeopleSuccess((List<CloudeFollowPeopleBean.DataBean>) object);
                }
            }

            @Override
            public void onCallBackFailure(String msg) {
                if (mView != null) {
                    mView.showFollowPeopleFailuer(msg);
                }
            }
        });
    }

    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject) {
        model.upLoadOcrRecognizeImg(context, jsonObject, new InterfaceManage.ICallBackUploadOcrImg() {
            @Override
            public void onSuccessUploadOcrImg(DaSouCheDrivingLicenseOcrBean licenseOcrBean) {
                if (mView != null) {
                    mView.showOcrRecognizeInfoSuccess(licenseOcrBean);
                }
            }

            @Override
            public void onFailureUploadOcrImg(String msg) {
                if (mView != null) {
                    mView.showOcrRecognizeFailure(msg);
                }
            }
        });
    }
}
