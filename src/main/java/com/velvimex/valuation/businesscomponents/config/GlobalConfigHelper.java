package com.velvimex.valuation.businesscomponents.config;

import android.text.TextUtils;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;

/**
 * 全局配置: 登录状态、渠道、推送服务地址。
 * 登录用户的信息保存在 "config" 配置文件中 (见 GlobalBaseInfo)。
 */
public class GlobalConfigHelper {

    private static GlobalConfigHelper instance;

    /**
     * 渠道, 取过一次后缓存
     */
    private String channel;

    private GlobalConfigHelper() {
    }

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
        LoginUserBean.DataBean user = GlobalBaseInfo.getLoginUserDataBean();
        return new UserInfo(user.getSsionId(), user.getMbCode());
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 推送 (SignalR) 服务地址, 保存在 "config" 配置文件的 "domain" 中, 没有时为 ""
     */
    public String getDomain() {
        return SharedPrefersUtils.getValue(CYPApplication.getApplication(), "domain", "");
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
