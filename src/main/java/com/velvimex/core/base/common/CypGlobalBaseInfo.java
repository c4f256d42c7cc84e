/*
 * Keeps the logged-in user's record and two string values in static fields shared across the
 * process, and mirrors the user record to preferences through SharedPrefersUtils. saveLoginInfo
 * writes each field under a fixed key, clearLoginInfo overwrites those keys with empty strings or
 * zero, and getLoginUserDataBean reads them back into a fresh bean on each call. All three methods
 * must agree on key names and value types, or a loaded field falls back to its default or fails
 * its cast.
 */
package com.velvimex.core.base.common;

import android.content.Context;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;

public class CypGlobalBaseInfo {
    /**
     * Replaced on every call to getLoginUserDataBean, so a bean given to setLoginUserDataBean
     * stays visible only until the next read.
     */
    private static LoginUserBean.DataBean loginUserDataBean;
    /**
     * Held only in memory and never written to preferences, so it is null at the start of each new
     * process until set.
     */
    private static String appExitFlag;
    private static String appCallBack;

    /**
     * Returns a bean rebuilt from preferences on every call rather than the one stored earlier, so
     * changes made to a returned bean are lost unless passed to saveLoginInfo.
     */
    public static LoginUserBean.DataBean getLoginUserDataBean() {
        getLoginInfo();
        return loginUserDataBean;
    }

    public static void setLoginUserDataBean(LoginUserBean.DataBean loginUserDataBean) {
        CypGlobalBaseInfo.loginUserDataBean = loginUserDataBean;
    }

    public static String getAppExitFlag() {
        return appExitFlag;
    }

    public static void setAppExitFlag(String appExitFlag) {
        CypGlobalBaseInfo.appExitFlag = appExitFlag;
    }

    public static String getAppCallBack() {
        return appCallBack;
    }

    public static void setAppCallBack(String appCallBack) {
        CypGlobalBaseInfo.appCallBack = appCallBack;
    }

    /**
     * Reads through the context from CypAppUtils rather than a caller's context, so that context
     * must be available before the first read.
     */
    private static void getLoginInfo(){
        LoginUserBean.DataBean dataBean = new LoginUserBean.DataBean();
        dataBean.setUid((String) SharedPrefersUtils.getValue(CypAppUtils.getContext(),"uid",""));
        dataBean.setMbCode((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"mbCode",""));
        dataBean.setSpMbCode((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"SpMbCode",""));
        // These int casts expect an Integer under the key, as saveLoginInfo writes it; a value of
        // another type under ShopId, RId or sourceId makes the cast throw ClassCastException.
        dataBean.setShopId((int)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"ShopId",0));
        dataBean.setRId((int)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"RId",0));
        dataBean.setSourceId((int)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"sourceId",0));
        dataBean.setSsionId((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"ssionId",""));
        dataBean.setUname((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"uname",""));
        dataBean.setUMobile((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"UMobile",""));
        dataBean.setStoreName((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"StoreName",""));
        dataBean.setAreaIDs((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"AreaIDs",""));
        dataBean.setAreaNames((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"AreaNames",""));
        dataBean.setBusId((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"BusId",""));
        dataBean.setBusinessId((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"BusinessId",""));
        dataBean.setPhone((String)SharedPrefersUtils.getValue(CypAppUtils.getContext(),"Phone",""));
        setLoginUserDataBean(dataBean);
    }

    /**
     * Writes each field of info under the key getLoginInfo reads it from; info must not be null,
     * since every getter is called on it.
     */
    public static void saveLoginInfo(Context context, LoginUserBean.DataBean info) {
        SharedPrefersUtils.putValue(context, "uid", info.getUid());
        SharedPrefersUtils.putValue(context, "mbCode", info.getMbCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", info.getSpMbCode());
        // ShopId, RId and sourceId are stored as ints so that the int casts in getLoginInfo
        // succeed on load.
        SharedPrefersUtils.putValue(context, "ShopId", info.getShopId());
        SharedPrefersUtils.putValue(context, "RId", info.getRId());
        SharedPrefersUtils.putValue(context, "sourceId", info.getSourceId());
        SharedPrefersUtils.putValue(context, "ssionId", info.getSsionId());
        SharedPrefersUtils.putValue(context, "uname", info.getUname());
        SharedPrefersUtils.putValue(context, "UMobile", info.getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", info.getStoreName());
        SharedPrefersUtils.putValue(context, "AreaIDs", info.getAreaIDs());
        SharedPrefersUtils.putValue(context, "AreaNames", info.getAreaNames());
        SharedPrefersUtils.putValue(context, "BusinessId", info.getBusinessId());
        SharedPrefersUtils.putValue(context, "BusId", info.getBusId());
        SharedPrefersUtils.putValue(context, "Phone", info.getPhone());
    }

    /**
     * Writes the same defaults getLoginInfo falls back to, so the next read yields a bean of empty
     * strings and zeros rather than null; the two in-memory strings are left as they were.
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
        SharedPrefersUtils.putValue(context, "BusinessId", "");
        SharedPrefersUtils.putValue(context, "BusId", "");
        SharedPrefersUtils.putValue(context, "Phone", "");
    }
}
