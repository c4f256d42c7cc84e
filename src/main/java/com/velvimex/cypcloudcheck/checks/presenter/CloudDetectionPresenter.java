/*
 * Presenter for the cloud-check entry pages. Each load or submit method forwards the page's
 * arguments to CloudDetectionModel together with an anonymous callback, and the callback hands the
 * result back to the matching show…Success or …Failuer method of mView. Results arriving while
 * mView is null are dropped. Both save methods share one callback, since both report a report
 * code. updateImage bypasses the model: it uploads a photo through the Retrofit client and reports
 * the stored paths straight to the caller's callback. The remaining methods are local helpers for
 * VIN length, leaving the page and the leave prompt.
 */
package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaSouCheDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ImageUploadBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 云检录入页 (CloudDetectionEntryActivity、QuickDetectionEntryActivity) 的 presenter:
 * 请求交给 CloudDetectionModel, 结果交回页面
 */
public class CloudDetectionPresenter extends CYPBasePresenter<CloudDetectionContract.View> implements CloudDetectionContract.Presenter {
    /**
     * Created once in the constructor; every request method except updateImage goes through it.
     */
    private final CloudDetectionContract.Model model;

    public CloudDetectionPresenter(Context context) {
        super(context);
        model = new CloudDetectionModel();
    }

    @Override
    public void loadCarSourcePresenter(Context context, String userId) {
        model.loadCarSourceMode(context, userId, new InterfaceManage.ICallBackCarSource() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccessCarSourceResult(Object object) {
                // The model answers asynchronously, so each callback checks mView before touching
                // the page.
                if (mView != null) {
                    // The model passes an untyped Object; it is cast to the list the view method
                    // expects, and no check backs the cast.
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

    @Override
    public void loadCarSourceLabelPresenter(Context context, String modelCode) {
        model.loadCarSourceLable(context, modelCode, new InterfaceManage.ICallBackCarSourcelabel() {
            @SuppressWarnings("unchecked")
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

    @Override
    public void loadFollowPeoplePresenter(Context context, String userId) {
        model.loadFollowPeopleMode(context, userId, new InterfaceManage.ICallBack() {
            @SuppressWarnings("unchecked")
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

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject jsonObject) {
        // The full entry and the quick entry both report back through the same
        // saveCloudInfoSuccess and saveCloudInfoFailuer methods.
        model.saveCloudInfoMode(context, jsonObject, saveCallBack());
    }

    @Override
    public void saveQuickInfoMode(Context context, JSONObject jsonObject) {
        model.saveQuickInfoMode(context, jsonObject, saveCallBack());
    }

    /**
     * 提交成功时交给页面的是报告号
     */
    private ICommonDataCallBack saveCallBack() {
        return new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null) {
                    // On success the Object from the model is cast to String.
                    mView.saveCloudInfoSuccess((String) data);
                }
            }

            @Override
            public void onFailure(String msg, Exception e) {
                if (mView != null) {
                    // Only the message reaches the page; the exception is not passed on.
                    mView.saveCloudInfoFailuer(msg);
                }
            }
        };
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

    @Override
    public boolean checkVin(EditText editText) {
        String vin = editText.getText().toString().trim();
        // Only the length after trimming is checked: any 17 characters pass, and 16 or 18 fail.
        return vin.length() == 17;
    }

    @Override
    public void setBackStatus() {
        // With a context that is not an Activity, nothing happens.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void setSaveDraftPrompt() {
        // The empty title string is passed as is. The first button (cancel) runs an empty
        // listener, and the second (confirm) leaves the page.
        DialogUtils.showMessageDialog(mContext, "", mContext.getString(R.string.check_leave_entry_prompt),
                mContext.getString(R.string.check_cancel), mContext.getString(R.string.check_confirm), new View.OnClickListener() {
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

    @Override
    public void updateImage(final Context context, String fileType, String imgFileNo, String receiveNum, File file, final InterfaceManage.CallBackUpdateImageResult callBack) {
        // ParameterUtils is a shared instance, so the context is set on it before it builds the
        // request body.
        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        mParameterUtils.setmContext(context);
        Map<String, String> map = new HashMap<>();
        // The form fields sent with the file: fileType doubles as the file part's name below, and
        // imgFileNo goes out as tagType.
        map.put("tagName", fileType);
        map.put("tagType", imgFileNo);
        map.put("ReceiveNum", receiveNum);
        RetrofitClinetImpl.getInstance(context)
                .newRetrofitClient()
                .upload(context.getString(R.string.upload_cyp_image), map,
                        mParameterUtils.addProgressRequestBodyMap(fileType, file, new Handler(Looper.getMainLooper())),
                        new CoreBaseSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                String relativePath = "";
                                String absolutePath = "";
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("uploadImage-->", "onNext: " + result);
                                    ImageUploadBean response = new Gson().fromJson(result, ImageUploadBean.class);
                                    // Paths are taken only when resId is "0" and data is present.
                                    // Any other reply, or a parse exception, leaves both as "".
                                    if (response != null && "0".equals(response.getResId()) && response.getData() != null) {
                                        relativePath = response.getData().getRelativePath();
                                        absolutePath = response.getData().getAbsolutePath();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Both paths are needed: if either is null or empty both become
                                // "", so the callback never gets null or a half result.
                                if (TextUtils.isEmpty(relativePath) || TextUtils.isEmpty(absolutePath)) {
                                    relativePath = "";
                                    absolutePath = "";
                                }
                                if (callBack != null) {
                                    callBack.getCallBackUpdateImageResult(relativePath, absolutePath);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callBack != null) {
                                    // A failed request reports the same empty pair as an unusable
                                    // reply, so callers only need to test for "".
                                    callBack.getCallBackUpdateImageResult("", "");
                                }
                            }
                        });
    }
}
