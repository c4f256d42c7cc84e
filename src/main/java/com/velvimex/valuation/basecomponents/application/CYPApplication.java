/*
 * Application subclass that sets up routing, the account handler and the real-time push connection
 * at start, and shares cloud check reports when the matching RxBus2 event arrives. onCreate keeps
 * this instance in a static field for getApplication, creates signalrManager before starting
 * WebpushService, and registers with RxBus2 last so onRxBusEventBean can be delivered. Login state
 * comes from GlobalConfigHelper, and exitAllActivity finishes the pages in the activity stack from
 * BaseApplication.
 */
package com.velvimex.valuation.basecomponents.application;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.velvimex.core.base.account.AbsAccount;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.cypcloudcheck.checks.bean.RxBusEventBean;
import com.velvimex.valuation.basecomponents.utils.AccountHandle;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;
import com.velvimex.valuation.publicbusiness.push.WebpushService;
import com.velvimex.valuation.publicbusiness.share.ShareUtilCallBack;
import com.velvimex.valuation.publicbusiness.share.UMShareUtil;
import com.velvimex.valuation.publicbusiness.signalr.SignalrManager;

import java.util.Stack;

/**
 * 应用入口: 初始化路由, 持有账户处理类和实时推送 (SignalR) 连接, 启动实时推送服务, 分享云检测报告
 */
public class CYPApplication extends BaseApplication {

    /**
     * Set in onCreate; null before it runs.
     */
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
        // Set first, so code reached from the later steps can already call getApplication.
        application = this;
        ARouter.init(this);
        account = new AccountHandle();
        // Created before startService, so the field is already set when the service is started.
        signalrManager = new SignalrManager(this);
        startService(new Intent(this, WebpushService.class));
        RxBus2.get().register(this);
    }

    /**
     * 云检测报告页的分享弹框: 50002 分享到朋友圈, 50003 分享给微信好友
     */
    @Subscribe
    public void onRxBusEventBean(RxBusEventBean event) {
        if (event.getId() == 50002 || event.getId() == 50003) {
            // Event id 50002 chooses the circle target and 50003 the friend target; each event
            // builds a new UMShareUtil with the event's page, link, title, text and image.
            new UMShareUtil(shareCallBack, event.getContext(), event.getWebUrl(), event.getCarTitle(), event.getCarContent(),
                    event.getImageUrl()).shareDialogClick(event.getId() == 50002 ? UMShareUtil.SHARE_MEDIA_WEIXIN_CIRCLE : UMShareUtil.SHARE_MEDIA_WEIXIN);
        }
    }

    /**
     * 分享结果不做处理, 弹框留在页面上
     */
    private final ShareUtilCallBack shareCallBack = new ShareUtilCallBack() {
        @Override
        public void shareSuccess(int type) {
        }

        @Override
        public void shareCancel() {
        }

        @Override
        public void shareFailed() {
        }

        @Override
        public void shareStart() {
        }
    };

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
        // Pops until the stack is empty, so every page in it is removed; pages already finishing
        // are only popped, not finished again.
        Stack<FragmentActivity> activities = getActivityStack();
        while (!activities.empty()) {
            FragmentActivity activity = activities.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
