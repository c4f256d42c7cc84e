/*
 * Supplies the request settings that AbsHttpParams asks for: a fixed domain, an empty map of basic
 * parameters, and a header map built anew on each initHttpHeader call. Most headers come from the
 * logged-in user bean, with app, device, channel and location data added alongside. Each
 * user-derived header falls back to an empty string when no user is logged in. The gzip flag
 * chosen at construction and the static ACHIEVE_COMPETITORS string are the only state this class
 * adds. That static string is shared by every instance, so setting it changes the "al" header of
 * every later header build.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.text.TextUtils;

import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.log.L;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ChannelHelper;
import com.velvimex.cypcloudcheck.basecomponents.utils.SIMCardInfoUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpParams extends AbsHttpParams{
    /**
     * Defaults to true, so the no-argument constructor sends "z" as "1"; only the boolean
     * constructor can make it "0".
     */
    private boolean mGzip = true;

    /*****************搜索竞品列表信息*************************/
    public static String ACHIEVE_COMPETITORS="";


    public HttpParams(){

    }

    public HttpParams(boolean isGzip){
        mGzip = isGzip;
    }

    @Override
    public String initDomain() {
        return "https://api.example/";
    }

    @Override
    public Map initBasicsParams() {
        // No basic parameters are added, so every request carries only what the headers supply.
        return new HashMap();
    }

    @Override
    public Map initHttpHeader() {
        Map<String,String> headerParams = new HashMap<String, String>();
        headerParams.put("app", CypAppUtils.getAppCode());
        // Each user header repeats the null check on the login bean, so with no logged-in user the
        // key is still sent, only with an empty value.
        headerParams.put("businessid", CypGlobalBaseInfo.getLoginUserDataBean()!=null? CypGlobalBaseInfo.getLoginUserDataBean().getUid(): "");
        String userNameAfterEncode = "";
        try {
            // The name is percent-encoded as UTF-8, so a space becomes "+". UTF-8 is a charset
            // every Java platform must support, so the catch below is not expected to run. If it
            // did, the username key would simply be missing.
            userNameAfterEncode = URLEncoder.encode(CypGlobalBaseInfo.getLoginUserDataBean()!=null? CypGlobalBaseInfo.getLoginUserDataBean().getUname():"","UTF-8");//对用户名进行转码
            headerParams.put("username", userNameAfterEncode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //shopmembercode: SpMbCode，appCode 为 "1" 时不传
        String versionName = CypAppUtils.getAppCode();
        // The key is left out entirely, not sent empty, when the app code is empty as well as when
        // it is "1". With a code of "2" and no login it is sent as an empty string.
        if(!TextUtils.isEmpty(versionName)) {
            if (!versionName.equals("1")) {
                headerParams.put("shopmembercode", CypGlobalBaseInfo.getLoginUserDataBean()!=null?CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode():"");
            }
        }
        headerParams.put("memberTel", CypGlobalBaseInfo.getLoginUserDataBean()!=null? CypGlobalBaseInfo.getLoginUserDataBean().getUMobile():"");
//        shopId: ShopId,固定传
        headerParams.put("shopId",CypGlobalBaseInfo.getLoginUserDataBean()!=null? "" + CypGlobalBaseInfo.getLoginUserDataBean().getShopId():"");
//        onlineid: SsionId,固定传
        headerParams.put("onlineid", CypGlobalBaseInfo.getLoginUserDataBean()!=null? CypGlobalBaseInfo.getLoginUserDataBean().getSsionId():"");
        headerParams.put("clienttype", "0");
//        ClientID: SharedPrefersUtils.getClientId()，固定传
        headerParams.put("ClientID", SharedPrefersUtils.getClientId());
        //s：渠道
        headerParams.put("s",ChannelHelper.getChannel());
        //memberCode：MbCode，固定传
        headerParams.put("memberCode", CypGlobalBaseInfo.getLoginUserDataBean()!=null? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode():"");
        //        z:  是否使用gzip 1：是0：否
        headerParams.put("z", String.valueOf(mGzip?1:0));
//        定位地点
        headerParams.put("ll", !TextUtils.isEmpty(CypAppUtils.getLocation()) ? CypAppUtils.getLocation():"");

        //      来源：app固定
        headerParams.put("at","app");
        // These are fixed literals. The screen header after them joins height and width with "_",
        // so 1920 and 1080 give "1920_1080".
        headerParams.put("ow","0");
//        屏幕高_宽
        headerParams.put("sc",String.valueOf(DeviceUtils.getScreenHeight()).concat("_").concat(String.valueOf(DeviceUtils.getScreenWidth())));

        //e：1，写死
        headerParams.put("e","1");
        //            查询竞品增加头信息
        try {
            // The value is encoded from the static field on every build, so whatever another
            // caller last stored is what goes out in "al".
            String diyiceAfterEncode = URLEncoder.encode(ACHIEVE_COMPETITORS,"UTF-8");//转码
            headerParams.put("al",diyiceAfterEncode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        headerParams.put("dn", SIMCardInfoUtils.getVendor());
        //pm:设备型号
        headerParams.put("pm", SIMCardInfoUtils.getPhoneModel());
        headerParams.put("sdkVersion", "3.2.93");
        // Only header names are logged, not their values, so the user name, phone number and
        // session id do not appear in the log line.
        L.i("initHttpHeader=="+headerParams.keySet());
        return headerParams;
    }
}
