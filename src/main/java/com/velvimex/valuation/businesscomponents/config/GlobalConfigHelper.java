/*
 * Holds app-wide settings in a lazily created singleton. Login state and the current user are
 * fetched through GlobalBaseInfo on every call rather than held here. The channel is kept only in
 * memory. The push server address comes from a system property or a built-in default, and
 * removeUserInfo clears the saved login record through the application context.
 */
package com.velvimex.valuation.businesscomponents.config;

import android.text.TextUtils;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;

/**
 * 全局配置: 登录状态、渠道、推送服务地址。
 * 登录用户的信息保存在 "config" 配置文件中 (见 GlobalBaseInfo)。
 */
public class GlobalConfigHelper {

    private static GlobalConfigHelper instance;

    /**
     * 推送服务器
     */
    private static final String PUSH_DOMAIN = "http://pushandroid.carsite.example/";

    /**
     * 渠道, 取过一次后缓存
     */
    private String channel;

    private GlobalConfigHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GlobalConfigHelper getInstance() {
        if (instance == null) {
            instance = new GlobalConfigHelper();
        }
        return instance;
    }

    /**
     * 是否已登录: 保存了登录用户的 uid
     */
    public boolean isLogin() {
        // A missing record and an empty or null uid both count as logged out.
        LoginUserBean.DataBean user = GlobalBaseInfo.getLoginUserDataBean();
        return user != null && !TextUtils.isEmpty(user.getUid());
    }

    /**
     * 清除登录用户的信息
     */
    public void removeUserInfo() {
        GlobalBaseInfo.clearLoginInfo(CYPApplication.getApplication());
    }

    /**
     * 当前登录用户
     */
    public UserInfo getUserInfo() {
        // Unlike isLogin, this does no null check: it expects a saved login user, and with none,
        // user is null and the call throws NullPointerException, so check isLogin first.
        LoginUserBean.DataBean user = GlobalBaseInfo.getLoginUserDataBean();
        return new UserInfo(user.getSsionId(), user.getMbCode());
    }

    /**
     * Null until setChannel is called, because nothing in this class loads it.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 推送 (SignalR) 服务地址: 推送服务器 (网络检测列出的 pushandroid 域名), SignalrManager 只连 http 地址,
     * 并在其后加 "signalr"。系统属性 velvimex.api.base 有值时用它 (同 CoreRetrofitClient.Builder.build)
     */
    public String getDomain() {
        String apiBase = System.getProperty(CoreRetrofitClient.API_BASE_PROPERTY);
        // An empty property value counts as unset and falls back to the default.
        if (apiBase != null && apiBase.length() > 0) {
            return apiBase;
        }
        return PUSH_DOMAIN;
    }

    /**
     * 登录用户: 在线 id (会话 id) 与会员编码
     */
    public static class UserInfo {
        private final String onlineId;
        private final String userMemberCode;

        public UserInfo(String onlineId, String userMemberCode) {
            this.onlineId = onlineId;
            this.userMemberCode = userMemberCode;
        }

        public String getOnlineId() {
            return onlineId;
        }

        public String getUserMemberCode() {
            return userMemberCode;
        }
    }
}
