/*
 * Returns the channel stored in the global config. When the stored value is null or empty, it
 * reads the channel from AppInfoHelper and stores it there first.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;

/**
 * 类描述：channel获取工具类
 */

public class ChannelHelper {

    public static String getChannel(){
        String channel = GlobalConfigHelper.getInstance().getChannel();
        if (TextUtils.isEmpty(channel)){
            channel = AppInfoHelper.getChannel();
            GlobalConfigHelper.getInstance().setChannel(channel);
        }
        return channel;
    }
}
