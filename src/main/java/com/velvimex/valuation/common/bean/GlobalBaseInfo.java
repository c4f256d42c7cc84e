/*
 * Static holder for app-wide values: an exit flag, a callback string and the logged-in user's
 * profile. The profile is stored as twelve separate SharedPreferences keys. saveLoginInfo writes
 * them, and clearLoginInfo resets them to empty strings or zero. Every getLoginUserDataBean call
 * rebuilds a fresh bean from those keys, so a bean passed to setLoginUserDataBean is replaced on
 * the next read and is not stored unless saveLoginInfo is also called.
 */
package com.velvimex.valuation.common.bean;

import android.content.Context;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.basecomponents.application.CYPApplication;

/**
 * 全局变量存储帮助类
 */
public class GlobalBaseInfo {
    /**
     * Held only in memory, so the value is lost when the process ends.
     */
    private static String appExitFlag;
    private static String appCallBack;
    private static LoginUserBean.DataBean loginUserDataBean;

    /**
     * Reloads from preferences on every call, so it returns the last saved values. After
     * clearLoginInfo it returns a bean with empty strings and zero ids, not null.
     */
    public static LoginUserBean.DataBean getLoginUserDataBean() {
        getLoginInfo();
        return loginUserDataBean;
    }

    /**
     * Replaced on the next getLoginUserDataBean call, because that call reloads from storage.
     */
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
     * Uses the application context, so no caller context is needed. The defaults match what
     * clearLoginInfo writes: empty strings for text keys and 0 for ShopId, RId and sourceId.
     */
    private static void getLoginInfo() {  // SharedPreferences中获取用户信息
        LoginUserBean.DataBean loginUserBean = new LoginUserBean.DataBean();
        loginUserBean.setUid(SharedPrefersUtils.getValue(CYPApplication.getApplication(), "uid", ""));
        loginUserBean.setMbCode(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"mbCode",""));
        loginUserBean.setSpMbCode(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"SpMbCode",""));
        // The 0 default selects the integer read, so ShopId, RId and sourceId are read as numbers.
        loginUserBean.setShopId(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"ShopId",0));
        loginUserBean.setRId(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"RId",0));
        loginUserBean.setSourceId(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"sourceId",0));
        loginUserBean.setSsionId(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"ssionId",""));
        loginUserBean.setUname(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"uname",""));
        loginUserBean.setUMobile(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"UMobile",""));
        loginUserBean.setStoreName(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"StoreName",""));
        loginUserBean.setAreaIDs(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"AreaIDs",""));
        loginUserBean.setAreaNames(SharedPrefersUtils.getValue(CYPApplication.getApplication(),"AreaNames",""));
        // Overwrites the cached bean on each read.
        setLoginUserDataBean(loginUserBean);
    }

    // 将用户信息保存到SharedPreferences
    public static void saveLoginInfo(Context context, LoginUserBean.DataBean loginUserBean) {
        // Key names must match getLoginInfo exactly, including case (SpMbCode, ShopId, UMobile); a
        // mismatched key reads back only its default.
        SharedPrefersUtils.putValue(context,"uid",loginUserBean.getUid());
        SharedPrefersUtils.putValue(context,"mbCode",loginUserBean.getMbCode());
        SharedPrefersUtils.putValue(context,"SpMbCode",loginUserBean.getSpMbCode());
        SharedPrefersUtils.putValue(context,"ShopId",loginUserBean.getShopId());
        SharedPrefersUtils.putValue(context,"RId",loginUserBean.getRId());
        SharedPrefersUtils.putValue(context,"sourceId",loginUserBean.getSourceId());
        SharedPrefersUtils.putValue(context,"ssionId",loginUserBean.getSsionId());
        SharedPrefersUtils.putValue(context,"uname",loginUserBean.getUname());
        SharedPrefersUtils.putValue(context,"UMobile",loginUserBean.getUMobile());
        SharedPrefersUtils.putValue(context,"StoreName",loginUserBean.getStoreName());
        SharedPrefersUtils.putValue(context,"AreaIDs",loginUserBean.getAreaIDs());
        SharedPrefersUtils.putValue(context,"AreaNames",loginUserBean.getAreaNames());
    }

    //清除保存的登录信息 -- 重新登录
    public static void clearLoginInfo(Context context){
        // Resets the keys rather than removing them, writing the same defaults getLoginInfo uses.
        // The in-memory bean is not touched here, but the next get reloads it anyway.
        SharedPrefersUtils.putValue(context,"uid","");
        SharedPrefersUtils.putValue(context,"mbCode","");
        SharedPrefersUtils.putValue(context,"SpMbCode","");
        SharedPrefersUtils.putValue(context,"ShopId",0);
        SharedPrefersUtils.putValue(context,"RId",0);
        SharedPrefersUtils.putValue(context,"sourceId",0);
        SharedPrefersUtils.putValue(context,"ssionId","");
        SharedPrefersUtils.putValue(context,"uname","");
        SharedPrefersUtils.putValue(context,"UMobile","");
        SharedPrefersUtils.putValue(context,"StoreName","");
        SharedPrefersUtils.putValue(context,"AreaIDs","");
        SharedPrefersUtils.putValue(context,"AreaNames","");
    }
}
