/*
 * Acts as the static entry point an embedding app calls to run vehicle inspections. Each public
 * method checks its arguments and stops with a toast at the first bad one. It then stores the
 * operator's identity and does one of three things: writes or reuses a local draft row, starts a
 * server-side report copy, or opens an inspection, camera or bridge screen. The authorised entry
 * points first post their credentials to a validation endpoint and continue only inside the
 * listener's success callback, after the returned user data is saved to preferences. The camera
 * callback, last listener, check type and image paths are process-wide statics that later calls
 * overwrite.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.cypcloudcheck.checks.bean.CheckPhotoBean;
import com.velvimex.cypcloudcheck.checks.bean.DetectionBasicInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.OutAuthRequestBean;
import com.velvimex.cypcloudcheck.checks.bean.outAuthorizationValidataBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云检 SDK 对外入口：
 * 保存用户信息与检测基本信息、启动云检各界面、调用检测相机、草稿箱数据的查询与删除。
 *
 * 本类使用的系列字段作用说明：
 *     reportNo :报告号
 *     evaluationNo:估值单号
 *     carID:车辆唯一标识
 */
@NBSInstrumented
public class CheckSDKUtils {

    /** 草稿本地数据表 */
    private static final String drivingLicenseTable = "tb_drivingLicense";
    /**
     * Photo draft table. Rows are matched and deleted through its reportcode column, so photo
     * drafts are cleared per report rather than per vehicle.
     */
    private static final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";

    /** 检测流程下的相机界面回调 */
    private static InterfaceManage.ICallBackCameraPhotoList iCameraCallBack;

    //审核回调
    public static  onValidatalistener onValidatalistener;

    /**
     * preVlidate calls this on every validation, so the public field holds the listener of the
     * most recent request. The request itself still uses the listener handed to it directly, not
     * this field.
     */
    private static void setOnValidatalistener(CheckSDKUtils.onValidatalistener onValidatalistener) {
        CheckSDKUtils.onValidatalistener = onValidatalistener;
    }

    //---------------------------------------------------------------------------
    //利用全局静态变量处理系列数据
    private static String imageSmallPath;

    public static String getImageSmallPath() {
        return imageSmallPath;
    }

    public static void setImageSmallPath(String imageSmallPath) {
        CheckSDKUtils.imageSmallPath = imageSmallPath;
    }

    /**
     * Like imageSmallPath, a single process-wide slot: a later setter call replaces the value for
     * every reader.
     */
    private static String imageSourcePath;

    public static String getImageSourcePath() {
        return imageSourcePath;
    }

    public static void setImageSourcePath(String imageSourcePath) {
        CheckSDKUtils.imageSourcePath = imageSourcePath;
    }

    /**
     * Starts at 21051 and keeps whatever value a caller sets; this class passes it nowhere itself.
     */
    private static int appRxFlag = 21051;

    public static int getAppRxFlag() {
        return appRxFlag;
    }

    public static void setAppRxFlag(int appRxFlag) {
        CheckSDKUtils.appRxFlag = appRxFlag;
    }

    /** 检测类型标志 */
    private static String checkType;
    //---------------------------------------------------------------------------

    /**
     * 保存检测用户信息
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     */
    public static void saveCheckUserInfo(String Uid, String Usercode, String Uname, String Uphone, String Spmbcode) {
        // Builds the login bean straight from the five arguments and stores it with the
        // application context rather than an activity. No validation happens here; the public
        // flows run their checks before calling this.
        LoginUserBean.DataBean userBean = new LoginUserBean.DataBean();
        userBean.setUid(Uid); //必填
        userBean.setMbCode(Usercode);//必填
        userBean.setUname(Uname);//必填
        userBean.setUMobile(Uphone);
        userBean.setSpMbCode(Spmbcode);//必填
        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(), userBean);
    }

    /**
     * (OIC)--保存检测基本信息
     * 扫码类的
     * @param activity
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     * @param detectionBasicInfoBean --检测基本信息
     * @param detectionflag            --检测状态标志 0完整 1简版
     */
    public static void saveCheckBasicInfo(Activity activity,
                                          String Uid, String Usercode, String Uname, String Uphone, String Spmbcode,
                                          DetectionBasicInfoBean detectionBasicInfoBean, String detectionflag, String carID) {
        // Passes a null photo configuration list, so setCheckPhotoPath writes nothing and only the
        // draft row and the screen launch take place.
        saveCheckBasicInfo(activity,Uid,Usercode,Uname,Uphone,Spmbcode,
                detectionBasicInfoBean,detectionflag,carID,null);
    }

    /**
     * (OIC)--保存检测基本信息
     * 扫码类的
     * @param activity
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     * @param detectionBasicInfoBean --检测基本信息
     * @param detectionflag            --检测状态标志 0完整 1简版
     */
    public static void saveCheckBasicInfo(Activity activity,
                                          String Uid, String Usercode, String Uname, String Uphone, String Spmbcode,
                                          DetectionBasicInfoBean detectionBasicInfoBean,
                                          String detectionflag, String carID, List<CheckPhotoBean> checkPhotoBeanList) {
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(Uid)){
            // Each check below shows a toast and returns at the first failure, so nothing is
            // stored or launched unless every required field is present. Uphone is the only user
            // field allowed to be empty in this flow.
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Usercode)){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uname)){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        // The phone format is enforced only when the app code equals "200" and a phone was given.
        // With any other app code, or an empty phone, any value passes.
        if(!TextUtils.isEmpty(CypAppUtils.getAppCode()) && CypAppUtils.getAppCode().equals("200")){
            if (!TextUtils.isEmpty(Uphone) && !DisplayUtil.checkPhoneNum(Uphone)) {
                DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                return;
            }
        }
        if (TextUtils.isEmpty(Spmbcode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        // The bean itself is required, but none of its fields are; each getter value, null
        // included, is stored as given.
        if (detectionBasicInfoBean == null){
            DialogUtils.showToast(activity,"基本信息不能为空！");
            return;
        }

        if (TextUtils.isEmpty(detectionflag)){
            DialogUtils.showToast(activity,"状态类型不能为空！");
            return;
        }
        // carID becomes the draft's uu_id and the photo configuration's carId. It is also passed
        // twice to the entry screen, as the draft key and as the last argument.
        if (TextUtils.isEmpty(carID)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }

        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(Uid, Usercode, Uname, Uphone, Spmbcode);

        //基本信息特殊字段
        String reportCode="";
        String sLongName = "";
        // Member code and name are read from preferences, not from the Usercode and Uname
        // arguments, and default to an empty string when the keys are absent.
        String mbCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String uname = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");

        //公共字段
        String licensePhotoCode = detectionBasicInfoBean.getLicensePhotoCode();
        String licensePhotoPath = detectionBasicInfoBean.getLicensePhotoPath();
        String vin = detectionBasicInfoBean.getVin();
        String licenseModel = detectionBasicInfoBean.getLicenseModel();
        String license = detectionBasicInfoBean.getLicense();
        String engineNo = detectionBasicInfoBean.getEngineNo();
        String carRegDate = detectionBasicInfoBean.getCarRegDate();
        String carOwerName = detectionBasicInfoBean.getCarOwerName();
        String carOwerPhoneNo = detectionBasicInfoBean.getCarOwerPhoneNo();
        String carLocationProvinceCode = detectionBasicInfoBean.getCarLocationProvinceCode();
        String carLocationCityCode = detectionBasicInfoBean.getCarLocationCityCode();
        String carLocationProvince = detectionBasicInfoBean.getCarLocationProvince();
        String carLocationCity = detectionBasicInfoBean.getCarLocationCity();
        String homePicture = detectionBasicInfoBean.getHomePicture();
        String purpose = detectionBasicInfoBean.getPurpose();
        String createDate = detectionBasicInfoBean.getCreateDate();
        String followPeopleId = detectionBasicInfoBean.getFollowPeopleId();
        String followPeopleName = detectionBasicInfoBean.getFollowPeopleName();

        //特殊字段
        String isInvoice = detectionBasicInfoBean.getIsInvoice();
        String isTransferTicket = detectionBasicInfoBean.getIsTransferTicket();
        String isCarTicket = detectionBasicInfoBean.getIsCarTicket();
        String sCarSourceID = detectionBasicInfoBean.getsCarSourceID();
        String uid = detectionBasicInfoBean.getUid();
        String userMemberCode = detectionBasicInfoBean.getUserMemberCode();
        String sourceChannelId = detectionBasicInfoBean.getSourceChannelId();

        //新增加的字段
        String carTypeID = detectionBasicInfoBean.getCarTypeID();
        String carType = detectionBasicInfoBean.getCarType();
        String carMileage = detectionBasicInfoBean.getCarMileage();
        String OutFactoryDate = detectionBasicInfoBean.getOutFactoryDate();
        String bodyColourId = detectionBasicInfoBean.getBodyColorId();
        String bodyColour = detectionBasicInfoBean.getBodyColor();
        String transferNum = detectionBasicInfoBean.getTransferNum();    //过户次数
        String inspectionDate = detectionBasicInfoBean.getInspectionDate();//年检到期时间
        String insureExpired = detectionBasicInfoBean.getInsureExpired();  //险种到期时间
        String externalParams = detectionBasicInfoBean.getExternalParams(); //外放参数

        // Column names must match the draft table schema. transferNum, inspectionDate and
        // insureExpired land in tradeTimes, yearCheckExpire and strongDangerExpire. reportCode and
        // sLongName are always written as empty strings.
        ContentValues cv = new ContentValues();
        cv.put("uu_id", carID);
        cv.put("memberCode", mbCode);
        cv.put("memberName", uname);
        cv.put("carRegDate", carRegDate);
        cv.put("licensePhotoPath", licensePhotoPath);
        cv.put("carOwerName", carOwerName);
        cv.put("carOwerPhoneNo", carOwerPhoneNo);
        cv.put("CarLocationProvinceCode", carLocationProvinceCode);
        cv.put("CarLocationCityCode", carLocationCityCode);
        cv.put("CarLocationProvince", carLocationProvince);
        cv.put("CarLocationCity", carLocationCity);
        cv.put("vin", vin);
        cv.put("license", license);
        cv.put("licenseModel", licenseModel);
        cv.put("engineNo", engineNo);
        cv.put("purpose", purpose);
        cv.put("reportCode", reportCode);
        cv.put("createDate", createDate);
        cv.put("homePicture", homePicture);
        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", sLongName);
        cv.put("userMemberCode", userMemberCode);
        cv.put("uid", uid);
        cv.put("isTransferTicket", isTransferTicket);
        cv.put("isCarTicket", isCarTicket);
        cv.put("isInvoice", isInvoice);
        cv.put("sourceChannelId", sourceChannelId);
        cv.put("followPeopleId", followPeopleId);
        cv.put("followPeopleName", followPeopleName);
        cv.put("carTypeID", carTypeID);
        cv.put("carType", carType);
        cv.put("carMileage", carMileage);
        cv.put("outFactoryDate", OutFactoryDate);
        cv.put("tradeTimes", transferNum);
        cv.put("bodyColour", bodyColour);
        cv.put("bodyColourId", bodyColourId);
        cv.put("yearCheckExpire", inspectionDate);
        cv.put("strongDangerExpire", insureExpired);
        cv.put("externalParams", externalParams);

        // Only the exact string "1" marks a simplified report. For example "0", "2" or "yes" are
        // all stored as "0".
        if (!TextUtils.isEmpty(detectionflag) && detectionflag.equals("1")){
            cv.put("isSimpleReport", "1");
        }else{
            cv.put("isSimpleReport", "0");
        }

        //处理相机标识字段 "tb_check_photo_config"==类型，字段1= carId ，字段2 = dataBean
        setCheckPhotoPath(activity, carID, checkPhotoBeanList);

        //数据库处理
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        // The photo configuration was saved just before this lookup, so it is written even when
        // the draft row already exists or the insert below fails. Single quotes in carID are
        // doubled so the value stays one SQL string literal, e.g. O'Neil becomes O''Neil.
        String sql = "SELECT * FROM '" + drivingLicenseTable + "' WHERE uu_id = '" + carID.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        // An existing row for this carID is reused as it is. The freshly built values are
        // discarded and the entry screen opens on the stored draft, so calling twice with the same
        // carID never updates the draft.
        if (arrayList != null && arrayList.size() > 0) {
            // 已存在数据，直接进入启动云检界面
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carID, "", "4", carID,detectionflag);
        } else {
            //直接保存到本地草稿表（抽取共用部分）
            long result = dbHelper.insert(cv, drivingLicenseTable);
            // insert yields a positive row id when a row was written. Zero or a negative value
            // means nothing was stored, and the user only sees a toast; no screen opens.
            if (result > 0){
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carID, "", "4", carID, detectionflag);
                return;
            }else{
                DialogUtils.showToast(activity,"检测基本信息数据更新失败！");
            }
        }

    }


    /**
     * (OIC)--保存检测基本信息
     * (完善类的)
     * @param activity
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     * @param reportno --报告号
     * @param coverno --车辆唯一标识
     * @param type    --1 快速模式，其他为标准模式
     */
    public static void completionCheckBasicInfo(Activity activity,
                                          String Uid, String Usercode, String Uname, String Uphone, String Spmbcode,
                                          String reportno, String coverno,int type) {
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(Uid)){
            // Same required user fields as the scanning flow, but here the phone is mandatory too
            // and always goes through the format check, whatever the app code.
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Usercode)){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uname)){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uphone)){
            DialogUtils.showToast(activity,"电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(Uphone) && !DisplayUtil.checkPhoneNum(Uphone)) {
            DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
            return;
        }
        if (TextUtils.isEmpty(Spmbcode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportno)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(coverno)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }

        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(Uid, Usercode, Uname, Uphone, Spmbcode);

        // Only type 1 selects "Fast"; 0, 2 or any other value keeps "Standard", e.g. type 2 yields
        // Standard.
        String modeCode = "Standard";
        if(1 == type){
            modeCode = "Fast";
        }

        //参数处理
        String checktype = "2";
        // The new evaluation number, report number, cover number and car source id are sent empty.
        // coverno goes in twice, as the source vehicle and as the last argument, and the copy and
        // any following screen are handled inside CommonModel.copyReport.
        String EvaluationNo="";
        String newreportNo="";
        String NewCoverNo="";
        String NewCarSourceID="";

        // checktype is kept as a string and parsed here, so copyReport receives the int 2.
        CommonModel.getInstance().copyReport(activity, coverno, reportno, Integer.parseInt(checktype), EvaluationNo, newreportNo,
                NewCoverNo, NewCarSourceID, coverno,modeCode);
    }

    /**
     * 复制（重新）检测
     * Activity activity
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     * @param reportno             --报告号
     * @param coverno              --车辆唯一标识
     */
    @Deprecated
    public static void copyReportContinue(Activity activity,
                                          String Uid, String Usercode, String Uname, String Uphone, String Spmbcode,
                                          String reportno, String coverno, String evaluationNo) {
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(Uid)){
            // Same checks as the rejection flow plus a required evaluation number. The method
            // still runs normally despite being marked deprecated.
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Usercode)){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uname)){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uphone)){
            DialogUtils.showToast(activity,"电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(Uphone) && !DisplayUtil.checkPhoneNum(Uphone)) {
            DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
            return;
        }
        if (TextUtils.isEmpty(Spmbcode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportno)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(coverno)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)){
            DialogUtils.showToast(activity,"估值单号不能为空！");
            return;
        }
        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(Uid, Usercode, Uname, Uphone, Spmbcode);

        // The evaluation number goes into a global slot on DataUtil before the screen starts, so
        // it is in place when the entry activity launches. Any later flow that sets it overwrites
        // it.
        DataUtil.setGlobalEvaluationNo(evaluationNo);

        String checktype = "6";
        // This overload takes the literal 102 as its last argument instead of a cover number, so
        // coverno is validated but not forwarded.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", reportno, checktype, 102);

    }

    /**
     * (OIC)--边检边议、驳回
     * @param activity
     * @param Uid                  --用户ID
     * @param Usercode             --用户编码
     * @param Uname                --用户名
     * @param Uphone               --用户电话
     * @param Spmbcode             --店铺Id
     * @param reportno             --报告号
     * @param coverno              --车辆唯一标识
     * @param evaluationNo         --估值单号
     */
    public static void rejectCheckBasicInfo(Activity activity,
                                          String Uid, String Usercode, String Uname, String Uphone, String Spmbcode,
                                          String reportno, String coverno, String evaluationNo) {
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(Uid)){
            // Requires, in this order: user id, code, name, a well-formed phone, shop, report
            // number, cover number and evaluation number. Only the first missing one is reported.
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Usercode)){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uname)){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(Uphone)){
            DialogUtils.showToast(activity,"电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(Uphone) && !DisplayUtil.checkPhoneNum(Uphone)) {
            DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
            return;
        }
        if (TextUtils.isEmpty(Spmbcode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportno)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(coverno)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)){
            DialogUtils.showToast(activity,"估值单号不能为空！");
            return;
        }
        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(Uid, Usercode, Uname, Uphone, Spmbcode);

        // Stored globally before the launch, exactly as in copyReportContinue.
        DataUtil.setGlobalEvaluationNo(evaluationNo);

        String checktype = "2";

        // Opens the entry screen with an empty draft key, the report number and checktype "2", and
        // hands coverno as the last argument.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", reportno, checktype, coverno);

    }

    /**
     * (OIC)--废止检测按钮--删除对应的草稿信息及照片草稿
     * @param activity --Activity
     * @param  carID   -- 草稿ID
     * @param reportNo --报告号
     *
     */
    public static void deleteCheckBasicInfo(Activity activity, String carID, String reportNo) {

        // Without a carID nothing is deleted, not even photo drafts for a given reportNo.
        if (TextUtils.isEmpty(carID)){
            return;
        }

        //查询：tb_drivingLicense
        ArrayList<HashMap<String, Object>> hashMapArrayList = selectOneDraft(activity,carID);
        // The delete runs only after the select finds a row, so a missing draft is skipped without
        // any message.
        if (hashMapArrayList!= null  && hashMapArrayList.size() > 0) {
            //存在草稿数据，直接删除
            deleteOneDraft(activity, carID);
        }

        //查询：tb_drivingLicensePhoto（照片）
        if (TextUtils.isEmpty(reportNo)){
            // Photo drafts are matched by report number. An empty reportNo therefore leaves them
            // in place even though the vehicle draft above is already gone.
            return;
        }
        ArrayList<HashMap<String, Object>> hashMapArrayList2 = queryPhotoDraft(activity,reportNo);
        if (hashMapArrayList2!= null  && hashMapArrayList2.size() > 0){
            deletePhotoDraft(activity,reportNo);
            return;
        }
    }

    /**
     * (OIC)--根据主键查询草稿表信息
     * @param activity
     * @param uu_id 主键ID
     * @return
     */
    private static ArrayList<HashMap<String, Object>> selectOneDraft(Activity activity,String uu_id){
        // Creates a fresh helper per call and returns the helper's row maps unchanged. uu_id must
        // be non-null because replace is called on it; deleteCheckBasicInfo checks for empty
        // first.
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        String sql = "SELECT * FROM '" + drivingLicenseTable + "' WHERE uu_id = '" + uu_id.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        return arrayList;
    }

    /**
     * (OIC)--根据主键删除草稿表信息
     * @param activity
     * @param uu_id 主键ID
     */
    private static void deleteOneDraft(Activity activity,String uu_id){
        //执行删除
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        // The helper takes its where clause as a map: key names the column and keyValue its exact
        // value. A FileNotFoundException from the delete is only printed, so the caller never
        // learns it failed.
        try {
            HashMap<String,String> where = new HashMap<>();
            where.put("key","uu_id");
            where.put("keyValue",uu_id);//精确删除
            dbHelper.delete(where,drivingLicenseTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * (OIC)--查询拍照草稿表
     * @param activity
     * @param reportcode 报告号
     * @return
     */
    private static ArrayList<HashMap<String, Object>> queryPhotoDraft(Activity activity,String reportcode){
        // Uses the same quote-doubling rule as the draft lookup, applied to the reportcode column
        // of the photo table.
        CYPDBHelper drivingLicenseDataOper4 = CYPDBHelper.create(activity);
        String sql = "SELECT * FROM '" + drivingLicensePhotoTable + "' WHERE reportcode = '" + reportcode.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> photolist = drivingLicenseDataOper4.queryBySqlReturnArrayList(sql);
        return photolist;
    }

    /**
     * (OIC)--删除拍照草稿表
     * @param activity
     * @param reportcode 报告号
     */
    private static void deletePhotoDraft(Activity activity,String reportcode){
        //执行删除
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        // Uses the same key/keyValue map form as deleteOneDraft, this time against reportcode in
        // the photo table; a FileNotFoundException is only printed.
        try {
            HashMap<String,String> where = new HashMap<>();
            where.put("key","reportcode");
            where.put("keyValue",reportcode);//精确删除
            dbHelper.delete(where,drivingLicensePhotoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理检测界面对应的标识
     * "tb_check_photo_config"==类型，字段1= carId ，字段2 = dataBean
     * @param activity
     * @param carId
     */
    private static void setCheckPhotoPath(Activity activity, String carId, List<CheckPhotoBean> checkPhotoBeanList) {

        // A null or empty list skips all work, so no configuration row is written.
        if (checkPhotoBeanList != null && checkPhotoBeanList.size() > 0){

            String photoConfigData = "";

            /**------处理逻辑（将提供的标识数据持久化保存在数据库中）----------- */
            Log.i("cloudCheck", " -> checkPhotoBeanList.size():" + checkPhotoBeanList.size());
            // The whole list is serialised with Gson, through the instrumentation wrapper, into
            // one JSON string that becomes the dataBean column.
            Gson fastDataBean = new Gson();
            String photoConfigData1 = "";
            if (fastDataBean instanceof Gson) {
                photoConfigData1 = NBSGsonInstrumentation.toJson((Gson) fastDataBean, checkPhotoBeanList);
            } else {
                photoConfigData1 = fastDataBean.toJson(checkPhotoBeanList);
            }
            photoConfigData = photoConfigData1;
            Log.i("cloudCheck", " -> checkPhotoBeanList：" + photoConfigData);

            ContentValues cv = new ContentValues();
            cv.put("carId", carId);
            cv.put("dataBean", photoConfigData);

            String checkPhotoConfigTable = "tb_check_photo_config";
            CYPDBHelper dbHelper = CYPDBHelper.create(activity);
            // A row is inserted only when none exists for this carId. An existing configuration is
            // never replaced, so a second call with a different list keeps the first list.
            String sql = "SELECT * FROM '" + checkPhotoConfigTable + "' WHERE carid = '" + carId.replace("'", "''") + "'";
            ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
            if (arrayList == null || arrayList.size() == 0) {
                //不存在数据，插入标识配置
                long createpic = dbHelper.insert(cv, checkPhotoConfigTable);
                // A positive id means the row was written; a non-positive result is neither logged
                // nor reported to the caller.
                if (createpic > 0){
                    Log.i("cloudCheck", " -> setCheckPhotoPath：" + createpic);
                    return;
                }
            }
        }
    }

    /**
     * 打开检测的相机
     * @param activity
     * @param cameraBeanList       -列表集合数据
     * @param clickphotoposition   -点击的位置
     *@param cameratype            -相机的拍照类型（分2种：基本拍照类型1，维修痕迹拍照类型2）
     * @param iCammeraPhotoCallback 回调接口
     */
    public static void openCheckCamera(Activity activity, List<CameraBean> cameraBeanList,int clickphotoposition,
                                       int cameratype, InterfaceManage.ICallBackCameraPhotoList iCammeraPhotoCallback){

        // Types 1 and 2 both store the callback before launching, so the camera screen can fetch
        // it through getCameraCallBack. Any other type only shows a toast and leaves the previous
        // callback in place.
        if (cameratype == 1){

            /** 设置相机的数据回调*/
            setCallBackCameraPhotoList(iCammeraPhotoCallback);
            /** 启动普通类型的相机*/
            openBasicPhotoCamera(activity,cameraBeanList,clickphotoposition);

        }else if (cameratype ==2 ){

            /** 设置相机的数据回调*/
            setCallBackCameraPhotoList(iCammeraPhotoCallback);
            /** 启动‘’维修痕迹‘’类型的相机*/
            openDefectPhotoCamera(activity,cameraBeanList,clickphotoposition);

        }else{
            DialogUtils.showToast(activity,"未检测到相机拍摄类型,传值为："+cameratype);
        }


    }

    /**
     * 设置相机的数据回调
     * @param iCameraCallBack
     */
    public static void setCallBackCameraPhotoList(InterfaceManage.ICallBackCameraPhotoList iCameraCallBack) {
        // Single global slot: opening another camera replaces the callback that any later
        // getCameraCallBack call returns.
        CheckSDKUtils.iCameraCallBack = iCameraCallBack;
    }

    /**
     * 获取相机的数据回调
     * @return 相机的数据回调
     */
    public static InterfaceManage.ICallBackCameraPhotoList getCameraCallBack() {
        return iCameraCallBack;
    }

    /**
     * 打开基本类型的相机
     * @param activity
     * @param cameraBeanList  --相机集合数据
     * @param clickphotoposition  --点击的位置
     */
    private static void openBasicPhotoCamera(Activity activity, List<CameraBean> cameraBeanList, int clickphotoposition) {

        // An empty list is rejected on this path, unlike the defect camera, which accepts one and
        // adds its own entry.
        if (cameraBeanList == null || cameraBeanList.size() == 0){
            DialogUtils.showToast(activity,"集合不能为空！");
            return;
        }

        // Every entry needs a unique code and a description; photo type is not required. The first
        // entry lacking either field stops the launch before the camera opens.
        for (int i = 0; i < cameraBeanList.size(); i++) {

            CameraBean cameraBean = cameraBeanList.get(i);
            String stringonlycode = cameraBean.getPhotoOnlyCode();
            String stringdesc = cameraBean.getPhotoDesc();
            String stringtype = cameraBean.getPhotoType();

            if (TextUtils.isEmpty(stringonlycode)){
                DialogUtils.showToast(activity,"相机唯一码不能为空传值为："+ stringonlycode);
                return;
            }
            if (TextUtils.isEmpty(stringdesc)){
                DialogUtils.showToast(activity,"照片描述不能为空传值为："+ stringdesc);
                return;
            }

        }

        //直接启动相机---31001 基本类型的相机拍摄 / 31002 瑕疵类型的相机拍摄
        printLists(cameraBeanList);
        // On this path the position is not range-checked, and the list is sent as given, without
        // the add-placeholder entry the defect camera appends.
        CameraImplActivity.startCameraImplActivity(activity, 31001, cameraBeanList, clickphotoposition,0);
        return;
    }

    /**
     * 打开--‘‘维修痕迹’‘类型的相机
     * @param activity
     * @param cameraBeanList  --相机集合数据
     * @param clickphotoposition  --点击的位置
     */
    private static void openDefectPhotoCamera(Activity activity, List<CameraBean> cameraBeanList, int clickphotoposition) {

        /** -----处理新创建的集合（剔除掉多余的“+”占位数据）---*/
        List<CameraBean> checkPhotoWeixiuListTemp = new ArrayList<>();
        // Copies into a new list so the removals and the appended placeholder never change the
        // caller's list.
        if (cameraBeanList!= null && cameraBeanList.size() > 0) {
            checkPhotoWeixiuListTemp.clear();
            checkPhotoWeixiuListTemp.addAll(cameraBeanList);
            Iterator<CameraBean> checkPhotoWeixiuListTempiterator = checkPhotoWeixiuListTemp.iterator();
            while (checkPhotoWeixiuListTempiterator.hasNext()) {
                // Only an entry meeting every condition below is dropped, so a placeholder that
                // already has a local or network path is kept. Removing through the iterator keeps
                // the loop valid while the list shrinks.
                CameraBean cameraBean = checkPhotoWeixiuListTempiterator.next();
                String stringcode1 = cameraBean.getPhotoGroupCode();
                String stringpath = cameraBean.getPhotoLocalPath();
                String stringonlycode = cameraBean.getPhotoOnlyCode();
                String stingnetpath = cameraBean.getPhotoNetPath();

                // 本地路径为空、网络路径为空、
                // 图片组信息为“spx”、唯一码为“CAMERA_ADD_ICON”
                if (TextUtils.isEmpty(stringpath) && TextUtils.isEmpty(stingnetpath)
                        && !TextUtils.isEmpty(stringcode1) && stringcode1.equals("spx")
                        && !TextUtils.isEmpty(stringonlycode) && stringonlycode.equals("CAMERA_ADD_ICON")){
                    /** 存在多余的数据，删除多余的集合-----*/
                    checkPhotoWeixiuListTempiterator.remove();
                }
            }
        }

        //点击位置超出传入集合大小则不启动相机
        if (cameraBeanList != null && clickphotoposition > cameraBeanList.size()){
            // The bound is the caller's list size, not the filtered copy, and equality passes. For
            // example, with 3 entries position 3 launches and position 4 reaches this toast.
            // Negative positions are not rejected here.
            DialogUtils.showToast(activity,"启动相机失败，原因为传入的照片位置不存在，传值为:" + clickphotoposition);
            return;
        }

        /**------ 处理参数-----------*/
        //在集合末尾添加一个“+”属性的实体对象（照片类型为spx）
        CameraBean cameraBean = new CameraBean();
        // After old placeholders are stripped, exactly one is appended at the end, so the add
        // entry is always last. For example [photo, placeholder, photo] becomes [photo, photo,
        // placeholder].
        cameraBean.setPhotoGroupCode("spx");
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        checkPhotoWeixiuListTemp.add(cameraBean);

        //打印数据
        printLists(checkPhotoWeixiuListTemp);
        // Unlike the basic camera call, this overload also passes the group code spx alongside the
        // list and position.
        CameraImplActivity.startCameraImplActivity(activity, 31002, checkPhotoWeixiuListTemp, "spx", clickphotoposition,0);


    }

    /**
     * 打印相机集合数据
     * @param cameraBeanList
     */
    private static void printLists(List<CameraBean> cameraBeanList) {
        // A null or empty list logs nothing. Otherwise the size is logged, then the whole list as
        // one JSON string between begin and end markers.
        if (cameraBeanList == null || cameraBeanList.size() == 0){
            return;
        }
        int size = cameraBeanList.size();
        Log.i("cloudCheck", " -> list.size() -> " + size);

        Log.i("cloudCheck", " -> begin");

        Gson fastDataBean = new Gson();
        String photoConfigData1 = "";
        if (fastDataBean instanceof Gson) {
            photoConfigData1 = NBSGsonInstrumentation.toJson((Gson) fastDataBean, cameraBeanList);
        } else {
            photoConfigData1 = fastDataBean.toJson(cameraBeanList);
        }
        String show = photoConfigData1;
        Log.i("cloudCheck", " -> " + show);
        Log.i("cloudCheck", " -> end");
    }




    /**
     * Mobile is the only credential that may be empty. When a check here fails, a toast is shown
     * and the listener is never called, neither success nor fail, so callers waiting on it get no
     * answer.
     */
    private static void preVlidate(final Context activity ,
                                   String ShopMemberCode,String Appkey,String SecretKey,String Mobile,String UserId,CheckSDKUtils.onValidatalistener onValidatalistener) {
        //参数校验
        if (TextUtils.isEmpty(Appkey)){
            DialogUtils.showToast(activity,"App唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(ShopMemberCode)){
            DialogUtils.showToast(activity,"店铺id不能为空！");
            return;
        }
        if (TextUtils.isEmpty(SecretKey)){
            DialogUtils.showToast(activity,"密钥不能为空！");
            return;
        }
        if (TextUtils.isEmpty(UserId)){
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        // Recorded in the static field before the request starts; the request below still receives
        // the listener directly.
        setOnValidatalistener(onValidatalistener);
        // initparams returns null when the JSON conversion throws, and that value is what gets
        // posted.
        JSONObject requestJson = initparams(ShopMemberCode,Appkey, SecretKey, Mobile, UserId);
        vlidate(activity,requestJson,onValidatalistener);
    }

    private static JSONObject initparams(String sm,String appkey,String secretkey,String Mobile,String UserId){
        // Fills the request bean, serialises it with Gson and reparses the text into an org.json
        // JSONObject, the type the post method in vlidate takes.
        OutAuthRequestBean auth = new OutAuthRequestBean();
        auth.ShopMemberCode =  sm;
        auth.Appkey = appkey;
        auth.SecretKey = secretkey;
        auth.Mobile = Mobile;
        auth.UserId = UserId;

        JSONObject jsonObject = null;
        try {
            Gson authorization = new Gson();
            String  jsonstr1 = "";
            if (authorization instanceof Gson) {
                jsonstr1 = NBSGsonInstrumentation.toJson((Gson) authorization, auth);
            } else {
                jsonstr1 = authorization.toJson(auth);
            }
            String jsonstr = jsonstr1;
            jsonObject = NBSJSONObjectInstrumentation.init(jsonstr);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the method returns null.
            e.printStackTrace();
        }
        return jsonObject;
    }





    /**
     * 调用复制
     * @param activity
     * @param ShopMemberCode
     * @param Appkey
     * @param SecretKey
     * @param UserId
     * @param Mobile
     * @param reportCode
     * @param carID
     */
    public static void callCompletionCheck(final Activity activity , String ShopMemberCode,String Appkey,String SecretKey,String UserId,String Mobile,
                                           String reportCode,String carID ) {
        // The copy runs only after the credentials validate. The shop code comes from the server
        // response, not from the ShopMemberCode argument, and type 0 selects Standard mode.
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                    completionAuthorizationCheckInfo(activity, validata.getData().getShopMemberCode(),reportCode, carID,0);
            }
            @Override
            public void onVadatefail() {
                // Failure, whether a rejected code or a network error, is shown only as a long
                // toast; nothing is reported back to the embedding app.
                Toast.makeText(activity, "复制失败", Toast.LENGTH_LONG).show();
            }
        };

        preVlidate(activity,ShopMemberCode,Appkey,SecretKey,Mobile,UserId,onValidatalistener);
    }

    /**
     * Same as the overload above but forwards type, so 1 requests Fast mode and any other value
     * Standard.
     */
    public static void callCompletionCheck(final Activity activity , String ShopMemberCode,String Appkey,String SecretKey,String UserId,String Mobile,
                                           String reportCode,String carID ,int type) {
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                    completionAuthorizationCheckInfo(activity, validata.getData().getShopMemberCode(),reportCode, carID,type);
            }
            @Override
            public void onVadatefail() {
                Toast.makeText(activity, "复制失败", Toast.LENGTH_LONG).show();
            }
        };

        preVlidate(activity,ShopMemberCode,Appkey,SecretKey,Mobile,UserId,onValidatalistener);
    }

    /**
     * 完善检测
     * @param activity
     * @param shopMemberCode    --店铺Id
     * @param reportno             --报告号
     * @param coverno              --车辆唯一标识
     * @param type                 --1 快速模式，其他为标准模式
     */
    private static void completionAuthorizationCheckInfo(Activity activity,
                                          String shopMemberCode,
                                          String reportno, String coverno,int type) {

      // User fields are not checked here, because vlidate has already saved them from the server
      // response before the success callback runs.
      if (TextUtils.isEmpty(shopMemberCode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportno)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(coverno)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }

        // Mode and the empty copy parameters are derived exactly as in completionCheckBasicInfo,
        // e.g. type 0 gives Standard and checktype 2.
        String modeCode = "Standard";
        if(1 == type){
           modeCode = "Fast";
        }

        //参数处理
        String checktype = "2";
        String EvaluationNo="";
        String newreportNo="";
        String NewCoverNo="";
        String NewCarSourceID="";

        CommonModel.getInstance().copyReport(activity, coverno, reportno, Integer.parseInt(checktype), EvaluationNo, newreportNo,
                NewCoverNo, NewCarSourceID, coverno,modeCode);
    }

    /**
     * (OIC)--保存检测基本信息
     * @param detectionflag            --检测状态标志 0完整 1简版
     */
    private static void saveCheckAuthorizationInfo(Activity activity,
                                                   String ShopMemberCode,
                                                   DetectionBasicInfoBean detectionBasicInfoBean,
                                                   String detectionflag, String carID) {
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(ShopMemberCode)){
            // Mirrors saveCheckBasicInfo without the user arguments and without the photo
            // configuration step. ShopMemberCode is only checked for presence, and member code and
            // name are read from preferences under the key names saveLoginInfo writes.
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (detectionBasicInfoBean == null){
            DialogUtils.showToast(activity,"基本信息不能为空！");
            return;
        }

        if (TextUtils.isEmpty(detectionflag)){
            DialogUtils.showToast(activity,"状态类型不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carID)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }

        //基本信息特殊字段
        String reportCode="";
        String sLongName = "";
        String mbCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String uname = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");

        //公共字段
        String licensePhotoCode = detectionBasicInfoBean.getLicensePhotoCode();
        String licensePhotoPath = detectionBasicInfoBean.getLicensePhotoPath();
        String vin = detectionBasicInfoBean.getVin();
        String licenseModel = detectionBasicInfoBean.getLicenseModel();
        String license = detectionBasicInfoBean.getLicense();
        String engineNo = detectionBasicInfoBean.getEngineNo();
        String carRegDate = detectionBasicInfoBean.getCarRegDate();
        String carOwerName = detectionBasicInfoBean.getCarOwerName();
        String carOwerPhoneNo = detectionBasicInfoBean.getCarOwerPhoneNo();
        String carLocationProvinceCode = detectionBasicInfoBean.getCarLocationProvinceCode();
        String carLocationCityCode = detectionBasicInfoBean.getCarLocationCityCode();
        String carLocationProvince = detectionBasicInfoBean.getCarLocationProvince();
        String carLocationCity = detectionBasicInfoBean.getCarLocationCity();
        String homePicture = detectionBasicInfoBean.getHomePicture();
        String purpose = detectionBasicInfoBean.getPurpose();
        String createDate = detectionBasicInfoBean.getCreateDate();
        String followPeopleId = detectionBasicInfoBean.getFollowPeopleId();
        String followPeopleName = detectionBasicInfoBean.getFollowPeopleName();

        //特殊字段
        String isInvoice = detectionBasicInfoBean.getIsInvoice();
        String isTransferTicket = detectionBasicInfoBean.getIsTransferTicket();
        String isCarTicket = detectionBasicInfoBean.getIsCarTicket();
        String sCarSourceID = detectionBasicInfoBean.getsCarSourceID();
        String uid = detectionBasicInfoBean.getUid();
        String userMemberCode = detectionBasicInfoBean.getUserMemberCode();
        String sourceChannelId = detectionBasicInfoBean.getSourceChannelId();

        //新增加的字段
        String carTypeID = detectionBasicInfoBean.getCarTypeID();
        String carType = detectionBasicInfoBean.getCarType();
        String carMileage = detectionBasicInfoBean.getCarMileage();
        String OutFactoryDate = detectionBasicInfoBean.getOutFactoryDate();
        String bodyColourId = detectionBasicInfoBean.getBodyColorId();
        String bodyColour = detectionBasicInfoBean.getBodyColor();
        String transferNum = detectionBasicInfoBean.getTransferNum();    //过户次数
        String inspectionDate = detectionBasicInfoBean.getInspectionDate();//年检到期时间
        String insureExpired = detectionBasicInfoBean.getInsureExpired();  //险种到期时间
        String externalParams = detectionBasicInfoBean.getExternalParams(); //外放参数

        ContentValues cv = new ContentValues();
        cv.put("uu_id", carID);
        cv.put("memberCode", mbCode);
        cv.put("memberName", uname);
        cv.put("carRegDate", carRegDate);
        cv.put("licensePhotoPath", licensePhotoPath);
        cv.put("carOwerName", carOwerName);
        cv.put("carOwerPhoneNo", carOwerPhoneNo);
        cv.put("CarLocationProvinceCode", carLocationProvinceCode);
        cv.put("CarLocationCityCode", carLocationCityCode);
        cv.put("CarLocationProvince", carLocationProvince);
        cv.put("CarLocationCity", carLocationCity);
        cv.put("vin", vin);
        cv.put("license", license);
        cv.put("licenseModel", licenseModel);
        cv.put("engineNo", engineNo);
        cv.put("purpose", purpose);
        cv.put("reportCode", reportCode);
        cv.put("createDate", createDate);
        cv.put("homePicture", homePicture);
        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", sLongName);
        cv.put("userMemberCode", userMemberCode);
        cv.put("uid", uid);
        cv.put("isTransferTicket", isTransferTicket);
        cv.put("isCarTicket", isCarTicket);
        cv.put("isInvoice", isInvoice);
        cv.put("sourceChannelId", sourceChannelId);
        cv.put("followPeopleId", followPeopleId);
        cv.put("followPeopleName", followPeopleName);
        cv.put("carTypeID", carTypeID);
        cv.put("carType", carType);
        cv.put("carMileage", carMileage);
        cv.put("outFactoryDate", OutFactoryDate);
        cv.put("tradeTimes", transferNum);
        cv.put("bodyColour", bodyColour);
        cv.put("bodyColourId", bodyColourId);
        cv.put("yearCheckExpire", inspectionDate);
        cv.put("strongDangerExpire", insureExpired);
        cv.put("externalParams", externalParams);

        // The only caller passes checkType, which startCloudCheck sets to "0" or "1", so the
        // stored flag follows that choice.
        if (!TextUtils.isEmpty(detectionflag) && detectionflag.equals("1")){
            cv.put("isSimpleReport", "1");
        }else{
            cv.put("isSimpleReport", "0");
        }

        //数据库处理
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        // Here carID is the order number from startCloudCheck, so the draft's uu_id equals that
        // order number.
        String sql = "SELECT * FROM '" + drivingLicenseTable + "' WHERE uu_id = '" + carID.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        // An existing draft is reused without being updated, as in the scanning flow.
        if (arrayList != null && arrayList.size() > 0) {
            // 已存在数据，直接进入启动云检界面
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carID, "", "4", carID,detectionflag);
        } else {
            //直接保存到本地草稿表（抽取共用部分）
            long result = dbHelper.insert(cv, drivingLicenseTable);
            if (result > 0){
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carID, "", "4", carID, detectionflag);
                return;
            }else{
                DialogUtils.showToast(activity,"检测基本信息数据更新失败！");
            }
        }

    }

    /**
     * Creates a draft keyed by a random UUID with the order fields. createDate gets the current
     * time in milliseconds as a number, unlike the date strings the scanning flows store.
     */
    private  static  void saveDraft(Activity activity, String orderNumber, String orderPhone, String driveModel) {
        //草稿数据
        String uuid = UUID.randomUUID().toString();
        ContentValues baseData = new ContentValues();
        baseData.put("uu_id", uuid);
        baseData.put("memberCode", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        baseData.put("licenseModel", driveModel);
        baseData.put("createDate", System.currentTimeMillis());
        baseData.put("orderPhoneNumber", orderPhone);
        baseData.put("orderNumber", orderNumber);
        // Inserts only when no row with this order number exists, so repeated calls keep one row
        // per order. LIMIT 20 only caps how many rows are read.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + orderNumber.replace("'", "''") + "' ORDER BY _id DESC LIMIT 20";
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        //如果不存在记录，插入记录
        if (arrayList.size() <= 0) {
            dbHelper.insert(baseData, drivingLicenseTable);
        }
    }

    /**
     * 按订单号删除草稿
     * @param activity
     * @param field 订单号
     */
    private static void deleteDraftByOrderNumber(Activity activity,String field) {
        //存在草稿就删除
        if(!TextUtils.isEmpty(field)){
            // An empty order number deletes nothing, and a FileNotFoundException from the delete
            // is only printed.
            try {
                HashMap<String,String> where = new HashMap<>();
                where.put("key","orderNumber");
                where.put("keyValue",field);//精确删除
                CYPDBHelper dbHelper = CYPDBHelper.create(activity);
                dbHelper.delete(where,drivingLicenseTable);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以订单号为唯一标识插入草稿
     * @param activity
     */
    private static void insertDraftItem(Activity activity,String orderNumber, String orderPhone, String licenseModel) {
        //查询草稿表（以订单号为唯一标识）
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + orderNumber.replace("'", "''") + "' ORDER BY _id DESC LIMIT 20";
        // When no row exists for the order, the delete by order number runs first, then saveDraft
        // repeats the same lookup before inserting. When a row exists, nothing changes.
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        if (arrayList.size() <= 0) {
            //以订单号为唯一表示，检测草稿是否存在，存在就删除
            deleteDraftByOrderNumber(activity,orderNumber);
            //插入本地草稿
            saveDraft(activity, orderNumber, orderPhone, licenseModel);
        }
    }

    private static void startcloudcheckbyordernumber(Context activity, String ordernumber) {
        // The cast needs an Activity at run time; startCloudCheck passes its Activity, and a
        // non-Activity context would throw here.
        insertDraftItem((Activity) activity, ordernumber, "", "");
        // The row is read again after the insert so the screen opens only when a draft really
        // exists. startClouddectActivity then reads it a third time to get its key.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + ordernumber.replace("'", "''") + "' ORDER BY _id DESC LIMIT 20";
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        if (arrayList.size() > 0) {
            startClouddectActivity(activity, ordernumber);
        }
    }


    /**
     * 根据订单号跳转到云检界面
     *
     * @param activity
     * @param orderNumber
     */
    private static void startClouddectActivity(Context activity, String orderNumber) {
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + orderNumber.replace("'", "''") + "' ORDER BY _id DESC LIMIT 20";
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        if (arrayList.size() > 0) {
            // ORDER BY _id DESC makes row 0 the newest draft for the order. Its uu_id becomes the
            // draft key passed to the entry screen with checktype "4".
            String key = (String) arrayList.get(0).get("uu_id");
            //参数： 被访问的上下文, 主键ID，报告号reportno, 检查类型 checktype，订单号
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) activity,key, "", "4", orderNumber);
            return;
        }
    }

    /**
     *
     * 保存检测基本信息
     *
     * @param activity
     * @param shopMemberCode --店铺Id
     * @param appKey --App唯一标识
     * @param secretKey --密钥
     * @param mobile --电话
     * @param userId --用户ID
     */
    public static void startCloudCheck(final Activity activity , String shopMemberCode,String appKey,String secretKey,String mobile,String userId,
                                       String orderNumber,DetectionBasicInfoBean detectionBasicInfoBean) {
        //--------------vin 码校验-------
        if(detectionBasicInfoBean != null && (detectionBasicInfoBean.getVin()!=null) && !detectionBasicInfoBean.getVin().equals("")){
            if (detectionBasicInfoBean.getVin().length() != 17) {
                DialogUtils.showToast(activity, "输入的vin码 必须是17位");
                return;
            }
        }

        // Only getCheckType() equal to "1" yields "1"; anything else, including a null bean,
        // yields "0". The value sits in a static field read later inside the success callback, so
        // a second startCloudCheck before the first response changes what the first callback uses.
        checkType = "0";
        if ((detectionBasicInfoBean != null) && !TextUtils.isEmpty(detectionBasicInfoBean.getCheckType()) && detectionBasicInfoBean.getCheckType().equals("1")) {
            checkType = "1";
        }
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // With an order number, the draft is saved with that number as its key; without
                // one, the entry screen opens with checktype "1" and no draft. A null bean
                // together with an order number stops in saveCheckAuthorizationInfo with a toast.
                if(orderNumber!=null && !orderNumber.equals("")){
                    saveCheckAuthorizationInfo(activity, validata.getData().getShopMemberCode(),detectionBasicInfoBean,checkType,orderNumber);
                }else{
                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity ) activity, "", "", "1",102);
                }
            }
            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity,"授权失败");
            }
        };

        preVlidate(activity, shopMemberCode, appKey, secretKey, mobile, userId, onValidatalistener);

    }



    public static void startCloudCheck(final Activity activity , String shopMemberCode,String appKey,String secretKey,String mobile,String userId,
                                       String orderNumber ) {


        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // Without the basic-info bean, an order number creates or reuses a bare draft
                // keyed by that number and then opens it.
                if(orderNumber!=null && !orderNumber.equals("")){
                    startcloudcheckbyordernumber(activity, orderNumber);
                }else{
                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity ) activity, "", "", "1",102);
                }
            }
            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity,"授权失败");
            }
        };

        preVlidate(activity,shopMemberCode,appKey,secretKey,mobile,userId,onValidatalistener);
    }

    /**
     * 启动车况管理界面
     *
     * @param activity
     * @param shopMemberCode
     * @param appKey
     * @param secretKey
     * @param mobile
     * @param userId
     */
    public static void startCloudList(final Activity activity , String shopMemberCode,String appKey,String secretKey,String mobile,String userId) {

        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // Opens the vehicle list screen with the literal 1 once the credentials validate;
                // failure is shown only as a toast.
                CloudGarageCarsVauleActivity.start(activity , 1);
            }
            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity,"授权失败");
            }
        };
        preVlidate(activity,shopMemberCode,appKey,secretKey,mobile,userId,onValidatalistener);
    }

    /**
     * 驳回和边议边检时候使用
     * @param activity
     * @param ShopMemberCode
     * @param Appkey
     * @param SecretKey
     * @param Mobile
     * @param UserId
     * @param ReportNo
     * @param OrderNo
     * @param EvaluNo
     */
    public static void callRejectCar(final Activity activity , String ShopMemberCode,String Appkey,String SecretKey,String Mobile,String UserId,
                                     String ReportNo,String OrderNo,String EvaluNo,int type,ICommonDataCallBack iCommonDataCallBack) {
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // The whole server response goes on as dataBean, so rejectCar takes the user
                // identity from it rather than from the arguments.
                rejectCar(activity,ReportNo,OrderNo,validata,EvaluNo,type);
            }
            @Override
            public void onVadatefail() {
                // Only validation failure reaches iCommonDataCallBack. Success, and rejectCar's
                // own failed checks, never call it; those are shown as toasts.
                if (iCommonDataCallBack != null){
                    iCommonDataCallBack.onFailure("验证失败",null);
                }
            }
        };
        preVlidate(activity,ShopMemberCode,Appkey,SecretKey,Mobile,UserId,onValidatalistener);
    }

    private static void rejectCar(final Activity activity ,String ReportNo,String OrderNo,outAuthorizationValidataBean dataBean,String EvaluNo,int type)  {

        // A null response is rejected first with a toast, before any global state is touched.
        if (dataBean == null ){
            DialogUtils.showToast(activity,"参数信息不能为空！");
            return;
        }

        // The global reject/close flag is chosen from type, 0 versus anything else. It is set
        // before the remaining checks, so it stays set even when a later check stops the flow.
        if (type == 0){
            DataUtil.setGlobalRejectOrClose(20851);
        }else{
            DataUtil.setGlobalRejectOrClose(20951);
        }

        if (TextUtils.isEmpty(dataBean.getData().getUID()+"")){
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getMemberCode())){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getUName())){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getShopMemberCode())){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(ReportNo)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(OrderNo)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(EvaluNo)){
            DialogUtils.showToast(activity,"估值单号不能为空！");
            return;
        }

        // The evaluation number is stored only after every check passes. The user is then saved
        // from the response data, and the entry screen opens with checktype "2" and OrderNo as the
        // last argument.
        DataUtil.setGlobalEvaluationNo(EvaluNo);

        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(dataBean.getData().getUID()+"", dataBean.getData().getMemberCode(), dataBean.getData().getUName(), dataBean.getData().getUMobile(),dataBean.getData().getShopMemberCode());

        String checktype = "2";
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", ReportNo, checktype, OrderNo);


    }



    public static void authorizeEditReport(final Activity activity , String ShopMemberCode,String Appkey,String SecretKey,String Mobile,String UserId,
                                           String ReportNo,String OrderNo,String EvaluNo) {
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // Same shape as callRejectCar, but there is no type argument and failure is shown
                // as a toast instead of going to a callback.
                editReport(activity,ReportNo,OrderNo,validata,EvaluNo);
            }

            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity,"授权失败");
            }
        };
        preVlidate(activity,ShopMemberCode,Appkey,SecretKey,Mobile,UserId,onValidatalistener);
    }

    private static void editReport(final Activity activity ,String ReportNo,String OrderNo,outAuthorizationValidataBean dataBean,String EvaluNo)  {
        if (dataBean == null ){
            DialogUtils.showToast(activity,"授权失败 返回信息为空！");
            return;
        }

        // Checks run in this order. Unlike rejectCar, both the flag and the evaluation number are
        // set only after every check passes.
        if (TextUtils.isEmpty(dataBean.getData().getUID()+"")){
            DialogUtils.showToast(activity,"授权失败 用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getMemberCode())){
            DialogUtils.showToast(activity,"授权失败 用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getUName())){
            DialogUtils.showToast(activity,"授权失败 用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getData().getShopMemberCode())){
            DialogUtils.showToast(activity,"授权失败 店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(OrderNo)){
            DialogUtils.showToast(activity,"车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(ReportNo)){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(EvaluNo)){
            DialogUtils.showToast(activity,"估值单号不能为空！");
            return;
        }

        // The flag value is fixed here whatever the caller passes, and the entry screen opens with
        // checktype "8".
        DataUtil.setGlobalRejectOrClose(20851);
        DataUtil.setGlobalEvaluationNo(EvaluNo);

        //-------先保存用户信息&保存完用户信息之后，才能每次都是直接调用新增接口；
        saveCheckUserInfo(dataBean.getData().getUID()+"", dataBean.getData().getMemberCode(), dataBean.getData().getUName(), dataBean.getData().getUMobile(),dataBean.getData().getShopMemberCode());

        String checktype = "8";
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", ReportNo, checktype, OrderNo);

    }



    private static void vlidate(final Context activity,final JSONObject jsonObject,CheckSDKUtils.onValidatalistener onValidatalistener) {

        // Posts the JSON with the loading indicator on and without the client's common parameters,
        // to the endpoint named by the out_authrozation_sync string resource. A parsed response or
        // a network error ends in one of the listener's two methods.
        RetrofitClinetImpl.getInstance(activity)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(activity.getString(R.string.out_authrozation_sync),
                        jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody s) {
                                try {
                                    // The body is read in full, decoded with the platform default
                                    // charset and parsed into the validation bean.
                                    String response1 = new String(s.bytes());
                                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                                    }.getType();
                                    Log.i("vlidata", "外放 response" + response1);
                                    Gson gson = new Gson();
                                    outAuthorizationValidataBean object = null;
                                    if (gson instanceof Gson) {
                                        object = NBSGsonInstrumentation.fromJson((Gson) gson, response1, type);

                                    } else {
                                        object = gson.fromJson(response1, type);

                                    }
                                    // The server message is toasted for every parsed response,
                                    // success or not, before the code is inspected.
                                    DialogUtils.showToast(activity,object.getMsg());
                                    // Only a code of exactly "0" counts as success. Login data is
                                    // saved before onVadateSuccess so the success handlers can
                                    // rely on it. Any other code, a read error or a JSON error
                                    // calls onVadatefail.
                                    if (!TextUtils.isEmpty(object.getCode()) && object.getCode().equals("0")){
                                        //校验通过 保存登录信息
                                        saveLoginInfo( activity ,object);
                                        onValidatalistener.onVadateSuccess(object);
                                    }else{
                                        onValidatalistener.onVadatefail();
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    onValidatalistener.onVadatefail();
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // Network failures reach the same onVadatefail as a rejected code,
                                // so the handlers cannot tell the two apart.
                                onValidatalistener.onVadatefail();
                            }

                        });
    }

    /**
     * 保存登陆信息
     * @param activity
     * @param object
     */
    public static void saveLoginInfo(Context activity, outAuthorizationValidataBean object) {
        // Writes the response's user fields to preferences with the core library's utility. The
        // numeric uid is stored as a string, and the mobile number is stored twice, under UMobile
        // and Phone.
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "uid", object.getData().getUID() + "");
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "mbCode", object.getData().getMemberCode());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "SpMbCode", object.getData().getShopMemberCode());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "ShopId", object.getData().getShopId());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "RId", object.getData().getRoleId());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "uname", object.getData().getUName());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "UMobile", object.getData().getUMobile());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "StoreName", object.getData().getShopName());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(activity, "Phone", object.getData().getUMobile());
    }

    /**
     * Implemented by the authorised entry points; a request stopped by preVlidate's parameter
     * checks calls neither method.
     */
    public interface onValidatalistener {
        void onVadateSuccess(outAuthorizationValidataBean validata);
        void onVadatefail();
    }

    /**
     * Validates the credentials, then passes the drafts of the member the server reports to
     * onSuccessQueryDraftData. An empty member code or a failed validation goes to onFailed.
     */
    public static void queryDraftListData(Context context , String shopMemberCode,String appKey,String secretKey,String mobile,String userId
                                              , InterfaceManage.ICallBackQueryDraftData  iCommonDataCallBack) {
        onValidatalistener onValidatalistener = new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean validata) {
                // Drafts are read only when the response carries a member code, so the list is
                // scoped to the member the server returned, not to the arguments.
                if(!TextUtils.isEmpty(validata.getData().getMemberCode())){
                  iCommonDataCallBack.onSuccessQueryDraftData(getDraftHashMaps(validata,context));
                }else{
                    iCommonDataCallBack.onFailed("用户编号为空！");
                }
            }
            @Override
            public void onVadatefail() {
                if (iCommonDataCallBack!= null){
                    iCommonDataCallBack.onFailed("验证失败");
                }
            }
        };
        preVlidate(context, shopMemberCode, appKey, secretKey, mobile, userId, onValidatalistener);
    }
    private static ArrayList<HashMap<String, Object>>  getDraftHashMaps(outAuthorizationValidataBean validata ,Context activity) {
        CYPDBHelper dbHelper = CYPDBHelper.create(activity);
        // Rows are ordered by _id descending, newest first, with no row limit, unlike the
        // order-number lookups.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE membercode = '" + validata.getData().getMemberCode().replace("'", "''") + "' ORDER BY _id DESC";
        ArrayList<HashMap<String, Object>> arrayList = dbHelper.queryBySqlReturnArrayList(sql);
        return  arrayList;
    }

    public static void deleteDraftData(Context activity , String key, InterfaceManage.ICallBackResult  iCommonDataCallBack) {
        // Deletes by uu_id and, once delete returns, reports success with a localized string. Any
        // exception from the delete or the string lookup is reported as failure instead; the
        // callback may be null in either case.
        try {
            HashMap<String,String> where = new HashMap<>();
            where.put("key","uu_id");
            where.put("keyValue",key);//精确删除
            CYPDBHelper dbHelper = CYPDBHelper.create(activity);
            dbHelper.delete(where,drivingLicenseTable);
            if (iCommonDataCallBack!= null){
                iCommonDataCallBack.onCallBackResultSuccess(activity.getResources().getString(R.string.check_delete_draft_data_success));
            }
        } catch (Exception e) {
            if (iCommonDataCallBack!= null){
                iCommonDataCallBack.onCallBackResultFailure(activity.getResources().getString(R.string.check_delete_draft_data_failed));
            }
            e.printStackTrace();
        }

    }

    /**
     * 处理车况上报冲突相关逻辑
     * @param activity
     * @param uid                 --用户ID
     * @param usercode             --用户编码
     * @param uname                --用户名
     * @param uphone               --用户电话
     * @param spmbcode             --店铺Id
     * @param cloudBridgeBean            --各个字段
     * @param checkMode            --检测模式（Standard 为标准模式）
     */
    public static void carConditionComeUpConflict(Activity activity,
                                                  String uid, String usercode, String uname, String uphone, String spmbcode,
                                                  CloudBridgeBean cloudBridgeBean, String checkMode){
        //--------------检测基本信息---参数校验-----------------------------------
        if (TextUtils.isEmpty(uid)){
            DialogUtils.showToast(activity,"用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(usercode)){
            DialogUtils.showToast(activity,"用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(uname)){
            DialogUtils.showToast(activity,"用户名不能为空！");
            return;
        }
        // Phone is optional here and checked for format only when present, as in the scanning flow
        // but without the app-code condition.
        if (!TextUtils.isEmpty(uphone) && !DisplayUtil.checkPhoneNum(uphone)) {
            DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
            return;
        }
        if (TextUtils.isEmpty(spmbcode)){
            DialogUtils.showToast(activity,"店铺ID不能为空！");
            return;
        }
        if (cloudBridgeBean == null){
            DialogUtils.showToast(activity,"信息不能为空！");
            return;
        }
        if (TextUtils.isEmpty(checkMode)){
            DialogUtils.showToast(activity,"检测模式不能为空！");
            return;
        }
        // Only the exact string "Standard" gives 102; "Fast", "standard" or any other text gives
        // 101.
        int checkModeInt = 102;
        if (checkMode.equals("Standard")){
            checkModeInt = 102;
        }else{
            checkModeInt = 101;
        }

        // The evaluation number is required only in the 102 case; report number, title and web URL
        // are required in both modes.
        if (checkModeInt == 102 && TextUtils.isEmpty(cloudBridgeBean.getEvaluationNo() + "")){
            DialogUtils.showToast(activity,"估值单号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cloudBridgeBean.getReportNo() + "")){
            DialogUtils.showToast(activity,"报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cloudBridgeBean.getTitle() + "")){
            DialogUtils.showToast(activity,"标题不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cloudBridgeBean.getWebURL() + "")){
            DialogUtils.showToast(activity,"车况报告地址不能为空！");
            return;
        }
        // The service type is set on the caller's own bean, so the caller's object is changed.
        // User info is saved only after every check, then the bridge screen opens with three true
        // flags and the mode number.
        cloudBridgeBean.setServiceType(2);
        saveCheckUserInfo(uid,usercode,uname,uphone,spmbcode);
        CommonCloudBridgeActivity.startCloudBridgeIntent(activity,cloudBridgeBean,true,true,true,checkModeInt);

    }


}
