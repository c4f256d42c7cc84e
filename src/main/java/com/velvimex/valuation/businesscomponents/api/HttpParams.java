/*
 * Supplies the fixed base address, an empty basic parameter map, and a header map rebuilt on every
 * initHttpHeader call from the currently logged-in user, the channel, and device and screen data.
 */
package com.velvimex.valuation.businesscomponents.api;

import android.os.Build;
import android.util.DisplayMetrics;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.api.AbsHttpParams;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.ChannelHelper;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求的 header: 登录用户信息 (未登录时为 "")、渠道和设备信息
 */
public class HttpParams extends AbsHttpParams {
    @Override
    public String initDomain() {
        return "https://uniapi.service.example/";
    }

    @Override
    public Map initBasicsParams() {
        // A fresh empty map on each call, so no basic parameters are added.
        return new HashMap();
    }

    @Override
    public Map<String, String> initHttpHeader() {
        // May be null; each user-dependent header then gets an empty string.
        LoginUserBean.DataBean user = GlobalBaseInfo.getLoginUserDataBean();
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("app", CypAppUtils.getAppCode());
        headerParams.put("businessid", user != null ? user.getUid() : "");
        // A null user or null name is encoded as an empty string; if encoding throws, the username
        // header is left out.
        try {
            //用户名转码
            headerParams.put("username", URLEncoder.encode(user != null && user.getUname() != null ? user.getUname() : "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        headerParams.put("shopmembercode", user != null ? user.getSpMbCode() : "");
        headerParams.put("memberTel", user != null ? user.getUMobile() : "");
        // shopId is joined to an empty string to turn it into text.
        headerParams.put("shopId", user != null ? "" + user.getShopId() : "");
        headerParams.put("onlineid", user != null ? user.getSsionId() : "");
        headerParams.put("memberCode", user != null ? user.getMbCode() : "");
        headerParams.put("clienttype", "0");
        //s：渠道
        headerParams.put("s", ChannelHelper.getChannel());
        //z: 是否使用gzip 1：是0：否
        headerParams.put("z", "1");
        //来源：app固定
        headerParams.put("at", "app");
        //屏幕高_宽
        DisplayMetrics metrics = CYPApplication.getApplication().getResources().getDisplayMetrics();
        // e.g. heightPixels 2340 and widthPixels 1080 give 2340_1080.
        headerParams.put("sc", String.valueOf(metrics.heightPixels).concat("_").concat(String.valueOf(metrics.widthPixels)));
        //dn:设备厂商 pm:设备型号
        headerParams.put("dn", Build.MANUFACTURER);
        headerParams.put("pm", Build.MODEL);
        return headerParams;
    }
}
