/*
 * Application that, on creation, stores itself in a static field and initializes CypAppUtils with
 * itself. It also tracks open FragmentActivity screens through lifecycle callbacks, pushing each
 * one on create and removing it on destroy.
 */
package com.velvimex.core.base.modules.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velvimex.core.base.utils.CypAppUtils;

import java.util.Stack;

/**
 * 基础 Application: 设置 CypAppUtils 的 context, 并按创建顺序记录打开着的页面
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate has run.
     */
    private static BaseApplication application;

    /**
     * 打开着的 FragmentActivity, 栈顶为最后创建的页面; 页面销毁时移除
     */
    private final Stack<FragmentActivity> activityStack = new Stack<FragmentActivity>();

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Done before any activity is created, so screens can use CypAppUtils from their own
        // onCreate.
        CypAppUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Other activity types are not tracked, so removing one on destroy does nothing.
                if (activity instanceof FragmentActivity) {
                    activityStack.push((FragmentActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the matching entry wherever it sits, not only from the top, since
                // screens can be destroyed out of order.
                activityStack.remove(activity);
            }
        });
    }

    /**
     * Returns the live stack itself, so changes a caller makes affect the tracking.
     */
    public Stack<FragmentActivity> getActivityStack() {
        return activityStack;
    }
}
