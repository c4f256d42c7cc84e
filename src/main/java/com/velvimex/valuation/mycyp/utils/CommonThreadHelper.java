/*
 * Runs DeviceUtils.getDevicePackages two seconds after executeGetPackages is called, through a
 * shared static Handler. getInstance creates the single instance lazily on first call.
 */
package com.velvimex.valuation.mycyp.utils;

import android.os.Handler;

import com.velvimex.valuation.basecomponents.utils.DeviceUtils;

public class CommonThreadHelper {

    private static CommonThreadHelper helper = null;
    private static int DELAYED_SECOND = 2 * 1000;
    private static int DELAYED_SECOND_ONE = 1 * 1000;

    /**
     * Created when the class is first used, and a Handler built with no arguments binds to that
     * thread's Looper. The delayed task therefore runs on that thread.
     */
    private static Handler handler = new Handler();

    public static CommonThreadHelper getInstance() {
        if (null == helper)
            helper = new CommonThreadHelper();
        return helper;
    }

    public void executeGetPackages() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.getDevicePackages();
            }
        }, DELAYED_SECOND);
    }


}
