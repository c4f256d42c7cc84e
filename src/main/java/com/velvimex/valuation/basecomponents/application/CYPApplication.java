package com.velvimex.valuation.basecomponents.application;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.velvimex.core.base.account.AbsAccount;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.valuation.basecomponents.utils.AccountHandle;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;
import com.velvimex.valuation.publicbusiness.push.WebpushService;
import com.velvimex.valuation.publicbusiness.signalr.SignalrManager;

import java.util.Stack;

/**
 * 应用入口: 初始化路由, 持有账户处理类和实时推送 (SignalR) 连接, 启动实时推送服务
 */
public class CYPApplication extends BaseApplication {

    private static CYPApplication application;

    private AbsAccount account;

    /**
     * 实时推送连接, 由 WebpushService 运行, 网络恢复时 ConnectionChangeReceiver 重连
     */
    public SignalrManager signalrManager;

    /**
     * 最近一次定位的结果 (还没有定位时为 null)
     */
    private BDLocation location;

    public static CYPApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
        account = new AccountHandle();
        signalrManager = new SignalrManager(this);
        startService(new Intent(this, WebpushService.class));
    }

    /**
     * 最近一次定位的结果, 没有时为 null
     */
    public BDLocation getLocation() {
        return location;
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        return GlobalConfigHelper.getInstance().isLogin();
    }

    /**
     * 清空登录用户相关的本地内存
     */
    public void cleanAccount() {
        account.cleanAccount();
    }

    /**
     * 关闭所有页面
     */
    public void exitAllActivity() {
        Stack<FragmentActivity> activities = getActivityStack();
        while (!activities.empty()) {
            FragmentActivity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
