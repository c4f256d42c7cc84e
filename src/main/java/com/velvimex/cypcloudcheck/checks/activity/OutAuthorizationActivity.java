/*
 * Shows a sign-in screen that lets an outside app authorize a user. The launch extras become a
 * request bean and a JSON object, and confirming posts that JSON to the authorization endpoint.
 * When the response code is "0", the user data is saved to shared preferences and the static
 * pagetype picks the next screen: 1 drafts a local driving-license row for the static order number
 * and opens detection with that row's uu_id, 3 opens detection with no order number, and 2 opens
 * car valuation. The static ordernumber, pagetype and dbHelper carry state from the activity
 * instance into the static callback helpers.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.bean.OutAuthRequestBean;
import com.velvimex.cypcloudcheck.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 外部应用授权登录界面
 */
@Route(path = "/cloudcheck/authorization")
public class OutAuthorizationActivity extends BaseActivity{

    /**
     * Header block whose height statuEdit sets in code; like the other view fields, it is filled
     * by the generated binding class.
     */
    @BindView(R.id.logo_title)
    RelativeLayout logoTitle;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;

    @BindView(R.id.authorization_icon_iv)
    ImageView authorization_icon_iv;

    @BindView(R.id.authorization_title_tv)
    TextView authorization_title_tv;
    @BindView(R.id.btnlay)
    LinearLayout btnlay;

    /**
     * JSON form of requestBean, built in initparams and posted unchanged by the confirm button; it
     * stays null if the launch had no extras.
     */
    JSONObject requestJson;
    OutAuthRequestBean requestBean;
    /**
     * Static, so it outlives the activity. Set from the launch's "ordernumber" extra; every
     * pagetype 1 flow drafts and looks up rows under this order number.
     */
    private static String ordernumber = "";
    /**
     * Static and shared by the static helpers; init creates it only if it is still null, and
     * insertDraftItem replaces it on each call, so the later queries in
     * startcloudcheckbyordernumber use that fresh helper.
     */
    private static CYPDBHelper dbHelper;
    /**
     * Next-screen selector read by the response callbacks. It is static and only a nonzero extra
     * overwrites it, so a launch without "pagetype" reuses the last value, starting at 2.
     */
    private static int pagetype = 2;

    /**
     * Local draft table; every query here filters it by orderNumber, newest _id first, and caps
     * the result at 20 rows.
     */
    private static final String drivingLicenseTable = "tb_drivingLicense";

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_outthor;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the view fields after super.onCreate; init repeats the binding with the activity
        // as both target and source.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        ButterKnife.bind(this,this);
        initparams();
        setAuthorizationIcon();// 设置品牌 logo
        setListener();
        if (dbHelper == null){
            dbHelper = CYPDBHelper.create(this);
        }
    }

    @Override
    protected void statuEdit() {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this, 253) + calculheight());

        logoTitle.setLayoutParams(param);
    }

    /**
     *@description 设置品牌logo
     */
    private void setAuthorizationIcon() {
        // Only app code "190" selects the alternate icon and slogan; null, empty or any other code
        // gets the default pair.
        String appCode = CypAppUtils.getAppCode();
        if (!TextUtils.isEmpty(appCode) && appCode.equals("190")){
            authorization_icon_iv.setImageResource(R.mipmap.xing_ren_zheng_icon);
            authorization_title_tv.setText("二手车 只买“行”的");
        }else {
            authorization_icon_iv.setImageResource(R.mipmap.twosix);
            authorization_title_tv.setText("有保障的二手测检测服务");
        }

    }
    /**
     * Copies the four credential extras into requestBean, then serializes it with Gson and
     * reparses the result as a JSONObject, so the keys follow Gson's output for the bean. Without
     * extras, nothing is set and pagetype and ordernumber keep their static values.
     */
    private void initparams() {

        requestBean = new OutAuthRequestBean();
        Bundle mBundle = getIntent().getExtras();
        if (null != mBundle){
            requestBean.ShopMemberCode = mBundle.getString("ShopMemberCode");
            requestBean.Appkey = mBundle.getString("Appkey");
            requestBean.SecretKey = mBundle.getString("SecretKey");
            requestBean.Mobile = mBundle.getString("Mobile");
            // Defaults to the empty string when the extra is absent.
            ordernumber = mBundle.getString("ordernumber", "");
            // getInt yields 0 for a missing key, and 0 never replaces pagetype. For example, a
            // launch with 3 followed by a launch with no extra leaves pagetype at 3.
            int pagetypeIntent = mBundle.getInt("pagetype");

            if (!(pagetypeIntent + "").equals("") && pagetypeIntent != 0) {
                pagetype = pagetypeIntent;
            }
            // A JSONException is only printed, and requestJson keeps its earlier value.
            try {
                requestJson = new JSONObject(new Gson().toJson(requestBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static form of the same request build that needs no activity instance. It takes the four
     * values as arguments and returns null if the JSON conversion fails.
     */
    public static JSONObject initparams(String shopMemberCode ,String Appkey,String SecretKey,String Mobile) {

        OutAuthRequestBean requestBean = new OutAuthRequestBean();

        requestBean.ShopMemberCode = shopMemberCode;
        requestBean.Appkey = Appkey;
        requestBean.SecretKey = SecretKey;
        requestBean.Mobile = Mobile;
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new Gson().toJson(requestBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return requestJson;
    }
    /**
     * Writes the response's user fields to shared preferences under fixed keys; getData() must be
     * non-null. Both "UMobile" and "Phone" receive the user's mobile, and saveDraft later reads
     * "mbCode".
     */
    public static void saveLoginInfo(Context context, outAuthorizationValidataBean outAuthorizationValidataBean) {

        // Concatenating with "" stores the UID in string form whatever getUID returns.
        SharedPrefersUtils.putValue(context, "uid", "" + outAuthorizationValidataBean.getData().getUID());
        SharedPrefersUtils.putValue(context, "mbCode", outAuthorizationValidataBean.getData().getMemberCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", outAuthorizationValidataBean.getData().getShopMemberCode());
        SharedPrefersUtils.putValue(context, "ShopId", outAuthorizationValidataBean.getData().getShopId());
        SharedPrefersUtils.putValue(context, "RId", outAuthorizationValidataBean.getData().getRoleId());

        SharedPrefersUtils.putValue(context, "uname", outAuthorizationValidataBean.getData().getUName());
        SharedPrefersUtils.putValue(context, "UMobile", outAuthorizationValidataBean.getData().getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", outAuthorizationValidataBean.getData().getShopName());
        SharedPrefersUtils.putValue(context, "Phone", outAuthorizationValidataBean.getData().getUMobile());
    }
    private void setListener() {

        // Cancel only closes the screen; no request is sent.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts whatever requestJson holds when clicked, which may be null.
                outAutho(OutAuthorizationActivity.this, requestJson);
            }
        });
    }

    /**
     * Recreates dbHelper for this activity, then acts only when no row has this order number: it
     * deletes by that number and saves a fresh draft. An existing draft is left untouched, so
     * repeated calls keep the first one.
     */
    private static void insertDraftItem(Activity activity,String OrderNumber, String OrderPhone, String LicenseModel) {
        dbHelper = CYPDBHelper.create(activity);
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so O'1
        // becomes 'O''1'.
        String sql = "SELECT  * FROM " + "'"+drivingLicenseTable+"'" +" WHERE orderNumber = " + DatabaseUtils.sqlEscapeString(OrderNumber) +
                " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> mList = dbHelper.queryBySqlReturnArrayList(sql);
        if (mList.size() > 0){
        }else {
            deleteDraftByOrderNumber(OrderNumber);
            saveDraft(OrderNumber,OrderPhone,LicenseModel);
        }
    }
    /**
     * Builds a row that is blank except for uu_id, memberCode (read from the "mbCode" preference),
     * licenseModel, orderPhoneNumber, orderNumber and createDate. It queries again and inserts
     * only if no row has this order number, so each number gets at most one draft. It uses
     * dbHelper as set by insertDraftItem.
     */
    private static void saveDraft(String OrderNumber, String OrderPhone, String LicenseModel) {

        // Random id that startClouddectActivity later passes to detection for this order.
        String uu_id = UUID.randomUUID().toString();
        ContentValues cv = new ContentValues();

        cv.put("uu_id", uu_id);
        cv.put("memberCode", com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        cv.put("memberName", "");
        cv.put("carRegDate", "");
        cv.put("licensePhotoPath", "");
        cv.put("carOwerName", "");
        cv.put("carOwerPhoneNo", "");
        cv.put("CarLocationProvinceCode", "");
        cv.put("CarLocationCityCode", "");

        cv.put("CarLocationProvince", "");
        cv.put("CarLocationCity", "");
        cv.put("vin", "");
        cv.put("license", "");
        cv.put("licenseModel", LicenseModel);
        cv.put("engineNo", "");
        cv.put("purpose", "");
        cv.put("reportCode", "");
        // Stored as milliseconds since the epoch.
        cv.put("createDate", System.currentTimeMillis());
        cv.put("homePicture", "");
        cv.put("sCarSourceID", "");
        cv.put("sLongName", "");
        cv.put("userMemberCode", "");
        cv.put("uid", "");
        cv.put("isTransferTicket", "");
        cv.put("isCarTicket", "");
        cv.put("isInvoice", "");
        cv.put("sourceChannelId", "");
        cv.put("orderPhoneNumber", OrderPhone);
        cv.put("orderNumber", OrderNumber);
        String sql = "SELECT  * FROM " + "'"+drivingLicenseTable+"'" +" WHERE orderNumber = " + DatabaseUtils.sqlEscapeString(OrderNumber) +  " ORDER BY _id DESC LIMIT 20";

        ArrayList<HashMap<String, Object>> mList = dbHelper.queryBySqlReturnArrayList(sql);
        if (mList.size() > 0){

        }else {
            dbHelper.insert(cv, drivingLicenseTable);
        }
    }
    /**
     * A null or empty order number skips the delete. Otherwise the map names the column ("key")
     * and the value to match ("keyValue"), and a FileNotFoundException is only printed.
     */
    private static void deleteDraftByOrderNumber(String value) {
        if (!TextUtils.isEmpty(value)){
            try {
                HashMap<String, String> HashMap = new HashMap<>();
                HashMap.put("key", "orderNumber");
                HashMap.put("keyValue", value);
                dbHelper.delete(HashMap, drivingLicenseTable);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Posts requestJson to the validate endpoint without common params, with loading shown. Code
     * "0" routes by pagetype and then saves the login info, which is the reverse of the order in
     * sync and outAutho. Code "1" or a network failure reopens this screen's route with mBundle.
     * Any other code shows the server message, and parse or IO errors are only printed.
     */
    private static void vlidate(final Context context,JSONObject requestJson,final Bundle mBundle) {
        // 验证激活状态
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.out_authrozation_validate), requestJson,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody response) {
                                try {
                                    // Decodes the body with the platform default charset.
                                    String string = new String(response.bytes());
                                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                                    }.getType();
                                    outAuthorizationValidataBean outAuthorizationValidataBean = null;
                                    outAuthorizationValidataBean = new Gson().fromJson(string, type);
                                    // The code is compared as a string, so a null or empty code
                                    // falls through to the final else.
                                    if (!TextUtils.isEmpty(outAuthorizationValidataBean.getCode()) && outAuthorizationValidataBean.getCode().equals("0")) {
                                        // 是 云验车 并且 生成数据成功
                                        if (pagetype == 1){
                                            startcloudcheckbyordernumber(context);
                                        }else if (pagetype == 3){
                                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", "", "1", 102);// 不传ordernumber
                                            // 是 车估值
                                        }else if (pagetype == 2){
                                            CloudGarageCarsVauleActivity.start((Activity) context, 1);
                                            ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                        }
                                        saveLoginInfo(context, outAuthorizationValidataBean);
                                    } else if (!TextUtils.isEmpty(outAuthorizationValidataBean.getCode()) && outAuthorizationValidataBean.getCode().equals("1")) {
                                        IntentUtil.aRouterIntent(context, "/cloudcheck/authorization", mBundle);
                                    } else {
                                        ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                IntentUtil.aRouterIntent(context, "/cloudcheck/authorization", mBundle);
                            }
                        });
    }
    /**
     * Ensures a draft exists for the static ordernumber, then opens detection only if the query
     * finds a row. insertDraftItem must run first because it also sets the dbHelper that the query
     * uses. An empty ordernumber still gets a draft keyed by the empty string.
     */
    private static void startcloudcheckbyordernumber(Context context) {

        insertDraftItem((Activity) context,ordernumber,"","");
        String sql = "SELECT  * FROM " + "'"+drivingLicenseTable+"'" +" WHERE orderNumber = " + DatabaseUtils.sqlEscapeString(ordernumber) +
                " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>>  uriString = dbHelper.queryBySqlReturnArrayList(sql);
        if (uriString.size() > 0){
            startClouddectActivity(context,ordernumber);
        }
    }

    /**
     * Posts to the same endpoint as outAutho. On code "0" it saves the login info before routing
     * by pagetype, and pagetypes other than 1, 2 and 3 do nothing. Parse errors and network
     * failures show "接口异常".
     */
    private static void sync(final Context context,JSONObject requestJson) {
        // 同步用户信息
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.out_authrozation_repower), requestJson,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody response) {
                                try {
                                    String string = new String(response.bytes());
                                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                                    }.getType();
                                    outAuthorizationValidataBean outAuthorizationValidataBean = null;
                                    outAuthorizationValidataBean = new Gson().fromJson(string, type);
                                    if (!TextUtils.isEmpty(outAuthorizationValidataBean.getCode()) && outAuthorizationValidataBean.getCode().equals("0")) {
                                        // Saved before navigating, so the next screen can already
                                        // read "mbCode" and the other keys.
                                        saveLoginInfo(context, outAuthorizationValidataBean);
                                        // 是 云验车 并且 生成数据成功
                                        if (pagetype == 1){
                                            startcloudcheckbyordernumber(context);
                                        }else if (pagetype == 3){
                                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", "", "1", 102);// 不传ordernumber
                                            // 是 车估值
                                        }else if (pagetype == 2){
                                            CloudGarageCarsVauleActivity.start((Activity) context, 1);
                                            ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                        }
                                    } else {
                                        ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                    }
                                } catch (IOException | JsonParseException e) {
                                    ToastHelper.getInstance().showToast("接口异常");
                                }

                            }
                            @Override
                            public void onFailure(Throwable t) {
                                ToastHelper.getInstance().showToast("接口异常");
                            }
                        });
    }

    /**
     * Handles the confirm button: it posts the request and, on code "0", saves the login info and
     * routes by pagetype. Unlike sync, any other pagetype closes this screen. Other codes show the
     * server message, IO or parse errors are only printed, and a network failure leaves the screen
     * open with no message.
     */
    private void outAutho(final Context context,JSONObject requestJson) {
        // 同步用户信息
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.out_authrozation_repower), requestJson,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody response) {
                                try {
                                    String string = new String(response.bytes());
                                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                                    }.getType();
                                    outAuthorizationValidataBean outAuthorizationValidataBean = null;
                                    outAuthorizationValidataBean = new Gson().fromJson(string, type);
                                    if (!TextUtils.isEmpty(outAuthorizationValidataBean.getCode()) && outAuthorizationValidataBean.getCode().equals("0")) {
                                        saveLoginInfo(context, outAuthorizationValidataBean);
                                        // 是 云验车 并且 生成数据成功
                                        if (pagetype == 1){
                                            startcloudcheckbyordernumber(context);
                                        }else if (pagetype == 3){
                                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", "", "1", 102);// 不传ordernumber
                                            // 是 车估值
                                        }else if (pagetype == 2){
                                            CloudGarageCarsVauleActivity.start((Activity) context, 1);
                                            ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                        }else {
                                            // The qualified this is needed inside the anonymous
                                            // callback; this branch runs only for a pagetype such
                                            // as 4 that arrived through the extra.
                                            OutAuthorizationActivity.this.finish();
                                        }
                                    } else {
                                        ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
    }

    /**
     * Finds the newest draft for the order and opens detection with its uu_id, "4" and the order
     * number; if no row matches, nothing happens.
     */
    private static void startClouddectActivity(Context activity,String OrderNumber) {
        // 根据订单号从本地找到 使用这个订单号开始云验车 模态框
        String sql = "SELECT  * FROM " + "'"+drivingLicenseTable+"'" +" WHERE orderNumber = " + DatabaseUtils.sqlEscapeString(OrderNumber) +
                " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>>  uriString = dbHelper.queryBySqlReturnArrayList(sql);
        if (uriString.size() > 0){
            // Index 0 is the row with the highest _id because the query sorts in descending order.
            String uu_id  = (String) uriString.get(0).get("uu_id");
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) activity, uu_id, "", "4", OrderNumber);
        }
    }
}
