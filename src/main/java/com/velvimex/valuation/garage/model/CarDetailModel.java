/*
 * Sends the server calls behind a vehicle's detail view: loading basic details, recording a
 * check-in or sale entered in a two-field dialog, submitting a valuation, showing a contact call
 * dialog and deleting the record. Each method builds its parameters, largely from the logged-in
 * user in GlobalBaseInfo, and fires one asynchronous request through RetrofitClinetImpl. Results
 * come back on the response callbacks, which pass them to the caller's ICommonDataCallBack or show
 * a toast or dialog. A successful check-in, sale or valuation posts an EvaluateEvent, and a
 * deletion posts a JsMyBackEvent, on the default EventBus. The methods share no state beyond the
 * TAG constant.
 */
package com.velvimex.valuation.garage.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.valuation.basecomponents.utils.ParameterUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.common.EvaluateEvent;
import com.velvimex.valuation.garage.bean.CarDetailBasicBean;
import com.velvimex.valuation.garage.moudle.WangbaoquanModel;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;
import com.velvimex.valuation.mycyp.utils.JsMyBackEvent;
import com.velvimex.valuation.publicbusiness.interfaces.ICommonDataCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * @describe：车辆详情基本信息  Model层
 */

public class CarDetailModel {
    private static final String TAG = "CarDetailModel";

    /**
     * Treats anything that does not parse as an int as below one, so the check-in dialog rejects
     * it. "0" and "abc" give true, and so do "1.5" and "99999999999", because parseInt throws on a
     * decimal point or on int overflow; "3" gives false.
     */
    private static boolean isBelowOne(String value) {
        try {
            return Integer.parseInt(value) < 1;
        } catch (NumberFormatException e) {
            return true;
        }
    }
    /**
     * 获取车辆详情基本信息
     * @param context mContext
     * @param reportCode
     * @param evaluationNo
     */
    public void getCarDetailBase(Context context, String reportCode, String evaluationNo, final ICommonDataCallBack mCallBack){
        // The parameter names are the server's keys; ShopId becomes a string by appending "" to
        // the login user's shop id.
        Map<String, String> params = new HashMap<>();
        params.put("ReportCode", reportCode);
        params.put("EvaluationNo", evaluationNo);
        params.put("ShopId", GlobalBaseInfo.getLoginUserDataBean().getShopId()+"");
        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        // The signature is computed over the three parameters already in the map and only then
        // added under "sig", so it never covers itself; any parameter put after this line would be
        // sent unsigned.
        String sig = mParameterUtils.getSig(params);
        params.put("sig", sig);
        RetrofitClinetImpl.getInstance(context)
                .newRetrofitClient()
                .executePost(
                        context.getString(R.string.get_car_detail_api),
                        params,
                        new CoreRetrofitClient.ResponseCallBack<CarDetailBasicBean>() {
                            @Override
                            public void onSucceess(CarDetailBasicBean carDetailBasicBean) {
                                // A null body reaches neither callback method, so the caller hears
                                // nothing in that case.
                                if (carDetailBasicBean != null) {
                                    mCallBack.onSuccess(carDetailBasicBean);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                CYPLogger.i(TAG, "onSucceess: getMessage:" + throwable.getMessage());
                                if (throwable != null) {
                                    CYPLogger.i(context, throwable.getMessage());
                                }
                                // Only the message is passed on; the second argument is null.
                                if (mCallBack != null) {
                                    mCallBack.onFailure(throwable.getMessage(), null);
                                }
                            }
                        });
    }

    /**
     * 车辆签到
     * @param mContext
     * @param topbtn
     * @param toptv
     * @param bottomtv
     * @param pcode
     * @param tosold
     * @param opertype
     */
    public void carCheckOrSale(final Context mContext, String topbtn, String toptv, String bottomtv, final String pcode, final String tosold, final String opertype,final ICommonDataCallBack commonDataCallBack){
        // Opens a dialog with two input fields labelled toptv and bottomtv, a "取消" button and a
        // confirm button titled topbtn; the request is sent only from the confirm callback below.
        DialogUtils.showTwoEditviewDialog(mContext, toptv, bottomtv, "取消", topbtn, new DialogUtils.ClickCallBack() {
            @Override
            public void onSelectClick(String price, String postion, TextView tv, final Dialog dialog) {
                // The checks run in order and stop at the first problem, each showing a toast
                // while the dialog stays open: empty price, then a price below one or non-numeric
                // via isBelowOne, then an empty second field. For example, a price of "0" with any
                // description shows the below-one toast.
                if (price.equals("")) {
                    Toast.makeText(mContext, "请输入" + toptv, Toast.LENGTH_LONG).show();
                } else if (isBelowOne(price)) {
                    Toast.makeText(mContext, "输入的数字不能小于1", Toast.LENGTH_LONG).show();
                } else if (postion.equals("")) {
                    Toast.makeText(mContext, "请输入" + bottomtv, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // The body is double-encoded: the jsonData fields are serialized to a JSON
                        // string, that string becomes the jsondata field, and the wrapper is
                        // serialized again and parsed into a JSONObject. The server therefore
                        // receives jsondata as a string value, not as a nested object.
                        SaleorCheckinRequest mSaleorCheckinRequest = new SaleorCheckinRequest();
                        SaleorCheckinRequest.jsonData mjsonData = new SaleorCheckinRequest.jsonData();
                        mjsonData.pcode = pcode;
                        mjsonData.description = postion;
                        mjsonData.price = price;
                        // The user name is URL-encoded as UTF-8 before serialization; with no
                        // logged-in user, both username and usercode are empty strings.
                        mjsonData.username = URLEncoder.encode(GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUname() : "", "UTF-8");
                        mjsonData.tosold = tosold;
                        mjsonData.opertype = opertype;
                        mjsonData.usercode = GlobalBaseInfo.getLoginUserDataBean() != null ?
                                GlobalBaseInfo.getLoginUserDataBean().getMbCode() : "";
                        Gson gson = new Gson();
                        mSaleorCheckinRequest.jsondata = gson.toJson(mjsonData);
                        Gson gson1 = new Gson();
                        JSONObject postdata = new JSONObject(gson1.toJson(mSaleorCheckinRequest));


                        // The loading display is turned off for this request.
                        RetrofitClinetImpl.getInstance(mContext)
                                .setRetrofitLoading(false)
                                .newRetrofitClient()
                                .postJsonObject(mContext.getString(R.string.car_checkin_sale_api), postdata, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                                    @Override
                                    public void onSucceess(ResponseBody responseBody) {


                                        try {
                                            String jsonStr = new String(responseBody.bytes());
                                            CYPLogger.i("initCloudInfoMode->",jsonStr);
                                            Gson gson = new Gson();
                                            CloudDetectionInfoBean bean = gson.fromJson(jsonStr, CloudDetectionInfoBean.class);
                                            // Only a parsed bean with code "0" counts as success:
                                            // the dialog is closed, the caller gets the bean, and
                                            // an EvaluateEvent is posted, in that order. Any other
                                            // code keeps the dialog open and reports the server
                                            // message, or "数据错误" when the body parsed to null.
                                            if (bean != null && "0".equals(bean.getCode())){
                                                dialog.dismiss();
                                                commonDataCallBack.onSuccess(bean);
                                                EventBus.getDefault().post(new EvaluateEvent());

                                            }else{
                                                commonDataCallBack.onFailure(bean != null ? bean.msg : "数据错误", new Exception("数据错误"));

                                            }
                                        } catch (IOException | JsonSyntaxException e) {
                                            // An unreadable body or malformed JSON is reported to
                                            // the caller with the same generic message.
                                            e.printStackTrace();
                                            commonDataCallBack.onFailure("数据错误", new Exception("数据错误"));
                                        }


                                    }

                                    // Transport failures produce no callback, toast or dismissal,
                                    // so the dialog stays open.
                                    @Override
                                    public void onFailure(Throwable throwable) {
                                    }
                                });


                    }catch (Exception e){
                        // Exceptions while building the request, such as from URL encoding or JSON
                        // parsing, are only logged; no request is sent and the caller is not told.
                        CYPLogger.i(TAG, "onClick: 1111222");
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // The secondary listener only logs.
                CYPLogger.i(TAG, "onClick: 11112");
            }
        });

    }
    /**
     * 车辆估值
     * @param mContext
     * @param report
     */
    public void carVaule(final Context mContext,String report){
        // Every key except the report number and the user fields holds a fixed value that is sent
        // with every valuation request.
        HashMap<String,String> maparams = new HashMap<>();
        maparams.put("serviceType","1");
        maparams.put("reportNo",report);
        maparams.put("ifExistReport","1");
        maparams.put("optType", "1");
        maparams.put("boolIgnore","200");
        maparams.put("thirdMemberCode",GlobalBaseInfo.getLoginUserDataBean() != null?GlobalBaseInfo.getLoginUserDataBean().getSpMbCode():"");
        maparams.put("memberTel", GlobalBaseInfo.getLoginUserDataBean() != null ?
                GlobalBaseInfo.getLoginUserDataBean().getUMobile() : "");
        try {
            // If encoding throws, the empty catch leaves memberName out of the map, and the
            // request still goes out.
            maparams.put("memberName", URLEncoder.encode(GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getUname() : "", "UTF-8"));
        } catch (Exception e) {
        }
        // This request sets its own base URL on the client builder before the client is created.
        RetrofitClinetImpl.getInstance(mContext)
                .setRetrofitBaseURL("https://api.service.example/")
                .newRetrofitClient()
                .postJson("edApi/saveEDInfo",
                        maparams,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String jsonStr = new String(responseBody.bytes());
                                    CYPLogger.i("initCloudInfoMode->",jsonStr);
                                    Gson gson = new Gson();
                                    CloudDetectionInfoBean bean = gson.fromJson(jsonStr, CloudDetectionInfoBean.class);
                                    // The server message is shown whatever its code; the
                                    // EvaluateEvent is posted only when the user taps the dialog's
                                    // button.
                                    DialogUtils.showMessageDialogWithOneButttonNoTITLE(mContext, "", bean.msg, "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        EventBus.getDefault().post(new EvaluateEvent());


                                        }
                                    });




                                } catch (Exception e) {
                                    // Any error here, including a read failure or a null bean, is
                                    // shown as a toast of the exception message.
                                    Toast.makeText(mContext,""+e.getMessage(),Toast.LENGTH_LONG).show();                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                            }
                        });



    }
    /**
     * 查询收购员联系方式并弹出拨号对话框
     * @param mActivity
     */
    public void sell2Cyp(Activity mActivity){
        // Sends a GET with an empty parameter map and no loading display.
        RetrofitClinetImpl
                .getInstance(mActivity)
                .setRetrofitLoading(false)
                .newRetrofitClient().executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
                    @Override
                    public void onSucceess(WangbaoquanModel wangbaoquanModel) {
                        // The call dialog appears only when the response, its data and a non-empty
                        // phone are all present; otherwise nothing is shown, as is also the case
                        // on failure.
                        if(wangbaoquanModel != null &&wangbaoquanModel.getData()!=null
                                && !TextUtils.isEmpty(wangbaoquanModel.getData().getPhone())){
                            String phoneTxt = "请联系优车网收购员:"+wangbaoquanModel.getData().getName()+"，电话:"+wangbaoquanModel.getData().getPhone();
                            DialogUtils.showCallDialog(mActivity,phoneTxt);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    public void deleteCar(final Activity mActivity, String Evalueno) {
        HashMap<String,String> param = new HashMap<>();
        // Only the evaluation number is sent.
        param.put("evaluationNo",Evalueno);
        RetrofitClinetImpl
                .getInstance(mActivity)
                .newRetrofitClient()
                .executePost("edApi/jgb/deleteEDInfo", param, new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity cypBaseEntity) {
                        try{
                            // A result code of 0 means the record was deleted: a success toast is
                            // shown and a JsMyBackEvent with 110 and an empty string is posted.
                            // Any other code shows the server's description.
                            if(cypBaseEntity.getResultCode() == 0){
                                Toast.makeText(mActivity,"删除成功",Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(new JsMyBackEvent(110,""));
                            }else{
                                Toast.makeText(mActivity,cypBaseEntity.getStateDescription(),Toast.LENGTH_LONG).show();
                            }

                        }catch (Exception e){
                            // Exceptions in handling, such as a null entity, appear as a toast of
                            // their message.
                            Toast.makeText(mActivity,""+e.getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures are also shown only as a toast.
                        Toast.makeText(mActivity,""+throwable.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
    }
}
