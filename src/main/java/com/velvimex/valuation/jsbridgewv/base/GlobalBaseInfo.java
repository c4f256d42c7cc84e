/*
 * Keeps login and exit state in static fields and mirrors the login fields to shared preferences.
 * saveLoginInfo writes twelve fields of a login record under fixed keys, and clearLoginInfo
 * overwrites the same keys with empty strings or zero. getLoginUserDataBean builds a fresh record
 * from those keys on every call and replaces the cached field with it. The exit flag and callback
 * string live only in memory and are lost when the process ends.
 */
package com.velvimex.valuation.jsbridgewv.base;

import android.content.Context;

import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.core.base.bean.LoginUserBean;

public class GlobalBaseInfo {

    /**
     * Replaced on every getLoginUserDataBean call, so a value given to setLoginUserDataBean lasts
     * only until the next read.
     */
    private static LoginUserBean.DataBean loginUserDataBean;
    private static String appExitFlag;
    private static String appCallBack;

    public static LoginUserBean.DataBean getLoginUserDataBean() {
        // Preferences are reread each time, so the result matches the last saveLoginInfo or
        // clearLoginInfo even if setLoginUserDataBean ran in between.
        getLoginInfo();
        return loginUserDataBean;
    }

    public static void setLoginUserDataBean(LoginUserBean.DataBean loginUserDataBean) {
        GlobalBaseInfo.loginUserDataBean = loginUserDataBean;
    }

    public static String getAppExitFlag() {
        return appExitFlag;
    }

    public static void setAppExitFlag(String appExitFlag) {
        GlobalBaseInfo.appExitFlag = appExitFlag;
    }

    public static String getAppCallBack() {
        return appCallBack;
    }

    public static void setAppCallBack(String appCallBack) {
        GlobalBaseInfo.appCallBack = appCallBack;
    }

    /**
     * 获取用户登录信息
     */
    private static void getLoginInfo() {
        // After clearLoginInfo, or before any save, the string fields come back empty and ShopId,
        // RId and sourceId come back as 0, the same defaults used for a missing key, so the two
        // states look alike.
        LoginUserBean.DataBean dataBean = new LoginUserBean.DataBean();
        dataBean.setUid(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "uid", ""));
        dataBean.setMbCode(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "mbCode", ""));
        dataBean.setSpMbCode(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "SpMbCode", ""));
        dataBean.setShopId(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "ShopId", 0));
        dataBean.setRId(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "RId", 0));
        dataBean.setSourceId(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "sourceId", 0));
        dataBean.setSsionId(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "ssionId", ""));
        dataBean.setUname(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "uname", ""));
        dataBean.setUMobile(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "UMobile", ""));
        dataBean.setStoreName(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "StoreName", ""));
        dataBean.setAreaIDs(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "AreaIDs", ""));
        dataBean.setAreaNames(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "AreaNames", ""));
        setLoginUserDataBean(dataBean);
    }

    /**
     * Keys must match those read in getLoginInfo exactly, including case, as in "SpMbCode" beside
     * "mbCode"; a mismatched key makes the read fall back to its default.
     */
    public static void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        SharedPrefersUtils.putValue(context, "uid", dataBean.getUid());
        SharedPrefersUtils.putValue(context, "mbCode", dataBean.getMbCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", dataBean.getSpMbCode());
        SharedPrefersUtils.putValue(context, "ShopId", dataBean.getShopId());
        SharedPrefersUtils.putValue(context, "RId", dataBean.getRId());
        SharedPrefersUtils.putValue(context, "sourceId", dataBean.getSourceId());
        SharedPrefersUtils.putValue(context, "ssionId", dataBean.getSsionId());
        SharedPrefersUtils.putValue(context, "uname", dataBean.getUname());
        SharedPrefersUtils.putValue(context, "UMobile", dataBean.getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", dataBean.getStoreName());
        SharedPrefersUtils.putValue(context, "AreaIDs", dataBean.getAreaIDs());
        SharedPrefersUtils.putValue(context, "AreaNames", dataBean.getAreaNames());
    }

    /**
     * Writes defaults instead of removing keys; the static cache is left as it is, but the next
     * getLoginUserDataBean call rebuilds it from these values.
     */
    public static void clearLoginInfo(Context context) {
        SharedPrefersUtils.putValue(context, "uid", "");
        SharedPrefersUtils.putValue(context, "mbCode", "");
        SharedPrefersUtils.putValue(context, "SpMbCode", "");
        SharedPrefersUtils.putValue(context, "ShopId", 0);
        SharedPrefersUtils.putValue(context, "RId", 0);
        SharedPrefersUtils.putValue(context, "sourceId", 0);
        SharedPrefersUtils.putValue(context, "ssionId", "");
        SharedPrefersUtils.putValue(context, "uname", "");
        SharedPrefersUtils.putValue(context, "UMobile", "");
        SharedPrefersUtils.putValue(context, "StoreName", "");
        SharedPrefersUtils.putValue(context, "AreaIDs", "");
        SharedPrefersUtils.putValue(context, "AreaNames", "");
    }
}
