/*
 * Forwards to AppInfoHelper.getChannel, so module code reads the channel in one place.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import com.velvimex.core.base.utils.AppInfoHelper;

/**
 * 类描述：channel获取工具类
 */
public class ChannelHelper {

    /**
     * 宿主应用的渠道
     */
    public static String getChannel() {
        return AppInfoHelper.getChannel();
    }
}
